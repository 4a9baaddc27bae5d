/*
 * Checks the home screen after the device data are in place: the user header, one card per
 * anganwadi, and the card click that opens the anganwadi hub. It also checks logout and the report
 * of high-risk mothers. Expected counts come from the server's own tables through serverCount, so
 * the asserts follow whatever rows the server holds instead of fixed numbers.
 */
package com.dallezo.hmp.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallezo.hmp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ScreenTest {

    static String texts(View row, int... ids) {
        // Joins the text of each given view id with ";" after each one, so two ids give "a;b;".
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) row.findViewById(id)).getText()).append(';');
        }
        return texts.toString();
    }

    /** Rows of a server table whose column holds the value. */
    int serverCount(String table, String column, String value) throws Exception {
        // Counts the server rows whose column equals value. optString returns "" for a missing
        // column, so such rows match only an empty value.
        JSONArray rows = server.rows(table);
        int count = 0;
        for (int i = 0; i < rows.length(); i++) {
            count += value.equals(rows.getJSONObject(i).optString(column)) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void homeShowsTheUserAndACardPerAnganwadi() throws Exception {
        loginAndFetch();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Sunita Devi;SUPERVISOR;", texts(activity.getWindow().getDecorView(), R.id.txtDisplayName, R.id.txtUserDesignation));
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        // Two cards are expected, one per anganwadi row that the device received.
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = cards.getChildAt(0);
        // The first card's enrolment figures must equal the number of server mothers and children
        // whose anganwadi_id is "1".
        assertEquals("Rampur Centre;1;" + serverCount("tbl_mother", "anganwadi_id", "1") + ";" + serverCount("tbl_child", "anganwadi_id", "1") + ";",
                texts(first, R.id.txtAgnName, R.id.txtAgnCode, R.id.txtTotalEnr, R.id.txtChildEnr));

        first.findViewById(R.id.card_view).performClick();
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnganwadiActions.class.getName(), hub.getComponent().getClassName());
        // The card passes its code and name as the extras that the attendance screen's open helper
        // also uses.
        assertEquals("1 Rampur Centre", hub.getStringExtra("com.dallezo.hmp.anganwadi_code") + " " + hub.getStringExtra("com.dallezo.hmp.anganwadi_name"));
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        loginAndFetch();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.logout);
        // Logout must start the login screen and finish home.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportListsTheHighRiskMothers() throws Exception {
        // Adds a mother flagged high risk both before and now, so that exactly one report row is
        // expected.
        server.add("tbl_mother", mother("10115001", "Radha Jena", "").put("prev_is_high_risk", "1").put("current_is_high_risk", "1"));
        // Copies the first pregnancy history through toString, so the server's existing row is
        // left untouched, then points the copy at the new mother with its own id and a high-risk
        // flag.
        server.add("tbl_pregnancy_history", new JSONObject(server.rows("tbl_pregnancy_history").getJSONObject(0).toString())
                .put("pregnancy_history_id", "10125001").put("mother_id", "10115001").put("is_high_risk", "1"));
        loginAndFetch();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.report);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RecyclerView rows = report.findViewById(R.id.report_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row shows the mother's name, her id as registration number, and the EDD kept in the
        // copied history.
        assertEquals("Radha Jena;10115001;2019-02-03;", texts(rows.getChildAt(0), R.id.mother_name_report_txt, R.id.reg_no_report_txt, R.id.edd_mother_report_txt));

        // Back on home, the user's next sync writes to the database again.
        shadowOf(home).clickMenuItem(R.id.action_sync);
        waitFor(() -> alert() != null);
        assertEquals("HMP: Sync completed successfully", alert());
    }
}
