package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the application text of a groupingid from nxpgroupingapplication.db.
 */
public class GroupProductDBAdapterApplication {
	private static final String DATABASE_NAME = "nxpgroupingapplication.db";
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	// ---opens the database---
	public GroupProductDBAdapterApplication(Context ctx) {
		DBHelper = new DatabaseHelper(ctx);
		db = DBHelper.getReadableDatabase();
	}

	// ---closes the database---
	public void close() {
		DBHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * The table must already exist in the file, because nothing is created here.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Returns the application text of the last row matching groupingid, or "" when nothing matches or the query fails.
	 */
	public String getProductApplication(String groupingid) {
		String application = "";
		try {
			Cursor c = db.query("tblgroupingapplication", new String[] { "_id", "application" },
					" groupingid = ?", new String[] { groupingid }, null, null, null);
			if (c.moveToFirst()) {
				do {
					application = c.getString(1);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {

		}
		return application;
	}
}
