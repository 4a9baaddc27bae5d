/*
 * Exercises the child list screen and supplies the navigation helpers the other child tests share.
 * openList goes through the centre hub to the list, card and text read a rendered row, and
 * openCard taps a row to reach the health screen. Each helper builds the next activity from the
 * intent the previous one recorded, since Robolectric starts none on its own. The test checks card
 * contents, name colours, the photo or its placeholder, the dial button and back navigation.
 */
package com.dallezo.hmp.children;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.AnganwadiActions;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.activities.ChildList;
import com.dallezo.hmp.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChildListTest extends WithServer {


    /** Opens a centre's child list from the hub's Children button. */
    static ChildList openList(String code, String name) {
        // The centre code and name go to the hub as extras, and the list later shows the same name
        // in its header.
        Intent hubIntent = new Intent().putExtra("com.dallezo.hmp.anganwadi_code", code).putExtra("com.dallezo.hmp.anganwadi_name", name);
        Activity hub = Robolectric.buildActivity(AnganwadiActions.class, hubIntent).setup().get();
        withText(hub.getWindow().getDecorView(), "Children").performClick();
        return Robolectric.buildActivity(ChildList.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    static View card(Activity list, int position) {
        RecyclerView cards = list.findViewById(R.id.child_list_recycler_view);
        // findViewHolderForAdapterPosition gives null for a row not yet bound by a layout pass, so
        // position must be an on-screen row or this throws.
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a card's info area and opens the screen it starts. */
    static ChildHealthDataCollection openCard(ChildList list, int position) {
        // Only the info area opens the health screen; the phone icon on the same card starts a
        // dial instead.
        card(list, position).findViewById(R.id.layoutChildInfo).performClick();
        return Robolectric.buildActivity(ChildHealthDataCollection.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsOpenChildrenCallsAndGoesBack() throws Exception {
        loginAndFetch();
        // Writes asha.jpg into the photos directory before the list opens, so the first card loads
        // a real picture while the second shows image_not_available.
        File photos = new File(AppConstants.photosDirectory);
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "asha.jpg"))) {
            Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ChildList list = openList("1", "Rampur Centre");
        assertEquals("Rampur Centre", text(list.getWindow().getDecorView(), R.id.userDisplayDesignationTv));
        RecyclerView cards = list.findViewById(R.id.child_list_recycler_view);
        // Both children of centre 1 are listed; ChildRecordTest shows the first one gone once its
        // record is closed.
        assertEquals(2, cards.getAdapter().getItemCount());
        View asha = card(list, 0);
        assertEquals("Asha Sethi", text(asha, R.id.txtChildName));
        assertEquals("Kamala Sethi", text(asha, R.id.txtMotherName));
        assertEquals("10150000", text(asha, R.id.txtRegNumber));
        assertEquals("01-01-2023", text(asha, R.id.txtDOB));
        // The name colour differs per child, green for the first and black for the second.
        // ChildVisitTest shows a saved visit turning it red or green.
        assertEquals(Color.GREEN, ((TextView) asha.findViewById(R.id.txtChildName)).getCurrentTextColor());
        // -1 means the drawable was not created from a resource, so the saved photo was loaded.
        assertEquals(-1, shadowOf(((ImageView) asha.findViewById(R.id.imgChildPhoto)).getDrawable()).getCreatedFromResId());
        View ravi = card(list, 1);
        assertEquals(Color.BLACK, ((TextView) ravi.findViewById(R.id.txtChildName)).getCurrentTextColor());
        assertEquals(R.drawable.image_not_available, shadowOf(((ImageView) ravi.findViewById(R.id.imgChildPhoto)).getDrawable()).getCreatedFromResId());

        asha.findViewById(R.id.imgViewPhone).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact number arrives as a tel: URI on ACTION_DIAL, which only opens the dialer.
        assertEquals(Uri.parse("tel:9437001001"), dial.getData());

        // Back starts the centre hub as a new activity, which the shadow records.
        list.onBackPressed();
        assertEquals(AnganwadiActions.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
