/*
 * Turns a table of string rows into RecyclerView items, treating the first row of each run of
 * equal column-4 keys as a header. getItemViewType combines header status with whether column 1 is
 * "T" to pick one of four view types. onCreateViewHolder builds the matching layout and holder,
 * and onBindViewHolder casts by type and fills views from columns 0, 5 and 6. For text fields it
 * also adds an input hint keyed by the database id. Every row must already have at least seven
 * columns, because nothing here widens short rows.
 */
package com.dallezo.hmp.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallezo.hmp.R;
import com.dallezo.hmp.viewholders.CategoryViewHolder;
import com.dallezo.hmp.viewholders.EditableQuestionViewHolder;
import com.dallezo.hmp.viewholders.QuestionTextViewHolder;
import com.dallezo.hmp.viewholders.SimpleQuestionViewHolder;

import java.util.ArrayList;

public class AncQuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[][] rows;
    /**
     * Indices of rows whose group key differs from the previous row's, in ascending order. Set
     * once in the constructor.
     */
    private ArrayList<Integer> headerPositions = new ArrayList<Integer>();
    public AncQuestionsAdapter(String[][] rows){
        // Logs under the ANCOneQuestions tag, the same one AncOneQuestionsAdapter uses, so output
        // from both adapters shares one logcat filter.
        Log.d("ANCOneQuestions","Entered---------->"+"AncOneQuestions");
        this.rows = rows;
        // The "x" start makes row 0 a header unless its key is "x". Example: keys P, P, Q give
        // headers [0, 2].
        String subString = "x";
        for(int i=0;i<rows.length;i++){
            // The if has an empty body, so an unchanged key does nothing and only a changed key
            // reaches the else.
            if(rows[i][4].equals(subString));
            else{
                headerPositions.add(i);
                subString = rows[i][4];
                Log.d("ANCOneQuestions","Entered in if");
            }
        }
        Log.d("ANCOneQuestions","Exit---------->"+"AncOneQuestions"+subString.length());
    }

    @Override
    public int getItemCount(){
        Log.d("ANCOneQuestions","Item count------>"+rows.length);
        return rows.length;
    }

    @Override
    public int getItemViewType(int position){
        Log.d("ANCOneQuestions","Entered------>"+"getItemViewType");
        int viewType;
        if(containsPosition(headerPositions,position)){
            if(rows[position][1].equals("T")){
                viewType = 2;
            }else {
                viewType = 1;
            }
        }else{
            if(rows[position][1].equals("T")){
                viewType = 3;
            }else {
                viewType = 0;
            }
        }
        Log.d("ANCOneQuestions","Exit------>"+"getItemViewType"+" Return value : "+viewType);
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        // Type 3 falls to the final else and binds as a number question. The casts rely on
        // onCreateViewHolder building the same holder class for each type.
        if(holder.getItemViewType() == 0){
            SimpleQuestionViewHolder vh = (SimpleQuestionViewHolder) holder;
            bindQuestionWithoutBar(vh,position);
        } else if(holder.getItemViewType() == 1){
            CategoryViewHolder vh = (CategoryViewHolder) holder;
            bindQuestionWithBar((CategoryViewHolder)vh,position);
        } else if(holder.getItemViewType() == 2)
        {
            EditableQuestionViewHolder vh=(EditableQuestionViewHolder)holder;
            bindTextFieldQuestion(vh,position);
        }
        else {
            QuestionTextViewHolder vh = (QuestionTextViewHolder) holder;
            bindNumberQuestion(vh, position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("ANCOneQuestions","ViewType"+viewType);
        View v;
        if(viewType == 0){
            v = inflater.inflate(R.layout.questions_without_bar,parent,false);
            viewHolder = new SimpleQuestionViewHolder(v);
        }else if(viewType == 2){
            v = inflater.inflate(R.layout.textfield_question_with_bar,parent,false);
            viewHolder = new EditableQuestionViewHolder(v);
        }else if(viewType == 1){
            v = inflater.inflate(R.layout.question_with_bar,parent,false);
            viewHolder = new CategoryViewHolder(v);
        }else {
            v = inflater.inflate(R.layout.textfield_questions_without_bar,parent,false);
            viewHolder = new QuestionTextViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Used for header "T" rows. Sets the category title, question text and database id, then picks
     * the hint from the id just written.
     */
    public void bindTextFieldQuestion(EditableQuestionViewHolder holder, int position){
        holder.getCategoryTitle().setText(rows[position][5]);
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
        // For header text fields, only database id "1" gets a hint; other ids clear the hint a
        // recycled holder may still show.
        String QuestionId = holder.getDatabaseIdField().getText().toString().trim();
        switch(QuestionId){
            case "1" :
                holder.getQuestionTextField().setHint("Enter height in cms example 148");
                break;
            default:
                holder.getQuestionTextField().setHint(null);
        }

    }

    public void bindNumberQuestion(QuestionTextViewHolder holder,int position){
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
        String QuestionId = holder.getDatabaseIdField().getText().toString().trim();
        // Hints are keyed by database id. Ids other than 1, 2 and 3 clear the hint a recycled
        // holder may still show.
        switch(QuestionId){
            case "1" :
                holder.getQuestionTextField().setHint("Enter height in cms example 148");
                break;
            case "2" :
                holder.getQuestionTextField().setHint("Enter weight in kgs example 35");
                break;
            case "3" :
                holder.getQuestionTextField().setHint("Enter number only");
                break;
            default:
                holder.getQuestionTextField().setHint(null);
        }
    }

    /**
     * Only header rows that are not "T" reach this bind, so each such group shows its title once.
     */
    public void bindQuestionWithBar(CategoryViewHolder holder,int position){
        holder.getCategoryTitle().setText(rows[position][5]);
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
    }

    public void bindQuestionWithoutBar(SimpleQuestionViewHolder holder,int position){
        holder.getQuestionText().setText(rows[position][0]);
        holder.getDatabaseIdField().setText(rows[position][6]);
    }

    /**
     * Scans the whole list even after a match. The result matches an early return, only with more
     * iterations.
     */
    public boolean containsPosition(ArrayList<Integer> checkedPositions, int dataPosition){
        boolean containsPosition = false;
        for (int i = 0;i<checkedPositions.size();i++){
            if(dataPosition == checkedPositions.get(i)){
                containsPosition = true;
            }
        }
        return containsPosition;
    }
}
