/*
 * Edits the substitutions of a match, each being one player out and one in. getData loads the
 * stored substitutions, then getPlayers loads the match's players, and showPlayers fills both
 * spinners with the same names. Adding and removing change only the in-memory list and the list
 * view rebuilt from it. On save, every substitution is stored again as a new object: its id is
 * cleared and the summary text is built, then the match's stored substitutions are deleted through
 * a named cloud call. Once that deletion succeeds, the list is stored with a
 * SubstitutionsStoredEvent and the screen closes without waiting for the store.
 */
package com.jalderia.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.PlayerBean;
import com.jalderia.beans.SubstitutionBean;
import com.jalderia.beans.UserBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.SubstitutionsStoredEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.ui.views.MatchHeaderViewManager;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The substitutions of the match in the "match" extra: a player of the match goes out and another
 * comes in. Tapping a substitution of the list removes it.
 */
public class PlayerListForMatchSubstitutions extends BaseFragment {

    // text of the substitutions just stored, read once by the match detail
    public static String strSubstituteData = "";

    /**
     * Read from the activity's "match" extra; it is the match of every query and of every new
     * substitution.
     */
    private MatchBean m_match;
    /**
     * Only when this is true do the add button, the tap-to-remove handler and the save menu work.
     */
    private boolean m_canEditMatch;
    private Spinner m_spinnerPlayerOut;
    private Spinner m_spinnerPlayerIn;
    private Button m_btnAddSubstitution;
    private ArrayAdapter<String> m_substitutionsAdapter;
    /**
     * Spinner positions index this list directly, because both spinners are filled with its names
     * in the same order.
     */
    private final ArrayList<PlayerBean> m_players = new ArrayList<>();
    /**
     * List view positions match this list, because showSubstitutions adds its strings in the same
     * order.
     */
    private final ArrayList<SubstitutionBean> m_substitutions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_match_substitutions, container, false);
        m_match = (MatchBean) getActivity().getIntent().getExtras().get("match");
        m_canEditMatch = UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches();
        m_spinnerPlayerOut = root.findViewById(R.id.spinnerPlayerOut);
        m_spinnerPlayerIn = root.findViewById(R.id.spinnerPlayerIn);
        m_btnAddSubstitution = root.findViewById(R.id.btnAddSubstitution);
        ListView substitutionsList = root.findViewById(android.R.id.list);
        // The header object is not kept and is created only for its work on the root view.
        new MatchHeaderViewManager(root, getActivity(), m_match);
        getActivity().setTitle(R.string.title_substitutions);

        m_substitutionsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        substitutionsList.setAdapter(m_substitutionsAdapter);
        // The button stays disabled until the players are loaded, because addSubstitution reads
        // the spinners.
        m_btnAddSubstitution.setEnabled(false);
        if (m_canEditMatch) {
            m_btnAddSubstitution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addSubstitution();
                }
            });
            substitutionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap removes the substitution at that position, with no confirmation.
                    m_substitutions.remove(position);
                    showSubstitutions();
                }
            });
        }
        setHasOptionsMenu(m_canEditMatch);
        getData();
        return root;
    }

    private void getData() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
        FindCallback<ParseObject> callback = new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e != null) {
                    showError();
                    return;
                }
                // Loaded substitutions are added without clearing the list, and getData runs once
                // per created view.
                for (BaseBean bean : BaseBean.getListOfBeanObjects(objects, new SubstitutionBean())) {
                    m_substitutions.add((SubstitutionBean) bean);
                }
                getPlayers();
            }
        };
        // Building the query can throw ParseException, which gets the same error display as a
        // failed result.
        try {
            newQueryLaunched(ParseObjectManager.getInstance().getSubstitutionsList(getActivity(), m_match, callback));
        } catch (ParseException e) {
            showError();
        }
    }

    // the players of the match: the called-up ones, or the roster when nobody was called up
    private void getPlayers() {
        newQueryLaunched(ParseObjectManager.getInstance().getPlayersOfMatch(getActivity(), m_match, new NetworkListener() {
            @Override
            public void operationCompleted(Object players, Throwable e) {
                if (e != null) {
                    showError();
                    return;
                }
                // Called-up players, or the roster when nobody was called up.
                m_players.addAll((ArrayList<PlayerBean>) players);
                showPlayers();
            }
        }));
    }

    private void showPlayers() {
        cancelProgressDialog();
        ArrayList<String> names = new ArrayList<>();
        for (PlayerBean player : m_players) {
            names.add(player.getSurnameAndName(true, getActivity()));
        }
        m_spinnerPlayerOut.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        m_spinnerPlayerIn.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        // A substitution needs two different players, so with zero or one player the button stays
        // disabled.
        m_btnAddSubstitution.setEnabled(m_canEditMatch && m_players.size() > 1);
        showSubstitutions();
    }

    private void addSubstitution() {
        PlayerBean playerOut = m_players.get(m_spinnerPlayerOut.getSelectedItemPosition());
        PlayerBean playerIn = m_players.get(m_spinnerPlayerIn.getSelectedItemPosition());
        // With both spinners on the same player the pair is refused and nothing is added.
        if (playerOut.equals(playerIn)) {
            showMessageDialog(getString(R.string.msg_same_player_substitution));
            return;
        }
        SubstitutionBean substitution = new SubstitutionBean();
        substitution.setMatch(m_match);
        substitution.setPlayerIn(playerIn);
        substitution.setPlayerOut(playerOut);
        m_substitutions.add(substitution);
        showSubstitutions();
    }

    private void showSubstitutions() {
        // The whole adapter is rebuilt from m_substitutions after every change.
        m_substitutionsAdapter.clear();
        for (SubstitutionBean substitution : m_substitutions) {
            m_substitutionsAdapter.add(getSubstitutionString(substitution));
        }
    }

    // "In (Out)", as the match detail shows it
    private String getSubstitutionString(SubstitutionBean substitution) {
        // A missing incoming player shows the unknown-player label. A missing outgoing player
        // drops the bracket, so in A and out B gives "A (B)" and in A alone gives "A".
        String playerIn = substitution.getPlayerIn() != null
                ? substitution.getPlayerIn().getSurnameAndName(true, getActivity())
                : getString(R.string.label_unknown_player);
        if (substitution.getPlayerOut() == null) {
            return playerIn;
        }
        return playerIn + " (" + substitution.getPlayerOut().getSurnameAndName(true, getActivity()) + ")";
    }

    private void showError() {
        cancelProgressDialog();
        showMessageDialog(getString(R.string.msg_error_getting_info_from_cloud));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_substitutions, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_substitutions) {
            storeSubstitutions();
        }
        // Returns true for any item, so the base class never handles menu selections here.
        return true;
    }

    // replaces the stored substitutions of the match with the ones of the list, then closes the screen
    private void storeSubstitutions() {
        // Reset first so that text from an earlier save does not carry over.
        strSubstituteData = "";
        for (SubstitutionBean substitution : m_substitutions) {
            // stored again as new objects, the old ones being deleted first
            substitution.setParseId(null);
            // Entries are joined with ", ", for example "A (B), C (D)".
            if (!strSubstituteData.equals("")) {
                strSubstituteData = strSubstituteData + ", ";
            }
            strSubstituteData = strSubstituteData + getSubstitutionString(substitution);
        }

        Intent result = new Intent();
        result.putExtra("beandata", m_match);
        // Result code 2 with the match is set before the network work, so the activity returns it
        // when it closes.
        getActivity().setResult(2, result);

        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        ParseObjectManager.getInstance().deleteAllObjectsForMatch(m_match.getParseId(), "deleteSubstitutionsForMatch",
                new NetworkListener() {
            @Override
            public void operationCompleted(Object obj, Throwable t) {
                // On failure only the message is shown and the screen stays open with the edited
                // list.
                cancelProgressDialog();
                if (t != null) {
                    showMessageDialog(t.getMessage());
                    return;
                }
                // the match detail hears of the new substitutions once they are stored
                ParseObjectManager.getInstance().storeBunchesOfBeansInBackground(m_substitutions,
                        BaseBean.getListOfParseObjects(getActivity(), m_substitutions), 1, null,
                        new SubstitutionsStoredEvent(m_substitutions));
                // Closes right after the store is started, not when it completes.
                getActivity().finish();
            }
        });
    }

    @Override
    public void button1Pressed(int dialogId) {
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "substitutionsEditView";
    }
}
