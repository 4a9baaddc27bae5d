/*
 * Shows the logged-in user's name and designation and their anganwadi list from the local
 * ChildDataStore, and schedules a one-shot alarm for AlaramReceiver. The options menu offers a
 * manual sync through SyncTask, a report screen and logout. SyncTask first re-authenticates by
 * sending an AES-encrypted JSON login request, saves the returned user id and token, and only then
 * runs the SyncUtils sync, fetch and photo upload steps, passing one status string back to the UI
 * thread. A second path, sync(View), registers syncReceiver and triggers SyncUtils.triggerRefresh,
 * with progress arriving as broadcasts. The progressDialog field is shared by both paths.
 */
package com.dallezo.hmp.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallezo.hmp.R;
import com.dallezo.hmp.adapters.AnganwadiListAdapter;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.service.AlaramReceiver;
import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.AesCipher;
import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.HttpHelper;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
    /**
     * Set to this activity in onCreate; SyncTask, the menu handler and the dialogs use it as their
     * Context, so it must be assigned before any of them run.
     */
    private static Context appContext;
    /**
     * Created by the sync menu item and dismissed by SyncTask.onPostExecute; syncReceiver also
     * reads it and sets it back to null, so every user checks it for null first.
     */
    ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Toolbar toolbar;
    private TextView displayNameView,designationView;

    /**
     * The back button does nothing here; moving to the login screen goes through the logout menu
     * item.
     */
    @Override
    public void onBackPressed()
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = (Toolbar) findViewById(R.id.appbarlayout);
        displayNameView=(TextView) findViewById(R.id.txtDisplayName);
        designationView=(TextView) findViewById(R.id.txtUserDesignation);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        appContext=MainActivity.this;

        ChildDataStore sqldb = new ChildDataStore(appContext);

        // The stored user id is parsed as an int, so a non-numeric value throws
        // NumberFormatException and onCreate stops.
        String[][] data = sqldb.getAnganwadiList2(Integer.parseInt(ProjectUtility.getUserId(appContext)));
        String[][] userDetails=sqldb.getUserDetails(Integer.parseInt(ProjectUtility.getUserId(appContext)));

        // Both queries return plain arrays, so the store can be closed before the views are
        // filled.
        sqldb.close();

        // Row 0 holds the name in column 0 and the designation in column 1; an empty result throws
        // ArrayIndexOutOfBoundsException.
        displayNameView.setText(userDetails[0][0]);

        Log.d("MainActivity","User Designation"+userDetails[0][1]);
        designationView.setText(userDetails[0][1]);

        adapter = new AnganwadiListAdapter(data);
        recyclerView.setAdapter(adapter);


        // Fire AlaramReceiver five minutes from now
        Intent intent = new Intent(this, AlaramReceiver.class);
        // Request code 0 and the same Intent give an equal PendingIntent on every onCreate, so
        // AlarmManager replaces the earlier alarm rather than adding another one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0, intent, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The offset is added to the current wall-clock time; a screen opened at 10:00 schedules
        // the broadcast for 10:05.
        calendar.add(Calendar.MINUTE, 5);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time, and set() fires once, so the alarm
        // is only renewed when onCreate runs again.
        alarmManager.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), pendingIntent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        Log.d("MainActivity", "###onCreateOptionsMenu invoked");
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Log.d("MainActivity", "###onOptionsItemSelected invoked");

        int id=item.getItemId();

        if (id == R.id.action_sync)
        {
            // Without a connection the user only sees an alert; no dialog is shown and no task is
            // started.
            if(ProjectUtility.isInternetConnected(appContext))
            {
                // The dialog is non-cancelable and indeterminate, so it stays on screen until
                // onPostExecute dismisses it.
                progressDialog = new ProgressDialog(appContext);
                progressDialog.setTitle("Synchronising...");
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();

                new SyncTask().execute("", "");
            }
            else {
                ProjectUtility.showAlertDialog(appContext,"Message","No internet connection available");
            }
        }

        // These are separate ifs, but each menu id matches at most one of them.
        if(id==R.id.report)
        {
            Intent report_intent = new Intent(this, ReportActivity.class);
            startActivity(report_intent);
        }

        if(id==R.id.logout)
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so back from the login screen
            // does not return here.
            finish();
        }


        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs login, sync, fetch and photo upload off the UI thread and returns one of "success",
     * "invalid_login", "failed" or "partial".
     */
    private class SyncTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
        }

        protected String doInBackground(String... arg0)
        {
            boolean syncSummary=false,fetchSummary=false;

            // Starts true, but every path through the login block sets it again: true only on a
            // "success" status, false otherwise.
            boolean valid_user=true;

            try {
                Map<String, String> loginParams = new HashMap<String, String>();

                // Both user_id and username carry the stored user name.
                loginParams.put("req_id", "1");
                loginParams.put("user_id",ProjectUtility.getUserName(getApplicationContext()));
                loginParams.put("username", ProjectUtility.getUserName(getApplicationContext()));
                loginParams.put("password", ProjectUtility.getUserPassword(getApplicationContext()));
                loginParams.put("imei", ProjectUtility.getDeviceId(getApplicationContext()));
                loginParams.put("app_name", ProjectUtility.getAppPackageName(getApplicationContext()));
                loginParams.put("version", ProjectUtility.getAppVersionName(getApplicationContext()));

                String requestData = "";

                StringBuilder json = new StringBuilder();
                json.append("{");

                // Builds the JSON text by hand: keys are written as given, values are escaped by
                // JSONObject.quote, and a comma goes only between pairs, so two entries give
                // {"a":"x","b":"y"}; HashMap sets no order for the keys.
                Iterator<Map.Entry<String, String>> it = loginParams.entrySet().iterator();

                while (it.hasNext())
                {
                    Map.Entry<String, String> pair = (Map.Entry<String, String>) it.next();
                    json.append("\"" + pair.getKey() + "\"");
                    json.append(':');
                    json.append(JSONObject.quote(String.valueOf(pair.getValue())));

                    if (it.hasNext()) {
                        json.append(',');
                    }
                }
                json.append("}");

                requestData = json.toString();

                AesCipher aes = new AesCipher();
                byte[] encryptedRequestData=aes.encrypt(requestData);



                // The encrypted bytes are hex-encoded and sent as the form field data.
                String body = "data=" + AesCipher.bytesToHex(encryptedRequestData);

                Log.d("MainActivity", "Body ===" + body);

                String responseObject = HttpHelper.sendPostRequest(body,"http://203.0.113.10/mcms/new_api/device_communication_controller.php");

                // The whole response is passed to decrypt and turned into a String with the
                // platform default charset.
                byte[] decrypted = aes.decrypt(responseObject);
                String decryptedResponse = new String(decrypted);

                JSONObject loginResponseObj = null;
                String loginStatus = "";
                // The reply is only parsed as JSON when ProjectUtility.isValidResponse accepts it;
                // otherwise the login counts as failed.
                if(ProjectUtility.isValidResponse(decryptedResponse)) {
                    loginResponseObj = new JSONObject(decryptedResponse);
                    loginStatus = loginResponseObj.getString("status");

                    if (loginStatus.equals("success")) {
                        valid_user=true;

                        // The user id and token from the reply's data object replace the stored
                        // ones; commit writes them synchronously, which is acceptable on this
                        // background thread.
                        SharedPreferences settings = getSharedPreferences("hmp", MODE_PRIVATE);

                        JSONObject data = loginResponseObj.getJSONObject("data");

                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("user_id", data.getString("user_id"));
                        editor.putString("token", data.getString("token"));

                        editor.commit();
                    }
                    else {

                        valid_user=false;
                    }
                }
                else {

                    valid_user=false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the request, decryption or JSON handling, such as a missing key,
                // is reported as an invalid login.
                valid_user=false;
            }

            if(valid_user)
            {
                try {
                    ChildDataStore sqldb = new ChildDataStore(appContext);
                    // The pending photo list is read before sync and fetch run, and the store is
                    // closed before SyncUtils opens its own work.
                    ArrayList<String>photos=sqldb.getPhotoToUpload();
                    sqldb.close();

                    // Sync runs before fetch, and their results decide the final status.
                    syncSummary= SyncUtils.executeSyncProcess(appContext);
                    fetchSummary=SyncUtils.executeFetchProcess(appContext);


                    /*
                    * Image upload
                     */

                    Log.v("",""+photos);

                    // Photo files are looked up by name under AppConstants.photosDirectory;
                    // missing files are logged and skipped, and the result of uploadFile does not
                    // affect the returned status.
                    for(int i=0;i<photos.size();i++)
                    {
                        String photoPath=AppConstants.photosDirectory+File.separator+photos.get(i);
                        File file=new File(photoPath);

                        if(file.exists()){
                            SyncUtils.uploadFile("http://203.0.113.10/sbpm/public/photos/upload.php",photoPath,photos.get(i),appContext);
                        }
                        else
                            Log.d("Sync Adapter","Upload Photos-------->"+photoPath+"Not Found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception in sync, fetch or upload resets both results, which leads to
                    // "failed".
                    syncSummary=false;
                    fetchSummary=false;
                }
            }

            Log.d("MainActivity", "Sync Status" + syncSummary + "Fetch Status" + fetchSummary);

            // Status mapping: a failed login always gives "invalid_login", because sync and fetch
            // never ran; a valid login with sync true and fetch false fails the first three tests
            // and gives "partial".
            if(syncSummary==true && fetchSummary==true && valid_user)
                return "success";
            else if(valid_user==false)
                return "invalid_login";
            else if(syncSummary==false && fetchSummary==false)
                return "failed";
            else if(syncSummary && fetchSummary)
                return "success";
            else
                return "partial";

        }

        protected void onPostExecute(String result)
        {
            // The default covers both "failed" and a null result.
            String progressBarMessage="Sync failed";

            if(result!=null) {

                if (result.equals("success")) {
                    progressBarMessage = "Sync completed successfully";
                } else if (result.equals("invalid_login")) {
                    progressBarMessage = "Failed to verify user";
                } else if(result.equals("partial")) {
                    progressBarMessage = "Sync partially completed";
                }
            }

            // The alert is shown only when a dialog exists, along with dismissing that dialog.
            if(progressDialog!=null) {
                progressDialog.setMessage(progressBarMessage);
                progressDialog.dismiss();
                ProjectUtility.showAlertDialog(appContext,"HMP",progressBarMessage);
            }
        }
    }


    /**
     * The receiver is registered before the refresh is triggered, so broadcasts sent while the
     * refresh runs reach it.
     */
    public void sync(View view)
    {
        Log.e("MainActivity", "Started syncing");
        registerReceiver(syncReceiver,new IntentFilter("com.dallezo.hmp.DISPLAY_SYNC_MESSAGE"));

        SyncUtils.triggerRefresh();

    }

    /**
     * Expects each broadcast to carry a sync_message extra; "complete" and "error" end the sync,
     * and any other value is shown as progress text.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle extras = intent.getExtras();
            String msg = extras.getString("sync_message");

            if(progressDialog!=null)
            {
                // The terminal messages dismiss the dialog, clear the field and unregister the
                // receiver; this happens only inside the non-null dialog branch.
                if(msg.equals("complete"))
                {
                    progressDialog.setMessage("Sync completed");
                    progressDialog.dismiss();
                    // Clearing the field makes later broadcasts and onPostExecute skip the
                    // dismissed dialog.
                    progressDialog=null;
                    ProjectUtility.showAlertDialog(context,"Synchronisation", "Sync complete successfully");
                    unregisterReceiver(syncReceiver);
                }
                else if(msg.equals("error"))
                {
                    progressDialog.setMessage("Sync failed");
                    progressDialog.dismiss();
                    progressDialog=null;
                    ProjectUtility.showAlertDialog(context, "Synchronisation", "Sync failed");
                    unregisterReceiver(syncReceiver);
                }
                else
                {
                    progressDialog.setMessage(msg);
                }

            }

            // Every message is shown as a toast, whether or not a dialog exists.
            Toast.makeText(getApplicationContext(), "Got Message: "+msg, Toast.LENGTH_SHORT).show();
        }
    };


}
