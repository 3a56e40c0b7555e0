/*
 * Reuses the roster list flow for the team's staff. init sets the menu permission, getData runs
 * the staff query with the cache choice taken from m_areDataAlreadyRetrieved, and the role headers
 * are dropped in favour of the role shown in each row's text. Clicks and the add entry open the
 * staff screens under REQUEST_ROSTER_CHANGE, so a positive result reloads the list through
 * RosterFragment.onActivityResult.
 */
package com.jalderia.ui.fragments;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.ConfigBean;
import com.jalderia.beans.StaffBean;
import com.jalderia.beans.StaffRole;
import com.jalderia.beans.TeamBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.AddStaffInfoActivity;
import com.jalderia.ui.staffdetail.StaffDetailActivity;
import com.jalderia.util.StringUtil;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

/**
 * The staff of the team, each with his role. A staff member opens his detail; who can edit the staff adds one
 * from the menu.
 */
public class StaffFragment extends RosterFragment {

    @Override
    protected void init() {
        // The menu is shown only when the current user's role can edit the staff.
        setHasOptionsMenu(UserBean.getUserFromCurrentUser().getRoleConfig().canEditStaff());
    }

    @Override
    protected void getData() throws ParseException {
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    // Unlike the roster load, no cache flag is cleared after success.
                    afterQueryAction(BaseBean.getListOfBeanObjects(objects, new StaffBean()));
                } else {
                    showErrorGettingDataFromCloud(e);
                }
            }
        };
        // a list loaded again (after a change) is asked to the server, not to the cache
        newQueryLaunched(ParseObjectManager.getInstance().getStaffList(getActivity(),
                TeamBean.getParseObjectFor(SettingsManager.getInstance(getActivity()).getTeamParseId()), callback,
                m_areDataAlreadyRetrieved));
    }

    @Override
    protected void addSectionHeadersToItemsList() {
        // the staff is one list: the role is in each row
    }

    @Override
    protected String getItemText(BaseBean bean) {
        StaffBean staff = (StaffBean) bean;
        // The role name is looked up among the configured staff roles; an empty name adds no
        // parentheses, otherwise the row reads like "Surname Name  (role)".
        String role = StaffRole.getRoleName(ConfigBean.getConfigBean(getActivity()).getStaffRoles(), staff.getRole());
        return staff.getSurnameAndName(false, getActivity()) + (StringUtil.isNotEmpty(role) ? "  (" + role + ")" : "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), StaffDetailActivity.class);
        intent.putExtra("beandata", m_itemsList.get(position));
        startActivityForResult(intent, REQUEST_ROSTER_CHANGE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The same menu id as the roster's, because the menu is inflated by
        // RosterFragment.onCreateOptionsMenu.
        if (item.getItemId() == R.id.menu_add_to_roster) {
            startActivityForResult(new Intent(getActivity(), AddStaffInfoActivity.class), REQUEST_ROSTER_CHANGE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "staffListView";
    }
}
