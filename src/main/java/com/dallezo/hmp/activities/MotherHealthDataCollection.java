/*
 * Hosts the data-entry screens for one mother's pregnancy record and saves whichever form is on
 * screen. A header bar of four clickable layouts calls navigateTo, which swaps a fragment into
 * frame_container, shows one of three panel views and sets the submit image; tabs 1 and 2 stay
 * locked until isBasicFilled is "1". Identity values arrive as Intent extras in onCreate and are
 * kept in public static fields. openMotherList uses isVisible() to find the fragment on screen,
 * runs that form's validate method, reads the answers from the fragment's widgets and RecyclerView
 * rows, derives a high-risk flag and writes a JSONObject through ChildDataStore before opening
 * MotherListClass. onComplete sets isOpen so that the next navigateTo(0) shows the record-closing
 * fragment.
 */
package com.dallezo.hmp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.database.CompletionCallback;
import com.dallezo.hmp.fragments.FirstAncFragment;
import com.dallezo.hmp.fragments.FourthAncFragment;
import com.dallezo.hmp.fragments.MotherBasicInfoFragment;
import com.dallezo.hmp.fragments.MotherCloseRecordFragment;
import com.dallezo.hmp.fragments.SecondAncFragment2;
import com.dallezo.hmp.fragments.ThirdAncFragment;
import com.dallezo.hmp.utils.ProjectUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MotherHealthDataCollection extends AppCompatActivity implements CompletionCallback {

    /**
     * Static, so the value is shared by every instance in the process and stays set after this
     * activity finishes. onCreate overwrites these identity fields only when the launching Intent
     * carries the mother id extra; otherwise the values from an earlier launch remain. motherId
     * goes into the basic-info record as mother_id, into ANC records as anc_mother_id, and into
     * the close record.
     */
    public static String motherId;
    public static String anganwadiId;
    /**
     * Copied unchanged into the basic-info record under no_of_against_gravida.
     */
    public static String gravida ;
    /**
     * Links each ANC visit and the close record to one pregnancy: written as pregnancy_id or
     * pregnancy_history_id, and passed to getMaxMotherAncNo to number the next visit.
     */
    public static String pregnancyId ;
    /**
     * Read in the two ANC branches through the class name, because each of those branches declares
     * a local String with the same name that would otherwise shadow it.
     */
    public static String supervisorId ;
    /**
     * "1" means basic info is already stored. navigateTo calls equals on it to choose between the
     * read-only and editable basic-info fragments and to unlock tabs 1 and 2, so it must be
     * non-null whenever those tests run. This activity never changes it; a successful basic-info
     * save finishes the activity instead.
     */
    public static String isBasicFilled ;
    /**
     * The activity itself, set first in onCreate and used for dialogs, for each ChildDataStore and
     * for ProjectUtility.getDeviceId.
     */
    private Context context ;
    /**
     * Parsed once in onCreate. Written as created_by and last_updated_by, and used as the leading
     * digits of the generated pregnancy history id.
     */
    private int userId;
    /**
     * The three panel views, together with viewSecondAnc and viewThirdAnc, are placed in panels in
     * this order, so their list indices match navigateTo positions 0, 1 and 2.
     */
    private View viewBasicInfoAnc;
    private View viewSecondAnc;
    private View viewThirdAnc;
    /**
     * The editable basic-info form. openMotherList and validateBasicInfo read its public fields
     * directly (date fields, weight, spinners with parallel code lists, and ancRecyclerView), so
     * those members must exist and be laid out before submit.
     */
    private FirstAncFragment basicInfoFragment;
    /**
     * Its recyclerView rows are read by validateSecondAnc and by the second branch of
     * openMotherList, which saves the visit with is_vhnd "1".
     */
    private SecondAncFragment2 secondAncFragment;
    /**
     * Same row layout as the second-visit fragment, but saved with is_vhnd "0" and a
     * stricter-than-or-equal blood pressure limit.
     */
    private ThirdAncFragment thirdAncFragment;
    /**
     * Shown by tab 3. openMotherList has no save branch for it, so submitting while it is visible
     * falls through to the "System error indecisive action" dialog.
     */
    private FourthAncFragment extraFragment;

    /**
     * Read-only view of stored basic info, shown on tab 0 when isBasicFilled is "1". It has no
     * save branch either, which is why navigateTo hides the submit image for it.
     */
    private MotherBasicInfoFragment basicInfoViewFragment;
    /**
     * Reached through tab 0 only right after onComplete has set isOpen. Its spinners each pair
     * with a parallel code list, and the code at the selected position is what is validated and
     * stored.
     */
    private MotherCloseRecordFragment motherRecordClosingFragment;

    // Header Bar
    private LinearLayout basicInfoLayout;
    /**
     * Each header layout is bound in onCreate to one navigateTo position: basic info to 0, second
     * to 1, third to 2, fourth to 3.
     */
    private LinearLayout secondAncLayout;
    private LinearLayout thirdAncLayout;
    private LinearLayout fourthAncLayout;
    /**
     * Shown for the forms openMotherList can save and hidden for the read-only basic-info view.
     * Position 3 leaves it as it was.
     */
    private ImageView submitImage;

    // List that contains all the panels to be shown/hide
    ArrayList<View> panels;
    /**
     * A one-shot request for the closing fragment. onComplete sets it, and navigateTo(0) clears it
     * as soon as it acts on it.
     */
    private boolean isOpen = false;

    /**
     * Instance fields rather than locals, because two methods write them: the validators and the
     * ANC branches of openMotherList both fill them from a row with database id 8 and question
     * type "D". They are not reset between submits, so if no such row is laid out, the value from
     * an earlier read (or the initial "") is what gets stored.
     */
    String ultraSound = "";
    String remarks = "";

    /**
     * Switches the form area to the tab at position 0 to 3. Each case picks the fragment and its
     * tag, calls setVisiblePanel and sets the submit image, and the shared replaceFragment call at
     * the end swaps the fragment in. Positions 1 and 2 show an alert and return early while
     * isBasicFilled is not "1", and any other position returns at once, so in those cases the
     * screen stays as it was. For example, navigateTo(1) with isBasicFilled "0" only shows the
     * "Fill basic info" dialog.
     */
    private void navigateTo(int position) {
        Log.d("MotherHealthData", "Openclose" + isOpen);
        Fragment fragment = null;
        String tag = null;
        switch (position) {
            case 0:
                // isOpen is tested before isBasicFilled, so the closing fragment wins whenever
                // onComplete asked for it. Clearing the flag here makes the request one-shot: the
                // next tap on the first tab goes back to one of the basic-info fragments.
                if(isOpen){
                    isOpen = false;
                    setVisiblePanel(0);
                    Log.d("MotherHealthData" ,"MotherId" + motherId);
                    submitImage.setVisibility(View.VISIBLE);
                    fragment = motherRecordClosingFragment;
                    tag = "MOTHER_RECORD_CLOSING";
                }
                else if(isBasicFilled.equals("1")){
                    setVisiblePanel(0);
                    submitImage.setVisibility(View.GONE);
                    fragment = basicInfoViewFragment;
                    tag = "BASIC_INFO_VIEW";
                }
                else {
                    // Basic info not yet stored, so the editable FirstAncFragment is shown with
                    // submit visible; its save path is the first branch of openMotherList.
                    submitImage.setVisibility(View.VISIBLE);
                    setVisiblePanel(0);
                    fragment = basicInfoFragment;
                    tag = "BASIC_INFO";
                }
                break;
            case 1:
                // Tabs 1 and 2 need the basic record first. The early return skips setVisiblePanel
                // and replaceFragment, so the current panel and fragment stay on screen behind the
                // dialog.
                if (!isBasicFilled.equals("1")){
                    ProjectUtility.showAlertDialog(context,"","Fill basic info");
                    return;
                }
                setVisiblePanel(1);
                submitImage.setVisibility(View.VISIBLE);
                // The "VHND" tag here and "NON_VHND" for tab 2 match the is_vhnd value
                // openMotherList writes for each: "1" for this fragment and "0" for the third.
                fragment = secondAncFragment;
                tag = "VHND";
                break;
            case 2:
                // Same gate as tab 1: without stored basic info the third-visit form cannot be
                // opened.
                if (!isBasicFilled.equals("1")){
                    ProjectUtility.showAlertDialog(context,"","Fill basic info");
                    return;
                }
                setVisiblePanel(2);
                submitImage.setVisibility(View.VISIBLE);
                fragment = thirdAncFragment;
                tag = "NON_VHND";
                break;
            case 3:
                // panels holds only three views (indices 0 to 2), so position 3 matches none of
                // them and all three are set GONE. There is no isBasicFilled gate and no submit
                // change here, so the submit image keeps whatever visibility the previous tab
                // left.
                setVisiblePanel(3);
                fragment = extraFragment;
                tag = "EXTRA_FRAG";
                break;
            // Covers any position outside 0 to 3; returning here also keeps a null fragment from
            // reaching replaceFragment.
            default:
                return;
        }

        // Reached only from cases 0 to 3, which each assign a non-null fragment and tag.
        replaceFragment(fragment, tag);
    }

    /**
     * Makes the panel at position visible and every other panel GONE, which also releases its
     * layout space. For positions 0 to 2 exactly one panel shows; any other value, such as 3,
     * hides all of them.
     */
    private void setVisiblePanel(int position) {
        for (int i = 0; i < panels.size(); i++) {
            View view = panels.get(i);
            if (i == position) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Instance accessors over the static fields, so a holder of this activity reference can read
     * the current mother and pregnancy ids.
     */
    public String getMotherId() {
        return motherId;
    }

    public String getPregnancyId() {
        return pregnancyId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in a fixed order: the layout is inflated before any findViewById, context is
        // set before it is used, the extras are read, the views are looked up, panels is filled in
        // navigateTo index order, and all fragments are created before navigateTo(0), which
        // dereferences them. The click listeners come last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_health_data_collection);
        Log.e("MotherHealthData" , "Entered------->0000");
        context = this;
        // Integer.parseInt throws NumberFormatException if the stored id is not a plain decimal
        // integer, and nothing here catches it, so activity creation fails in that case.
        userId = Integer.parseInt(ProjectUtility.getUserId(this));
        Log.e("MotherHealthData" , "Entered------->0001");
        Intent intent = getIntent();
        // Only the mother id extra is tested. When it is present, the other five extras are read
        // as well, and any of them that is absent becomes null, including isBasicFilled, which
        // navigateTo(0) then calls equals on.
        if(intent.hasExtra("com.dallezo.hmp.mother_id")){
            motherId = intent.getStringExtra("com.dallezo.hmp.mother_id");
            gravida = intent.getStringExtra("com.dallezo.hmp.gravida");
            anganwadiId = intent.getStringExtra("com.dallezo.hmp.ANGANWADI_ID") ;
            pregnancyId = intent.getStringExtra("com.dallezo.hmp.PREGNANCY_ID") ;
            supervisorId  = intent.getStringExtra("com.dallezo.hmp.SUPERVISOR_ID") ;
            isBasicFilled  = intent.getStringExtra("com.dallezo.hmp.IS_BASIC_FILLED");
        }
        // The four header layouts that act as tabs; their listeners are attached at the end of
        // onCreate.
        basicInfoLayout = (LinearLayout) findViewById(R.id.layoutBasicInfoANC);
        secondAncLayout = (LinearLayout) findViewById(R.id.layoutSecondANC);
        thirdAncLayout = (LinearLayout) findViewById(R.id.layoutThirdANC);
        fourthAncLayout = (LinearLayout) findViewById(R.id.layoutFourthANC);

        // The submit image whose visibility navigateTo sets for each tab.
        submitImage = (ImageView) findViewById(R.id.imgSubmit);

        viewBasicInfoAnc = findViewById(R.id.viewBasicInfoandANC);
        viewSecondAnc = findViewById(R.id.viewSecondANC);
        viewThirdAnc = findViewById(R.id.viewThirdANC);

        // The lookup result is not kept, so no fourth panel view enters panels.
        findViewById(R.id.viewFourthANC);
        // The add order defines the indices setVisiblePanel compares against: 0 basic info, 1
        // second visit, 2 third visit.
        panels = new ArrayList<>();
        panels.add(viewBasicInfoAnc);
        panels.add(viewSecondAnc);
        panels.add(viewThirdAnc);

        // Fresh fragment instances are created on every onCreate. openMotherList tests isVisible()
        // on these exact references, so a fragment on screen that is a different instance makes
        // that check false.
        basicInfoFragment = new FirstAncFragment();
        secondAncFragment = new SecondAncFragment2();
        thirdAncFragment = new ThirdAncFragment();
        extraFragment = new FourthAncFragment();
        basicInfoViewFragment = new MotherBasicInfoFragment();
        motherRecordClosingFragment = new MotherCloseRecordFragment();

        // On a fresh start, tab 0 is shown. When the activity is recreated with saved state, the
        // fragment manager restores the fragment that was last committed, so no replace is issued
        // here.
        if (savedInstanceState == null) {
            navigateTo(0);
        }
        // Each listener only forwards a fixed position to navigateTo, which applies the
        // isBasicFilled gate and the isOpen flag.
        basicInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    navigateTo(0);
            }
        });
        secondAncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(1);
            }
        });
        thirdAncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(2);
            }
        });
        fourthAncLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(3);
            }
        });
    }

    /**
     * The submit action. The View parameter is not used. An if/else chain on isVisible() chooses
     * one of four save paths: basic info with the first questionnaire, the second visit, the third
     * visit, or closing the record. Each path validates first, then reads values from the
     * fragment, builds a JSONObject and writes it with ChildDataStore. On success it opens
     * MotherListClass; on failure it shows a dialog and the form stays as it was.
     */
    public void openMotherList(View view) {
        Log.d("MotherHealthData", "Entered------>" + "openMotherList");
        Log.d("MotherHealthData", "FirstANC is Visible"+ basicInfoFragment.isVisible() + "SecondANC "+
        secondAncFragment.isVisible()+"ThirdANC is visible"+thirdAncFragment.isVisible());
        // The isVisible() checks are tried in this order, and the first fragment whose isVisible() returns true
        // decides which record is built and saved. If none returns true, the final else shows an
        // error dialog.
        if (basicInfoFragment.isVisible()) {
            Log.d("MotherHealthData", "Entered in FirstANC");
            // Validation runs before any parsing, and it also highlights the first failing field.
            // It does not check the date format, so a badly formed date is caught later by the
            // ParseException path into the catch below.
            if (validateBasicInfo()) {
                try {
                    String pregnancyHistoryId, noOfAgainstGravida, motherIdPH, dateOfVisit, timeOfVisit,
                            lmp, edd, monthOfDelivery, prevDeliveryStillBirth, historyOfAnyDisease,
                            weight, isHighRisk, ashaId, anmId, awwId, status, createdBy,
                            lastUpdatedBy, lastUpdatedDate;

                    // Seconds since the epoch (milliseconds divided by 1000). The same value is
                    // stored as both date_of_visit and time_of_visit.
                    long millis = System.currentTimeMillis() / 1000;
                    timeOfVisit = dateOfVisit = String.valueOf(millis);

                // Raw text from the two date fields, expected in dd/MM/yyyy form for the parser
                // below.
                String lmpDate = basicInfoFragment.lmpDateField.getText().toString();
                String eduDate = basicInfoFragment.estimatedDeliveryDateField.getText().toString();

                // userId is an int, but adding the String "2" turns the rest into string
                // concatenation, not arithmetic. For example, userId 7 and 123456 seconds give
                // "72123456".
                pregnancyHistoryId =  userId + "2" + millis;

                // gravida and motherId are copied from the static fields set in onCreate.
                noOfAgainstGravida = gravida;
                motherIdPH = motherId ;

                // SimpleDateFormat is lenient by default, so an out-of-range day rolls forward
                // instead of failing; 31 in a 30-day month becomes the first of the next month.
                // Text it cannot parse at all throws ParseException, which the outer catch reports
                // as "Unable to save".
                DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // getTime() is midnight of the parsed day in the device's default time zone, in
                // milliseconds; dividing by 1000 stores seconds, the same unit as dateOfVisit.
                long l =  (sdf.parse(lmpDate)).getTime() / 1000;
                long l2 =  (sdf.parse(eduDate)).getTime() / 1000;

                // Concatenating with "" turns the long second counts into the strings the record
                // stores.
                lmp = l+"";
                edd = l2+"";

                    // diseaseHistory and weight have passed validateBasicInfo; the previous
                    // still-birth field is copied with no check.
                    historyOfAnyDisease = basicInfoFragment.diseaseHistoryField.getText().toString();
                    prevDeliveryStillBirth = basicInfoFragment.previousStillBirthField.getText().toString();
                    weight = basicInfoFragment.weightField.getText().toString();
                    // Each spinner has a parallel list of codes, and the code at the selected
                    // position is stored rather than the shown label. validateBasicInfo has
                    // already required each of these three spinners to have at least one entry.
                    awwId = basicInfoFragment.awwCodes.get(basicInfoFragment.awwSpinner.getSelectedItemPosition());
                    anmId = basicInfoFragment.anmCodes.get(basicInfoFragment.anmSpinner.getSelectedItemPosition());
                    ashaId = basicInfoFragment.ashaCodes.get(basicInfoFragment.ashaSpinner.getSelectedItemPosition());

                    // The shown label of the previous-delivery spinner is taken and mapped to a
                    // stored code by the chain of ifs below.
                    String monthDelivery = basicInfoFragment.previousDeliverySpinner.getSelectedItem().toString();
                    // status "1" is written to the record's status key. A separate "staus" key is
                    // written as an explicit null further down.
                    status = "1";
                    createdBy = userId + "";
                    lastUpdatedBy = userId+""  ;
                    // The timestamp string comes from ProjectUtility and is stored as
                    // last_updated_date, separate from the second counts above.
                    lastUpdatedDate = ProjectUtility.getCurrentTimestamp();
                    // The ifs are independent, not else-if, but each mapped code still matches
                    // only its own test, so one label changes at most once. For example,
                    // "Cesarean" becomes "CS", and no later test matches "CS". A label matching
                    // none of the five words is stored as it is.
                    if(monthDelivery.equalsIgnoreCase("Normal")){
                        monthDelivery = "NORMAL";
                    }if (monthDelivery.equalsIgnoreCase("Cesarean")){
                        monthDelivery = "CS";
                    }if(monthDelivery.equalsIgnoreCase("Abortion")){
                    monthDelivery = "ABORTION";
                }if(monthDelivery.equalsIgnoreCase("Death")){
                    monthDelivery = "DEATH";
                }if(monthDelivery.equalsIgnoreCase("No")){
                    monthDelivery = "NO";
                }

                    // The mapped code goes out under prev_delivery_status, while month_of_delivery
                    // is written as a constant "0".
                    monthOfDelivery = monthDelivery;

                    // Every answer starts as null. A question whose row is not read keeps null,
                    // and JSONObject.put with a null value drops the key, so that question is left
                    // out of the record rather than stored as empty.
                    String inducedAbortions = null, ceasareanSection = null, mannualRemovalOfPlacenta = null,
                            stillBirth = null, preTermLabour = null, prolonedLabour = null, anaemia = null,
                            diabetics = null, hbp = null, scd = null, epilepsy = null, asthma = null,
                            heartDisease = null, thyroid = null, tuberculosis = null, heightLess = null,
                            age = null, grandMDelivered = null, vaginalBleeding = null, hbLess = null,
                            hbpSystolic = null, protienuria = null, oedemaSwelling = null,
                            preAmnioticFluid = null, preOffensiveDischargeVagina = null, preFeelingFetal = null,
                            preUterusIncreasing = null, preLowerAbdomen = null, preDateCrossSeven = null,
                            preBloodGroupRhNegative = null, preHiv = null, preIvfMethod = null,
                            preDifficultyLastDelivery = null, preIugr = null, iaundice = null, leprosy = null,
                            kidneyDisease = null, currAmnioticFluid = null, currOffensiveDischargeVagina = null,
                            currfeelingFetal = null, currUterusIncreasing = null, currLowerAbdomen = null,
                            currDateCrossSeven = null, currBloodGroupRhNegative = null, currHiv = null,
                            currIvfMethod = null;

                    String questionType;
                    // getChildCount() is the number of row views currently attached, not the
                    // adapter size, and each index is looked up with
                    // findViewHolderForAdapterPosition. The loop therefore relies on positions 0
                    // to count-1 being the laid-out rows. A null holder throws
                    // NullPointerException, which the outer catch turns into "Unable to save".
                    for (int i = 0; i < basicInfoFragment.ancRecyclerView.getChildCount(); i++) {
                        Log.e("MotherHealthData", "Recycler View" + basicInfoFragment.ancRecyclerView.getChildCount());
                        // Each row carries its question type in an EditText: "T" means a typed
                        // answer in etQuestionTextField; otherwise the answer is read from the
                        // Yes/No radio group.
                        questionType = ((EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etQuestionType)).getText().toString();
                        // The row's database id chooses which answer variable is filled.
                        // Integer.parseInt throws on a non-numeric id, which ends the save in the
                        // outer catch.
                        EditText editTextDamId = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etDatabaseId);
                        Log.d("MotherHealthData", "DbID" + editTextDamId.getText().toString() + "#"
                                + Integer.parseInt(editTextDamId.getText().toString()) + "#" + questionType.equals("T"));
                        // Ids 1 to 46 each map to one answer variable. Text rows from 24 to 46 all
                        // write oedemaSwelling, as noted further down, so with several such rows
                        // the last one read wins.
                        switch (Integer.parseInt(editTextDamId.getText().toString())) {
                            // Id 1 fills inducedAbortions, stored under induced_abortions and
                            // counted toward the high-risk flag when it is "1".
                            case 1:
                                // In cases 1 to 6 the break inside this if leaves the switch, so
                                // the radio reading below runs only for non-text rows.
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    inducedAbortions = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                // "1" only when the checked id equals the Yes button's id. With No
                                // checked, or nothing checked (getCheckedRadioButtonId() returns
                                // -1), the answer is "0".
                                if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                                    inducedAbortions = "1";
                                } else {
                                    inducedAbortions = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup.getCheckedRadioButtonId());
                                break;
                            // Id 2 fills ceasareanSection, stored under ceasarean_section.
                            case 2:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    ceasareanSection = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup2 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton2 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo2 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup2.getCheckedRadioButtonId() == radioButton2.getId()) {
                                    ceasareanSection = "1";
                                } else {
                                    ceasareanSection = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup2.getCheckedRadioButtonId());
                                break;
                            // Id 3 fills mannualRemovalOfPlacenta, stored under
                            // mannual_removal_of_placenta.
                            case 3:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    mannualRemovalOfPlacenta = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup3 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton3 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo3 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup3.getCheckedRadioButtonId() == radioButton3.getId()) {
                                    mannualRemovalOfPlacenta = "1";
                                } else {
                                    mannualRemovalOfPlacenta = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup3.getCheckedRadioButtonId());
                                break;
                            // Id 4 fills stillBirth, stored under still_birth. The free-text
                            // previous still-birth field read earlier is a separate value, stored
                            // under prev_delivery_still_birth.
                            case 4:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    stillBirth = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup4 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton4 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo4 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup4.getCheckedRadioButtonId() == radioButton4.getId()) {
                                    stillBirth = "1";
                                } else {
                                    stillBirth = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup4.getCheckedRadioButtonId());
                                break;
                            // Id 5 fills preTermLabour, stored under preterm_labor.
                            case 5:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    preTermLabour = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup5 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton5 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo5 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup5.getCheckedRadioButtonId() == radioButton5.getId()) {
                                    preTermLabour = "1";
                                } else {
                                    preTermLabour = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup5.getCheckedRadioButtonId());
                                break;
                            // Id 6 fills prolonedLabour, stored under proloned_labor. The type is
                            // logged before the test.
                            case 6:
                                Log.e("MotherHealthData", "ETQuestion" + questionType);
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    prolonedLabour = editTextView.getText().toString();
                                     break;
                                }
                                RadioGroup radioGroup6 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton6 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo6 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup6.getCheckedRadioButtonId() == radioButton6.getId()) {
                                    prolonedLabour = "1";
                                } else {
                                    prolonedLabour = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup6.getCheckedRadioButtonId());
                                break;
                            // From id 7 on, the two ways of answering are written as if/else with
                            // one break after them. The effect is the same as the earlier
                            // break-inside-if form. Id 7 fills anaemia.
                            case 7:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    anaemia = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup7 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton7 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo7 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup7.getCheckedRadioButtonId() == radioButton7.getId()) {
                                        anaemia = "1";
                                    } else {
                                        anaemia = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup7.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 8 fills diabetics, stored under the diabetics key.
                            case 8:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    diabetics = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup8 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton8 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo8 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup8.getCheckedRadioButtonId() == radioButton8.getId()) {
                                        diabetics = "1";
                                    } else {
                                        diabetics = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup8.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 9 fills hbp. In this questionnaire it is a plain "1"/"0" or typed
                            // value, unlike the second and third visits, where blood pressure is
                            // split into systolic and diastolic numbers.
                            case 9:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    hbp = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup9 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton9 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo9 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup9.getCheckedRadioButtonId() == radioButton9.getId()) {
                                        hbp = "1";
                                    } else {
                                        hbp = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup9.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 10 fills scd, stored under the scd key.
                            case 10:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    scd = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup10 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton10 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo10 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup10.getCheckedRadioButtonId() == radioButton10.getId()) {
                                        scd = "1";
                                    } else {
                                        scd = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup10.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 11 fills epilepsy.
                            case 11:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    epilepsy = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup11 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton11 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo11 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup11.getCheckedRadioButtonId() == radioButton11.getId()) {
                                        epilepsy = "1";
                                    } else {
                                        epilepsy = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup11.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 12 fills asthma.
                            case 12:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    asthma = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup12 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton12 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo12 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup12.getCheckedRadioButtonId() == radioButton12.getId()) {
                                        asthma = "1";
                                    } else {
                                        asthma = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup12.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 13 fills heartDisease, stored under heart_disease.
                            case 13:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    heartDisease = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup13 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton13 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo13 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup13.getCheckedRadioButtonId() == radioButton13.getId()) {
                                        heartDisease = "1";
                                    } else {
                                        heartDisease = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup13.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 14 fills thyroid.
                            case 14:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    thyroid = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup14 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton14 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo14 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup14.getCheckedRadioButtonId() == radioButton14.getId()) {
                                        thyroid = "1";
                                    } else {
                                        thyroid = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup14.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 15 fills tuberculosis.
                            case 15:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    tuberculosis = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup15 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton15 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo15 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup15.getCheckedRadioButtonId() == radioButton15.getId()) {
                                        tuberculosis = "1";
                                    } else {
                                        tuberculosis = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup15.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 16 fills heightLess, stored under height_less. A typed answer is
                            // stored as text and raises the risk flag only if it is exactly "1".
                            case 16:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    heightLess = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup16 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton16 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo16 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup16.getCheckedRadioButtonId() == radioButton16.getId()) {
                                        heightLess = "1";
                                    }  else {
                                        heightLess = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup16.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 17 fills age. As with every other answer, a Yes stores "1", not a
                            // number of years.
                            case 17:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    age = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup17 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton17 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo17 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup17.getCheckedRadioButtonId() == radioButton17.getId()) {
                                        age = "1";
                                    } else {
                                        age = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup17.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 18 fills grandMDelivered, stored under grand_m_delivered.
                            case 18:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    grandMDelivered = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup18 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton18 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo18 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup18.getCheckedRadioButtonId() == radioButton18.getId()) {
                                        grandMDelivered = "1";
                                    }else {
                                        grandMDelivered = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup18.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 19 fills vaginalBleeding. The second and third visits read the
                            // same kind of answer from their own id 1.
                            case 19:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    vaginalBleeding = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup19 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton19 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo19 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup19.getCheckedRadioButtonId() == radioButton19.getId()) {
                                        vaginalBleeding = "1";
                                    } else {
                                        vaginalBleeding = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup19.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 20 fills hbLess. Here only an exact "1" raises the flag; the
                            // visit branches instead parse it as a number and compare it with 8.
                            case 20:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    hbLess = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup20 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton20 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo20 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup20.getCheckedRadioButtonId() == radioButton20.getId()) {
                                        hbLess = "1";
                                    }  else {
                                        hbLess = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup20.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 21 fills hbpSystolic, stored under hbp_systolic as a single value
                            // with no diastolic part.
                            case 21:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    hbpSystolic = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup21 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton21 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo21 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup21.getCheckedRadioButtonId() == radioButton21.getId()) {
                                        hbpSystolic = "1";
                                    } else {
                                        hbpSystolic = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup21.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 22 fills protienuria.
                            case 22:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    protienuria = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup22 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton22 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo22 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup22.getCheckedRadioButtonId() == radioButton22.getId()) {
                                        protienuria = "1";
                                    } else {
                                        protienuria = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup22.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 23 is the id dedicated to oedemaSwelling; ids 24 to 46 can
                            // overwrite it with a typed answer.
                            case 23:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup23 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton23 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo23 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup23.getCheckedRadioButtonId() == radioButton23.getId()) {
                                        oedemaSwelling = "1";
                                    }  else {
                                        oedemaSwelling = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup23.getCheckedRadioButtonId());
                                }
                                break;
                            // For questions 24 to 46 a text answer is stored as oedema swelling.
                            case 24:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    // For radio rows, ids 24 to 46 each fill their own variable;
                                    // id 24 fills preAmnioticFluid, stored under
                                    // pre_amniotic_fluid. From this case on no No button is looked
                                    // up, because only the Yes id is compared.
                                    RadioGroup radioGroup24 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton24 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    if (radioGroup24.getCheckedRadioButtonId() == radioButton24.getId()) {
                                        preAmnioticFluid = "1";
                                    } else {
                                        preAmnioticFluid = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup24.getCheckedRadioButtonId());
                                }
                            	break;
                            // Id 25 radio fills preOffensiveDischargeVagina.
                            case 25:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup25 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton25 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup25.getCheckedRadioButtonId() == radioButton25.getId()) {
                                        preOffensiveDischargeVagina = "1";
                                    } else {
                                        preOffensiveDischargeVagina = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup25.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 26 radio fills preFeelingFetal.
                            case 26:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup26 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton26 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup26.getCheckedRadioButtonId() == radioButton26.getId()) {
                                        preFeelingFetal = "1";
                                    }  else {
                                        preFeelingFetal = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup26.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 27 radio fills preUterusIncreasing.
                            case 27:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup27 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton27 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup27.getCheckedRadioButtonId() == radioButton27.getId()) {
                                        preUterusIncreasing = "1";
                                    } else {
                                        preUterusIncreasing = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup27.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 28 radio fills preLowerAbdomen.
                            case 28:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup28 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton28 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup28.getCheckedRadioButtonId() == radioButton28.getId()) {
                                        preLowerAbdomen = "1";
                                    } else {
                                        preLowerAbdomen = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup28.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 29 radio fills preDateCrossSeven.
                            case 29:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup29 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton29 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup29.getCheckedRadioButtonId() == radioButton29.getId()) {
                                        preDateCrossSeven = "1";
                                    }  else {
                                        preDateCrossSeven = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup29.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 30 radio fills preBloodGroupRhNegative.
                            case 30:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup30 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton30 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup30.getCheckedRadioButtonId() == radioButton30.getId()) {
                                        preBloodGroupRhNegative = "1";
                                    } else {
                                        preBloodGroupRhNegative = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup30.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 31 radio fills preHiv.
                            case 31:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup31 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton31 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup31.getCheckedRadioButtonId() == radioButton31.getId()) {
                                        preHiv = "1";
                                    } else {
                                        preHiv = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup31.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 32 radio fills preIvfMethod.
                            case 32:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup32 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton32 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup32.getCheckedRadioButtonId() == radioButton32.getId() ) {
                                        preIvfMethod = "1";
                                    }else {
                                        preIvfMethod = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup32.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 33 radio fills preDifficultyLastDelivery.
                            case 33:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup33 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton33 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup33.getCheckedRadioButtonId() == radioButton33.getId()){
                                        preDifficultyLastDelivery = "1";
                                    } else {
                                        preDifficultyLastDelivery = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup33.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 34 radio fills preIugr.
                            case 34:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup34 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton34 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup34.getCheckedRadioButtonId() == radioButton34.getId()){
                                        preIugr = "1";
                                    }  else {
                                        preIugr = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup34.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 35 radio fills iaundice, which goes out under the "jaundice" key.
                            case 35:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup35 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton35 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup35.getCheckedRadioButtonId() == radioButton35.getId() ) {
                                        iaundice = "1";
                                    } else {
                                        iaundice = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup35.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 36 radio fills leprosy.
                            case 36:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup36 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton36 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup36.getCheckedRadioButtonId() == radioButton36.getId() ) {
                                        leprosy = "1";
                                    } else {
                                        leprosy = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup36.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 37 radio fills kidneyDisease, stored under kidney_disease.
                            case 37:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup37 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton37 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup37.getCheckedRadioButtonId() == radioButton37.getId() ) {
                                        kidneyDisease = "1";
                                    } else {
                                        kidneyDisease = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup37.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 38 radio fills currAmnioticFluid. Ids 38 to 46 fill the curr*
                            // answers, the current-pregnancy set of the pre* questions.
                            case 38:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup38 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton38 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup38.getCheckedRadioButtonId() == radioButton38.getId() ) {
                                        currAmnioticFluid = "1";
                                    } else {
                                        currAmnioticFluid = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup38.getCheckedRadioButtonId());
                                }
                                break;
                            // Id 39 radio fills currOffensiveDischargeVagina.
                            case 39:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                } else {
                                    RadioGroup radioGroup39 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton39 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));

                                    if (radioGroup39.getCheckedRadioButtonId() == radioButton39.getId() ) {
                                        currOffensiveDischargeVagina = "1";
                                    } else {
                                        currOffensiveDischargeVagina = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup39.getCheckedRadioButtonId());
                                }
                                break;
                            // Ids 40 to 46 go back to the break-inside-if form used by ids 1 to 6.
                            // Id 40 radio fills currfeelingFetal.
                            case 40:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup40 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton40 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup40.getCheckedRadioButtonId() == radioButton40.getId()) {
                                    currfeelingFetal = "1";
                                }
                                else{
                                    currfeelingFetal = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup40.getCheckedRadioButtonId());
                                break;
                            // Id 41 radio fills currUterusIncreasing.
                            case 41:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup41 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton41 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup41.getCheckedRadioButtonId() == radioButton41.getId()) {
                                    currUterusIncreasing = "1";
                                }
                                else{
                                    currUterusIncreasing = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup41.getCheckedRadioButtonId());
                                break;
                            // Id 42 radio fills currLowerAbdomen.
                            case 42:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup42 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton42 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup42.getCheckedRadioButtonId() == radioButton42.getId()) {
                                    currLowerAbdomen = "1";
                                }
                                else{
                                    currLowerAbdomen = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup42.getCheckedRadioButtonId());
                                break;
                            // Id 43 radio fills currDateCrossSeven.
                            case 43:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup43 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton43 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup43.getCheckedRadioButtonId() == radioButton43.getId()) {
                                    currDateCrossSeven = "1";
                                }
                                else{
                                    currDateCrossSeven = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup43.getCheckedRadioButtonId());
                                break;
                            // Id 44 radio fills currBloodGroupRhNegative.
                            case 44:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup44 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton44 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup44.getCheckedRadioButtonId() == radioButton44.getId()) {
                                    currBloodGroupRhNegative = "1";
                                }
                                else{
                                    currBloodGroupRhNegative = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup44.getCheckedRadioButtonId());
                                break;
                            // Id 45 radio fills currHiv.
                            case 45:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup45 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton45 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup45.getCheckedRadioButtonId() == radioButton45.getId()) {
                                    currHiv = "1";
                                }
                                else{
                                    currHiv = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup45.getCheckedRadioButtonId());
                                break;
                            // Id 46, the highest id handled, fills currIvfMethod for radio rows.
                            case 46:
                                if (questionType.equals("T")) {
                                    EditText editTextView = (EditText) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup46 = (RadioGroup) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton46 = ((RadioButton) basicInfoFragment.ancRecyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));

                                if (radioGroup46.getCheckedRadioButtonId() == radioButton46.getId()) {
                                    currIvfMethod = "1";
                                }
                                else{
                                    currIvfMethod = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup46.getCheckedRadioButtonId());
                                break;
                            // A row whose id is outside 1 to 46 is only logged, and its answer is
                            // not stored.
                            default:
                                Log.d("MotherHealthData", "Entered in default");
                        }
                    }

                    // Any "1" answer marks the pregnancy as high risk.
                    int isHighRiskFlag = 0;
                        // The null check skips questions with no row. A typed answer counts only
                        // if it is exactly "1", so "yes" or "2" leaves the flag at 0. Once the
                        // flag is 1, later checks cannot clear it.
                        if(inducedAbortions!= null && inducedAbortions.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(ceasareanSection!= null && ceasareanSection.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(mannualRemovalOfPlacenta!= null && mannualRemovalOfPlacenta.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(stillBirth!= null && stillBirth.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preTermLabour!= null && preTermLabour.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(prolonedLabour!= null && prolonedLabour.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(anaemia!= null && anaemia.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(diabetics!= null && diabetics.equals("1") ){
                            isHighRiskFlag = 1;
                        }
                        if(hbp!= null && hbp.equals("1") ){
                            isHighRiskFlag = 1;
                        }
                        if(scd!= null && scd.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(epilepsy!= null && epilepsy.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(asthma!= null && asthma.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(heartDisease!= null && heartDisease.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(thyroid!= null && thyroid.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(tuberculosis!= null && tuberculosis.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(heightLess!= null && heightLess.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(age!= null && age.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(grandMDelivered!= null && grandMDelivered.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(vaginalBleeding!= null && vaginalBleeding.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(hbLess!= null && hbLess.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(hbpSystolic!= null && hbpSystolic.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(protienuria!= null && protienuria.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(oedemaSwelling!= null && oedemaSwelling.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preAmnioticFluid!= null && preAmnioticFluid.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preOffensiveDischargeVagina!= null && preOffensiveDischargeVagina.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preFeelingFetal!= null && preFeelingFetal.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preUterusIncreasing!= null && preUterusIncreasing.equals("1")) {
                            isHighRiskFlag = 1;
                        }
                        if(preLowerAbdomen!= null && preLowerAbdomen.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preDateCrossSeven!= null && preDateCrossSeven.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preBloodGroupRhNegative!= null && preBloodGroupRhNegative.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preHiv!= null && preHiv.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preIvfMethod!= null && preIvfMethod.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preDifficultyLastDelivery!= null && preDifficultyLastDelivery.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(preIugr!= null && preIugr.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(iaundice!= null && iaundice.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(leprosy!= null && leprosy.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(kidneyDisease!= null && kidneyDisease.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currAmnioticFluid!= null && currAmnioticFluid.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currOffensiveDischargeVagina!= null && currOffensiveDischargeVagina.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currfeelingFetal!= null && currfeelingFetal.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currUterusIncreasing!= null && currUterusIncreasing.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currLowerAbdomen!= null && currLowerAbdomen.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currDateCrossSeven!= null && currDateCrossSeven.equals("1")) {
                            isHighRiskFlag = 1;
                        }
                        if(currBloodGroupRhNegative!= null && currBloodGroupRhNegative.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currHiv!= null && currHiv.equals("1")){
                            isHighRiskFlag = 1;
                        }
                        if(currIvfMethod!= null && currIvfMethod.equals("1")){
                            isHighRiskFlag = 1;
                        }
                    // The flag is stored as the string "0" or "1" under is_high_risk.
                    isHighRisk = isHighRiskFlag+"";

                    // Key names are written exactly as the store expects them, spellings included.
                    // Values that are still null are dropped by put, while JSONObject.NULL entries
                    // keep their key with a null value.
                    JSONObject secondFormJson = new JSONObject();
                    secondFormJson.put("pregnancy_hisotry_id", pregnancyHistoryId);
                    secondFormJson.put("no_of_against_gravida", noOfAgainstGravida);
                    secondFormJson.put("mother_id", motherIdPH);
                    secondFormJson.put("date_of_visit", dateOfVisit);
                    secondFormJson.put("time_of_visit", timeOfVisit);
                    secondFormJson.put("lmp", lmp);
                    secondFormJson.put("edd", edd);
                    secondFormJson.put("prev_delivery_status", monthOfDelivery);
                    secondFormJson.put("prev_delivery_still_birth", prevDeliveryStillBirth);
                    secondFormJson.put("history_of_any_disease", historyOfAnyDisease);
                    // A constant "0"; the mapped previous-delivery code is under
                    // prev_delivery_status above.
                    secondFormJson.put("month_of_delivery","0");
                    secondFormJson.put("weight", weight);
                    secondFormJson.put("induced_abortions",inducedAbortions);
                    secondFormJson.put("ceasarean_section", ceasareanSection);
                    secondFormJson.put("mannual_removal_of_placenta", mannualRemovalOfPlacenta);
                    secondFormJson.put("still_birth", stillBirth);
                    secondFormJson.put("preterm_labor", preTermLabour);
                    secondFormJson.put("proloned_labor", prolonedLabour);
                    secondFormJson.put("anaemia", anaemia);
                    secondFormJson.put("diabetics", diabetics);
                    secondFormJson.put("hbp", hbp);
                    secondFormJson.put("scd", scd);
                    secondFormJson.put("epilepsy", epilepsy);
                    secondFormJson.put("asthma", asthma);
                    secondFormJson.put("heart_disease", heartDisease);
                    secondFormJson.put("thyroid", thyroid);
                    secondFormJson.put("tuberculosis", tuberculosis);
                    secondFormJson.put("height_less", heightLess);
                    secondFormJson.put("age", age);
                    secondFormJson.put("grand_m_delivered", grandMDelivered);
                    secondFormJson.put("vaginal_bleeding", vaginalBleeding);
                    secondFormJson.put("hb_less", hbLess);
                    secondFormJson.put("hbp_systolic", hbpSystolic);
                    secondFormJson.put("protienuria", protienuria);
                    secondFormJson.put("oedema_swelling", oedemaSwelling);
                    secondFormJson.put("is_high_risk", isHighRisk);
                    // JSONObject.NULL, unlike a plain null, keeps is_closed_history in the record
                    // as an explicit null. Closing the record later writes "1" under the same key.
                    secondFormJson.put("is_closed_history", JSONObject.NULL);
                    // The ASHA, ANM and AWW codes come from the parallel code lists, not from the
                    // spinner labels.
                    secondFormJson.put("asha_id", ashaId);
                    secondFormJson.put("anm_id",anmId);
                    secondFormJson.put("aww_id",awwId);
                    secondFormJson.put("status", status);
                    secondFormJson.put("created_by", createdBy);
                    secondFormJson.put("staus", JSONObject.NULL);
                    // The value returned by ProjectUtility.getDeviceId is what is stored under
                    // user_ip.
                    secondFormJson.put("user_ip", ProjectUtility.getDeviceId(context));
                    secondFormJson.put("last_updated_by", lastUpdatedBy);
                    secondFormJson.put("last_updated_date", lastUpdatedDate);
                    // Every pre* and curr* answer follows here. Any of them without a laid-out
                    // radio row is null and so missing from the record.
                    secondFormJson.put("pre_amniotic_fluid", preAmnioticFluid);
                    secondFormJson.put("pre_offensive_discharge_vagina", preOffensiveDischargeVagina);
                    secondFormJson.put("pre_feeling_fetal", preFeelingFetal);
                    secondFormJson.put("pre_uterus_increasing", preUterusIncreasing);
                    secondFormJson.put("pre_lower_abdomen", preLowerAbdomen);
                    secondFormJson.put("pre_date_cross_seven", preDateCrossSeven);
                    secondFormJson.put("pre_blood_group_rh_negative", preBloodGroupRhNegative);
                    secondFormJson.put("pre_hiv", preHiv);
                    secondFormJson.put("pre_ivf_method", preIvfMethod);
                    secondFormJson.put("pre_difficulty_last_delivery", preDifficultyLastDelivery);
                    secondFormJson.put("pre_iugr", preIugr);
                    secondFormJson.put("jaundice", iaundice);
                    secondFormJson.put("leprosy", leprosy);
                    secondFormJson.put("kidney_disease", kidneyDisease);
                    secondFormJson.put("curr_amniotic_fluid", currAmnioticFluid);
                    secondFormJson.put("curr_offensive_discharge_vagina", currOffensiveDischargeVagina);
                    secondFormJson.put("curr_feeling_fetal", currfeelingFetal);
                    secondFormJson.put("curr_uterus_increasing", currUterusIncreasing);
                    secondFormJson.put("curr_lower_abdomen", currLowerAbdomen);
                    secondFormJson.put("curr_date_cross_seven", currDateCrossSeven);
                    secondFormJson.put("curr_blood_group_rh_negative", currBloodGroupRhNegative);
                    secondFormJson.put("curr_hiv", currHiv);
                    secondFormJson.put("curr_ivf_method", currIvfMethod);

                    // Writes the whole record, ids included, to the error log.
                    Log.e("MotherHealthData", secondFormJson.toString());

                    // A new store is opened for each save and closed right after the insert,
                    // before the result is acted on.
                    ChildDataStore childDataStore = new ChildDataStore(context);
                    // The boolean result decides whether the user moves on or stays on the form
                    // with an error.
                    boolean status1 = childDataStore.insertPregnancyHistory(secondFormJson);
                    Log.d("MotherHealthData", "Return value :" + status1);
                    // If status is false then creating an alert.

                    childDataStore.close();
                    // On success the mother list is opened and finish() removes this activity, so
                    // Back does not return to a form whose basic info is now saved, and
                    // isBasicFilled is re-read on the next launch.
                    if(status1){
                        Intent motherListIntent = new Intent(this, MotherListClass.class);
                        startActivity(motherListIntent);
                        finish();
                    }
                    else {
                        ProjectUtility.showAlertDialog(context,"","Unable to save");
                    }
                }catch (Exception e){
                    // Any exception in this branch, such as a date that does not parse, a database
                    // id that is not a number, or a JSON error, is printed and reported; the user
                    // stays on the form.
                    e.printStackTrace();
                    ProjectUtility.showAlertDialog(context,"","Unable to save");
                }
                }
                else{
                    // The failing field has already been set to the red background by
                    // validateBasicInfo.
                    ProjectUtility.showAlertDialog(context,"","Fill all the fields correctly");
                }
            Log.d("MotherHealthData", "Exiting from FirstANC");
        } else if (secondAncFragment.isVisible()) {

            Log.d("MotherHealthData", "Entered in SecondANC");
            // validateSecondAnc also rewrites a valid Hb answer in its normalized float form, such
            // as "9" to "9.0", and sets ultraSound and remarks, so the values read below are the
            // post-validation ones.
            if (validateSecondAnc()) {
                try {
                    String pregnancyHistoryId, motherIdPA, dateOfVisit, timeOfVisit, isHighRisk, ancNo,
                            isVhnd, supervisorId, createdBy, createdOn, userIp, lastUpdatedBy;
                    // A follow-up visit is attached to the existing pregnancy through the static
                    // pregnancyId, not to a newly generated id as in the basic-info branch.
                    pregnancyHistoryId = pregnancyId;
                    motherIdPA = motherId;

                    // Seconds since the epoch, used for visit date, visit time and created_on.
                    long millis = System.currentTimeMillis() / 1000;
                    dateOfVisit = String.valueOf(millis);
                    timeOfVisit = String.valueOf(millis);
                    // Qualified with the class name because the local supervisorId declared above
                    // hides the static field.
                    supervisorId = MotherHealthDataCollection.supervisorId;
                    createdBy = userId+"";
                    createdOn = millis+"";
                    userIp = ProjectUtility.getDeviceId(context);
                    lastUpdatedBy = userId+"";
                    ProjectUtility.getCurrentTimestamp();
                    // "1" marks this record as coming from the second-visit tab; the third-visit
                    // branch writes "0" to the same insertAnc path.
                    isVhnd = "1";

                    // Each answer stays null until a row with the matching id fills it. Null
                    // entries are left out of the JSON, and the risk checks skip them.
                    String vaginalBleeding = null, hbLess = null, bloodPressure = null, protienuria = null,
                            oedemaSwelling = null, dangerSigns = null, weight = null;

                        // Same row walk as the basic-info questionnaire: index i must have a
                        // laid-out holder. A null holder or a non-numeric id ends in the catch and
                        // "Unable to save".
                        for (int i = 0; i < secondAncFragment.recyclerView.getChildCount(); i++) {
                            Log.e("MotherHealthData", "i = " + i + "objSecondANC.mRecyclerView.getChildCount()" + secondAncFragment.recyclerView.getChildCount());
                            String questionType = ((EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                    findViewById(R.id.etQuestionType)).getText().toString();

                            EditText editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                    findViewById(R.id.etDatabaseId);
                            Log.v("", "" + Integer.parseInt(editTextView.getText().toString()));
                            // Ids here: 1 vaginal bleeding, 2 Hb, 3 blood pressure, 4 protienuria,
                            // 5 oedema, 6 danger signs, 7 weight, 8 a dropdown row for ultra sound
                            // and remarks.
                            switch (Integer.parseInt(editTextView.getText().toString())) {
                                case 1:
                                    if (questionType.equals("T")) {
                                        // editTextView is reused: it first pointed at the id field
                                        // and now points at the answer field of the same row.
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        vaginalBleeding = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                                        vaginalBleeding = "1";
                                    } else {
                                        vaginalBleeding = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup.getCheckedRadioButtonId());
                                    break;
                                case 2:
                                    if (questionType.equals("T")) {
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        // For a typed row this holds the Hb text that validation
                                        // already normalized, which the risk check later parses as
                                        // a float.
                                        hbLess = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup2 = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton2 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo2 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup2.getCheckedRadioButtonId() == radioButton2.getId()) {
                                        hbLess = "1";
                                    } else {
                                        hbLess = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup2.getCheckedRadioButtonId());
                                    break;
                                case 3:
                                    if (questionType.equals("T")) {
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        // For a typed row this is the raw "systolic/diastolic"
                                        // text, which validation required to have exactly one "/"
                                        // between digits, such as "120/80".
                                        bloodPressure = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup3 = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton3 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo3 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup3.getCheckedRadioButtonId() == radioButton3.getId()) {
                                        bloodPressure = "1";
                                    } else {
                                        bloodPressure = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup3.getCheckedRadioButtonId());
                                    break;
                                case 4:
                                    if (questionType.equals("T")) {
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        // Id 4 fills protienuria; "1" raises the flag.
                                        protienuria = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup4 = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton4 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo4 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup4.getCheckedRadioButtonId() == radioButton4.getId()) {
                                        protienuria = "1";
                                    } else {
                                        protienuria = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup4.getCheckedRadioButtonId());
                                    break;
                                case 5:
                                    if (questionType.equals("T")) {
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        // Id 5 fills oedemaSwelling; "1" raises the flag.
                                        oedemaSwelling = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup5 = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton5 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo5 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup5.getCheckedRadioButtonId() == radioButton5.getId()) {
                                        oedemaSwelling = "1";
                                    } else {
                                        oedemaSwelling = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup5.getCheckedRadioButtonId());
                                    break;
                                case 6:
                                    if (questionType.equals("T")) {
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        // Id 6 fills dangerSigns; "1" raises the flag.
                                        dangerSigns = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup6 = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton6 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo6 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup6.getCheckedRadioButtonId() == radioButton6.getId()) {
                                        dangerSigns = "1";
                                    } else {
                                        dangerSigns = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup6.getCheckedRadioButtonId());
                                    break;
                                case 7:
                                    Log.e("MotherHealthData", "Type" + questionType);
                                    if (questionType.equals("T")) {
                                        editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etQuestionTextField);
                                        // A typed weight here is digits only, as checked by
                                        // validateSecondAnc. Weight does not affect the risk flag.
                                        weight = editTextView.getText().toString();
                                        break;
                                    }
                                    RadioGroup radioGroup7 = (RadioGroup) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnGrpYesNo);
                                    RadioButton radioButton7 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnYes));
                                    RadioButton radioButtonNo7 = ((RadioButton) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.rdBtnNo));

                                    if (radioGroup7.getCheckedRadioButtonId() == radioButton7.getId()) {
                                        weight = "1";
                                    } else {
                                        weight = "0";
                                    }
                                    Log.d("MotherHealthData", "Radio button selcted is " + radioGroup7.getCheckedRadioButtonId());
                                    break;
                                case 8:
                                    // Only a "D" row with id 8 is read; any other type with that
                                    // id changes nothing. The value id and remarks go to the
                                    // instance fields, not locals, so they are stored even if no
                                    // row of this kind is laid out on this submit.
                                    if (questionType.equals("D")) {
                                        Spinner spinner = (Spinner) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.vhnd_spinnerANM);
                                        ultraSound = (((EditText)secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etDropDownValueId)).getText().toString());
                                        Log.v("", "" + ultraSound);
                                        remarks = (((EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                                findViewById(R.id.etabnormalRemarks)).getText().toString());
                                    }
                                    break;
                                default:
                                    Log.d("MotherHealthData", "Entered in Default");
                            }
                        }
                    // The store is opened here because the visit number is needed before the
                    // record is built. It is closed after insertAnc below.
                    ChildDataStore childDataStore = new ChildDataStore(context);
                    // Evaluated left to right: if getMaxMotherAncNo returns a number, 1 is added
                    // before the "" turns the result into text, so a stored maximum of 3 gives
                    // "4".
                    ancNo = childDataStore.getMaxMotherAncNo(pregnancyId) + 1 + "";

                    int isHighRiskFlag = 0;
                    if(vaginalBleeding!= null && vaginalBleeding.equals("1")){
                        isHighRiskFlag = 1;
                    }
                    // Hb at or below 8.0 flags the visit. For example, "7.5" and "8.0" flag, "8.1"
                    // does not. Text that is not a number throws NumberFormatException, which is
                    // caught here, and the flag is left unchanged.
                    if(hbLess != null){
                        try {
                            if (Float.parseFloat(hbLess) <= 8.0F) {
                                isHighRiskFlag = 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Declared outside the try so that values set before an exception are still
                    // written to the record.
                    String hbpSystolic = null, hbpDiastolic = null;
                    if(bloodPressure != null){
                        try {
                            Log.d("MotherHealthData", "ANC_HBP_SYSTOLIC :" + bloodPressure);
                            // The blood-pressure text is split at "/". For "150/85", systolic is
                            // 150, which is at least 140, so the visit is flagged. Validation lets
                            // either side be empty: the limit -1 keeps the empty side of "150/"
                            // (stored as ""), and an empty side is compared as 0, so "150/" still
                            // flags by its systolic.
                            String[] bpArray = bloodPressure.split("/", -1);
                            Log.d("MotherHealthData", "bpArray :" + bpArray.length);
                            // If the text has no "/", split returns a single element and reading
                            // bpArray[1] throws. The catch then keeps hbpSystolic as the whole
                            // text and hbpDiastolic as null, which drops anc_hbp_diastolic from
                            // the record and sets no flag.
                            hbpSystolic = bpArray[0];
                            hbpDiastolic = bpArray[1];
                            int systolic = hbpSystolic.isEmpty() ? 0 : Integer.parseInt(hbpSystolic);
                            int diastolic = hbpDiastolic.isEmpty() ? 0 : Integer.parseInt(hbpDiastolic);
                            if (systolic >= 140 || diastolic >= 90) {
                                isHighRiskFlag = 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(protienuria!= null && protienuria.equals("1")){
                        isHighRiskFlag = 1;
                    }
                    if(oedemaSwelling!= null && oedemaSwelling.equals("1")){
                        isHighRiskFlag = 1;
                    }
                    if(dangerSigns!= null && dangerSigns.equals("1")){
                        isHighRiskFlag = 1;
                    }

                    // The flag is stored as "0" or "1" under anc_is_high_risk.
                    isHighRisk = isHighRiskFlag+"";

                    JSONObject secondAncJson = new JSONObject();
                    // A constant "1" is written under id for every visit record built here.
                    secondAncJson.put("id", "1");
                    secondAncJson.put("pregnancy_id", pregnancyHistoryId);
                    secondAncJson.put("anc_mother_id", motherIdPA);
                    secondAncJson.put("anc_date_of_visit", dateOfVisit);
                    secondAncJson.put("anc_time_of_visit", timeOfVisit);
                    secondAncJson.put("anc_vaginal_bleeding", vaginalBleeding);
                    secondAncJson.put("anc_hb_less", hbLess);
                    // Either part can be null after a failed split, and a null part is left out of
                    // the record.
                    secondAncJson.put("anc_hbp_systolic", hbpSystolic);
                    secondAncJson.put("anc_hbp_diastolic", hbpDiastolic);
                    secondAncJson.put("anc_protienuria", protienuria);
                    secondAncJson.put("anc_oedema_swelling", oedemaSwelling);
                    secondAncJson.put("anc_danger_signs",dangerSigns);
                    secondAncJson.put("anc_is_high_risk",isHighRisk);
                    secondAncJson.put("anc_weight", weight);
                    secondAncJson.put("anc_no", ancNo);
                    secondAncJson.put("is_vhnd", isVhnd);
                    secondAncJson.put("supervisor_id", supervisorId);
                    secondAncJson.put("anc_status", "1");
                    secondAncJson.put("anc_created_by", createdBy);
                    secondAncJson.put("anc_created_on", createdOn);
                    secondAncJson.put("anc_user_ip", userIp);
                    secondAncJson.put("anc_last_updated_by", lastUpdatedBy);
                    // A fresh timestamp is fetched here rather than kept in a variable.
                    secondAncJson.put("anc_last_updated_date", ProjectUtility.getCurrentTimestamp());
                    // Written from the instance fields, so they hold the dropdown value and
                    // remarks from the latest read.
                    secondAncJson.put("anc_ultra_sound", ultraSound);
                    secondAncJson.put("anc_remarks", remarks);

                    Log.d("MotherHealthData", "String" + secondAncJson.toString());

                    boolean status = childDataStore.insertAnc(secondAncJson);
                    Log.d("MotherHealthData", "Return value :" + status);
                    // If status is false then creating an alert.
                    childDataStore.close();
                    // Unlike the basic-info save, no finish() follows, so this activity remains
                    // under the mother list in the back stack.
                    if(status){
                        Intent motherListIntent = new Intent(this, MotherListClass.class);
                        startActivity(motherListIntent);
                    }
                    else {
                        ProjectUtility.showAlertDialog(context,"","Unable to save");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in the basic-info branch, a failure tells the user the record was not
                    // saved.
                    ProjectUtility.showAlertDialog(context,"","Unable to save");
                }
            }
            else{
                // validateSecondAnc has already set the failing answer field to the red
                // background.
                ProjectUtility.showAlertDialog(context,"","Fill all the fields correctly");
            }
            Log.d("MotherHealthData", "Exiting from SecondANC");
        } else if (thirdAncFragment.isVisible()) {

            Log.d("MotherHealthData", "Entered in ThirdANC");
            // validateThirdAnc applies the same checks as the second visit to this fragment's
            // rows, including Hb normalization and the dropdown fields.
            if (validateThirdAnc()) {
                try {
                    String pregnancyHistoryId, motherIdPA, dateOfVisit, timeOfVisit, isHighRisk, ancNo,
                            isVhnd, supervisorId, createdBy, createdOn, userIp, lastUpdatedBy, lastUpdatedDate;
                    // As in the second visit, the record attaches to the existing pregnancy and
                    // mother through the static ids.
                    pregnancyHistoryId = pregnancyId;
                    motherIdPA = motherId;
                    long millis = System.currentTimeMillis() / 1000;
                    dateOfVisit = String.valueOf(millis);
                    timeOfVisit = String.valueOf(millis);
                    // The qualified name reads the static value past the shadowing local.
                    supervisorId = MotherHealthDataCollection.supervisorId;
                    createdBy =userId +"";
                    createdOn = millis+"";
                    userIp = ProjectUtility.getDeviceId(context);
                    lastUpdatedBy = userId +"";
                    // The timestamp is captured once here and reused for anc_last_updated_date
                    // below.
                    lastUpdatedDate = ProjectUtility.getCurrentTimestamp();
                    // "0" marks a third-tab visit; the second tab writes "1".
                    isVhnd = "0";

                    String vaginalBleeding = null, hbLess = null, bloodPressure = null, protienuria = null,
                            oedemaSwelling = null, dangerSigns = null, weight = null;

                    // Same row walk and id mapping as the second-visit branch, over this
                    // fragment's recyclerView.
                    for (int i = 0; i < thirdAncFragment.recyclerView.getChildCount(); i++) {
                        Log.e("MotherHealthData", "i = " + i + "objSecondANC.mRecyclerView.getChildCount()" + thirdAncFragment.recyclerView.getChildCount());
                        String questionType = ((EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etQuestionType)).getText().toString();

                        EditText editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etDatabaseId);
                        // A non-numeric id text throws NumberFormatException, which ends in the
                        // outer catch and "Unable to save".
                        switch (Integer.parseInt(editTextView.getText().toString())) {
                            case 1:
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    vaginalBleeding = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup.getCheckedRadioButtonId() == radioButton.getId()) {
                                    vaginalBleeding = "1";
                                } else {
                                    vaginalBleeding = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup.getCheckedRadioButtonId());
                                break;
                            case 2:
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    hbLess = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup2 = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton2 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo2 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup2.getCheckedRadioButtonId() == radioButton2.getId()) {
                                    hbLess = "1";
                                } else {
                                    hbLess = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup2.getCheckedRadioButtonId());
                                break;
                            case 3:
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    // The raw "systolic/diastolic" text that validateThirdAnc
                                    // accepted.
                                    bloodPressure = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup3 = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton3 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo3 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup3.getCheckedRadioButtonId() == radioButton3.getId()) {
                                    bloodPressure = "1";
                                } else {
                                    bloodPressure = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup3.getCheckedRadioButtonId());
                                break;
                            case 4:
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    protienuria = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup4 = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton4 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo4 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup4.getCheckedRadioButtonId() == radioButton4.getId()) {
                                    protienuria = "1";
                                } else {
                                    protienuria = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup4.getCheckedRadioButtonId());
                                break;
                            case 5:
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    oedemaSwelling = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup5 = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton5 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo5 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup5.getCheckedRadioButtonId() == radioButton5.getId()) {
                                    oedemaSwelling = "1";
                                } else {
                                    oedemaSwelling = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup5.getCheckedRadioButtonId());
                                break;
                            case 6:
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    dangerSigns = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup6 = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton6 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo6 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup6.getCheckedRadioButtonId() == radioButton6.getId()) {
                                    dangerSigns = "1";
                                } else {
                                    dangerSigns = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup6.getCheckedRadioButtonId());
                                break;
                            case 7:
                                Log.e("MotherHealthData", "Type" + questionType);
                                if (questionType.equals("T")) {
                                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etQuestionTextField);
                                    weight = editTextView.getText().toString();
                                    break;
                                }
                                RadioGroup radioGroup7 = (RadioGroup) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnGrpYesNo);
                                RadioButton radioButton7 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnYes));
                                RadioButton radioButtonNo7 = ((RadioButton) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                        findViewById(R.id.rdBtnNo));

                                if (radioGroup7.getCheckedRadioButtonId() == radioButton7.getId()) {
                                    weight = "1";
                                } else {
                                    weight = "0";
                                }
                                Log.d("MotherHealthData", "Radio button selcted is " + radioGroup7.getCheckedRadioButtonId());
                                break;
                            case 8:
                                // As in the second branch, the dropdown value and remarks go into
                                // the shared instance fields.
                                if (questionType.equals("D")) {
                                    ultraSound = (((EditText)thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etDropDownValueId)).getText().toString());
                                    remarks = (((EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                            findViewById(R.id.etabnormalRemarks)).getText().toString());
                                    Log.v("", ultraSound + remarks);
                                }
                                break;
                            default:
                                // Ids other than 1 to 8 are logged and skipped.
                                Log.d("MotherHealthData", "Entered in Default");
                        }
                    }

                    ChildDataStore childDataStore = new ChildDataStore(context);
                    // The next visit number is computed the same way as in the second branch, from
                    // the highest number stored for this pregnancy.
                    ancNo = childDataStore.getMaxMotherAncNo(pregnancyId) + 1 + "";

                    int isHighRiskFlag = 0;
                    if(vaginalBleeding!= null && vaginalBleeding.equals("1")){
                        isHighRiskFlag = 1;
                    }
                    if(hbLess != null){
                        try {
                            // Same Hb rule: 8.0 or less flags, and non-numeric text is caught and
                            // ignored.
                            if (Float.parseFloat(hbLess) <= 8.0F) {
                                isHighRiskFlag = 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String hbpSystolic = null, hbpDiastolic = null;
                    if(bloodPressure != null){
                        try {
                            // Same split as the second visit: "150/85" gives 150 and 85, and an
                            // empty side ("150/") is kept as "" and compared as 0.
                            String[] bpArray = bloodPressure.split("/", -1);
                            // The no-"/" case behaves as in the second branch: systolic keeps the
                            // whole text, diastolic stays null, and the exception is caught.
                            hbpSystolic = bpArray[0];
                            hbpDiastolic = bpArray[1];
                            int systolic = hbpSystolic.isEmpty() ? 0 : Integer.parseInt(hbpSystolic);
                            int diastolic = hbpDiastolic.isEmpty() ? 0 : Integer.parseInt(hbpDiastolic);
                            // Strict comparisons here: 140/90 does not flag, while 141/85 or
                            // 120/91 does. The second-visit branch flags 140/90.
                            if (systolic > 140 || diastolic > 90) {
                                isHighRiskFlag = 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if(protienuria!= null && protienuria.equals("1")){
                        isHighRiskFlag = 1;
                    }
                    if(oedemaSwelling!= null && oedemaSwelling.equals("1")){
                        isHighRiskFlag = 1;
                    }
                    if(dangerSigns!= null && dangerSigns.equals("1")){
                        isHighRiskFlag = 1;
                    }

                    isHighRisk = isHighRiskFlag+"";

                    // Same keys as the second-visit record. is_vhnd and the blood pressure limits
                    // are the visible differences.
                    JSONObject thirdanc = new JSONObject();
                    thirdanc.put("id", "1");
                    thirdanc.put("pregnancy_id", pregnancyHistoryId);
                    thirdanc.put("anc_mother_id", motherIdPA);
                    thirdanc.put("anc_date_of_visit", dateOfVisit);
                    thirdanc.put("anc_time_of_visit", timeOfVisit);
                    thirdanc.put("anc_vaginal_bleeding", vaginalBleeding);
                    thirdanc.put("anc_hb_less", hbLess);
                    thirdanc.put("anc_hbp_systolic", hbpSystolic);
                    thirdanc.put("anc_hbp_diastolic", hbpDiastolic);
                    thirdanc.put("anc_protienuria", protienuria);
                    thirdanc.put("anc_oedema_swelling", oedemaSwelling);
                    thirdanc.put("anc_danger_signs",dangerSigns);
                    thirdanc.put("anc_is_high_risk",isHighRisk);
                    thirdanc.put("anc_weight", weight);
                    thirdanc.put("anc_no", ancNo);
                    thirdanc.put("is_vhnd", isVhnd);
                    thirdanc.put("supervisor_id", supervisorId);
                    thirdanc.put("anc_status", "1");
                    thirdanc.put("anc_created_by", createdBy);
                    thirdanc.put("anc_created_on", createdOn);
                    thirdanc.put("anc_user_ip",userIp);
                    thirdanc.put("anc_last_updated_by", lastUpdatedBy);
                    thirdanc.put("anc_last_updated_date", lastUpdatedDate);
                    thirdanc.put("anc_ultra_sound", ultraSound);
                    thirdanc.put("anc_remarks", remarks);

                    Log.d("MotherHealthData", "String" + thirdanc.toString());

                    // The store decides success; it is closed before the result is acted on.
                    boolean status = childDataStore.insertAnc(thirdanc);
                    Log.d("MotherHealthData", "Return value :" + status);
                    childDataStore.close();
                    // On success the mother list opens, and this activity is not finished.
                    if(status){
                        Intent motherListIntent = new Intent(this, MotherListClass.class);
                        startActivity(motherListIntent);
                    }
                    else {
                        ProjectUtility.showAlertDialog(context,"","Unable to save");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ProjectUtility.showAlertDialog(context,"","Unable to save");
                }
            }
            else{
                // The failing field was already marked red by validateThirdAnc.
                ProjectUtility.showAlertDialog(context,"","Fill all the fields correctly");
            }
            Log.d("MotherHealthData", "Exiting from ThirdANC");
        }
        else if(motherRecordClosingFragment.isVisible()) {

            // Validation runs on the same spinner codes and fields that are read again below.
            if(validateCloseRecord())
            {
                // Every value below is read before the JSON is built. A spinner with no selection
                // gives position -1, and get(-1) on the code list throws; that happens outside the
                // try.
                ChildDataStore childDataStore = new ChildDataStore(context);
                // Seconds since the epoch, stored as updated_on next to the ProjectUtility
                // timestamp in lastupdate.
                String updatedOn = System.currentTimeMillis() / 1000 + "";
                // The outcome code decides which fields validateCloseRecord required, but every
                // code and field is written regardless. For a migration, for example, the delivery
                // type code at the current spinner position is still stored.
                String outcomeCode = motherRecordClosingFragment.outcomeCodes.get(motherRecordClosingFragment.outcomeSpinner.getSelectedItemPosition());
                String childOutcomeCode = motherRecordClosingFragment.childOutcomeCodes.get(motherRecordClosingFragment.childOutcomeSpinner.getSelectedItemPosition());
                String birthTypeCode = motherRecordClosingFragment.birthTypeCodes.get(motherRecordClosingFragment.birthTypeSpinner.getSelectedItemPosition());
                String deliveryTypeCode = motherRecordClosingFragment.deliveryTypeCodes.get(motherRecordClosingFragment.deliveryTypeSpinner.getSelectedItemPosition());
                String childGenderCode = motherRecordClosingFragment.childGenderCodes.get(motherRecordClosingFragment.childGenderSpinner.getSelectedItemPosition());
                String reasonOfDeath = motherRecordClosingFragment.causeOfDeathField.getText().toString();
                // Stored as typed, unlike the basic-info dates, which are converted to seconds.
                String dateOfOutcome = motherRecordClosingFragment.outcomeDateField.getText().toString();
                String placeOfDeathCode = motherRecordClosingFragment.placeOfDeathCodes.get(motherRecordClosingFragment.placeOfDeathSpinner.getSelectedItemPosition());
                String remark = motherRecordClosingFragment.remarkField.getText().toString();
                String updatedBy = "" + userId;
                String lastUpdatedDate = ProjectUtility.getCurrentTimestamp();
                String typeOfAbortionCode = motherRecordClosingFragment.abortionTypeCodes.get(motherRecordClosingFragment.abortionTypeSpinner.getSelectedItemPosition());
                String placeOfDeliveryCode = motherRecordClosingFragment.placeOfDeliveryCodes.get(motherRecordClosingFragment.placeOfDeliverySpinner.getSelectedItemPosition());
                // Free text; it is required for some outcomes when the place is INSTITUTION or the
                // abortion type is INDUCED.
                String institutionName = motherRecordClosingFragment.institutionNameField.getText().toString();
                try
                {
                    JSONObject closeRecordJson = new JSONObject();
                    // "1" under is_closed_history marks the pregnancy closed; the basic-info
                    // record created it as an explicit null.
                    closeRecordJson.put("is_closed_history", "1");
                    closeRecordJson.put("out_come", outcomeCode);
                    closeRecordJson.put("delivery_type", deliveryTypeCode);
                    closeRecordJson.put("birth_type", birthTypeCode);
                    closeRecordJson.put("gender", childGenderCode);
                    closeRecordJson.put("date_of_outcome", dateOfOutcome);
                    closeRecordJson.put("place_of_death", placeOfDeathCode);
                    closeRecordJson.put("cause_of_death", reasonOfDeath);
                    closeRecordJson.put("remark", remark);
                    closeRecordJson.put("abortion_type", typeOfAbortionCode);
                    closeRecordJson.put("place_of_delivery", placeOfDeliveryCode);
                    closeRecordJson.put("institute_name", institutionName);
                    closeRecordJson.put("updated_by", updatedBy);
                    closeRecordJson.put("updated_on", updatedOn);
                    closeRecordJson.put("lastupdate", lastUpdatedDate);
                    // The static ids tie the closure to this pregnancy and mother.
                    closeRecordJson.put("pregnancy_history_id", pregnancyId);
                    closeRecordJson.put("no_of_child_outcome", childOutcomeCode);
                    closeRecordJson.put("anc_mother_id", motherId);
                    // A constant "0" is written under is_mother_status for every closure.
                    closeRecordJson.put("is_mother_status", "0");
                    // On success the mother list opens, and this activity is not finished.
                    if (childDataStore.closeMotherRecord(closeRecordJson)) {
                        Intent motherListIntent = new Intent(this, MotherListClass.class);
                        startActivity(motherListIntent);
                    }
                    else {
                        ProjectUtility.showAlertDialog(context,"","Unable to save");
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    ProjectUtility.showAlertDialog(context,"","Unable to save");
                }
            }
            else {
                // validateCloseRecord has marked a field red.
                ProjectUtility.showAlertDialog(context,"","Fill all the fields correctly");
            }
        }
        else {
            // Reached when none of the four checked fragments reports isVisible(): for example on
            // tab 3, on the read-only basic-info view, or before a just-committed replace has run.
            ProjectUtility.showAlertDialog(context,"","System error indecisive action");
        }
        Log.d("MotherHealthData", "Exit------->" + "openMotherList");
    }


    /**
     * Replaces the fragment in container view with the given fragment
     * @param fragment fragment to show
     * @param tag tag of the fragment
     */
    public void replaceFragment(Fragment fragment, String tag) {

        // replace removes whatever fragment is in frame_container and adds the given one under
        // tag. commit() only schedules the change on the main thread, so isVisible() on the new
        // fragment is false until it runs, and calling commit() after the activity's state is
        // saved throws IllegalStateException. No back-stack entry is added, so Back leaves the
        // activity instead of returning to the previous tab.
        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();

        fragmentTransaction2.replace(R.id.frame_container, fragment,tag);
        fragmentTransaction2.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Checks the basic-info form in fixed order: LMP date, expected delivery date, disease
     * history, weight, then the AWW, ASHA and ANM spinners. It stops at the first failure and
     * marks that field red. Each field that passed is reset to the normal background, so a field
     * marked red on an earlier try is cleared once it is fixed. Fields after the failing one keep
     * whatever background they had.
     */
    public boolean validateBasicInfo(){
        EditText editTextView;
        String lmp = basicInfoFragment.lmpDateField.getText().toString();
        String edu = basicInfoFragment.estimatedDeliveryDateField.getText().toString();
        String diseaseHistory = basicInfoFragment.diseaseHistoryField.getText().toString();
        String weight = basicInfoFragment.weightField.getText().toString();
        int awwLength = basicInfoFragment.awwSpinner.getCount();
        int ashaLength = basicInfoFragment.ashaSpinner.getCount();
        int anmLength = basicInfoFragment.anmSpinner.getCount();
        Log.d("MotherHealthData","Length"+awwLength+"#"+ashaLength+"#"+anmLength);
        Log.d("MotherHealthData","----LMP----"+lmp.length());
        // Only emptiness is checked for the two dates; their dd/MM/yyyy form is checked by the
        // parser in openMotherList.
        if(lmp.length() == 0){
            editTextView = basicInfoFragment.lmpDateField;
        }
        else{
            basicInfoFragment.lmpDateField.setBackgroundResource(R.drawable.et_design);
            Log.d("MotherHealthData","----EDD----"+edu.length());
            if(edu.length() == 0){
                editTextView = basicInfoFragment.estimatedDeliveryDateField;
            }
            else{
                basicInfoFragment.estimatedDeliveryDateField.setBackgroundResource(R.drawable.et_design);
                Log.d("MotherHealthData","----History----"+diseaseHistory.length());
                // The pattern matches text made only of ' and " characters, including the empty
                // string. So `""` fails, while `'a'` passes.
                if(diseaseHistory.length() == 0 || Pattern.compile("^['\"]*$").matcher(diseaseHistory).matches()) {
                    editTextView = basicInfoFragment.diseaseHistoryField;
                }
                else{
                    basicInfoFragment.diseaseHistoryField.setBackgroundResource(R.drawable.et_design);
                    Log.d("MotherHealthData","----weight----"+weight);
                    // Digits only, and at least one: "55" passes, while "55.5", "55 kg" and ""
                    // fail. The length test is needed because the pattern alone also matches "".
                    if(weight.length() == 0 || !Pattern.compile("^[\\d]*$").matcher(weight).matches()){
                        editTextView = basicInfoFragment.weightField;
                    }
                    else{
                        basicInfoFragment.weightField.setBackgroundResource(R.drawable.et_design);
                        Log.d("MotherHealthData","----aww----");
                        // A count of 0 means the spinner has no entries to choose from. The
                        // spinner is a Spinner, not an EditText, so it is marked and the method
                        // returns here instead of using the shared exit below.
                        if(awwLength == 0){
                            basicInfoFragment.awwSpinner.setBackgroundResource(R.drawable.et_design_red);
                            return false;
                        }
                        else{
                            basicInfoFragment.awwSpinner.setBackgroundResource(R.drawable.et_design);
                            Log.d("MotherHealthData","----asha----");
                            if(ashaLength == 0){
                                basicInfoFragment.ashaSpinner.setBackgroundResource(R.drawable.et_design_red);
                                return false;
                            }
                            else{
                                basicInfoFragment.ashaSpinner.setBackgroundResource(R.drawable.et_design);
                                Log.d("MotherHealthData","----anm----");
                                if(anmLength == 0){
                                    basicInfoFragment.anmSpinner.setBackgroundResource(R.drawable.et_design_red);
                                    return false;
                                }
                                else{
                                    basicInfoFragment.anmSpinner.setBackgroundResource(R.drawable.et_design);
                                    // All seven checks passed; every checked field now has the
                                    // normal background.
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The shared exit for the four text-field failures; editTextView holds the first field
        // that failed.
        editTextView.setBackgroundResource(R.drawable.et_design_red);
        return false;
    }

    /**
     * Checks the close form by outcome code. Every outcome needs a code; MIGRATION_OUT needs a
     * date and a remark; MATERNAL_DEATH needs a place of death, a date, a cause and a remark;
     * ABORTION and MISCARRIAGE need an abortion type, a date and a remark; every other outcome
     * needs delivery place, delivery type, birth type, gender, a date and a remark. INSTITUTION
     * places and INDUCED abortions also need an institution name. The quote-only pattern matches
     * the empty string, so every test that uses it also rejects an empty remark.
     */
    public boolean validateCloseRecord(){
        // Every spinner's selected code is read up front, so each spinner needs a selection even
        // where its code is not checked; get(-1) on a code list throws.
        String outcome = motherRecordClosingFragment.outcomeCodes.get(motherRecordClosingFragment.outcomeSpinner.getSelectedItemPosition());
        String childOutcome = motherRecordClosingFragment.childOutcomeCodes.get(motherRecordClosingFragment.childOutcomeSpinner.getSelectedItemPosition());
        String birthType = motherRecordClosingFragment.birthTypeCodes.get(motherRecordClosingFragment.birthTypeSpinner.getSelectedItemPosition());
        String deliveryTypeCode  = motherRecordClosingFragment.deliveryTypeCodes.get(motherRecordClosingFragment.deliveryTypeSpinner.getSelectedItemPosition());
        String placeOfDelivery = motherRecordClosingFragment.placeOfDeliveryCodes.get(motherRecordClosingFragment.placeOfDeliverySpinner.getSelectedItemPosition());
        String abortionType = motherRecordClosingFragment.abortionTypeCodes.get(motherRecordClosingFragment.abortionTypeSpinner.getSelectedItemPosition());
        String childGender = motherRecordClosingFragment.childGenderCodes.get(motherRecordClosingFragment.childGenderSpinner.getSelectedItemPosition());
        String deathReason = motherRecordClosingFragment.causeOfDeathField.getText().toString();
        String deathDate = motherRecordClosingFragment.outcomeDateField.getText().toString();
        String placeOfDeath = motherRecordClosingFragment.placeOfDeathCodes.get(motherRecordClosingFragment.placeOfDeathSpinner.getSelectedItemPosition());
        String remark = motherRecordClosingFragment.remarkField.getText().toString();
        String facility = motherRecordClosingFragment.institutionNameField.getText().toString();

        // An empty code is treated as no choice made.
        if(outcome.length() == 0 || outcome.equals("") ){
            motherRecordClosingFragment.outcomeSpinner.setBackgroundResource(R.drawable.et_design_red);
            return false;
        }
        motherRecordClosingFragment.outcomeSpinner.setBackgroundResource(R.drawable.et_design);
        EditText editTextView;
        // A migration needs only a date and a remark; the spinners below are not checked on this
        // path.
        if (outcome.equals("MIGRATION_OUT")) {
            if (deathDate.length() == 0) {
                motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design_red);
                return false;
            }
            motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design);
            if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                motherRecordClosingFragment.causeOfDeathField.setBackgroundResource(R.drawable.et_design_red);
                return false;
            }
            editTextView = motherRecordClosingFragment.causeOfDeathField;
        } else {
            // A maternal death checks its fields in order: place of death, institution name if the
            // place is INSTITUTION, date, cause of death, then remark.
            if (outcome.equals("MATERNAL_DEATH")) {
                if (placeOfDeath.length() == 0 || placeOfDeath.equals("")) {
                    motherRecordClosingFragment.placeOfDeathSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.placeOfDeathSpinner.setBackgroundResource(R.drawable.et_design);
                // For an institution, the name must be non-empty and not quotes only, so "'" fails
                // and "PHC" passes.
                if (placeOfDeath.equals("INSTITUTION")) {
                    if (facility.length() == 0) {
                        motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    if (Pattern.compile("^['\"]*$").matcher(facility).matches()) {
                        motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design);
                }
                if (deathDate.length() == 0) {
                    motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design);
                if (deathReason.length() == 0) {
                    motherRecordClosingFragment.causeOfDeathField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                    motherRecordClosingFragment.causeOfDeathField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.causeOfDeathField.setBackgroundResource(R.drawable.et_design);
                if (placeOfDeath.length() == 0) {
                    motherRecordClosingFragment.placeOfDeathSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                    motherRecordClosingFragment.placeOfDeathSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.placeOfDeathSpinner.setBackgroundResource(R.drawable.et_design);
                if (remark.length() == 0) {
                    motherRecordClosingFragment.remarkField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                    motherRecordClosingFragment.remarkField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
            } else if (!outcome.equals("ABORTION") && !outcome.equals("MISCARRIAGE")) {
                if (placeOfDelivery.length() == 0 || placeOfDelivery.equals("")) {
                    motherRecordClosingFragment.placeOfDeliverySpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.placeOfDeliverySpinner.setBackgroundResource(R.drawable.et_design);
                // A delivery at INSTITUTION additionally requires a non-empty institution name.
                if (placeOfDelivery.equals("INSTITUTION")) {
                    if (facility.length() == 0) {
                        motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                        motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design);
                }
                if (deliveryTypeCode.length() == 0 || deliveryTypeCode.equals("")) {
                    motherRecordClosingFragment.deliveryTypeSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.deliveryTypeSpinner.setBackgroundResource(R.drawable.et_design);
                if (birthType.length() == 0 || birthType.equals("")) {
                    motherRecordClosingFragment.birthTypeSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.birthTypeSpinner.setBackgroundResource(R.drawable.et_design);
                if (childGender.length() == 0 || childGender.equals("")) {
                    motherRecordClosingFragment.childGenderSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.childGenderSpinner.setBackgroundResource(R.drawable.et_design);
                if (deathDate.length() == 0) {
                    motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design);
                if (remark.length() == 0) {
                    motherRecordClosingFragment.remarkField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                    motherRecordClosingFragment.remarkField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
            } else {
                if (abortionType.length() == 0 || abortionType.equals("")) {
                    motherRecordClosingFragment.abortionTypeSpinner.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.abortionTypeSpinner.setBackgroundResource(R.drawable.et_design);
                // An INDUCED abortion additionally requires a non-empty institution name.
                if (abortionType.equals("INDUCED")) {
                    if (facility.length() == 0) {
                        motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                        motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    motherRecordClosingFragment.institutionNameField.setBackgroundResource(R.drawable.et_design);
                }
                if (deathDate.length() == 0) {
                    motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                motherRecordClosingFragment.outcomeDateField.setBackgroundResource(R.drawable.et_design);
                if (remark.length() == 0) {
                    motherRecordClosingFragment.remarkField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
                if (Pattern.compile("^['\"]*$").matcher(remark).matches()) {
                    motherRecordClosingFragment.remarkField.setBackgroundResource(R.drawable.et_design_red);
                    return false;
                }
            }
            // Reached after every check on the non-migration paths has passed; the final line then
            // gives the remark field its normal background.
            editTextView = motherRecordClosingFragment.remarkField;
        }
        // Only the one field held in editTextView is reset here; the other fields were reset as
        // their checks passed.
        editTextView.setBackgroundResource(R.drawable.et_design);
        return true;
    }

    /**
     * Walks the third-visit rows and checks only typed answers for Hb (id 2), blood pressure (id
     * 3) and weight (id 7), returning false at the first bad one with that field marked red. A row
     * that passes reaches break and has its background reset at the end of the loop; continue
     * skips that reset for rows that are not checked. Zero rows return true.
     */
    public boolean validateThirdAnc(){
        EditText editTextView;

        for (int i = 0; i < thirdAncFragment.recyclerView.getChildCount(); i++) {
            Log.e("MotherHealthData", "i = " + i + "objSecondANC.mRecyclerView.getChildCount()" + thirdAncFragment.recyclerView.getChildCount());
            String questionType = ((EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                    findViewById(R.id.etQuestionType)).getText().toString();

            EditText editTextDamId = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                    findViewById(R.id.etDatabaseId);
            // trim() allows spaces around the id text; a non-numeric id still throws
            // NumberFormatException, and nothing here catches it.
            int dbId  = Integer.parseInt(editTextDamId.getText().toString().trim());
            Log.d("",""+dbId);

            switch (dbId) {
                case 2:
                    // Hb
                    if (!questionType.equals("T")) {
                        continue;
                    }
                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                            findViewById(R.id.etQuestionTextField);
                    String answer = editTextView.getText().toString();
                    // An empty Hb text fails before the pattern is tried.
                    if(answer.length() <= 0){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    else if(!Pattern.compile("^[\\d]*.[\\d]*$").matcher(answer).matches()) {
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    try{
                        Log.d("MotherHealthData", ""+ Float.parseFloat(answer));
                        // The parsed value is written back, so "12" becomes "12.0". openMotherList
                        // reads this normalized text later.
                        editTextView.setText(""+ Float.parseFloat(answer));
                    }
                    catch (Exception e){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;

                    }
                    break;
                case 3:
                    // Blood pressure
                    if (!questionType.equals("T")) {
                        continue;
                    }
                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                            findViewById(R.id.etQuestionTextField);
                    String bpAnswer = editTextView.getText().toString();
                    // An empty blood pressure text fails first.
                    if(bpAnswer.length() <= 0){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    else if(!Pattern.compile("^[\\d]*/[\\d]*$").matcher(bpAnswer).matches()) {
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    break;
                case 7:
                    // Weight
                    if (!questionType.equals("T")) {
                        continue;
                    }
                    editTextView = (EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                            findViewById(R.id.etQuestionTextField);
                    String weightAnswer = editTextView.getText().toString();
                    // Weight must be non-empty and digits only: "58" passes, "58.5" fails.
                    if(weightAnswer.length() <= 0){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    else if(!Pattern.compile("^[\\d]*$").matcher(weightAnswer).matches()) {
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    break;
                case 8:
                    // No check is made for the dropdown row; its value id and remarks are copied
                    // into the instance fields. The continue that follows skips the background
                    // reset.
                    if (questionType.equals("D")) {
                        ultraSound = ((EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etDropDownValueId)).getText().toString();
                        Log.v("", "" + ultraSound);
                        remarks = ((EditText) thirdAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etabnormalRemarks)).getText().toString();
                        Log.v("", remarks + remarks);
                    }
                    Log.e("MotherHealthData", "Error" + Integer.parseInt(editTextDamId.getText().toString()));
                    // A dropdown row never reaches the reset line, because it has no answer field
                    // to clear.
                    continue;
                default:
                    // Ids other than 2, 3, 7 and 8 are not checked.
                    Log.e("MotherHealthData", "Error" + Integer.parseInt(editTextDamId.getText().toString()));
                    continue;
            }
            // Reached only through break, when a checked answer passed; editTextView then points
            // at that row's answer field.
            editTextView.setBackgroundResource(R.drawable.et_design);
        }
        // Every checked row passed, or there were no rows to check.
        return true;
    }
    /**
     * Validates the second anc.
     * @return true, if successful
     */
    public boolean validateSecondAnc() {
        // Same checks as validateThirdAnc, applied to the second-visit fragment's rows.
        EditText editTextView;
        for (int i = 0; i < secondAncFragment.recyclerView.getChildCount(); i++) {
            Log.e("MotherHealthData", "i = " + i + "objSecondANC.mRecyclerView.getChildCount()" + secondAncFragment.recyclerView.getChildCount());
            String questionType = ((EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                    findViewById(R.id.etQuestionType)).getText().toString();

            EditText editTextDamId = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                    findViewById(R.id.etDatabaseId);
            // The same id parse as the third visit: spaces are trimmed, and a non-numeric id
            // throws without being caught.
            int dbId  = Integer.parseInt(editTextDamId.getText().toString().trim());
            Log.d("",""+dbId);

            switch (dbId) {
                case 2:
                    // Hb
                    if (!questionType.equals("T")) {
                        continue;
                    }
                    editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                            findViewById(R.id.etQuestionTextField);
                    String answer = editTextView.getText().toString();
                    if(answer.length() <= 0){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    else if(!Pattern.compile("^[\\d]*.[\\d]*$").matcher(answer).matches()) {
                        Log.d("MotherHealthData", "false");
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    Log.d("MotherHealthData", "true");

                    try{
                        Log.d("MotherHealthData", ""+ Float.parseFloat(answer));
                        editTextView.setText(""+ Float.parseFloat(answer));
                    }
                    catch (Exception e){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    break;
                case 3:
                    // Blood pressure
                    if (!questionType.equals("T")) {
                        continue;
                    }
                    editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                            findViewById(R.id.etQuestionTextField);
                    String bpAnswer = editTextView.getText().toString();
                    if(bpAnswer.length() <= 0){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    else if(!Pattern.compile("^[\\d]*/[\\d]*$").matcher(bpAnswer).matches()) {
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    break;
                case 7:
                    // Weight
                    if (!questionType.equals("T")) {
                        continue;
                    }
                    editTextView = (EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                            findViewById(R.id.etQuestionTextField);
                    String weightAnswer = editTextView.getText().toString();
                    if(weightAnswer.length() <= 0){
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    else if(!Pattern.compile("^[\\d]*$").matcher(weightAnswer).matches()) {
                        editTextView.setBackgroundResource(R.drawable.et_design_red);
                        return false;
                    }
                    break;
                case 8:
                    // Copies the dropdown value id and remarks into the shared fields; continue
                    // then skips the reset.
                    if (questionType.equals("D")) {
                        ultraSound = ((EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etDropDownValueId)).getText().toString();
                        Log.v("", "" + ultraSound);
                        remarks = ((EditText) secondAncFragment.recyclerView.findViewHolderForAdapterPosition(i).itemView.
                                findViewById(R.id.etabnormalRemarks)).getText().toString();
                        Log.v("", remarks + remarks);
                    }
                    continue;
                default:
                    Log.e("MotherHealthData", "Error" + Integer.parseInt(editTextDamId.getText().toString()));
                    continue;
            }
            // Clears the red background of a checked answer that now passes.
            editTextView.setBackgroundResource(R.drawable.et_design);
        }
        return true;
    }


    @Override
    public void onComplete() {
        Log.d("MotherHealthData", "Called");
            isOpen = true;
        navigateTo(0);
        Log.d("MotherHealthData", "Exiting from the app");
    }
}
