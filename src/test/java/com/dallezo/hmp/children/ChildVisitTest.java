/*
 * Covers visits recorded on a child's health screen: the birth-information form, and the VHND and
 * non-VHND growth tabs that ask height, weight and MUAC in question rows. Each test submits once
 * with one bad value and checks the alert and the red field. It then corrects the value, submits
 * again, and rebuilds the list from the started intent to check the card. Finally it uses pushed
 * to sync and fetch the row the server received. The static helpers are shared by the other child
 * tests.
 */
package com.dallezo.hmp.children;

import android.support.v7.widget.RecyclerView;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.activities.ChildList;
import com.dallezo.hmp.sync.SyncUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmpserver.HmpServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ChildVisitTest extends WithServer {

    /**
     * Searches from a root view rather than an activity, so callers pass the window's decor view.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String alert() {
        // Reads the most recent alert dialog's message as a String, so tests compare it with a
        // literal.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Pushes the device's changes to the stand-in and gives the row of its table whose column holds the value. */
    static JSONObject pushed(Context context, HmpServerStub server, String table, String column, String value) throws Exception {
        // The sync must report success before the server's rows are read.
        assertTrue(SyncUtils.executeSyncProcess(context));
        JSONArray rows = server.rows(table);
        for (int i = 0; i < rows.length(); i++) {
            // optString turns any stored value into text, so a numeric anc_no still matches 2. The
            // first match wins, so the value should pick out one row.
            if (rows.getJSONObject(i).optString(column).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        // A missing row fails the test, naming the table, column and value.
        throw new AssertionError("no " + table + " row with " + column + "=" + value);
    }

    @Test
    public void birthInfoIsSavedAndTheCardShowsItFilled() throws Exception {
        loginAndFetch();
        ChildList list = ChildListTest.openList("1", "Rampur Centre");
        // The second card shows 0 before its birth information is saved and 1 afterwards.
        assertEquals("0", ChildListTest.text(ChildListTest.card(list, 1), R.id.txtisBasicFilled));
        ChildHealthDataCollection screen = ChildListTest.openCard(list, 1);
        View form = screen.getWindow().getDecorView();
        // The three worker spinners come preselected, and the saved row carries the chosen
        // worker's aww_id.
        assertEquals("Meena Kumari", ((Spinner) screen.findViewById(R.id.spinAWW)).getSelectedItem());
        assertEquals("Rekha Nayak", ((Spinner) screen.findViewById(R.id.spinnerANM)).getSelectedItem());
        assertEquals("Lata Behera", ((Spinner) screen.findViewById(R.id.spinASHA)).getSelectedItem());
        ((Spinner) screen.findViewById(R.id.spinBirthPlace)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinBirthType)).setSelection(1);
        // Position 1 of the birth place and birth type spinners is saved as Home and Cesarian, as
        // the pushed row shows.
        type(form, R.id.etBirthPlaceDetails, "Rampur");
        type(form, R.id.etAnyDisease, "None");
        type(form, R.id.etHeight, "49");
        // A unit after the number makes the weight invalid; that alone blocks the first submit and
        // turns the field red.
        type(form, R.id.etWeight, "2.9kg");
        screen.findViewById(R.id.child_sam_rdBtnNo).performClick();

        screen.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", alert());
        assertEquals(R.drawable.et_design_red, shadowOf(screen.findViewById(R.id.etWeight).getBackground()).getCreatedFromResId());

        type(form, R.id.etWeight, "2.9");
        screen.findViewById(R.id.imgSubmit).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("1", ChildListTest.text(ChildListTest.card(listAfter(screen), 1), R.id.txtisBasicFilled));
        JSONObject saved = pushed(context, server, "tbl_child_birth_info", "birth_place", "Home");
        assertEquals("Cesarian", saved.getString("birth_type"));
        assertEquals("0", saved.getString("suw"));
        assertEquals("202", saved.getString("aww_id"));
    }

    /** Opens Ravi (born 400 days ago on the server's record: 13 months; one visit on record) on a growth tab and types height, weight and MUAC. */
    ChildHealthDataCollection growthTab(int tab, String height, String weight, String muac) throws Exception {
        // Sets date_of_birth as a string of epoch seconds: the current milliseconds divided by
        // 1000, minus 400 times 86400. The age is thus fixed relative to the run's clock. This
        // must come before loginAndFetch so the fetched copy carries it.
        server.rows("tbl_child").getJSONObject(1).put("date_of_birth", System.currentTimeMillis() / 1000 - 400 * 86400L + "");
        loginAndFetch();
        ChildHealthDataCollection screen = ChildListTest.openCard(ChildListTest.openList("1", "Rampur Centre"), 1);
        screen.findViewById(tab).performClick();
        idleMainLooper();
        // The first three question rows take height, weight and MUAC, in that order.
        String[] answers = {height, weight, muac};
        for (int i = 0; i < 3; i++) {
            row(screen, i).setText(answers[i]);
        }
        return screen;
    }

    static EditText row(ChildHealthDataCollection screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.fragment_second_recycler_view);
        // Every question row's field shares etQuestionTextField, so the row is first found by
        // adapter position.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.etQuestionTextField);
    }

    static ChildList listAfter(ChildHealthDataCollection screen) {
        // Takes the screen's next started activity, so call this only after a successful submit.
        return Robolectric.buildActivity(ChildList.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void vhndVisitSavesTheNextVisitAndTheRedZone() throws Exception {
        // 7,2 uses a comma as the decimal mark, which the weight check rejects.
        ChildHealthDataCollection screen = growthTab(R.id.layoutVHND, "74", "7,2", "12");
        RecyclerView rows = screen.findViewById(R.id.fragment_second_recycler_view);
        // Row 3 is a yes/no question; Yes is saved as anc_oedema_swelling 1.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rdBtnYes).performClick();
        screen.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", alert());
        assertEquals(R.drawable.et_design_red, shadowOf(row(screen, 1).getBackground()).getCreatedFromResId());

        row(screen, 1).setText("7.2");
        screen.findViewById(R.id.imgSubmit).performClick();
        // After saving, the MUAC row shows the typed 12 as 12.0.
        assertEquals("12.0", row(screen, 2).getText().toString());
        // This red name matches anc_is_high_risk 1 in the pushed row; the green name in the
        // non-VHND test matches 3.
        assertEquals(Color.RED, ((TextView) ChildListTest.card(listAfter(screen), 1).findViewById(R.id.txtChildName)).getCurrentTextColor());
        // The new visit is anc_no 2, the one after the visit already on record.
        JSONObject visit = pushed(context, server, "tbl_child_anc", "anc_no", "2");
        assertEquals("1", visit.getString("is_vhnd"));
        assertEquals("1", visit.getString("anc_is_high_risk"));
        assertEquals("1", visit.getString("anc_oedema_swelling"));
        assertEquals("74", visit.getString("anc_height"));
    }

    @Test
    public void nonVhndVisitTakesWholeMuacAndSavesTheGreenZone() throws Exception {
        // On this tab a MUAC of 12.5 is refused and 12 is accepted.
        ChildHealthDataCollection screen = growthTab(R.id.layoutNonVHND, "75", "9.0", "12.5");
        screen.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", alert());
        assertEquals(R.drawable.et_design_red, shadowOf(row(screen, 2).getBackground()).getCreatedFromResId());

        row(screen, 2).setText("12");
        screen.findViewById(R.id.imgSubmit).performClick();
        assertEquals(Color.GREEN, ((TextView) ChildListTest.card(listAfter(screen), 1).findViewById(R.id.txtChildName)).getCurrentTextColor());
        JSONObject visit = pushed(context, server, "tbl_child_anc", "anc_no", "2");
        // is_vhnd records which tab saved the visit: 0 here, 1 from the VHND tab.
        assertEquals("0", visit.getString("is_vhnd"));
        assertEquals("3", visit.getString("anc_is_high_risk"));
        assertEquals("0", visit.getString("anc_oedema_swelling"));
    }
}
