/*
 * Builds the report once in onCreate. It reads the EddRecord list from ChildDataStore for the
 * current user id, then hands it to MotherReportAdapter.
 */
package com.dallezo.hmp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dallezo.hmp.R;
import com.dallezo.hmp.adapters.MotherReportAdapter;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.entity.EddRecord;
import com.dallezo.hmp.utils.ProjectUtility;

import java.util.ArrayList;

/**
 * Lists the high-risk mothers of the anganwadis linked to the current user, with their
 * registration number and EDD.
 */
public class ReportActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ReportActivity", "###onCreate invoked");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        context = ReportActivity.this;

        recyclerView = (RecyclerView) findViewById(R.id.report_list);
        // LinearLayoutManager gives a vertical list with one record per row.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        ChildDataStore ds = new ChildDataStore(context);
        // Unlike MotherProfileEnty, the user id is passed as the raw string from ProjectUtility,
        // not parsed to an int.
        ArrayList<EddRecord> mothers = ds.getHighRiskMothers(ProjectUtility.getUserId(context));
        // The store is closed right after the read. Only the returned list is used after that.
        ds.close();

        // The list is loaded only once, so rows do not refresh while the screen stays open.
        adapter = new MotherReportAdapter(mothers, context);
        recyclerView.setAdapter(adapter);
    }
}
