/*
 * Row holder for a question that has a category title and an editable text field. The constructor
 * looks up the question label, category title, database id field and question text field once, and
 * the getters expose them for binding.
 */
package com.dallezo.hmp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;

public class EditableQuestionViewHolder extends RecyclerView.ViewHolder {

    private EditText databaseIdField;

    /**
     * The editable text field returned by getQuestionTextField; CategoryViewHolder has no such
     * field.
     */
    private EditText questionTextField;

    private TextView questionText;

    private TextView categoryTitle;

    public EditableQuestionViewHolder(View view) {
        super(view);
        questionText = (TextView) view.findViewById(R.id.lblQuestionText);
        categoryTitle = (TextView) view.findViewById(R.id.lblCategoryTitle);

        // The database id field is found in the same item layout as the label, so the layout must
        // contain etDatabaseId.
        databaseIdField = (EditText) view.findViewById(R.id.etDatabaseId);

        EditText questionTypeField = (EditText) view.findViewById(R.id.etQuestionType);

        questionTextField = (EditText) view.findViewById(R.id.etQuestionTextField);

        // As in CategoryViewHolder, a tap on the title only calls getAdapterPosition() on this holder.
        categoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAdapterPosition();
            }
        });
    }

    public EditText getDatabaseIdField() {
        return databaseIdField;
    }

    public EditText getQuestionTextField() {
        return questionTextField;
    }

    public TextView getCategoryTitle() {
        return categoryTitle;
    }

    public TextView getQuestionText() {
        return questionText;
    }
}
