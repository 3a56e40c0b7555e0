package com.jalderia.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.StaffBean;
import com.jalderia.events.StaffChangedEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.ui.fragments.AddStaffInfoFragment;
import com.jalderia.ui.fragments.OnMenuItemListener;

/**
 * Adds a staff member to the team with the staff form; the list gets him back (result 1, "beandata").
 * The extra "isFromStart" ("true") is given while the team is being set up: a new form follows each one stored.
 */
public class AddStaffInfoActivity extends BaseSinglePaneActivity implements OnMenuItemListener, NetworkListener {

    protected StaffBean m_staff;
    protected String m_strIsFromStart;
    protected AddStaffInfoFragment m_addStaffFragment;

    private boolean m_isFromStart;
    private boolean m_isNewStaff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (m_staff == null) {
            m_staff = new StaffBean();
        }
        m_strIsFromStart = getIntent().getStringExtra("isFromStart");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreatePane() {
        m_addStaffFragment = AddStaffInfoFragment.newInstance(this, m_staff, m_strIsFromStart, false, null);
        return m_addStaffFragment;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.logEvent(getAnalyticsEventForViewFragment());
    }

    @Override
    public void menuItem1Click() {
        storeStaffInfo(false, "true".equals(m_strIsFromStart));
    }

    @Override
    public void menuItem2Click() {
        // the form shows no second item
    }

    /**
     * Stores the staff member with the values of the form; unless bForceSave, one without last name is refused.
     */
    protected void storeStaffInfo(boolean bForceSave, boolean isFromStart) {
        if (!bForceSave && !m_addStaffFragment.staffToBeSaved()) {
            m_addStaffFragment.addErrorInLastNameField();
            return;
        }
        m_isFromStart = isFromStart;
        m_isNewStaff = m_staff.getParseId() == null;
        m_addStaffFragment.populateStaff();
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        m_staff.save(this, this);
    }

    /** The staff member stored (or the error). */
    @Override
    public void operationCompleted(Object result, Throwable e) {
        cancelProgressDialog();
        if (e != null) {
            AnalyticsUtil.logEvent(getAnalyticsEventForStoringError());
            showMessageDialog(e.getMessage());
            return;
        }
        AnalyticsUtil.logEvent(getAnalyticsEventForStoring());
        if (!m_isNewStaff) {
            // the screens showing the staff member show him as he is now
            JaldeRiaActivity.getBus().post(new StaffChangedEvent(StaffChangedEvent.MODIFIED, m_staff));
        }
        setResultForActivity();
        if (m_isFromStart) {
            startActivity(new Intent(this, AddStaffInfoActivity.class).putExtra("isFromStart", m_strIsFromStart));
        }
        finish();
    }

    protected void setResultForActivity() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("beandata", m_staff);
        setResult(1, resultIntent);
    }

    protected String getAnalyticsEventForStoring() {
        return "staffAdd";
    }

    protected String getAnalyticsEventForStoringError() {
        return "staffAddError";
    }

    protected String getAnalyticsEventForViewFragment() {
        return "staffAddFormView";
    }
}
