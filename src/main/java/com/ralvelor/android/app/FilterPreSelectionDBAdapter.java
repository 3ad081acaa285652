/*
 * Reads product parametric rows from the prebuilt nxpproductparametric.db to drive filter
 * pre-selection. getColumnName reads the header row, whose field2 is 'TypeNumber', to pair column
 * names with display labels. getFilterData reads one column's distinct values for a category and
 * tags them as text or a numeric range. getSelectedTypeNumber turns matching type numbers into an
 * SQL IN clause. The constructor already opens the database, and errors are swallowed, leaving
 * empty or partial results.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FilterPreSelectionDBAdapter {
	private static final String DATABASE_NAME = "nxpproductparametric.db";
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelperFilter DBHelperFilter;
	private SQLiteDatabase db;

	// ---opens the database---
	public FilterPreSelectionDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelperFilter = new DatabaseHelperFilter(context);
		// The helper creates no tables, so the file must already hold tblproductparametric;
		// otherwise each query throws and its catch returns the empty result.
		db = DBHelperFilter.getWritableDatabase();
	}

	// ---opens the database---
	public FilterPreSelectionDBAdapter open() throws SQLException {
		db = DBHelperFilter.getReadableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		DBHelperFilter.close();
	}

	private final Context context;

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

	public ArrayList<ArrayList<String>> getColumnName(String PID) {
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> column_dbnameList = new ArrayList<String>();
		ArrayList<String> column_displayNameList = new ArrayList<String>();

		// query to getting parametric table field count
		try {
			// In the header row, field2 through field19 hold display labels, and field1 is the
			// category id bound from PID.
			String qry = " select field2, field3, field4, field5, field6,  field7, field8, field9, field10,  field11,  field12, field13, field14, field15, field16, field17, field18, field19  from tblproductparametric where field1 = ? and field2 = 'TypeNumber' ";
			Cursor c = db.rawQuery(qry, new String[] { String.valueOf(PID) });

			int column_count = c.getColumnCount();
			if (c.moveToFirst()) {
				for (int i = 0; i < column_count; i++) {
					// stop at the first empty column
					if (c.getString(i).equalsIgnoreCase("")) {
						// Lowering the bound to i ends the loop at the next check. Example: labels
						// TypeNumber, Package, '' give [field2, field3] and [TypeNumber, Package],
						// and later columns are ignored even if filled.
						column_count = i;
						continue;
					}
					column_dbnameList.add(c.getColumnName(i));
					column_displayNameList.add(c.getString(i));
				}
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		// Index 0 holds column names and index 1 display labels, kept in step; both are empty if
		// no header row matched.
		containerList.add(column_dbnameList);
		containerList.add(column_displayNameList);

		return containerList;
	}

	public String getSelectedTypeNumber(String PID, String subQuery) {
		String selectedTypNumber = " and typenumber in ( ";
		String typeNumberValues = "";
		// query to get selected typenumber for filter pre selection eg fname
		String qry = "select field2 from tblproductparametric where field1 = ? "
				+ subQuery + " and  field2 !='TypeNumber'";

		try {
			// subQuery is pasted after the category condition, so it must read as a continuation
			// of the WHERE clause, such as one starting with and.
			Cursor c = db.rawQuery(qry, new String[] { String.valueOf(PID) });
			if (c.moveToFirst()) {
				do {
					if(c.getString(0).equalsIgnoreCase(""))
						continue;
					typeNumberValues = typeNumberValues + "'" + c.getString(0)
							+ "',";

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		// Example: rows A, '', B build "'A','B',", the trailing comma is cut, and the result is "
		// and typenumber in ( 'A','B' ) "; with no values the result is empty.
		if (!typeNumberValues.equalsIgnoreCase(""))
			selectedTypNumber = selectedTypNumber
					+ typeNumberValues.substring(0, typeNumberValues.length() - 1) + " ) ";
		else
			selectedTypNumber = "";
		return selectedTypNumber;
	}

	/**
	 * Element 0 is a tag: SEEKBAR followed by min and max, STRING followed by the values, or
	 * NODATA alone.
	 */
	public ArrayList<String> getFilterData(String PID, String ColumnName) {
		boolean string_flag = false;
		ArrayList<String> filterData = new ArrayList<String>();
		double minValue = 999999, maxValue = -999999;
		filterData.add("STRING");
		// query to getting filter values from nxp dataBase
		try {
			String qry = " select distinct " + ColumnName
					+ " from tblproductparametric where field1 = ?"
					+ " and field2 <> 'TypeNumber' and " + ColumnName
					+ " <> ''";
			Cursor c = db.rawQuery(qry, new String[] { String.valueOf(PID) });

			try {
				if (c.moveToFirst()) {
					do {
						if (c.getString(0).equalsIgnoreCase(""))
							continue;
						filterData.add(c.getString(0).replace("'", ""));
						// Apply condition  for  String type filter data

						if (!string_flag) {
							// Once one value is text, string_flag stays true and later values are
							// only collected, so 1.8, abc, 5 yield STRING, 1.8, abc, 5.
							string_flag = isString(c.getString(0));

							if (!string_flag) {
								double tempValue = Double.parseDouble(c
										.getString(0));

								if (tempValue < minValue)
									minValue = tempValue;
								if (tempValue > maxValue)
									maxValue = tempValue;

							}
						}

					} while (c.moveToNext());
				}
			} catch (Exception e) {
				string_flag = true;
			}

			// A single distinct numeric value, with no text values, makes min equal max. For
			// example, 3.3 gives STRING, 3.3, and no slider is built for it.
			if (minValue == maxValue && !string_flag) {
				filterData.clear();
				filterData.add("STRING");
				filterData.add(String.valueOf(minValue));
				string_flag = true;
			}
			// No rows overrides everything with NODATA; min and max are still the start values
			// then, so the single-value branch cannot fire.
			if (c.getCount() == 0) {
				filterData.clear();
				filterData.add("NODATA");
				string_flag = true;
			}

			if (c != null && c.isClosed() == false) {
				c.close();
			}
			// Example: values 1.8, 3.3 and 5 give SEEKBAR, 1.8, 5.0, since String.valueOf prints
			// doubles with a decimal point.
			if (!string_flag) {
				filterData.clear();
				filterData.add("SEEKBAR");
				filterData.add(String.valueOf(minValue));
				filterData.add(String.valueOf(maxValue));
			}
		} catch (Exception e) {

		}

		return filterData;
	}

	private boolean isString(String str) {
		try {
			Double.parseDouble(str);
		} catch (Exception e) {
			return true;
		}
		return false;
	}
}
