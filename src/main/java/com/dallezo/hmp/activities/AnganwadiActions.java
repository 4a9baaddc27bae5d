/*
 * Shows an anganwadi's name as a header and opens the attendance, child list or mother list
 * screens for it. The code and name are forwarded as extras under the same keys this screen reads.
 * The two values live in static fields, so a later launch without extras, such as a return from
 * those screens, still shows the last anganwadi opened in this process.
 */
package com.dallezo.hmp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dallezo.hmp.R;

public class AnganwadiActions extends AppCompatActivity {

    /**
     * Shared by every instance and kept until the process ends; onCreate overwrites them only when
     * a code extra arrives.
     */
    public static String anganwadiName, anganwadiCode;



    @Override
    public void onBackPressed() {
        // Back goes to MainActivity rather than to whatever screen opened this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("AnganwadiActions", "###onCreate invoked");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anganwadi_actions);

        Intent args = getIntent();
        // The name is read only inside this check, so a launch carrying a name but no code keeps
        // the previous name.
        if (args.hasExtra("com.dallezo.hmp.anganwadi_code")) {
            anganwadiCode = args.getStringExtra("com.dallezo.hmp.anganwadi_code");
            anganwadiName = args.getStringExtra("com.dallezo.hmp.anganwadi_name");

        }

        TextView AnganwadiName = (TextView) findViewById(R.id.userDisplayDesignationTv);
        AnganwadiName.setText(anganwadiName);

        Log.d("AnganwadiActions", "###anganwadiID" + anganwadiCode);
        Log.d("AnganwadiActions", "###anganwadiName" + anganwadiName);

    }

    /**
     * This screen stays on the back stack here, while the child and mother list openers finish it
     * before starting their screen.
     */
    public void openAttendance(View v) {

        Intent myIntent = new Intent(this, Attendance.class);
        myIntent.putExtra("com.dallezo.hmp.anganwadi_code", anganwadiCode);
        myIntent.putExtra("com.dallezo.hmp.anganwadi_name", anganwadiName);
        startActivity(myIntent);

    }

    public void openChildList(View v) {
        Log.d("AnganwadiActions", "Inside openChildList");
        finish();
        Intent myIntent = new Intent(this, ChildList.class);
        myIntent.putExtra("com.dallezo.hmp.anganwadi_code", anganwadiCode);
        myIntent.putExtra("com.dallezo.hmp.anganwadi_name", anganwadiName);
        startActivity(myIntent);

    }

    public void openMotherList(View v) {

        Log.d("AnganwadiActions", "Inside openMotherList");
        finish();
        Intent myIntent = new Intent(this, MotherListClass.class);
        myIntent.putExtra("com.dallezo.hmp.anganwadi_code", anganwadiCode);
        myIntent.putExtra("com.dallezo.hmp.anganwadi_name", anganwadiName);
        startActivity(myIntent);

    }

}
