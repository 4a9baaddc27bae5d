/*
 * Shows a scrolling list of questions read from ChildDataStore.getChildVHNDQuestions. onCreateView
 * copies each JSON question into a fixed seven-column string row and passes the whole array to
 * AncQuestionsAdapter, which renders it in a RecyclerView laid out by a LinearLayoutManager.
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

import com.dallezo.hmp.R;
import com.dallezo.hmp.adapters.AncQuestionsAdapter;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class SecondAncFragment extends Fragment {

    public RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    String[][] questions;

    public SecondAncFragment() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each lifecycle step logs at error level under the tag Second ANC.
        final String TAG = "Second ANC";
        Log.e(TAG, "onAttach is called");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String TAG = "Second ANC";
        Log.e(TAG, "onCreate method called");
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String TAG = "Second ANC";
        Log.e(TAG, "onCreateView is called");
        View rootView = inflater.inflate(R.layout.fragment_second_anc, container, false);
        recyclerView = rootView.findViewById(R.id.fragment_second_recycler_view);
        ChildDataStore database = new ChildDataStore(getContext());
        JSONArray questionJSONArray = database.getChildVHNDQuestions();
        // The store is closed right after the read because the JSON array is all this view needs.
        database.close();
        // Rows are sized from the JSON length up front. The columns are, in order, question,
        // question_type, type, sl_no, category, heading and db_id, which is the order
        // AncQuestionsAdapter receives.
        questions = new String[questionJSONArray.length()][7];
        try {
            // If any key is missing, getString throws and the loop stops; the remaining rows keep
            // null entries and are still passed to the adapter.
            for(int i=0; i<questionJSONArray.length(); i++) {
                JSONObject questionJSONObject = questionJSONArray.getJSONObject(i);
                questions[i][0] = questionJSONObject.getString("question");
                questions[i][1] = questionJSONObject.getString("question_type");
                questions[i][2] = questionJSONObject.getString("type");
                questions[i][3] = questionJSONObject.getString("sl_no");
                questions[i][4] = questionJSONObject.getString("category");
                questions[i][5] = questionJSONObject.getString("heading");
                questions[i][6] = questionJSONObject.getString("db_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //set nested scrolling to false
        recyclerView.setNestedScrollingEnabled(false);

        // specify an adapter
        adapter = new AncQuestionsAdapter(questions);
        // The adapter holds the array built above, so the list shows those rows in the store's
        // order.
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
