/*
 * Checks the AnganwadiActions hub in Robolectric. Opened with a centre's code and name, it shows
 * the name, starts Attendance, ChildList or MotherListClass from the matching button while
 * forwarding both extras, and on back starts MainActivity and finishes. Each button is tried on a
 * freshly built hub, so the started activity read after a click is always the one that click
 * caused.
 */
package com.dallezo.hmp.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallezo.hmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnganwadiActionsTest {

    /**
     * Depth-first search for a Button whose text equals the label exactly; it returns null when
     * none matches, so a renamed button makes the click line throw NullPointerException.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static AnganwadiActions openHub() {
        // The extras AnganwadiListAdapter puts: the card's TextView texts, as CharSequence.
        Intent card = new Intent(RuntimeEnvironment.getApplication(), AnganwadiActions.class)
                .putExtra("com.dallezo.hmp.anganwadi_code", (CharSequence) "1")
                .putExtra("com.dallezo.hmp.anganwadi_name", (CharSequence) "Rampur Centre");
        return Robolectric.buildActivity(AnganwadiActions.class, card).setup().get();
    }

    @Test
    public void hubShowsCentreOpensItsScreensAndGoesBackHome() {
        // Each row pairs a button label with the activity class it must start.
        String[][] buttons = {{"Attendance", Attendance.class.getName()}, {"Children", ChildList.class.getName()},
                {"Mothers", MotherListClass.class.getName()}};
        for (String[] b : buttons) {
            AnganwadiActions hub = openHub();
            assertEquals("Rampur Centre", ((TextView) hub.findViewById(R.id.userDisplayDesignationTv)).getText().toString());
            button(hub.getWindow().getDecorView(), b[0]).performClick();
            // Robolectric records started activities; this takes the oldest recorded intent.
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(b[1], next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("com.dallezo.hmp.anganwadi_code"));
            assertEquals("Rampur Centre", next.getStringExtra("com.dallezo.hmp.anganwadi_name"));
        }

        AnganwadiActions hub = openHub();
        // Called directly rather than through a key event.
        hub.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }
}
