/*
 * Closes a mother's record from her ANC screen. A submit with nothing filled is refused. Each
 * outcome choice must show only its own field group along with the remark. A closing date plus a
 * remark then closes the record, and the closed mother no longer appears on the list.
 */
package com.dallezo.hmp.mothers;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.MotherHealthDataCollection;
import com.dallezo.hmp.activities.MotherListClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static com.dallezo.hmp.mothers.FirstAncTest.alert;
import static com.dallezo.hmp.mothers.FirstAncTest.openAnc;
import static com.dallezo.hmp.mothers.MotherListTest.card;
import static com.dallezo.hmp.mothers.MotherListTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotherRecordTest extends WithServer {

    @Test
    public void closeRecordShowsEachOutcomesFieldsAndTheClosedMotherLeavesTheList() throws Exception {
        loginAndFetch();
        MotherHealthDataCollection anc = openAnc(openList(), "Kamala Sethi");
        anc.findViewById(R.id.btnCloseRecord).performClick();
        shadowOf(getMainLooper()).idle();
        anc.findViewById(R.id.imgSubmit).performClick();
        assertEquals("Fill all the fields correctly", alert());

        // Outcomes 1-4 (DELIVERED, ABORTION, MATERNAL_DEATH, MIGRATION_OUT): the delivery, abortion and death fields
        int[] ownFields = {R.id.ltDeliveryType, R.id.ltAbortiontype, R.id.ltCauseofDeath};
        Spinner outcome = anc.findViewById(R.id.spinOutcome);
        // Positions 1 to 3 each map to one field group. Position 4, migration out, matches none of
        // them, so all three groups are hidden.
        for (int position = 1; position <= 4; position++) {
            outcome.setSelection(position);
            shadowOf(getMainLooper()).idle();
            for (int field = 0; field < ownFields.length; field++) {
                // Trace: position 2 is ABORTION, so only index 1, the abortion type, is visible,
                // while delivery type and cause of death are gone.
                assertEquals(field == position - 1 ? View.VISIBLE : View.GONE, anc.findViewById(ownFields[field]).getVisibility());
            }
            assertEquals(View.VISIBLE, anc.findViewById(R.id.ltRemark).getVisibility());
        }

        anc.findViewById(R.id.etDateofOutcome).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ((EditText) anc.findViewById(R.id.etRemark)).setText("Moved to Puri");
        // The outcome is still position 4 from the loop, so the record closes as migration out
        // with the remark "Moved to Puri".
        anc.findViewById(R.id.imgSubmit).performClick();
        MotherListClass list = Robolectric.buildActivity(MotherListClass.class, shadowOf(anc).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        // card gives null because no laid-out card shows her name any more.
        assertNull(card(list, "Kamala Sethi"));
    }
}
