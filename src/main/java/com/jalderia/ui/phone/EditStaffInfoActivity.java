/*
 * Reuses the add-staff flow to edit a staff member passed in the "beandata" extra and shown in one
 * EditStaffInfoFragment. Every save is forced and returns the updated bean with result code 2.
 * Confirming the delete dialog starts an asynchronous delete whose result comes back through
 * operationCompleted; only a completion with no error and no result object counts as a finished
 * delete.
 */
package com.jalderia.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.StaffBean;
import com.jalderia.events.StaffChangedEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.ui.ButtonsAlertDialogListener;
import com.jalderia.ui.fragments.EditStaffInfoFragment;

public class EditStaffInfoActivity extends AddStaffInfoActivity implements ButtonsAlertDialogListener, NetworkListener {


    @Override
    protected Fragment onCreatePane() {
        // The fragment is built from m_staff, which onCreate assigns from the intent before
        // calling super.onCreate.
        this.m_addStaffFragment = EditStaffInfoFragment.newInstance(this, m_staff, m_strIsFromStart);
        return this.m_addStaffFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.m_staff = (StaffBean) this.getIntent().getExtras().get("beandata");
        super.onCreate(savedInstanceState);
        setTitle(R.string.label_edit_staff);
    }

    @Override
    protected void storeStaffInfo(boolean bForceSave, boolean isFromStart) {
        // The caller's bForceSave is ignored: an edit always forces the save.
        super.storeStaffInfo(true, isFromStart);
    }

    @Override
    protected void setResultForActivity() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("beandata", m_staff);
        setResult(2, resultIntent);
    }

    @Override
    public void menuItem1Click() {
        super.menuItem1Click();
    }

    @Override
    public void button1Pressed(int button) {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        // This activity is passed as the NetworkListener, so the outcome arrives in
        // operationCompleted below.
        m_staff.delete(this, this);
    }

    @Override
    public void operationCompleted(Object object, Throwable e) {
        // A null error with a null object means the delete finished: the dialog is closed, DELETED
        // is posted and the activity finishes with result code 3. Every other combination goes to
        // the parent's handler.
        if (e == null) {
            if (object == null) {
                cancelProgressDialog();
                JaldeRiaActivity.getBus().post(new StaffChangedEvent(StaffChangedEvent.DELETED, m_staff));

                Intent resultIntent = new Intent();
                resultIntent.putExtra("beandata", m_staff);
                setResult(3, resultIntent);
                finish();
            } else
                super.operationCompleted(object, e);
        } else
            super.operationCompleted(object, e);
    }

    @Override
    public void button2Pressed(int button) {

    }

    @Override
    public void button3Pressed(int button) {

    }

    @Override
    protected String getAnalyticsEventForStoring() {
        return "staffEdit";
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return "staffEditError";
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "staffEditFormView";
    }
}
