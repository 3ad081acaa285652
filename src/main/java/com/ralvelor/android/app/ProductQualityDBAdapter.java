/*
 * Reads quality records for a product type from a SQLite file whose tables this helper never
 * creates or upgrades, so they must already exist in the file. The constructor opens the file for
 * reading. getProductQuality runs one query and returns twelve parallel lists, one per column,
 * which ProductQuality then splits by index.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProductQualityDBAdapter {

	private final Context context;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "nxpproductquality.db";

	public ProductQualityDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);

		db = DBHelper.getReadableDatabase();
	}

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
	 * Reuses the helper the constructor built rather than making a new one.
	 */
	public ProductQualityDBAdapter open() throws SQLException {
		db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

    /**
     * Leaving ordering, grouping and having null passes no such clause to the query.
     */
    private static String orderBy = null;
    private static final String groupBy = null;
    private static final String having = null;

    private String selection = null;

    public ArrayList<ArrayList<String>> getProductQuality(String typeid)
    {
    	ArrayList<ArrayList<String>> 	containerList = new ArrayList<ArrayList<String>>();
	
        ArrayList<String> 				idList = new ArrayList<String>();
        ArrayList<String> 				typenumberList = new ArrayList<String>();
        ArrayList<String> 				orderablepartnumberList = new ArrayList<String>();
        ArrayList<String> 				chemicalcontentList = new ArrayList<String>();
        ArrayList<String> 				chemicalcontentlinkList = new ArrayList<String>();
        ArrayList<String> 				rohslficonidList = new ArrayList<String>();
        ArrayList<String> 				leadfreeconversiondateList = new ArrayList<String>();
        ArrayList<String> 				rhfvalueList = new ArrayList<String>();
        ArrayList<String> 				fitList = new ArrayList<String>();
        ArrayList<String> 				mtbfList = new ArrayList<String>();
        ArrayList<String> 				msl_lf_List = new ArrayList<String>();
        ArrayList<String> 				mslList = new ArrayList<String>();

		try
		{
            // Appending '/' to the stored id and matching it against the argument plus '/%' picks
            // the row for the type itself and those below it. For 'ABC', ids 'ABC' and 'ABC/1'
            // match but 'ABCD' does not. A '%' or '_' inside typeid also acts as a wildcard.
            selection = " typeid || '/' like ?";

			Cursor c = db.query("tblproductquality", new String[]{ "_id",
					"typenumber", "orderablepartnumber", "chemicalcontent","chemicalcontentlink", 
					"rohslficonid", "leadfreeconversiondate", "rhfvalue", "fit", "mtbf",
					"msl_lf", "msl"},
					selection, new String[]{typeid + "/%"}, groupBy, having, orderBy);

			// Every column is read in the same pass, so all twelve lists grow together and stay
			// the same length.
			if (c.moveToFirst()) {
                do
                {
					idList.add(c.getString(0));
					typenumberList.add(c.getString(1));
					orderablepartnumberList.add(c.getString(2));
					chemicalcontentList.add(c.getString(3));
					chemicalcontentlinkList.add(c.getString(4));
					rohslficonidList.add(c.getString(5));
					leadfreeconversiondateList.add(c.getString(6));
					rhfvalueList.add(c.getString(7));
					fitList.add(c.getString(8));
					mtbfList.add(c.getString(9));
					msl_lf_List.add(c.getString(10));
					mslList.add(c.getString(11));

				} while (c.moveToNext());
			}
	
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		catch (Exception e)
		{

		}

		// Failures in the query are swallowed above, yet all twelve lists are still added in this
		// fixed order, so callers can always read indexes 0 to 11, possibly empty.
		containerList.add(idList);
		containerList.add(typenumberList);
		containerList.add(orderablepartnumberList);
		containerList.add(chemicalcontentList);
		containerList.add(chemicalcontentlinkList);
		containerList.add(rohslficonidList);
		containerList.add(leadfreeconversiondateList);
		containerList.add(rhfvalueList);
		containerList.add(fitList);
		containerList.add(mtbfList);
		containerList.add(msl_lf_List);
		containerList.add(mslList);

		return containerList;
	}

}
