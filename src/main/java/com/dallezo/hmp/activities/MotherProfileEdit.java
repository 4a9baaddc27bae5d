/*
 * Shows one mother's profile, read from ChildDataStore by the static motherId, with the AWW, ASHA
 * and ANM contacts, and lets the user capture her photo. The camera button runs a chain of checks,
 * first camera permission and then storage permission, before launchCamera. launchCamera creates
 * an empty file under mcms/photos and hands its FileProvider URI to the camera app. When the
 * camera returns, PhotoSaveTask scales the image to 350x350, rewrites the file and stores its name
 * against the mother. photoPath ties these steps together and must be set before the camera result
 * arrives.
 */
package com.dallezo.hmp.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotherProfileEdit extends AppCompatActivity {

    /**
     * Static and shared between instances; replaced only when the Intent carries the mother_id
     * extra, and also used by PhotoSaveTask to save the photo name.
     */
    public static String motherId;
    String photoNamePrefix = "";
    String photoFileName = null;
    String photoDir = null;
    String photoBaseName = null;
    File photoFile;
    private String photoPath;
    private Context context;
    private TextView motherNameView,husbandNameView,contactNoView,lmpView,eddView,prevDeliveryView,prevDeliverySubDiseaseView,motherIdView,ashaView,anmView,awwView,historyView;
    private int userId;
    private Button cameraButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_profile_edit);

        context = MotherProfileEdit.this;

        Intent intent = getIntent();

        String gravida, anganwadiId, pregnancyId, supervisorId, isBasicInfoFilled;

        if (intent.hasExtra("com.dallezo.hmp.mother_id")) {
            motherId = intent.getStringExtra("com.dallezo.hmp.mother_id");
            gravida = intent.getStringExtra("com.dallezo.hmp.gravida");
            anganwadiId = intent.getStringExtra("com.dallezo.hmp.ANGANWADI_ID");
            pregnancyId = intent.getStringExtra("com.dallezo.hmp.PREGNANCY_ID");
            supervisorId = intent.getStringExtra("com.dallezo.hmp.SUPERVISOR_ID");
            isBasicInfoFilled = intent.getStringExtra("com.dallezo.hmp.IS_BASIC_FILLED");
        }

        motherNameView=(TextView)findViewById(R.id.txtMotherName);
        motherIdView=(TextView)findViewById(R.id.txtMotherID);
        husbandNameView=(TextView)findViewById(R.id.txtHusbandName);
        contactNoView=(TextView)findViewById(R.id.txtContactNo);
        lmpView=(TextView)findViewById(R.id.txtLMP);
        eddView=(TextView)findViewById(R.id.txtEDD);
        historyView=(TextView)findViewById(R.id.txtHistory);
        prevDeliveryView=(TextView)findViewById(R.id.txtPDS);
        prevDeliverySubDiseaseView=(TextView)findViewById(R.id.txtPDSB);
        anmView=(TextView)findViewById(R.id.txtANM);
        awwView=(TextView)findViewById(R.id.txtAWW);
        ashaView=(TextView)findViewById(R.id.txtASHA);


        /*
        Initializing Camera parameters
         */
        String baseFolder = Environment.getExternalStorageDirectory().getPath() +
                "/mcms";

        // All captured photos go into the photos folder under this base folder.
        photoDir = baseFolder + "/" + "photos";

        // Seconds since the epoch, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;

        userId = Integer.parseInt(ProjectUtility.getUserId(context));

        // Built by string concatenation, so user 42 with timestamp 1500000000 gives the prefix
        // "4211500000000".
        photoBaseName = userId + "1" + timestamp;

        // The base folder and the photos folder are each created if they are missing.
        File photoDirFile=new File(baseFolder);
        if (photoDirFile.exists() == false) {
            photoDirFile.mkdirs();
        }

        photoDirFile=new File(photoDir);
        if(!photoDirFile.exists()){
            photoDirFile.mkdirs();
        }

        ChildDataStore sqldb= new ChildDataStore(context);
        JSONObject motherDetailsObject=sqldb.getMotherDetails(motherId);
        JSONArray anganwadiDetailsArray=sqldb.getWorkerDetails(motherId);

        sqldb.close();

        try{

            // The lmp and edd views first get the raw stored values, and the date block below
            // replaces them with readable text. A missing key jumps to the outer catch and leaves
            // the remaining views empty.
            motherNameView.setText(motherDetailsObject.getString("mother_name"));
            husbandNameView.setText(motherDetailsObject.getString("husband_name"));
            contactNoView.setText(motherDetailsObject.getString("contact_no"));
            lmpView.setText(motherDetailsObject.getString("lmp"));
            eddView.setText(motherDetailsObject.getString("edd"));
            prevDeliveryView.setText(motherDetailsObject.getString("prev_delivery_status"));
            eddView.setText(motherDetailsObject.getString("edd"));
            historyView.setText(motherDetailsObject.getString("history_of_any_disease"));
            motherIdView.setText(motherDetailsObject.getString("mother_id"));

            for(int i=0;i<anganwadiDetailsArray.length();i++)
            {
                JSONObject anganwadi_details=anganwadiDetailsArray.getJSONObject(i);

                Log.e("BasicInfoFragment", anganwadi_details.getString("role") + "##");

                // Only the AWW, ASHA and ANM roles are shown; other roles are ignored, and when
                // two rows share a role the later one wins.
                switch (anganwadi_details.getString("role"))
                {
                    case "AWW":
                            awwView.setText(anganwadi_details.getString("full_name")+"//"+anganwadi_details.getString("emergency_number"));
                            break;
                    case "ASHA":
                            ashaView.setText(anganwadi_details.getString("full_name")+"//"+anganwadi_details.getString("emergency_number"));
                            break;
                    case "ANM":
                            anmView.setText(anganwadi_details.getString("full_name")+"//"+anganwadi_details.getString("emergency_number"));
                            break;

                }

            }


            // A separate try, so if a date fails to parse the view keeps the raw value and the
            // fields set above stay filled.
            try {
                Log.d("MotherListAdapater", "Date --->" + Long.parseLong(motherDetailsObject.getString("lmp")) * 1000L);

                // The stored value is in epoch seconds and is multiplied to milliseconds, so
                // 1500000000 becomes 1500000000000.
                Date lmp = new Date(Long.parseLong(motherDetailsObject.getString("lmp")) * 1000L);

                Log.d("MotherListAdapater", "Date --->" + lmp.toString());

                 // Formatted as day/month/year in local time with no zero padding; getMonth counts
                 // from 0 and getYear from 1900, hence the +1 and +1900.
                 String lmpDate = lmp.getDate() + "/" + (lmp.getMonth()+1) + "/" + (lmp.getYear() + 1900);
                lmpView.setText(lmpDate);

                Date edd = new Date(Long.parseLong(motherDetailsObject.getString("edd")) * 1000L);
                String eddDate = edd.getDate() + "/" + (edd.getMonth()+1) + "/" + (edd.getYear() + 1900);
                eddView.setText(eddDate);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }catch(Exception e)
        {
            e.printStackTrace();
        }


        /*
        Capure Photo Button Instence and Onclick Event Handling

        */
        cameraButton=(Button) findViewById(R.id.btnCamera);
        // Each tap starts the permission chain again.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureCameraPermission();
            }
        });


    }

    /**
     * When a permission has to be requested, the call ends there without going on to the storage
     * check; a later tap continues once the permission is granted.
     */
    private void ensureCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ProjectUtility.hasPermission(Manifest.permission.CAMERA,
                    this)) {
                // The camera and storage requests both use code 201.
                ProjectUtility.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        201);
            } else {
                ensureStoragePermission();
            }
        } else {
            ensureStoragePermission();
        }
    }

    /**
     * Ensure that the app has storage permission granted before we kick off
     * the camera
     */
    private void ensureStoragePermission() {
        // Write external Storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ProjectUtility.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, this)) {
                ProjectUtility.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        201);
            } else {
                launchCamera();
            }
        } else {
            launchCamera();
        }
    }

    /**
     * Launch camera using URI outside Android default Image File location
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no camera app can handle the Intent, nothing happens.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // This local variable hides the photoFile field, which only PhotoSaveTask sets.
            File photoFile = createImageFile();
            if (photoFile == null) {
                ProjectUtility.showAlertDialog(context,"","Unable to save photo. Please try again");
                return;
            }
            photoPath = photoFile.getAbsolutePath();
            // The authority comes from R.string.auther and must match the FileProvider declared
            // for the app, or getUriForFile throws IllegalArgumentException.
            Uri photoUri = FileProvider.getUriForFile(
                    this,
                    getString(R.string.auther),
                    photoFile);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoUri);

            // Request code 0 is the one that onActivityResult checks.
            startActivityForResult(cameraIntent, 0);
        }
    }

    /**
     * This method creates a file
     * and a temporary path for camera
     *
     * @return file
     */
	private File createImageFile() {

        File file = null;

        // Create an image file name
        photoNamePrefix = photoBaseName;
        // The directory is created again if it was removed after onCreate.
        File dir = new File(photoDir);
        if (!dir.exists()) {
            dir = new File(photoDir);
            dir.mkdirs();
        }

        try {

            // createTempFile puts random digits between the prefix and ".jpg" and creates the
            // empty file, so repeated captures with the same base name get different files.
            file = File.createTempFile(photoNamePrefix, ".jpg", dir);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // On failure null is returned and photoPath keeps its earlier value; on success it points
        // to the new file.
        photoPath = file.getAbsolutePath();
        return file;
    }


    /**
     * Handles the photo taken by the user.
     *
     * @param requestCode
     * (Unique id)
     * @param resultCode
     * (Whether image captured successfully or not)
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 0 are handled here.
        if (requestCode == 0) {
            // Image captured and saved to fileUri specified in the Intent
            if (resultCode == RESULT_OK) {
                // photoPath is an instance field that is not saved in the activity state, so if
                // this activity was recreated while the camera was open it is null and the result
                // is ignored.
                if (!TextUtils.isEmpty(photoPath)) {
                    new PhotoSaveTask().execute();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * AsyncTask for saving photo to filesystem
     */
    public class PhotoSaveTask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... params)
        {
            // The task rewrites the very file the camera filled.
            photoFile = new File(photoPath);

            try {
                // decodeFile returns null for a file it cannot read; createScaledBitmap then
                // throws, the catch handles it, and the task reports false.
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                // Scales to exactly 350x350 without keeping the aspect ratio, and without
                // filtering.
                Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, 350, 350, false);
                // Opening the stream truncates the original capture, which is then replaced by the
                // scaled image as PNG; the quality value 100 has no effect on PNG.
                FileOutputStream fileOutputStream = new FileOutputStream(
                        photoFile);
                bitmapResized.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                bitmap.recycle();
                bitmapResized.recycle();

                bitmap = BitmapFactory.decodeFile(photoPath);
                // Only the file name is stored; the directory is not.
                photoFileName = photoFile.getName();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // The database is updated only after the file was written, and the finally block
            // closes it on every path.
            ChildDataStore sqldb= new ChildDataStore(context);

            boolean status=false;
            try
            {
                // If the update throws, status stays false and the user sees the error alert.
                status=sqldb.updateTblMotherPhoto(motherId,photoFileName);
            }catch (Exception e)
            {
                e.printStackTrace();
            }finally {
                sqldb.close();
            }

            return status;
        }

        @Override
        protected void onPostExecute(Boolean status)
        {
            // Runs on the UI thread: on success the button label changes to show the photo was
            // captured, otherwise the user is asked to try again.
            if(status)
                cameraButton.setText(R.string.captured_photo);
            else
                ProjectUtility.showAlertDialog(context,"","Unable to save photo. Please try again");
        }
    }

}
