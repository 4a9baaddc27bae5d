/*
 * Turns a table of string rows into RecyclerView items, treating the first row of each run of
 * equal group keys as a header. getItemViewType combines header status with the type code ("T",
 * "D" or anything else) to pick one of six view types. onCreateViewHolder inflates a matching
 * layout and holder for that type. onBindViewHolder casts the holder by the same type and calls a
 * bind method that copies row columns into its views. Holders for types 4 and 5 receive the
 * context field, which stays null unless setContext runs before they are created.
 */
package com.dallezo.hmp.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallezo.hmp.R;
import com.dallezo.hmp.viewholders.CategoryViewHolder;
import com.dallezo.hmp.viewholders.EditableQuestionViewHolder;
import com.dallezo.hmp.viewholders.NormalAbnormalViewHolder;
import com.dallezo.hmp.viewholders.QuestionTextViewHolder;
import com.dallezo.hmp.viewholders.SimpleQuestionViewHolder;

import java.util.ArrayList;

/**
 * Question list adapter. The binds read these columns from each row: 0 question text, 1 type code,
 * 4 group key, 5 category title, 6 database id. Every row needs at least 7 columns (the constructor
 * widens {text, part} rows), and rows sharing a group key must be contiguous.
 */
public class AncOneQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the caller's array by reference, so the constructor's widening of two-column rows also
     * changes the caller's array.
     */
    private String[][] rows;
    /**
     * Indices of rows whose group key differs from the row before, in ascending order. Filled once
     * by the constructor and read by getItemViewType.
     */
    private ArrayList<Integer> headerPositions = new ArrayList<Integer>();
    /**
     * Passed to drop-down holders in onCreateViewHolder. It is null until setContext is called.
     */
    Context context;



    public AncOneQuestionsAdapter(String[][] rows) {
        Log.d("ANCOneQuestions", "Entered---------->" + "AncOneQuestions");
        this.rows = rows;
        // Starting from "x" makes row 0 a header unless its key is literally "x". Example: keys A,
        // A, B, B, C give headerPositions [0, 2, 4]; a later return to A after B starts another
        // header.
        String subString = "x";
        for (int i = 0; i < rows.length; i++) {
            // A {text, part} row becomes a yes/no question with its part as group key and title.
            if (rows[i].length == 2) rows[i] = new String[]{rows[i][0], "R", "", "", rows[i][1], rows[i][1], ""};
            if (!rows[i][4].equals(subString)) {
                headerPositions.add(i);
                subString = rows[i][4];
                Log.d("ANCOneQuestions", "Entered in if");
            }
        }
        Log.d("ANCOneQuestions", "Exit---------->" + "AncOneQuestions" + subString.length());
    }

    @Override
    public int getItemCount() {
        Log.d("ANCOneQuestions", "Item count------>" + rows.length);
        return rows.length;
    }

    /**
     * Header rows map "T" to 2, "D" to 4 and anything else to 1; other rows map "T" to 3, "D" to 5
     * and anything else to 0. Example: with headers [0, 2], a "T" row at position 2 is type 2, and
     * at position 3 it is type 3.
     */
    @Override
    public int getItemViewType(int position) {
        Log.d("ANCOneQuestions", "Entered------>" + "getItemViewType"+headerPositions);
        int viewType;
        if (containsPosition(headerPositions, position)) {
            if (rows[position][1].equals("T")) {
                viewType = 2;
            } else if (rows[position][1].equals("D")) {
                viewType = 4;
            } else {
                viewType = 1;
            }
        } else {
            if (rows[position][1].equals("T")) {
                viewType = 3;
            } else if (rows[position][1].equals("D")) {
                viewType = 5;
            } else {
                viewType = 0;
            }
        }
        Log.d("ANCOneQuestions", "Exit------>" + "getItemViewType" + " Return value : " + viewType);
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts to the holder class that onCreateViewHolder built for the same type,
        // so the two methods must change together. Type 3 reaches the final else.
        if (holder.getItemViewType() == 0) {
            SimpleQuestionViewHolder vh = (SimpleQuestionViewHolder) holder;
            bindQuestionWithoutBar(vh, position);
        } else if (holder.getItemViewType() == 1) {
            CategoryViewHolder vh = (CategoryViewHolder) holder;
            bindQuestionWithBar((CategoryViewHolder) vh, position);
        } else if (holder.getItemViewType() == 2) {
            EditableQuestionViewHolder vh = (EditableQuestionViewHolder) holder;
            bindTextFieldQuestion(vh, position);
        } else if(holder.getItemViewType() == 4 || holder.getItemViewType() == 5){
            NormalAbnormalViewHolder vh = (NormalAbnormalViewHolder) holder;
            bindDropDownQuestion(vh, position);
        }else {
            QuestionTextViewHolder vh = (QuestionTextViewHolder) holder;
            bindNumberQuestion(vh, position);
        }
    }


    /**
     * Types 4 and 5 inflate the same drop-down layout. Type 3 and any unlisted type get the
     * bar-less text-field layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("ANCOneQuestions", "ViewType" + viewType);
        View v;
        if (viewType == 0) {
            v = inflater.inflate(R.layout.questions_without_bar, parent, false);
            viewHolder = new SimpleQuestionViewHolder(v);
        } else if (viewType == 2) {
            v = inflater.inflate(R.layout.textfield_question_with_bar, parent, false);
            viewHolder = new EditableQuestionViewHolder(v);
        } else if (viewType == 1) {
            v = inflater.inflate(R.layout.question_with_bar, parent, false);
            viewHolder = new CategoryViewHolder(v);
        } else if(viewType == 4){
            v = inflater.inflate(R.layout.drop_down_without_bar, parent, false);
            viewHolder = new NormalAbnormalViewHolder(v,context);
        } else if(viewType ==5){
            v = inflater.inflate(R.layout.drop_down_without_bar, parent, false);
            viewHolder = new NormalAbnormalViewHolder(v,context);
        }else {
            v = inflater.inflate(R.layout.textfield_questions_without_bar, parent, false);
            viewHolder = new QuestionTextViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Header text-field rows also show column 5 as the category title. No hint is set here.
     */
    public void bindTextFieldQuestion(EditableQuestionViewHolder holder, int position){
        holder.getCategoryTitle().setText(rows[position][5]);
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
    }

    /**
     * The hint is chosen by the database id, read back from the field just set. Ids other than 2,
     * 3 and 7 clear the hint a recycled holder may still show.
     */
    public void bindNumberQuestion(QuestionTextViewHolder holder, int position) {
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
        String QuestionId = holder.getDatabaseIdField().getText().toString().trim();
        switch(QuestionId){
            case "2" :
                holder.getQuestionTextField().setHint("Enter number only example 8 for 8gm");
                break;
            case "3" :
                holder.getQuestionTextField().setHint("systolic/diastolic example 140/40");
                break;
            case "7" :
                holder.getQuestionTextField().setHint("Enter only number example 45");
                break;
            default:
                holder.getQuestionTextField().setHint(null);
        }
    }

    /**
     * Only header rows that are neither "T" nor "D" reach this bind, so the group title appears
     * once per group.
     */
    public void bindQuestionWithBar(CategoryViewHolder holder, int position) {
        holder.getCategoryTitle().setText(rows[position][5]);
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
    }

    public void bindQuestionWithoutBar(SimpleQuestionViewHolder holder, int position) {
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
    }

    /**
     * Column 1 is always "D" here, since view types 4 and 5 come only from that code.
     */
    public void bindDropDownQuestion(NormalAbnormalViewHolder holder, int position){
        holder.getQuestionLabel().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
        holder.getQuestionTypeField().setText(rows[position][1]);
        Log.v("",rows[position][6]+rows[position][1]);
    }

    public void setContext(FragmentActivity context){
        this.context = context;
    }

    /**
     * Linear scan that returns on the first match. getItemViewType calls it for each position, so
     * the cost grows with the number of headers.
     */
    public boolean containsPosition(ArrayList<Integer> checkedPositions, int dataPosition) {
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (dataPosition == checkedPositions.get(i)) {
                return true;
            }
        }
        return false;
    }
}
