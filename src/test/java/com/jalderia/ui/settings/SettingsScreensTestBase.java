package com.jalderia.ui.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.beans.BaseBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.TeamBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.ui.signup.AccessScreensTestBase;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the settings and the team and season screens as a coach does.
 */
public abstract class SettingsScreensTestBase extends AccessScreensTestBase {

    protected SettingsActvity openSettings() {
        return open(SettingsActvity.class, new Intent(context, SettingsActvity.class));
    }

    /** Taps the preference with the given key of the settings screen. */
    protected void clickPreference(SettingsActvity settings, String key) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference preference = fragment.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    /** Waits for a question or list dialog (not a waiting one) that is showing. */
    protected AlertDialog waitForAlert() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for a list dialog whose list has the given adapter type. */
    protected AlertDialog waitForList(final Class<? extends ListAdapter> adapterType) throws Exception {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return false;
            ListView list = ((AlertDialog) dialog).getListView();
            return list != null && adapterType.isInstance(list.getAdapter());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a list dialog that shows the given text. */
    protected void chooseInList(AlertDialog dialog, String text) {
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    protected void pressYes(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text field of a dialog. */
    protected static EditText editTextOf(Dialog dialog) {
        EditText field = findEditText(dialog.getWindow().getDecorView());
        if (field == null) throw new AssertionError("no text field");
        return field;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText field = findEditText(((ViewGroup) view).getChildAt(i));
                if (field != null) return field;
            }
        }
        return null;
    }

    /** Players of the current team and season, stored as the roster screens store them. */
    protected ArrayList<BaseBean> storePlayers(String... lastNames) throws ParseException {
        ArrayList<BaseBean> players = new ArrayList<BaseBean>();
        for (String lastName : lastNames) {
            PlayerBean player = new PlayerBean();
            player.setLastName(lastName);
            players.add(player);
        }
        ParseObjectManager.getInstance().storeParseObjectList(players, context);
        return players;
    }

    /** The players of the team and season in the settings, as the roster screen asks for them. */
    protected List<ParseObject> roster() throws Exception {
        Roster roster = new Roster();
        ParseObjectManager.getInstance().getParseRosterList(context, TeamBean.getParseObjectWithSettingsValues(context), false, roster, true);
        return roster.get();
    }

    private static class Roster extends Waiting<List<ParseObject>> implements FindCallback<ParseObject> {
        @Override
        public void done(List<ParseObject> objects, ParseException e) {
            set(objects, e);
        }
    }
}
