/*
 * Reads the package rows of one grouping from a prebuilt SQLite file and returns them column by
 * column. The constructor opens the database at once, getProductPackage queries
 * tblgroupingpackage, and close releases it through the helper, so a caller creates, queries and
 * closes, as GroupingPackage does.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GroupingPackageDBAdapter {

	private static final String DATABASE_NAME = "nxpgroupingpackage.db";
	private static final int DATABASE_VERSION = 1;

	private final Context context;
	private SQLiteDatabase db;
	private DatabaseHelper DBHelper;
	/**
	 * The unused query clauses are null, so rows are neither grouped, filtered by having nor
	 * ordered.
	 */
	private static final String[] selectionArgs = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static String orderBy = null;
	private String selection = null;

	public GroupingPackageDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);

		db = DBHelper.getReadableDatabase();
	}

	public GroupingPackageDBAdapter open() throws SQLException {
		// Fetches the same readable database again, e.g. after close().
		db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Returns eight lists in fixed order, one per selected column, where entry k of each list
	 * comes from the k-th matching row; two matching rows give eight lists of size two, no rows
	 * give eight empty lists.
	 */
	public ArrayList<ArrayList<String>> getProductPackage(String ID) {

		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typenumberList = new ArrayList<String>();
		ArrayList<String> orderablepartnumber = new ArrayList<String>();
		ArrayList<String> orderingcode = new ArrayList<String>();
		ArrayList<String> status = new ArrayList<String>();
		ArrayList<String> packagelist = new ArrayList<String>();
		ArrayList<String> packing = new ArrayList<String>();
		ArrayList<String> marking = new ArrayList<String>();

		Cursor c = null;
		try {
			// The id is bound as a ? argument rather than pasted into the SQL text.
			selection = " groupingid = ?";
			c = db.query("tblgroupingpackage", new String[] { "_id",
					"typenumber", "orderablepartnumber", "orderingcode",
					"status", "package", "packing", "marking" }, selection,
					new String[] { ID }, groupBy, having, orderBy);

			if (c.moveToFirst()) {
				do {

					// Cursor indexes follow the projection array order, so reordering that array
					// shifts every list.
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
		} catch (Exception e) {
		}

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

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Both callbacks are empty, so the helper creates and upgrades no tables; the file must
		 * already contain tblgroupingpackage.
		 */
		@Override
		public void onCreate(SQLiteDatabase arg0) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

		}
	}

}
