/*
 * Activity opened from the "First ANC" menu item that shows a fixed table of questions as a
 * vertical RecyclerView list, handing the table to AncOneQuestionsAdapter in onCreate.
 */
package com.dallezo.hmp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dallezo.hmp.adapters.AncOneQuestionsAdapter;

public class FirstCheckupQuestions extends AppCompatActivity {

    /**
     * Each row is {question text, part label}: 23 rows, six labelled Part A, then nine Part B,
     * then eight Part C. The array goes to the adapter as is, so adding, removing or reordering
     * rows here changes the list directly.
     */
    private String[][] data = new String[][]{
            {"2 or more abortions / induced abortions","Part A"},
            {"Ceasarean section / surgery on reproductive tract","Part A"},
            {"Manual removal of placenta","Part A"},
            {"Still birth / neonatal death / babies with congenital abnormality","Part A"},
            {"Preterm labor / twin / birth weight <2.5Kg or >3.5Kg","Part A"},
            {"Complication like Pre eclampsia/ eclampsia / proloned labour / APH/PPH","Part A"},
            {"Anaemia","Part B"},
            {"Diabetics","Part B"},
            {"High blood pressure","Part B"},
            {"Sickle cell disease","Part B"},
            {"Epilepsy","Part B"},
            {"Asthma","Part B"},
            {"Heart disease","Part B"},
            {"Thyroid disease","Part B"},
            {"Tuberculosis","Part B"},
            {"Height < 145cm","Part C"},
            {"Age <17 years or > 35years","Part C"},
            {"Grand multiparity-delivered 5 or more after 24 weeks of gestational age","Part C"},
            {"Vaginal bleeding","Part C"},
            {"Anaemia(moderate or sever) - Hb less than or equal to 8gm%","Part C"},
            {"High blood pressure - systolic > 140mm Hg or diastolic > 90 mm Hg","Part C"},
            {"Protienuria - >1+","Part C"},
            {"Oedema-swelling of leg, hand, face or other parts","Part C"}};
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById; otherwise recycler_view is not found and
        // the following calls fail with a NullPointerException.
        setContentView(R.layout.activity_first_checkup_questions);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        // A RecyclerView without a layout manager lays out no items; LinearLayoutManager stacks
        // the rows vertically by default.
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter

        adapter = new AncOneQuestionsAdapter(data);
        recyclerView.setAdapter(adapter);

    }
}
