/*
 * Shows a table of anganwadi rows as cards in a RecyclerView and opens the anganwadi actions
 * screen when a card is tapped. The adapter keeps the String[][] given to its constructor and
 * reports its length as the item count. It fills each inflated item from columns 0 to 3 of the
 * matching row. Each card's click handler reads the code and name back from the holder's views and
 * passes them on as extras.
 */
package com.dallezo.hmp.adapters;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.activities.AnganwadiActions;

public class AnganwadiListAdapter extends RecyclerView.Adapter<AnganwadiListAdapter.AnganwadiViewHolder> {


    /**
     * Caches the four text views and the card of one inflated angan_wadi_list item, so binding
     * does not search the view tree again.
     */
    public static class AnganwadiViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView code;
        public TextView totalEnrolled;
        public TextView childEnrolled;
        public CardView card;

        public AnganwadiViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txtAgnName);
            code = (TextView) itemView.findViewById(R.id.txtAgnCode);
            totalEnrolled = (TextView) itemView.findViewById(R.id.txtTotalEnr);
            childEnrolled = (TextView) itemView.findViewById(R.id.txtChildEnr);
            card = itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Each row needs at least four columns, in this order: name, code, total enrolled, children
     * enrolled. A shorter row throws ArrayIndexOutOfBoundsException when it is bound.
     */
    private String[][] rows;

    /**
     * The array is kept by reference, not copied.
     */
    public AnganwadiListAdapter(String[][] dataSet) {
        rows = dataSet;
    }

    @Override
    public AnganwadiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.angan_wadi_list, parent, false);
        AnganwadiViewHolder vh = new AnganwadiViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }

    @Override
    public void onBindViewHolder(final AnganwadiViewHolder holder, final int position) {

        Log.e("MYAdpater", "On bind view executed" + position + "#" + rows.length);

        holder.name.setText(rows[position][0]);
        holder.code.setText(rows[position][1]);
        holder.totalEnrolled.setText(rows[position][2]);
        holder.childEnrolled.setText(rows[position][3]);


        // The listener reads the holder's text when the click happens, so it sends the values of
        // the row that holder last displayed.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Clicked :" + holder.code.getText());
                Intent intent = new Intent(v.getContext(), AnganwadiActions.class);
                intent.putExtra("com.dallezo.hmp.anganwadi_code", holder.code.getText());
                intent.putExtra("com.dallezo.hmp.anganwadi_name", holder.name.getText());
                v.getContext().startActivity(intent);
            }
        });

    }
}
