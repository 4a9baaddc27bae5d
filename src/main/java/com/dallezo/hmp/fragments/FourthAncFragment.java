/*
 * Shows a fixed list of six danger signs in a RecyclerView through AncOneQuestionsAdapter, the
 * same adapter FirstAncFragment uses. No data store is read: the rows come from the dangerSigns
 * field, which is set when the instance is constructed and so exists before onCreateView runs.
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

import com.dallezo.hmp.R;
import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;

public class FourthAncFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public FourthAncFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        View rootView = inflater.inflate(R.layout.fragment_fourth_anc, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Field initializers run at construction, so dangerSigns is already filled here even
        // though it is declared below.
        adapter = new AncOneQuestionsAdapter(dangerSigns);
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Each row has two columns: the sign text and the section label "Part E".
     */
    String dangerSigns[][] = new String[][]{
            {"Vaginal bleeding", "Part E"},
            {"Anaemia(moderate or sever) - Hb less than or equal to 8gm%", "Part E"},
            {"High blood pressure - systolic > 140mm Hg or diastolic > 90 mm Hg", "Part E"},
            {"Protienuria - >1+", "Part E"},
            {"Oedema-swelling of leg, hand, face or other parts", "Part E"},
            {"Danger sings - Sever headache, blured vision, difficulty in breathing, convulsion, severe abdominal pain, high fever", "Part E"}
    };

}
