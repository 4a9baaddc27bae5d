/*
 * Shows a read-only summary of one child's basic details and assigned health workers. onAttach
 * keeps the host as a RefreshCallback, onCreateView binds the text views and fills them from
 * ChildDataStore using the host's child id, and onViewCreated wires the close button to that
 * callback. The host activity therefore has to be both a RefreshCallback and a
 * ChildHealthDataCollection.
 */
package com.dallezo.hmp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.ChildHealthDataCollection;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.database.RefreshCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Child Basic info viewing Fragment
 * Used to view the basic info entered
 */
public class ChildBasicInfoViewFragment extends Fragment {
    private TextView childIdView, childNameView, motherNameView, fatherNameView, contactNoView, birthPlaceView,
    birthTypeView, anyDiseaseView, awwView,ashaView, anmView,birthPlaceDetailsView;
    private Button  closeButton;
    /**
     * Set in onAttach and called when the close button is pressed; the host decides what
     * refreshing means.
     */
    private RefreshCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement RefreshCallback, so the
        // fragment cannot attach to other activities.
        listener = (RefreshCallback) context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_child_basic_info_view, container, false);

        //First basic info views
        childIdView = (TextView)view.findViewById(R.id.txtChildID);
        childNameView = (TextView)view.findViewById(R.id.txtChildName);
        motherNameView = (TextView)view.findViewById(R.id.txtMotherName);
        fatherNameView = (TextView)view.findViewById(R.id.txtFatherName);
        contactNoView = (TextView)view.findViewById(R.id.txtContactNo);
        birthPlaceView = (TextView)view.findViewById(R.id.txtBirthPlace);
        birthPlaceDetailsView = (TextView)view.findViewById(R.id.txtBirthPlaceDetails);
        birthTypeView = (TextView)view.findViewById(R.id.txtBirthType);
        anyDiseaseView = (TextView)view.findViewById(R.id.txtAnyDisease);

        anmView = (TextView)view.findViewById(R.id.txtANM);
        awwView = (TextView)view.findViewById(R.id.txtAWW);
        ashaView = (TextView)view.findViewById(R.id.txtASHA);

        closeButton = (Button)view.findViewById(R.id.btnChildCloseRecord);

        //Fetch data of selected child
        ChildDataStore dataStore = new ChildDataStore(getActivity());
        // The object returned by getActivity() must be a ChildHealthDataCollection or the cast throws.
        // Details and workers are both looked up by getChildId.
        JSONObject childDetails = dataStore.getChildDetails(((ChildHealthDataCollection) getActivity()).getChildId());
        JSONArray workerDetails =dataStore.getWorkerDetailsForChild(((ChildHealthDataCollection) getActivity()).getChildId());

        // Closed before parsing, because the child and worker data are already held as JSON
        // objects.
        dataStore.close();

        // A missing key makes getString throw, and the catch then skips every later setText, so
        // those views keep their layout text while the earlier ones stay filled. A null
        // childDetails ends up in the same catch.
        try{

            childIdView.setText(childDetails.getString("child_id"));
            childNameView.setText(childDetails.getString("child_name"));
            motherNameView.setText(childDetails.getString("mother_name"));
            fatherNameView.setText(childDetails.getString("father_name"));
            contactNoView.setText(childDetails.getString("contact_no"));
            birthPlaceView.setText(childDetails.getString("birth_place"));
            birthPlaceDetailsView.setText(childDetails.getString("birth_place_details"));
            birthTypeView.setText(childDetails.getString("birth_type"));
            anyDiseaseView.setText(childDetails.getString("any_disease"));

            // Each worker row is routed by its exact role string. Roles other than ANM, AWW and
            // ASHA are ignored, and if two rows share a role the later one wins. A row with
            // full_name "A" and emergency_number "123" is shown as "A//123".
            for(int i=0;i<workerDetails.length();i++){
                JSONObject temp = workerDetails.getJSONObject(i);
                Log.e("ChildBasicInfoView", temp.getString("role")+"##");
                switch (temp.getString("role")){
                    case "ANM":
                        anmView.setText(temp.getString("full_name")+"//"+temp.getString("emergency_number"));
                        break;
                    case "AWW":
                        awwView.setText(temp.getString("full_name")+"//"+temp.getString("emergency_number"));
                        break;
                    case "ASHA":
                        ashaView.setText(temp.getString("full_name")+"//"+temp.getString("emergency_number"));
                        break;
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the closeButton assigned in onCreateView. onCreateView must have run on this instance first, or this
        // throws a NullPointerException.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host's onRefresh decides what replaces this view; nothing here removes the
                // fragment itself.
                listener.onRefresh();
            }
        });
    }


}
