/*
 * Builds the form for entering a child's basic details and keeps its input widgets in public
 * fields. onCreateView inflates the layout, tracks the SAM radio choice in samStatus, and reads
 * the AWW, ANM and ASHA rows for the current ChildHealthDataCollection.anganwadiId from
 * ChildDataStore. Each row is split so that its name goes into a spinner and its id goes into
 * awwIds, anmIds or ashaIds at the same index, which lets a spinner position be turned back into
 * an id. The birth place and birth type spinners use fixed labels. The widget fields and id lists
 * stay null until onCreateView has run.
 */
package com.dallezo.hmp.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.database.ChildDataStore;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Child Basic info entry Fragment
 * Used to enter the basic info of a child
 */


public class ChildBasicInfoEntryFragment extends Fragment {
    /**
     * These are bound to their layout views in onCreateView, stay null before that, and are
     * replaced each time the view is recreated.
     */
    public EditText  birthPlaceDetailsInput,weightInput,heightInput,anyDiseaseInput;

    public Spinner birthPlaceSpinner;
    public   Spinner birthTypeSpinner;
    public   Spinner ashaSpinner;
    public   Spinner awwSpinner;
    public   Spinner anmSpinner;
    /**
     * These lists run parallel to the worker spinners: index i holds the id of the name shown at
     * spinner position i. They are rebuilt on every onCreateView call.
     */
    public   ArrayList<String> ashaIds;
    public   ArrayList<String> awwIds;
    public   ArrayList<String> anmIds;
    public RadioGroup samRadioGroup;
    public String samStatus="1"; //by default yes , will be overwritten based on the choice
    /**
     * Wraps the list in an ArrayAdapter using the platform's simple spinner layouts; an empty list
     * gives a spinner with no entries.
     */
    private void populateSpinner(Spinner spinner, ArrayList<String> data){
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, data);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("First ANC","onAttach method called");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ChildBasicInfoEntry","onCreate Called");
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        // Keeps this fragment instance across activity recreation, so field values survive a
        // rotation while onCreateView still rebuilds the views and lists.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("ChildBasicInfoEntry","onCreateView called");
        View view = inflater.inflate(R.layout.fragment_child_basic_info_entry, container, false);
        birthPlaceDetailsInput = (EditText)view.findViewById(R.id.etBirthPlaceDetails);
        anyDiseaseInput =(EditText)view.findViewById(R.id.etAnyDisease);
        weightInput =(EditText)view.findViewById(R.id.etWeight);
        heightInput =   (EditText)view.findViewById(R.id.etHeight);
        birthPlaceSpinner =(Spinner) view.findViewById(R.id.spinBirthPlace);
        birthTypeSpinner = (Spinner) view.findViewById(R.id.spinBirthType);
        ashaSpinner = (Spinner) view.findViewById(R.id.spinASHA);
        anmSpinner = (Spinner)view.findViewById(R.id.spinnerANM);
        awwSpinner = (Spinner) view.findViewById(R.id.spinAWW);
        samRadioGroup = (RadioGroup)view.findViewById(R.id.child_sam_radio_group);
        // The match against "YES" is exact and case-sensitive, and any other label sets samStatus
        // to "0". Until the user changes the selection, samStatus keeps its initial "1" whichever
        // button the layout checks first.
        samRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton selectedRadioButton = (RadioButton) radioGroup.findViewById(i);
                String samTemp = (String) selectedRadioButton.getText();
                if(samTemp.equals("YES")){
                    samStatus = "1";
                }
                else{
                    samStatus="0";
                }
            }
        });
        //get anm,asha and aww ids from db
        ChildDataStore dataStore = new ChildDataStore(getContext());
        // Each row is read as [id, name], so every row needs at least two columns. All three
        // lookups use the same ChildHealthDataCollection.anganwadiId.
        String[][] awwData = dataStore.getListofAnganwadiAWWUser(new Integer(ChildHealthDataCollection.anganwadiId));
        String[][] anmData = dataStore.getAnganwadiAnmUsers(new Integer(ChildHealthDataCollection.anganwadiId));
        String[][] ashaData = dataStore.getAnganwadiAshaUsers(new Integer(ChildHealthDataCollection.anganwadiId));
        // Closed only after all three queries, because their results are already held in the
        // returned arrays.
        dataStore.close();


        //get Birth place type

        ArrayList<String> birthPlaceType = new ArrayList<String>();
        // Spinner position follows insertion order: 0 is Hospital, 1 is Home and 2 is Other.
        birthPlaceType.add("Hospital");birthPlaceType.add("Home");birthPlaceType.add("Other");

        //get Birth Type Normal / Cesarian
        ArrayList<String> birthType = new ArrayList<String>();
        // Position 0 is Normal and 1 is Cesarian.
        birthType.add("Normal");birthType.add("Cesarian");

        //Get AWWs
        ArrayList<String> awwWorkers = new ArrayList<String>();
        awwIds = new ArrayList<String>();
        // Column 1 (name) goes to the spinner list and column 0 (id) goes to awwIds, so a row
        // {"12", "name"} puts "name" at the same index as "12". An empty result leaves both lists
        // empty.
        for(int i=0;i<awwData.length;i++){
            awwWorkers.add(awwData[i][1]);
            awwIds.add(awwData[i][0]); //ids of each aww appended to arraylist
        }
        ArrayList<String> anmWorkers = new ArrayList<String>();
        anmIds = new ArrayList<String>();
        for(int i=0;i<anmData.length;i++){
            anmWorkers.add(anmData[i][1]);
            anmIds.add(anmData[i][0]); //ids of each anm appended to arraylist
        }
        ArrayList<String> ashaWorkers = new ArrayList<String>();
        ashaIds = new ArrayList<String>();
        for(int i=0;i<ashaData.length;i++){
            ashaWorkers.add(ashaData[i][1]);
            ashaIds.add(ashaData[i][0]); //ids of each asha appended to arraylist
        }



        Calendar startDate;
        LinearLayoutManager layoutManager;

        startDate=Calendar.getInstance();
        layoutManager = new LinearLayoutManager(getActivity());


        //Populating Spinners
        populateSpinner(birthPlaceSpinner, birthPlaceType);
        populateSpinner(birthTypeSpinner, birthType);
        // The worker spinners must get the same lists built above, so that spinner positions line
        // up with the id lists.
        populateSpinner(awwSpinner, awwWorkers);
        populateSpinner(ashaSpinner, ashaWorkers);
        populateSpinner(anmSpinner, anmWorkers);



    return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }


}
