/*
 * Edits one VHND visit record that arrives as JSON in the VHNDDATA extra. onCreate parses the
 * record into string fields, fills the text boxes, radio groups and spinner, and then attaches
 * listeners that keep the yes/no fields at "1" or "0" as the radios change. The toolbar icon calls
 * submitUpdate, which reads the text fields and spinner, validates them, builds a new JSON object
 * with a fresh visit time and passes it to ChildDataStore.updateAnc. On success it returns to
 * MotherHealthDataCollection. The string fields are the state shared between loading, the
 * listeners and saving.
 */
package com.dallezo.hmp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.ProjectUtility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditVhndActivity extends AppCompatActivity {

    private  Toolbar toolbar ;
    private RadioGroup vaginalBleedGroup;
    private RadioGroup proteinuriaGroup;
    private RadioGroup oedemaGroup;
    private RadioGroup dangerSignGroup;
    private EditText hemoglobinEdit;
    private EditText bloodPressureEdit;
    private EditText weightEdit;

    /**
     * The order must match the indexes 0, 1 and 2 that onCreate uses to preselect ultraSound.
     */
    private ArrayList<String> ultraSoundOptions = new ArrayList<String>();


    /**
     * The yes/no fields start from the loaded record and change only through the radio listeners,
     * so a radio left untouched keeps its original value.
     */
    String vaginalBleeding;
    String hemoglobin;
    String systolic;
    String diastolic;
    String proteinuria;
    String oedema;
    String dangerSigns;
    String weight;
    String ultraSound;
    /**
     * motherId and createdOn are copied unchanged from the loaded record into the update.
     */
    String motherId;
    String createdOn;
    ChildDataStore dbHelper ;

    /**
     * Reads the edited text and the spinner choice, validates them, splits the blood pressure and
     * writes the update. If updateAnc returns false the user stays on the form with no message.
     */
    private void submitUpdate(){

        hemoglobin = hemoglobinEdit.getText().toString().trim();
        bloodPressure = bloodPressureEdit.getText().toString().trim();
        weight = weightEdit.getText().toString().trim();
        ultraSound = ultraSoundSpinner.getSelectedItem().toString();

        // The pattern lets either side be empty, so "/" and "120/" pass while "120" or "120-80"
        // are rejected. An empty field also fails the pattern, so blood pressure is always
        // required.
        if((hemoglobin.isEmpty() && bloodPressure.isEmpty() && weight.isEmpty()) || !bloodPressure.matches("^[\\d]*/[\\d]*$")){
            Toast.makeText(this,"Please Input Data Correctly",Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            // Unix time in seconds. The same value is stored as both the date and the time of the
            // visit.
            long time = System.currentTimeMillis() / 1000l;
            String date = time + "";
            String time1 = time + "";
            // The pattern allows exactly one slash, so the split always gives two elements and
            // bpSplit[1] exists.
            String[] bpSplit = bloodPressure.split("/", -1); // keeps the empty side of "120/"
            systolic = bpSplit[0];
            diastolic = bpSplit[1];
            String timestamp = ProjectUtility.getCurrentTimestamp();

            JSONObject requestObject = new JSONObject();
            requestObject.put("id",1);
            requestObject.put("anc_mother_id",motherId);
            requestObject.put("anc_date_of_visit",date);
            requestObject.put("anc_time_of_visit",time1);
            requestObject.put("anc_vaginal_bleeding",vaginalBleeding);
            requestObject.put("anc_hb_less",hemoglobin);
            requestObject.put("anc_hbp_systolic",systolic);
            requestObject.put("anc_hbp_diastolic",diastolic);
            requestObject.put("anc_protienuria",proteinuria);
            requestObject.put("anc_oedema_swelling",oedema);
            requestObject.put("anc_danger_signs",dangerSigns);
            requestObject.put("anc_weight",weight);
            // Passing the loaded createdOn back keeps the record's creation value unchanged.
            requestObject.put("anc_created_on",createdOn);
            requestObject.put("anc_last_updated_date",ProjectUtility.getCurrentTimestamp());
            requestObject.put("anc_ultra_sound",ultraSound);
            requestObject.put("anc_last_updated_date",timestamp);
            if(dbHelper.updateAnc(requestObject)){
                Toast.makeText(EditVhndActivity.this,"Updated Successfully",Toast.LENGTH_SHORT).show();
                startActivity(new Intent(EditVhndActivity.this,MotherHealthDataCollection.class));
                finish();
            }


        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this,"Unable to save",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vhnd);
        toolbar = (Toolbar)findViewById(R.id.vhnd_edit_toolbar);
        toolbar.setTitle("VHND EDIT");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        setSupportActionBar(toolbar);
        Intent getIntent = getIntent();
        // If the JSON lacks any key read below, getString throws, the JSONException is only logged
        // and the form stays partly filled.
        String vhndData = getIntent.getStringExtra("VHNDDATA");

        dbHelper = new ChildDataStore(EditVhndActivity.this);

        ultraSoundOptions.add("NORMAL");
        ultraSoundOptions.add("ABNORMAL");
        ultraSoundOptions.add("NOT DONE");

        vaginalBleedGroup = (RadioGroup)findViewById(R.id.vagila_bleed_rg_Grp);
        proteinuriaGroup = (RadioGroup) findViewById(R.id.protienuria_rdBtnGrpYesNo);
        oedemaGroup = (RadioGroup) findViewById(R.id.oedema_rdBtnGrpYesNo);
        dangerSignGroup = (RadioGroup) findViewById(R.id.danger_sign_rdBtnGrpYesNo);

        hemoglobinEdit = (EditText)findViewById(R.id.anemia_qstn_ed_txt);
        bloodPressureEdit = (EditText)findViewById(R.id.high_blood_pressure_ed_txt);
        weightEdit = (EditText)findViewById(R.id.weight_ed_txt);
        ultraSoundSpinner = (Spinner)findViewById(R.id.ultra_sound_spinner);

        ArrayAdapter ultraSoundAdapter = new ArrayAdapter<String>(this,R.layout.support_simple_spinner_dropdown_item,ultraSoundOptions);
        ultraSoundAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        ultraSoundSpinner.setAdapter(ultraSoundAdapter);
        try{
            JSONObject vhndDataObject = new JSONObject(vhndData);
            vaginalBleeding = vhndDataObject.getString("anc_vaginal_bleeding");
            hemoglobin = vhndDataObject.getString("anc_hb_less");
            systolic = vhndDataObject.getString("anc_hbp_systolic");
            diastolic = vhndDataObject.getString("anc_hbp_diastolic");
            proteinuria = vhndDataObject.getString("anc_protienuria");
            oedema = vhndDataObject.getString("anc_oedema_swelling");
            dangerSigns = vhndDataObject.getString("anc_danger_signs");
            weight = vhndDataObject.getString("anc_weight");
            ultraSound = vhndDataObject.getString("anc_ultra_sound");
            motherId = vhndDataObject.getString("anc_mother_id");
            createdOn = vhndDataObject.getString("anc_created_on");

            hemoglobinEdit.setText(hemoglobin);
            // Shown as systolic/diastolic, the same shape that submitUpdate's pattern accepts.
            bloodPressureEdit.setText(systolic+"/"+diastolic);
            weightEdit.setText(weight);


            // Any value other than "1" is shown as No.
            if(vaginalBleeding.equals("1")) {
                vaginalBleedGroup.check(R.id.vagila_bleed_rdBtnYes);
            }
            else {
                vaginalBleedGroup.check(R.id.vagila_bleed_rdBtnNo);
            }

            if(proteinuria.equals("1")) {
                proteinuriaGroup.check(R.id.protienuria_rdBtnYes);
            }
            else {
                proteinuriaGroup.check(R.id.protienuria_rdBtnNo);
            }

            if(oedema.equals("1")) {
                oedemaGroup.check(R.id.oedema_rdBtnYes);
            }
            else {
                oedemaGroup.check(R.id.oedema_rdBtnNo);
            }

            if(dangerSigns.equals("1")) {
                dangerSignGroup.check(R.id.danger_sign_rdBtnYes);
            }
            else {
                dangerSignGroup.check(R.id.danger_sign_rdBtnNo);
            }


            // Any value not matched here, including "NOT DONE", selects index 2.
            if(ultraSound.equals("NORMAL")){
                ultraSoundSpinner.setSelection(0);
            }
            else if(ultraSound.equals("ABNORMAL")){
                ultraSoundSpinner.setSelection(1);
            }
            else{
                ultraSoundSpinner.setSelection(2);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The listeners are attached after the initial check() calls, so filling the form does not
        // run them. The fields already hold the record's values.
        vaginalBleedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.vagila_bleed_rdBtnYes){
                    vaginalBleeding = "1";
                }else{
                    vaginalBleeding = "0";
                }
            }
        });

        proteinuriaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.protienuria_rdBtnYes){
                    proteinuria = "1";
                }else{
                    proteinuria = "0";
                }
            }
        });

        oedemaGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.oedema_rdBtnYes){
                    oedema = "1";
                }else{
                    oedema = "0";
                }
            }
        });


        dangerSignGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if(checkedId == R.id.danger_sign_rdBtnYes){
                    dangerSigns = "1";
                }else{
                    dangerSigns = "0";
                }
            }
        });


    }

    /**
     * Declared after onCreate but assigned there, and read later by submitUpdate.
     */
    private Spinner ultraSoundSpinner;
    /**
     * The raw systolic/diastolic text, read only at save time.
     */
    String bloodPressure;
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        getMenuInflater().inflate(R.menu.vhnd_edit_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int clickedId = item.getItemId();
        // Only the save icon is handled here. Every other item goes to the default handling.
        if(clickedId == R.id.vhnd_edit_toolbar_icon){
            submitUpdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
