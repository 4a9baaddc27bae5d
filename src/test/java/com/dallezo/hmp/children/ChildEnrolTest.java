/*
 * Drives the child enrolment form end to end under Robolectric. A test opens the form from a
 * centre's child list, fills every field, and checks that a bad contact number blocks the submit.
 * It then attaches a photo from the camera or the gallery and confirms the saved child reaches the
 * list and, after a sync, the server's tbl_child rows. The static helpers fill and assertPreviewed
 * are shared steps. fill must run on a form that is already set up, because it clicks the date
 * field and reads back the dialog that click opens.
 */
package com.dallezo.hmp.children;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.activities.ChildList;
import com.dallezo.hmp.activities.ChildProfileEnty;
import com.dallezo.hmp.utils.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ChildEnrolTest extends WithServer {

    /**
     * Casts the found view to EditText, so id must name an EditText on that activity or the cast
     * throws. setText replaces the whole content, which lets a test overwrite a value fill has
     * already typed.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills every field of the enrolment form but the photo. */
    static void fill(ChildProfileEnty form) {
        // Every value here passes the form's checks, as the successful submits show. The submit
        // test swaps only the contact number, so the red background it checks can only come from
        // that one field.
        type(form, R.id.etChildName, "Mina Das");
        type(form, R.id.etMotherName, "Rita Das");
        type(form, R.id.etFatherName, "Hari Das");
        type(form, R.id.etAddress, "Gopalpur");
        type(form, R.id.etDistrict, "Khordha");
        type(form, R.id.etPincode, "752054");
        type(form, R.id.etContactNumber, "9437002002");
        type(form, R.id.etHeight, "74");
        // The weight keeps its decimal point, and recreatedFormKeepsItsFieldsAndSaves expects the
        // saved weight to read exactly 9.1.
        type(form, R.id.etWeight, "9.1");
        // The date of birth is not typed. Clicking the field opens a DatePickerDialog, which is
        // then taken as the latest dialog Robolectric recorded.
        form.findViewById(R.id.etDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March. The field shows the date as
        // 5/3/2024, day first, month plus one, with no zero padding, while the list card later
        // shows the same day as 05-03-2024.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work queued by the OK click has run before the field is
        // read.
        idleMainLooper();
        assertEquals("5/3/2024", ((EditText) form.findViewById(R.id.etDOB)).getText().toString());
    }

    @Test
    public void enrolsChildWithCameraPhoto() throws Exception {
        loginAndFetch();
        // Permissions are granted on the application before the form is built, so the photo steps
        // below run with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChildList list = ChildListTest.openList("2", "Gopalpur Centre");
        // The button is found by its visible text. Robolectric only records the started intent, so
        // the test reads that intent back and builds the form from it.
        withText(list.getWindow().getDecorView(), "Enrol child").performClick();
        Intent enrol = shadowOf(list).getNextStartedActivity();
        // The action extra value insert marks this start as a new enrolment.
        assertEquals("insert", enrol.getStringExtra("com.dallezo.hmp.action"));
        ChildProfileEnty form = Robolectric.buildActivity(ChildProfileEnty.class, enrol).setup().get();
        // The centre spinner starts on the centre the list was opened for.
        assertEquals("Gopalpur Centre", ((Spinner) form.findViewById(R.id.spinAnganwadi)).getSelectedItem());

        fill(form);
        // Shortens the number to five digits after fill, so exactly one field is invalid.
        type(form, R.id.etContactNumber, "94370");

        View submit = withText(form.getWindow().getDecorView(), "Submit");
        submit.performClick();
        assertEquals("Fill all the fields correctly", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(R.drawable.et_design_red, shadowOf(form.findViewById(R.id.etContactNumber).getBackground()).getCreatedFromResId());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity that answers ACTION_IMAGE_CAPTURE, so the capture intent resolves
        // inside the test.
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A photos folder that cannot take a file opens no camera, and the form stays.
        File photos = new File(Environment.getExternalStorageDirectory(), "mcms/photos"), kept = new File(photos.getPath() + ".kept");
        // Moves the photos directory aside and puts a plain file at its path, so nothing can be
        // created inside it. Both steps must succeed or the test stops here.
        assertTrue(photos.renameTo(kept) && photos.createNewFile());
        try {
            // The photo button opens a choice dialog. Its positive button is the camera, and the
            // negative one starts the gallery pick used in galleryPictureIsStoredWithThePhotos.
            form.findViewById(R.id.takeImgbtn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleMainLooper();
            // With no folder to hold the photo file, the latest start for a result must not be a
            // capture.
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).peekNextStartedActivityForResult().intent.getAction());
        } finally {
            // Runs even when the checks fail, putting the real directory back for the second
            // camera attempt.
            assertTrue(photos.delete() && kept.renameTo(photos));
        }
        form.findViewById(R.id.takeImgbtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // This time the capture intent is taken. Its EXTRA_OUTPUT URI names the file the form
        // expects the camera to fill.
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Only the last path segment of that URI is joined onto the photos folder, so the test
        // writes the same file the form then previews.
        File shot = new File(Environment.getExternalStorageDirectory(), "mcms/photos/" + output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // A 640 by 480 JPEG written here plays the camera's part, since no camera runs.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK arrives with no data intent, so the form has to use the output file it chose.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        assertPreviewed(form);

        // Restoring a valid number is the only change before the second submit.
        type(form, R.id.etContactNumber, "9437002002");
        submit.performClick();
        // A successful submit starts the child list, which is built from that intent to check the
        // new card.
        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(ChildList.class.getName(), back.getComponent().getClassName());
        ChildList after = Robolectric.buildActivity(ChildList.class, back).setup().get();
        RecyclerView cards = after.findViewById(R.id.child_list_recycler_view);
        // The list for centre 2 holds exactly the one child just enrolled.
        assertEquals(1, cards.getAdapter().getItemCount());
        View card = ChildListTest.card(after, 0);
        assertEquals("Mina Das", ChildListTest.text(card, R.id.txtChildName));
        assertEquals("05-03-2024", ChildListTest.text(card, R.id.txtDOB));
        // pushed syncs and returns the server row matching the child name. The photo column there
        // holds only the file name, not a path.
        JSONObject saved = ChildVisitTest.pushed(context, server, "tbl_child", "child_name", "Mina Das");
        assertEquals(shot.getName(), saved.getString("photo"));
        // anganwadi_id is the code the list was opened with.
        assertEquals("2", saved.getString("anganwadi_id"));
    }

    @Test
    public void recreatedFormKeepsItsFieldsAndSaves() throws Exception {
        loginAndFetch();
        ChildList list = ChildListTest.openList("2", "Gopalpur Centre");
        withText(list.getWindow().getDecorView(), "Enrol child").performClick();
        // Keeps the controller rather than only its activity, so the filled form can be recreated.
        ActivityController<ChildProfileEnty> controller = Robolectric.buildActivity(ChildProfileEnty.class, shadowOf(list).getNextStartedActivity()).setup();
        fill(controller.get());
        // recreate tears down and rebuilds the activity through its saved state. The new instance
        // is submitted without refilling, so the saved row shows the typed values survived.
        ChildProfileEnty form = controller.recreate().get();
        withText(form.getWindow().getDecorView(), "Submit").performClick();
        JSONObject saved = ChildVisitTest.pushed(context, server, "tbl_child", "child_name", "Mina Das");
        assertEquals("2", saved.getString("anganwadi_id"));
        assertEquals("9.1", saved.getString("weight"));
    }

    /** Waits for Glide to put the picked picture into the form's photo view. */
    static void assertPreviewed(Activity form) throws InterruptedException {
        // The photo button itself shows the preview.
        ImageView photo = form.findViewById(R.id.takeImgbtn);
        // Polls up to 50 times, 100 ms apart, so about five seconds in all. It stops once the
        // drawable is a BitmapDrawable whose resource id Robolectric reports as -1, meaning it was
        // not inflated from a resource.
        for (int i = 0; i < 50 && !(photo.getDrawable() instanceof BitmapDrawable && shadowOf(photo.getDrawable()).getCreatedFromResId() == -1); i++) {
            // Sleeping gives the background load time; idling then runs whatever it posted to the
            // main thread.
            Thread.sleep(100);
            idleMainLooper();
        }
        // If the loop runs out, this assertion fails with the drawable's resource id.
        assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void galleryPictureIsStoredWithThePhotos() throws Exception {
        loginAndFetch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChildList list = ChildListTest.openList("2", "Gopalpur Centre");
        withText(list.getWindow().getDecorView(), "Enrol child").performClick();
        ChildProfileEnty form = Robolectric.buildActivity(ChildProfileEnty.class, shadowOf(list).getNextStartedActivity()).setup().get();
        fill(form);
        form.findViewById(R.id.takeImgbtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/baby.jpg");
        picture.getParentFile().mkdirs();
        // A solid 64 by 48 picture in DCIM plays the picked gallery image.
        Bitmap baby = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        baby.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            baby.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Unlike the camera result, this one carries the picture as a file URI in its data.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertPreviewed(form);

        withText(form.getWindow().getDecorView(), "Submit").performClick();
        JSONObject saved = ChildVisitTest.pushed(context, server, "tbl_child", "child_name", "Mina Das");
        // The saved name resolves under AppConstants.photosDirectory, so the form must have put
        // the picture with the other photos.
        File photo = new File(AppConstants.photosDirectory, saved.getString("photo"));
        // Compares decoded pixels with sameAs rather than file bytes, so the check is on the
        // picture shown.
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).sameAs(BitmapFactory.decodeFile(photo.getPath())));
    }
}
