package com.jalderia.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.PlayerBean;
import com.jalderia.events.PlayerChangedEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.AddPlayerHealthInfoFragment;
import com.jalderia.ui.fragments.AddPlayerHealthInfoFromRosterFragment;
import com.jalderia.ui.fragments.AddPlayerPhysicFragment;
import com.jalderia.ui.fragments.AddPlayerPhysicFromRosterFragment;
import com.jalderia.ui.fragments.EditPlayerInfoFragment;
import com.jalderia.ui.fragments.OnMenuItemListener;

/**
 * Adds a player to the roster: his data, his physique and his health are three pages of forms, and Save on any
 * of them stores what all of them hold. The roster gets the player back (result 1, "beandata").
 * The extra "isFromStart" ("true") is given while the team is being set up: a new form follows each player stored.
 */
public class AddPlayerInfoFromRosterActivity extends BaseSinglePaneActivity implements OnMenuItemListener, NetworkListener {

    protected PlayerBean m_player;
    protected String m_strIsFromStart;
    protected EditPlayerInfoFragment m_addPlayerFragment;
    protected AddPlayerPhysicFragment m_addPlayerPhysicFragment;
    protected AddPlayerHealthInfoFragment m_addPlayerHealthInfoFragment;

    private boolean m_isFromStart;
    private boolean m_isNewPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (m_player == null) {
            m_player = new PlayerBean();
        }
        m_strIsFromStart = getIntent().getStringExtra("isFromStart");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreatePane() {
        // the forms are the pages of the activity's own layout (init)
        return null;
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_add_player);
        createFragments();
        final Fragment[] forms = {m_addPlayerFragment, m_addPlayerPhysicFragment, m_addPlayerHealthInfoFragment};
        final int[] titles = {R.string.title_tab_player_info, R.string.title_tab_player_physic, R.string.title_tab_player_health};
        ViewPager pager = findViewById(R.id.pager);
        // every form stays made, so that all of them are stored
        pager.setOffscreenPageLimit(forms.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return forms[position];
            }

            @Override
            public int getCount() {
                return forms.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
    }

    protected void createFragments() {
        m_addPlayerFragment = EditPlayerInfoFragment.newInstance(this, m_player, m_strIsFromStart);
        m_addPlayerPhysicFragment = AddPlayerPhysicFromRosterFragment.newInstance(this, m_player, m_strIsFromStart);
        m_addPlayerHealthInfoFragment = AddPlayerHealthInfoFromRosterFragment.newInstance(this, m_player, m_strIsFromStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.logEvent(getAnalyticsEventForViewFragment());
    }

    @Override
    public void menuItem1Click() {
        storePlayerInfo(false, "true".equals(m_strIsFromStart));
    }

    @Override
    public void menuItem2Click() {
        // the forms show no second item
    }

    /**
     * Stores the player with the values of the forms; unless bForceSave, a player without last name is refused.
     */
    protected void storePlayerInfo(boolean bForceSave, boolean isFromStart) {
        if (!bForceSave && !m_addPlayerFragment.playerToBeSaved()) {
            m_addPlayerFragment.addErrorInLastNameField();
            return;
        }
        m_isFromStart = isFromStart;
        m_isNewPlayer = m_player.getParseId() == null;
        m_addPlayerFragment.populatePlayerObject();
        m_addPlayerPhysicFragment.populatePlayerObject();
        m_addPlayerHealthInfoFragment.populatePlayerObject();
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        m_player.save(this, this);
    }

    /** The player stored (or the error). */
    @Override
    public void operationCompleted(Object result, Throwable e) {
        cancelProgressDialog();
        if (e != null) {
            AnalyticsUtil.logEvent(getAnalyticsEventForStoringError());
            showMessageDialog(e.getMessage());
            return;
        }
        AnalyticsUtil.logEvent(getAnalyticsEventForStoring());
        SettingsManager.getInstance(this).setRefreshRosterCache(true);
        if (!m_isNewPlayer) {
            // the screens showing the player show him as he is now
            JaldeRiaActivity.getBus().post(new PlayerChangedEvent(PlayerChangedEvent.MODIFIED, m_player));
        }
        setResultForActivity();
        if (m_isFromStart) {
            startActivity(new Intent(this, AddPlayerInfoFromRosterActivity.class).putExtra("isFromStart", m_strIsFromStart));
        }
        finish();
    }

    protected void setResultForActivity() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("beandata", m_player);
        setResult(1, resultIntent);
    }

    protected String getAnalyticsEventForStoring() {
        return "playerAddActionFromRosterOk";
    }

    protected String getAnalyticsEventForStoringError() {
        return "playerAddActionFromRosterKo";
    }

    protected String getAnalyticsEventForViewFragment() {
        return "playerAddFormView";
    }
}
