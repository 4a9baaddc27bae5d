/*
 * Shows one card per row with a name, an id and a present/absent checkbox. onBindViewHolder sets
 * the text and checked state from the row, and each holder's own listener relabels the checkbox
 * when the user toggles it. The listener changes only the label; rows is not touched.
 */
package com.dallezo.hmp.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dallezo.hmp.R;

public class AttendanceListAdapter extends RecyclerView.Adapter<AttendanceListAdapter.AttendanceViewHolder> {

    /**
     * Columns: 0 name, 1 id, 2 text shown in parentheses after the name, 3 attendance flag.
     */
    private String[][] rows;

    public AttendanceListAdapter(String[][] data){
        rows=data;
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder attendanceViewHolder, int i) {

        Log.e("AttendanceListAdapter", "On bind view executed"+i+"#"+rows.length);
        // Example: {"Name", "17", "Role", "1"} shows "Name (Role) " with a trailing space.
        attendanceViewHolder.nameView.setText(rows[i][0]+" ("+rows[i][2]+") ");
        attendanceViewHolder.idView.setText(rows[i][1]);

        // Only the exact string "1" counts as present; "0", "" or any other value shows absent.
        // Both branches set state and label, so a recycled holder keeps neither from its previous
        // row.
        if (rows[i][3].equals("1")){
            attendanceViewHolder.attendanceBox.setChecked(true);
            attendanceViewHolder.attendanceBox.setText(R.string.attendance_present);
        }else{
            attendanceViewHolder.attendanceBox.setChecked(false);
            attendanceViewHolder.attendanceBox.setText(R.string.attendance_absent);

        }

    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.attendance_list,viewGroup,false);
        return new AttendanceViewHolder(itemView);
    }

    public static class AttendanceViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public CheckBox attendanceBox;
        public TextView idView;

        public AttendanceViewHolder(View itemView){
            super(itemView);
            nameView=(TextView)itemView.findViewById(R.id.txtEmpName);
            attendanceBox=(CheckBox)itemView.findViewById(R.id.chkAttendance);
            idView=(TextView)itemView.findViewById(R.id.txtEmpid);
            CardView cardView=(CardView)itemView.findViewById(R.id.card_view);
            // Attached once per holder, so it stays across rebinds. setChecked in onBindViewHolder
            // may also fire it, which sets the same label.
            attendanceBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    attendanceBox.setText(b ? R.string.attendance_present: R.string.attendance_absent);

                }
            });

        }

    }

}
