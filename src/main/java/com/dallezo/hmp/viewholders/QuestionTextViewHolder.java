/*
 * Row holder for a question with a text entry field: the constructor caches the question label,
 * database id field and question text field, and the getters hand them to the binding adapter.
 * Unlike EditableQuestionViewHolder, it has no category title and no click listener.
 */
package com.dallezo.hmp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;

public class QuestionTextViewHolder extends RecyclerView.ViewHolder {

    private EditText databaseIdField;

    private EditText questionTextField;

    private TextView questionText;

    public QuestionTextViewHolder(View view) {
        super(view);
        questionText = (TextView) view.findViewById(R.id.lblQuestionText);

        databaseIdField = (EditText)view.findViewById(R.id.etDatabaseId);

        EditText questionTypeField = (EditText)view.findViewById(R.id.etQuestionType);

        questionTextField = (EditText)view.findViewById(R.id.etQuestionTextField);
    }

    public EditText getDatabaseIdField() {
        return databaseIdField;
    }

    public EditText getQuestionTextField() {
        return questionTextField;
    }


    public TextView getQuestionText() {
        return questionText;
    }
}
