/*
 * Reads and writes cart rows in tblCart inside nxpcart.db. The constructor opens a writable
 * database through a helper whose onCreate and onUpgrade are empty, so the table must already
 * exist in the file. db is static, so it holds the database of whichever instance was most
 * recently built or had open() called. The methods insert a row, set a status, delete by part
 * number and URL or by _id, and read either every column as nine parallel lists or a single
 * combined key per row.
 */
package com.ralvelor.android.app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class NXPCartDBAdapter 
{
	private static final String DATABASE_NAME = "nxpcart.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Shared by all instances: each constructor and each open() overwrites it with that instance's
	 * helper database.
	 */
	private static SQLiteDatabase db;
	/**
	 * With selection, arguments, grouping and ordering all null, the queries below return every
	 * row in no set order.
	 */
	private static String selection = null;
	private static final String[] selectionArgs = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static final String orderBy = null;
	private final Context context;
	private DatabaseHelper DBHelper;

	public NXPCartDBAdapter(Context ctx)
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getWritableDatabase();
	}
	public NXPCartDBAdapter open() throws SQLException 
	{
		 db = DBHelper.getWritableDatabase();
		return this;
	}
	public void close() 
	{
		DBHelper.close();
	}
	
	/**
	 * Columns are matched by name, not position, so callers must pass the arguments in this
	 * signature's order, where url comes before ordering code and part number. Returns the new row
	 * id, or -1 if SQLite rejects the insert.
	 */
	public long insertCart(String typeid, String typenumber, String status,String url,String OrderingCode,String OrderablePartNumber,String distributor,String region)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("typeid", typeid);
		initialValues.put("typenumber", typenumber);
		initialValues.put("status", status);
		initialValues.put("distributor", distributor);		
		initialValues.put("orderablepartnumber", OrderablePartNumber);
		initialValues.put("orderingcode", OrderingCode);
		initialValues.put("url", url);
		initialValues.put("region", region);
		
		
		
		return db.insert("tblCart", null, initialValues);
	}	
	/**
	 * Writes the fixed text "Buy again" into the status of the row whose _id is rowId. Returns
	 * true when at least one row changed.
	 */
	public boolean updateCart(long rowId, String Status) 
	{
		ContentValues args = new ContentValues();
		args.put("Status", "Buy again" );		
		return db.update("tblCart", args, "_id=" + rowId, null) > 0;
	}
	public boolean deleteCart(String orderablepartnumber, String urltxt)
	{
		// Both values are bound as arguments. Every row matching the part number and URL pair is
		// removed, and the result is true if any row was.
		return db.delete("tblCart", "orderablepartnumber=? and url =?", new String[] {String.valueOf(orderablepartnumber), String.valueOf(urltxt)}) > 0;
	}
	public boolean deleteCartby_id(String _id)
	{
		// The id is joined straight into the WHERE text: "5" becomes "_id=5". Returns true when a
		// row was deleted.
		return db.delete("tblCart", "_id="+_id, null) > 0;
	}
	
	/**
	 * Returns nine lists in the order _id, typeid, typenumber, status, url, distributor,
	 * orderablepartnumber, orderingcode, region. NXPCart reads them by these indices. If the query
	 * fails, lists filled so far are returned.
	 */
	public ArrayList<ArrayList<String>> getAllCartList()
	{
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();			
		
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typeidList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> statusList = new ArrayList<String>();
		ArrayList<String> urlList = new ArrayList<String>();
		ArrayList<String> distributorList = new ArrayList<String>();
		ArrayList<String> orderablepartnumberList = new ArrayList<String>();
		ArrayList<String> orderingcodeList = new ArrayList<String>();
		ArrayList<String> regionList = new ArrayList<String>();
		
		try
		{
			// One projection entry names two columns. The projection is joined with commas into
			// the SELECT, so the cursor has nine columns and indices 0 to 8 line up with the
			// lists.
			Cursor c1 = db.query("tblCart", new String[] {"_id", "typeid", "typenumber","status","url","distributor","orderablepartnumber, orderingcode","region"},
					selection,  selectionArgs, groupBy, having, orderBy);
									
			
			// With no rows, moveToFirst is false and all nine lists stay empty.
			if (c1.moveToFirst()) 
		    {
				
		        do 
		        { 
		        	idList.add(c1.getString(0));
		        	typeidList.add(c1.getString(1));
		        	typenumberList.add(c1.getString(2));	
		        	statusList.add(c1.getString(3));	        	
		        	urlList.add(c1.getString(4));
		        	distributorList.add(c1.getString(5));
		        	orderablepartnumberList.add(c1.getString(6));
		        	orderingcodeList.add(c1.getString(7));
		        	regionList.add(c1.getString(8));
		        	
			    } 
		        while (c1.moveToNext());
		    }
			
			if (c1 != null && !c1.isClosed()) 
			{
				c1.close();
			}
			
		}catch (Exception e){
		
		}

		containerList.add(idList);
		containerList.add(typeidList);
		containerList.add(typenumberList);
		containerList.add(statusList);
		containerList.add(urlList);	
		containerList.add(distributorList);
		containerList.add(orderablepartnumberList);	
		containerList.add(orderingcodeList);	
		containerList.add(regionList);
		
		return containerList;
	}
	/**
	 * Builds one key per row by joining the trimmed part number and URL. For example, " PN1 " and
	 * "u1 " give "PN1u1". Callers can test whether a pair is already in the cart. A null column
	 * makes trim throw, and the catch returns the keys collected so far.
	 */
	public ArrayList<String> getAllCartListForCheck()
	{		
				
		ArrayList<String> checkCartlist = new ArrayList<String>();		
		
		try
		{
			Cursor c1 = db.query("tblCart", new String[] {"_id", "orderablepartnumber", "url"},
					selection,  selectionArgs, groupBy, having, orderBy);
						
			
			if (c1.moveToFirst()) 
		    {
				
		        do 
		        {
		        	String check = c1.getString(1).trim()+c1.getString(2).trim();		        	
		        	checkCartlist.add(check);		        	
		        	
		        	
			    } 
		        while (c1.moveToNext());
		    }
			
			if (c1 != null && !c1.isClosed()) 
			{
				c1.close();
			}
			
		}catch (Exception e){
		
		}

				
		return checkCartlist;
	}
		
		
	/**
	 * Opens nxpcart.db at version 1 and creates or upgrades nothing itself.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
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

}
