/*
 * Collects how a child record is closed. When the view is created, three code-and-label tables are
 * loaded from ChildDataStore; each spinner gets the label column, and the code column goes into a
 * parallel list, so one spinner position indexes both. Picking an outcome code switches which
 * detail sections are visible, and picking a place-of-death code shows or hides the institution
 * section. Tapping the date field opens a picker whose result is stored in selectedDate and echoed
 * into the field.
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

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChildCloseRecordFragment extends Fragment {
    public Spinner outcomeSpinner, placeOfDeathSpinner, othersCaseSpinner;
    public EditText causeOfDeathField, institutionNameField, outcomeDateField, remarkField;
    /**
     * Codes for each spinner, kept in the same order as that spinner's labels, so spinner position
     * i maps to element i here. They are filled in onViewCreated, and the visibility checks
     * compare against them, not against the labels.
     */
    public List<String> outcomeCodes = new ArrayList<>(), placeOfDeathCodes = new ArrayList<>(), othersCaseCodes= new ArrayList<>();
    /**
     * Optional sections whose visibility is set by updateOutcomeViews and by the place-of-death
     * listener.
     */
    private LinearLayout placeOfDeathLayout, causeOfDeathLayout, institutionLayout,othersCaseLayout, outcomeDateLayout, remarkLayout;
    /**
     * Read once when the view is created and never advanced, so the date picker always opens on
     * that day rather than on the last chosen date.
     */
    private Calendar calendar;
    /**
     * Midnight of the picked outcome date in the device's default time zone; it stays null until a
     * date is chosen and parsed.
     */
    public Timestamp selectedDate;

    public ChildCloseRecordFragment() {
    }

    /**
     * Backs the spinner with an ArrayAdapter over the given labels, using the platform's simple
     * item and dropdown layouts; the list order fixes the spinner positions.
     */
    private void populateSpinner(Spinner spinner, List<String> options) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up and wired in onViewCreated, which runs
        // after this returns.
        return inflater.inflate(R.layout.fragment_child_close_record, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize views
        outcomeSpinner = view.findViewById(R.id.spinOutcome);
        placeOfDeathSpinner = view.findViewById(R.id.spinPlaceofDeath);
        othersCaseSpinner = view.findViewById(R.id.spinOthersCase);
        causeOfDeathField = view.findViewById(R.id.etCauseofDeath);
        institutionNameField = view.findViewById(R.id.etInstitutionName);
        outcomeDateField = view.findViewById(R.id.etDateofOutcome);
        remarkField = view.findViewById(R.id.etRemark);
        LinearLayout outcomeLayout = view.findViewById(R.id.ltOutcome);
        placeOfDeathLayout = view.findViewById(R.id.ltPlaceofDeath);
        othersCaseLayout= view.findViewById(R.id.ltOthersCase);
        causeOfDeathLayout = view.findViewById(R.id.ltCauseofDeath);
        institutionLayout = view.findViewById(R.id.ltInstitutionName);
        outcomeDateLayout = view.findViewById(R.id.ltDateofOutcome);
        remarkLayout = view.findViewById(R.id.ltRemark);
        // Retrieve and populate dropdowns
        ChildDataStore database = new ChildDataStore(getContext());
        // Each row from the store holds the code at index 0 and the display label at index 1, so a
        // row with fewer than two entries throws here.
        String[][] outcomeTypes = database.getChildOutComeList();
        List<String> outcomeList = new ArrayList<>();
        for (int i = 0; i < outcomeTypes.length; i++) {
            outcomeList.add(outcomeTypes[i][1]);
            outcomeCodes.add(outcomeTypes[i][0]);
        }
        // Places of death are split the same way; the code HOSPITAL is what reveals the
        // institution field.
        String[][] placeOfDeathTypes = database.getChildPlaceOfDeath();
        List<String> placeOfDeathList = new ArrayList<>();
        for (int i = 0; i < placeOfDeathTypes.length; i++) {
            placeOfDeathList.add(placeOfDeathTypes[i][1]);
            placeOfDeathCodes.add(placeOfDeathTypes[i][0]);
        }
        // Reasons shown for an OTHER outcome, split the same way.
        String[][] othersCaseTypes = database.getOtherReasonDeath();
        List<String> othersCaseList = new ArrayList<>();
        for (int i = 0; i < othersCaseTypes.length; i++) {
            othersCaseList.add(othersCaseTypes[i][1]);
            othersCaseCodes.add(othersCaseTypes[i][0]);
        }
        // Adapters are set before the listeners below are attached.
        populateSpinner(outcomeSpinner, outcomeList);
        populateSpinner(placeOfDeathSpinner, placeOfDeathList);
        populateSpinner(othersCaseSpinner,othersCaseList);
        // Add listeners
        outcomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any outcome change works out every section's visibility again from the selected
                // code.
                updateOutcomeViews();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        placeOfDeathSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the institution name section only when the chosen place's code equals
                // HOSPITAL. For example, if only position 1 holds that code, selecting 1 shows the
                // section and selecting 0 hides it. Since updateOutcomeViews hides this section on
                // every outcome change, this is the only place that shows it.
                institutionLayout.setVisibility(placeOfDeathCodes.get(placeOfDeathSpinner.getSelectedItemPosition()).equals("HOSPITAL") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        calendar = Calendar.getInstance();
        outcomeDateField.setOnClickListener(v -> {
            DatePickerDialog dpd = new DatePickerDialog(getContext(), dateSetListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            // Caps the picker at the current moment so a future outcome date cannot be chosen.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            dpd.show();
        });
    }

    /**
     * Turns the picked day into selectedDate and the field text. DatePicker reports months
     * zero-based, hence the +1 below.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Builds month/day/year to match the parser's pattern: month index 2 and day 5 give
            // 3/5/ followed by the year, which parses to the fifth day of the third month.
            String outComeDateString = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

            DateFormat outComeDateFormat =
                    new SimpleDateFormat("MM/dd/yyyy");

            Date outComeDate;
            try {
                outComeDate = outComeDateFormat.parse(outComeDateString);
                String stringDate = outComeDateFormat.format(outComeDate);
                System.out.println(stringDate);
                System.out.println(outComeDate.toString());
                Date todaysDate = outComeDate;
                // Passes the outcome date and 280 to ProjectUtility.addDays; the result is only
                // logged, never stored.
                Date firstANCDate = ProjectUtility.addDays(todaysDate, 280);
                String ancNumber = "First ANC";
                Log.d(ancNumber, firstANCDate.getDate() + "#" + firstANCDate.getYear() + "#" + firstANCDate.getMonth() );
                // Kept as a Timestamp; if parsing throws, the catch below leaves selectedDate and
                // the field text unchanged.
                selectedDate = new Timestamp(outComeDate.getTime());
                // The field shows day/month/year, the reverse of the parsed string, so the example
                // above displays 5/3/ followed by the year.
                setOutcomeDateText(year, monthOfYear + 1, dayOfMonth);
                Log.d(ancNumber, firstANCDate.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Decides which detail sections show for the selected outcome code. DEATH opens place, cause,
     * date and remark; OTHER opens date, remark and the other-reason spinner; any other code hides
     * every optional section. The institution section is hidden in every branch and is reopened
     * only by the place-of-death listener.
     */
    private void updateOutcomeViews() {
        if (outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("DEATH")) {
            placeOfDeathLayout.setVisibility(View.VISIBLE);
            causeOfDeathLayout.setVisibility(View.VISIBLE);
            outcomeDateLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            institutionLayout.setVisibility(View.GONE);
            othersCaseLayout.setVisibility(View.GONE);
        } else if (outcomeCodes.get(outcomeSpinner.getSelectedItemPosition()).equals("OTHER")) {
            outcomeDateLayout.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.VISIBLE);
            othersCaseLayout.setVisibility(View.VISIBLE);
            institutionLayout.setVisibility(View.GONE);
            placeOfDeathLayout.setVisibility(View.GONE);
            causeOfDeathLayout.setVisibility(View.GONE);
        } else {
            placeOfDeathLayout.setVisibility(View.GONE);
            causeOfDeathLayout.setVisibility(View.GONE);
            outcomeDateLayout.setVisibility(View.GONE);
            remarkLayout.setVisibility(View.GONE);
            institutionLayout.setVisibility(View.GONE);
            othersCaseLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Writes the numbers without zero padding, so day 5 of month 3 appears as 5/3 rather than
     * 05/03.
     */
    private void setOutcomeDateText(int year, int month, int day) {
        outcomeDateField.setText(new StringBuilder()
                .append(day).append("/")
                .append(month).append("/")
                .append(year));
    }
}
