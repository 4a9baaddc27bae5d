/*
 * Fragment that reads the question list from ChildDataStore.getFirstNonVhndQuestions, copies each
 * JSON question into a row of seven strings and shows the rows in a RecyclerView through
 * AncOneQuestionsAdapter. onCreateView does all of it: the store is opened, read once and closed,
 * then parsing fills summaryData and the adapter gets that array and the host activity.
 */
package com.dallezo.hmp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallezo.hmp.R;
import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;
import com.dallezo.hmp.database.ChildDataStore;

public class ThirdAncFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * One row per question, rebuilt on every onCreateView and null before the first.
     */
    String[][] summaryData;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_anc, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ChildDataStore dataStore = new ChildDataStore(getContext());
        JSONObject options;
        JSONArray ques = dataStore.getFirstNonVhndQuestions();
        // Closed before parsing, since the loop uses only the returned JSONArray.
        dataStore.close();

        // Each row: question, question type, type, serial number, category, heading, database id
        summaryData = new String[ques.length()][7];
        // A missing key makes getString throw, which ends the loop: the rows before the failing
        // question are complete, the failing row is partly filled and every later row stays null,
        // while the array keeps its full length.
        try {
            for (int i = 0; i < ques.length(); i++) {
                options = ques.getJSONObject(i);
                summaryData[i][0] = options.getString("question");
                summaryData[i][1] = options.getString("question_type");
                summaryData[i][2] = options.getString("type");
                summaryData[i][3] = options.getString("sl_no");
                summaryData[i][4] = options.getString("category");
                summaryData[i][5] = options.getString("heading");
                summaryData[i][6] = options.getString("db_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // Stops the list from dispatching nested scroll events to its parent.
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new AncOneQuestionsAdapter(summaryData);
        ((AncOneQuestionsAdapter) adapter).setContext(getActivity());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
