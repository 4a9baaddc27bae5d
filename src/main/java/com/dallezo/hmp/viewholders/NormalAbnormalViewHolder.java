/*
 * Row holder for a three-choice status question. A Spinner offers NORMAL, ABNORMAL and Not Done,
 * and each selection is copied as text into dropDownValueField, which getDropDownValueField
 * exposes. Choosing ABNORMAL shows a remarks header and field, and any other choice hides them.
 * The context passed in is used only to build the spinner's ArrayAdapter.
 */
package com.dallezo.hmp.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallezo.hmp.R;

import java.util.ArrayList;

public class NormalAbnormalViewHolder extends RecyclerView.ViewHolder {
    /**
     * Last chosen label, the same text that goes into dropDownValueField.
     */
    String selectedValue;
    private TextView questionLabel;
    private Spinner statusSpinner;
    private EditText dropDownValueField;
    private EditText databaseIdField;
    private EditText questionTypeField;
    private ArrayList<String> options = null;
    private Context context;
    private TextView abnormalHeader;
    private EditText abnormalRemarks;

    public NormalAbnormalViewHolder(final View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Add data to the list
        options = new ArrayList<String>();
        // Spinner positions follow insertion order: 0 is NORMAL, 1 ABNORMAL and 2 Not Done.
        options.add("NORMAL");
        options.add("ABNORMAL");
        options.add("Not Done");
        statusSpinner = (Spinner) itemView.findViewById(R.id.vhnd_spinnerANM);
        questionLabel = (TextView) itemView.findViewById(R.id.lblQuestionDropDownText);
        questionTypeField = (EditText) itemView.findViewById(R.id.etQuestionType);
        databaseIdField = (EditText) itemView.findViewById(R.id.etDatabaseId);
        dropDownValueField = (EditText) itemView.findViewById(R.id.etDropDownValueId);
        abnormalHeader = (TextView) itemView.findViewById(R.id.txvAbnormalHeader);
        abnormalRemarks = (EditText) itemView.findViewById(R.id.etabnormalRemarks);

        // Presents the data source to the spinner widget, connects items in
        // source to spinner
        final ArrayAdapter statusAdapter = new ArrayAdapter(this.context, R.layout.support_simple_spinner_dropdown_item, options);
        // Tells the view what the drop down cursor should look like
        statusAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        // Add adapter to the spinner
        statusSpinner.setAdapter(statusAdapter);

        // A Spinner reports its initial selection once it is laid out, so this listener also runs
        // for the default item: the field gets "NORMAL" and the remarks are hidden before the user
        // picks anything.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Asks the spinner to redraw its items; the options list itself is not changed.
                statusAdapter.notifyDataSetChanged();

                // getSelectedItem returns the options entry at the chosen position, so the text is
                // always one of the three labels.
                String selectedItemInDropdown = parent.getSelectedItem().toString();
                selectedValue = selectedItemInDropdown;
                getDropDownValueField().setText(selectedValue);

                // Remarks are only shown for an abnormal result
                if(selectedItemInDropdown.equalsIgnoreCase("ABNORMAL")){
                    abnormalHeader.setVisibility(View.VISIBLE);
                    abnormalRemarks.setVisibility(View.VISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps the hidden header and remarks in the
                    // layout, so the row height stays the same whatever is chosen.
                    abnormalHeader.setVisibility(View.INVISIBLE);
                    abnormalRemarks.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public EditText getDropDownValueField() {
        return dropDownValueField;
    }

    public EditText getDatabaseIdField() {
        return databaseIdField;
    }

    public TextView getQuestionLabel() {
        return questionLabel;
    }

    /**
     * Declared as TextView although the field is an EditText, so callers must cast to use
     * EditText-only methods.
     */
    public TextView getQuestionTypeField() {
        return questionTypeField;
    }
}
