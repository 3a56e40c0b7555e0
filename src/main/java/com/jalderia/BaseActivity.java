/*
 * Gives each subclass one lazily created dialog manager for its waiting dialog, which onDestroy
 * cancels, while message dialogs go through a static call that keeps no state here.
 */
package com.jalderia;

import androidx.appcompat.app.AppCompatActivity;

import com.jalderia.ui.dialogs.JaldeRiaDialogManager;

/**
 * The app's activities: an AppCompat activity with the waiting and message dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showProgressDialog, so cancelling before then does nothing.
     */
    private JaldeRiaDialogManager m_dialogManager;

    public void showProgressDialog(String text) {
        if (m_dialogManager == null) {
            m_dialogManager = new JaldeRiaDialogManager(this);
        }
        m_dialogManager.showProgressDialog(text);
    }

    public void cancelProgressDialog() {
        if (m_dialogManager != null) {
            m_dialogManager.cancelProgressDialog();
        }
    }

    public void showMessageDialog(String message) {
        JaldeRiaDialogManager.showMessageDialog(this, message);
    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
    }
}
