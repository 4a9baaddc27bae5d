/*
 * Lists the children registered under an anganwadi and offers enrolment of a new child. onCreate
 * reads the code and name from the intent into static fields, shows the name, queries
 * ChildDataStore for the code and copies each record into an eight-column string table for
 * ChildListAdapter. Back returns to AnganwadiActions without extras, and enrolment opens the child
 * profile form in insert mode.
 */
package com.dallezo.hmp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.adapters.ChildListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildList extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Context context;
    /**
     * Static, so a launch without the code extra lists the anganwadi from the last launch that had
     * one.
     */
    public static String anganwadiName, anganwadiCode;

    public ChildList() {
        new Paint();
    }


    /**
     * Enrolment passes the code under a different key, "com.dallezo.hmp.anganwadiId", with the
     * action "insert".
     */
    public void enrolChild(View source) {
        Intent intent = new Intent(context, ChildProfileEnty.class);
        intent.putExtra("com.dallezo.hmp.action", "insert");
        intent.putExtra("com.dallezo.hmp.anganwadiId", anganwadiCode);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // AnganwadiActions gets no extras here and shows the anganwadi kept in its own static
        // fields.
        startActivity(new Intent(context, AnganwadiActions.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("ChildList", "###onCreate invoked");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_list);

        // Set before any other use; enrolChild and onBackPressed both pass it as the intent
        // context.
        context = ChildList.this;

        Intent args = getIntent();
        // The name is read only inside this check, so it changes only together with the code.
        if (args.hasExtra("com.dallezo.hmp.anganwadi_code")) {
            anganwadiCode = args.getStringExtra("com.dallezo.hmp.anganwadi_code");
            anganwadiName = args.getStringExtra("com.dallezo.hmp.anganwadi_name");
        }

        TextView AnganwadiName = (TextView) findViewById(R.id.userDisplayDesignationTv);
        AnganwadiName.setText(anganwadiName);

        recyclerView = (RecyclerView) findViewById(R.id.child_list_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        String[][] childList;

        ChildDataStore ds = new ChildDataStore(context);
        JSONArray jsonArray = ds.getChildList(anganwadiCode);
        // The store is closed before the JSONArray is read.
        ds.close();

        // Columns are id, child name, mother name, date of birth, photo, basic-filled flag,
        // contact number and current high-risk flag, in that order.
        childList = new String[jsonArray.length()][8];
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject childObject = jsonArray.getJSONObject(i);
                childList[i][0] = childObject.getString("child_id");
                childList[i][1] = childObject.getString("child_name");
                childList[i][2] = childObject.getString("mother_name");
                childList[i][3] = childObject.getString("date_of_birth");
                childList[i][4] = childObject.getString("photo");
                childList[i][5] = childObject.getString("is_basic_filled");
                childList[i][6] = childObject.getString("contact_no");
                childList[i][7] = childObject.getString("current_is_high_risk");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        adapter = new ChildListAdapter(childList);
        recyclerView.setAdapter(adapter);

    }
}
