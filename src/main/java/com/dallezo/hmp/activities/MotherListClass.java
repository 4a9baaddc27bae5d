/*
 * Lists the mothers of one anganwadi, chosen by a code passed in the Intent and kept in static
 * fields, so the code survives a relaunch without extras. onResume reloads the list from
 * ChildDataStore each time, so a mother added through MotherProfileEnty shows up on return. The
 * back button always returns to AnganwadiActions.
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
import com.dallezo.hmp.adapters.MotherListAdapter;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotherListClass extends AppCompatActivity {

    /**
     * These static fields are shared by all instances and change only when an Intent carries the
     * anganwadi code extra.
     */
    public static String anganwadiName;
    public static String anganwadiCode;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Paint p = new Paint();
    private Context context;

    @Override
    public void onBackPressed()
    {
        // Back starts AnganwadiActions and finishes this screen instead of just popping the stack.
        Intent i=new Intent(context,AnganwadiActions.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("aa","sss");
        setContentView(R.layout.activity_mother_list);
        context=MotherListClass.this;

        Intent i=getIntent();

        // Without the extra, the code and name from the last launch are used again.
        if(i.hasExtra("com.dallezo.hmp.anganwadi_code")) {
            anganwadiCode = i.getStringExtra("com.dallezo.hmp.anganwadi_code");
            anganwadiName = i.getStringExtra("com.dallezo.hmp.anganwadi_name");
        }
        TextView viewAwc=(TextView)findViewById(R.id.userDisplayDesignationTv);
        viewAwc.setText(anganwadiName);

        recyclerView = (RecyclerView) findViewById(R.id.mother_list_recycler_view);
    }

    @Override
    protected void onResume()
    {
         super.onResume();

         layoutManager = new LinearLayoutManager(this);
         recyclerView.setLayoutManager(layoutManager);

         ChildDataStore sqldb=new ChildDataStore(context);

        JSONArray motherArray=sqldb.getMotherList(anganwadiCode);
         sqldb.close();


        // Ten columns per mother, in the order filled below; the adapter reads them by index.
        String[][] data=new String[motherArray.length()][10];

        // getString throws on a missing key, which stops the loop; rows not yet filled stay null,
        // and the array still goes to the adapter.
        try {

            for (int i = 0; i < motherArray.length(); i++) {
                JSONObject mother_info = motherArray.getJSONObject(i);

                data[i][0] = mother_info.getString("mother_id");
                data[i][1] = mother_info.getString("mother_name");
                data[i][2] = mother_info.getString("lmp");
                data[i][3] = mother_info.getString("address");
                data[i][4] = mother_info.getString("contact_no");
                data[i][5] = mother_info.getString("photo");
                data[i][6] = mother_info.getString("gravida");
                data[i][7] = mother_info.getString("pregnancy_hisotry_id");
                data[i][8] = mother_info.getString("is_basic_filled");
                data[i][9] = mother_info.getString("current_is_high_risk");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        adapter = new MotherListAdapter(data);
        // Each reload starts the list at its first row.
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the new-mother form in insert mode for the current anganwadi code.
     */
    public void openQuestions(View v)
    {
        Intent intent = new Intent(context, MotherProfileEnty.class);
        intent.putExtra("com.dallezo.hmp.action", "insert");
        intent.putExtra("com.dallezo.hmp.anganwadiId",anganwadiCode);
        startActivity(intent);
    }

}
