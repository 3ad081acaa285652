/*
 * Loads the product-quality rows of one grouping from a local SQLite file and returns them column
 * by column. The constructor opens the database through the nested helper. The helper's onCreate
 * and onUpgrade are empty, so the table tblgroupingquality must already be in the file. open()
 * fetches the database again and close() closes the helper. getProductQuality runs a single query
 * filtered on groupingid and copies each of its twelve columns into its own list, so index i in
 * every list describes the same row.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GroupingQualityDBAdapter 
{
	private static final String DATABASE_NAME = "nxpgroupingquality.db";
	private static final int DATABASE_VERSION = 1;
	private SQLiteDatabase db;
	/**
	 * Instance field that getProductQuality assigns just before it queries, so its value is
	 * whatever the last call set.
	 */
	private String selection = null;
	private static final String[] selectionArgs = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static String orderBy = null;
	private final Context context;
	private DatabaseHelper DBHelper;

	public GroupingQualityDBAdapter(Context ctx)
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		// The database is opened here already, so a caller can query straight after construction
		// without calling open().
		db = DBHelper.getReadableDatabase();
	}
	public GroupingQualityDBAdapter open() throws SQLException 
	{
		db = DBHelper.getReadableDatabase();
		return this;
	}
	public void close() 
	{
		DBHelper.close();
	}
	
	


	/**
	 * Returns twelve parallel lists in projection order. For example, if two rows match, each list
	 * holds two entries and get(1).get(0) is the first row's typenumber. With no match it returns
	 * twelve empty lists. If an exception is thrown while querying or copying, the catch ends the
	 * filling and the lists as built so far are returned.
	 */
	public ArrayList<ArrayList<String>> getProductQuality(String groupId)
	{
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();			
		
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> orderablepartnumberList = new ArrayList<String>();
		ArrayList<String> chemicalcontentList = new ArrayList<String>();
		ArrayList<String> chemicalcontentlinkList = new ArrayList<String>();
		ArrayList<String> rohslficonidList = new ArrayList<String>();
		ArrayList<String> leadfreeconversiondateList = new ArrayList<String>();
		ArrayList<String> rhfvalueList = new ArrayList<String>();
		ArrayList<String> fitList = new ArrayList<String>();
		ArrayList<String> mtbfList = new ArrayList<String>();
		ArrayList<String> msl_lf_List = new ArrayList<String>();
		ArrayList<String> mslList = new ArrayList<String>();
		
		try
		{
			// The placeholder is bound to groupId through the selection-arguments array, so the id
			// is passed as a value and not pasted into the SQL text.
			selection = " groupingid = ?";
			Cursor c = db.query("tblgroupingquality", new String[] {"_id", "typenumber", "orderablepartnumber","chemicalcontent","chemicalcontentlink","rohslficonid","leadfreeconversiondate","rhfvalue","fit","mtbf","msl_lf","msl"},
					selection,  new String[] {String.valueOf(groupId)}, groupBy, having, orderBy);
						
			
			// moveToFirst returns false when nothing matched, which leaves every list empty. The
			// do-while reads the current row before advancing, so the first row is not skipped.
			if (c.moveToFirst()) 
		    {
				
		        do
		        { 
		        	// Each index passed to getString follows the projection order above: 0 is _id
		        	// and 11 is msl.
		        	idList.add(c.getString(0));
		        	typenumberList.add(c.getString(1));
		        	orderablepartnumberList.add(c.getString(2));
		        	chemicalcontentList.add(c.getString(3));
		        	chemicalcontentlinkList.add(c.getString(4));	
		        	rohslficonidList.add(c.getString(5));
		        	leadfreeconversiondateList.add(c.getString(6));
		        	rhfvalueList.add(c.getString(7));
		        	fitList.add(c.getString(8));
		        	mtbfList.add(c.getString(9));
		        	msl_lf_List.add(c.getString(10));	
		        	mslList.add(c.getString(11));
		        	
			    } 
		        while (c.moveToNext());
		    }
			
			if (c != null && !c.isClosed()) 
			{
				c.close();
			}
			
		}catch (Exception e){
		
		}

		// The order of these adds fixes the outer index callers must use, from 0 for ids up to 11
		// for msl. It has to stay in step with the projection.
		containerList.add(idList);
		containerList.add(typenumberList);	
		containerList.add(orderablepartnumberList);
		containerList.add(chemicalcontentList);	
		containerList.add(chemicalcontentlinkList);	
		containerList.add(rohslficonidList);
		containerList.add(leadfreeconversiondateList);	
		containerList.add(rhfvalueList);	
		containerList.add(fitList);	
		containerList.add(mtbfList);
		containerList.add(msl_lf_List);	
		containerList.add(mslList);	
		
		
		return containerList;
	}

	

	
	/**
	 * Opens nxpgroupingquality.db at version 1 and defines no schema creation and no upgrade
	 * steps.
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
