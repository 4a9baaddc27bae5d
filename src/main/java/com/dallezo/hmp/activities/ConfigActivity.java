/*
 * Handles first-time online setup. It takes a username and password, sends them encrypted to a
 * remote endpoint, and on success saves the returned user_id and token, prepares the local
 * database and runs a full sync before opening LoginActivity. onSyncBtnClick starts
 * AuthenticationTask. That task's onPostExecute registers syncReceiver, calls SyncUtils.initSync
 * and launches SyncStatusTask. The shared progressDialog is created by whichever task is running
 * and updated by syncReceiver as broadcasts arrive. It is dismissed either by the receiver's error
 * path or by SyncStatusTask at the end, and syncReceiver is unregistered in those same two places.
 */
package com.dallezo.hmp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.database.PermissionActivity;
import com.dallezo.hmp.dialogs.ProgressDialogController;
import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.AesCipher;
import com.dallezo.hmp.utils.HttpHelper;
import com.dallezo.hmp.utils.ProjectUtility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigActivity extends PermissionActivity{


    EditText usernameField ;
    EditText  passwordField ;
    /**
     * Shared by both tasks and syncReceiver. A null value means the receiver's error path has
     * already ended the flow.
     */
    ProgressDialog progressDialog;
    /**
     * Created in onCreate, so it exists before any sync broadcast can reach syncReceiver.
     */
    ProgressDialogController syncProgress ;
    private Context appContext;
    /**
     * Opened only after a successful authentication and closed again straight after the two
     * populate calls.
     */
    private ChildDataStore dbHelper;

    /**
     * Asks for location, camera, storage, SMS and phone-state access in one request, passing the
     * rationale string and request code 20 to the base-class helper.
     */
    private void requestPermissions()
    {
        String[] permissions_arr = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_PHONE_STATE,

        };
        super.checkAndRequestPermissions(permissions_arr,R.string.runtime_permissions_txt,20);
    }

    /**
     * Only logs. onSyncBtnClick never checks permissions, so setup can go ahead whether or not
     * they were granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        Log.d("ConfigActivity","> Runtime permission received !!!");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        // Runtime permission requests apply only from API 23. Earlier versions grant manifest
        // permissions at install time.
        if(Build.VERSION.SDK_INT>=23)
        {
            requestPermissions();
        }

        syncProgress = new ProgressDialogController(this);

        usernameField =  (EditText) findViewById(R.id.et_login_username);
         passwordField =  (EditText) findViewById(R.id.et_login_password);
        // Turning off long-click blocks the text selection and paste menu on both credential
        // fields.
        passwordField.setLongClickable(false);
        usernameField.setLongClickable(false);

        // The Activity itself is kept here rather than the application context, because it is
        // passed to ProgressDialog and alert dialogs, which need an Activity window.
        appContext = ConfigActivity.this;

        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        TextView appversion_tv = (TextView)findViewById(R.id.txtVersion);
        appversion_tv.setText("Version :"+ProjectUtility.getAppVersionName(appContext));


    }

    /**
     * Checks that both trimmed fields are non-empty and that the device is connected, in that
     * order, before starting authentication. Any failure ends in one alert with the matching text.
     * For example, a username of "  " trims to empty and gives the blank-field message without any
     * network check.
     */
    public void onSyncBtnClick(View view) {

        final String userName = usernameField.getText().toString().trim();
        final String password  = passwordField.getText().toString().trim();


        String authenticateMessage = "";

        if( userName.length() > 0 && password.length() > 0)
        {
            if(ProjectUtility.isInternetConnected(appContext))
            {
                ConfigActivity.AuthenticationTask authenticationTask = new ConfigActivity.AuthenticationTask();
                // The credentials arrive as params[0] and params[1]. The early return skips the
                // alert at the end of the method.
                authenticationTask.execute(userName, password);
                return;
            }
            else
            {
                authenticateMessage = "Internet not connected";
            }
        }
        else
        {
            authenticateMessage = "Username or Password can not be blank";
        }
       ProjectUtility.showAlertDialog(this.appContext,"Authentication",authenticateMessage);

    }


    /**
     * Runs the push and fetch sync steps off the UI thread and turns their two results into
     * success, partial or failed. It then closes the dialogs, unregisters syncReceiver and, only
     * on full success, moves on to LoginActivity.
     */
    private class SyncStatusTask extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            // Dismisses the authentication dialog left open by AuthenticationTask, so only one
            // progress dialog is on screen.
            if(progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(appContext);
            progressDialog.setTitle("Authenticating...");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            // Both steps always run, even when the first fails, so the fetch can still succeed
            // after a failed push.
            boolean status_sync = SyncUtils.executeSyncProcess(appContext);
            boolean status_fetch = SyncUtils.executeFetchProcess(appContext);
            Log.d("ConfigActivity","Sync Status"+status_sync+"Fetch Status"+status_fetch);
            // Both true gives success, both false gives failed, and exactly one true falls through
            // to partial. For example, sync true and fetch false returns partial.
            if(status_sync && status_fetch){
                return "success";
            }
            else if(!status_sync && !status_fetch){
                return "failed";
            }
            else if(status_sync && status_fetch){
                return null;
            }
            return "partial";
        }

        @Override
        protected void onPostExecute(String s) {

            // The default text covers failed and any other value. Every branch dismisses
            // syncProgress.
            String message = "Sync failed";
            if(s != null){
                if(s.equals("success")){
                    syncProgress.dismiss();
                    message = "Sync complete successfully";
                }
                else if(s.equals("partial")){
                    syncProgress.dismiss();
                    message = "Sync partially completed";
                }
                else{
                    syncProgress.dismiss();
                }
            }else{
                syncProgress.dismiss();
            }
            // A null progressDialog means syncReceiver already handled an error, unregistered
            // itself and showed its own alert, so this whole block is skipped.
            if(progressDialog != null){
                progressDialog.setMessage(message);
                progressDialog.dismiss();
                unregisterReceiver(syncReceiver);
                ProjectUtility.showAlertDialog(appContext,"Synchronisation",message);
                // Only full success leaves this screen. After a partial or failed result the user
                // stays here and can press the button again.
                if(s != null && s.equals("success")){
                    Intent i = new Intent(ConfigActivity.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }

        }
    }

    /**
     * Builds a JSON request from the credentials and device details, encrypts it and sends it as a
     * hex form field, then decrypts the reply. A null result means some step threw.
     */
    private class AuthenticationTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Left open on success so SyncStatusTask can replace it. The failure branches of
            // onPostExecute dismiss it.
            progressDialog = new ProgressDialog(appContext);
            progressDialog.setTitle("Authenticating...");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            final String postDataURL =  "http://203.0.113.10/mcms/new_api/device_communication_controller.php";

            String dataResponse = null;
            try{

                // Both user_id and username carry the typed username. imei, app_name and version
                // describe the device and the installed build.
                Map<String,String> requestMap = new HashMap<String,String>();

                requestMap.put("req_id", "1");
                requestMap.put("user_id", params[0]);
                requestMap.put("username", params[0]);
                requestMap.put("password", params[1]);
                requestMap.put("imei", ProjectUtility.getDeviceId(getApplicationContext()));
                requestMap.put("app_name", ProjectUtility.getAppPackageName(getApplicationContext()));
                requestMap.put("version", ProjectUtility.getAppVersionName(getApplicationContext()));

                String json;
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                // Writes the JSON by hand. Keys are wrapped in plain quotes, while values go
                // through JSONObject.quote, so a quote or backslash inside a password is escaped.
                // A comma is written only between entries. For example, entries a=1 and b=2 give
                // {"a":"1","b":"2"}, in HashMap iteration order, which is not fixed.
                for (Iterator<Map.Entry<String, String>> it = requestMap.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    builder.append("\"" + entry.getKey() + "\"");
                    builder.append(':');
                    builder.append(JSONObject.quote(String.valueOf(entry.getValue())));
                    if (it.hasNext()) {
                        builder.append(',');
                    }
                }
                builder.append("}");
                json = builder.toString();
                Log.v("", "Request prepared");

                AesCipher cipher
                        = new AesCipher();
                byte[] encryptbytedata = cipher.encrypt(json);
                // The encrypted bytes are hex-encoded so they can travel as the plain form value
                // named data.
                String encryptstringdata = AesCipher.bytesToHex(encryptbytedata);

                String postData = "data=" + encryptstringdata;
                Log.d("ConfigActivity","Body ==="+postData);
                String responseEncryptData = HttpHelper.sendPostRequest(postData, postDataURL);


                // The raw reply string goes straight to decrypt. Any network or decryption
                // exception is caught below and leaves dataResponse null.
                byte[] decryptData = cipher.decrypt(responseEncryptData);

                // Decoded with the platform default charset, which is UTF-8 on Android.
                String jsonResp = new String(decryptData);

                dataResponse = jsonResp;

                Log.d("LoginActivity", "response received");


            }catch (Exception e){
                e.printStackTrace();
            }
            return dataResponse;
        }



        /**
         * Expects a JSON object with a status field. On success it carries data.user_id and
         * data.token; on failed it carries message; any other status is reported as a lost
         * connection. A parse error or a null result both end in the generic
         * could-not-authenticate alert.
         */
        @Override
        protected void onPostExecute(String result) {

            Log.d("LoginActivity ", "Result data received: " + (result != null));

            if (result != null) {

                try {

                    JSONObject responeObject = new JSONObject(result);
                    if (responeObject.getString("status").equals("success")) {
                        // Uses the same hmp preferences file that LoginActivity writes user_id
                        // into.
                        SharedPreferences sharedPreferences = getSharedPreferences("hmp", MODE_PRIVATE);
                        JSONObject userObject = responeObject.getJSONObject("data");
                        SharedPreferences.Editor share_save = sharedPreferences.edit();
                        share_save.putString("user_id", userObject.getString("user_id"));
                        share_save.putString("token", userObject.getString("token"));
                        // commit writes synchronously, so user_id and token are stored before
                        // initSync and the sync task start below.
                        share_save.commit();
                        Log.d("LoginActvitiy","About to call the datasync---->"+sharedPreferences.getString("user_id",null));
                        // Both populate calls run synchronously on the UI thread and finish before
                        // initSync and SyncStatusTask start.
                        dbHelper =  new ChildDataStore(appContext);
                        dbHelper.populateDataSynchronisation();
                        dbHelper.populatePullMasterDataSynchronisation();
                        dbHelper.close();
                        Log.d("ConfigActivity","Is account exists"+SyncUtils.accountExists(getBaseContext()));
                        // Registered before any sync starts so that no progress broadcast is
                        // missed. It is later unregistered either by SyncStatusTask or by the
                        // receiver's own error branch.
                        registerReceiver(syncReceiver,new IntentFilter("com.dallezo.hmp.DISPLAY_SYNC_MESSAGE"));

                        SyncUtils.initSync(appContext);

                        // The arguments are ignored by doInBackground.
                        new SyncStatusTask().execute("","");

                    }
                    else if (responeObject.getString("status").equals("failed"))
                    {
                       Context context ;
                        // Unlike the success branch, which hands progressDialog on to
                        // SyncStatusTask, this branch ends the flow and must dismiss it here.
                        if(progressDialog != null)
                            progressDialog.dismiss();
                        context = appContext;
                        String message = responeObject.getString("message");
                        ProjectUtility.showAlertDialog(context, "Authenitication Failed", message);
                    }
                    else {
                        Context context ;
                        if(progressDialog != null)
                            progressDialog.dismiss();
                        context = appContext;
                        String message = "Disconnected from server";
                        ProjectUtility.showAlertDialog(context, "Authenitication Failed", message);
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    if(progressDialog != null)
                        progressDialog.dismiss();
                    ProjectUtility.showAlertDialog(appContext, "Authenitication Failed", "Could not authenticate the user");
                }
            }
            else
            {
                if(progressDialog != null)
                    progressDialog.dismiss();

                ProjectUtility.showAlertDialog(appContext, "Authenitication Failed", "Could not authenticate the user");
            }
        }//;end of onPostExecute
    }



    /**
     * Maps each sync_message broadcast during the sync to a fixed progress step of 20, 40, 60, 80
     * or 100. "error" ends the whole flow, and any other text closes the bar and shows that text
     * in progressDialog. Every message is also shown as a toast.
     */
    private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Called before the message is inspected, so the bar appears on the first broadcast
            // whatever it says.
            syncProgress.show("Syncing Data From Server");
            Bundle bundle = intent.getExtras();
            String syncMessage = bundle.getString("sync_message");
            // Messages that arrive after the error branch has cleared progressDialog only produce
            // the toast.
            if(progressDialog != null){
                if(syncProgress != null){
                    // Matching is exact and case-sensitive. For example, "server timestamp process
                    // completed" starts in lowercase, unlike the "initiated" message before it.
                    if(syncMessage.equals("Syncing data to server")){
                        syncProgress.setProgress(20);
                    }
                    else if(syncMessage.equals("Fetch process initiated")){
                        syncProgress.setProgress(40);
                    }
                    else if(syncMessage.equals("Server timestamp process initiated")){
                        syncProgress.setProgress(60);
                    }
                    else if(syncMessage.equals("server timestamp process completed")){
                        syncProgress.setProgress(80);
                    }
                    else if(syncMessage.equals("complete")){
                        syncProgress.setProgress(100);
                    }
                    else if(syncMessage.equals("error")){
                        progressDialog.setMessage("Sync failed");
                        syncProgress.dismiss();
                        progressDialog.dismiss();
                        // Clearing the field makes SyncStatusTask.onPostExecute skip its own
                        // unregister and alert, since the receiver has just done both.
                        progressDialog = null;
                        ProjectUtility.showAlertDialog(context,"Synchronisation","Sync failed");
                        unregisterReceiver(syncReceiver);
                    }
                    else{
                        syncProgress.dismiss();
                        progressDialog.setMessage(syncMessage);
                    }
                }
            }
            Toast.makeText(getApplicationContext(), "Got Message: " + syncMessage,
                    Toast.LENGTH_LONG).show();

        }
    };
}
