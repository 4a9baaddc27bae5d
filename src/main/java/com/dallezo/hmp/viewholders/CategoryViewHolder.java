/*
 * Row holder for a category line in a question list: the constructor looks up the question text,
 * category title and database id views once, and the getters hand them to whichever adapter binds
 * the row. Binding therefore only touches these cached references, not findViewById.
 */
package com.dallezo.hmp.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Returned by getDatabaseIdField so the binding adapter can set the row's id text.
     */
    private EditText databaseIdField;

    private TextView questionText;

    private TextView categoryTitle;

    public CategoryViewHolder(View view) {
        super(view);
        questionText = (TextView) view.findViewById(R.id.lblQuestionText);
        categoryTitle = (TextView) view.findViewById(R.id.lblCategoryTitle);
        // A tap on the category title only calls getAdapterPosition() on this holder.
        categoryTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAdapterPosition();
            }
        });

        databaseIdField = (EditText)view.findViewById(R.id.etDatabaseId);

        EditText questionTypeField = (EditText)view.findViewById(R.id.etQuestionType);
    }

    public EditText getDatabaseIdField() {
        return databaseIdField;
    }

    public TextView getCategoryTitle() {
        return categoryTitle;
    }

    public TextView getQuestionText() {
        return questionText;
    }
}
