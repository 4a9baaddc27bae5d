/*
 * Checks the immunization tab of a child's health screen. Submitting with nothing ticked is
 * refused, and a ticked vaccine is saved. On reopening, that vaccine shows with today's date,
 * checked and locked. The immunizationTab helper idles the looper after switching tabs so the
 * vaccine checkboxes exist before a test reads them.
 */
package com.dallezo.hmp.children;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.activities.ChildList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ChildImmunizationTest extends WithServer {

    /** Opens Asha's card on the immunization tab. */
    static ChildHealthDataCollection immunizationTab(ChildList list) {
        ChildHealthDataCollection screen = ChildListTest.openCard(list, 0);
        screen.findViewById(R.id.layoutImmunization).performClick();
        idleMainLooper();
        return screen;
    }

    @Test
    public void tickedVaccinesAreSavedAndShowAsGiven() throws Exception {
        loginAndFetch();
        ChildHealthDataCollection screen = immunizationTab(ChildListTest.openList("1", "Rampur Centre"));
        LinearLayout vaccines = screen.findViewById(R.id.immunizationLayout);
        // The first duration lists two vaccines, one checkbox each, in order.
        assertEquals(2, vaccines.getChildCount());
        CheckBox bcg = (CheckBox) vaccines.getChildAt(0);
        assertEquals("BCG", bcg.getText().toString());
        screen.findViewById(R.id.imgSubmit).performClick();
        // With nothing ticked, the alert says Nothing to save instead of the generic field error.
        assertEquals("Nothing to save", ChildVisitTest.alert());

        bcg.performClick();
        screen.findViewById(R.id.imgSubmit).performClick();
        // A save finishes the screen and starts the list, which is rebuilt to reopen the card.
        assertTrue(screen.isFinishing());
        ChildList list = Robolectric.buildActivity(ChildList.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        screen = immunizationTab(list);
        vaccines = screen.findViewById(R.id.immunizationLayout);
        bcg = (CheckBox) vaccines.getChildAt(0);
        // The label gains today's date in yyyy-MM-dd with this exact spacing, so the expected text
        // follows the run's clock.
        assertEquals("BCG ( " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ") ", bcg.getText().toString());
        assertTrue(bcg.isChecked());
        // A given vaccine stays ticked but is disabled, so it cannot be unticked.
        assertFalse(bcg.isEnabled());
        assertFalse(((CheckBox) vaccines.getChildAt(1)).isChecked());

        ((Spinner) screen.findViewById(R.id.spinDuration)).setSelection(1);
        // Choosing the second duration refills the same layout, so its first checkbox now reads
        // OPV-1.
        idleMainLooper();
        assertEquals("OPV-1", ((CheckBox) vaccines.getChildAt(0)).getText().toString());
    }
}
