/*
 * Reads one product type's parametric table from a SQLite file whose tables this helper never
 * creates or upgrades, so they must already exist in the file. The constructor opens the file at
 * once. open() closes that helper and reopens the file, and open(String) does the same after
 * switching the shared file name. getProductParametrics returns a list whose first entry holds the
 * column names and whose later entries each hold one value row.
 */
package com.ralvelor.android.app;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ProductParametricDBAdapter {

	private final Context  				context;
	private DatabaseHelper 				DBHelper;
	private SQLiteDatabase 				db;

	private static final int 			DATABASE_VERSION  = 1;
	/**
	 * Static and non-final: open(String) reassigns it, and each helper reads it when built, so the
	 * change reaches every adapter that reopens afterwards.
	 */
	private static String               DATABASE_NAME = "nxpproductparametric_0_9A.db";

	public ProductParametricDBAdapter(Context ctx)
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		db = DBHelper.getReadableDatabase();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}

	/**
	 * Closes the helper the constructor opened, then builds a new helper and database handle from
	 * the current DATABASE_NAME.
	 */
	public ProductParametricDBAdapter open() throws SQLException
	{
		this.DBHelper.close();
		this.DBHelper = new DatabaseHelper(this.context);
		this.db = DBHelper.getReadableDatabase();
		return this;
	}

	public ProductParametricDBAdapter open(String newDBName) throws SQLException
	{
		// The name must change before the new helper is built, since the helper's constructor
		// reads it.
		DATABASE_NAME = newDBName;
		this.DBHelper.close();
		this.DBHelper = new DatabaseHelper(this.context);
		this.db = DBHelper.getReadableDatabase();
		return this;
	}

	public void close()
	{
		DBHelper.close();
	}

	public ArrayList<ArrayList<String>> getProductParametrics(String typeid)
	{
        String qry;
        Cursor c;
        int column_count;
        
        ArrayList<ArrayList<String>> containerList = new ArrayList<ArrayList<String>>();
		ArrayList<String> parametricsName = new ArrayList<String>();
		ArrayList<ArrayList<String>> parametricsValueNew = new ArrayList<ArrayList<String>>();
		try
        {
            qry = " select field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15 from tblproductparametric "
                    +" where field2 = ? and field3 = 'TypeNumber'";

            // The header row is the one whose third field is 'TypeNumber'. Its first field is the
            // type id itself, so that value and 'TypeNumber' also land in the names list.
            c = db.rawQuery(qry, new String[]{typeid});
            column_count = c.getColumnCount();
            
            // If no header row exists, column_count keeps the full 14 and every value row below is
            // read at full width.
            if (c.moveToFirst())
            {
				for (int i = 0; i < column_count; i++)
				{
					if ((c.getString(i)).equalsIgnoreCase(""))
						column_count = i; /* the first empty header field ends the columns */
					else
						parametricsName.add(c.getString(i));
				}
			}
            if(c != null && !c.isClosed())
            {
					c.close();
			}
            
            String qry1 = " select field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15 from tblproductparametric "
                + " where field2 = ? and field3 != 'TypeNumber' ";

            // Value rows are read only up to column_count. For example, a header of type id,
            // 'TypeNumber', 'X' and then an empty field gives column_count 3, so each value row
            // yields 3 strings.
            Cursor c1 = db.rawQuery(qry1, new String[]{typeid});
            c1.getCount();

            if (c1.moveToFirst())
            {
				do {
					ArrayList<String> tmpParametricsValue = new ArrayList<String>();
					for (int i = 0; i < column_count; i++) {
						tmpParametricsValue.add(c1.getString(i));
					}
					
					 parametricsValueNew.add(tmpParametricsValue);
					
				} while (c1.moveToNext());
            }
            
            if(c1 != null && !c1.isClosed())
            {
					c1.close();
			}
        }
        catch(Exception data)
		{
            // On any failure the message is printed and whatever was filled so far is still
            // returned.
            System.out.println(data.getMessage());
		}
		
		containerList.add(parametricsName);
		
		containerList.addAll(parametricsValueNew);
		return containerList;
	}

 }
