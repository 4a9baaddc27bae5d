/*
 * Logs in offline by checking the typed credentials against the local database through
 * ChildDataStore.validateUser. On a match it creates the external-storage folders, records the
 * user in the hmp preferences and opens MainActivity. onCreate also calls SyncUtils.initSync, and
 * a backup handler copies the database file to external storage. Pressing back asks for
 * confirmation before sending the user to the home screen.
 */
package com.dallezo.hmp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.File;

public class LoginActivity extends AppCompatActivity {

    // store Login related data
    EditText usernameField;
    EditText passwordField;
    Context appContext;



    /**
     * Writes to a file named by ProjectUtility.getDbName at the root of external storage. Any
     * failure is only logged, so the user sees no error.
     */
    public void backup(View view){
        Log.d("Login","Entered---->backup");
        try{
            Uri backupDBPath = Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString(),ProjectUtility.getDbName()));
            ProjectUtility.backupDatabase(backupDBPath, this.appContext);
        }catch (Exception e){
            e.printStackTrace();
        }



        Log.d("Login","Exit---->backup");
    }

    @Override
    public void onBackPressed() {

        // Confirming sends the user to the home screen without finishing this activity, so it
        // stays in its task. Choosing No just closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("Caution!");

        // Setting Dialog Message
        alertDialog.setMessage("Are you sure you want to exit?");

        // Setting Negative "NO" Btn
        alertDialog.setNegativeButton(android.R.string.no, null);
        alertDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                    Intent closeAppIntent = new Intent(Intent.ACTION_MAIN);
                    closeAppIntent.addCategory(Intent.CATEGORY_HOME);
                    closeAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(closeAppIntent);


            }
        });

        // Showing Alert Dialog
        alertDialog.create().show();


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appContext = LoginActivity.this;
        final Button btn_sync = (Button) findViewById(R.id.button_login);
        Log.e("LoginActivtiy","OnCreate Called");
         // Method call for synchronization
         SyncUtils.initSync(this);

        usernameField =  (EditText) findViewById(R.id.et_login_username);
        passwordField =  (EditText) findViewById(R.id.et_login_password);
        passwordField.setLongClickable(false);
        usernameField.setLongClickable(false);
        TextView appversion_tv = (TextView)findViewById(R.id.txtVersion);
        appversion_tv.setText("Version :"+ProjectUtility.getAppVersionName(appContext));

    }

    /**
     * Requires both trimmed fields to be non-empty, then encodes the password with
     * ProjectUtility.encodePassword before the lookup, so the database is compared against the
     * encoded form. A null user_id from validateUser is treated as invalid credentials.
     */
    public void onLoginBtnClick(View view) {

        String userName = usernameField.getText().toString().trim();
        String password  = passwordField.getText().toString().trim();


        String authenticateMessage = "";

        if( userName.length() > 0 && password.length() > 0)
        {
            String encodedPassword = ProjectUtility.encodePassword(password);
            Log.d("LoginActivity","Password encoded");
            ChildDataStore dataStore = new ChildDataStore(this.appContext);
            String user_id = dataStore.validateUser(userName, encodedPassword);
            dataStore.close();
            if( user_id != null )
            {
                // Creates the mcms folder and its photos subfolder under external storage only if
                // they are absent.
                String mcms_path = android.os.Environment.getExternalStorageDirectory().getPath()
                        + "/mcms";
                String photos_path = mcms_path + "/photos";
                File mcms_photos_path = new File(mcms_path);
                if (!mcms_photos_path.exists())
                    mcms_photos_path.mkdirs();
                File photos_path_folder = new File(photos_path);
                if (!photos_path_folder.exists())
                    photos_path_folder.mkdirs();
                // This is the same hmp file that ConfigActivity uses, and user_id here is
                // overwritten with the id from the local match.
                SharedPreferences sharedPreferences = getSharedPreferences("hmp", MODE_PRIVATE);
                SharedPreferences.Editor share_save = sharedPreferences.edit();
                share_save.putString("user_id", user_id);
                share_save.putString("user_n", userName);
                share_save.putString("user_p",password);
                share_save.commit();
                Log.d("LoginActvitiy","UserId stored in sharedPreferences---->"+sharedPreferences.getString("user_id",null));
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                // finish removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
                return;
            }
            else
            {
                authenticateMessage = "Invalid username or password";
            }
        }
        else
        {
            authenticateMessage = "Username or Password can't be blank";
        }


        ProjectUtility.showAlertDialog(this.appContext,"Authentication",authenticateMessage);

    }




}
