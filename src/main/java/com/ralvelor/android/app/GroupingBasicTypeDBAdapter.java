/*
 * Reads the product grouping hierarchy from the prebuilt nxpgroupingdetails.db. tblgrouping links
 * a category id to grouping ids, tblgroupingdetails holds each grouping's name, description, type,
 * basic types and haschild flag, and groupingparentid links child groupings to their parent. The
 * constructor opens the database; each query method opens a cursor, copies rows into lists, maps
 * or GroupingBasicTypeObject instances, and closes it. Exceptions are swallowed, so callers get
 * what was collected or an empty default, and single-value lookups return the value from the last
 * matching row.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupingBasicTypeDBAdapter {
	/**
	 * Static and assigned in the constructor because the helper's super call reads it, so it must
	 * be set before a DatabaseHelperGrouping is built.
	 */
	private static String DATABASE_NAME = null;
	private static final int DATABASE_VERSION = 1;
	private DatabaseHelperGrouping DatabaseHelperGrouping;
	private SQLiteDatabase db;
	/**
	 * Shared by all instances and rewritten by each query method just before its query.
	 */
	private static String selection = null;
	private static final String groupBy = null;
	private static final String having = null;
	private static final String orderBy = null;

	public GroupingBasicTypeDBAdapter(Context ctx) {
		this.context = ctx;

		DATABASE_NAME = "nxpgroupingdetails.db";
		DatabaseHelperGrouping = new DatabaseHelperGrouping(context);
		// The helper's onCreate creates no tables, so the database file must already contain
		// tblgrouping and tblgroupingdetails.
		db = DatabaseHelperGrouping.getReadableDatabase();
	}

	// ---opens the database---
	public GroupingBasicTypeDBAdapter open() throws SQLException {
		// Reassigns the handle; needed after close() before further queries.
		db = DatabaseHelperGrouping.getReadableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		DatabaseHelperGrouping.close();
	}

	private final Context context;

	private static class DatabaseHelperGrouping extends SQLiteOpenHelper {
		DatabaseHelperGrouping(Context context) {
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
	 * Returns every groupingid linked to the category in database order, or an empty list.
	 */
	public ArrayList<String> getSeriesGroupId(String categoryid) {
		ArrayList<String> item_groupid = new ArrayList<String>();

		try {
			selection = " categoryid = ?";
			Cursor c = db.query("tblgrouping", new String[] { "groupingid" },
					selection, new String[] { categoryid }, groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					item_groupid.add(c.getString(0));

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return item_groupid;
	}

	public ArrayList<ArrayList<String>> getFamilyListByPID(String pid) {
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_groupid = new ArrayList<String>();
		ArrayList<String> item_groupingname = new ArrayList<String>();
		ArrayList<String> item_basictype = new ArrayList<String>();
		try {
			// Returns three parallel lists (ids, names, basic types) for the category's Family
			// groupings, sorted by name; Distinct drops repeated rows. The lists are added inside
			// the try, so if the query throws the container comes back empty rather than holding
			// three empty lists.
			String qry = " select Distinct groupingid, grouping_name, basictypes from tblgroupingdetails where grouping_type='Family' and groupingid in (select groupingid from tblgrouping where categoryid = ?) order by grouping_name ";
			Cursor c = db.rawQuery(qry, new String[] { String.valueOf(pid) });
			if (c.moveToFirst()) {
				do {
					item_groupid.add(c.getString(0));
					item_groupingname.add(c.getString(1));
					item_basictype.add(c.getString(2));
				} while (c.moveToNext());
			}
			containerList1.add(item_groupid);
			containerList1.add(item_groupingname);
			containerList1.add(item_basictype);

			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return containerList1;
	}

	/**
	 * Returns the name from the last row for the grouping id, or an empty string.
	 */
	public String getSeriesGroupNames(String groupingid) {
		String item_groupid = "";

		try {
			selection = " groupingid = ?";
			Cursor c = db.query("tblgroupingdetails",
					new String[] { "grouping_name" }, selection, new String[] { groupingid },
					groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					item_groupid = c.getString(0);

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return item_groupid;
	}

	public ArrayList<ArrayList<String>> getGroupingNames(String pid) {
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		try {

			// Unlike the Family queries, this links tblgroupingid to tblgrouping.id instead of
			// matching groupingid. Each row becomes a four-item list: id, name, description and
			// the fixed type Series; the selected literal 'Grouping' column is never read.
			String qry = " select groupingid , grouping_name,description,'Grouping' from tblgroupingdetails where tblgroupingid in (select id  from tblgrouping where categoryid=? ) ";
			Cursor c = db.rawQuery(qry, new String[] { pid });

			if (c.moveToFirst()) {
				do {
					ArrayList<String> item_grouplist = new ArrayList<String>();
					item_grouplist.add(c.getString(0)); // groupingid
					item_grouplist.add(c.getString(1)); // group name
					item_grouplist.add(c.getString(2)); // group decription
					item_grouplist.add("Series"); // group type
					containerList1.add(item_grouplist);
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return containerList1;
	}

	public ArrayList<GroupingBasicTypeObject> getSeriesList(String pid) {
		ArrayList<GroupingBasicTypeObject> containerList1 = new ArrayList<GroupingBasicTypeObject>();
		try {

			// Same rows as getGroupingNames but with Distinct, wrapped as objects whose
			// groupingType and packageName are both Series.
			String qry = " select Distinct groupingid , grouping_name,description,'Grouping' from tblgroupingdetails where tblgroupingid in (select id  from tblgrouping where categoryid=? ) ";
			Cursor c = db.rawQuery(qry, new String[] { pid });

			if (c.moveToFirst()) {
				do {
					GroupingBasicTypeObject gbtObj = new GroupingBasicTypeObject();
					gbtObj.groupingId = c.getString(0); // groupingid
					gbtObj.groupingNameTypeId = c.getString(1); // group name
					gbtObj.description = c.getString(2); // group decription
					gbtObj.groupingType = "Series";
					gbtObj.packageName = "Series";
					containerList1.add(gbtObj);
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return containerList1;
	}

	public ArrayList<GroupingBasicTypeObject> getSeriesUnderFamilyByGroupingParentId(String parentid) {
		ArrayList<GroupingBasicTypeObject> containerList1 = new ArrayList<GroupingBasicTypeObject>();
		try {

			// Lists the direct children of a parent grouping; these objects get groupingType
			// Grouping while packageName stays Series.
			String qry = " select groupingid , grouping_name,description,'Grouping' from tblgroupingdetails where groupingparentid =?";
			Cursor c = db.rawQuery(qry, new String[] { parentid });

			if (c.moveToFirst()) {
				do {
					GroupingBasicTypeObject gbtObj = new GroupingBasicTypeObject();
					gbtObj.groupingId = c.getString(0); // groupingid
					gbtObj.groupingNameTypeId = c.getString(1); // group name
					gbtObj.description = c.getString(2); // group decription
					gbtObj.groupingType = "Grouping";
					gbtObj.packageName = "Series";
					containerList1.add(gbtObj);

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return containerList1;
	}

	/**
	 * Returns the children of parentid as four-item lists shaped like those of getGroupingNames,
	 * with type Series.
	 */
	public ArrayList<ArrayList<String>> getGroupNames(String parentid) {
		ArrayList<ArrayList<String>> containerList1 = new ArrayList<ArrayList<String>>();
		try {

			String qry = " select groupingid , grouping_name,description,'Grouping' from tblgroupingdetails where groupingparentid =?";
			Cursor c = db.rawQuery(qry, new String[] { parentid });

			if (c.moveToFirst()) {
				do {
					ArrayList<String> item_grouplist = new ArrayList<String>();
					item_grouplist.add(c.getString(0)); // groupingid
					item_grouplist.add(c.getString(1)); // group name
					item_grouplist.add(c.getString(2)); // group decription
					item_grouplist.add("Series"); // group type
					containerList1.add(item_grouplist);
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return containerList1;
	}

	/**
	 * Matches by name, so if several groupings share a name the last row read wins; empty string
	 * when none match.
	 */
	public String getGroupingid(String grouping_name) {
		String grouping_id = "";

		try {
			selection = " grouping_name = ?";
			Cursor c = db.query("tblgroupingdetails",
					new String[] { "groupingid" }, selection, new String[] { grouping_name },
					groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					grouping_id = c.getString(0);

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return grouping_id;
	}

	/**
	 * Same name lookup as getGroupingid, returning the description of the last matching row.
	 */
	public String getGroupingdesc(String grouping_name) {
		String description = "";

		try {
			selection = " grouping_name = ?";
			Cursor c = db.query("tblgroupingdetails",
					new String[] { "description" }, selection, new String[] { grouping_name },
					groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					description = c.getString(0);

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return description;
	}

	/**
	 * Maps grouping name to description for all groupings of the category; a repeated name keeps
	 * the description of the row read last.
	 */
	public HashMap<String,String> getGroupingdesc1(String pid) {
		HashMap<String,String> descMap = new HashMap<String,String>();
		try {
			String qry =" select grouping_name, description from tblgroupingdetails  " +
					"where groupingid in ( select groupingid from " +
					"tblgrouping where categoryid=? ) ";
			Cursor c = db.rawQuery(qry, new String[] { pid });
			if (c.moveToFirst()) {
				do {
					descMap.put(c.getString(0), c.getString(1));
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return descMap;
	}

	/**
	 * Returns the haschild column as stored text with no conversion; empty string when no row
	 * matches.
	 */
	public String getSerieshasChild(String groupingid){
		String item_haschild = "";

		try {
			selection = " groupingid = ?";
			Cursor c = db.query("tblgroupingdetails", new String[] { "haschild" },
					selection, new String[] { groupingid }, groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					item_haschild = c.getString(0);
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return item_haschild;	
	}

	/**
	 * Five columns are requested but only groupingid and grouping_name are read. Both lists are
	 * added after the try, so the result always holds ids at index 0 and names at index 1, empty
	 * if nothing matched or the query failed.
	 */
	public ArrayList<ArrayList<String>> getSeriesGroupingNames(String groupingparentid) {
		ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> item_groupname = new ArrayList<String>();
		ArrayList<String> item_groupingid = new ArrayList<String>();
		try {
			selection = " groupingparentid = ?";
			Cursor c = db.query("tblgroupingdetails", new String[] {
					"groupingid", "grouping_name", "grouping_type", "basictypes", "haschild"}, selection,
					new String[] { groupingparentid }, groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					item_groupingid.add(c.getString(0));
					item_groupname.add(c.getString(1));
				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		containerList.add(item_groupingid);
		containerList.add(item_groupname);
		return containerList;
	}

	/**
	 * Returns the basictypes text of the last matching row as stored, without splitting it.
	 */
	public String getBasicTypes(String groupingid) {
		String item_basictypes = "";

		try {
			selection = " groupingid = ?";
			Cursor c = db.query("tblgroupingdetails",
					new String[] { "basictypes" }, selection, new String[] { groupingid },
					groupBy, having, orderBy);
			if (c.moveToFirst()) {
				do {
					item_basictypes = c.getString(0);

				} while (c.moveToNext());
			}
			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {

		}
		return item_basictypes;
	}

	/**
	 * Returns only the ids of the category's Family groupings, the same set as the first list of
	 * getFamilyListByPID but without ordering.
	 */
	public ArrayList<String> getFamily(String pid) {
		ArrayList<String> containerList1 = new ArrayList<String>();
		String qry = "select groupingid from tblgroupingdetails where grouping_type='Family' and groupingid in (select groupingid from tblgrouping where categoryid=? ) ";
		try {
			Cursor c = db.rawQuery(qry, new String[] { pid });
			if (c.moveToFirst()) {
				do {
					containerList1.add(c.getString(0));
				} while (c.moveToNext());
			}

			if (c != null && c.isClosed() == false) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return containerList1;
	}
}
