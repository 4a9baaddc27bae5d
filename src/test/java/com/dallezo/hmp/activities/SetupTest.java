/*
 * Runs the first-run set-up screen: it types credentials, taps Sync, and waits for the background
 * authentication and fetch. It checks the copied tables, the progress text, and the alerts for
 * blank, wrong and failed runs. LateError wraps the screen's broadcast receiver so that the
 * "error" sync message can be withheld, reproducing the order a device may deliver. The same
 * failing fetch then gives a different outcome.
 */
package com.dallezo.hmp.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;
import android.widget.EditText;

import com.dallezo.hmp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetupTest extends ScreenTest {

    static void type(ConfigActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        // Unlike login, set-up is started by the "Sync" button.
        tap(activity, "Sync");
    }

    @Test
    public void firstRunAuthenticatesFetchesAndOpensLogin() throws Exception {
        // Adds one complete question row, so the fetched question_master count can be checked
        // against the server's.
        server.add("question_master", new JSONObject().put("id", "101").put("question", "Weight (kg)").put("question_type", "T")
                .put("type", "1").put("sl_no", "1").put("category", "Examination").put("heading", "First ANC").put("db_id", "1")
                .put("status", "1").put("lastupdate", "2018-06-01 10:00:00"));
        final ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        type(activity, "supervisor", "secret123");
        // The screen finishes only after a complete run, so waiting on isFinishing also waits for
        // the background fetch.
        waitFor(() -> activity.isFinishing());

        assertEquals("Synchronisation: Sync complete successfully", alert());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.rows("tbl_users").length(), count("tbl_users"));
        assertEquals(server.rows("tbl_anganwadi").length(), count("tbl_anganwadi"));
        assertEquals(server.rows("question_master").length(), count("question_master"));
        TextView progress = null;
        // Keeps the last shown dialog that has the progress text view, so the final progress text
        // is read, "100.0 % Completed" after a full run.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progress = dialog.findViewById(R.id.progress_text_view) != null ? dialog.findViewById(R.id.progress_text_view) : progress;
        }
        assertEquals("100.0 % Completed", progress.getText().toString());
    }

    @Test
    public void blankFieldsOrWrongPasswordStopTheSetUp() throws Exception {
        final ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // A password of a single space is treated as blank, so the alert appears without starting
        // any background work.
        type(activity, "supervisor", " ");
        assertEquals("Authentication: Username or Password can not be blank", alert());

        type(activity, "supervisor", "wrong");
        // The prefix is spelled as the app spells it, and it tells the failure alert apart from
        // the blank-field alert still recorded.
        waitFor(() -> alert() != null && alert().startsWith("Authenitication"));
        assertEquals("Authenitication Failed: Invalid username or password", alert());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed authentication leaves either no database at all or an empty user table.
        assertTrue(!context.getDatabasePath("hmp.db").exists() || count("tbl_users") == 0);
    }

    /** As on a device, where a broadcast passes through the system: the sync's last message, "error", comes after the task's result. */
    public static class LateError extends ConfigActivity {
        /**
         * The screen's own receiver, kept so that relay can forward every message except "error"
         * to it.
         */
        BroadcastReceiver app;
        final BroadcastReceiver relay = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (!"error".equals(intent.getStringExtra("sync_message"))) {
                    // Every message except "error" reaches the screen as usual. Dropping "error"
                    // here leaves the screen to decide the outcome from the task's result alone.
                    app.onReceive(context, intent);
                }
            }
        };

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            app = receiver;
            // Only relay is registered with the system, so the screen receives broadcasts through
            // it alone.
            return super.registerReceiver(relay, filter);
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver receiver) {
            // relay is unregistered whatever receiver is passed, because the screen's own receiver
            // was never registered.
            super.unregisterReceiver(relay);
        }
    }

    @Test
    public void aFailedFetchIsShownAsFailureOnAFreeScreen() throws Exception {
        // A question without its text: the device cannot store it, so the fetch fails.
        server.add("question_master", new JSONObject().put("id", "101"));
        final ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        type(activity, "supervisor", "secret123");
        // Here the "error" message comes first: it is told, and no dialog but the alert is left over the screen.
        waitFor(() -> alert() != null && alert().startsWith("Synchronisation"));
        assertEquals("Synchronisation: Sync failed", alert());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every other dialog, including progress, must be closed, so the failure does not
            // leave the screen blocked.
            assertTrue(!dialog.isShowing() || dialog == ShadowAlertDialog.getLatestAlertDialog());
        }
        // Dismissing the alert makes alert() return null until the second run shows its own alert.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        final ConfigActivity late = Robolectric.buildActivity(LateError.class).setup().get();
        type(late, "supervisor", "secret123");
        // Waiting on finishing as well makes a wrong success end the wait at once instead of
        // timing out.
        waitFor(() -> late.isFinishing() || alert() != null && alert().startsWith("Synchronisation"));
        // Without the "error" message, the same failing fetch is reported as partial and the
        // screen stays open.
        assertEquals("Synchronisation: Sync partially completed", alert());
        assertFalse(late.isFinishing());
        assertNull(shadowOf(late).getNextStartedActivity());
    }
}
