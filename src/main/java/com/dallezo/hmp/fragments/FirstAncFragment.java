/*
 * Builds the first antenatal-visit form: date, history and weight fields, three worker spinners, a
 * previous-delivery spinner and a list of questions shown in a RecyclerView. onCreateView reads
 * the worker lists and the question JSON from ChildDataStore for the center id in
 * MotherHealthDataCollection.anganwadiId, then closes the store before building any views from the
 * data. Each worker spinner shows display names, and the matching codes are kept at the same index
 * in a parallel public list. Picking the LMP date also fills the estimated delivery date 280 days
 * later, which can still be picked on its own afterwards. The public view fields are assigned only
 * in onCreateView, so they are null before the view exists.
 */
package com.dallezo.hmp.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.MotherHealthDataCollection;
import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.utils.ProjectUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstAncFragment extends Fragment {

    public EditText lmpDateField;
    public EditText estimatedDeliveryDateField;
    public Spinner previousDeliverySpinner;
    /**
     * Fixed choices for the previous-delivery spinner; unlike the worker spinners there is no
     * parallel code list, so the selected text itself is the value.
     */
    String[] previousDeliveryOptions = {"Normal", "Cesarean", "Abortion", "Death", "No"};
    public EditText previousStillBirthField;
    public EditText diseaseHistoryField;
    public EditText weightField;

    public Spinner ashaSpinner;
    public Spinner awwSpinner;
    public Spinner anmSpinner;

    private Calendar calendar;

    /**
     * Parallel to the spinner items: index i holds the code for item i, so the code for the chosen
     * ASHA is ashaCodes.get(ashaSpinner.getSelectedItemPosition()). The same pairing holds for
     * anmCodes and awwCodes.
     */
    public ArrayList<String> ashaCodes;
    public ArrayList<String> anmCodes;
    public ArrayList<String> awwCodes;

    /**
     * One row per question from the store, with seven columns in this order: question,
     * question_type, type, sl_no, category, heading, db_id; the whole array is handed to the
     * adapter.
     */
    String[][] questions;
    public RecyclerView ancRecyclerView;
    private RecyclerView.Adapter ancAdapter;
    private RecyclerView.LayoutManager ancLayoutManager;

    /**
     * Spinner positions match list indexes one to one, which the parallel code lists depend on.
     */
    private void populateSpinner(Spinner spinner, ArrayList<String> options) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, options);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Fills both date fields from one pick. For example, picking 1 January 2020 sets the LMP to
     * "1/1/2020" and, 280 days later, the estimated delivery date to "7/10/2020".
     */
    DatePickerDialog.OnDateSetListener lmpDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view,
                                      int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so January arrives as 0 and becomes 1
                    // here.
                    int month = (monthOfYear+1);
                    String userInput = "" + month + "/" + dayOfMonth + "/" + year;
                    SimpleDateFormat sm = new SimpleDateFormat("MM/dd/yyyy");
                    Date completeDateString;
                    try {
                        // If parsing throws, the catch below runs and neither field is changed.
                        completeDateString = sm.parse(userInput);
                        String finalDateString = sm.format(completeDateString);
                        System.out.println(finalDateString);
                        System.out.println(completeDateString.toString());

                        // Estimated delivery date is 280 days after the last menstrual period
                        Date dueDate = ProjectUtility.addDays(completeDateString, 280);
                        Log.d("First ANC", dueDate.getDate() + "#" + dueDate.getYear()+"#"+dueDate.getMonth());
                        // The LMP field gets the picker's own values, not the parsed Date.
                        setLmpDate(year, month, dayOfMonth);
                        // java.util.Date counts years from 1900 and months from 0, hence the +1900
                        // and +1 before formatting.
                        setEstimatedDate(dueDate.getYear() + 1900, dueDate.getMonth()+1, dueDate.getDate());
                        Log.d("First ANC", dueDate.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
    /**
     * Sets only the delivery date and does not change the LMP, so a manual pick overrides the
     * computed value.
     */
    DatePickerDialog.OnDateSetListener estimatedDateListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view,
                                      int year, int monthOfYear, int dayOfMonth) {
                    setEstimatedDate(year, monthOfYear+1, dayOfMonth);
                }
            };

    /**
     * Writes day/month/year without zero padding, e.g. day 7, month 10, year 2020 gives
     * "7/10/2020".
     */
    private void setEstimatedDate(int year, int month, int day) {
        estimatedDeliveryDateField.setText(new StringBuilder().append(day).append(
                "/").append(month).append("/").append(year));


    }

    private void setLmpDate(int year, int month, int day) {
        lmpDateField.setText(new StringBuilder().append(day).append(
                "/").append(month).append("/").append(year));

    }

    public FirstAncFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("First ANC", "onAttach method called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("First ANC", "onCreate Called");
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
        // The retained instance survives the activity being recreated, so onCreate is not run
        // again, while onCreateView still runs for each new view and rebuilds the lists.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("First ANC", "onCreateView called");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_first_anc, container, false);

        lmpDateField = (EditText) rootView.findViewById(R.id.etLMP);
        estimatedDeliveryDateField = (EditText) rootView.findViewById(R.id.etEstimatedDateofDelivery);
        previousStillBirthField = (EditText) rootView.findViewById(R.id.etPreviousDeliveryStillBirth);
        diseaseHistoryField = (EditText) rootView.findViewById(R.id.etHistoryofAnyDisease);
        weightField = (EditText) rootView.findViewById(R.id.etWeight);
        ashaSpinner = (Spinner) rootView.findViewById(R.id.spinASHA);
        anmSpinner = (Spinner) rootView.findViewById(R.id.spinnerANM);
        awwSpinner = (Spinner) rootView.findViewById(R.id.spinAWW);
        previousDeliverySpinner = (Spinner) rootView.findViewById(R.id.spinetPreviousDelivery);
        // The same support dropdown layout is used for both the closed spinner and its open list.
        ArrayAdapter<String> dataAdapterPrevDelivery = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, previousDeliveryOptions);
        dataAdapterPrevDelivery.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        previousDeliverySpinner.setAdapter(dataAdapterPrevDelivery);

        previousDeliverySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("", ""+ parent.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // Every read happens before close() below, so the store is not used after it is closed.
        ChildDataStore store = new ChildDataStore(getContext());
        // The center id comes from a static field of the activity and must be set before this view
        // is created.
        Integer centerIdObj = new Integer(MotherHealthDataCollection.anganwadiId);
        String[][] awwList = store.getListofAnganwadiAWWUser(centerIdObj);
        String[][] anmList = store.getAnganwadiAnmUsers(centerIdObj);
        String[][] ashaList = store.getAnganwadiAshaUsers(centerIdObj);

        JSONArray ancQuestions = store.getFirstAncQuestions();

        store.close();

        // The array is sized from the JSON length; if a row lacks a key, getString throws, the
        // loop stops, and the remaining rows keep null entries but are still passed to the
        // adapter.
        questions = new String[ancQuestions.length()][7];
        try {
            for (int i = 0; i < ancQuestions.length(); i++) {
                JSONObject object = ancQuestions.getJSONObject(i);
                questions[i][0] = object.getString("question");
                questions[i][1] = object.getString("question_type");
                questions[i][2] = object.getString("type");
                questions[i][3] = object.getString("sl_no");
                questions[i][4] = object.getString("category");
                questions[i][5] = object.getString("heading");
                questions[i][6] = object.getString("db_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each store row has the code in column 0 and the display name in column 1; both go in at
        // the same index.
        ArrayList<String> awwOptions = new ArrayList<>();
        awwCodes = new ArrayList<>();
        for (int i = 0; i < awwList.length; i++) {
            awwOptions.add(awwList[i][1]);
            awwCodes.add(awwList[i][0]);
        }

        ArrayList<String> anmOptions = new ArrayList<>();
        anmCodes = new ArrayList<>();
        for (int i = 0; i < anmList.length; i++) {
            anmOptions.add(anmList[i][1]);
            anmCodes.add(anmList[i][0]);
        }

        ArrayList<String> ashaOptions = new ArrayList<>();
        ashaCodes = new ArrayList<String>();
        for (int i = 0; i < ashaList.length; i++) {
            ashaOptions.add(ashaList[i][1]);
            ashaCodes.add(ashaList[i][0]);
        }

        // Captured once, so both dialogs open on the date the view was created, not the current
        // time.
        calendar = Calendar.getInstance();
        ancRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_anc);

        ancLayoutManager = new LinearLayoutManager(getActivity());
        ancRecyclerView.setLayoutManager(ancLayoutManager);
        ancRecyclerView.setNestedScrollingEnabled(false);

        ancAdapter = new AncOneQuestionsAdapter(questions);
        ancRecyclerView.setAdapter(ancAdapter);

        lmpDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), lmpDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The LMP cannot be later than today; the delivery-date dialog has no such limit.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        estimatedDeliveryDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), estimatedDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        populateSpinner(awwSpinner, awwOptions);
        populateSpinner(ashaSpinner, ashaOptions);
        populateSpinner(anmSpinner, anmOptions);

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the same adapter again makes the RecyclerView rebind its rows after the
        // configuration change.
        ancRecyclerView.setAdapter(ancAdapter);
    }

}
