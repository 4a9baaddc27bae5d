/*
 * Tests the mother list of one anganwadi centre, opened through AnganwadiActions' Mothers button,
 * and the screens it leads to: the dialer, the registration form and the profile with its camera.
 * The helpers otherMother, openList, card, text, openProfile and capture are also imported by the
 * other test classes in this package. Every started activity is checked through the intent it
 * recorded and then built from that intent. The photo tests register a fake camera app, write the
 * captured file themselves and feed back an OK result. Because the app finishes saving later, they
 * poll the main looper until the button text or an alert appears.
 */
package com.dallezo.hmp.mothers;

import android.content.Intent;
import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.provider.MediaStore;
import android.widget.Button;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.AnganwadiActions;
import com.dallezo.hmp.activities.MotherListClass;
import com.dallezo.hmp.activities.MotherProfileEdit;
import com.dallezo.hmp.activities.MotherProfileEnty;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONObject;
import hmpserver.HmpServerStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MotherListTest extends WithServer {


    /** Copies the seed mother under another id and name, as a mother entered on the server. */
    static JSONObject otherMother(HmpServerStub server, String id, String name) throws Exception {
        // Round-tripping through toString makes a new JSONObject, so the puts below leave the
        // server's seed row unchanged.
        return new JSONObject(server.rows("tbl_mother").getJSONObject(0).toString())
                .put("id", id).put("registration_no", id).put("mother_name", name);
    }

    /** Opens the mother list of Rampur Centre with the hub's Mothers button. */
    static MotherListClass openList() {
        // Centre code "1" is what the registration intent later carries as anganwadiId, and the
        // list header shows the centre name.
        Intent hub = new Intent(RuntimeEnvironment.getApplication(), AnganwadiActions.class)
                .putExtra("com.dallezo.hmp.anganwadi_code", "1").putExtra("com.dallezo.hmp.anganwadi_name", "Rampur Centre");
        AnganwadiActions actions = Robolectric.buildActivity(AnganwadiActions.class, hub).setup().get();
        withText(actions.getWindow().getDecorView(), "Mothers").performClick();
        // The list is built from the intent that the Mothers button started, and idling lets it
        // load its cards.
        MotherListClass list = Robolectric.buildActivity(MotherListClass.class, shadowOf(actions).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /** The card of the list that shows name. */
    static View card(MotherListClass list, String name) {
        RecyclerView cards = list.findViewById(R.id.mother_list_recycler_view);
        // Only the cards the RecyclerView has laid out are searched. The result is null when no
        // card shows the name, which MotherRecordTest relies on to see a mother leave the list.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (withText(cards.getChildAt(i), name) != null) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsOneCardPerOpenMotherAndAHighRiskOneInRed() throws Exception {
        // Rina Das is the seed mother under a new id, now marked high risk, so she should appear
        // as a red card next to Kamala Sethi.
        server.add("tbl_mother", otherMother(server, "10115001", "Rina Das").put("current_is_high_risk", "1"));
        loginAndFetch();
        MotherListClass list = openList();

        assertEquals("Rampur Centre", ((TextView) list.findViewById(R.id.userDisplayDesignationTv)).getText().toString());
        // Two cards: the seed mother and Rina Das.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.mother_list_recycler_view)).getChildCount());
        View kamala = card(list, "Kamala Sethi");
        assertEquals("10115000", text(kamala, R.id.txtRegNumber));
        assertEquals("Rampur", text(kamala, R.id.txtAddress));
        assertEquals("9437001001", text(kamala, R.id.txtPhoneNumber));
        assertEquals("1", text(kamala, R.id.txtGravida));
        assertNotEquals("0 Weeks", text(kamala, R.id.txtHusbandName));
        assertNotEquals(0xffff5252, ((CardView) kamala).getCardBackgroundColor().getDefaultColor());
        assertEquals(0xffff5252, ((CardView) card(list, "Rina Das")).getCardBackgroundColor().getDefaultColor());

        // Back goes to the centre's action hub rather than simply closing the list.
        list.onBackPressed();
        assertEquals(AnganwadiActions.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneIconOpensTheDialerWithHerNumber() throws Exception {
        loginAndFetch();
        MotherListClass list = openList();
        card(list, "Kamala Sethi").findViewById(R.id.imgViewPhone).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into a tel: URI and is dialled with ACTION_DIAL, which the test does not
        // need a permission for.
        assertEquals("tel:9437001001", dial.getDataString());
    }

    @Test
    public void addButtonRegistersAMotherWhoThenShowsInTheList() throws Exception {
        loginAndFetch();
        MotherListClass list = openList();
        withText(list.getWindow().getDecorView(), "Add mother").performClick();
        Intent insert = shadowOf(list).getNextStartedActivity();
        assertEquals("insert", insert.getStringExtra("com.dallezo.hmp.action"));
        assertEquals("1", insert.getStringExtra("com.dallezo.hmp.anganwadiId"));
        MotherProfileEnty form = Robolectric.buildActivity(MotherProfileEnty.class, insert).setup().get();
        int[] fields = {R.id.etMotherName, R.id.etHusbandName, R.id.etAddress, R.id.etDistrict, R.id.etContactNumber, R.id.etAge, R.id.etHeight, R.id.etGravida};
        String[] values = {"Sita Das", "Hari Das", "Rampur", "Khordha", "9437001002", "24", "150", "1"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(i == 1 ? "" : values[i]);
        }
        form.findViewById(R.id.btnSubmitMother).performClick();
        assertEquals("Fill all the fields correctly", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refused submit, centre "1" still holds only the seed mother.
        assertEquals(1, new ChildDataStore(context).getMotherList("1").length());

        ((EditText) form.findViewById(R.id.etHusbandName)).setText("Hari Das");
        form.findViewById(R.id.btnSubmitMother).performClick();
        // A good submit starts the list again, and the new mother's card shows her phone number.
        MotherListClass after = Robolectric.buildActivity(MotherListClass.class, shadowOf(form).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("9437001002", text(card(after, "Sita Das"), R.id.txtPhoneNumber));
    }

    /** Opens the profile of the mother on the card that shows name, as a tap on her photo does. */
    static MotherProfileEdit openProfile(MotherListClass list, String name) {
        card(list, name).findViewById(R.id.imgMotherPhoto).performClick();
        return Robolectric.buildActivity(MotherProfileEdit.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Taps the camera button of profile with a camera app present; the camera's start. */
    static ShadowActivity.IntentForResult capture(MotherProfileEdit profile) {
        // Granting both permissions keeps the button from asking for them, so it goes straight to
        // the camera.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fake camera activity with ACTION_IMAGE_CAPTURE and CATEGORY_DEFAULT lets the
        // implicit capture intent resolve to it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(profile.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(profile.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        while (shadowOf(profile).getNextStartedActivityForResult() != null) ; // the starts before this screen
        profile.findViewById(R.id.btnCamera).performClick();
        return shadowOf(profile).getNextStartedActivityForResult();
    }

    @Test
    public void photoOpensHerProfileWhoseCameraButtonStoresHerPhoto() throws Exception {
        loginAndFetch();
        MotherProfileEdit profile = openProfile(openList(), "Kamala Sethi");
        View screen = profile.getWindow().getDecorView();
        assertEquals("Kamala Sethi", text(screen, R.id.txtMotherName));
        assertEquals("Lata Behera//9437000011", text(screen, R.id.txtASHA));
        assertEquals("Meena Kumari//9437000012", text(screen, R.id.txtAWW));
        assertEquals("Rekha Nayak//9437000013", text(screen, R.id.txtANM));

        Button button = profile.findViewById(R.id.btnCamera);
        // A one-element array lets the anonymous watcher change the flag.
        final boolean[] onMainThread = {true}; // a device lets only the main thread change a view
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on every change to the button's text and clears the flag if any change
                // comes off the main thread.
                onMainThread[0] &= Looper.myLooper() == Looper.getMainLooper();
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { }
        });
        ShadowActivity.IntentForResult capture = capture(profile);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture writes to the file that the output URI names. Its first segment is "photos",
        // and the file lives under mcms/photos in external storage with the URI's last segment as
        // its name.
        assertEquals("photos", output.getPathSegments().get(0));
        File photo = new File(Environment.getExternalStorageDirectory(), "mcms/photos/" + output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800 by 600 JPEG at quality 90 stands in for the camera's picture.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Polls up to 100 times at 50 ms, about 5 seconds, and idles the main looper each time so
        // posted UI updates can run.
        for (int i = 0; i < 100 && !button.getText().toString().equals("Photo Captured"); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Photo Captured", button.getText().toString());
        assertTrue(onMainThread[0]);
        // The stored file is rewritten 350 pixels wide, down from the 800 that was written.
        assertEquals(350, BitmapFactory.decodeFile(photo.getPath()).getWidth());
        // Only the file name is kept as her photo, not its path.
        assertEquals(photo.getName(), new ChildDataStore(context).getMotherList("1").getJSONObject(0).getString("photo"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: an empty file gives no bitmap
    public void aPhotoThatDoesNotDecodeKeepsHerStoredPhotoAndSaysSo() throws Exception {
        // Seeds an earlier photo name so the test can see it survive the failed capture.
        server.rows("tbl_mother").getJSONObject(0).put("photo", "earlier.jpg");
        loginAndFetch();
        MotherProfileEdit profile = openProfile(openList(), "Kamala Sethi");
        // The camera app answers OK but leaves the file it was given empty.
        shadowOf(profile).receiveResult(capture(profile).intent, Activity.RESULT_OK, null);
        // Waits in the same way as above, but for the failure alert rather than a text change.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("Unable to save photo. Please try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The seeded photo name stays after the failed capture.
        assertEquals("earlier.jpg", new ChildDataStore(context).getMotherList("1").getJSONObject(0).getString("photo"));
    }
}
