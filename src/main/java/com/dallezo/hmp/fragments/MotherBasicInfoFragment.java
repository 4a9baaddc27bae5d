/*
 * Shows one mother's basic details, her assigned health workers and up to three VHND checkup
 * records as date tabs. onCreateView loads everything from ChildDataStore through the host's
 * MotherHealthDataCollection ids, stores the checkup array in vhndRecords and the mother id in
 * motherId, then shows a tab for each dated record and selects the first. Tab clicks go through
 * onClick to selectVhnd1..3, which highlight the tab and copy that record into the checkup views
 * via fillVhndFields. The edit button, shown only for the first record, starts EditVhndActivity
 * with that record, and the close button reports to the host's CompletionCallback.
 */
package com.dallezo.hmp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.EditVhndActivity;
import com.dallezo.hmp.activities.MotherHealthDataCollection;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.database.CompletionCallback;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mother Basic info viewing Fragment
 * Used to view the basic info entered
 */
public class MotherBasicInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and called from onClick when the close button is pressed.
     */
    private CompletionCallback listener;
    private TextView motherNameView, motherIdView, husbandNameView, contactNoView, lmpView, eddView,prevDeliveryStatusView,
            historyView, awwView,ashaView, anmView, vaginalBleedingView, hbLessView, hbpView, proteinuriaView, oedemaView,
            dangerSignsView, weightView, ultraSoundView, vhnd1View, vhnd2View, vhnd3View;
    private Button editVhndButton, closeButton;
    /**
     * Holds the checkup array from onCreateView. Indices 0, 1 and 2 back tabs 1, 2 and 3, and the
     * edit button always reads index 0.
     */
    private JSONArray vhndRecords;
    LinearLayout vhndDataLayout;
    /**
     * Taken from mother_id in onCreateView and added to the record sent by the edit button. It
     * stays null if the details failed to load before that point.
     */
    String motherId;
    /**
     * Fills the checkup views only when the record has anc_vaginal_bleeding; otherwise the views
     * keep whatever the previously selected record put there. Each flag shows Yes only for the
     * exact string "1" and No for anything else, and pressure is shown as systolic/diastolic, so
     * 120 and 80 become "120/80". A missing later key throws partway through, leaving the earlier
     * views updated.
     */
    private void fillVhndFields(JSONObject vhndRecord){
        try {
            if (vhndRecord.has("anc_vaginal_bleeding")) {
                String isVaginalBleeding = vhndRecord.getString("anc_vaginal_bleeding");
                if (isVaginalBleeding.equals("1")) {
                    vaginalBleedingView.setText("Yes");
                } else {
                    vaginalBleedingView.setText("No");
                }
                hbLessView.setText(vhndRecord.getString("anc_hb_less"));
                hbpView.setText(vhndRecord.getString("anc_hbp_systolic") + "/" + vhndRecord.getString("anc_hbp_diastolic"));
                String isMine = vhndRecord.getString("anc_protienuria");
                if (isMine.equals("1")) {
                    proteinuriaView.setText("Yes");
                } else {
                    proteinuriaView.setText("No");
                }
                String isOedemaSwelling = vhndRecord.getString("anc_oedema_swelling");
                if (isOedemaSwelling.equals("1")) {
                    oedemaView.setText("Yes");
                } else {
                    oedemaView.setText("No");
                }
                String isDangerSigns = vhndRecord.getString("anc_danger_signs");
                if (isDangerSigns.equals("1")) {
                    dangerSignsView.setText("Yes");
                } else {
                    dangerSignsView.setText("No");
                }
                weightView.setText(vhndRecord.getString("anc_weight"));
                ultraSoundView.setText(vhndRecord.getString("anc_ultra_sound"));

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Highlights tab 1, shows record 0 and makes the edit button visible, since editing only ever
     * works on the first record. If the array has no index 0, the throw comes after the tab
     * backgrounds have changed, so the highlight moves but the data layout's visibility is
     * untouched.
     */
    private void selectVhnd1(){
        try {
            vhnd1View.setBackgroundResource(R.drawable.vhnd_selected);
            vhnd2View.setBackgroundResource(R.drawable.vhnd_normal);
            vhnd3View.setBackgroundResource(R.drawable.vhnd_normal);
            JSONObject vhndRecord = vhndRecords.getJSONObject(0); //get the first vhnd record
            fillVhndFields(vhndRecord);
            vhndDataLayout.setVisibility(View.VISIBLE);
            editVhndButton.setVisibility(View.VISIBLE);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Works like selectVhnd1 for record 1, but hides the edit button because it would still send
     * record 0.
     */
    private void selectVhnd2(){
        try {
            vhnd1View.setBackgroundResource(R.drawable.vhnd_normal);
            vhnd2View.setBackgroundResource(R.drawable.vhnd_selected);
            vhnd3View.setBackgroundResource(R.drawable.vhnd_normal);
            JSONObject vhndRecord = vhndRecords.getJSONObject(1); //get the second vhnd record
            fillVhndFields(vhndRecord);
            vhndDataLayout.setVisibility(View.VISIBLE);
            editVhndButton.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Works the same as selectVhnd2, for record 2 and tab 3.
     */
    private void selectVhnd3(){
        try {
            vhnd1View.setBackgroundResource(R.drawable.vhnd_normal);
            vhnd2View.setBackgroundResource(R.drawable.vhnd_normal);
            vhnd3View.setBackgroundResource(R.drawable.vhnd_selected);
            JSONObject vhndRecord = vhndRecords.getJSONObject(2); //get the third vhnd record
            fillVhndFields(vhndRecord);
            vhndDataLayout.setVisibility(View.VISIBLE);
            editVhndButton.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CompletionCallback, or attaching throws ClassCastException.
        listener = (CompletionCallback) context;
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



        View view=inflater.inflate(R.layout.fragment_basic_info,container,false);

        //First basic info views
        motherNameView = (TextView)view.findViewById(R.id.txtMotherName);
        motherIdView = (TextView)view.findViewById(R.id.txtMotherID);
        husbandNameView = (TextView)view.findViewById(R.id.txtHusbandName);
        contactNoView = (TextView)view.findViewById(R.id.txtContactNo);
        lmpView = (TextView)view.findViewById(R.id.txtLMP);
        eddView = (TextView)view.findViewById(R.id.txtEDD);
        historyView = (TextView)view.findViewById(R.id.txtHistory);
        TextView pdsbView=(TextView)view.findViewById(R.id.txtPDSB);
        prevDeliveryStatusView = (TextView)view.findViewById(R.id.txtPDS);
        anmView = (TextView)view.findViewById(R.id.txtANM);
        awwView = (TextView)view.findViewById(R.id.txtAWW);
        ashaView = (TextView)view.findViewById(R.id.txtASHA);

        vaginalBleedingView = (TextView) view.findViewById(R.id.txtVaginalBleeding);
        hbLessView = (TextView) view.findViewById(R.id.txtHBLess);
        hbpView = (TextView) view.findViewById(R.id.txtHBP);
        proteinuriaView = (TextView) view.findViewById(R.id.txtProtienuria);
        oedemaView = (TextView) view.findViewById(R.id.txtOedema);
        dangerSignsView = (TextView) view.findViewById(R.id.txtDangerSigns);
        weightView = (TextView) view.findViewById(R.id.txtWeight);
        ultraSoundView = (TextView) view.findViewById(R.id.txtUltraSound);

        editVhndButton = (Button)view.findViewById(R.id.vhnd_edit_btn);
        closeButton = (Button)view.findViewById(R.id.btnCloseRecord);
        vhnd1View = (TextView)view.findViewById(R.id.tvVhnd1);
        vhnd2View = (TextView)view.findViewById(R.id.tvVhnd2);
        vhnd3View = (TextView)view.findViewById(R.id.tvVhnd3);

        vhndDataLayout = (LinearLayout)view.findViewById(R.id.ltVhndData);

        // The three tabs and the close button share this fragment's onClick, which tells them
        // apart by view id; the edit button gets its own listener further down.
        vhnd1View.setOnClickListener(this);
        vhnd2View.setOnClickListener(this);
        vhnd3View.setOnClickListener(this);

        closeButton.setOnClickListener(this);


        //Fetch data of selected mother
        ChildDataStore dataStore = new ChildDataStore(getActivity());
        // The object returned by getActivity() must be a MotherHealthDataCollection or the cast throws.
        // Mother and worker rows are keyed by getMotherId, while checkup records use
        // getPregnancyId.
        JSONObject motherDetails = dataStore.getMotherDetails(((MotherHealthDataCollection) getActivity()).getMotherId());
        JSONArray workerDetails = dataStore.getWorkerDetails(((MotherHealthDataCollection) getActivity()).getMotherId());
        JSONArray vhndDetails = dataStore.getMotherANCData(((MotherHealthDataCollection) getActivity()).getPregnancyId());
        // Kept in a field so that the tab selectors and the edit listener can reach the records
        // after this method returns.
        vhndRecords = vhndDetails;

        dataStore.close();


        try{
            motherNameView.setText(motherDetails.getString("mother_name"));
            husbandNameView.setText(motherDetails.getString("husband_name"));
            contactNoView.setText(motherDetails.getString("contact_no"));
            // lmp and edd are first shown raw and then replaced by formatted dates in the inner
            // try; if that parse fails, the raw values stay.
            lmpView.setText(motherDetails.getString("lmp"));
            eddView.setText(motherDetails.getString("edd"));
            prevDeliveryStatusView.setText(motherDetails.getString("prev_delivery_status"));
            eddView.setText(motherDetails.getString("edd"));
            historyView.setText(motherDetails.getString("history_of_any_disease"));
            motherIdView.setText(motherDetails.getString("mother_id"));
            // Saved separately because the edit listener runs later and needs this id to add to
            // the record.
            motherId = motherDetails.getString("mother_id");
            for(int i=0;i<workerDetails.length();i++){
                JSONObject temp = workerDetails.getJSONObject(i);
                Log.e("BasicInfoFragment", temp.getString("role")+"##");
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

            //dates and vhnd records are only shown once the basic info has loaded
            try {
                // Stored values are seconds since the epoch, so they are multiplied by 1000 for
                // the millisecond Date constructor; "60" becomes 60000 ms.
                Log.d("MotherListAdapater", "Date --->" + (Long.parseLong(motherDetails.getString("lmp")) * 1000));
                Date date = new Date(Long.parseLong(motherDetails.getString("lmp")) * 1000);
                Log.d("MotherListAdapater", "Date --->" + date.toString());
                // getDate is the day of the month, getMonth is zero-based (hence +1) and getYear
                // counts from 1900 (hence +1900). The result is day/month/year in the default time
                // zone, with no zero padding.
                String date_text = date.getDate() + "/" + (date.getMonth() + 1) + "/" + (date.getYear() + 1900);
                lmpView.setText(date_text);

                // An unparsable edd throws here and skips the checkup tabs entirely, because the
                // loop below is in the same try.
                Date date_edd = new Date(Long.parseLong(motherDetails.getString("edd")) * 1000);
                String date_text_edd = date_edd.getDate() + "/" + (date_edd.getMonth() + 1) + "/" + (date_edd.getYear() + 1900);
                eddView.setText(date_text_edd);

                Log.d("BASIC_INFO", "arrayLength"+vhndDetails.length());
                // Only indices 0 to 2 get a tab, and any further records are ignored. A tab is
                // shown only when its anc_created_on is non-empty; otherwise it keeps its layout
                // visibility and only a log line is written.
                for(int i=0;i<vhndDetails.length();i++){
                    if(i==0) {
                        String date_vhnd_1 = vhndDetails.getJSONObject(0).getString("anc_created_on");
                        if (date_vhnd_1 != null && !date_vhnd_1.equals("")) {
                            Date date_1 = new Date(Long.parseLong(date_vhnd_1) * 1000);
                            String date_text_1 = date_1.getDate() + "/" + (date_1.getMonth() + 1) + "/" + (date_1.getYear() + 1900);
                            vhnd1View.setText(date_text_1);
                            vhnd1View.setVisibility(View.VISIBLE);

                            editVhndButton.setVisibility(View.VISIBLE);
                            // Selecting the first tab here fills the checkup views with record 0
                            // as soon as the screen opens.
                            selectVhnd1();
                        } else {
                            Log.d("BASIC_INFO", "1 ELSE");
                        }
                    }
                    else if(i==1) {
                        String date_vhnd_1 = vhndDetails.getJSONObject(1).getString("anc_created_on");
                        if (date_vhnd_1 != null && !date_vhnd_1.equals("")) {
                            Date date_1 = new Date(Long.parseLong(date_vhnd_1) * 1000);
                            String date_text_1 = date_1.getDate() + "/" + (date_1.getMonth() + 1) + "/" + (date_1.getYear() + 1900);
                            vhnd2View.setText(date_text_1);
                            vhnd2View.setVisibility(View.VISIBLE);

                            // Later tabs hide the edit button again; the check after the loop
                            // restores it whenever tab 1 is visible.
                            editVhndButton.setVisibility(View.GONE);
                        } else {
                            Log.d("BASIC_INFO", "2 ELSE");
                        }
                    }
                    else if(i==2) {
                        String date_vhnd_3 = vhndDetails.getJSONObject(2).getString("anc_created_on");
                        if (date_vhnd_3 != null && !date_vhnd_3.equals("")) {
                            Date date_3 = new Date(Long.parseLong(date_vhnd_3) * 1000);
                            String date_text_3 = date_3.getDate() + "/" + (date_3.getMonth() + 1) + "/" + (date_3.getYear() + 1900);
                            vhnd3View.setText(date_text_3);
                            vhnd3View.setVisibility(View.VISIBLE);

                            editVhndButton.setVisibility(View.GONE);
                        } else {
                            Log.d("BASIC_INFO", "3 ELSE");
                        }
                    }
                }
                //If vhnd1 is visible then only show edit button
                if(vhnd1View.getVisibility()==View.VISIBLE){
                    editVhndButton.setVisibility(View.VISIBLE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Always sends record 0, whichever tab is selected, with anc_mother_id set to motherId, as
        // a JSON string under the VHNDDATA extra. With no records, the JSONException is caught and
        // nothing starts.
        editVhndButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                   Intent intent  = new Intent(getActivity(), EditVhndActivity.class);
                    JSONObject vhndDetails = vhndRecords.getJSONObject(0);
                    vhndDetails.put("anc_mother_id",motherId);
                    intent.putExtra("VHNDDATA", vhndDetails.toString());
                   startActivity(intent);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Close calls the host's onComplete, and any other id only logs.
     */
    @Override
    public void onClick(View view) {
        Log.d("BasicInfoFragment", "Onclick called");
        switch (view.getId()) {
            case R.id.tvVhnd1:
                selectVhnd1();
                break;
            case R.id.tvVhnd2:
                selectVhnd2();
                break;
            case R.id.tvVhnd3:
                selectVhnd3();
                break;
            case R.id.btnCloseRecord:
                Log.d("BasicInforFragment", "BtnClosedcase");
                listener.onComplete();
                break;
            default:
                Log.d("BasicInfoFragment", "default entered");
        }
    }
}
