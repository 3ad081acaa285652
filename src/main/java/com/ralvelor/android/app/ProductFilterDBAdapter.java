/*
 * Read-only lookups over one table, tblfiltersummary, in a prebuilt database opened through the
 * nested helper. The constructor already opens a readable connection. Each query method runs one
 * query, copies the rows into fresh lists, closes the cursor and swallows any exception, so
 * callers get empty or partial results instead of errors. Results come in two shapes:
 * column-oriented lists of parallel lists, where index i across every inner list is one row, or
 * row-oriented lists with one inner list or object per row. The instance field selection is shared
 * state that each method overwrites before it queries.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductFilterDBAdapter {
	
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "nxpfiltersummary.db";
	
	private DatabaseHelperFilter DBHelperFilter;
	private SQLiteDatabase db;
	
	private final Context context;
	/**
	 * These null constants are passed straight to query, meaning no bound arguments, no grouping,
	 * no having clause and no ordering, so row order is whatever SQLite returns.
	 */
	private static final String[] selectionArgs = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static final String orderBy = null;
	private String selection = null;
	
	/**
	 * Because the readable database is opened here, a query can run without calling open() first.
	 */
	public ProductFilterDBAdapter(Context ctx){
		this.context = ctx;
		DBHelperFilter = new DatabaseHelperFilter(context);
		db = DBHelperFilter.getReadableDatabase();
	}
	
	/**
	 * Reassigns db from the same helper and returns this so the call can be chained.
	 */
	public ProductFilterDBAdapter open() throws SQLException{		
		db = DBHelperFilter.getReadableDatabase();
		return this; 		
	}
		
	/**
	 * Closes the helper and with it the connection held in db, so a later query needs open() to be
	 * called again.
	 */
	public void close(){
		DBHelperFilter.close();		
	}
	
	/*--------------------------To Get Filter value - by PID----------------------------------*/
	public ArrayList<ArrayList<String>> getFilter(String PID) {

		// Returns four parallel lists in this order: typeid, typenumber, description, package.
		// Column 0, _id, is fetched but not copied. For example, three rows with the given pid
		// give four lists of size 3, and no match gives four empty lists.
		ArrayList<String> typeIdList = new ArrayList<String>();
		ArrayList<String> typeNumberList = new ArrayList<String>();
		ArrayList<String> descList = new ArrayList<String>();
		ArrayList<String> packageList = new ArrayList<String>();
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		
		Cursor c = null;
		
		try {
			selection = " pid = ?";
			c = db.query("tblfiltersummary", new String[] {
					"_id", "typeid", "typenumber", "description", "package" },
					selection, new String[] { PID }, groupBy, having, orderBy);
						
			if (c.moveToFirst()) {
				do {
					typeIdList.add(c.getString(1));
					typeNumberList.add( c.getString(2));
					descList.add( c.getString(3));
					packageList.add(c.getString(4));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		} catch (Exception e) {
		}

		// The four lists are added even after an exception, so callers can always index 0 to 3.
		containerList1.add(typeIdList);
		containerList1.add(typeNumberList);
		containerList1.add(descList);
		containerList1.add(packageList);	
		
		return containerList1;

	}
	
	/*--------------------------To Get Details - by typeid----------------------------------*/
		
	public ArrayList<String> getDetails(String typeid) {

		// Each pass of the loop overwrites these values, so only the last matching row survives.
		// With no match the result is four empty strings, in the order pid, typenumber,
		// description, package.
		String pidList = "";
		String typeNumberList = "";
		String descList = "";
		String packageList ="";
		ArrayList<String> containerList = new ArrayList<String> ();
		
		Cursor c = null;
		
		try {
			selection = " typeid = ?";
			
			c = db.query("tblfiltersummary", new String[] {
					"_id", "pid", "typenumber", "description", "package" },
					selection, new String[] { typeid }, groupBy, having, orderBy);
						
			if (c.moveToFirst()) {
				do {
					pidList = c.getString(1);
					typeNumberList = c.getString(2);
					descList = c.getString(3);
					packageList = c.getString(4);

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		} catch (Exception e) {
		}

		containerList.add(pidList);
		containerList.add(typeNumberList);
		containerList.add(descList);
		containerList.add(packageList);	
		
		return containerList;

	}
	/*--------------------------To Get Package - by typeid----------------------------------*/
	
	public ArrayList<String> getPackage(String typeid) {
		// Flat list of pairs, package then packageimageurl for each row. Two matching rows give
		// size 4: package1, url1, package2, url2.
		ArrayList<String> containerList = new ArrayList<String>();
				
		Cursor c = null;
		
		try {
			selection = " typeid = ?";
			
			c = db.query("tblfiltersummary", new String[] { "package", "packageimageurl" },
					selection, new String[] { typeid }, groupBy, having, orderBy);
						
			if (c.moveToFirst()) {
				do {
					
					containerList.add(c.getString(0));
					containerList.add(c.getString(1));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		} catch (Exception e) {
		}

			
		return containerList;

	}
	
	
	/*------------------- To Get Filter value - by PID plus an extra condition----------------------------------*/
	public ArrayList<ArrayList<String>> getFilter(String PID, String typeNumber) {

		ArrayList<String> typeIdList = new ArrayList<String>();
		ArrayList<String> typeNumberList = new ArrayList<String>();
		ArrayList<String> descList = new ArrayList<String>();
		ArrayList<String> packageList = new ArrayList<String>();
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		
		Cursor c = null;
		
		// The fragment is appended straight after "pid = ?", so it must carry its own leading
		// space and operator, for example one starting with " and ". An empty string leaves only
		// the pid filter. A null typeNumber throws at equalsIgnoreCase, because this check sits
		// outside the try.
		selection = " pid = ?";
		// typeNumber is appended as a raw SQL condition fragment
		if(!typeNumber.equalsIgnoreCase("")){
			selection = selection + typeNumber;
		}
		
		try{
			c = db.query("tblfiltersummary", new String[] {
					"_id", "typeid", "typenumber", "description", "package" },
					selection, new String[] { PID }, groupBy, having, orderBy);
						
			if (c.moveToFirst()) {
				do {
					typeIdList.add(c.getString(1));
					typeNumberList.add( c.getString(2));
					descList.add( c.getString(3));
					packageList.add(c.getString(4));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		} catch (Exception e) {
		}

		containerList1.add(typeIdList);
		containerList1.add(typeNumberList);
		containerList1.add(descList);
		containerList1.add(packageList);	
		
		return containerList1;

	}
	
	/**
	 * Maps typeid to description for the given pid. If the same typeid appears more than once, the
	 * description from the later row replaces the earlier one.
	 */
	public HashMap<String,String> getBasicTypesdesc1(String pid){
		
		HashMap<String,String> desc = new HashMap<String,String>();
		Cursor c = null;
		
		try{
			 selection = " categoryid = '"+pid+"'";
			String qry = " select typeid, description from tblfiltersummary  where pid=?";
			
			c = db.rawQuery(qry, new String[] { pid });
			
			if (c.moveToFirst()) {
				do {
							desc.put(c.getString(0), c.getString(1));
				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
			
		}catch (Exception e) {
		}
		        return desc;
	}
	
	
	/*---------------------------To Get Filter value - by PID, one row list per type----------------------------------*/
	public ArrayList<ArrayList<String>> getTestFilter(String PID) {

		// Row-oriented result: each inner list is typeid, typenumber, description, package for one
		// row, so a row count of zero gives an empty outer list.
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		selection = " pid = ?";
		
		Cursor c = null;
		
		try {
			c = db.query("tblfiltersummary", new String[] {
							"_id", "typeid", "typenumber", "description", "package" }, selection,
							new String[] { PID }, groupBy, having, orderBy);

			if (c.moveToFirst()) {
				do {
					ArrayList<String> List = new ArrayList<String>();
					List.add(c.getString(1));
					List.add(c.getString(2));
					List.add(c.getString(3));
					List.add(c.getString(4));
					containerList1.add(List);
					
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			
			
		} catch (Exception e) {
		}
		return containerList1;
	}
	
	
	/*--------------------------- Get all BasicTypes of a particular PID (This will return GroupingBasicTypeObject)---------------*/
	public ArrayList<GroupingBasicTypeObject> getBasicTypesByPID(String PID) {

		// Only rows whose isgroupingavailable is 'N' are returned. Each becomes an object tagged
		// "BasicType", with typeid in groupingNameTypeId, plus its description and package.
		ArrayList<GroupingBasicTypeObject> containerList1 = new ArrayList<GroupingBasicTypeObject>();
		
		Cursor c = null;
		
		try {
			String qry = " select _id, typeid, description, package  from tblfiltersummary  where isgroupingavailable='N' and pid = ?";
			
			c = db.rawQuery(qry, new String[] { PID });
			
			if (c.moveToFirst()) {
				do {
					GroupingBasicTypeObject gbtObj = new GroupingBasicTypeObject();
					gbtObj.groupingNameTypeId = c.getString(1);
					gbtObj.description = c.getString(2);
					gbtObj.groupingType = "BasicType";
					gbtObj.packageName = c.getString(3);
					containerList1.add(gbtObj);
					
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			
			
		} catch (Exception e) {
		}
		return containerList1;
	}
	
	
	
	// Gets the basic types whose typeid is in the given list (whereCondition is the raw list content)
	public ArrayList<GroupingBasicTypeObject> getBasicTypesByTypeId(String whereCondition) {

		ArrayList<GroupingBasicTypeObject> containerList1 = new ArrayList<GroupingBasicTypeObject>();
		
		Cursor c = null;
		
		try {
			// whereCondition is pasted inside IN (...), so it must already be a comma-separated
			// list of quoted SQL literals, such as 'a','b'. distinct also covers _id, so it only
			// collapses rows that match in every selected column.
			String qry = " select distinct _id, typeid, description, package  from tblfiltersummary  where isgroupingavailable='N' and typeid in ( " + whereCondition + ")";
			
			c = db.rawQuery(qry, null);
			
			if (c.moveToFirst()) {
				do {
					GroupingBasicTypeObject gbtObj = new GroupingBasicTypeObject();
					gbtObj.groupingNameTypeId = c.getString(1);
					gbtObj.description = c.getString(2);
					gbtObj.groupingType = "BasicType";
					gbtObj.packageName = c.getString(3);
					containerList1.add(gbtObj);
					
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			
			
		} catch (Exception e) {
		}
		return containerList1;
	}
	
	public ArrayList<ArrayList<String>> getBasicTypesForFamily(String whereCondition) {

		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		// Uses the same pasted IN-list rule as getBasicTypesByTypeId, but with no
		// isgroupingavailable filter, and it returns row-oriented string lists of typeid,
		// typenumber, description, package.
		selection = " typeid in ( " + whereCondition + ")";
		
		Cursor c = null;
		
		try {
			c = db.query("tblfiltersummary", new String[] {
							"_id", "typeid", "typenumber", "description", "package" }, selection,
							selectionArgs, groupBy, having, orderBy);

			if (c.moveToFirst()) {
				do {
					ArrayList<String> List = new ArrayList<String>();
					List.add(c.getString(1));
					List.add(c.getString(2));
					List.add(c.getString(3));
					List.add(c.getString(4));
					containerList1.add(List);
					
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			
			
		} catch (Exception e) {
		}

		return containerList1;

	}
	
	/*----------------Group Search by Description Only----------------------------------*/
	public ArrayList<ArrayList<String>> getAllByDesc(String description){
		
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> typeidList = new ArrayList<String>();
		ArrayList<String> descList = new ArrayList<String>();
		ArrayList<String> pidList = new ArrayList<String>();
		ArrayList<String> packageList = new ArrayList<String>();
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();	
		
		Cursor c = null;
		
		try{
			// Single quotes are stripped before the text is wrapped in a substring LIKE, so "it's"
			// searches for "its". A null description throws inside the try, which yields six empty
			// lists.
			selection = "description like '%"+description.replace("'", "")+"%'";
			                           			
			// The query is distinct and grouped by typeid, so each typeid appears at most once.
			// Which row supplies its other columns is left to SQLite.
			c = db.query(true, "tblfiltersummary", new String[] {"_id","typenumber",
					"typeid", "description", "pid", "package" }, selection,
					selectionArgs, "typeid", having, orderBy, null);
			
			if (c.moveToFirst()) {
				do {
					idList.add(c.getString(0));
					typenumberList.add(c.getString(1));
					typeidList.add(c.getString(2));
					descList.add(c.getString(3));
					pidList.add(c.getString(4));
					packageList.add(c.getString(5));

				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch (Exception e) {
		}

		// Six parallel lists in the order _id, typenumber, typeid, description, pid, package;
		// getAllByTypeID returns the same shape.
		containerList1.add(idList);
		containerList1.add(typenumberList);
		containerList1.add(typeidList);
		containerList1.add(descList);
		containerList1.add(pidList);
		containerList1.add(packageList);
		
		return containerList1;
	}
	
	public ArrayList<ArrayList<String>> getAllByTypeID(String typeId) {

		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> typeidList = new ArrayList<String>();
		ArrayList<String> descList = new ArrayList<String>();
		ArrayList<String> pidList = new ArrayList<String>();
		ArrayList<String> packageList = new ArrayList<String>();
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		
		Cursor c = null;
		
		try {
			// A substring match on typeid, with the same quote stripping. There is no grouping, so
			// one typeid can contribute several rows.
			selection = "typeid like '%"+typeId.replace("'", "")+"%'";
			
			c = db.query("tblfiltersummary", new String[] {"_id","typenumber",
					"typeid", "description", "pid", "package" }, selection,
					selectionArgs, groupBy, having, orderBy);

			if (c.moveToFirst()) {
				do {
					idList.add(c.getString(0));
					typenumberList.add(c.getString(1));
					typeidList.add(c.getString(2));
					descList.add(c.getString(3));
					pidList.add(c.getString(4));
					packageList.add(c.getString(5));

				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
			
		} catch (Exception e) {
		}
		
		containerList.add(idList);
		containerList.add(typenumberList);
		containerList.add(typeidList);
		containerList.add(descList);
		containerList.add(pidList);
		containerList.add(packageList);

		return containerList;

		}
	
	/*------------------Db Helper Class - Start-------------------*/

	private static class DatabaseHelperFilter extends SQLiteOpenHelper {

		DatabaseHelperFilter(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			
		}


		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {			

		}

	}
	
	/*------------------Db Helper Class - End-------------------*/

}
