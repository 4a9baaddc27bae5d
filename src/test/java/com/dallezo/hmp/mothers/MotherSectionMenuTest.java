/*
 * Drives the mother section menu under Robolectric after loginAndFetch from WithServer. It checks
 * that the grid shows five cells in a fixed order and that clicking each cell starts the matching
 * activity. Each checkup screen is then built from the intent that was started, and must list its
 * questions under the expected part heading, with an rdBtnYes view on the first question row. The
 * four arrays are indexed by cell position, so adding a menu entry means extending all four
 * together.
 */
package com.dallezo.hmp.mothers;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.dallezo.hmp.FirstCheckupQuestions;
import com.dallezo.hmp.FourthCheckupQuestions;
import com.dallezo.hmp.MotherSectionMenu;
import com.dallezo.hmp.R;
import com.dallezo.hmp.SecondCheckupQuestions;
import com.dallezo.hmp.ThirdCheckupQuestions;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.MotherProfileEnty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static com.dallezo.hmp.mothers.MotherListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotherSectionMenuTest extends WithServer {

    @Test
    @SuppressWarnings("unchecked")
    public void menuCellsOpenTheProfileFormAndTheCheckupListsUnderTheirParts() throws Exception {
        loginAndFetch();
        MotherSectionMenu menu = Robolectric.buildActivity(MotherSectionMenu.class, new Intent(context, MotherSectionMenu.class)).setup().get();
        // Drains the main looper so any work posted during setup has run before the grid's
        // children are counted.
        shadowOf(getMainLooper()).idle();
        GridView grid = menu.findViewById(R.id.grid_view);
        String[] titles = {"Update Profile", "First ANC", "Second ANC", "Third ANC", "Fourth ANC"};
        Class<?>[] screens = {MotherProfileEnty.class, FirstCheckupQuestions.class, SecondCheckupQuestions.class, ThirdCheckupQuestions.class, FourthCheckupQuestions.class};
        // Index 0 is the profile form, which has no question list, so its part and count are
        // placeholders that the loop never reads because of the cell > 0 check.
        String[] parts = {null, "Part A", "Part D", "Part E", "Part F"};
        int[] questions = {0, 23, 6, 6, 6};
        assertEquals(5, grid.getChildCount());
        for (int cell = 0; cell < 5; cell++) {
            assertEquals(titles[cell], text(grid.getChildAt(cell), R.id.menu_icon_text));
            grid.performItemClick(grid.getChildAt(cell), cell, 0);
            // Takes the intent the click actually started, so the next screen receives exactly the
            // extras the menu passed rather than a fresh intent.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[cell].getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[cell], next).setup().get();
            shadowOf(getMainLooper()).idle();
            if (cell > 0) {
                RecyclerView list = screen.findViewById(R.id.recycler_view);
                assertEquals(questions[cell], list.getAdapter().getItemCount());
                // Child 0 of the list is the part heading row and child 1 the first question row.
                assertEquals(parts[cell], text(list.getChildAt(0), R.id.lblCategoryTitle));
                assertNotNull(list.getChildAt(1).findViewById(R.id.rdBtnYes));
            }
        }
    }
}
