/*
 * Base for the screen tests. Before each test it grants every permission the screens ask for. It
 * offers a polling wait that keeps running main-thread work while background tasks finish, along
 * with helpers to tap a view by its text and read the latest alert. It also builds mother rows
 * from the server's first mother and counts rows in the device database.
 */
package com.dallezo.hmp.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallezo.hmp.WithServer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** What the job tests of the screens share: waiting for the app's background work, finding views and alerts. */
abstract class ScreenTest extends WithServer {

    /** The user has granted what the screens ask for. */
    @Before
    public void grantPermissions() {
        // Granted on the application shadow before each test, so a screen's permission check
        // passes without showing a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the main thread's posted work until the condition holds (the app's AsyncTasks run on their own threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 20000 ms. Each round checks the condition, fails with "timed
        // out" once past the deadline, and idles the main looper so results posted by background
        // threads are delivered.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }


    static void tap(Activity activity, String text) {
        // Clicks the view that withText finds for the text under the activity's decor view.
        withText(activity.getWindow().getDecorView(), text).performClick();
    }

    /** "title: message" of the app's latest alert, or null when none is showing. */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert exists, when it was dismissed, or when it is a
        // ProgressDialog, so a progress dialog is never read as a result. A dismissed alert
        // therefore lets a later wait see only new alerts.
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /** A mother as the device saves her, shaped after the stand-in's seed mother. */
    JSONObject mother(String id, String name, String photo) throws Exception {
        // Copies the server's first mother through toString, so that row stays unchanged. The id
        // also serves as the registration number.
        return new JSONObject(server.rows("tbl_mother").getJSONObject(0).toString()).put("id", id).put("mother_name", name)
                .put("registration_no", id).put("age", "24").put("log", "0.00").put("lat", "0.00").put("photo", photo);
    }

    /** The stand-in's mothers, as text. */
    String serverMothers() throws Exception {
        return server.rows("tbl_mother").toString();
    }

    /** Rows of a table in the device's database. */
    int count(String table) {
        // Opens read-only, and the finally block closes the database even if the count throws, for
        // example on a missing table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("hmp.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }
}
