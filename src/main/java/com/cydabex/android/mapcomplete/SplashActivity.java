/*
 * Shows a splash screen with a visible progress bar, then waits four seconds on a background
 * thread before deciding where to go. With a connected network it opens MapsActivity and finishes
 * itself so Back does not return to the splash; without one it shows a toast and stays on the
 * splash screen with no retry.
 */
package com.cydabex.android.mapcomplete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cydabex.android.mapcomplete.Common.Common;

public class SplashActivity extends Activity {
    ImageView iv_gif;
    ProgressBar mProgressView;
    Common cm=new Common();

    Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mProgressView = findViewById(R.id.login_progress);
        cm.showProgress(mProgressView,true);

        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // sleep is static, so it pauses this background thread, leaving the UI thread
                    // free to draw the splash for 4000 ms.
                    thread.sleep(4000);
                    if (cm.isConnected(getApplicationContext())) {
                        Intent intent_website = new Intent(SplashActivity.this, MapsActivity.class);
                        startActivity(intent_website);
                        finish();
                    } else {
                        // A Toast must be shown from the UI thread, so it is posted through
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(SplashActivity.this, "Please Check Your Connection !!!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    // An interruption of the sleep ends up here, and no navigation happens.
                    e.printStackTrace();
                }
            }
        });
        thread.start();

    }

}
