/*
 * Activity opened from the "Third ANC" menu item; it lists six questions in a RecyclerView through
 * AncOneQuestionsAdapter, built exactly like the second and fourth checkup screens.
 */
package com.dallezo.hmp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;

public class ThirdCheckupQuestions extends AppCompatActivity {

    /**
     * Six {question text, part label} rows, all labelled Part E; the same six texts appear on the
     * second and fourth checkup screens under Part D and Part F.
     */
    private String[][] data = new String[][]{
            {"Vaginal bleeding","Part E"},
            {"Anaemia(moderate or sever) - Hb less than or equal to 8gm%","Part E"},
            {"High blood pressure - systolic > 140mm Hg or diastolic > 90 mm Hg","Part E"},
            {"Protienuria - >1+","Part E"},
            {"Oedema-swelling of leg, hand, face or other parts","Part E"},
            {"Danger sings - Sever headache, blured vision, difficulty in breathing, convulsion, severe abdominal pain, high fever","Part E"}};

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so findViewById can find recycler_view in this screen's
        // layout.
        setContentView(R.layout.activity_third_checkup_questions);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        // No rows appear without a layout manager; LinearLayoutManager arranges them top to
        // bottom.
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter

        adapter = new AncOneQuestionsAdapter(data);
        recyclerView.setAdapter(adapter);

    }
}
