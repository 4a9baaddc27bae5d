/*
 * Binds a list of EddRecord entries to report rows that each show a mother's name, registration
 * number and EDD. The adapter keeps the list it is given and reports its size, or 0 for null. For
 * each position it passes the record to the holder's bind method, which copies the three getters
 * into the row's text views.
 */
package com.dallezo.hmp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.entity.EddRecord;

import java.util.List;

public class MotherReportAdapter extends RecyclerView.Adapter<MotherReportAdapter.MotherReportViewHolder> {

    private List<EddRecord> mothers;

    public MotherReportAdapter(List<EddRecord> mothers, Context context) {
        this.mothers = mothers;
    }

    @Override
    public MotherReportAdapter.MotherReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MotherReportAdapter.MotherReportViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.mother_report_list_item, parent, false));


    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so RecyclerView never calls onBindViewHolder, and
        // mothers.get is never reached with a null list.
        return mothers == null ? 0 : mothers.size();
    }

    @Override
    public void onBindViewHolder(MotherReportAdapter.MotherReportViewHolder holder, int position) {
        holder.bind(mothers.get(position));

    }


    /**
     * This is a non-static inner class, so each holder also keeps a reference to its enclosing
     * adapter.
     */
    public class MotherReportViewHolder extends RecyclerView.ViewHolder {


        private TextView motherNameText;
        private TextView regNoText;
        private TextView eddText;

        public MotherReportViewHolder(View itemView) {
            super(itemView);
            motherNameText = itemView.findViewById(R.id.mother_name_report_txt);
            regNoText = itemView.findViewById(R.id.reg_no_report_txt);
            eddText = itemView.findViewById(R.id.edd_mother_report_txt);
        }

        /**
         * Copies the record's name, registration number and EDD into the row's text views,
         * overwriting whatever an earlier bind left in this holder.
         */
        public void bind(EddRecord mother){
            motherNameText.setText(mother.getMotherName());
            regNoText.setText(mother.getRegNo());
            eddText.setText(mother.getEdd());



        }

    }




}
