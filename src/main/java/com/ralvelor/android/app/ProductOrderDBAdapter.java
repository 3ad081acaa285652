/*
 * Reads ordering and distributor rows for one product type from tblproductorder. Nothing is opened
 * in the constructor: open() or open(dbName) must run before getProductOrder or close, or db and
 * DBHelper are still null. open(dbName) writes the static DATABASE_NAME that the helper's
 * constructor reads, so the chosen name persists for every later open() in the process, on any
 * instance. getProductOrder returns seven column-oriented parallel lists and swallows query
 * errors.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProductOrderDBAdapter {
	
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static and not final: open(String) replaces it, and every DatabaseHelper built afterwards
	 * uses the new name.
	 */
	private static String DATABASE_NAME = "nxpproductorder_0_9.db";
	
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	
	private final Context context;
	private static final String[] selectionArgs = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static String orderBy = null;
	private String selection = null;
	
	public ProductOrderDBAdapter(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Each call builds a new helper, so the file opened is whatever DATABASE_NAME holds at that
	 * moment.
	 */
	public ProductOrderDBAdapter open() throws SQLException{		
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
		return this; 		
	}
	
	public ProductOrderDBAdapter open(String dbName) throws SQLException{		
		// Must run before the helper is constructed, because the super call reads DATABASE_NAME
		// during construction.
		DATABASE_NAME = dbName;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
		return this; 		
	}
		
	public void close(){
		DBHelper.close();		
	}
	
	/**
	 * Returns seven parallel lists, one entry per matching row. For example, two rows give seven
	 * lists of size 2. No match, or an exception, still returns all seven lists, empty or partly
	 * filled.
	 */
	public ArrayList<ArrayList<String>> getProductOrder(String typeid) {

		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> orderingcodeList = new ArrayList<String>();
		ArrayList<String> orderablepartnumberList = new ArrayList<String>();
		ArrayList<String> regionList = new ArrayList<String>();
		ArrayList<String> distributorList = new ArrayList<String>();
		ArrayList<String> urlList = new ArrayList<String>();
		
		Cursor c = null;
		
		try{
			selection = " typeid=?";
			
			c = db.query("tblproductorder", new String[] { "_id", "typenumber", "orderingcode", "orderablepartnumber", "region", "distributor", "url" }, selection, new String[] { typeid }, groupBy, having, orderBy);
			
			if (c.moveToFirst()) {
				do {
					idList.add(c.getString(0));
					typenumberList.add(c.getString(1));
					orderingcodeList.add(c.getString(2));
					orderablepartnumberList.add(c.getString(3));
					regionList.add(c.getString(4));
					distributorList.add(c.getString(5));
					urlList.add(c.getString(6));
				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch (Exception e) {
			
	
		}
		containerList.add(idList); //0
		containerList.add(typenumberList);	//1
		containerList.add(orderingcodeList);	//2
		containerList.add(orderablepartnumberList);	//3
		containerList.add(regionList);	//4
		containerList.add(distributorList);	//5
		containerList.add(urlList);	//6
		
		return containerList;
	}
	
	
	
	/*------------------Db Helper Class - Start-------------------*/

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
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
