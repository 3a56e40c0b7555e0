/*
 * Reuses the add-player flow to edit an existing player passed in the "beandata" extra. Instead of
 * one pane it builds three fragments (info, health, physical) seeded with that player. Every save
 * is forced and returns the updated bean with result code 2. Confirming the delete dialog marks
 * the player deleted and saves it through Parse. On success it announces the deletion on the event
 * bus, asks for a roster refresh and finishes with result code 3.
 */
package com.jalderia.ui.phone;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.PlayerBean;
import com.jalderia.events.PlayerChangedEvent;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.ButtonsAlertDialogListener;
import com.jalderia.ui.fragments.EditPlayerHealthInfoFragment;
import com.jalderia.ui.fragments.EditPlayerInfoFragment;
import com.jalderia.ui.fragments.EditPlayerPhysicFragment;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

public class EditPlayerInfoActivity extends AddPlayerInfoFromRosterActivity implements ButtonsAlertDialogListener {

    @Override
    protected Fragment onCreatePane() {
        // No single pane is used here; createFragments supplies the screen's fragments instead.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The player is read before super.onCreate runs, and a missing extras bundle makes
        // getExtras() return null and throws here.
        this.m_player = (PlayerBean) this.getIntent().getExtras().get("beandata");
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_edit_player);
    }


    @Override
    protected void storePlayerInfo(boolean bForceSave, boolean isFromStart) {
        // The caller's bForceSave is ignored: an edit always forces the save.
        super.storePlayerInfo(true, isFromStart);
    }

    @Override
    protected void setResultForActivity() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("beandata", m_player);
        setResult(2, resultIntent);
    }

    @Override
    public void menuItem1Click() {
        super.menuItem1Click();
    }

    @Override
    public void button1Pressed(int button) {
        // Deletion is a flag on the record rather than a removal; the flagged object is saved back
        // through Parse.
        this.m_player.setIsDeleted(1);
        final ParseObject parseObject = this.m_player.getParseObject(this);
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        parseObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                cancelProgressDialog();
                // Only on success does the activity post DELETED, mark the roster cache for
                // refresh and finish with code 3. On error the message is shown and the screen
                // stays open with the player still flagged in memory.
                if (e == null) {
                    m_player.setParseId(parseObject.getObjectId());

                    JaldeRiaActivity.getBus().post(new PlayerChangedEvent(PlayerChangedEvent.DELETED, m_player));

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("beandata", m_player);
                    SettingsManager.getInstance(EditPlayerInfoActivity.this).setRefreshRosterCache(true);
                    setResult(3, resultIntent);
                    finish();
                } else {
                    showMessageDialog(e.getMessage());
                }


            }
        });
    }

    @Override
    public void button2Pressed(int button) {

    }

    @Override
    public void button3Pressed(int button) {

    }

    @Override
    protected void createFragments() {
        // Each fragment is built only if it is still null, so calling this again keeps the
        // existing instances and their state.
        if (this.m_addPlayerFragment == null)
            this.m_addPlayerFragment = EditPlayerInfoFragment.newInstance(this, m_player, m_strIsFromStart);
        if (this.m_addPlayerHealthInfoFragment == null)
            this.m_addPlayerHealthInfoFragment = EditPlayerHealthInfoFragment.newInstance(this, m_player, m_strIsFromStart);
        if (this.m_addPlayerPhysicFragment == null)
            this.m_addPlayerPhysicFragment = EditPlayerPhysicFragment.newInstance(this, m_player, m_strIsFromStart);
    }

    @Override
    protected String getAnalyticsEventForStoring() {
        return "playerEditPlayerOk";
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return "playerEditPlayerKo";
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "playerEditFormView";
    }
}
