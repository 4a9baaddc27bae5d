package com.dallezo.hmp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dallezo.hmp.R;
import com.dallezo.hmp.utils.CircularProgressBar;

/**
 * Wraps a progress dialog. show must run before dismiss or setProgress, because both use
 * objects that show creates.
 */
public class ProgressDialogController {

    private Context context;
    private Dialog dialog;
    TextView messageView, progressTextView;
    CircularProgressBar progressBar;

    public ProgressDialogController(Context context) {
        this.context = context;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show(String message) {
        if (dialog != null && dialog.isShowing()) {
            // A dialog shown before stays the one on screen: a second would outlive dismiss.
            messageView.setText(message);
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so callers must call dismiss.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog);
        messageView = (TextView) dialog.findViewById(R.id.dialog_text);
        messageView.setText(message);
        progressTextView = (TextView) dialog.findViewById(R.id.progress_text_view);
        progressBar = (CircularProgressBar) dialog.findViewById(R.id.progress_bar);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(float progress) {
        progressBar.setProgress(progress);
        // The float prints with a decimal part, so 50f shows as "50.0 % Completed".
        progressTextView.setText(progress + " % Completed");
    }
}
