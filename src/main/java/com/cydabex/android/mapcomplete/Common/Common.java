/*
 * Bundles helper routines shared by activities: network checks, a reachability probe, a key-value
 * store, email and SMS hand-off, and progress indicators. The preference methods all read and
 * write the same private store named "UserInfo", so a value saved by setPreferenceValue is read
 * back by getPreferenceValue and cleared by RemovePrefrenceValue. testPing runs the nested
 * PingTest task and blocks its caller for at most four seconds waiting for the answer. The task
 * uses isAlpha to choose between isOnline's HTTP check and an InetAddress reachability check.
 * createProgressDialog keeps the last dialog it built in a field so that a later call can dismiss
 * it before showing a new one.
 */
package com.cydabex.android.mapcomplete.Common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.cydabex.android.mapcomplete.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Common{

    /**
     * Last dialog built by createProgressDialog, dismissed there before a new one replaces it.
     */
    ProgressDialog progressDialog;

    ProgressDialog pDialog;
    String tag="json_req";
    //Network Information

    public boolean isConnected(Context ct){
        // getActiveNetworkInfo returns null when no network is active, which is why null is
        // checked before isConnected; the result is true only for an active, connected network.
        ConnectivityManager connMgr = (ConnectivityManager)
                ct.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected())
            return true;
        else
            return false;
    }
    //Asynchronously IP PING Test
    private class PingTest extends AsyncTask<String, Void, Boolean> {
        /**
         * Context used to build the progress dialog in onPreExecute.
         */
        Context ct;
        String ip="";
        private ProgressDialog pDialog;

        PingTest(Context ct){
            this.ct=ct;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
                // Shown on the UI thread before doInBackground runs and dismissed in
                // onPostExecute, so it stays up until the task ends even after testPing has
                // stopped waiting.
                pDialog = new ProgressDialog(ct);
            pDialog.setMessage("Checking Ip ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            Boolean isReachable=false;
            ip=args[0];
            try {
                if(!isAlpha(ip)){
                    isReachable=isOnline(new URL("http://"+ip+"/ws_bom/apiLogin.php?asccode=YOUR_ASC_CODE&username=bom&password=YOUR_PASSWORD"));
                }
                else {
                    // getByName resolves the name first, then isReachable gives up after 1000 ms.
                    isReachable=InetAddress.getByName(ip).isReachable(1000); //waits for the timeout of 1000 ms = 1 second
                }
            } catch (UnknownHostException e) {
                Log.e("Unknownhostexception", ":(");
                isReachable=false;
                e.printStackTrace();
            } catch (IOException e ) {
                Log.e("IOException", ":(");
                isReachable=false;
                e.printStackTrace();
            }
            catch (Exception e) {
                Log.e("Exception", ":(");
                e.printStackTrace();
            }
            return isReachable;
        }
        @Override
        protected void onPostExecute(Boolean response) {
            super.onPostExecute(response);
            pDialog.dismiss();

        }}
    /**
     * TO CHECK WHETHER AN IP OR HOST IS REACHABLE
     * @param ct
     * @return reachable ? flag, or null on error or when no answer comes within 4 s
     ***/
    public Boolean testPing(Context ct,String str) {
        Boolean isInternet=null;
        try {

            // get blocks the calling thread; a timeout, an interruption or a failure inside the
            // task all land in the catch, so callers must handle null as well as false.
            isInternet = new PingTest(ct).execute(str).get(4, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.i("Error getPostResponse: ", e.toString());
            isInternet=null;
        }
        return isInternet;
    }
    //For Shared Preference Values//
    /**
     *TO GET SHARED PREFERENCE  VALUE INTO APPLICATION BY KEY
     * @param ct
     * @param key
     * @return
     */
    public Object getPreferenceValue(Context ct,String key){
        // Every preference method opens this same file in MODE_PRIVATE.
        SharedPreferences pref=ct.getSharedPreferences("UserInfo", ct.MODE_PRIVATE);
        Map<String,?> keys=pref.getAll();
        // Scans all entries linearly and returns the stored value boxed in its original type, or
        // null when the key is absent.
        for(Map.Entry<String,?> entry:keys.entrySet()){
            if(entry.getKey().equals(key)){
                return entry.getValue();
            }
        }
        return null;
    }
    /**
     *TO SET SHARED PREFERENCE  VALUE INTO APPLICATION BY KEY
     * @param ct
     * @param key
     * @param value
     */
    public void setPreferenceValue(Context ct,String key,Object value){

        SharedPreferences pref=ct.getSharedPreferences("UserInfo", ct.MODE_PRIVATE);
        SharedPreferences.Editor ed=pref.edit();
        // Each supported type goes to its matching typed putter, so getPreferenceValue later
        // returns the same boxed type; a Double or a null matches no branch and the commit then
        // saves nothing new.
        if(value instanceof String) {
            ed.putString(key, value.toString());
        }
        if(value instanceof Integer){
            ed.putInt(key, (Integer) value);
        }
        if(value instanceof Long) {
            ed.putLong(key, (Long) value);
        }
        if(value instanceof Float) {
            ed.putFloat(key, (Float) value);
        }
        if(value instanceof Boolean) {
            ed.putBoolean(key, (Boolean) value);
        }
        if(value instanceof Float) {
            ed.putFloat(key, (Float) value);
        }
        // commit writes synchronously, so a read made right after this call sees the value.
        ed.commit();
    }
    /**
     * TO REMOVE PREFRENCE VALUE BY KEY
     * @param ct
     * @param key
     */
    public void RemovePrefrenceValue(Context ct,String key){
        SharedPreferences pref=ct.getSharedPreferences("UserInfo", ct.MODE_PRIVATE);
        SharedPreferences.Editor ed=pref.edit();
        // Removing a key that is not stored commits with no change.
        ed.remove(key).commit();
    }

    public void sendEmail(Activity context,String email_to,String email_subject,String email_body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL expects an array of addresses
        emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{email_to});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, email_subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT   ,email_body);
        try {
            // The chooser lists apps that accept the message/rfc822 type; when none exists the
            // exception is only logged and nothing is shown.
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
        } catch (ActivityNotFoundException e) {
            Log.i("Email Error: ", e.getMessage());
        }
    }

    public void sendSMS(Activity context, String mobileNo, String sms_body) {
        Uri smsUri = Uri.parse("smsto:");
        // The smsto: scheme with ACTION_SENDTO targets messaging apps; the recipient travels in
        // the "address" extra rather than in the URI.
        Intent it = new Intent(Intent.ACTION_SENDTO, smsUri);
        it.putExtra("address",mobileNo);
        it.putExtra("sms_body",sms_body);
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            Log.i("SMS Error: ", e.getMessage());
        }
    }
    public boolean isAlpha(String name) {
        // Returns true only when every character is a letter, so an empty string gives true and a
        // null name throws NullPointerException.
        char[] chars = name.toCharArray();
        for (char c : chars) {
            if(!Character.isLetter(c)) {
                return false;
            }
        }
        return true;
    }
    public boolean isOnline(URL url) {
        boolean status=false;
        try {
            HttpURLConnection urlc = (HttpURLConnection)
                    url.openConnection();

            // getResponseCode performs the request; only 200 sets true, while any other code or
            // any exception, such as an unreachable host, leaves false.
            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                status=true;
            }
            urlc.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }
    /////////Progress View////////////////////
    /**
     * Shows or hides the progress bar.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void showProgress( final ProgressBar mProgressView, final boolean show) {
        // GONE removes the bar from layout rather than just hiding it.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    ////////Progress Bar////////////////////////////
    public ProgressDialog createProgressDialog(Context mContext) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = dialog;
        try {
            // If the context's window is no longer valid, show throws BadTokenException; it is
            // swallowed, so the dialog is still configured and returned but not showing.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // The content view is applied after show, replacing the default dialog body with the
        // progress layout on a transparent background.
        dialog.setContentView(R.layout.activity_progress);
        return dialog;
    }
}
