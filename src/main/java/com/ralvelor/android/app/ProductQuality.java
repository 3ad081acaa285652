/*
 * Shows quality data for one product type as a list. onCreate reads the type id from the launching
 * intent, gets twelve parallel column lists from ProductQualityDBAdapter and stores each in its
 * own field. IconicAdapter then reads the same position from every list to fill one row. The
 * adapter is backed by idList, so its length sets the row count and every other list must be at
 * least as long. Tapping a row whose chemical content link is non-empty opens a web page in
 * another app.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductQuality extends MenuList
{
	TextView              					apptitle;
	String                					typeid;

    /**
     * Holds the twelve lists in the order getProductQuality adds them; onCreate splits it into the
     * fields below.
     */
    ArrayList<ArrayList<String>>            containerList = new ArrayList<ArrayList<String>>();

    ArrayList<String> 						countryList = new ArrayList<String>();

    ArrayList<String> 						idList = new ArrayList<String>();
    ArrayList<String> 						typenumberList = new ArrayList<String>();
    ArrayList<String> 						orderablepartnumberList = new ArrayList<String>();
    ArrayList<String> 						chemicalcontentList = new ArrayList<String>();
    ArrayList<String> 						chemicalcontentlinkList = new ArrayList<String>();
    ArrayList<String> 						rohslficonidList = new ArrayList<String>();
    ArrayList<String> 						leadfreeconversiondateList = new ArrayList<String>();
    ArrayList<String> 						rhfvalueList = new ArrayList<String>();
    ArrayList<String> 						fitList = new ArrayList<String>();
    ArrayList<String> 						mtbfList = new ArrayList<String>();
    ArrayList<String> 						msl_lf_List = new ArrayList<String>();
    ArrayList<String> 						mslList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		setContentView(R.layout.product_quality_display_main);
		homepage_title = getResources().getString(R.string.productquality_title); 

        ListView li = (ListView)findViewById(android.R.id.list);

        // A transparent selector and a zero cache colour hint stop rows from showing a pressed
        // highlight and let the background show through while scrolling.
        li.setSelector(new ColorDrawable(Color.TRANSPARENT));
        li.setCacheColorHint(0);

        TextView qualityMessage = (TextView)findViewById(R.id.qualityMessage);
		LinearLayout lnrquality = (LinearLayout)findViewById(R.id.lnrquality);

		// The launching intent must carry a 'typeid' extra; with no extras at all, getExtras()
		// returns null and this line throws.
		typeid = getIntent().getExtras().getString("typeid");
		
		ProductQualityDBAdapter db = new ProductQualityDBAdapter(this);

		this.containerList = db.getProductQuality(typeid);
        // Indexes 0 to 11 must match the order in which getProductQuality adds its lists; a
        // mismatch on either side puts values under the wrong labels.
        this.idList = this.containerList.get(0);
        this.typenumberList = this.containerList.get(1);
        this.orderablepartnumberList = this.containerList.get(2);
        this.chemicalcontentList = this.containerList.get(3);
        this.chemicalcontentlinkList = this.containerList.get(4);
        this.rohslficonidList = this.containerList.get(5);
        this.leadfreeconversiondateList = this.containerList.get(6);
        this.rhfvalueList = this.containerList.get(7);
        this.fitList = this.containerList.get(8);
        this.mtbfList = this.containerList.get(9);
        this.msl_lf_List = this.containerList.get(10);
        this.mslList = this.containerList.get(11);

		// The lists are already held in fields, so the database can be closed before the list is
		// shown.
		if (db != null)
			db.close();

        // With no rows, only the message is made visible, and lnrquality keeps whatever visibility
        // the layout gives it.
        if (this.idList.size() > 0)
        {
            setListAdapter(new IconicAdapter(this));
            qualityMessage.setVisibility(View.GONE);
            lnrquality.setVisibility(View.GONE);
        }
        else
        {
            qualityMessage.setVisibility(View.VISIBLE);

        }

		
	}
	
    /**
     * Each row view reuses convertView when one is given and fills every labelled field from the
     * list entries at that row's position, rendering any HTML markup in them.
     */
    class IconicAdapter extends ArrayAdapter<String>
    {
        Activity                             context;

        IconicAdapter(Activity context)
        {
            super(context, R.layout.product_quality_display_row, idList);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View row = convertView;

            // Inflating only when nothing is recycled avoids building a new view for each row
            // while scrolling.
            if (row == null)
            {
                LayoutInflater  inflater = context.getLayoutInflater();
                row = inflater.inflate(R.layout.product_quality_display_row, null);
            }
            TextView 		Header = (TextView)row.findViewById(R.id.Quality_Typenumber);
            TextView 		Orderable_partnumber = (TextView)row.findViewById(R.id.Orderablenumber_txt);
            TextView 		Chemicalcontent = (TextView)row.findViewById(R.id.Chemical_txt);
            TextView 		Rohslficon = (TextView)row.findViewById(R.id.RoHS_txt);
            TextView 		Date = (TextView)row.findViewById(R.id.Date_txt);
            TextView 		RHF = (TextView)row.findViewById(R.id.RHF_txt);
            TextView 		IFR = (TextView)row.findViewById(R.id.IFR_txt);
            TextView 		MTBF = (TextView)row.findViewById(R.id.MTBF_txt);
            TextView 		MSLLF = (TextView)row.findViewById(R.id.MSL_LF_txt);
            TextView 		MSL = (TextView)row.findViewById(R.id.MSL_txt);
            LinearLayout 	layout = (LinearLayout)row.findViewById(R.id.qualitylayout);

            Header.setText(Html.fromHtml(typenumberList.get(position)));
            Orderable_partnumber.setText(Html.fromHtml(orderablepartnumberList.get(position)));
            Chemicalcontent.setText(Html.fromHtml(chemicalcontentList.get(position)));
            Rohslficon.setText(Html.fromHtml(rohslficonidList.get(position)));
            Date.setText(Html.fromHtml(leadfreeconversiondateList.get(position)));
            RHF.setText(Html.fromHtml(rhfvalueList.get(position)));
            IFR.setText(Html.fromHtml(fitList.get(position)));
            MTBF.setText(Html.fromHtml(mtbfList.get(position)));
            MSLLF.setText(Html.fromHtml(msl_lf_List.get(position)));
            MSL.setText(Html.fromHtml(mslList.get(position)));

            // Final so that the click listener below can capture it.
            final String chemical_content = chemicalcontentlinkList.get(position);

            if (!chemical_content.equalsIgnoreCase(""))
            {
                layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        String CHEMICAL_CONTENT_NEW = chemical_content.toUpperCase();
                        // The link value is upper-cased and placed between a fixed page prefix and
                        // '.html'; for example, a value 'ab12' gives an address ending in
                        // 'AB12.html'.
                        String url = "http://www.vendor.example/chemical-content/" + CHEMICAL_CONTENT_NEW + ".html";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // startActivity here resolves to the enclosing activity's method, reached
                        // through the inner adapter class.
                        startActivity(i);
                    }
                });
            }
            else
            {
                // a recycled row may still hold another record's listener
                layout.setOnClickListener(null);
            }

            return (row);
        }
    }
}
