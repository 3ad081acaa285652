package com.ralvelor.android.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A class which installs the application to the device
 * 
 * 
 */

public class NXPInstaller extends MenuOption {
	// ui widgets
	TextView apptitle;
	Button settingbtn;

	// variables
	public static final String PREFS_PRIVATE = "nxpsettings";
	/**
	 * Two preference files are used: nxpsettings holds last_updated, and InstallerConfig holds all
	 * install and extract flags.
	 */
	private SharedPreferences nxpsetter;
	protected NXPDownloader _nxpInstall;
	private Context nxpCtx;
	private static final String InstallerConfig = "InstallerConfig";
	private SharedPreferences nxpappinstaller;
	String[] position_str;
	ProgressDialog dialog;
	String progressString;
	/**
	 * Size in bytes of the per-entry read buffer and of the BufferedOutputStream.
	 */
	final int BUFFER = 2048;
	/**
	 * Index into position_str; it cycles from 0 to 11, so the array needs at least 12 entries.
	 */
	private int position_index = 0;

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nxpinstaller_main);
		//set variables
		homepage_title = getResources().getString(R.string.nxp_installer);
		nxpsetter = getSharedPreferences(PREFS_PRIVATE, Activity.MODE_PRIVATE);
		nxpCtx = NXPInstaller.this;
		nxpappinstaller = nxpCtx.getSharedPreferences(InstallerConfig,
				Activity.MODE_PRIVATE);

		// initialize progress status position array from resources string
		position_str = getResources().getStringArray(R.array.Installer_position);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(true);
		// set progress style, title , message
		dialog.setTitle(getResources().getString(R.string.installer_dialog_title));
		dialog.setMessage(getResources().getString(R.string.installer_dialog_message));
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setProgress(0);
		// Every publishProgress call adds 1 to the bar. There is one call per phase, one per zip
		// entry and one per finished archive, and the bar is capped at 125.
		dialog.setMax(125);
		dialog.show();

		// start an async task which would unzip the files from the assets and
		// add them to the specified directories
		_nxpInstall = new NXPDownloader();
		// The activity is passed in, but doInBackground never reads its parameters.
		_nxpInstall.execute(NXPInstaller.this);

	}

	// method used for updating the preferences
	private void updateInstaller(String key, String value) {
		// commit() writes synchronously, so a flag is on disk before the next step reads it; this
		// runs on the worker thread.
		SharedPreferences.Editor installerEditor = nxpappinstaller.edit();
		installerEditor.putString(key, value);
		installerEditor.commit();
	}

	/*
	 * class created as a Async Task for Asynchronous creation of direcorty and
	 * unzipping and adding the files into directory
	 */
	protected class NXPDownloader extends AsyncTask<Context, Integer, Integer> {
		/**
		 * This value never changes; onProgressUpdate ignores it and always increments by 1.
		 */
		int progressValue = 0;
		// false once any archive fails to extract, so extract_flag stays "false" and it is retried
		boolean allExtracted = true;
		// database path
		String dbPath = "data/data/com.ralvelor.android.app/databases/";
		String filePath = "data/data/com.ralvelor.android.app/files/";
		String sdcardPath = "data/data/com.ralvelor.android.app/sdcard/";
		String downloadPath = "data/data/com.ralvelor.android.app/downloads/";
		String blockdiagramDir = "data/data/com.ralvelor.android.app/files/documents/block_diagram/";
		String figureDir = "data/data/com.ralvelor.android.app/files/figures/";
		String packageDir = "data/data/com.ralvelor.android.app/files/packages/";
		String pipDir = "data/data/com.ralvelor.android.app/files/pip/";

		/**
		 * Runs off the UI thread. Flags are the strings "true" and "false", and a missing key
		 * reads as "false", so a first run does both phases.
		 */
		protected Integer doInBackground(Context... nxpcontext) {

			// get the status flags
			String dir_flag = nxpappinstaller.getString("dir_flag", "false");
			String extract_flag = nxpappinstaller.getString("extract_flag",
					"false");

			// current version number for this NXP build
			String currentVersionNumber = "12";
			// update the current version number
			updateInstaller("nxp_version_number", currentVersionNumber);

			// create directory if flag is false
			if ("false".equals(dir_flag)) {
				progressString = getResources().getString(R.string.installer_progress_string1);
				publishProgress(progressValue);
				createDir();
				// Re-read so the result createDir stored is seen here.
				dir_flag = nxpappinstaller.getString("dir_flag", "false");
			}

			// extract files if the extract flag is false
			if ("false".equals(extract_flag)) {
				progressString = getResources().getString(R.string.installer_progress_string2);
				publishProgress(progressValue);
				extractFiles();
				// extractFiles stores extract_flag "true" only when every archive was extracted.
				extract_flag = nxpappinstaller.getString("extract_flag","false");
			}

			// set installation status as complete if extract flag is true
			if ("true".equals(extract_flag)) {
				// install_flag is set only after the extract phase has stored "true".
				updateInstaller("install_flag", "true");
			}
			return null;
		}

		// update ui after each progress
		protected void onProgressUpdate(Integer... progress) {
			dialog.incrementProgressBy(1);

			dialog.setMessage("NXP : " + Html.fromHtml(position_str[position_index]));
			
			//set the position back to 0 once it reaches 11
			if (position_index >= 11)
				position_index = 0;
			else
				position_index++;
			super.onProgressUpdate(progress);
		}

		// on the postexecute update the ui to show status complete
		protected void onPostExecute(Integer result) {
			dialog.setMessage(getResources().getString(R.string.installer_postexecute_message));
			dialog.cancel();

			Intent i = new Intent();
			i = new Intent(getApplicationContext(), Homepage.class);
			i.putExtra("activity_name", "splashscreen");
			startActivity(i);
			finish();
		}

		// method for creating the directories
		private void createDir() {
			// dir_flag becomes "true" once every call below has run without throwing; mkdir
			// returning false does not count as a failure.
			try {
				File dbdir = new File(dbPath);
				try {
					if (!dbdir.exists() || !dbdir.isDirectory()) {
						dbdir.mkdir();
					}
					File filedir = new File(filePath);
					if (!filedir.exists() || !filedir.isDirectory()) {
						filedir.mkdir();
					}
					File sdcarddir = new File(sdcardPath);
					if (!sdcarddir.exists() || !sdcarddir.isDirectory()) {
						sdcarddir.mkdirs();
					}
					File downloaddir = new File(downloadPath);
					if (!downloaddir.exists() || !downloaddir.isDirectory()) {
						downloaddir.mkdir();
					}
					File blockdiagramdir = new File(blockdiagramDir);
					if (!blockdiagramdir.exists()
							|| !blockdiagramdir.isDirectory()) {
						// mkdirs, because the documents parent is not created by any other step.
						blockdiagramdir.mkdirs();
					}
					File figuredir = new File(figureDir);
					if (!figuredir.exists() || !figuredir.isDirectory()) {
						// The figures, packages and pip directories use mkdir, so the files
						// directory must already exist; it is created above.
						figuredir.mkdir();
					}
					File packagedir = new File(packageDir);
					if (!packagedir.exists() || !packagedir.isDirectory()) {
						packagedir.mkdir();
					}
					File pipdir = new File(pipDir);
					if (!pipdir.exists() || !pipdir.isDirectory()) {
						pipdir.mkdir();
					}
					updateInstaller("dir_flag", "true");
				} catch (Exception e) {
					// mark the flag false if the directory was not created
					updateInstaller("dir_flag", "false");
				}
			} catch (Exception e) {
				// mark the flag false if the directory was not created
				updateInstaller("dir_flag", "false");
			}
		}

		// extract every database archive whose extract flag is still false
		private void extractFiles() {
			// Each archive is read from assets as <name>.zip and extracted into dbPath, in this
			// order. It is skipped only when the key read here equals the key extractZip writes,
			// "extract_" + name + "_flag", and that key holds "true".
			String flag;

			flag = nxpappinstaller.getString("extract_nxpproductparametricsearch_flag", "false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametricsearch");
			}

			flag = nxpappinstaller.getString("extract_nxpproducttree_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproducttree");
			}
			flag = nxpappinstaller.getString("extract_nxpproducttree-ja_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproducttree-ja");
			}
			flag = nxpappinstaller.getString("extract_nxpproducttree-ko_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproducttree-ko");
			}
			flag = nxpappinstaller.getString("extract_nxpproducttree-zh-rCN_flag", "false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproducttree-zh-rCN");
			}
			flag = nxpappinstaller.getString("extract_nxpproducttree-zh-rTW_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproducttree-zh-rTW");
			}
			flag = nxpappinstaller.getString("extract_nxpfiltersummary_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpfiltersummary");
			}

			flag = nxpappinstaller.getString("extract_nxpproductgeneral_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductgeneral");
			}

			flag =nxpappinstaller.getString("extract_nxpproductfeature_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductfeature");
			}

			flag = nxpappinstaller.getString("extract_nxpproductapplication_flag", "false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductapplication");
			}

			flag = nxpappinstaller.getString("extract_nxpproductdetails_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductdetails");
			}

			flag =nxpappinstaller.getString("extract_nxpproductpackage_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductpackage");
			}

			flag =nxpappinstaller.getString("extract_nxpproductquality_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductquality");
			}

			flag =nxpappinstaller.getString("extract_nxpproductorder_0_9_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductorder_0_9");
			}

			flag =nxpappinstaller.getString("extract_nxpproductorder_A_B_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductorder_A_B");
			}
			flag =nxpappinstaller.getString("extract_nxpproductorder_C_K_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductorder_C_K");
			}
			flag =nxpappinstaller.getString("extract_nxpproductorder_L_O_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductorder_L_O");
			}
			flag =nxpappinstaller.getString("extract_nxpproductorder_P_P_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductorder_P_P");
			}
			flag = nxpappinstaller.getString("extract_nxpproductorder_Q_Z_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductorder_Q_Z");
			}

			flag =nxpappinstaller.getString("extract_nxpproductparametric_0_9A_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_0_9A");
			}
			flag =nxpappinstaller.getString("extract_nxpproductparametric_B_B_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_B_B");
			}
			flag =nxpappinstaller.getString("extract_nxpproductparametric_C_K_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_C_K");
			}
			flag = nxpappinstaller.getString("extract_nxpproductparametric_L_L_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_L_L");
			}
			flag =nxpappinstaller.getString("extract_nxpproductparametric_M_O_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_M_O");
			}
			flag =nxpappinstaller.getString("extract_nxpproductparametric_P_P_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_P_P");
			}
			flag =nxpappinstaller.getString("extract_nxpproductparametric_Q_Z_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric_Q_Z");
			}

			flag =nxpappinstaller.getString("extract_nxpapplication_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpapplication");
			}
			flag =nxpappinstaller.getString("extract_nxpapplicationsearch_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpapplicationsearch");
			}
			flag =nxpappinstaller.getString("extract_nxpgroupingapplication_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupingapplication");
			}
			flag = nxpappinstaller.getString("extract_nxpgroupingdetails_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupingdetails");
			}
			flag = nxpappinstaller.getString("extract_nxpgroupingdocuments_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupingdocuments");
			}
			flag = nxpappinstaller.getString("extract_nxpgroupingfeature_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupingfeature");
			}
			flag = nxpappinstaller.getString("extract_nxpgroupinggeneral_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupinggeneral");
			}
			flag =nxpappinstaller.getString("extract_nxpgroupingpackage_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupingpackage");
			}
			flag = nxpappinstaller.getString("extract_nxpgroupingquality_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpgroupingquality");
			}

			flag =nxpappinstaller.getString("extract_nxpproductparametric_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpproductparametric");
			}

			flag = nxpappinstaller.getString("extract_nxpcart_flag","false");
			if ("false".equals(flag)) {
				extractZip(dbPath, "nxpcart");
			}

			// update the flag to be true once every archive is extracted
			updateInstaller("extract_flag", allExtracted ? "true" : "false");

			// Stored as Date.toString() in nxpsettings once all archives have been tried.
			Calendar cal = Calendar.getInstance();
			Date curDate = cal.getTime();

			// get the preferences
			nxpsetter = getSharedPreferences(PREFS_PRIVATE,
					Activity.MODE_PRIVATE);
			SharedPreferences.Editor settingeditor = nxpsetter.edit();

			// set the current time
			settingeditor.putString("last_updated", curDate + "");
			settingeditor.commit();

		}

		/* method to unzip files from assets to the database path specified */
		private boolean extractZip(String zipextractpath, String zipName) {
			boolean flag = false;
			ZipInputStream zis = null;
			try {
				InputStream is;

				is = nxpCtx.getAssets().open(zipName + ".zip");
				zis = new ZipInputStream(new BufferedInputStream(is));
				ZipEntry ze;
				while ((ze = zis.getNextEntry()) != null) {
					try {
						int size;
						byte[] buffer = new byte[BUFFER];

						// Entries are written at zipextractpath plus the entry name, so any
						// subdirectory in a name must already exist.
						File fmd = new File(zipextractpath + ze.getName());
						// check if file already exists, if not create the file
						if (!fmd.exists()) {
							fmd.createNewFile();
						}

						// take ouput stream to the created file
						FileOutputStream fout = new FileOutputStream(
								zipextractpath + ze.getName());
						BufferedOutputStream bufferOut = new BufferedOutputStream(
								fout, BUFFER);

						// write to the created using the output stream
						try {
							// read returns -1 at the end of the current entry, not at the end of
							// the archive.
							while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
								bufferOut.write(buffer, 0, size);
							}
							bufferOut.flush();
						} catch (Exception e) {
							// record the error for this archive
							updateInstaller("extract_" + zipName + "_Error",
									e.toString());
							throw e;
						} finally {
							// close output stream to the file created
							bufferOut.close();
							// close output stream
							fout.close();
						}
					} catch (Exception e) {
						// record the error for this archive; the archive is then flagged false
						updateInstaller("extract_" + zipName + "_Error",
								e.toString());
						throw e;
					}finally{
						// Runs in finally so the bar advances once per entry, even when the entry
						// fails.
						publishProgress(progressValue);
					}
				}
				// close input stream from the file
				zis.close();
				is.close();
				flag = true;
				// update the status to true
				updateInstaller("extract_" + zipName + "_flag", "true");
				publishProgress(progressValue);
			} catch (Exception e) {
				// update the status to false
				updateInstaller("extract_" + zipName + "_flag", "false");
				allExtracted = false;
			} finally {
				try {
					// closes the asset stream too, when an entry failed
					if (zis != null) {
						zis.close();
					}
				} catch (Exception e) {
				}
			}

			return flag;
		}
	}
}
