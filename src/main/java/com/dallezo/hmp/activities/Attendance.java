/*
 * Records one day's attendance for the staff listed under an anganwadi, with an optional photo and
 * the device's last known position. onCreate builds a record id and loads today's list into the
 * RecyclerView. It also sets up location: once Play services and the location permission pass, a
 * GoogleApiClient is built and connected in onStart, and onConnected copies the last fix into the
 * latitude and longitude fields. The photo comes from the camera or the gallery through
 * onActivityResult, which sets imagePath, imageName and photoBase64. onSubmitClick reads each
 * row's checkbox, inserts a new record or updates today's existing one, and returns to
 * AnganwadiActions.
 */
package com.dallezo.hmp.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.dallezo.hmp.R;
import com.dallezo.hmp.utils.ProjectUtility;
import com.dallezo.hmp.utils.MediaPathResolver;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.adapters.AttendanceListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Attendance extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onCreate and used for toasts, dialogs and each ChildDataStore opened here.
     */
    private Context context;
    /**
     * onSubmitClick reads the row views back through this view, so it must hold its adapter before
     * submit.
     */
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private EditText latitudeEdit, longitudeEdit;
    protected GoogleApiClient apiClient;
    protected Location location;
    /**
     * Primary key for a new record, set once in onCreate; createImageFile also uses it as the
     * photo file prefix.
     */
    private String attendanceId = null;
    /**
     * Absolute path of the current photo file; createImageFile and the gallery path resolution set
     * it, and onActivityResult reads it back.
     */
    private String imagePath;
    /**
     * imageName is the file name saved with the record; it stays null until a capture or pick
     * succeeds, and while null, submit sends an explicit JSON null.
     */
    String userId, imageName, photoDir, attendancePhoto = null;
    String photoBase64 = "";
    Bitmap photoBitmap = null;
    private Button cameraButton;
    /**
     * Static like the fields in AnganwadiActions, so values from the last launch with extras
     * survive into launches without them.
     */
    public static String anganwadiName, anganwadiCode;
    private File imageFile;
    private ImageView attendanceImage;

    /**
     * CAMERA_REQUEST and GALLERY_REQUEST_CODE come back in onActivityResult, and the permission
     * codes come back in onRequestPermissionsResult, where only PERMISSION_LOCATION has its own
     * case. MY_PERMISSION_CAMERA serves both the camera request and the storage request made
     * before capture.
     */
    private static final int CAMERA_REQUEST = 0,
            PERMISSION_LOCATION = 123,
            GALLERY_REQUEST_CODE = 1,
            MY_PERMISSION_CAMERA = 201,
            GALLERY_MY_PERMISSION_CAMERA = 202;
    private static final String TAG = "Attendance";

    private void openGallery() {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
        getIntent.setType("image/*");
        getIntent.putExtra("return_data", true);
        startActivityForResult(getIntent, GALLERY_REQUEST_CODE);
    }

    /**
     * Returns true only when Play services report success, code 0. A recoverable error shows the
     * Play services error dialog and a toast; an unrecoverable one shows a toast and finishes the
     * activity. Both return false, so onCreate builds no location client.
     */
    private boolean checkPlayServices() {
        Log.d(TAG, "###checkPlayServices");
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (result != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(this, result, PERMISSION_LOCATION);
                dialog.show();
                Toast.makeText(getApplicationContext(), "This device is supported. Please download google play services", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }


    /**
     * Creates an empty file in photoDir for the camera to write into and records its path in
     * imagePath. photoBase64 holds attendanceId until a capture or pick replaces it with encoded
     * image data. createTempFile inserts a random part between prefix and suffix, so repeated
     * captures get distinct files. It needs a prefix of at least 3 characters: attendanceId
     * "u741000" gives a name like "u741000<random>.jpg". Returns null when the file cannot be
     * created.
     */
    private File createImageFile() {
        // Create an image file name
        String child_name = "Mother_";
        String timeStamp = new SimpleDateFormat("HH:mm:SS").format(System.currentTimeMillis());

        String imageFileName = attendanceId;
        photoBase64 = attendanceId;
        String filePath = photoDir;
        File storageDir = new File(filePath);
        if (!storageDir.exists())
            new File(filePath).mkdirs();
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Compresses to JPEG at quality 90 and returns the bytes as Base64; Base64.DEFAULT inserts
     * line breaks into the text. The result is JPEG even when the file on disk is PNG, as after a
     * camera capture.
     */
    private String encodeImage(Bitmap bm) {
        Log.d(TAG, "Entered--------->" + "encodeImage");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    /**
     * Nothing happens when no camera app can handle the intent or no file can be created. The
     * photo goes to a FileProvider Uri whose authority comes from R.string.auther. That authority
     * must match a provider declared in the manifest that covers photoDir, or getUriForFile throws
     * IllegalArgumentException. The result is read back from imagePath, not from the returned
     * intent.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            photoFile = createImageFile();
            if (photoFile == null)
                return;

            // createImageFile has already set imagePath to this same path.
            imagePath = photoFile.getAbsolutePath();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getString(R.string.auther), photoFile));
            startActivityForResult(takePictureIntent, CAMERA_REQUEST);
        }
    }

    /**
     * Builds the location client at once when the permission is held. When it is missing, it asks
     * only if no rationale is due, and the answer arrives in onRequestPermissionsResult. When a
     * rationale is due it does nothing, so no client is built and the coordinates stay at 0.00.
     */
    private void requestPermission(String permissionName, int permissionRequestCode) {
        Log.d(TAG, "###loadPermissions invoked");

        if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, permissionName + " NOT AVAILABLE");

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissionName)) {
                Log.d(TAG, permissionName + " REQUESTED");
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{permissionName}, permissionRequestCode);

                // permissionRequestCode is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        } else {
            // Reached from onCreate, so onStart, which runs next, connects this client.
            buildApiClient();
        }
    }

    /**
     * The positive button is Camera and the negative is Gallery. On Marshmallow and later each
     * first checks its runtime permission; when it is missing the button only requests it, and
     * onRequestPermissionsResult passes that result to the superclass, so the user picks a source
     * again after granting.
     */
    private void showImageSourceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setTitle("Choose Photo from Gallery!")
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Checking camera permission if Marshmallow or higher version
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !ProjectUtility.hasPermission(Manifest.permission.CAMERA, Attendance.this)) {
                            ProjectUtility.requestPermissions(Attendance.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_CAMERA);
                        } else {
                            // Camera permission is held, so storage is checked next before
                            // capture.
                            checkStoragePermissionAndCapture();
                        }
                    }
                })
                .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Checking Storage permission if Marshmallow or higher version
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !ProjectUtility.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Attendance.this)) {
                            ProjectUtility.requestPermissions(Attendance.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_MY_PERMISSION_CAMERA);
                        } else {
                            openGallery();
                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Second gate of the camera path: photoDir is on external storage, so on Marshmallow and later
     * WRITE_EXTERNAL_STORAGE is requested when missing, and no capture starts in that case.
     */
    private void checkStoragePermissionAndCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !ProjectUtility.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
            ProjectUtility.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_CAMERA);
        } else {
            launchCamera();
        }
    }

    /**
     * Builds a GoogleApiClient for the LocationServices API.
     */
    protected synchronized void buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        // Only builds the client; connecting happens in onStart or after the location permission
        // is granted.
        apiClient = builder.build();
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only logs; the coordinate fields keep whatever they hold, the 0.00 defaults if no fix
        // came before.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i(TAG, "Connection suspended");
        // Reconnects at once; onConnected runs again after reconnection and refreshes the
        // coordinates.
        apiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        String locationMsg;
        // Takes the last cached fix without requesting a new one, so it is null on a device with
        // no recent fix; the fields then keep 0.00.
        location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

        if (location != null) {
            locationMsg = "Location found";
            // Concatenating with an empty string turns the double into its decimal text.
            latitudeEdit.setText(location.getLatitude() + "");
            longitudeEdit.setText(location.getLongitude() + "");
        } else {
            locationMsg = "No location detected";
        }
        Toast.makeText(this, locationMsg, Toast.LENGTH_LONG).show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case GALLERY_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            attendanceImage.setVisibility(View.VISIBLE);
                            // The bitmap is decoded from the Uri stream and stored as a new file
                            // in photoDir, as a camera photo is; the preview and file name come
                            // from that copy. A decode failure is swallowed and writes no
                            // copy.
                            imagePath = MediaPathResolver.getImagePath(this, data.getData());
                            // Getting uri of the image user has chosen
                            try {
                                Uri selectedImage = data.getData();
                                // Creating bitmap of gallery chosen image
                                photoBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                                // Saving image in base64 format
                                photoBase64 = encodeImage(photoBitmap);
                                // createImageFile replaces imagePath with the copy's path, so the
                                // path resolved from the Uri is kept only when a step before this
                                // call throws.
                                FileOutputStream out = new FileOutputStream(createImageFile());
                                // The copy is PNG, for which the quality value 100 is ignored,
                                // under a .jpg name.
                                photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                            } catch (Exception ex) {
                            }

                            // When neither the copy nor the Uri gives a path, nothing is
                            // previewed and imageName is not set.
                            if (TextUtils.isEmpty(imagePath))
                                return;

                            // Glide loads the preview from the file path asynchronously.
                            Glide.with(this)
                                    .load(this.imagePath)
                                    .into(attendanceImage);

                            imageFile = new File(imagePath);

                            if (imageFile != null)
                                imageName = imageFile.getName();

                            Log.v(TAG, "File Name : " + imageFile.getName());
                            break;
                        }
                        // A successful result without data is reported as cancelled

                    case RESULT_CANCELED:
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                }
                // Leaves the outer switch; without it the gallery result would fall into the
                // camera case.
                break;

            case CAMERA_REQUEST:
                switch (resultCode) {
                    case RESULT_OK:
                        // imagePath was set by createImageFile before the capture. It is an
                        // instance field not saved in a Bundle, so it is null if the activity was
                        // recreated while the camera was open, and then nothing is shown.
                        if (TextUtils.isEmpty(imagePath))
                            return;
                        attendanceImage.setVisibility(View.VISIBLE);
                        imageFile = new File(imagePath);
                        // Getting 350 Width and Height png bitmap
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                        // Resizes to exactly 350 by 350 without keeping the aspect ratio or
                        // filtering: a 4000 by 3000 photo shrinks about 11.4 times across and 8.6
                        // times down.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 350, 350, false);
                        try {
                            // Overwrites the camera's file in place with PNG data, keeping its
                            // .jpg name.
                            FileOutputStream out = new FileOutputStream(imageFile);
                            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.flush();
                            out.close();
                            // Both bitmaps are recycled once written, so the saved file is decoded
                            // again for encoding instead of reusing them.
                            bitmap.recycle();
                            scaledBitmap.recycle();

                            Bitmap savedBitmap = BitmapFactory.decodeFile(imagePath);

                            // imageName and photoBase64 are set only when writing and decoding
                            // again succeed; on an exception both keep earlier values while the
                            // preview still loads.
                            imageName = imageFile.getName();
                            // Encoding image into a base64 format
                            photoBase64 = encodeImage(savedBitmap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Glide.with(this)
                                .load(imagePath)
                                .into(attendanceImage);

                        Log.v(TAG, "File Name : " + imageFile.getName());
                        break;
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // Photos live under an mcms folder on external storage; both folders are created on each
        // launch when missing.
        String fileRootPath = Environment.getExternalStorageDirectory().getPath() + "/mcms";
        photoDir = fileRootPath + "/photos";
        File directory = new File(fileRootPath);
        if (!directory.exists())
            directory.mkdirs();

        directory = new File(photoDir);
        if (!directory.exists())
            directory.mkdirs();

        // Only a launch carrying the code extra replaces the static code and name.
        Intent args = getIntent();
        if(args.hasExtra("com.dallezo.hmp.anganwadi_code")){
            anganwadiCode = args.getStringExtra("com.dallezo.hmp.anganwadi_code");
            anganwadiName = args.getStringExtra("com.dallezo.hmp.anganwadi_name");
        }

        attendanceImage = (ImageView)findViewById(R.id.imgAttanendance);

        final TextView AnganwadiName = (TextView) findViewById(R.id.userDisplayDesignationTv);
        longitudeEdit = (EditText) findViewById(R.id.etLongitude);
        latitudeEdit = (EditText) findViewById(R.id.etlatitude);

        // These defaults stay when no location arrives and are then submitted as they are.
        latitudeEdit.setText("0.00");
        longitudeEdit.setText("0.00");

        AnganwadiName.setText(anganwadiName);

        context = Attendance.this;

        userId = ProjectUtility.getUserId(this);

        ////Database Object Creation
        ChildDataStore ds = new ChildDataStore(context);

        //set Attendance PK

        Date dt = new Date();
        // Seconds since the epoch, so two openings by the same user within one second give the
        // same id.
        long dateTimeUNIX = dt.getTime() / 1000;

        // The user id, a literal 4 and those seconds are joined as text: user id 12 at 1600000000
        // seconds gives 1241600000000.
        attendanceId = userId + "4" + dateTimeUNIX;

        Log.d(TAG, "UnixDateTime" + dateTimeUNIX);
        try {
            String[][] attendanceList;
            Date d = new Date();
            SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy");
            // Formatting to day, month and year and parsing back drops the time of day, giving
            // local midnight; at 15:30 that is 55800 seconds earlier than now. onSubmitClick
            // builds the same key, so listing and submit agree on the day.
            String todays_date = ft.format(d);

            Date dt_ = ft.parse(todays_date);
            long date_unix = dt_.getTime() / 1000;
            // The returned objects must carry full_name, user_id, role and attendance.
            JSONArray subordinatelist = ds.getSubordinateList(anganwadiCode, date_unix + "");
            attendanceList = new String[subordinatelist.length()][4];
            // The store is closed right after the query; the JSONArray is still read afterwards.
            ds.close();
            long timeUNIX = System.currentTimeMillis() / 1000;

            // getString throws on a missing key, which ends the loop; rows not yet filled stay
            // null in the array handed to the adapter.
            try {
                for (int i = 0; i < subordinatelist.length(); i++) {
                    JSONObject emp_entity = subordinatelist.getJSONObject(i);
                    attendanceList[i][0] = emp_entity.getString("full_name");
                    attendanceList[i][1] = emp_entity.getString("user_id");
                    attendanceList[i][2] = emp_entity.getString("role");
                    attendanceList[i][3] = emp_entity.getString("attendance");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // set up the RecyclerView
            recyclerView = (RecyclerView) findViewById(R.id.mother_list_recycler_view);
            recyclerView.setNestedScrollingEnabled(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // Columns are name, user id, role and attendance; onSubmitClick later reads the user
            // id back from each row's txtEmpid view.
            adapter = new AttendanceListAdapter(attendanceList);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cameraButton = (Button) findViewById(R.id.btnCamera);
        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showImageSourceDialog();
            }
        });

        // A location client is built only when Play services pass; below Marshmallow the
        // permission is granted at install, so the client is built directly.
        if (checkPlayServices()) {
            //Check runtime permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_LOCATION);
            } else buildApiClient();
        } else {
            Toast.makeText(context, "Incompatible Playservice", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the location request is handled here; camera and storage results go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Location Fine Access Granted!!!", Toast.LENGTH_SHORT).show();
                    buildApiClient();
                    // onStart has already run, so it did not connect this client.
                    apiClient.connect();
                } else {
                    Toast.makeText(context, "Location Access Denied!!!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Connects a client built in onCreate; while the location permission is pending apiClient is
     * null, and the connect happens in onRequestPermissionsResult instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    /**
     * Disconnects on leaving the foreground; onStart reconnects on return, and onConnected then
     * refreshes the coordinates.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                apiClient.disconnect();
            }
        }
    }

    /**
     * Saves today's attendance, keyed by local midnight in seconds as in onCreate. When
     * isAttendanceTaken finds no record for that key, a full record is inserted under
     * attendanceId; otherwise the stored record's id is fetched and an update is sent. On success
     * it opens AnganwadiActions without extras, which then shows the anganwadi held in its static
     * fields, and finishes.
     */
    public void onSubmitClick(View v) {
        try {
            Date dt_attendance = new Date();
            SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy");

            String dt_current = ft.format(dt_attendance);

            Date dt__ = ft.parse(dt_current);
            long dt_attendance_date_unix = dt__.getTime() / 1000;
            ChildDataStore ds = new ChildDataStore(context);
            boolean isAttendanceTaken = ds.isAttendanceTaken(anganwadiCode, dt_attendance_date_unix + "");

            // Coordinates are taken as the fields' text, so a value typed by the user or the 0.00
            // default is saved as is.
            String longitude = longitudeEdit.getText().toString();
            String latitude = latitudeEdit.getText().toString();

            if (isAttendanceTaken==false) {
                Date d = new Date();
                long currentDateTimeUNIX = d.getTime() / 1000;
                long currentTimeUNIX = System.currentTimeMillis() / 1000;
                // The insert uses the id made in onCreate, and every row carries it as
                // unique_attendance_id.
                String attendance_id = attendanceId;
                String anganwadi_id = anganwadiCode;
                String attendance_date = dt_attendance_date_unix + "";
                String attendance_type = "1";
                String attendance_photo = imageName;
                String created_by = userId + "";
                // created_on, update_on and the row times are epoch seconds; lastupdate comes from
                // ProjectUtility in its own format.
                String created_on = currentTimeUNIX + "";
                String updated_by = userId + "";
                String update_on = currentTimeUNIX + "";
                String last_updated = ProjectUtility.getCurrentTimestamp();

                Log.d(TAG, "RecyclerView Item Count : " + recyclerView.getAdapter().getItemCount());
                JSONArray attendanceDetail = new JSONArray();
                // Each row's checkbox and user id are read from the view holder at that layout
                // position, so every row must have a bound view when submit runs. A missing holder
                // throws and ends in the catch below.
                for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
                    JSONObject childData = new JSONObject();
                    CheckBox chkAttendance = (CheckBox) recyclerView.findViewHolderForLayoutPosition(i).itemView.findViewById(R.id.chkAttendance);
                    TextView txtUserId = (TextView) recyclerView.findViewHolderForLayoutPosition(i).itemView.findViewById(R.id.txtEmpid);
                    Log.d(TAG, "isChecked" + chkAttendance.isChecked());
                    // A checked box becomes 1 and an unchecked one 0.
                    int isChecked = chkAttendance.isChecked() ? 1 : 0;

                    childData.put("user_id", txtUserId.getText().toString());
                    childData.put("attendance", isChecked);
                    childData.put("unique_attendance_id", attendance_id);
                    childData.put("created_by", userId);
                    childData.put("created_on", currentTimeUNIX);
                    childData.put("lastupdate", ProjectUtility.getCurrentTimestamp());

                    attendanceDetail.put(childData);
                }
                JSONObject jAttendance = new JSONObject();
                jAttendance.put("id", attendance_id);
                jAttendance.put("anganwadi_id", anganwadi_id);
                jAttendance.put("attendance_date", attendance_date);
                jAttendance.put("attendance_type", attendance_type);
                // JSONObject.put with a null value removes the key, so JSONObject.NULL keeps
                // attendance_photo present as an explicit null.
                jAttendance.put("attendance_photo", attendance_photo != null ? attendance_photo : JSONObject.NULL);
                jAttendance.put("created_by", created_by);
                jAttendance.put("created_on", currentTimeUNIX);
                jAttendance.put("updated_by", updated_by + "");
                jAttendance.put("updated_on", currentTimeUNIX);
                jAttendance.put("lastupdate", last_updated);
                jAttendance.put("attendance_data", attendanceDetail);
                jAttendance.put("longitude", longitude);
                jAttendance.put("latitude", latitude);
                Log.d(TAG,"JSON DAta" +jAttendance.toString());

                // On failure the dialog shows and this screen stays open for another try.
                boolean didInserted = ds.insertAttendance(jAttendance);
                if (!didInserted)
                    ProjectUtility.showAlertDialog(context, "", "Failed to save");
                else {
                    Intent myIntent = new Intent(this, AnganwadiActions.class);
                    startActivity(myIntent);
                    finish();
                }
            } else {
                Log.d(TAG, "Entered in else part");
                Date dt = new Date();
                long currentDateTimeUNIX = dt.getTime() / 1000;
                long currentTimeUNIX = System.currentTimeMillis() / 1000;

                Log.d(TAG,"Anganwadi Id :" +anganwadiCode+  " Todays Date :" +dt_attendance_date_unix);
                // Fetches the id of the record already stored for this anganwadi and day; rows in
                // the update carry that id rather than attendanceId.
                String unique_attendance_id = ds.getUniqueAttendanceId(anganwadiCode,dt_attendance_date_unix+"");

                JSONArray attendanceDetail = new JSONArray();
                for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
                    JSONObject childData = new JSONObject();
                    CheckBox chkAttendance = (CheckBox) recyclerView.findViewHolderForLayoutPosition(i).itemView.findViewById(R.id.chkAttendance);
                    TextView txtUserId = (TextView) recyclerView.findViewHolderForLayoutPosition(i).itemView.findViewById(R.id.txtEmpid);
                    Log.d(TAG, "isChecked" + chkAttendance.isChecked());
                    int isChecked = chkAttendance.isChecked() ? 1 : 0;

                    childData.put("user_id", txtUserId.getText().toString());
                    childData.put("attendance", isChecked);
                    childData.put("unique_attendance_id", unique_attendance_id);
                    childData.put("created_by", userId);
                    childData.put("created_on", currentTimeUNIX);
                    childData.put("lastupdate", ProjectUtility.getCurrentTimestamp());
                    attendanceDetail.put(childData);
                }
                // The update carries only the id, updater, times, rows, photo and coordinates;
                // anganwadi, date and type are not sent again.
                JSONObject jattendance = new JSONObject();
                jattendance.put("updated_by", userId);
                jattendance.put("id", unique_attendance_id);
                // The update sends the photo file name under "photo", and the insert sends it
                // under "attendance_photo".
                jattendance.put("photo", imageName != null ? imageName : JSONObject.NULL);
                jattendance.put("updated_on", currentTimeUNIX);
                jattendance.put("lastupdate", ProjectUtility.getCurrentTimestamp());
                jattendance.put("attendance_data", attendanceDetail);
                jattendance.put("longitude", longitude);
                jattendance.put("latitude", latitude);

                Log.d(TAG,"Data to be updated" +jattendance.toString());

                boolean didInserted = ds.updateAttendance(jattendance);
                if (!didInserted)
                    ProjectUtility.showAlertDialog(context, "", "Failed to updated");
                else {
                    Log.d(TAG,"Updated successfully");
                    Intent myIntent = new Intent(this, AnganwadiActions.class);
                    startActivity(myIntent);
                    finish();
                }
            }
            ds.close();


        } catch (Exception e) {
            // Any exception, from date parsing, JSON building, a missing view holder or the store,
            // shows "Failed to save", in the update branch too.
            e.printStackTrace();
            ProjectUtility.showAlertDialog(context, "", "Failed to save");
        }
    }
}
