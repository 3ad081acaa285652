/*
 * Looks up a grouping's feature text in the prebuilt nxpgroupingfeature.db table
 * tblgroupingfeature. The constructor opens the database so getProductFeature can be called at
 * once, and open() reopens it after close().
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupProductDBAdapterFeature {
	private static final String DATABASE_NAME = "nxpgroupingfeature.db";
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private String selection = null;
	private static String orderBy = null;
	private static final String groupBy = null;
	private static final String having = null;

	// ---opens the database---
	public GroupProductDBAdapterFeature(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
	}

	// ---opens the database---
	public GroupProductDBAdapterFeature open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		DBHelper.close();
	}

	private final Context context;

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

	/**
	 * Each row overwrites the previous value, so the feature of the last row read for groupId is
	 * returned; with no row or on any error it is an empty string. No ordering is requested, so
	 * with several matches the database decides which row comes last.
	 */
	public String getProductFeature(String groupId) {
		String groupingFeature = "";
		try {
			selection = " groupingid = ?";
			Cursor c = db.query("tblgroupingfeature", new String[] { "_id",
					"feature" }, selection, new String[] { groupId }, groupBy, having,
					orderBy);
			if (c.moveToFirst()) {
				do {
					groupingFeature = c.getString(1);
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return groupingFeature;
	}
}
