/*
 * Reads package rows for a type id from a prebuilt SQLite file and returns them as eight parallel
 * column lists. The constructor opens a readable database at once, so callers can query without
 * calling open. close releases the database through the helper.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProductPackageDBAdapter {

	// Database name and version
	private static final String DATABASE_NAME = "nxpproductpackage.db";
	private static final int DATABASE_VERSION = 1;

	// Database instance variables
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private final Context context;
	private String selection = null;
	private static final String[] selectionArgs = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static String orderBy = null;

	// Constructor
	public ProductPackageDBAdapter(Context ctx) {
		context = ctx;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
	}

	// Open the database connection.
	public ProductPackageDBAdapter open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		return this;
	}

	// Close the database connection.
	public void close() {
		DBHelper.close();
	}

	// Returns the package rows for the given type id.
	public ArrayList<ArrayList<String>> getProductPackage(String typeid) {
		Cursor c = null;
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> orderablepartnumber = new ArrayList<String>();
		ArrayList<String> orderingcode = new ArrayList<String>();
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> packagelist = new ArrayList<String>();
		ArrayList<String> packing = new ArrayList<String>();
		ArrayList<String> marking = new ArrayList<String>();

		try {

			// The LIKE pattern matches rows whose type id plus a slash starts with the given
			// typeid and a slash. For typeid "BC847" the argument is "BC847/%", so rows "BC847"
			// and "BC847/x" match but "BC8470" does not. SQLite LIKE ignores ASCII case, and any %
			// or _ inside typeid acts as a wildcard.
			selection = " typeid || '/' like ?";
			c = this.db.query("tblproductpackage", new String[] { "_id",
					"typenumber", "orderablepartnumber", "orderingcode",
					"status", "package", "packing", "marking" }, selection,
					new String[] { typeid + "/%" }, groupBy, having, orderBy);

			// moveToFirst returns false when there are no rows, which leaves every list empty.
			if (c.moveToFirst()) {
				do {
					// id, typenumber, orderablepartnumber, orderingcode,
					// status, package, packing and marking
					idList.add(c.getString(0));
					typenumberList.add(c.getString(1));
					orderablepartnumber.add(c.getString(2));
					orderingcode.add(c.getString(3));
					status.add(c.getString(4));
					packagelist.add(c.getString(5));
					packing.add(c.getString(6));
					marking.add(c.getString(7));

				} while (c.moveToNext());
			}
			if (c != null && !c.isClosed()) {
				c.close();
			}
		} catch (Exception ex) {
		}

		// Reached on success and after any exception, which is caught without action. Callers
		// always get eight lists in this order, each holding the rows read before any failure.
		containerList.add(idList);
		containerList.add(typenumberList);
		containerList.add(orderablepartnumber);
		containerList.add(orderingcode);
		containerList.add(status);
		containerList.add(packagelist);
		containerList.add(packing);
		containerList.add(marking);

		return containerList;
	}

	/**
	 * Both callbacks are empty, so no tables are created or migrated. The file must already
	 * contain tblproductpackage, otherwise the query throws and empty lists are returned.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase arg0) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase arg0, int oldVersion, int newVersion) {
		}

	}

}
