/*
 * Registration form for a mother. onCreate fills the spinners from ChildDataStore, keeping id
 * lists parallel to the shown names, builds one id for the record, and preselects the anganwadi
 * passed in the intent. onSubmitClickForMother runs validateForm, reads the text fields again, and
 * maps the spinner positions back to ids through those parallel lists before inserting. Every
 * failure ends in an alert and keeps the form open. The views and lists are all set in onCreate,
 * so the submit handler relies on it having run.
 */
package com.dallezo.hmp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.ProjectUtility;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Form for registering a mother. It collects the fields, then inserts one JSON record through
 * ChildDataStore and opens MotherListClass on success. No photo or location is taken here, so
 * photo is saved as null and log/lat as "0.00".
 */
public class MotherProfileEnty extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used for the data stores and the alert dialogs.
     */
    private Context context;
    /**
     * Parsed once in onCreate and used in motherId and as created_by and last_updated_by.
     */
    private int userId;
    /**
     * Only used to choose the preselected anganwadi, and stays null without the intent extra.
     * onSubmitClickForMother declares a local of the same name, so this field is not what gets
     * saved.
     */
    private String anganwadiId;
    private Spinner anganwadiSpinner;
    private Spinner blockSpinner;
    private Spinner bloodGroupSpinner;
    private EditText motherNameEdit;
    private EditText husbandNameEdit;
    private EditText addressEdit;
    private EditText districtEdit;
    private EditText contactNumberEdit;
    private EditText ageEdit;
    private EditText heightEdit;
    private EditText gravidaEdit;
    /**
     * Serves as both the spinner data and the saved value: the selected position indexes this list
     * directly.
     */
    ArrayList<String> bloodGroups;
    /**
     * Parallel to the block spinner's names: entry i is the id of shown block i.
     */
    ArrayList<String> blockIds;
    /**
     * Parallel to anganwadiList: entry i is the id saved for shown anganwadi i.
     */
    ArrayList<String> anganwadiIds;
    /**
     * Also read on submit, to pass the chosen anganwadi's name on to MotherListClass.
     */
    ArrayList<String> anganwadiList;

    /**
     * Built once per activity instance, so a resubmit after a failed save sends the same id again.
     */
    String motherId = null;

    /**
     * The adapter is set before setSelection, so the index refers to the new data.
     */
    private void populateSpinner(Spinner spinner, ArrayList<String> data, int currIndex){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(currIndex);
    }

    /**
     * Stops at the first failing field, so only that field turns red and the fields after it keep
     * their previous background.
     */
    private boolean validateForm() {
        // The texts are checked only for length and are not trimmed, so a field holding only
        // spaces passes.
        String motherName = motherNameEdit.getText().toString();
        String husbandName = husbandNameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String district = districtEdit.getText().toString();
        String contactNumber = contactNumberEdit.getText().toString();
        String age = ageEdit.getText().toString();
        String height = heightEdit.getText().toString();
        String gravida = gravidaEdit.getText().toString();

        //spinner select validation
        int anganwadiIndex = anganwadiSpinner.getCount();
        int blockIndex = blockSpinner.getCount();
        int bloodgrpIndex = bloodGroupSpinner.getCount();

        // A passing field is reset to et_design, which clears the red left by an earlier failed
        // submit.
        if (motherName.length() == 0) {
            motherNameEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            motherNameEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (husbandName.length() == 0) {
            husbandNameEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            husbandNameEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (address.length() == 0) {
            addressEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            addressEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (district.length() == 0) {
            districtEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            districtEdit.setBackgroundResource(R.drawable.et_design);
        }

        // Any number shorter than 10 characters is rejected. Longer input is accepted.
        if (contactNumber.length() == 0 || contactNumber.length() < 10) {
            contactNumberEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            contactNumberEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (age.length() == 0) {
            ageEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            ageEdit.setBackgroundResource(R.drawable.et_design);
        }

        if (height.length() == 0) {
            heightEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            heightEdit.setBackgroundResource(R.drawable.et_design);
        }

        // The spinner checks use item counts, not selections: each fails only when its spinner has
        // no items at all, such as a user with no mapped anganwadi. Any selection passes, and this
        // keeps the list lookups on submit from running on an empty list.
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

        // bloodGroups always holds nine entries, so this check always passes.
        if (bloodgrpIndex == 0) {
            bloodGroupSpinner.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            bloodGroupSpinner.setBackgroundResource(R.drawable.et_design);
        }

        // Gravida is checked after the spinners, so an empty gravida is flagged only once all the
        // earlier checks pass.
        if (gravida.length() == 0) {
            gravidaEdit.setBackgroundResource(R.drawable.et_design_red);
            return false;
        } else {
            gravidaEdit.setBackgroundResource(R.drawable.et_design);
        }
        // Reached only when every check passed and every checked view is back on et_design.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_profile_enty);
        context = this;
        // The stored user id must be a decimal integer string, or parseInt throws and creation
        // fails.
        userId = Integer.parseInt(ProjectUtility.getUserId(this));

        // These are whole seconds, so two creations by the same user within one second give the
        // same motherId.
        long timestamp = System.currentTimeMillis()/1000;

        // The id is userId, the digit "1", then seconds since the epoch. For example, userId 12 at
        // second 1000 gives "1211000". It is built once per creation and is used both as the
        // record id and as the registration number.
        motherId = userId + "1" + timestamp;

        // Without the extra, anganwadiId stays null, no row's id equals it, and index 0 is
        // preselected.
        if (getIntent().hasExtra("com.dallezo.hmp.action")) {

            getIntent().getStringExtra("com.dallezo.hmp.action");
            anganwadiId = getIntent().getStringExtra("com.dallezo.hmp.anganwadiId");
        }

        // The order here is the spinner's order, and the selected string itself is saved as
        // blood_group, so "O+" at position 0 is the default.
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

        ChildDataStore childDataStore = new ChildDataStore(context);
        int anganwadiIndex = 0;

        // Both queries are keyed by the numeric userId. Every row must have at least two columns,
        // because both loops below read index 1.
        String[][] blocks = childDataStore.getMappedBlocks(userId);
        String[][] anganwadi = childDataStore.getAnganwadiList2(userId);
        // Both queries run before closing, so the store is not used afterwards.
        childDataStore.close();

        ArrayList<String> blockList = new ArrayList<>();
        blockIds = new ArrayList<>();
        // Block rows hold the id in column 0 and the shown name in column 1.
        for (int i = 0; i < blocks.length; i++) {
            blockList.add(blocks[i][1]);
            blockIds.add(blocks[i][0]);
        }

        anganwadiList = new ArrayList<>();
        anganwadiIds = new ArrayList<>();

        // Anganwadi rows are the other way round: column 0 is shown and column 1 is saved as the
        // id. The anganwadi whose id equals the one passed in the intent is preselected; with no
        // match, the first entry stays selected.
        for (int i = 0; i < anganwadi.length; i++) {
            anganwadiList.add(anganwadi[i][0]);

            // If several rows share the intent's id, the last one wins, because each match
            // overwrites anganwadiIndex.
            if(anganwadi[i][1].equals(anganwadiId)) {
                anganwadiIndex = i;
            }

            anganwadiIds.add(anganwadi[i][1]);
        }

        anganwadiSpinner = (Spinner) findViewById(R.id.spinAnganwadi);
        blockSpinner = (Spinner) findViewById(R.id.spinBlock);
        bloodGroupSpinner = (Spinner) findViewById(R.id.spinBloodGroup);

        // Only the anganwadi spinner gets a computed start position; block and blood group start
        // at their first entry.
        populateSpinner(anganwadiSpinner, anganwadiList, anganwadiIndex);
        populateSpinner(blockSpinner, blockList, 0);
        populateSpinner(bloodGroupSpinner, bloodGroups, 0);

        // validateForm and onSubmitClickForMother both read these views, so they depend on
        // onCreate having bound them.
        motherNameEdit = (EditText) findViewById(R.id.etMotherName);
        husbandNameEdit = (EditText) findViewById(R.id.etHusbandName);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        districtEdit = (EditText) findViewById(R.id.etDistrict);
        contactNumberEdit = (EditText) findViewById(R.id.etContactNumber);
        ageEdit = (EditText) findViewById(R.id.etAge);
        heightEdit = (EditText) findViewById(R.id.etHeight);
        gravidaEdit = (EditText) findViewById(R.id.etGravida);
    }

    /**
     * Validates the form, builds the record and inserts it. A failed validation and a failed save
     * each show a different alert, and the activity stays open in both cases.
     */
    public void onSubmitClickForMother(View view)  {
        String TAG = "MotherProfileEnty";

        if(validateForm()) {
            // The fields are read again here rather than passed from validateForm, so the saved
            // values are the raw, untrimmed texts at submit time.
            String motherName = motherNameEdit.getText().toString();
            String husbandName = husbandNameEdit.getText().toString();
            String address = addressEdit.getText().toString();
            String district = districtEdit.getText().toString();
            String contactNumber = contactNumberEdit.getText().toString();
            String age = ageEdit.getText().toString();
            String height = heightEdit.getText().toString();
            String gravida = gravidaEdit.getText().toString();
            // The spinner position indexes straight into the parallel list, which was filled in
            // the same loop as the adapter data.
            int anganwadiPosition = anganwadiSpinner.getSelectedItemPosition();
            String anganwadiId = anganwadiIds.get(anganwadiPosition);
            String anganwadiName = anganwadiList.get(anganwadiPosition);
            // The block and blood group positions map to their values the same way, through lists
            // built in onCreate.
            String blockId = blockIds.get(blockSpinner.getSelectedItemPosition());
            String bloodGroup = bloodGroups.get(bloodGroupSpinner.getSelectedItemPosition());

            try {
                JSONObject mother = new JSONObject();

                // The registration date is the submit time, separate from the creation second
                // inside motherId. A form opened at second 1000 and submitted at 1060 has an id
                // ending in 1000 and date_of_registration 1060.
                long currentTime = System.currentTimeMillis()/1000;
                String id = motherId;
                // registration_no is UNIQUE in tbl_mother; the record id is unique too, so it is
                // reused as the registration number.
                String registrationNumber = motherId;

                mother.put("id", id);
                mother.put("mother_name", motherName);
                mother.put("husband_name", husbandName);
                mother.put("registration_no", registrationNumber);
                mother.put("address", address);
                mother.put("block_id", blockId);
                mother.put("district", district);
                mother.put("contact_no", contactNumber);
                mother.put("age", age);
                mother.put("height", height);
                mother.put("blood_group", bloodGroup);
                mother.put("date_of_registration", currentTime);
                mother.put("no_of_gravida", gravida);
                mother.put("anganwadi_id", anganwadiId);
                // A new record starts as not high risk, with status 1; these flags are stored as
                // strings.
                mother.put("prev_is_high_risk", "0");
                mother.put("current_is_high_risk", "0");
                mother.put("status", "1");
                // userId goes in as an int, while most of the other values are strings.
                mother.put("created_by", userId);
                mother.put("user_ip", ProjectUtility.getDeviceId(this));
                mother.put("last_updated_by", userId);
                // No photo or location is taken on this screen.
                mother.put("photo", JSONObject.NULL);
                mother.put("log", "0.00");
                mother.put("lat", "0.00");

                // A second store instance is opened just for the insert and is closed before the
                // result is acted on.
                ChildDataStore childDataStore = new ChildDataStore(context);
                Log.d(TAG,"Mother data -------" + mother.toString());
                boolean value = childDataStore.insertMother(mother);
                Log.d(TAG, "Return value :" + value);
                childDataStore.close();

                if (value) {
                    Intent intent = new Intent(this, MotherListClass.class);
                    // MotherListClass receives the saved anganwadi's id and name under these extra
                    // keys.
                    intent.putExtra("com.dallezo.hmp.anganwadi_code", anganwadiId);
                    intent.putExtra("com.dallezo.hmp.anganwadi_name", anganwadiName);
                    startActivity(intent);
                    // finish removes this form from the back stack, so pressing back from the list
                    // does not return to it.
                    finish();
                }

                else {
                    // Thrown so that a failed insert reaches the same catch and alert as a JSON
                    // error, and the activity stays open.
                    throw new IOException("databse insertion fail ");
                }
            }catch(Exception ex){
                // Catches every Exception in the block, including any thrown by ChildDataStore,
                // not only the insert failure raised above.
                ex.printStackTrace();
                ProjectUtility.showAlertDialog(context,"","Profile not saved");
            }
        }else{
            // Shown when validateForm fails; the red background marks the field to fix.
            ProjectUtility.showAlertDialog(context,"","Fill all the fields correctly");
        }

    }
}
