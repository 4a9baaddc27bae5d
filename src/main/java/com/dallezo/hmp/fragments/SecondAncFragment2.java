/*
 * Fragment that loads a question list from ChildDataStore, flattens each JSON question into a row
 * of seven strings and shows the rows in a RecyclerView through AncOneQuestionsAdapter. All the
 * work happens in onCreateView: the store is opened, read once with getFirstVhndQuestions and
 * closed before parsing starts, so the adapter only receives the copied strings. onAttach,
 * onCreate and onCreateView also log under the "Second ANC" tag.
 */
package com.dallezo.hmp.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallezo.hmp.R;
import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;
import com.dallezo.hmp.database.ChildDataStore;

public class SecondAncFragment2 extends Fragment {
    /**
     * Public, and reassigned on every onCreateView to the list in the newly inflated layout.
     */
    public RecyclerView recyclerView;
    /**
     * One row per question, rebuilt each time the view is created; null until the first
     * onCreateView.
     */
    String[][] questionRows;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("Second ANC", "onAttach is called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Second ANC", "onCreate method called");
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Second ANC", "onCreateView is called");
        View view = inflater.inflate(R.layout.fragment_second_anc, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_second_recycler_view);
        ChildDataStore dataStore = new ChildDataStore(getContext());
        JSONObject options;
        JSONArray ques = dataStore.getFirstVhndQuestions();
        // The store is closed straight after the single read, because the loop below only uses the
        // returned JSONArray.
        dataStore.close();

        // Each row: question, question type, type, serial number, category, heading, database id
        questionRows = new String[ques.length()][7];
        // getString throws when a key is missing, and the catch then stops the whole loop: if
        // question 2 of 5 lacks "heading", rows 0 and 1 are complete, row 2 has only its first
        // five cells, and rows 3 and 4 stay all null, yet the adapter still gets all five rows.
        try {
            for (int i = 0; i < ques.length(); i++) {
                options = ques.getJSONObject(i);
                questionRows[i][0] = options.getString("question");
                questionRows[i][1] = options.getString("question_type");
                questionRows[i][2] = options.getString("type");
                questionRows[i][3] = options.getString("sl_no");
                questionRows[i][4] = options.getString("category");
                questionRows[i][5] = options.getString("heading");
                questionRows[i][6] = options.getString("db_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // Stops the list from dispatching nested scroll events to its parent.
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter gets this same row array, and the host activity as its context.
        adapter = new AncOneQuestionsAdapter(questionRows);
        ((AncOneQuestionsAdapter) adapter).setContext(getActivity());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
