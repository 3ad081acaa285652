/*
 * A settings screen that lets the user switch its update and reset buttons on or off, refresh a
 * fixed series of zip archives from a configured base URL, and reset the installer configuration.
 * The toggle's state is kept as "on" or "off" in the nxpstatus preferences and read back on each
 * create. The update button shows a progress dialog and starts NXPDownloader. Its background
 * method downloads each archive in turn and extracts it into the databases directory only when
 * that download succeeded. Each success publishes progress, and the date is stored as
 * "last_updated" only if some extraction succeeded. Reset clears the InstallerConfig preferences
 * and starts NXPInstaller.
 */
package com.ralvelor.android.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NXPSetting extends MenuOption {
	public static final String PREFS_PRIVATE = "nxpsettings";
	public static final String STATE_PRIVATE = "nxpstatus";
	/**
	 * nxpsetter holds the "last_updated" text and the per-archive "zip_<name>_flag" values;
	 * nxpinstaller is the InstallerConfig file that the reset dialog clears.
	 */
	private SharedPreferences nxpsetter,nxpinstaller;
	/**
	 * Holds the toggle state under the key "state", written only as "on" or "off" by saveOnState
	 * and saveOffState.
	 */
	SharedPreferences statesettings;
	private Context nxpCtx;
	private String urlPath;
	ProgressDialog dialog;
	/**
	 * A new task is created on each update click, because an AsyncTask instance can be executed
	 * only once.
	 */
	protected NXPDownloader _nxpdownload;
	int maximum, increment;
	/**
	 * Messages shown in the progress dialog, picked by position_index as progress is published.
	 */
	String[] position_str;

	Context mcontext;
	TextView datetxt,apptitle,versioninfotxt;
	Button settingbtn,resetBtn;
	String datetext;
	
	Toast toast;
	String curTime,last_updated;
	ToggleButton toggle;
	
	String btn_state;
	
	/**
	 * Chunk size for reads from each zip entry and for the buffered output stream they are written
	 * to.
	 */
	final int BUFFER = 2048;
	// index into position_str for the progress message, cycles back to 0 after 10
	private int position_index = 0;
	
	/**
	 * Progress is reset to 0 before the dialog is shown, so every run starts from an empty bar.
	 */
	protected class updatelistener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			dialog.setProgress(0);
			dialog.show();
			Execute();
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);
		
		
		toggle=(ToggleButton)findViewById(R.id.togglebtn);
		settingbtn=(Button)findViewById(R.id.SettingBtn);
		resetBtn=(Button)findViewById(R.id.resetBtn);
		datetxt=(TextView)findViewById(R.id.UpdateDate);
		
		statesettings=getSharedPreferences(STATE_PRIVATE,0);
		
		nxpsetter=getSharedPreferences(PREFS_PRIVATE,0);
    	position_str=getResources().getStringArray(R.array.Installer_position);
    	

    	
    	// Empty until the first update that extracts at least one archive.
    	String str=nxpsetter.getString("last_updated","");
    	datetxt.setText(str);
    	btn_state=statesettings.getString("state","");
    	
    	// A missing state is the empty string and matches neither branch, so the layout's default
    	// backgrounds stay; checkButtonState then treats it as on and saves "on".
    	if(btn_state.equalsIgnoreCase("on")){
    		settingbtn.setBackgroundResource(R.drawable.button_background_color);
    		resetBtn.setBackgroundResource(R.drawable.reset_button_background_color);
    		toggle.setBackgroundResource(R.drawable.button_background_color);
    		
    	}
    	else if(btn_state.equalsIgnoreCase("off")){
    		settingbtn.setBackgroundResource(R.drawable.disable_button_background_color);
    		resetBtn.setBackgroundResource(R.drawable.disable_button_background_color);
    		toggle.setBackgroundResource(R.drawable.disable_button_background_color);
    	}
    	// Needs btn_state to have been read above, since it decides the toggle's checked state
    	// from it.
    	checkButtonState();
    	
    	
		toggle.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
				switch(v.getId()){
				case R.id.togglebtn:
					
					// isChecked does not change between the two tests, so exactly one of these
					// blocks runs per click.
					if(toggle.isChecked()){
						
						settingbtn.setBackgroundResource(R.drawable.button_background_color);
			    		resetBtn.setBackgroundResource(R.drawable.reset_button_background_color);
			    		toggle.setBackgroundResource(R.drawable.button_background_color);
			    		settingbtn.setEnabled(true);
			    		resetBtn.setEnabled(true);
			    		saveOnState();
					}
					if(!toggle.isChecked()){
						settingbtn.setEnabled(false);
						settingbtn.setBackgroundResource(R.drawable.disable_button_background_color);
			    		resetBtn.setBackgroundResource(R.drawable.disable_button_background_color);
			    		toggle.setBackgroundResource(R.drawable.disable_button_background_color);
			    		resetBtn.setEnabled(false);
			    		saveOffState();
					}
					
					
				} 
			}
		});
    	
    	
    	// Each archive URL is this value followed directly by the archive name and ".zip", with no
    	// separator added, so any trailing slash must come from the resource.
    	urlPath=getResources().getString(R.string.update_url);

    	homepage_title=getResources().getString(R.string.settings_title);
    	
    	versioninfotxt=(TextView)findViewById(R.id.Versiontxt);
    	try{
    		
    	// If the package lookup throws, the trace is printed and the version text keeps its layout
    	// value.
    	PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      	
    	String ver = "NXP "+ packageInfo.versionName.toString();
    	versioninfotxt.setText(ver);
        
        } 
        
    catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        
        }

		
		nxpCtx = this;

        nxpsetter=nxpCtx.getSharedPreferences(PREFS_PRIVATE,0);
        nxpinstaller=nxpCtx.getSharedPreferences("InstallerConfig",0);
        
        // Each successful download and each successful extraction adds one step; if all 35
        // archives succeed the bar moves 70 of its 125 steps. Cancelling the dialog only hides it,
        // since no listener stops the task.
        dialog=new ProgressDialog(this);
        dialog.setCancelable(true);
        dialog.setMessage(getResources().getString(R.string.nxpsetting_progress_alert));
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		dialog.setMax(125);
		
		 settingbtn.setOnClickListener(new updatelistener());
		 
		 resetBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				
				ResetDialog();	
			}
			 
		 });
	}
	
	/**
	 * Maps the stored state to the toggle: "off" unchecks it, while the empty string or any other
	 * value checks it. It then enables or disables both buttons to match and writes the state
	 * back, so anything other than "off" is saved as "on".
	 */
	public void checkButtonState(){
		
		if(btn_state.equalsIgnoreCase("")){
			toggle.setChecked(true);
		}
		else if(btn_state.equalsIgnoreCase("off")){
			toggle.setChecked(false);
		}
		else{
			toggle.setChecked(true);
		}
		
		if(toggle.isChecked()!=true){
			settingbtn.setEnabled(false);
			resetBtn.setEnabled(false);
			saveOffState();
		}
		else{
			settingbtn.setEnabled(true);
			resetBtn.setEnabled(true);
			saveOnState();
		}
	}
	public void saveOffState(){
		// commit writes synchronously, so the state is on disk before the click handler returns.
		SharedPreferences.Editor settingsEditor=statesettings.edit();
		settingsEditor.putString("state", "off");
		settingsEditor.commit();
	}
	public void saveOnState(){
		SharedPreferences.Editor settingsEditor=statesettings.edit();
		settingsEditor.putString("state", "on");
		settingsEditor.commit();
	}
	
	/**
	 * The dialog cannot be dismissed with the back key. Yes clears every key in InstallerConfig
	 * before calling reset, so the installer that reset starts finds an empty configuration; No
	 * only closes the dialog.
	 */
	public void ResetDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.nxpsetting_reset_alert)).setCancelable(false)
		
			.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) {
				
				SharedPreferences.Editor installerEditor=nxpinstaller.edit();
				installerEditor.clear();
				installerEditor.commit();
					
				dialog.cancel();
				reset();
				

				
			}

			
		})
			.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener(){
				
				
				public void onClick(DialogInterface dialog, int id) {
					
					dialog.cancel();
					
				}
				
			});
			AlertDialog alert= builder.create();
			alert.show();
	}

	
	
	/**
	 * Passes the activity as the task's Context argument, which doInBackground does not read; the
	 * return value is always true.
	 */
	private boolean Execute() {
		_nxpdownload = new NXPDownloader();
		_nxpdownload.execute(this);
		return true;
		
	}

	
	/**
	 * Writes to the nxpsettings preferences, the same file that holds "last_updated", not to
	 * InstallerConfig.
	 */
	private void updateInstaller(String key, String value) {
		SharedPreferences.Editor installerEditor=nxpsetter.edit();
		installerEditor.putString(key,value);
		installerEditor.commit();
		
	}
	public void reset() {
		// Toast.makeText is given 100 as its duration argument.
		Toast toast=Toast.makeText(this,getResources().getString(R.string.nxpsetting_reset_toast),100);
		toast.show();
		
		Intent i= new Intent(getApplicationContext(),NXPInstaller.class);
		startActivity(i);
		
	}
	/**
	 * Runs the whole download and extraction sequence off the UI thread and reports to the dialog
	 * through onProgressUpdate and onPostExecute.
	 */
	protected class NXPDownloader extends AsyncTask<Context,Integer,Integer>{
		/**
		 * Stays 0; it is passed to publishProgress, but onProgressUpdate ignores the values it
		 * receives.
		 */
		int progressValue = 0;
		boolean dl_flag=false;
		// true once an archive has been downloaded and installed, the only case that counts as an update
		boolean updated=false;
		/**
		 * Relative paths: archives are saved under downloadPath and their entries extracted under
		 * dbPath.
		 */
		String dbPath="data/data/com.ralvelor.android.app/databases/";
		String filePath = "data/data/com.ralvelor.android.app/files/";
		String downloadPath = "data/data/com.ralvelor.android.app/downloads/";
		
		
		
		
		
		/**
		 * Each archive is handled in order, and a failed download skips only that archive's
		 * extraction; the rest still run. "download_flag" is set to "true" after the last archive
		 * whatever the outcomes, and the result is always null.
		 */
		@Override 
		protected Integer doInBackground(Context... params) {
			
			dl_flag = downloadZip("nxpproducttree");
			if(dl_flag)
			extractZip(dbPath,"nxpproducttree");
			
			dl_flag = downloadZip("nxpproducttree-ja");
			if(dl_flag)
				extractZip(dbPath,"nxpproducttree-ja");
			
			dl_flag = downloadZip("nxpproducttree-ko");
			if(dl_flag)
				extractZip(dbPath,"nxpproducttree-ko");
			
			dl_flag = downloadZip("nxpproducttree-zh-rCN");
			if(dl_flag)
				extractZip(dbPath,"nxpproducttree-zh-rCN");
			
			dl_flag = downloadZip("nxpproducttree-zh-rTW");
			if(dl_flag)
				extractZip(dbPath,"nxpproducttree-zh-rTW");
			
			dl_flag = downloadZip("nxpfiltersummary");
			if(dl_flag)
				extractZip(dbPath,"nxpfiltersummary");
			
			dl_flag = downloadZip("nxpproductgeneral");
			if(dl_flag)
				extractZip(dbPath,"nxpproductgeneral");
			
			dl_flag = downloadZip("nxpproductfeature");
			if(dl_flag)
				extractZip(dbPath,"nxpproductfeature");
			
			dl_flag = downloadZip("nxpproductapplication");
			if(dl_flag)
				extractZip(dbPath,"nxpproductapplication");
			
			dl_flag = downloadZip("nxpproductdetails");
			if(dl_flag)
				extractZip(dbPath,"nxpproductdetails");
			
			dl_flag = downloadZip("nxpproductpackage");
			if(dl_flag)
				extractZip(dbPath,"nxpproductpackage");
			
			dl_flag = downloadZip("nxpproductquality");
			if(dl_flag)
				extractZip(dbPath,"nxpproductquality");
			
			dl_flag = downloadZip("nxpproductorder_0_9");
			if(dl_flag)
				extractZip(dbPath,"nxpproductorder_0_9");
			
			dl_flag = downloadZip("nxpproductorder_A_B");
			if(dl_flag)
				extractZip(dbPath,"nxpproductorder_A_B");
			
			dl_flag = downloadZip("nxpproductorder_C_K");
			if(dl_flag)
				extractZip(dbPath,"nxpproductorder_C_K");
			
			dl_flag = downloadZip("nxpproductorder_L_O");
			if(dl_flag)
				extractZip(dbPath,"nxpproductorder_L_O");
			
			dl_flag = downloadZip("nxpproductorder_P_P");
			if(dl_flag)
				extractZip(dbPath,"nxpproductorder_P_P");
			
			dl_flag = downloadZip("nxpproductorder_Q_Z");
			if(dl_flag)
				extractZip(dbPath,"nxpproductorder_Q_Z");
			
			dl_flag = downloadZip("nxpproductparametric_0_9A");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_0_9A");
			
			dl_flag = downloadZip("nxpproductparametric_B_B");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_B_B");
			
			dl_flag = downloadZip("nxpproductparametric_C_K");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_C_K");
			
			dl_flag = downloadZip("nxpproductparametric_L_L");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_L_L");
			
			dl_flag = downloadZip("nxpproductparametric_M_O");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_M_O");
			
			dl_flag = downloadZip("nxpproductparametric_P_P");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_P_P");
			
			dl_flag = downloadZip("nxpproductparametric_Q_Z");
			if(dl_flag)
				extractZip(dbPath,"nxpproductparametric_Q_Z");
			
			dl_flag = downloadZip("nxpcart");
			if(dl_flag)
				extractZip(dbPath,"nxpcart");
			
			dl_flag = downloadZip("nxpapplication");
			if(dl_flag)
				extractZip(dbPath,"nxpapplication");
			
			dl_flag = downloadZip("nxpapplicationsearch");
			if(dl_flag)
				extractZip(dbPath,"nxpapplicationsearch");
			
			dl_flag = downloadZip("nxpgroupingapplication");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupingapplication");
			
			dl_flag = downloadZip("nxpgroupingdetails");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupingdetails");
			
			dl_flag = downloadZip("nxpgroupingdocuments");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupingdocuments");
			
			dl_flag = downloadZip("nxpgroupingfeature");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupingfeature");
			
			dl_flag = downloadZip("nxpgroupinggeneral");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupinggeneral");
			
			dl_flag = downloadZip("nxpgroupingpackage");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupingpackage");
			
			dl_flag = downloadZip("nxpgroupingquality");
			if(dl_flag)
				extractZip(dbPath,"nxpgroupingquality");

			updateInstaller("download_flag","true");
		return null;
		}
		/**
		 * Runs on the UI thread once per publishProgress call from downloadZip or extractZip.
		 */
		@Override
		protected void onProgressUpdate(Integer... values){
		
		dialog.incrementProgressBy(1);	
    	
		// The current index is shown before it moves, so the shown indexes run 0, 1, ... 10, then
		// 0 again; position_str needs at least 11 entries.
		dialog.setMessage("NXP : "+position_str[position_index]);
    	if(position_index >= 10)
		{
    		position_index = 0;
		}
		else
		{
			position_index++;
		}
		
		super.onProgressUpdate(values);
		
		}
		@Override 
		protected void onPostExecute(Integer result){
			// Runs on the UI thread after doInBackground returns.
			dialog.setMessage(getResources().getString(R.string.nxpsetting_postexecute_message));
			dialog.cancel();
			// When no extraction succeeded, the shown date and "last_updated" are left as they
			// were.
			if(!updated){
				super.onPostExecute(result);
				return;
			}
			datetxt=(TextView)findViewById(R.id.UpdateDate);
			 Calendar cal = Calendar.getInstance();
			 Date curDate=cal.getTime();
			// The date is stored and shown in the text form of Date.toString.
			datetxt.setText(""+curDate);
			
			 nxpsetter=getSharedPreferences(PREFS_PRIVATE,0);
			 SharedPreferences.Editor settingEditor=nxpsetter.edit();
			 settingEditor.putString("last_updated",""+curDate);
			 settingEditor.commit();
			super.onPostExecute(result);
		}
		
    
	/**
	 * Sends a GET for the archive and streams the body into downloadPath, replacing any earlier
	 * copy, because FileOutputStream truncates an existing file. Any exception, including an HTTP
	 * error status that makes getInputStream throw or a missing downloads directory, is logged and
	 * returns false with the archive's flag set to "false".
	 */
	private boolean downloadZip(String FileName){
			
				try{
	    			

	                URL u = new URL(urlPath+FileName+".zip");
	                
	                HttpURLConnection c = (HttpURLConnection) u.openConnection();
	                c.setRequestMethod("GET");
	                
	                c.connect();
	              
	              
	                InputStream in = c.getInputStream();
		                try{
		                File f=new File(downloadPath+FileName+".zip");
		                if(!f.exists()){
		               		f.createNewFile();
		               	}
		                	
		                	
			                OutputStream dbOut = new FileOutputStream(downloadPath+FileName+".zip");
		
			                byte[] buffer = new byte[1024];
			                int length;
		
			                try{
			                // read returns -1 at end of stream, so the loop stops there; a 0
			                // return would also end it.
			                while ((length = in.read(buffer)) > 0)
			                {
			                	dbOut.write(buffer, 0, length);
		
			                }
		
		             
			                // The inner finally closes the file and the outer one closes the
			                // response stream and disconnects, in that order, on success or
			                // failure.
			                dbOut.flush();
			                }finally{
			                dbOut.close();
			                }
		                }finally{
			                in.close();
			                c.disconnect();
		                }
			                
			            // A download success is recorded here; extractZip may later overwrite the
			            // same flag with "false".
			            updateInstaller("zip_"+FileName+"_flag","true");    
			
			            publishProgress(progressValue);
			            
		                return true;
	                
		            }catch(Exception e){
	                	updateInstaller("zip_"+FileName+"_flag","false");
	                	Log.e("NXPApp",e.toString());
	                }
	                return false;
		}
	
	

	
	/**
	 * Returns false without touching the flag if the downloaded file is missing. Otherwise it
	 * extracts every entry and returns true. Any exception marks the archive "false" and returns
	 * false, and entries already renamed into place stay there.
	 */
	private boolean extractZip(String zipextractpath,String zipName) {
		 boolean flag;
	        try {
	        
	        	File f1 = new File(downloadPath+zipName+".zip");
	        	if(f1.exists()){
	        		InputStream fis = new FileInputStream(f1);
	        		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
	        		
		            ZipEntry entry;
		            
		            try{
		            // getNextEntry positions the stream at the next entry; read then returns -1 at
		            // that entry's end, not at the end of the archive.
		            while ((entry=zis.getNextEntry())!=null) {
		            	
		                try {
							int size;
			                byte[] data = new byte[BUFFER];
			                
			                // entries are written to a tmp_ file first and only replace an existing file
			                File f2=new File(zipextractpath+"tmp_"+entry.getName());
			                // Both the temporary and the final path must resolve inside the
			                // extraction directory; an entry named "../x" fails this check, is
			                // logged and skipped, and the next entry is read.
			                if(!isInside(zipextractpath, f2) || !isInside(zipextractpath, new File(zipextractpath+entry.getName()))){
			                	Log.i("NXPApp","problem in Extract Zip - "+zipextractpath+entry.getName());
			                	continue;
			                }
			            	// createNewFile throws if the entry's parent directory does not exist,
			            	// which sends control to the catch below.
			            	f2.createNewFile();
			            	
			            	FileOutputStream fos = new FileOutputStream(f2);
			                BufferedOutputStream dest = new BufferedOutputStream(fos,BUFFER);
			                try{
			                while ((size = zis.read(data, 0, BUFFER)) != -1)
			                {
			                   dest.write(data, 0, size);
			                }
			                dest.flush();
			                }finally{
			                dest.close();
			                }
			                
			                File f_new = new File(zipextractpath+"tmp_"+entry.getName());
			                File f_old = new File(zipextractpath+entry.getName());
			                
			                // renameTo replaces the old file with the new one; its boolean result
			                // is not checked.
			                if(f_new.exists() && f_old.exists()){
			                	f_new.renameTo(f_old);
			                }
			                updateInstaller("zip_"+zipName+"_flag","true"); 
		                
		                } catch (Exception e) {
		                	Log.i("NXPApp","problem in Extract Zip - "+zipextractpath+entry.getName());
		                	// the outer catch flags the archive false
		                	throw e;
						}
		            }
		            }finally{
		            zis.close();
		            }
		            
		            updateInstaller("zip_"+zipName+"_flag","true"); 
		            
		            // One progress step per extracted archive, in addition to the one from its
		            // download.
		            publishProgress(progressValue);
			            
		            flag = true;
		            // Makes onPostExecute record a new update date.
		            updated = true;
	            
	        	}
	        	else{
	        		flag = false;
	        	}
	            
	         }catch(Exception e){
	        	 updateInstaller("zip_"+zipName+"_flag","false");
	        	 Log.e("NXPApp",e.toString());
	        	 flag = false;
	         }
	        
	         return flag;
	  }

	/**
	 * Canonical paths resolve "." and ".." and symbolic links before comparing. The separator is
	 * appended so that a base of "/a/databases" does not accept "/a/databases2/x", while
	 * "/a/databases/x" passes; the base itself also fails, since it lacks the trailing separator.
	 */
	private boolean isInside(String basePath, File target) throws java.io.IOException {
		String base = new File(basePath).getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	 
	
	}

	}
