package com.jalderia.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.R;

/**
 * The app's waiting dialog (one per manager) and its plain message dialog.
 */
public class JaldeRiaDialogManager {

    private final Activity m_activity;
    private ProgressDialog m_progressDialog;

    public JaldeRiaDialogManager(Activity activity) {
        m_activity = activity;
    }

    /** Shows a waiting dialog with the text, replacing the one this manager shows already. */
    public void showProgressDialog(String text) {
        cancelProgressDialog();
        m_progressDialog = ProgressDialog.show(m_activity, "", text, true);
        m_progressDialog.setCancelable(true);
    }

    public void cancelProgressDialog() {
        if (m_progressDialog != null) {
            if (m_progressDialog.isShowing()) {
                m_progressDialog.dismiss();
            }
            m_progressDialog = null;
        }
    }

    /** A dialog with the message and an OK button. */
    public static void showMessageDialog(Context context, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.label_ok, null)
                .show();
    }
}
