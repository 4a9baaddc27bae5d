/*
 * Activity opened from the "Second ANC" menu item; it lists six questions in a RecyclerView
 * through AncOneQuestionsAdapter, with the same setup as the other checkup screens.
 */
package com.dallezo.hmp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;

public class SecondCheckupQuestions extends AppCompatActivity {

    /**
     * Six {question text, part label} rows, all labelled Part D; the texts repeat those of the
     * third and fourth checkup screens, which use Part E and Part F instead.
     */
    private String[][] data = new String[][]{
            {"Vaginal bleeding","Part D"},
            {"Anaemia(moderate or sever) - Hb less than or equal to 8gm%","Part D"},
            {"High blood pressure - systolic > 140mm Hg or diastolic > 90 mm Hg","Part D"},
            {"Protienuria - >1+","Part D"},
            {"Oedema-swelling of leg, hand, face or other parts","Part D"},
            {"Danger sings - Sever headache, blured vision, difficulty in breathing, convulsion, severe abdominal pain, high fever","Part D"}};

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, or recycler_view is not found and setLayoutManager throws
        // a NullPointerException.
        setContentView(R.layout.activity_second_checkup_questions);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        // The RecyclerView draws nothing until a layout manager is attached; this one places rows
        // in a vertical list.
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter

        adapter = new AncOneQuestionsAdapter(data);
        recyclerView.setAdapter(adapter);

    }
}
