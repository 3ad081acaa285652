/*
 * Reads block diagrams and datasheet paths for a product type from a local SQLite file at version
 * 1. The helper's onCreate and onUpgrade do nothing, so the tables must already exist in that
 * file. The constructor opens a readable database at once, so open() is needed only after close().
 * Both queries match on typeid and swallow errors.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProductDetailsDBAdapter {

	private static final String DATABASE_NAME = "nxpproductdetails.db";
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private final Context context;
	/**
	 * groupBy, having and orderBy stay null in this code, so rows come back unsorted and
	 * ungrouped.
	 */
	private static final String groupBy = null;
	private static final String having = null;
	private static String orderBy = null;
	/**
	 * Each query overwrites this with the same filter text.
	 */
	private String selection = null;
	
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {

		}
	}
	
	public ProductDetailsDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
	}
	
	public ProductDetailsDBAdapter open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		return this;
	}

	/**
	 * After close, queries fail and return their empty defaults until open() is called.
	 */
	public void close() {
		DBHelper.close();
	}	
	
	/**
	 * Collects column 1 of every matching row; no rows or any exception yields an empty list.
	 */
	public ArrayList<String> getBlockDiagram(String typeid) {	
		ArrayList<String> blockDiagramList = new ArrayList<String>();
		try{
			selection = " typeid = ?";
			Cursor c = db.query("tblblockdiagram", new String[] { "_id", "blockdiagram" }, selection, new String[] { typeid }, groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					blockDiagramList.add(c.getString(1));
				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}catch(Exception e){

		}			
		return blockDiagramList;
	}
	
	/**
	 * Only the first matching row is used; no match or an error returns "".
	 */
	public String getDatasheet(String typeId) {
		String datasheetValue = "";
		try{
		selection = " typeid = ?";
		Cursor c = db.query("tbldatasheet", new String[] { "_id", "datasheet" }, selection, new String[] { typeId }, groupBy, having, orderBy);
		if (c.moveToFirst()) {	
			datasheetValue = c.getString(1);
		}	
		if (c != null && !c.isClosed()) {
			c.close();
		}
		}catch(Exception e){
			
		}
		return datasheetValue;
	}
	
}
