/*
 * Reads rows from a locale-specific SQLite database and returns them as lists of strings. The
 * constructor picks the file name from the device locale, builds the open helper with that name
 * and opens the database for reading. Each query method then uses that handle: it sets the shared
 * static selection string, runs one query and copies the cursor's columns into new lists. Results
 * come either as parallel lists, where index i of every inner list belongs to the same row, or as
 * one flat list holding several values per row. A query that throws leaves its result empty or
 * partly filled instead of raising.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProjectApplicationDBAdapter{
	
	/**
	 * Static, so it holds the name chosen by the most recently constructed adapter. The helper's
	 * constructor reads it, which is why the constructor sets it first.
	 */
	private static String DATABASE_NAME;  
	private static final int DATABASE_VERSION = 1;
	
	private DatabaseHelperAbout DBHelperAbout;
	private final Context context;
	private SQLiteDatabase db;

	/**
	 * Shared by all query methods and all instances: each method overwrites it with its own WHERE
	 * clause just before it queries. The four fields below stay null, so no query passes GROUP BY,
	 * HAVING or ORDER BY, and row order is whatever SQLite returns.
	 */
	private static String selection = null; // where clause  
	private static final String[] selectionArgs = null; // selection arguments  
	private static final String groupBy = null; // group by  
	private static final String having = null; // having  
	private static final String orderBy = null; // order by
	
	public ProjectApplicationDBAdapter(Context ctx) {
		this.context = ctx;
		// Locale.toString joins language and country with an underscore. For example, "ja_JP"
		// opens nxpapplication-ja.db, while "en_US" or a bare "ja" falls through to the default
		// name.
		String localeName=context.getResources().getConfiguration().locale.toString(); 
		DATABASE_NAME = "nxpapplication.db";
		if(localeName.equalsIgnoreCase("ja_JP")){
			DATABASE_NAME = "nxpapplication-ja.db";
		}
		else if(localeName.equalsIgnoreCase("zh_CN")){
			DATABASE_NAME = "nxpapplication-zh-rCN.db";
		}
		else if(localeName.equalsIgnoreCase("zh_TW")){
			DATABASE_NAME = "nxpapplication-zh-rTW.db";
		}
		// Must come after DATABASE_NAME is chosen, because the helper passes that static to
		// SQLiteOpenHelper in its constructor.
		DBHelperAbout = new DatabaseHelperAbout(context);
		// Opened here, so the query methods work without a prior call to open().
		db = DBHelperAbout.getReadableDatabase();
	}
	
	/**
	 * Opens the file named by DATABASE_NAME at version 1. Both callbacks are empty, so the helper
	 * creates no tables and changes nothing when the version changes.
	 */
	private static class DatabaseHelperAbout extends SQLiteOpenHelper {
		
		DatabaseHelperAbout(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	}
	
	//Opens the database  
    public ProjectApplicationDBAdapter open() throws SQLException {  
    	// Reassigns db from the helper, which lets a caller reopen the database after close().
    	db = DBHelperAbout.getReadableDatabase();
        return this;  
    }  
    //close the database  
    public void close() {  
    	// Closes the helper's database, but the db field keeps the old handle. Queries see a
    	// closed handle until open() is called again.
    	DBHelperAbout.close();  
    } 
    
    /**
     * Returns three parallel lists for active tblapptree rows whose parentid matches: index 0
     * holds _id, 1 holds productid and 2 holds description. The parentid column is fetched but not
     * copied. All three lists are always added, so the outer list has size 3 even when nothing
     * matches.
     */
    public ArrayList<ArrayList<String>> getAllProjects(String parentid){
		
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_id = new ArrayList<String>();
		ArrayList<String> item_productid = new ArrayList<String>();
		ArrayList<String> item_desc = new ArrayList<String>();

		try{
			selection = " parentid = ? and isactive = 1 ";
			Cursor c = db.query("tblapptree", new String[] {"_id", "parentid", "productid", "description"}
							,selection
							,new String[] {String.valueOf(parentid)}
							,groupBy
							,having
							,orderBy); 
			// moveToFirst returns false on an empty cursor, which skips the do-while. Without this
			// check the first getString would run with no current row.
			if(c.moveToFirst()){
				do{
					item_id.add(c.getString(0));
					item_productid.add(c.getString(2));
					item_desc.add(c.getString(3));
				}while(c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch(Exception e){
			
		}
		
		containerList.add(item_id);
		containerList.add(item_productid);
		containerList.add(item_desc);
		
		return containerList;
	}
	
	
	/**
	 * Flattens each matching tblappdetails row into ten consecutive strings in projection order,
	 * so row k occupies indices 10k to 10k+9. For example, the imageurl of the second row is at
	 * index 19.
	 */
	public ArrayList<String> getApplicationDocuments(String typeId){
		ArrayList<String> containerList = new ArrayList<String>();
		
		try{
		selection = " typeid = ?";
		Cursor c = db.query("tblappdetails", new String[] {"_id", "typeid", "typenumber", "backgroundinformationsubtitle", "backgroundinformationbody", 
						   							"keyfeatureandbenefitssubtitle", "keyfeatureandbenefitsbody", "description", "title", "imageurl"}
						,selection
						,new String[] {String.valueOf(typeId)}
						,groupBy
						,having
						,orderBy); 
		if(c.moveToFirst()){
			do{
				containerList.add(c.getString(0));
				containerList.add(c.getString(1));
				containerList.add(c.getString(2));
				containerList.add(c.getString(3));
				containerList.add(c.getString(4));
				containerList.add(c.getString(5));
				containerList.add(c.getString(6));
				containerList.add(c.getString(7));
				containerList.add(c.getString(8));
				containerList.add(c.getString(9));
				
			}while(c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		}catch(Exception e){
			
		}
		return containerList;
	}
	
	
	/**
	 * Uses the same flat layout as getApplicationDocuments, but with the eight tblApp columns, so
	 * row k spans 8k to 8k+7. A single match yields a list of size 8 with identifier at index 4.
	 */
	public ArrayList<String> getApplicationDetails(String identifier){
		ArrayList<String> containerList = new ArrayList<String>();
		try{
		selection = " identifier = ?";
		Cursor c = db.query("tblApp", new String[] {"_id", "blockdiagram", "handle", "title", "identifier", 
						   							"appDescription", "appTitle", "appImageUrl"}
						,selection
						,new String[] {String.valueOf(identifier)}
						,groupBy
						,having
						,orderBy); 
		if(c.moveToFirst()){
			do{
				containerList.add(c.getString(0));
				containerList.add(c.getString(1));
				containerList.add(c.getString(2));
				containerList.add(c.getString(3));
				containerList.add(c.getString(4));
				containerList.add(c.getString(5));
				containerList.add(c.getString(6));
				containerList.add(c.getString(7));
				
				
			}while(c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		}catch(Exception e){
			
		}
		return containerList;
	}
	
	/**
	 * Returns only the blockdiagram column (cursor index 1) of each matching tblappblockdiagram
	 * row, one string per row.
	 */
	public ArrayList<String> getBlockDiagram(String typeid){
		ArrayList<String> blockDiagramList = new ArrayList<String>();
		try{
		selection = " typeid = ?";
		Cursor c = db.query("tblappblockdiagram", new String[] {"_id", "blockdiagram"}
						,selection
						,new String[] {String.valueOf(typeid)}
						,groupBy
						,having
						,orderBy); 
		
		if(c.moveToFirst()){
			do{
				blockDiagramList.add(c.getString(1));
			}while(c.moveToNext());
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		}catch(Exception e){
			
		}
		return blockDiagramList;
	}
	
	/**
	 * Reads imageurl from tblappdetails with the same filter as getApplicationDocuments, giving
	 * one URL per matching row.
	 */
	public ArrayList<String> getDescImage(String typeid){
		ArrayList<String> descImageList = new ArrayList<String>();
		try{
			selection = " typeid = ?";
			Cursor c = db.query("tblappdetails", new String[] {"_id", "imageurl"}
							,selection
							,new String[] {String.valueOf(typeid)}
							,groupBy
							,having
							,orderBy); 
			
			if(c.moveToFirst()){
				do{
					descImageList.add(c.getString(1));
				}while(c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch(Exception e){
			
		}
		return descImageList;
	}
	
	/**
	 * Reports whether any tblapptree row has productId as its parentid. Unlike getAllProjects, it
	 * ignores isactive.
	 */
	public boolean isParentByFunction(String productId){
		// Starts as true, so the method answers true if the query throws.
		boolean flag = true;
		
		try{
		selection = " parentid = ?";
		Cursor c = db.query("tblapptree", new String[] {"_id", "parentid", "productid", "description"}
						  ,selection
						  ,new String[] {String.valueOf(productId)}
						  ,groupBy
						  ,having
						  ,orderBy); 
		
		if(c.getCount()>0){
			flag = true;
		}
		else{
			flag = false;
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		}catch(Exception e){
			
		}
		return flag;
	}
	
	/**
	 * count(typeid) counts rows with a non-null typeid. The aggregate returns one row, and count
	 * stays 0 if the query fails.
	 */
	public int getDocumentCount(String typeid){
		int count = 0;
		try{
		String qry = " select count(typeid) from tblappdocuments where typeid = ? ";
		Cursor c = db.rawQuery(qry, new String[] {String.valueOf(typeid)});
		
		if(c.moveToFirst()){
			count = c.getInt(0);
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		}catch(Exception e){
			
		}
		return count;
	}
	
	
	/**
	 * Returns seven parallel lists in projection order: _id, typeid, typenumber, title, url,
	 * fileextension and documenttype. The outer list always has size 7.
	 */
	public ArrayList<ArrayList<String>> getAllDocuments(String typeid){ 
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_id = new ArrayList<String>();
		ArrayList<String> item_typeid = new ArrayList<String>();
		ArrayList<String> item_typenumber = new ArrayList<String>();
		ArrayList<String> item_title = new ArrayList<String>();
		ArrayList<String> item_url = new ArrayList<String>();
		ArrayList<String> item_fileext = new ArrayList<String>();
		ArrayList<String> item_filetype = new ArrayList<String>();
		
		try{
			selection = " typeid = ?";
			Cursor c = db.query("tblappdocuments", new String[] {"_id", "typeid", "typenumber", "title", "url", "fileextension", "documenttype"}
						   ,selection
						   ,new String[] {String.valueOf(typeid)}
						   ,groupBy
						   ,having
						   ,orderBy);
			if(c.moveToFirst()){
				do{
					item_id.add(c.getString(0));
					item_typeid.add(c.getString(1));
					item_typenumber.add(c.getString(2));
					item_title.add(c.getString(3));
					item_url.add(c.getString(4));
					item_fileext.add(c.getString(5));
					item_filetype.add(c.getString(6));
					
				}while(c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch(Exception e){
		
		}
		
		containerList.add(item_id);
		containerList.add(item_typeid);
		containerList.add(item_typenumber);
		containerList.add(item_title);
		containerList.add(item_url);
		containerList.add(item_fileext);
		containerList.add(item_filetype);
		
		return containerList;
	}
	
	/**
	 * Each hit becomes a four-item list: parentid, productid, description, then the tag
	 * "Application".
	 */
	public ArrayList<ArrayList<String>> getApplicationByDesc(String description){
		ArrayList<ArrayList<String>> results = new ArrayList<ArrayList<String>>();
		
		try{
			// The text is placed into the LIKE clause directly, with every single quote removed,
			// instead of being passed as a bound argument. For example, "o'clock" becomes
			// description like '%oclock%', which matches any description containing that
			// substring.
			selection = "description like '%"+description.replace("'", "")+"%'";
			Cursor c = db.query("tblapptree", new String[] {"parentid", "productid", "description"}
									,selection
									,selectionArgs
									,groupBy
									,having
									,orderBy);	
			if(c.moveToFirst()){
				do{
					ArrayList<String> app_listitem = new ArrayList<String>();					
					app_listitem.add(c.getString(0));
					app_listitem.add(c.getString(1));
					app_listitem.add(c.getString(2));
					app_listitem.add("Application");
					results.add(app_listitem);
				}while(c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}

		}catch(Exception e){
		}
		return results;
	}
	
	/**
	 * Runs the same substring search on tblappdocuments titles, but each hit puts url first: url,
	 * typeid, title, then the tag "Document". Callers must not read it in the Application order.
	 */
	public ArrayList<ArrayList<String>> getApplicationDocumentByTitle(String title){
		ArrayList<ArrayList<String>> results = new ArrayList<ArrayList<String>>();
		
		try{
			selection = "title like '%"+title.replace("'", "")+"%'";
			Cursor c = db.query("tblappdocuments", new String[] {"typeid", "title", "url"}
											,selection
											,selectionArgs
											,groupBy
											,having
											,orderBy);	
			if(c.moveToFirst()){
				do{
					ArrayList<String> doc_listitem = new ArrayList<String>();					
					// Column 2 of the projection is url, so this reorder puts url at index 0 of
					// each hit.
					doc_listitem.add(c.getString(2));
					doc_listitem.add(c.getString(0));
					doc_listitem.add(c.getString(1));
					doc_listitem.add("Document");
					results.add(doc_listitem);
				}while(c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch(Exception e){		
		}
		return results;
	}
}
