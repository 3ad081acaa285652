/*
 * Shows the splash layout with a spinner, then routes to either the installer or the home screen.
 * It reads the InstallerConfig preferences, clears them when the stored version string does not
 * match, and checks install_flag. If the flag is "false", it starts the installer activity;
 * otherwise a background thread waits about one second before opening Homepage. Either way the
 * splash finishes itself.
 */
package com.ralvelor.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class SplashScreen extends Activity {
	
    private static final String InstallerConfig = "InstallerConfig";
    private SharedPreferences nxpappinstaller;
    Context nxpCtx;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        nxpCtx=this;
        nxpappinstaller = getSharedPreferences(InstallerConfig, 0);
        // requestWindowFeature must run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.splash_screen_main);         
        setProgressBarIndeterminateVisibility(true);
        
        String nxp_version_number = nxpappinstaller.getString("nxp_version_number", "0");
        // When the stored value is missing (default "0") or differs from the expected string, all
        // preferences are cleared. This also removes install_flag, so the check below reads
        // "false" and the installer runs again.
        if(!nxp_version_number.equalsIgnoreCase("12")){
        	SharedPreferences.Editor editor = nxpappinstaller.edit();
            editor.clear();
            editor.commit();
        }
        String install_flag = nxpappinstaller.getString("install_flag", "false");
        // Run the installer until installation has been completed
        if(install_flag.equalsIgnoreCase("false")){
        	startActivity(new Intent(getApplicationContext(), NXPInstaller.class));
			// finish() removes the splash, so pressing back does not return to it.
			finish();
        }
        else{
		    Thread welcomeThread = new Thread() {
		
		        int wait = 0;
		
		        @Override
		        public void run() {
		            try {
		                super.run();
		                // Ten sleeps of 100 ms each, about one second in total.
		                while (wait < 1000) {
		                    sleep(100);
		                    wait += 100;
		                }
		            } catch (Exception e) {
		                Log.i("nxp", e.toString());
		            } finally {
		
		                Intent i = new Intent();
		                
		                // Runs in finally, so the home screen opens even if the sleep is
		                // interrupted. The launch is marked with activity_name set to
		                // "splashscreen".
		                Intent productIntent = new Intent(getApplicationContext(), Homepage.class);
		    			productIntent.putExtra("activity_name", "splashscreen");
		    			startActivity(productIntent);
		
		                SplashScreen.this.finish();
		            }
		        }
		    };
		    welcomeThread.start();
        }
     
    }
}
