/*
 * Shows the vaccines for a chosen duration and tracks which ones the user ticks. onCreateView
 * loads duration id/name pairs from ChildDataStore into a spinner and keeps a map from position to
 * id. Each selection calls loadVaccines, which queries vaccines for
 * ChildHealthDataCollection.childId and that duration, then rebuilds the checkbox list. Clicking a
 * checkbox adds or removes its immunization id in the static checkedVaccineIds, which is reset on
 * each reload, so only ticks made on the duration now shown are kept.
 */
package com.dallezo.hmp.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.database.ChildDataStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ChildImmunizationFragment extends Fragment {
    private CheckBox currentCheckBox;
    private LinearLayout immunizationLayout;
    public Spinner durationSpinner;
    public ArrayList<String> vaccineNames;
    public ArrayList<String> vaccineIds;
    /**
     * Static, so every instance of this fragment shares it; it is null until the first
     * loadVaccines call and is replaced with a new empty list on each reload.
     */
    public static ArrayList<Integer> checkedVaccineIds;

    static {
        new JSONArray();
    }

    public ChildImmunizationFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        View rootView = inflater.inflate(R.layout.fragment_child_immunization, container, false);
        durationSpinner = rootView.findViewById(R.id.spinDuration);
        immunizationLayout = rootView.findViewById(R.id.immunizationLayout);

        ChildDataStore dataStore = new ChildDataStore(getContext());
        String[][] durations = dataStore.getListofDuration();
        dataStore.close();
        vaccineNames = new ArrayList<>();
        vaccineIds = new ArrayList<>();
        // Row index 0 is the duration id and index 1 its display name.
        for (int i = 0; i < durations.length; i++) {
            vaccineNames.add(durations[i][1]);
            vaccineIds.add(durations[i][0]);
        }

        String[] durationSpinnerItems = new String[vaccineIds.size()];
        // Maps spinner position to duration id; position i holds vaccineIds.get(i), so it mirrors
        // that list.
        HashMap<Integer, String> durationMap = new HashMap<>();
        for (int i = 0; i < vaccineIds.size(); i++) {
            durationMap.put(i, vaccineIds.get(i));
            durationSpinnerItems[i] = vaccineNames.get(i);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, durationSpinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        durationSpinner.setAdapter(adapter);

        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedName = parent.getSelectedItem().toString();
                // Resolves the id through the position map, so position 2 yields the id from row 2
                // of the duration table, and reloads the vaccines for it.
                String selectedId = durationMap.get(parent.getSelectedItemPosition());
                Log.d("ChildImmunization", "name---" + selectedName + "idddd-------" + selectedId);
                loadVaccines(selectedId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        return rootView;
    }

    private void loadVaccines(String durationId) {
        ChildDataStore dataStore = new ChildDataStore(getContext());
        // Vaccines are looked up per child and duration; the child is whatever the activity's
        // static childId holds at the moment of selection.
        JSONArray arrVaccine = dataStore.getListofVaccines(ChildHealthDataCollection.childId, durationId);
        dataStore.close();
        Log.e("ChildImmunization", "arrVaccine-----" + arrVaccine.toString());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These values are in pixels, not density-independent units, so spacing varies with screen
        // density.
        layoutParams.setMargins(23, 34, 20, 20); // Left, Top, Right, Bottom margins

        try {
            // Clears the previous duration's boxes and starts a fresh selection list, so ticks
            // made on another duration are dropped.
            immunizationLayout.removeAllViews();
            checkedVaccineIds = new ArrayList<>();
            for (int i = 0; i < arrVaccine.length(); i++) {
                String isTaken = arrVaccine.getJSONObject(i).getString("isTaken");
                currentCheckBox = new CheckBox(getContext());
                currentCheckBox.setText(arrVaccine.getJSONObject(i).getString("description"));
                // The box id is the immunization id, which the click listener records.
                currentCheckBox.setId(arrVaccine.getJSONObject(i).getInt("immunization_id"));
                currentCheckBox.setTextColor(Color.BLACK);
                currentCheckBox.setTypeface(null, Typeface.BOLD);
                currentCheckBox.setOnClickListener(createCheckListener(currentCheckBox));

                // A vaccine already marked taken (isTaken "1") is shown ticked and disabled and is
                // never put in checkedVaccineIds, so only new ticks are collected.
                if (isTaken.equals("1")) {
                    currentCheckBox.setChecked(true);
                    currentCheckBox.setEnabled(false);
                }

                immunizationLayout.addView(currentCheckBox, layoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records clicks on one checkbox: checked adds its id and unchecked removes it. The cast to
     * Integer makes remove delete by value rather than by index; without it, an id of 7 would
     * remove the eighth element instead.
     */
    View.OnClickListener createCheckListener(final CheckBox c) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkBoxText = c.getText().toString();
                int checkBoxId = c.getId();
                if (c.isChecked()) {
                    Log.d("ChildImmunization", " Checked " + checkBoxId);
                    checkedVaccineIds.add(checkBoxId);
                } else {
                    Log.d("ChildImmunization", "Unchecked " + checkBoxId);
                    checkedVaccineIds.remove((Integer) checkBoxId);
                }

                Log.d("ChildImmunization", "Total selected list " + checkedVaccineIds.toString());
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
