/*
 * Searches the local database for applications by description and for documents by title, and
 * lists the combined results. It searches as the user types or when the search button is tapped.
 * searchBy empties every result list and runs both queries. It appends application rows before
 * document rows in allcontainerList, then splits each row's four columns into parallel lists that
 * share one index per result. IconicAdapter draws rows from allcontainerList, and onListItemClick
 * reads the parallel lists, so both rely on these lists staying in the same order. A tapped
 * application opens ExploreApplication or ApplicationDetails; a tapped document opens a downloaded
 * PDF or its web address.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ApplicationSearch extends MenuList {
	EditText desc;
	TextView infotext,apptitle;
	ImageButton search;
	String desc_title,parentid_url,productid_typeid;
	ArrayList<ArrayList<String>> containerList_app=new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> containerList_doc=new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> allcontainerList=new ArrayList<ArrayList<String>>();
	ArrayList<String> container_list=new ArrayList<String>();
	ArrayList<String> list_items=new ArrayList<String>();
	ArrayList<String> parentid_url_List=new ArrayList<String>();
	ArrayList<String> productid_typeid_List=new ArrayList<String>();
	ArrayList<String> desc_title_List=new ArrayList<String>();
	ArrayList<String> typeList=new ArrayList<String>();
	ArrayList<String> typeidList=new ArrayList<String>();
	ArrayList<String> TitleList=new ArrayList<String>();
	ArrayList<String> urlList=new ArrayList<String>();
	ArrayList<String> type_appList=new ArrayList<String>();
	ArrayList<String> type_docList=new ArrayList<String>();
	ArrayList<String> type_allList=new ArrayList<String>();
	String type, productId,title,url;
	String type_str;
	/**
	 * Set only while searchBy runs, so a text change or click handled meanwhile does not start a
	 * second, nested search.
	 */
	boolean lock_flag=false;
	ProjectApplicationDBAdapter padba=null;
	int searchLength=0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		homepage_title="Application Search";
		ListView li = (ListView) findViewById(android.R.id.list);
		li.setCacheColorHint(0);
		infotext = (TextView)findViewById(R.id.txtinfo);
		infotext.setText(getResources().getString(R.string.searchbydescription_infotext1));
		desc=(EditText)findViewById(R.id.txtsearch);
		desc.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Search automatically only at certain input lengths
				searchLength = desc.length();
				// Typing "pumps" one letter at a time searches once, at "pum" (length 3); lengths
				// 6, 10 and every length above 20 also search. Deleting text fires this too, so
				// shrinking back through one of those lengths searches again.
				if(( searchLength==3 || searchLength==6  || searchLength==10 || searchLength > 20 ) && lock_flag==false){
					lock_flag=true;
					searchBy(desc.getText().toString());
					lock_flag=false;
				}
			}
		});
		search=(ImageButton)findViewById(R.id.searchbutton);
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchLength = desc.length();
				// The button searches at any length, including empty text.
				if( lock_flag==false){
					lock_flag=true;
					searchBy(desc.getText().toString());
					lock_flag=false;
				}
			}
		});
	}
	private void searchBy(String searchText){
		parentid_url_List.clear();
		containerList_app.clear();
		productid_typeid_List.clear();
		desc_title_List.clear();
		typeList.clear();
		containerList_doc.clear();
		allcontainerList.clear();
		container_list.clear();
		list_items.clear();
		infotext.setVisibility(View.GONE);
		
		// A fresh adapter per search, closed once both queries have returned their lists.
		padba=new ProjectApplicationDBAdapter(this);

		containerList_app=padba.getApplicationByDesc(searchText);
		containerList_doc=padba.getApplicationDocumentByTitle(searchText);

		if(padba!=null){
			padba.close();
		}

		// Applications come first: with 2 application rows and 3 document rows, positions 0–1 are
		// applications and 2–4 are documents.
		allcontainerList.addAll(containerList_app);
		allcontainerList.addAll(containerList_doc);

		// Each row must have at least four columns (0 to 3), or get throws
		// IndexOutOfBoundsException.
		for (int index=0;index<allcontainerList.size();index++)
		{	container_list = allcontainerList.get(index);
		parentid_url_List.add(container_list.get(0));
		productid_typeid_List.add(container_list.get(1));
		desc_title_List.add(container_list.get(2));
		typeList.add(container_list.get(3));    	}

		if(desc_title_List.isEmpty()){
			infotext.setVisibility(View.VISIBLE);
			// The no-results message is two string resources with the search text placed between
			// them.
			infotext.setText(getResources().getString(R.string.searchbydescription_infotext2)+searchText+getResources().getString(R.string.searchbydescription_infotext3));
		}
		else{
			infotext.setText("");
		}
		// a new adapter also for no results, as the old one's lists were cleared above
		setListAdapter(new IconicAdapter( this));
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {

		// The position indexes the parallel lists in the order searchBy filled them, which matches
		// the rows shown by the adapter.
		type = typeList.get(position);
		productId = productid_typeid_List.get(position);
		title = desc_title_List.get(position);
		url = parentid_url_List.get(position);

		// The match ignores case; any other type value is handled as a document.
		if (type.equalsIgnoreCase("Application")) {
			padba = new ProjectApplicationDBAdapter(ApplicationSearch.this);
			boolean isParent = padba.isParentByFunction(productId);
			if (padba != null) {
				padba.close();
			}
			if (isParent) {	
				// Only productId is passed; ExploreApplication turns the missing productname into
				// an empty header.
				Intent filterIntent = new Intent(getApplicationContext(),ExploreApplication.class);
				filterIntent.putExtra("productId", productId);
				startActivity(filterIntent);

			} else {
				Intent filterIntent = new Intent(getApplicationContext(),ApplicationDetails.class);

				// ApplicationDetails receives the id under the key "typeid".
				filterIntent.putExtra("typeid", productId);
				startActivity(filterIntent);
			}

		} else {
			// Open a locally downloaded copy of the document if present, otherwise browse to it
			String[] item_array =  url.split("/");
			int count=item_array.length;
			// The file name is the last "/" segment of the url: "/docs/x/manual.pdf" gives
			// "manual.pdf".
			String pdf_name=item_array[count-1];
			File  pdfFile=new File("/sdcard/download/"+ pdf_name);
			if(pdfFile.exists()) {   
				Uri path = Uri.fromFile(pdfFile);
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				pdfIntent.setDataAndType(path, "application/pdf");
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try 
				{
					startActivity(pdfIntent);
				} 
				catch (ActivityNotFoundException e) 
				{
					// Raised when no installed activity handles application/pdf.
					Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
				}

			}
			else
			{
				// The stored url is appended directly to a fixed host prefix, so it is expected to
				// begin with "/".
				String DOWNLOAD_PATH="http://www.vendor.example"+url;

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(DOWNLOAD_PATH));
				startActivity(intent);
			}
		}

	}
	/**
	 * Draws one row per result. Its count comes from desc_title_List, while each row's text is
	 * read from the same position in allcontainerList, which holds the rows in the same order.
	 */
	class IconicAdapter extends ArrayAdapter<String> {
		Activity context;
		IconicAdapter(Activity context) {
			super(context, R.layout.search_row, desc_title_List);
			this.context=context;
		}
		public View getView(int position, View convertView,
				ViewGroup parent) {
			View row=convertView;
			// Reuses the recycled row when there is one and inflates search_row only when there is
			// none.
			if (row==null) {
				LayoutInflater inflater=context.getLayoutInflater();
				row=inflater.inflate(R.layout.search_row, null);
			}

			// These are activity fields, so they hold the values of whichever row was drawn last.
			list_items=allcontainerList.get(position);
			parentid_url =list_items.get(0);
			productid_typeid=list_items.get(1);
			desc_title =list_items.get(2);
			type_str =list_items.get(3);
			TextView Title =(TextView)row.findViewById(R.id.Title);
			TextView Subtitle=(TextView)row.findViewById(R.id.Subtitle);
			// Only the subtitle differs between the two branches; the title is ellipsized at the
			// end in both.
			if(type_str.equalsIgnoreCase("Application")){

				Title.setText(desc_title);
				Subtitle.setText("Application");

				Title.setEllipsize(TextUtils.TruncateAt.END);
			}
			else {

				Title.setText(desc_title);
				Subtitle.setText("Document");

				Title.setEllipsize(TextUtils.TruncateAt.END);
			}

			return(row);
		}
	}

}
