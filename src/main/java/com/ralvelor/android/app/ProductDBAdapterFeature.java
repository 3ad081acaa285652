package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Class ProductDBAdapterFeature.
 */
public class ProductDBAdapterFeature {


	/** The Constant DATABASE_NAME. */
	private static final String DATABASE_NAME = "nxpproductfeature.db";

	/** The Constant DATABASE_VERSION. */
	private static final int DATABASE_VERSION = 1;

	private static final String groupBy = null;
	private  static final String having = null;
	private static String orderBy = null;

	/** The selection. */
	private String selection = null;

	/** The context. */
	private final Context context;

	/** The D b helper. */
	private DatabaseHelper DBHelper;

	/** The db. */
	private SQLiteDatabase db;

	/**
	 * The Class DatabaseHelper.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Instantiates a new database helper.
		 * 
		 * @param context
		 *            the context
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/* (non-Javadoc)
		 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Instantiates a new product d b adapter feature.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	public ProductDBAdapterFeature(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
	}

	/**
	 * Open.
	 * 
	 * @return the product d b adapter feature
	 * @throws SQLException
	 *             the sQL exception
	 */
	public ProductDBAdapterFeature open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		return this;
	}

	/**
	 * Close.
	 */
	public void close() {
		DBHelper.close();
	}

	/**
	 * 
	 * getProductFeature.
	 * 
	 * @param typeId
	 *            the type id
	 * @return productFeature string
	 */
	public String getProductFeature(String typeId) {
		Cursor c;
		String productFeature="";
		try {
			selection = " typeid = ?";
			c = db.query("tblproductfeature", new String[] { "_id",
					"feature" }, selection, new String[] { typeId }, groupBy, having, orderBy);
			if (c.moveToFirst())
				do {
					productFeature = c.getString(1);
				} while (c.moveToNext());

			if (c != null && c.isClosed() == false)
				c.close();

		} catch (Exception e) {
		}
		return productFeature;
	}

}
