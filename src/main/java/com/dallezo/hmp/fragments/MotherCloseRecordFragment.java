/*
 * Form for closing a mother's record, where the chosen outcome decides which other fields are
 * shown. onCreateView loads eight lookup lists from ChildDataStore, puts their display names in
 * spinners and keeps their codes at the same index in public parallel lists, then attaches
 * selection listeners. updateFieldVisibility maps the outcome spinner's position to its code,
 * resets the dependent spinners and shows or hides the layouts for that outcome. Choosing a place
 * of delivery, a place of death or an abortion type calls toggleInstitutionName, which shows the
 * institution-name field for some codes. The outcome date is picked in a dialog that allows no
 * date after today.
 */
package com.dallezo.hmp.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.ProjectUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MotherCloseRecordFragment extends Fragment {
    public Spinner outcomeSpinner;
    public Spinner deliveryTypeSpinner;
    public Spinner birthTypeSpinner;
    public Spinner childGenderSpinner;
    public Spinner abortionTypeSpinner;
    public Spinner placeOfDeathSpinner;
    public Spinner placeOfDeliverySpinner;
    public Spinner childOutcomeSpinner;

    public EditText causeOfDeathField;
    public EditText remarkField;
    public EditText outcomeDateField;
    public EditText institutionNameField;

    private LinearLayout remarkLayout;
    private LinearLayout causeOfDeathLayout;
    private LinearLayout placeOfDeathLayout;
    private LinearLayout outcomeDateLayout;
    private LinearLayout deliveryTypeLayout;
    private LinearLayout birthTypeLayout;
    private LinearLayout childGenderLayout;
    private LinearLayout placeOfDeliveryLayout;
    private LinearLayout abortionTypeLayout;
    private LinearLayout institutionLayout;
    private LinearLayout childOutcomeLayout;

    private Calendar calendar;

    /**
     * Filled in onCreateView; index i is the code of spinner item i, which is how
     * updateFieldVisibility and the listeners turn a position into a code.
     */
    public ArrayList<String> outcomeCodes = new ArrayList<>();
    public ArrayList<String> deliveryTypeCodes = new ArrayList<>();
    public ArrayList<String> birthTypeCodes = new ArrayList<>();
    public ArrayList<String> childGenderCodes = new ArrayList<>();
    public ArrayList<String> placeOfDeliveryCodes = new ArrayList<>();
    public ArrayList<String> placeOfDeathCodes = new ArrayList<>();
    public ArrayList<String> abortionTypeCodes = new ArrayList<>();
    public ArrayList<String> childOutcomeCodes = new ArrayList<>();


    /**
     * Spinner positions match list indexes one to one, which every code lookup in this class
     * depends on.
     */
    private void populateSpinner(Spinner spinner, ArrayList<String> options) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, options);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Month from the picker is zero-based, so it is raised by one before formatting; the outcome
     * field gets the picked date as day/month/year. If parse throws, the catch runs and the field
     * is left unchanged.
     */
    DatePickerDialog.OnDateSetListener outcomeDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view,
                                      int year, int monthOfYear, int dayOfMonth) {
                    int month = (monthOfYear+1);
                    String userInput = "" + month + "/" + dayOfMonth + "/" + year;
                    SimpleDateFormat sm = new SimpleDateFormat("MM/dd/yyyy");
                    Date completeDateString;
                    try {
                        completeDateString = sm.parse(userInput);
                        String finalDateString = sm.format(completeDateString);
                        System.out.println(finalDateString);
                        System.out.println(completeDateString.toString());

                        Date dueDate = ProjectUtility.addDays(completeDateString, 280);
                        Log.d("First ANC", dueDate.getDate() + "#" + dueDate.getYear()+"#"+dueDate.getMonth());
                        setOutcomeDate(year, month, dayOfMonth);
                        Log.d("First ANC", dueDate.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    /**
     * The six dependent spinners are reset to position 0 and the institution name is cleared
     * first, so choices made for an earlier outcome do not carry over. The outcome list must not
     * be empty: with no items the selected position is -1, and get() throws.
     */
    private void updateFieldVisibility() {
        placeOfDeathSpinner.setSelection(0);
        deliveryTypeSpinner.setSelection(0);
        birthTypeSpinner.setSelection(0);
        placeOfDeliverySpinner.setSelection(0);
        childGenderSpinner.setSelection(0);
        abortionTypeSpinner.setSelection(0);
        institutionNameField.setText("");

        // A maternal death shows the date, place of death, cause of death and remark.
        if (outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("MATERNAL_DEATH")) {
            Log.d("MotherCloseRecord", "Nothing selected");
            deliveryTypeLayout.setVisibility(View.GONE);
            birthTypeLayout.setVisibility(View.GONE);
            childGenderLayout.setVisibility(View.GONE);
            outcomeDateLayout.setVisibility(View.VISIBLE);
            placeOfDeathLayout.setVisibility(View.VISIBLE);
            causeOfDeathLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            placeOfDeliveryLayout.setVisibility(View.GONE);
            abortionTypeLayout.setVisibility(View.GONE);
        } else if (outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("DELIVERED")) {
            deliveryTypeLayout.setVisibility(View.VISIBLE);
            birthTypeLayout.setVisibility(View.VISIBLE);
            childGenderLayout.setVisibility(View.VISIBLE);
            outcomeDateLayout.setVisibility(View.VISIBLE);
            placeOfDeathLayout.setVisibility(View.GONE);
            causeOfDeathLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
            placeOfDeliveryLayout.setVisibility(View.VISIBLE);
            abortionTypeLayout.setVisibility(View.GONE);
            institutionLayout.setVisibility(View.GONE);
            childOutcomeLayout.setVisibility(View.VISIBLE);
            return;
        } else if (outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("ABORTION") || outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("MISCARRIAGE")) {
            deliveryTypeLayout.setVisibility(View.GONE);
            birthTypeLayout.setVisibility(View.GONE);
            childGenderLayout.setVisibility(View.GONE);
            outcomeDateLayout.setVisibility(View.VISIBLE);
            placeOfDeathLayout.setVisibility(View.GONE);
            causeOfDeathLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
            placeOfDeliveryLayout.setVisibility(View.GONE);
            abortionTypeLayout.setVisibility(View.VISIBLE);
        } else if (outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("MIGRATION_OUT")) {
            deliveryTypeLayout.setVisibility(View.GONE);
            birthTypeLayout.setVisibility(View.GONE);
            childGenderLayout.setVisibility(View.GONE);
            outcomeDateLayout.setVisibility(View.VISIBLE);
            placeOfDeathLayout.setVisibility(View.GONE);
            causeOfDeathLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.VISIBLE);
            placeOfDeliveryLayout.setVisibility(View.GONE);
            abortionTypeLayout.setVisibility(View.GONE);
        } else {
            deliveryTypeLayout.setVisibility(View.GONE);
            birthTypeLayout.setVisibility(View.GONE);
            childGenderLayout.setVisibility(View.GONE);
            outcomeDateLayout.setVisibility(View.GONE);
            placeOfDeathLayout.setVisibility(View.GONE);
            causeOfDeathLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
            placeOfDeliveryLayout.setVisibility(View.GONE);
            abortionTypeLayout.setVisibility(View.GONE);
        }

        // Reached by every branch except DELIVERED; the institution name stays hidden until a
        // later selection calls toggleInstitutionName.
        institutionLayout.setVisibility(View.GONE);
        childOutcomeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the institution field when the code is "INSTITUTION" or "INDUCED", e.g. a
     * place-of-delivery code "INSTITUTION" makes it visible. A null or any other code hides it.
     */
    private void toggleInstitutionName(String mValue) {
        if (mValue != null && (mValue.equals("INSTITUTION") || mValue.equals("INSTITUTION") || mValue.equals("INDUCED"))) {
            institutionLayout.setVisibility(View.VISIBLE);
            institutionNameField.setFocusable(true);
        } else {
            institutionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same unpadded day/month/year format, e.g. "3/4/2021".
     */
    private void setOutcomeDate(int year, int month, int day) {
        outcomeDateField.setText(new StringBuilder().append(day).append(
                "/").append(month).append("/").append(year));
    }

    public MotherCloseRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mother_close_record, container, false);
        outcomeSpinner = (Spinner) rootView.findViewById(R.id.spinOutcome);
        birthTypeSpinner = (Spinner) rootView.findViewById(R.id.spinBirthType);
        deliveryTypeSpinner = (Spinner) rootView.findViewById(R.id.spinDeliveryType);
        childGenderSpinner = (Spinner) rootView.findViewById(R.id.spinChildGender);
        abortionTypeSpinner = (Spinner) rootView.findViewById(R.id.spinAbortionType);
        placeOfDeliverySpinner = (Spinner) rootView.findViewById(R.id.spinPlaceofDelivery);
        placeOfDeathSpinner = (Spinner) rootView.findViewById(R.id.spinPlaceofDeath);
        childOutcomeSpinner = (Spinner) rootView.findViewById(R.id.spinChildOutcome);

        causeOfDeathField = (EditText) rootView.findViewById(R.id.etCauseofDeath);
        outcomeDateField = (EditText) rootView.findViewById(R.id.etDateofOutcome);
        remarkField = (EditText) rootView.findViewById(R.id.etRemark);
        institutionNameField = (EditText) rootView.findViewById(R.id.etInstitutionName);

        // Kept in a local variable because its visibility is never changed.
        LinearLayout outcomeLayout = (LinearLayout) rootView.findViewById(R.id.ltOutcome);
        birthTypeLayout = (LinearLayout) rootView.findViewById(R.id.ltBirthType);
        deliveryTypeLayout = (LinearLayout) rootView.findViewById(R.id.ltDeliveryType);
        childGenderLayout = (LinearLayout) rootView.findViewById(R.id.ltChildGender);
        causeOfDeathLayout = (LinearLayout) rootView.findViewById(R.id.ltCauseofDeath);
        outcomeDateLayout = (LinearLayout) rootView.findViewById(R.id.ltDateofOutcome);
        placeOfDeathLayout = (LinearLayout) rootView.findViewById(R.id.ltPlaceofDeath);
        remarkLayout = (LinearLayout) rootView.findViewById(R.id.ltRemark);
        placeOfDeliveryLayout = (LinearLayout) rootView.findViewById(R.id.ltPlaceofDelivery);
        placeOfDeathLayout = (LinearLayout) rootView.findViewById(R.id.ltPlaceofDeath);
        abortionTypeLayout = (LinearLayout) rootView.findViewById(R.id.ltAbortiontype);
        institutionLayout = (LinearLayout) rootView.findViewById(R.id.ltInstitutionName);
        childOutcomeLayout = (LinearLayout) rootView.findViewById(R.id.ltChildOutcome);

        // One store serves all eight lookups; each returns rows with the code in column 0 and the
        // display text in column 1.
        ChildDataStore store = new ChildDataStore(getContext());
        String[][] outcomes = store.getOutcomeList();
        ArrayList<String> outcomeOptions = new ArrayList<>();
        for (int i = 0; i < outcomes.length; i++) {
            outcomeOptions.add(outcomes[i][1]);
            outcomeCodes.add(outcomes[i][0]);
        }

        String[][] childOutcome = store.getStatusOutcomeList();
        ArrayList<String> childOutcomeOptions = new ArrayList<>();
        for (int i = 0; i < childOutcome.length; i++) {
            childOutcomeOptions.add(childOutcome[i][1]);
            childOutcomeCodes.add(childOutcome[i][0]);
        }

        String[][] deliveryTypes = store.getDeliveryTypeList();
        ArrayList<String> deliveryTypeOptions = new ArrayList<>();
        for (int i = 0; i < deliveryTypes.length; i++) {
            deliveryTypeOptions.add(deliveryTypes[i][1]);
            deliveryTypeCodes.add(deliveryTypes[i][0]);
        }

        String[][] birthTypes = store.getBirthTypeList();
        ArrayList<String> birthTypeOptions = new ArrayList<>();
        for (int i = 0; i < birthTypes.length; i++) {
            birthTypeOptions.add(birthTypes[i][1]);
            birthTypeCodes.add(birthTypes[i][0]);
        }

        String[][] genderTypes = store.getGenderList();
        ArrayList<String> genderTypeOptions = new ArrayList<>();
        for (int i = 0; i < genderTypes.length; i++) {
            genderTypeOptions.add(genderTypes[i][1]);
            childGenderCodes.add(genderTypes[i][0]);
        }

        String[][] placeOfDeliveryTypes = store.getPlaceofDelivery();
        ArrayList<String> placeOfDeliveryOptions = new ArrayList<>();
        for (int i = 0; i < placeOfDeliveryTypes.length; i++) {
            placeOfDeliveryOptions.add(placeOfDeliveryTypes[i][1]);
            placeOfDeliveryCodes.add(placeOfDeliveryTypes[i][0]);
        }

        String[][] placeOfDeathTypes = store.getPlaceofDeath();
        ArrayList<String> placeOfDeathOptions = new ArrayList<>();
        for (int i = 0; i < placeOfDeathTypes.length; i++) {
            placeOfDeathOptions.add(placeOfDeathTypes[i][1]);
            placeOfDeathCodes.add(placeOfDeathTypes[i][0]);
        }

        String[][] abortionTypes = store.getAbortionTypes();
        ArrayList<String> abortionTypeOptions = new ArrayList<>();
        for (int i = 0; i < abortionTypes.length; i++) {
            abortionTypeOptions.add(abortionTypes[i][1]);
            abortionTypeCodes.add(abortionTypes[i][0]);
        }

        // Captured once, so the dialog opens on the date the view was created.
        calendar = Calendar.getInstance();

        outcomeDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), outcomeDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // No outcome date after today can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        populateSpinner(outcomeSpinner, outcomeOptions);
        populateSpinner(deliveryTypeSpinner, deliveryTypeOptions);
        populateSpinner(birthTypeSpinner, birthTypeOptions);
        populateSpinner(childGenderSpinner, genderTypeOptions);
        populateSpinner(placeOfDeathSpinner, placeOfDeathOptions);
        populateSpinner(placeOfDeliverySpinner, placeOfDeliveryOptions);
        populateSpinner(abortionTypeSpinner, abortionTypeOptions);
        populateSpinner(childOutcomeSpinner, childOutcomeOptions);


        // Attached after the spinners are filled, so updateFieldVisibility can look up the
        // selected position in outcomeCodes whenever the selection event fires.
        outcomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateFieldVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        placeOfDeliverySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up directly in the code list, which works because the
                // spinner was filled from the list in the same order.
                toggleInstitutionName(placeOfDeliveryCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        placeOfDeathSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toggleInstitutionName(placeOfDeathCodes.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        abortionTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toggleInstitutionName(abortionTypeCodes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Run once directly so the layouts match the initial outcome at position 0 before any
        // selection event arrives; it needs the outcome list to be non-empty.
        updateFieldVisibility();

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

}
