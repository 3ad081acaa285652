/*
 * Reads the product tree, grouped by function and by application, from a SQLite file chosen by the
 * device locale. The constructor sets the shared static file name before building its helper,
 * because the helper reads that name when it is constructed. The two getProducts methods return
 * two parallel lists, product ids and descriptions, for the active children of a parent. The two
 * isParent methods report whether a product has any children at all.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProductTreeDBAdapter {

	private final Context  				context;
	private DatabaseHelperAbout 		DBHelperAbout;
	private SQLiteDatabase 				db;

	private static final int 			DATABASE_VERSION  = 1;
	/**
	 * Static, so the locale choice of the most recently constructed adapter is what any later
	 * helper picks up.
	 */
	private static String 				DATABASE_NAME;

	public ProductTreeDBAdapter(Context ctx)
	{
		this.context = ctx;
		
		// pick the locale-specific database, the default one otherwise
		String preLocale = this.context.getResources().getConfiguration().locale.toString();
		DATABASE_NAME = "nxpproducttree.db";
		
		// Locale.toString gives language_COUNTRY; for example, 'zh_TW' selects the Traditional
		// Chinese file, and any locale not listed here, such as 'en_US', keeps the default.
		if(preLocale.equalsIgnoreCase("ja_JP")){
			DATABASE_NAME =  "nxpproducttree-ja.db";
		}else if(preLocale.equalsIgnoreCase("zh_CN")){
			DATABASE_NAME =  "nxpproducttree-zh-rCN.db";
		}else if(preLocale.equalsIgnoreCase("zh_TW")){
			DATABASE_NAME =  "nxpproducttree-zh-rTW.db";
		}else if(preLocale.equalsIgnoreCase("ko_KR")){
			DATABASE_NAME =  "nxpproducttree-ko.db";
		}
		
		DBHelperAbout = new DatabaseHelperAbout(context);
		db = DBHelperAbout.getReadableDatabase();
	}

	private static class DatabaseHelperAbout extends SQLiteOpenHelper
	{
		DatabaseHelperAbout(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}

	public ProductTreeDBAdapter open() throws SQLException
	{
		db = DBHelperAbout.getReadableDatabase();
		return this;
	}

	public void close()
	{
		DBHelperAbout.close();
	}

	/**
	 * Shared by all instances; each query method sets it just before use.
	 */
	private static String selection = null;
	private static final String orderBy = null;
	private static final String groupBy = null;
	private static final String having = null;

	public ArrayList<ArrayList<String>> getProductsByFunction(String parentId)
	{
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_productid = new ArrayList<String>();
		ArrayList<String> item_productname = new ArrayList<String>();
		
		try
		{
			// Only active rows are listed, with duplicates dropped and rows sorted by description.
			// Entries at index i of both returned lists belong together.
			String qry = " select distinct productid, description from tblproductbyfunction where parentid = ? and isactive=1 order by description ";
			
			Cursor c = db.rawQuery(qry, new String[]{parentId});

			if(c.moveToFirst())
			{
				do
				{
					item_productid.add(c.getString(0));
					item_productname.add(c.getString(1));
				}
				while (c.moveToNext());
			}
			
			if (c != null && !c.isClosed())
			{
				c.close();
			}
		}
		catch(Exception e)
		{
			
		}
		
		containerList.add(item_productid);
		containerList.add(item_productname);
		
		return containerList;
	}
	
	public boolean isParentByFunction(String productId)
	{
		// Starts true, so if the query throws, the product is still treated as having children.
		boolean isHasChild = true;
		try
		{
			selection  = " parentid = ?";
			// There is no isactive filter here, so inactive children count too.
			Cursor c  = db.query("tblproductbyfunction",new String[] {"_id",  "parentid",  "productid", "description"},selection, new String[]{String.valueOf(productId)}, groupBy, having, orderBy);
			
			if (c.getCount() > 0)
			{
				isHasChild = true;
			}
			else
			{
				isHasChild = false;
			}
			
			if (c != null && !c.isClosed())
			{
				c.close();
			}
		}
		catch(Exception e)
		{
			
		}
		return isHasChild;
	}

	public ArrayList<ArrayList<String>> getProductsByApplication(String parentId)
	{
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_productid = new ArrayList<String>();
		ArrayList<String> item_productname = new ArrayList<String>();
		
		try
		{
			selection  = " parentid = ? and isactive=1";
			// Unlike the function tree, these rows are neither de-duplicated nor sorted. Product
			// id and description come from columns 2 and 3 of the projection.
			Cursor c  = db.query("tblproductbyapplication",new String[] {"_id",  "parentid",  "productid", "description"},selection, new String[]{parentId}, groupBy, having, orderBy);

			if(c.moveToFirst())
			{
				do
				{
					item_productid.add(c.getString(2));
					item_productname.add(c.getString(3));
				}
				while (c.moveToNext());
			}
			
			if(c != null && !c.isClosed())
			{
				c.close();
			}
		}
		catch(Exception e)
		{
			
		}
		
		containerList.add(item_productid);
		containerList.add(item_productname);
		
		return containerList;
	}
	
	public boolean isParentByApplication(String productId)
	{
		boolean isHasChild = true;
		try
		{
			selection  = " parentid = ?";
			// Same check as isParentByFunction against the application table, including the true
			// result on failure and no isactive filter.
			Cursor c  = db.query("tblproductbyapplication",new String[] {"_id",  "parentid",  "productid", "description"},selection, new String[]{String.valueOf(productId)}, groupBy, having, orderBy);
			
			if (c.getCount() > 0)
			{
				isHasChild = true;
			}
			else
			{
				isHasChild = false;
			}
			
			if (c != null && !c.isClosed())
			{
				c.close();
			}
		}
		catch(Exception e)
		{
			
		}
		
		return isHasChild;
	}
	
	
 }
