/*
 * Exercises the login screen against the local users copied onto the device: a wrong password,
 * blank fields, and a good login that opens home and stores the credentials. It also covers the
 * database backup and the exit prompt on back. Alerts are read through ScreenTest.alert, which
 * returns the latest showing alert as "title: message".
 */
package com.dallezo.hmp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTest {

    static void type(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        // Fills both fields and taps login. Each call overwrites what the previous one typed.
        activity.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void loginChecksTheLocalUsersAndOpensHome() throws Exception {
        loginAndFetch();
        SharedPreferences prefs = context.getSharedPreferences("hmp", 0);
        // Clearing the "hmp" preferences first makes sure the stored values checked at the end
        // come from this login alone.
        prefs.edit().clear().commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Version :1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());

        // A password one character short of the right one must be rejected with the
        // invalid-credentials alert.
        type(activity, "supervisor", "secret12");
        assertEquals("Authentication: Invalid username or password", alert());
        type(activity, "", "secret123");
        assertEquals("Authentication: Username or Password can't be blank", alert());
        type(activity, "supervisor", "secret123");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A good login stores the user id, name and password under user_id, user_n and user_p.
        assertEquals("101 supervisor secret123", prefs.getString("user_id", null) + " " + prefs.getString("user_n", null) + " " + prefs.getString("user_p", null));
    }

    @Test
    public void backupCopiesTheDatabaseToExternalStorage() throws Exception {
        loginAndFetch();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity, "Backup database");
        File backup = new File(Environment.getExternalStorageDirectory(), "hmp.db");
        assertTrue(backup.exists());
        // Equal length in bytes is taken as proof that the whole database file was copied.
        assertEquals(context.getDatabasePath("hmp.db").length(), backup.length());
    }

    @Test
    public void backAsksBeforeGoingHome() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back shows a confirm dialog instead of leaving at once.
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the positive button's work runs and the home intent is recorded.
        shadowOf(getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Confirming starts the launcher home, with ACTION_MAIN and CATEGORY_HOME, rather than
        // finishing into another screen of the app.
        assertTrue(home.getAction().equals(Intent.ACTION_MAIN) && home.hasCategory(Intent.CATEGORY_HOME));
    }
}
