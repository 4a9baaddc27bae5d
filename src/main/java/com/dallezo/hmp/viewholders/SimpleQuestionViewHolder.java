/*
 * Caches only the question label and the database id field of a row view, found once in the
 * constructor and returned through two getters; it has no text entry field and no listener.
 */
package com.dallezo.hmp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;

public class SimpleQuestionViewHolder extends RecyclerView.ViewHolder {

    private EditText databaseIdField;

    private TextView questionText;

    public SimpleQuestionViewHolder(View view) {
        super(view);
        questionText = (TextView) view.findViewById(R.id.lblQuestionText);

        databaseIdField = (EditText)view.findViewById(R.id.etDatabaseId);

        EditText questionTypeField = (EditText)view.findViewById(R.id.etQuestionType);
    }

    public EditText getDatabaseIdField() {
        return databaseIdField;
    }

    public TextView getQuestionText() {
        return questionText;
    }
}
