/*
 * Activity opened from the "Fourth ANC" menu item; it lists six questions in a RecyclerView
 * through AncOneQuestionsAdapter, set up the same way as the other checkup screens.
 */
package com.dallezo.hmp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;

public class FourthCheckupQuestions extends AppCompatActivity {

    /**
     * Six {question text, part label} rows, all labelled Part F; the question texts match the
     * second and third checkup screens, which differ only in their labels, Part D and Part E.
     */
    private String[][] data = new String[][]{
            {"Vaginal bleeding","Part F"},
            {"Anaemia(moderate or sever) - Hb less than or equal to 8gm%","Part F"},
            {"High blood pressure - systolic > 140mm Hg or diastolic > 90 mm Hg","Part F"},
            {"Protienuria - >1+","Part F"},
            {"Oedema-swelling of leg, hand, face or other parts","Part F"},
            {"Danger sings - Sever headache, blured vision, difficulty in breathing, convulsion, severe abdominal pain, high fever","Part F"}};

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that findViewById resolves recycler_view from this screen's own layout.
        setContentView(R.layout.activity_fourth_checkup_questions);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        // Without a layout manager the RecyclerView would show no rows; the linear one stacks them
        // vertically.
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter

        adapter = new AncOneQuestionsAdapter(data);
        recyclerView.setAdapter(adapter);

    }
}
