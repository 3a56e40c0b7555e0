/*
 * A navigation drawer whose entries depend on the user's role. init builds labels from the role
 * config's string resource ids and attaches them to the left_drawer list. A tapped position is
 * mapped back to a screen by comparing it with the role config's per-entry indexes. Each match
 * either starts an activity or posts an event on the app bus, then closes the drawer. Every
 * constructor casts the context, so the host must be a BaseActivity.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalderia.BaseActivity;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.UserBean;
import com.jalderia.events.OpenConfigureTeam;
import com.jalderia.events.OpenFacebookEvent;
import com.jalderia.events.OpenMessageEvent;
import com.jalderia.ui.articles.ArticleListA;
import com.jalderia.ui.phone.EventsListActivity;
import com.jalderia.ui.phone.HelpActivity;
import com.jalderia.ui.phone.MatchesListActivity;
import com.jalderia.ui.settings.SettingsActvity;
import com.jalderia.ui.stats.StatsActivity;
import com.jalderia.ui.team.RosterPagerActivity;

public class DrawerMenu extends DrawerLayout {

    /**
     * Root view that is searched for the drawer list.
     */
    private View m_root;
    private UserBean m_userBean;
    private BaseActivity m_activity;
    private String[] m_strMenu;
    /**
     * The drawer closed after a choice. init receives it instead of using this view.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    public DrawerMenu(Context context) {
        super(context);
        // The cast fails with ClassCastException if the hosting context is not a BaseActivity.
        m_activity = (BaseActivity)context;
    }

    public DrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_activity = (BaseActivity)context;
    }

    public DrawerMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_activity = (BaseActivity)context;
    }

    /**
     * m_userBean is assigned before buildMenuForUser runs because that method reads it, so this
     * assignment order matters.
     */
    public void init(View view, DrawerLayout drawerLayout, UserBean userBean){
        m_root = view;
        m_userBean = userBean;
        mDrawerLayout = drawerLayout;
        buildMenuForUser();
        mDrawerList = m_root.findViewById(R.id.left_drawer);
        // Each label uses the spinner_shirt_number row layout, and list position i shows
        // m_strMenu[i].
        mDrawerList.setAdapter(new ArrayAdapter<String>(m_activity,
                R.layout.spinner_shirt_number, m_strMenu));

        // The handler compares the position with each role-config index in turn and the first
        // match wins. A position that matches none does nothing and leaves the drawer open.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Open the screen for the selected entry and close the drawer
                if (position == m_userBean.getRoleConfig().getMenuRosterIndex()) {
                    Intent intent = new Intent(m_activity, RosterPagerActivity.class);
                    m_activity.startActivity(intent);
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuMatchIndex()) {
                    startAddMatchListActivity();
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuTrainingIndex()) {
                    startAddEventListActivity();
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuMessageIndex()){
                    // For messages, Facebook and team configuration, an event is posted on the bus
                    // instead of starting an activity here.
                    JaldeRiaActivity.getBus().post(new OpenMessageEvent());
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuFacebookIndex()){
                    JaldeRiaActivity.getBus().post(new OpenFacebookEvent());
                    mDrawerLayout.closeDrawers();
                } else if(position == m_userBean.getRoleConfig().getMenuStatisticIndex()){
                    Intent intent = new Intent(m_activity, StatsActivity.class);
                    m_activity.startActivity(intent);
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuEditTeamIndex()){
                    JaldeRiaActivity.getBus().post(new OpenConfigureTeam());
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuSettingsIndex()){
                    Intent intent = new Intent(m_activity, SettingsActvity.class);
                    // Settings starts for a result with request code 5, which comes back to the
                    // activity's onActivityResult.
                    m_activity.startActivityForResult(intent, 5);
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuHelpIndex()){
                    Intent intent = new Intent(m_activity, HelpActivity.class);
                    m_activity.startActivity(intent);
                    mDrawerLayout.closeDrawers();
                } else if (position == m_userBean.getRoleConfig().getMenuArticleIndex()){
                    Intent intent = new Intent(m_activity, ArticleListA.class);
                    m_activity.startActivity(intent);
                    mDrawerLayout.closeDrawers();
                }
            }


        });

        // The drawer starts out closed.
        mDrawerLayout.closeDrawers();

    }

    private void buildMenuForUser() {
        // The role config supplies string resource ids, and each is resolved through the activity.
        // The label order therefore matches the positions the click handler compares against.
        int menu[] = m_userBean.getRoleConfig().getMenu();
        m_strMenu = new String[menu.length];
        for(int i=0; i < menu.length; i++){
            m_strMenu[i] = m_activity.getString(menu[i]);
        }
    }

    private void startAddMatchListActivity() {
        Intent intent = new Intent(m_activity, MatchesListActivity.class);
        m_activity.startActivity(intent);
    }

    /**
     * Opens the event list; the click handler calls it for the training entry.
     */
    public void startAddEventListActivity() {
        Intent intent = new Intent(m_activity, EventsListActivity.class);
        m_activity.startActivity(intent);
    }


}
