/*
 * Covers the first ANC visit, the basic information form, for a mother whose card shows it
 * unfilled. It also provides openAnc and alert, which the other visit tests import. Submitting is
 * refused until the LMP, the history fields, the weight and a question answer are all given.
 * Picking the LMP fills the estimated delivery date. After a good submit, the list opens again
 * with her card marked filled and red.
 */
package com.dallezo.hmp.mothers;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.MotherHealthDataCollection;
import com.dallezo.hmp.activities.MotherListClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static com.dallezo.hmp.mothers.MotherListTest.card;
import static com.dallezo.hmp.mothers.MotherListTest.openList;
import static com.dallezo.hmp.mothers.MotherListTest.otherMother;
import static com.dallezo.hmp.mothers.MotherListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstAncTest extends WithServer {

    /** Opens the ANC screen of the mother on the card that shows name, as a tap on its details does. */
    static MotherHealthDataCollection openAnc(MotherListClass list, String name) {
        // Tapping the card's details only records a started intent. That intent is then built into
        // a real activity below.
        card(list, name).findViewById(R.id.layoutMotherInfo).performClick();
        MotherHealthDataCollection anc = Robolectric.buildActivity(MotherHealthDataCollection.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Runs the main looper's posted work so the screen's data is in place before the caller
        // reads it.
        shadowOf(getMainLooper()).idle();
        return anc;
    }

    static String alert() {
        // Returns the message of the most recently shown alert dialog, which is how the app
        // reports refused submits.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void firstVisitSavesTheHistoryAndTheCardShowsItFilledAndHighRisk() throws Exception {
        server.add("tbl_mother", otherMother(server, "10115001", "Rina Das"));
        loginAndFetch();
        MotherListClass list = openList();
        assertEquals("0", text(card(list, "Rina Das"), R.id.txtisBasicFilled));
        MotherHealthDataCollection anc = openAnc(list, "Rina Das");
        View screen = anc.getWindow().getDecorView();

        anc.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", alert());

        Calendar lmp = Calendar.getInstance();
        // Sets the LMP to 100 days before today.
        lmp.add(Calendar.DAY_OF_YEAR, -100);
        screen.findViewById(R.id.etLMP).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(lmp.get(Calendar.YEAR), lmp.get(Calendar.MONTH), lmp.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The expected EDD is LMP plus 280 days, which here is 180 days from today. It is
        // formatted d/M/yyyy, with no leading zeros.
        lmp.add(Calendar.DAY_OF_YEAR, 280);
        assertEquals(new SimpleDateFormat("d/M/yyyy").format(lmp.getTime()), text(screen, R.id.etEstimatedDateofDelivery));

        anc.findViewById(R.id.imgSubmit).performClick();
        // A set LMP alone is still not enough to submit; the history fields and the weight below
        // are also required.
        assertEquals("Fill all the fields correctly", alert());
        ((EditText) screen.findViewById(R.id.etHistoryofAnyDisease)).setText("None");
        ((EditText) screen.findViewById(R.id.etPreviousDeliveryStillBirth)).setText("No");
        ((EditText) screen.findViewById(R.id.etWeight)).setText("52");

        RecyclerView questions = screen.findViewById(R.id.recycler_view_anc);
        // All 46 question rows are laid out at once, so withText can reach any of them.
        assertEquals(46, questions.getChildCount());
        ((View) withText(questions, "Anaemia").getParent()).findViewById(R.id.rdBtnYes).performClick();
        anc.findViewById(R.id.imgSubmit).performClick();

        // The submit finishes this screen and starts the list, which is rebuilt from that intent.
        assertTrue(anc.isFinishing());
        MotherListClass after = Robolectric.buildActivity(MotherListClass.class, shadowOf(anc).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("1", text(card(after, "Rina Das"), R.id.txtisBasicFilled));
        // 0xffff5252 is the background colour the list gives a high-risk mother's card.
        assertEquals(0xffff5252, ((CardView) card(after, "Rina Das")).getCardBackgroundColor().getDefaultColor());
    }
}
