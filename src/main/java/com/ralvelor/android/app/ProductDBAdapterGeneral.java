package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reads the general text of a typeid from nxpproductgeneral.db.
 */
public class ProductDBAdapterGeneral {
	private static final String DATABASE_NAME = "nxpproductgeneral.db";
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	// ---opens the database---
	public ProductDBAdapterGeneral(Context ctx) {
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
	 * Returns the general text of the last row matching typeid, or "" when nothing matches or the query fails.
	 */
	public String getProductGeneral(String typeid) {
		String general = "";
		try {
			Cursor c = db.query("tblproductgeneral", new String[] { "_id", "general" },
					" typeid = ?", new String[] { typeid }, null, null, null);
			if (c.moveToFirst()) {
				do {
					general = c.getString(1);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {

		}
		return general;
	}
}
