/*
 * Screen that collects a new child's profile, an optional photo and a location fix, and saves them
 * as one JSON record through ChildDataStore. onCreate makes a child id from the user id and the
 * time, fills the three spinners from local block and anganwadi rows plus a fixed blood-group
 * list, makes the photo folders and, when the location grant is present, starts a Google API
 * client whose connection copies the last known position into the latitude and longitude fields.
 * Tapping the photo view offers camera or gallery; each path checks runtime permissions first and
 * comes back through onActivityResult, which sets imagePath, photoName and encodedImage.
 * onSubmitClickForChild runs validateForm, turns the date of birth into epoch seconds, inserts the
 * record and opens ChildList on success. The id made at creation is both the photo file name
 * prefix and the record id.
 */
package com.dallezo.hmp.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.MediaPathResolver;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ChildProfileEnty extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    /**
     * Parsed from ProjectUtility.getUserId in onCreate; it goes into childId, the registration
     * number, created_by and last_updated_by.
     */
    private int userId;
    /**
     * File of the latest chosen photo; its name becomes photoName.
     */
    private File imageFile;
    /**
     * File name saved as "photo"; null until a photo is chosen, and then saved as JSON null.
     */
    String photoName;
    /**
     * Taken from the launching intent; the anganwadi row whose column 1 equals it is preselected.
     */
    private String anganwadiId;
    private Spinner anganwadiSpinner;
    private Spinner blockSpinner;
    private Spinner bloodGroupSpinner;
    private EditText childNameEdit;
    private EditText motherNameEdit;
    private EditText fatherNameEdit;
    private EditText addressEdit;
    private EditText districtEdit;
    private EditText pincodeEdit;
    private EditText contactNumberEdit;
    private EditText dobEdit;
    private EditText heightEdit;
    private EditText weightEdit;
    ArrayList<String> bloodGroups;
    /**
     * Holds column 0 of each mapped block row, in block spinner order; submit reads block_id from
     * it by the block spinner position.
     */
    ArrayList<String> anganwadiIds;
    /**
     * Holds column 1 of each anganwadi row, in anganwadi spinner order; submit saves the entry at
     * the selected position as anganwadi_id.
     */
    ArrayList<String> anganwadiNames;
    /**
     * Holds the last picked birth date, so the picker reopens on it; it starts at the current day.
     */
    Calendar calendar;
    String photoDirectory = null;
    /**
     * Path of the current photo; createImageFile sets it before the camera starts, and the camera
     * result is read from this path, not from the returned intent.
     */
    private String imagePath;
    private EditText longitudeEdit;
    private EditText latitudeEdit;
    private ImageView photoView;
    private Location location;

    /**
     * Built in onCreate as userId + "5" + epoch seconds, for example user 12 at second 987654
     * gives "125987654".
     */
    String childId = null;
    /**
     * Base64 JPEG text of the latest photo, made by encodeImage.
     */
    String encodedImage="";
    Bitmap selectedBitmap = null;
    /**
     * Built once by initLocationClient, connected on each call to it and disconnected in onStop.
     */
    private GoogleApiClient apiClient;

    /**
     * Binds the list with the platform spinner layouts and selects currIndex, which must be a
     * position in data.
     */
    private void populateSpinner(Spinner spinner, ArrayList<String> data, int currIndex){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(currIndex);
    }
    /**
     * Opens any app that offers image content; request code 1 sends the result to the gallery
     * branch of onActivityResult.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("return_data", true);
        startActivityForResult(intent, 1);

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    /**
     * Returns true only when Play services reports SUCCESS. A user-recoverable status shows the
     * library error dialog and a toast; any other status also closes the activity; both return
     * false, so no location client is started.
     */
    private boolean checkPlayServices()
    {
        Log.d("ChildProfileEnty", "###checkPlayServices");
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(status != ConnectionResult.SUCCESS) {
            if(GooglePlayServicesUtil.isUserRecoverableError(status))
            {
                Dialog errorDialog = instance.getErrorDialog(this, status, 123);
                errorDialog.show();
                Toast.makeText(getApplicationContext(), "This device is supported. Please download google play services", Toast.LENGTH_LONG)
                .show();
            }

            else{
                Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }
    /**
     * Makes a new .jpg in photoDirectory named with childId as prefix; createTempFile adds random
     * digits, so later photos do not overwrite earlier ones. It sets imagePath and also sets
     * encodedImage to childId, and returns null when the file cannot be created.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("HH:mm:SS").format(System.currentTimeMillis());
        timeStamp = "Mother_" + timeStamp;
        String imageFileName = encodedImage=childId;
        String storageDir = photoDirectory;

        File image = null;
        File file = new File(storageDir);
        // The same File object is used whether mkdirs succeeds or not, so a failure shows up as
        // the IOException below.
        if (!file.exists()) {
            file = new File(storageDir).mkdirs() ? file : file;
        }

        try {
            // createTempFile needs a prefix of at least three characters, which childId, with the
            // user id, a digit and ten-digit seconds, exceeds.
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    file      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        imagePath = image.getAbsolutePath();
        return image;
    }
    /**
     * Compresses at JPEG quality 90; Base64.DEFAULT breaks the text into lines of 76 characters.
     */
    private String encodeImage(Bitmap bm) {
        Log.d("ChildProfileEnty", "Entered--------->" + "encodeImage");

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }
    /**
     * Does nothing when no app handles the capture intent. The camera writes the full image into
     * the new file through a FileProvider URI whose authority comes from a string resource;
     * request code 0 selects the camera branch.
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // No file could be made in the photos folder, so no camera is opened.
            if (photoFile == null) return;
            imagePath = photoFile.getAbsolutePath();
            Uri photoURI = FileProvider.getUriForFile(this,
                    getString(R.string.auther),
                    photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Prompts only when the permission is not granted and no rationale is due; when a rationale is
     * due, nothing is asked.
     */
    private void requestPermission(String permission, int permissionRequestCode){
        Log.d("ChildProfileEnty", "###loadPermissions invoked");

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.d("ChildProfileEnty", new StringBuilder(permission).append(" NOT AVAILABLE").toString());

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Log.d("ChildProfileEnty", new StringBuilder(permission).append(" REQUESTED").toString());

                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequestCode);
            }
        }
    }

    /**
     * Camera needs the CAMERA grant (request 201) and then storage through startCameraCapture;
     * Gallery needs storage (request 202). onRequestPermissionsResult passes these codes to super,
     * so after granting, the user picks the source again.
     */
    private void showImageSourceDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        alertDialog.setTitle("Choose Photo from Gallery!");

        alertDialog.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !ProjectUtility.hasPermission(android.Manifest.permission.CAMERA, ChildProfileEnty.this)) {
                    ProjectUtility.requestPermissions(ChildProfileEnty.this, new String[]{android.Manifest.permission.CAMERA}, 201);
                } else {
                    startCameraCapture();
                }
            }
        });
        alertDialog.setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ProjectUtility.hasPermission(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, ChildProfileEnty.this)) {
                    ProjectUtility.requestPermissions(ChildProfileEnty.this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202);

                } else {
                    pickImageFromGallery();
                }
            }
        });

        alertDialog.create().show();
    }
    @Override
    public void onClick(View v) {
        showImageSourceDialog();
    }
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,int monthOfYear,
                              int dayOfMonth) {
            // Months are 0-based here: 5 March gives monthOfYear 2, stored as is and shown as 3.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            showDate(year, monthOfYear+1, dayOfMonth);
        }
    };
    /**
     * Writes day/month/year without padding, for example 5/3 followed by the year; the dd/MM/yyyy
     * parse at submit still reads single digits.
     */
    private void showDate(int year, int month, int day) {

        dobEdit.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
    }
    /**
     * The camera writes into the external photo folder, so storage is checked here too, again with
     * request code 201.
     */
    private void startCameraCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !ProjectUtility.hasPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, ChildProfileEnty.this)) {
            ProjectUtility.requestPermissions(ChildProfileEnty.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
        } else {
            captureImage();
        }
    }
    /**
     * Checks fields in a fixed order and stops at the first failure, giving that field a red
     * background; fields checked before it get the normal background, and fields after it keep
     * whatever they had. Pincode, district and height are not checked.
     */
    private boolean validateForm() {
        String childName = childNameEdit.getText().toString();
        String motherName = motherNameEdit.getText().toString();
        String fatherName = fatherNameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String contactNumber = contactNumberEdit.getText().toString();
        String pincode = pincodeEdit.getText().toString();
        String DOB = dobEdit.getText().toString();
        String height = heightEdit.getText().toString();
        String weight = weightEdit.getText().toString();

        //spinner select validation
        int anganwadiIndex = anganwadiSpinner.getCount();
        int blockIndex = blockSpinner.getCount();
        int bloodgrpIndex = bloodGroupSpinner.getCount();

        if (childName.length() == 0) {
            childNameEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            childNameEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (motherName.length() == 0) {
            motherNameEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            motherNameEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (fatherName.length() == 0) {
            fatherNameEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            fatherNameEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (address.length() == 0) {
            addressEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            addressEdit.setBackgroundResource(R.drawable.et_design);
        }



        // The length check covers empty text too; any text of ten or more characters passes.
        if (contactNumber.length() == 0 || contactNumber.length() < 10) {
            contactNumberEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            contactNumberEdit.setBackgroundResource(R.drawable.et_design);
        }


        if (DOB.length() == 0) {
            dobEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            dobEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (anganwadiIndex == 0) {
            anganwadiSpinner.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            anganwadiSpinner.setBackgroundResource(R.drawable.et_design);
        }
        if (blockIndex == 0) {
            blockSpinner.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            blockSpinner.setBackgroundResource(R.drawable.et_design);
        }

        if (bloodgrpIndex == 0) {
            bloodGroupSpinner.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            bloodGroupSpinner.setBackgroundResource(R.drawable.et_design);
        }

        if (weight.length() == 0) {
            weightEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            weightEdit.setBackgroundResource(R.drawable.et_design);
        }
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_profile_enty);
        context = this;
        // If the stored id is not a whole number, parseInt throws and creation fails.
        userId = Integer.parseInt(ProjectUtility.getUserId(this));

        // Photos go to mcms/photos under external storage; both folders are made here and
        // createImageFile makes them again if absent.
        String directoryPath = Environment.getExternalStorageDirectory().getPath() + "/mcms";
        photoDirectory = directoryPath + "/photos";

        long timestamp = System.currentTimeMillis()/1000;

        childId = userId + "5" + timestamp;
        File folder = new File(directoryPath);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        File photoFolder = new File(photoDirectory);

        if(!photoFolder.exists()) {
            photoFolder.mkdirs();
        }
        // From Android M on, the answer arrives in onRequestPermissionsResult under code 123.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 123);
        }
        if (getIntent().hasExtra("com.dallezo.hmp.action")) {

            getIntent().getStringExtra("com.dallezo.hmp.action");
            // May be null; then no anganwadi row matches and index 0 stays selected.
            anganwadiId = getIntent().getStringExtra("com.dallezo.hmp.anganwadiId");
        }
        longitudeEdit = (EditText) findViewById(R.id.etLongitude);
        latitudeEdit = (EditText) findViewById(R.id.etlatitude);
        // These defaults are saved unchanged when no location fix arrives.
        latitudeEdit.setText("0.00");
        longitudeEdit.setText("0.00");
        photoView=(ImageView)findViewById(R.id.takeImgbtn);
        photoView.setOnClickListener(this);
        Log.e("ChildProfileEnty", "Already set " + longitudeEdit + "$$" +latitudeEdit);

        // getLastLocation throws SecurityException without the location grant; once it is granted,
        // onRequestPermissionsResult starts the client.
        if (checkPlayServices() && ProjectUtility.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, this)) {
            initLocationClient();
        }
        Log.e("ChildProfileEnty", "-----GEtlocation");

        // Runs on every creation; after a recreation the views then restore their own saved
        // text and selections.
            bloodGroups = new ArrayList<String>();
            bloodGroups.add("O+");
            bloodGroups.add("O-");
            bloodGroups.add("A+");
            bloodGroups.add("A-");
            bloodGroups.add("B+");
            bloodGroups.add("B-");
            bloodGroups.add("AB+");
            bloodGroups.add("AB-");
            bloodGroups.add("Not Done");

            // The store is opened only for the two lookups and closed before the lists are built.
            ChildDataStore pongDataStore = new ChildDataStore(context);
            int anganwadiIndex = 0;

            String[][] blocks = pongDataStore.getMappedBlocks(userId);
            String[][] anganwadi = pongDataStore.getAnganwadiList2(userId);
            pongDataStore.close();

            ArrayList<String> blockList = new ArrayList<>();
            anganwadiIds = new ArrayList<>();
            for (int i = 0; i < blocks.length; i++) {
                // Block rows hold the id in column 0 and the shown name in column 1.
                blockList.add(blocks[i][1]);
                anganwadiIds.add(blocks[i][0]);
            }

            ArrayList<String> anganwadiList = new ArrayList<>();
            anganwadiNames = new ArrayList<>();

            for (int i = 0; i < anganwadi.length; i++) {
                // Anganwadi rows are shown by column 0 and matched and saved by column 1; when
                // several rows match, the last one is selected.
                anganwadiList.add(anganwadi[i][0]);

                if(anganwadi[i][1].equals(anganwadiId)) {
                    anganwadiIndex = i;
                }

                anganwadiNames.add(anganwadi[i][1]);
            }


            anganwadiSpinner = (Spinner) findViewById(R.id.spinAnganwadi);
            blockSpinner = (Spinner) findViewById(R.id.spinBlock);
            bloodGroupSpinner = (Spinner) findViewById(R.id.spinBloodGroup);

            // Spinners are found only here, after the lists are ready, so validateForm and submit
            // depend on onCreate having reached this point.
            populateSpinner(anganwadiSpinner, anganwadiList, anganwadiIndex);
            populateSpinner(blockSpinner, blockList, 0);
            populateSpinner(bloodGroupSpinner, bloodGroups, 0);


       childNameEdit = (EditText) findViewById(R.id.etChildName);
       dobEdit = (EditText) findViewById(R.id.etDOB);
       motherNameEdit = (EditText) findViewById(R.id.etMotherName);
       fatherNameEdit = (EditText) findViewById(R.id.etFatherName);
       addressEdit = (EditText) findViewById(R.id.etAddress);
       pincodeEdit = (EditText) findViewById(R.id.etPincode);
       contactNumberEdit = (EditText) findViewById(R.id.etContactNumber);
       districtEdit= (EditText) findViewById(R.id.etDistrict);
       heightEdit = (EditText) findViewById(R.id.etHeight);
       weightEdit = (EditText) findViewById(R.id.etWeight);


     calendar = Calendar.getInstance();
    // The picker opens on the date last stored in calendar, which is today until a date is picked.
    dobEdit.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // When dialog box is called it will show date
            new DatePickerDialog(ChildProfileEnty.this, dateSetListener, calendar
                    .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        //reinitialize google api client
        switch(requestCode) {
            case 123:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Location Fine Access Granted!!!", Toast.LENGTH_SHORT).show();
                    initLocationClient();
                } else {
                    Toast.makeText(context, "Location Access Denied!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 0:     // Capture Image
                switch (resultCode) {

                    case RESULT_OK: {
                        // Without a path there is no file to read the capture from.
                        if (TextUtils.isEmpty(imagePath)) return;
                        imageFile = new File(imagePath);

                        Bitmap resizedBitmap = null;
                        final int maxSize = 350;
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        // Scales to a fixed 350 by 350 without filtering, whatever the aspect
                        // ratio, so a 4000 by 3000 photo is squeezed into a square.
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap, maxSize, maxSize, false);

                        try {
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            // Replaces the capture in the same file with PNG data, keeping the
                            // .jpg name.
                            resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                            fos.close();
                            bitmap.recycle();
                            resizedBitmap.recycle();
                            // Decodes the small file again, so encodedImage holds the 350 by 350
                            // version.
                            bitmap=BitmapFactory.decodeFile(imagePath);
                            photoName = imageFile.getName();
                            encodedImage= encodeImage(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Glide.with(this).load(imagePath).into(photoView);
                        Log.v("ChildProfileEnty", "File Name : " + imageFile.getName());
                        break;
                    }
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;


            case 1:     // Pick from gallery
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            // The picked picture is decoded from the content URI stream and
                            // stored as a new file in the photos folder, as a camera photo is;
                            // the preview and the file name come from that copy. A decode
                            // failure is ignored and writes no copy.
                            imagePath = MediaPathResolver.getImagePath(this, data.getData());
                            try {
                                final Uri imageUri = data.getData();
                                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                                selectedBitmap = BitmapFactory.decodeStream(imageStream);
                                imageStream.close();
                                encodedImage = encodeImage(selectedBitmap);
                                FileOutputStream fos = new FileOutputStream(createImageFile());
                                selectedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                            }catch(Exception e){

                            }
                            // When the try block fails before createImageFile runs, imagePath
                            // keeps the resolver's path and the preview shows the original
                            // picture; if that path is empty too, nothing is shown or recorded.
                            if (TextUtils.isEmpty(imagePath)) return;
                            Glide.with(this).load(imagePath).into(photoView);
                            imageFile = new File(imagePath);
                            if(imageFile!=null)
                            photoName=imageFile.getName();

                            Log.v("ChildProfileEnty", "File Name : " + imageFile.getName());
                            break;
                        }
                        // no data returned: treated as cancelled
                    case RESULT_CANCELED:
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
                        break;
                }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * onStart does not reconnect the client, so the fields keep the fix from the earlier
     * connection.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    /**
     * Builds the client once and connects on every call. On connection the last known location,
     * which may be null, fills both fields; suspension and failure are only logged, leaving the
     * 0.00 defaults.
     */
    public void initLocationClient() {
        Log.d("ChildProfileEnty", "Goolge API Client"+apiClient);
        if (apiClient == null) {
            GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
            apiClientBuilder.addApi(LocationServices.API);
            apiClientBuilder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnectionSuspended(int i) {
                }
                @Override
                public void onConnected(Bundle bundle) {
                    System.out.println("ChildProfileEnty GoogleApiClient connected...");
                    location=LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    Log.d("ChildProfileEnty", "Location "+location);
                    if (location != null) {
                        Double longitude=location.getLongitude();
                        Double latitude=location.getLatitude();
                        Log.e("ChildProfileEnty", "Log" + longitudeEdit +latitudeEdit);
                        // Written in Double text form, for example 12.5, and saved as that text.
                        longitudeEdit.setText(""+longitude);
                        latitudeEdit.setText(""+latitude);
                    }

                    Log.d("ChildProfileEnty", "Location set succesfully");
                }

            });
            apiClientBuilder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    System.out.println("ChildProfileEnty GoogleApiClient connection failed...");
                }
            });
            apiClient = apiClientBuilder.build();
        }
        apiClient.connect();
    }
    /**
     * Saves only after validateForm passes; any exception from parsing, JSON or the insert shows
     * "Profile not saved" and leaves the form open.
     */
    public void onSubmitClickForChild(View view)  {
        String TAG = "ChildProfileEnty";

        if(validateForm()) {
            String childName = childNameEdit.getText().toString();
            String motherName = motherNameEdit.getText().toString();
            String fatherName = fatherNameEdit.getText().toString();
            String address = addressEdit.getText().toString();
            String pincode = pincodeEdit.getText().toString();
            String district= districtEdit.getText().toString();
            String DOB = dobEdit.getText().toString();
            String contactNumber = contactNumberEdit.getText().toString();
            String height = heightEdit.getText().toString();
            String weight = weightEdit.getText().toString();
            String longitude = longitudeEdit.getText().toString();
            String latitude = latitudeEdit.getText().toString();
            // Each list is read at the selected spinner position, so the lists must stay in
            // spinner order.
            String anganwadiId = anganwadiNames.get(anganwadiSpinner.getSelectedItemPosition());
            String blockId = anganwadiIds.get(blockSpinner.getSelectedItemPosition());
            String bloodGroup = bloodGroups.get(bloodGroupSpinner.getSelectedItemPosition());
            // The parse uses the device time zone, so the saved value is local midnight of the
            // picked day in epoch seconds; text it cannot parse throws ParseException and reaches
            // the catch.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

            //converts DOB to seconds
            try {
                long dateOfBirth = simpleDateFormat.parse(DOB).getTime() / 1000;
                System.out.println(dateOfBirth);

                JSONObject child = new JSONObject();

                new Date();
                long currentTime = System.currentTimeMillis()/1000;
                String id = childId;
                // userId + "3" + seconds at submit, so it differs from childId in the middle digit
                // and usually in the time.
                String registartionNumber = userId + "3" + currentTime;

                child.put("id", id);
                child.put("child_name", childName);
                child.put("mother_name", motherName);
                child.put("father_name", fatherName);
                child.put("registration_no", registartionNumber);
                child.put("address", address);
                child.put("block_id", blockId);
                child.put("district", district);
                child.put("pincode", pincode);
                child.put("contact_no", contactNumber);
                child.put("date_of_birth", dateOfBirth);
                child.put("height", height);
                child.put("weight", weight);
                child.put("blood_group", bloodGroup);
                child.put("date_of_registration", currentTime);
                child.put("anganwadi_id", anganwadiId);
                child.put("prev_is_high_risk", "0");
                child.put("current_is_high_risk", "0");
                child.put("status", "1");
                child.put("created_by", userId);
                child.put("user_ip", ProjectUtility.getIpAddress(context));
                child.put("last_updated_by", userId);
                // photoName is null when no photo was chosen; JSONObject.NULL keeps the key in the
                // record.
                child.put("photo", photoName != null ? photoName : JSONObject.NULL);
                child.put("log", longitude != null ? longitude : JSONObject.NULL);
                child.put("lat", latitude != null ? latitude : JSONObject.NULL);

                ChildDataStore childDataStore = new ChildDataStore(context);
                Log.d(TAG,"Child data -------" + child.toString());
                // A false result is turned into an IOException so it reaches the same failure
                // alert as the other errors.
                boolean value = childDataStore.insertChild(child);
                Log.d(TAG, "Return value :" + value);
                childDataStore.close();

                if (value) {
                    // finish removes the form, so Back from the list does not return to a saved
                    // entry.
                    startActivity(new Intent(this, ChildList.class));
                    finish();
                }

                else {
                    throw new IOException("databse insertion fail ");
                }
            }catch(Exception ex){
                ex.printStackTrace();
                ProjectUtility.showAlertDialog(context,"","Profile not saved");
            }
        }else{
            ProjectUtility.showAlertDialog(context,"","Fill all the fields correctly");
        }

    }
}
