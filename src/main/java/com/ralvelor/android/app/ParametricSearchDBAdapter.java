/*
 * Opens a prebuilt local SQLite database through a helper whose onCreate and onUpgrade do nothing,
 * so the tables must already exist in the database file. Each product has its own tables, named by
 * appending the pid: tblfilters_ for filter definitions and tblresults_ for result rows. The
 * constructor already opens the readable database, so callers can query at once and close the
 * adapter afterwards, as both activities do after each read. Query failures are caught and
 * printed, and the method returns what it had built up to that point.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ParametricSearchDBAdapter {

	private static String DATABASE_NAME ;
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelperAbout DBHelperAbout;
	private final Context context;
	private SQLiteDatabase db;

	public ParametricSearchDBAdapter(Context ctx) 
	{
		this.context = ctx;

		// DATABASE_NAME is static and must be set before the helper is built, since the helper's
		// constructor passes it to SQLiteOpenHelper.
		DATABASE_NAME = "nxpproductparametricsearch.db";
		
		DBHelperAbout = new DatabaseHelperAbout(context);
		db = DBHelperAbout.getReadableDatabase();
	}

	public ParametricSearchDBAdapter open() throws SQLException
	{
		db = DBHelperAbout.getReadableDatabase();
		return this;
	}

	public void close() 
	{
		DBHelperAbout.close();
	}
	
	
	/**
	 * Returns true when sqlite_master lists a table named tblfilters_ followed by the pid, and
	 * false when there is none or the query throws.
	 */
	public boolean checktable(String pid) {
		boolean check_table = false;
		try {
			String qry = "select name from sqlite_master where type='table' and name='tblfilters_"+pid+"'";
			Cursor c = db.rawQuery(qry, null);
			while (c.moveToNext()) {
				check_table = true;
			} 
			c.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return check_table;
	}
	
	
	/**
	 * Rows 1-4 of the filter table hold, per column from index 2 on, the
	 * column names, types, values and display values.
	 */
	public ArrayList<ArrayList<String>> getColumnName(String tbl_str) {
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> column_name_list = new ArrayList<String>();
		ArrayList<String> column_type_list = new ArrayList<String>();
		
		ArrayList<String> column_value_list = new ArrayList<String>();
		ArrayList<String> column_display_value_list = new ArrayList<String>();
		
		try {

			// Column 0 and column 1 are skipped, so a filter table with 7 columns yields 5 entries
			// in each list.
			String qry = " select * from tblfilters_"+tbl_str+" where _id <=4";
			Cursor c = db.rawQuery(qry, null);
			int column_count = c.getColumnCount();
			// rowIndex counts rows in cursor order, not their _id values, so the first row
			// returned fills the names, the second the types, and so on.
			int rowIndex = 1;
			
			while (c.moveToNext()) {
				for (int i=2; i < column_count; i++) {

					String dbStr = c.getString(i);
					
					if(rowIndex ==1) column_name_list.add(dbStr);
					else if(rowIndex ==2) column_type_list.add(dbStr);
					else if(rowIndex ==3) column_value_list.add(dbStr);
					else if(rowIndex ==4) column_display_value_list.add(dbStr);
				}
				
				rowIndex ++;
				
			} 
			
			// If the query throws, these adds are never reached and an empty outer list is
			// returned.
			containerList.add(column_name_list);
			containerList.add(column_type_list);
			containerList.add(column_value_list);
			containerList.add(column_display_value_list);
			if (c != null && !c.isClosed()) {
				c.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return containerList;
	}

	
	public ArrayList<ArrayList<String>> getFilterResult(String tbl_str,String query_str) {
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> column_name_list = new ArrayList<String>();
		ArrayList<String> column_type_list = new ArrayList<String>();
		
		try {
			
			// query_str is inserted as the whole where clause, so it must be a complete SQL
			// condition such as the one ParametricSearch builds.
			String qry = " select * from tblresults_"+tbl_str+" where  "+query_str;
			Cursor c = db.rawQuery(qry, null);
			c.getColumnCount();

			while (c.moveToNext()) {
								// Column 1 holds the row type and column 2 the row name; the outer
								// list puts types first, then names.
								column_type_list.add(c.getString(1));
								column_name_list.add(c.getString(2));
			} 
			containerList.add(column_type_list);
			containerList.add(column_name_list);
		
			if (c != null && !c.isClosed()) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return containerList;
	}
	
	/**
	 * Creates and upgrades nothing; it only opens the existing database file under DATABASE_NAME.
	 */
	private static class DatabaseHelperAbout extends SQLiteOpenHelper {

		DatabaseHelperAbout(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
	
}
