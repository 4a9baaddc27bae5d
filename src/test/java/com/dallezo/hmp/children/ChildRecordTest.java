/*
 * Checks the health screen reached from a filled card, and the flow that closes a child's record.
 * The first test reads the basic details and the three workers back and expects the submit button
 * hidden on that view. The second opens the close form and shows which detail blocks each outcome
 * reveals. It then fills a death outcome and submits, after which the closed child no longer
 * appears in its centre's list.
 */
package com.dallezo.hmp.children;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.activities.ChildList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ChildRecordTest extends WithServer {

    @Test
    public void filledCardShowsBasicInfoAndWorkers() throws Exception {
        loginAndFetch();
        View view = ChildListTest.openCard(ChildListTest.openList("1", "Rampur Centre"), 0).getWindow().getDecorView();
        assertEquals("10150000", ChildListTest.text(view, R.id.txtChildID));
        assertEquals("Asha Sethi", ChildListTest.text(view, R.id.txtChildName));
        assertEquals("Ramesh Sethi", ChildListTest.text(view, R.id.txtFatherName));
        assertEquals("Hospital", ChildListTest.text(view, R.id.txtBirthPlace));
        assertEquals("Balianta CHC", ChildListTest.text(view, R.id.txtBirthPlaceDetails));
        // Each worker shows as name and phone joined by a double slash.
        assertEquals("Lata Behera//9437000011", ChildListTest.text(view, R.id.txtASHA));
        assertEquals("Meena Kumari//9437000012", ChildListTest.text(view, R.id.txtAWW));
        assertEquals("Rekha Nayak//9437000013", ChildListTest.text(view, R.id.txtANM));
        assertEquals(View.GONE, view.findViewById(R.id.imgSubmit).getVisibility());
    }

    @Test
    public void closedRecordLeavesTheList() throws Exception {
        loginAndFetch();
        ChildHealthDataCollection screen = ChildListTest.openCard(ChildListTest.openList("1", "Rampur Centre"), 0);
        screen.findViewById(R.id.btnChildCloseRecord).performClick();
        idleMainLooper();
        screen.findViewById(R.id.imgSubmit).performClick();
        // An empty close form gives the generic fill alert.
        assertEquals("Fill all the fields correctly", ChildVisitTest.alert());

        Spinner outcome = screen.findViewById(R.id.spinOutcome);
        // Outcome position 2 shows the other-case block and hides the place of death. Position 1
        // hides the other-case block, and with place of death at position 2 the institution name
        // field appears.
        outcome.setSelection(2);
        idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ltOthersCase).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ltPlaceofDeath).getVisibility());
        outcome.setSelection(1);
        ((Spinner) screen.findViewById(R.id.spinPlaceofDeath)).setSelection(2);
        // Idled once after both selections, so every listener they queued has run before the
        // visibility checks.
        idleMainLooper();
        assertEquals(View.GONE, screen.findViewById(R.id.ltOthersCase).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ltInstitutionName).getVisibility());
        ChildVisitTest.type(screen.getWindow().getDecorView(), R.id.etCauseofDeath, "Pneumonia");
        ChildVisitTest.type(screen.getWindow().getDecorView(), R.id.etInstitutionName, "District Hospital");
        ChildVisitTest.type(screen.getWindow().getDecorView(), R.id.etRemark, "Referred late");
        screen.findViewById(R.id.etDateofOutcome).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the field reads 10/1/2025.
        picker.updateDate(2025, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals("10/1/2025", ((EditText) screen.findViewById(R.id.etDateofOutcome)).getText().toString());

        screen.findViewById(R.id.imgSubmit).performClick();
        // Submitting the closed record starts the list, which is built from that intent to inspect
        // what remains.
        ChildList list = Robolectric.buildActivity(ChildList.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView cards = list.findViewById(R.id.child_list_recycler_view);
        // Only the second child is left, so a closed record drops off the list.
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("Ravi Sethi", ChildListTest.text(ChildListTest.card(list, 0), R.id.txtChildName));
    }
}
