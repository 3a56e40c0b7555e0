package com.jalderia.ui.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.ui.ButtonsAlertDialogListener;
import com.jalderia.ui.dialogs.JaldeRiaDialogManager;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

/**
 * The app's fragments: waiting, message and question dialogs (the answers come to the ButtonsAlertDialogListener
 * methods), the analytics event of the page view, logged each time the fragment is shown, and the queries still
 * running, cancelled when the fragment goes.
 */
public abstract class BaseFragment extends Fragment implements ButtonsAlertDialogListener {

    private JaldeRiaDialogManager m_dialogManager;
    private final ArrayList<ParseQuery<ParseObject>> m_launchedQueries = new ArrayList<>();

    /** The analytics event of the page view (none: not logged). */
    protected abstract String getAnalyticsEventForViewFragment();

    protected String getAnalyticsEventForStoring() {
        return null;
    }

    protected String getAnalyticsEventForStoringError() {
        return null;
    }

    /** The fragments put their items in the options menu (onCreateOptionsMenu) without asking for it. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        String event = getAnalyticsEventForViewFragment();
        if (event != null) {
            AnalyticsUtil.logEvent(event);
        }
    }

    public void showProgressDialog(String text) {
        if (getActivity() == null) {
            return;
        }
        if (m_dialogManager == null) {
            m_dialogManager = new JaldeRiaDialogManager(getActivity());
        }
        m_dialogManager.showProgressDialog(text);
    }

    public void cancelProgressDialog() {
        if (m_dialogManager != null) {
            m_dialogManager.cancelProgressDialog();
        }
    }

    public void showMessageDialog(String message) {
        JaldeRiaDialogManager.showMessageDialog(getActivity(), message);
    }

    /** Asks whether to delete: yes comes to button1Pressed, no to button3Pressed. */
    public ButtonsAlertDialogFragment showDeleteConfirmation() {
        ButtonsAlertDialogFragment dialog = ButtonsAlertDialogFragment.newInstance(
                getString(R.string.alert_general_confirmation_title),
                getString(R.string.alert_general_confirmation_msg), this, R.string.label_yes, R.string.label_no);
        dialog.show(getParentFragmentManager(), "");
        return dialog;
    }

    /** A question with two answers: button1Txt comes to button1Pressed(dialogId), button2Txt to button3Pressed(dialogId). */
    public void showTwoButtonMessage(int dialogId, String title, String msg, int button1Txt, int button2Txt) {
        showTwoButtonMessage(dialogId, title, msg, button1Txt, button2Txt, false);
    }

    /** As above; a blocking question can't be dismissed without an answer. */
    public void showTwoButtonMessage(int dialogId, String title, String msg, int button1Txt, int button2Txt, boolean blocking) {
        ButtonsAlertDialogFragment dialog = ButtonsAlertDialogFragment.newInstance(0, title, msg, this,
                button1Txt, button2Txt, blocking);
        dialog.setDialogId(dialogId);
        dialog.show(getParentFragmentManager(), "");
    }

    @Override
    public void button2Pressed(int dialogId) {
    }

    @Override
    public void button3Pressed(int dialogId) {
    }

    /** The e-mail of the Google account on the device ("" when there is none). */
    protected String getUserEmailFromGoogleService() {
        Account[] accounts = AccountManager.get(getActivity()).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    /** A query started for this fragment: it is cancelled if the fragment goes before it ends. */
    protected void newQueryLaunched(ParseQuery<ParseObject> query) {
        m_launchedQueries.add(query);
    }

    @Override
    public void onDestroy() {
        cancelProgressDialog();
        for (ParseQuery<ParseObject> query : m_launchedQueries) {
            if (query != null) {
                query.cancel();
            }
        }
        super.onDestroy();
    }
}
