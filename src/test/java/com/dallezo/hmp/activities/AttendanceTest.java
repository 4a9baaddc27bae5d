/*
 * Drives the attendance screen end to end: it opens with the anganwadi extras, toggles mark
 * checkboxes, feeds a picture back as the camera or gallery app would, and submits. It then reads
 * the saved day straight from hmp.db. The helpers share one order of use: open, then mark, choose
 * or takePhoto or pickPhoto, and submit, and only then saved. Location is never granted in setUp,
 * so the saved longitude and latitude stay "0.00" unless a test grants it.
 */
package com.dallezo.hmp.activities;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends WithServer {

    /**
     * Picture bytes that takePhoto and pickPhoto write where the camera or gallery app would leave
     * a picture. They are decoded again at the end to compare pixels with the photo the screen
     * kept.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    @Before
    public void setUp() throws Exception {
        loginAndFetch();
        // Camera and storage are granted up front so the photo flow never stops at a permission
        // prompt. Fine location is left out on purpose, and two tests depend on that.
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves in the
        // shadow package manager when the Camera choice is tapped.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Opens the screen with the extras AnganwadiActions.openAttendance sends. */
    Attendance open() {
        Intent hub = new Intent(context, Attendance.class).putExtra("com.dallezo.hmp.anganwadi_code", "1")
                .putExtra("com.dallezo.hmp.anganwadi_name", "Rampur Centre");
        // setup() runs create, start and resume. The idle that follows drains the main-thread work
        // queued meanwhile, so the helpers see the list already filled.
        Attendance screen = Robolectric.buildActivity(Attendance.class, hub).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    static View row(Attendance screen, int i) {
        // getChildAt counts laid-out child views, not adapter positions, so index i is valid only
        // while every row fits on the screen.
        return ((RecyclerView) screen.findViewById(R.id.mother_list_recycler_view)).getChildAt(i);
    }

    static CheckBox mark(Attendance screen, int i) {
        return (CheckBox) row(screen, i).findViewById(R.id.chkAttendance);
    }

    /** Taps the photo button and then Camera (positive) or Gallery (negative); returns what was started. */
    static ShadowActivity.IntentForResult choose(Attendance screen, int which) {
        // The photo button opens a dialog. which is BUTTON_POSITIVE for the camera or
        // BUTTON_NEGATIVE for the gallery, and after the click the looper is idled so the started
        // intent is recorded.
        screen.findViewById(R.id.btnCamera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
        // This pops the oldest unread start-for-result, so every choose call consumes exactly one
        // recorded intent.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The camera app: writes the picture to the file behind the Uri it was handed and answers OK. */
    String takePhoto(Attendance screen) throws Exception {
        ShadowActivity.IntentForResult started = choose(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String name = output.getLastPathSegment();
        // The output Uri must point through the app's file provider under photos, named after its
        // last path segment.
        assertEquals("content://com.dallezo.hmp.fileprovider/photos/" + name, output.toString());
        // The file is written into AppConstants.photosDirectory under that same name, as a camera
        // would write through the provider, so the screen finds its picture there.
        try (OutputStream out = new FileOutputStream(new File(AppConstants.photosDirectory, name))) {
            out.write(PNG);
        }
        // RESULT_OK comes with null data, because a camera given EXTRA_OUTPUT returns the picture
        // through the file and not through the result intent.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        return name;
    }

    /** The gallery app: answers OK with the file Uri of an existing picture. */
    void pickPhoto(Attendance screen, String name) throws Exception {
        ShadowActivity.IntentForResult started = choose(screen, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        // The picked file sits outside photosDirectory. The second submit test shows that the
        // screen keeps its own copy there under a name it chooses.
        File picture = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    static String list(Attendance screen) {
        // Builds one "name mark;" entry per visible row, with the name trimmed, for example "Name
        // (ASHA) Present;" for each member.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < ((RecyclerView) screen.findViewById(R.id.mother_list_recycler_view)).getChildCount(); i++) {
            rows.append(((TextView) row(screen, i).findViewById(R.id.txtEmpName)).getText().toString().trim())
                    .append(' ').append(mark(screen, i).getText()).append(';');
        }
        return rows.toString();
    }

    void submit(Attendance screen) {
        // A successful submit must start AnganwadiActions and finish this screen. Both are
        // asserted, so a failing save shows up here first.
        AnganwadiActionsTest.button(screen.getWindow().getDecorView(), "Submit").performClick();
        assertEquals(AnganwadiActions.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Today's record of anganwadi 1: photo, longitude, latitude, then each "user_id=attendance". */
    String saved() {
        // Opens hmp.db directly with flags 0, which is SQLiteDatabase.OPEN_READWRITE, independent
        // of any store the app holds open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("hmp.db").getPath(), null, 0);
        // There is no date filter, so every day record of anganwadi 1 appears as its own ";"-ended
        // entry. A single entry therefore proves that a second submit on the same day updated the
        // record instead of adding one.
        Cursor c = db.rawQuery("SELECT m.attendance_photo, m.longitude, m.latitude, group_concat(a.user_id || '=' || a.attendance, ' ')"
                + " FROM tbl_unique_attendance_master m JOIN tbl_attendance a ON a.unique_attendance_id = m.id"
                + " WHERE m.anganwadi_id = 1 GROUP BY m.id", null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            // getString on a NULL photo column gives null, which the builder appends as "null".
            // The cancelled test expects exactly that, as in "null 0.00 0.00 201=1 202=1 203=1;".
            rows.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append(' ').append(c.getString(3)).append(';');
        }
        c.close();
        db.close();
        return rows.toString();
    }

    @Test
    public void firstSubmitOfTheDaySavesMarksPhotoAndLocation() throws Exception {
        Attendance screen = open();
        assertEquals("Lata Behera (ASHA) Present;Meena Kumari (AWW) Present;Rekha Nayak (ANM) Present;", list(screen));
        // Every member starts as Present, and one tap on the second row's checkbox flips its label
        // to Absent. That mark is saved as 202=0.
        mark(screen, 1).performClick();
        assertEquals("Absent", mark(screen, 1).getText().toString());

        String photo = takePhoto(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgAttanendance).getVisibility());
        submit(screen);

        assertEquals(photo + " 0.00 0.00 201=1 202=0 203=1;", saved());
        ChildDataStore store = new ChildDataStore(context);
        // The new photo's name must also be queued in the store's list of photos to upload.
        assertTrue(store.getPhotoToUpload().contains(photo));
        store.close();
    }

    @Test
    public void secondSubmitOfTheDayUpdatesMarksAndPhoto() throws Exception {
        Attendance first = open();
        mark(first, 1).performClick();
        submit(first);

        Attendance again = open();
        // The reopened screen loads the first submit's marks, so the second row starts Absent.
        assertEquals("Lata Behera (ASHA) Present;Meena Kumari (AWW) Absent;Rekha Nayak (ANM) Present;", list(again));
        mark(again, 0).performClick();
        // Tapping rows 0 and 1 flips them to Absent and Present, which yields 201=0 202=1 203=1 in
        // the saved string.
        mark(again, 1).performClick();
        pickPhoto(again, "pick.png");
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgAttanendance).getVisibility());
        submit(again);

        String saved = saved();
        // The saved photo name is everything before the first space, because the screen names the
        // gallery copy itself.
        String photo = saved.substring(0, saved.indexOf(' '));
        assertEquals(photo + " 0.00 0.00 201=0 202=1 203=1;", saved);
        // The stored copy must decode to the same pixels as the bytes the gallery app handed over.
        assertTrue(BitmapFactory.decodeByteArray(PNG, 0, PNG.length).sameAs(BitmapFactory.decodeFile(AppConstants.photosDirectory + "/" + photo)));
    }

    @Test
    public void withoutPlayServicesLocationStaysZero() {
        Attendance screen = open();
        // The toast shows that the Play services check failed. After that, both coordinate fields
        // keep "0.00" and no permission is requested.
        assertTrue(ShadowToast.showedToast("Incompatible Playservice"));
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.etlatitude)).getText().toString());
        assertEquals("0.00", ((TextView) screen.findViewById(R.id.etLongitude)).getText().toString());
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void grantingLocationInTheDialogConnectsTheClient() {
        Attendance screen = open();
        // The screen is started and resumed when the answer from the permission dialog comes.
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Delivers the permission answer directly. The request code is passed as the screen
        // expects it.
        screen.onRequestPermissionsResult(123, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Location Fine Access Granted!!!", ShadowToast.getTextOfLatestToast());
        // Either state is accepted, because connecting is asynchronous and may still be in
        // progress when this check runs.
        assertTrue(screen.apiClient.isConnecting() || screen.apiClient.isConnected());
    }

    @Test
    public void cancelledCameraOrGallerySavesWithoutPhoto() {
        Attendance screen = open();
        ShadowActivity.IntentForResult camera = choose(screen, DialogInterface.BUTTON_POSITIVE);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the second "Cancelled" comes from the gallery path and
        // not from the camera toast left over.
        ShadowToast.reset();
        ShadowActivity.IntentForResult gallery = choose(screen, DialogInterface.BUTTON_NEGATIVE);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
        submit(screen);

        // After two cancels the day still saves, with a null photo and every member Present.
        assertEquals("null 0.00 0.00 201=1 202=1 203=1;", saved());
    }
}
