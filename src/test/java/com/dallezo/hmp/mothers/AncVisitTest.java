/*
 * Drives the antenatal visit screens of MotherHealthDataCollection against the stub server from
 * WithServer. Each test seeds server rows, logs in and fetches, opens a mother's ANC screen
 * through the list, and answers or edits a visit. It then checks what the screen shows and what
 * tbl_anc holds on the device. The static helpers build server visit rows, read stored visits as
 * one delimited string, and fill the question rows of a form. Other tests in this package import
 * them. loginAndFetch must run before any screen opens, because the list and its screens read the
 * fetched data.
 */
package com.dallezo.hmp.mothers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.EditVhndActivity;
import com.dallezo.hmp.activities.MotherHealthDataCollection;
import com.dallezo.hmp.activities.MotherListClass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.dallezo.hmp.mothers.FirstAncTest.alert;
import static com.dallezo.hmp.mothers.FirstAncTest.openAnc;
import static com.dallezo.hmp.mothers.MotherListTest.openList;
import static com.dallezo.hmp.mothers.MotherListTest.openProfile;
import static com.dallezo.hmp.mothers.MotherListTest.otherMother;
import static com.dallezo.hmp.mothers.MotherListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AncVisitTest extends WithServer {

    /** A visit of Kamala Sethi's open pregnancy as the server holds it. */
    static JSONObject visit(String no, String hb, String createdOn) throws Exception {
        // The pregnancy and mother ids point at the seed mother, so only the visit number, the Hb
        // and the timestamp vary between calls. createdOn is used for the visit date, the visit
        // time and the created_on field alike, while danger signs and high risk are always "1".
        return new JSONObject().put("id", "1").put("pregnancy_id", "10125000").put("anc_mother_id", "10115000")
                .put("anc_date_of_visit", createdOn).put("anc_time_of_visit", createdOn).put("anc_vaginal_bleeding", "0")
                .put("anc_hb_less", hb).put("anc_hbp_systolic", "120").put("anc_hbp_diastolic", "80").put("anc_protienuria", "0")
                .put("anc_oedema_swelling", "0").put("anc_danger_signs", "1").put("anc_is_high_risk", "1").put("anc_weight", "50")
                .put("anc_no", no).put("is_vhnd", "1").put("supervisor_id", "101").put("anc_status", "1").put("anc_created_by", "101")
                .put("anc_created_on", createdOn).put("anc_user_ip", "seed").put("anc_last_updated_by", "101")
                .put("anc_last_updated_date", "2018-07-01 10:00:00");
    }

    /** The visits stored on the device: anc_no|is_vhnd|Hb|systolic|diastolic|high risk|ultrasound|remarks; */
    static String storedVisits(Context context) {
        // Reads the file directly and read-only, so the check does not depend on the app's store.
        // ORDER BY anc_no keeps the rows in visit order.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("hmp.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT anc_no,is_vhnd,anc_hb_less,anc_hbp_systolic,anc_hbp_diastolic,anc_is_high_risk,anc_ultra_sound,anc_remarks FROM tbl_anc ORDER BY anc_no", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Every column is followed by "|" except the last, which gets ";". Two rows
                // therefore read "1|...;2|...;". A SQL NULL comes back from getString as a null
                // String and is appended as "null", while an empty value adds nothing between its
                // separators.
                rows.append(c.getString(i)).append(i < c.getColumnCount() - 1 ? "|" : ";");
            }
        }
        c.close();
        db.close();
        return rows.toString();
    }

    /** The row of a question list that shows question. */
    static View row(RecyclerView questions, String question) {
        // The view that shows the question text sits directly in its row, so the row's own fields
        // are looked up under this parent.
        return (View) withText(questions, question).getParent();
    }

    /** Answers the visit form on screen: Hb, blood pressure, weight and the ultrasound (with remarks when ABNORMAL). */
    static void answer(MotherHealthDataCollection anc, int list, String hb, String bp, String ultrasound, String remarks) {
        RecyclerView questions = anc.findViewById(list);
        ((EditText) row(questions, "Hb (gm%)").findViewById(R.id.etQuestionTextField)).setText(hb);
        ((EditText) row(questions, "Blood pressure (systolic/diastolic)").findViewById(R.id.etQuestionTextField)).setText(bp);
        ((EditText) row(questions, "Weight (kg)").findViewById(R.id.etQuestionTextField)).setText("50");
        View sound = row(questions, "Ultrasound");
        ((Spinner) sound.findViewById(R.id.vhnd_spinnerANM)).setSelection(ultrasound.equals("ABNORMAL") ? 1 : 0);
        // Lets the spinner's selection callback run before the remarks field is filled, because
        // the remarks belong to the ABNORMAL case.
        shadowOf(getMainLooper()).idle();
        ((EditText) sound.findViewById(R.id.etabnormalRemarks)).setText(remarks);
    }

    @Test
    public void filledBasicInfoOpensOnHerDetailsAndHerLastVisits() throws Exception {
        // Visit 2 is created later and carries the lower Hb, 9.5.
        server.add("tbl_anc", visit("1", "10.5", "1528000000"));
        server.add("tbl_anc", visit("2", "9.5", "1530000000"));
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        View screen = anc.getWindow().getDecorView();
        assertEquals("Kamala Sethi", text(screen, R.id.txtMotherName));
        assertEquals("Lata Behera//9437000011", text(screen, R.id.txtASHA));
        assertEquals("Rekha Nayak//9437000013", text(screen, R.id.txtANM));
        // Two stored visits make the second visit tab visible and leave the third hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvVhnd2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvVhnd3).getVisibility());
        // The screen opens on the later visit (Hb 9.5). Tapping tvVhnd2 then switches it to the
        // other visit, whose Hb is 10.5.
        assertEquals("9.5", text(screen, R.id.txtHBLess));
        assertEquals("Yes", text(screen, R.id.txtDangerSigns));
        screen.findViewById(R.id.tvVhnd2).performClick();
        assertEquals("10.5", text(screen, R.id.txtHBLess));
    }

    @Test
    public void anLmpThatIsNoDateLeavesTheLmpFieldsEmpty() throws Exception {
        // Blanks the seed pregnancy's LMP on the server. Both the ANC screen and the profile must
        // then show an empty LMP rather than fail or show a made-up date.
        server.rows("tbl_pregnancy_history").getJSONObject(0).put("lmp", "");
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        assertEquals("", text(anc.getWindow().getDecorView(), R.id.txtLMP));
        assertEquals("", text(openProfile(openList(), "Kamala Sethi").getWindow().getDecorView(), R.id.txtLMP));
    }

    @Test
    public void vhndVisitIsSavedAsTheNextVisitWithItsRisk() throws Exception {
        // Rina Das is a copy of the seed mother whose basic info shows as unfilled, so her visit
        // tab must refuse to open its form.
        server.add("tbl_mother", otherMother(server, "10115001", "Rina Das"));
        loginAndFetch();
        MotherHealthDataCollection unfilled = openAnc(openList(), "Rina Das");
        unfilled.findViewById(R.id.layoutSecondANC).performClick();
        assertEquals("Fill basic info", alert());

        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        anc.findViewById(R.id.layoutSecondANC).performClick();
        shadowOf(getMainLooper()).idle();
        // "1l" uses a letter l, so the Hb is not a number. The submit is rejected and tbl_anc
        // stays empty.
        answer(anc, R.id.fragment_second_recycler_view, "1l", "120/80", "NORMAL", "");
        anc.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", alert());
        assertEquals("", storedVisits(context));

        // Hb 11 with 120/80 is stored as visit 1 with high risk 0. The ABNORMAL ultrasound keeps
        // its remarks.
        answer(anc, R.id.fragment_second_recycler_view, "11", "120/80", "ABNORMAL", "Low placenta");
        anc.findViewById(R.id.imgSubmit).performClick();
        // A saved visit sends the user back to the list, yet the same activity instance is reused
        // below to enter the next visit.
        assertEquals(MotherListClass.class.getName(), shadowOf(anc).getNextStartedActivity().getComponent().getClassName());
        // Hb 8 on the same form becomes visit 2 and is stored with high risk 1, while the NORMAL
        // ultrasound leaves the remarks empty.
        answer(anc, R.id.fragment_second_recycler_view, "8", "120/80", "NORMAL", "");
        anc.findViewById(R.id.imgSubmit).performClick();
        // Trace: visit 1 is 11, 120/80, risk 0, ABNORMAL, "Low placenta"; visit 2 is 8, 120/80,
        // risk 1, NORMAL, with empty remarks. Both have is_vhnd 1.
        assertEquals("1|1|11|120|80|0|ABNORMAL|Low placenta;2|1|8|120|80|1|NORMAL|;", storedVisits(context));
    }

    @Test
    public void nonVhndVisitWithALowHbIsSavedHighRisk() throws Exception {
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        // The third tab's form uses R.id.recycler_view and stores its visit with is_vhnd 0, unlike
        // the second tab.
        anc.findViewById(R.id.layoutThirdANC).performClick();
        shadowOf(getMainLooper()).idle();
        answer(anc, R.id.recycler_view, "7", "120/80", "NORMAL", "");
        anc.findViewById(R.id.imgSubmit).performClick();
        // Hb 7 alone makes the visit high risk here, since the pressure 120/80 is the same as in
        // the low-risk case.
        assertEquals("1|0|7|120|80|1|NORMAL|;", storedVisits(context));
    }

    @Test
    public void vhndVisitWithAnEmptyDiastolicIsSavedHighRiskByItsSystolic() throws Exception {
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        anc.findViewById(R.id.layoutSecondANC).performClick();
        shadowOf(getMainLooper()).idle();
        // "150/" leaves the diastolic empty. It is stored as an empty value, and the visit is
        // still marked high risk from the systolic 150.
        answer(anc, R.id.fragment_second_recycler_view, "11", "150/", "NORMAL", "");
        anc.findViewById(R.id.imgSubmit).performClick();
        assertEquals("1|1|11|150||1|NORMAL|;", storedVisits(context));
    }

    @Test
    public void dangerSignsTabShowsItsSixSignsAsYesNoRowsUnderTheirPart() throws Exception {
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        anc.findViewById(R.id.layoutFourthANC).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView signs = anc.findViewById(R.id.recycler_view);
        // All six sign rows are laid out at once. The first of them carries the "Part E" heading.
        assertEquals(6, signs.getChildCount());
        assertEquals("Part E", text(signs.getChildAt(0), R.id.lblCategoryTitle));
        assertNotNull(row(signs, "Protienuria - >1+").findViewById(R.id.rdBtnYes));
    }

    @Test
    public void editButtonUpdatesTheLastVisit() throws Exception {
        server.add("tbl_anc", visit("1", "9.5", "1530000000"));
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        anc.findViewById(R.id.vhnd_edit_btn).performClick();
        // The edit screen is built from the intent that the edit button started, so it receives
        // the same extras the app would pass.
        EditVhndActivity edit = Robolectric.buildActivity(EditVhndActivity.class, shadowOf(anc).getNextStartedActivity()).setup().get();
        // The stored pressure is shown back as systolic and diastolic joined by "/".
        assertEquals("120/80", text(edit.getWindow().getDecorView(), R.id.high_blood_pressure_ed_txt));
        ((EditText) edit.findViewById(R.id.anemia_qstn_ed_txt)).setText("10.5");
        ((EditText) edit.findViewById(R.id.high_blood_pressure_ed_txt)).setText("130-85");
        // "130-85" lacks the "/" separator, so saving is refused with a toast and nothing is
        // written.
        shadowOf(edit).clickMenuItem(R.id.vhnd_edit_toolbar_icon);
        assertEquals("Please Input Data Correctly", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.high_blood_pressure_ed_txt)).setText("130/85");
        shadowOf(edit).clickMenuItem(R.id.vhnd_edit_toolbar_icon);
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        // A successful update reopens the ANC screen and finishes the edit screen.
        assertEquals(MotherHealthDataCollection.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(edit.isFinishing());
        // Only the Hb and the split pressure (130, 85) change. is_vhnd and high risk stay 1 from
        // the seeded visit, and that visit's unset ultrasound and remarks read NOT DONE and a SQL
        // NULL.
        assertEquals("1|1|10.5|130|85|1|NOT DONE|null;", storedVisits(context));
    }
}
