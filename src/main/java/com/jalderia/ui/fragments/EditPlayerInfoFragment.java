/*
 * Fills the player form from the PlayerBean handed to newInstance, and populatePlayerObject writes
 * the edited values back into that same object. playerToBeSaved and addErrorInLastNameField let
 * the caller check the last name before writing. The Save item does nothing here itself; the base
 * class passes its click on to m_callback. Role and birth date are kept apart from the text
 * fields: m_role holds the chosen role index, and the birth-date checkbox decides whether the date
 * is stored.
 */
package com.jalderia.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.jalderia.R;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.beans.PlayerBean;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.views.ButtonDate;
import com.jalderia.util.CheckboxWithViewGroupHelper;
import com.jalderia.util.RoleUtilKt;
import com.jalderia.util.StringUtil;

/**
 * The form of a player's personal data: name, last name (mandatory), shirt number, role, phone, e-mail,
 * licence number and the birth date, optional. It shows the values of the player it gets: empty for a new one.
 */
public class EditPlayerInfoFragment extends BaseTwoButtonActionsFormFragment {

    /**
     * The player that is shown and written back. newInstance must set it before the view is made,
     * because onCreateView reads it.
     */
    protected PlayerBean m_player;
    protected String m_isFromStart;

    private EditText m_nameEditText;
    private EditText m_lastNameEditText;
    private EditText m_shirtNumberEditText;
    private EditText m_phoneEditText;
    private EditText m_emailEditText;
    private EditText m_licenceNumberEditText;
    private Button m_roleButton;
    private ButtonDate m_birthDateButton;
    private CheckboxWithViewGroupHelper m_birthDateField;

    private CommonClass m_cc;
    private String[] m_roles;
    /**
     * Index of the chosen role in m_roles. It starts as the player's role and changes only through
     * the role dialog.
     */
    private int m_role;

    public EditPlayerInfoFragment() {
        super(R.layout.fragment_edit_player_info);
    }

    public static EditPlayerInfoFragment newInstance(OnMenuItemListener callback, PlayerBean player, String isFromStart) {
        EditPlayerInfoFragment fragment = new EditPlayerInfoFragment();
        fragment.m_callback = callback;
        fragment.m_player = player;
        fragment.m_isFromStart = isFromStart;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        m_cc = new CommonClass(getActivity());
        m_cc.setTitleBar(getActivity(), View.GONE);

        m_nameEditText = m_root.findViewById(R.id.editTextPlayerName);
        m_lastNameEditText = m_root.findViewById(R.id.editTextPlayerLastName);
        m_shirtNumberEditText = m_root.findViewById(R.id.editTextShirtNumber);
        m_phoneEditText = m_root.findViewById(R.id.editTextMainPhone);
        m_emailEditText = m_root.findViewById(R.id.editTextMainEmail);
        m_licenceNumberEditText = m_root.findViewById(R.id.editTextLicenceNumber);
        m_roleButton = m_root.findViewById(R.id.btnSpinnerRole);
        m_birthDateButton = m_root.findViewById(R.id.buttonBirthDate);
        m_birthDateField = new CheckboxWithViewGroupHelper(m_root.findViewById(R.id.checkBoxBirthDate),
                m_root.findViewById(R.id.layoutBirthDate));

        m_nameEditText.setTypeface(m_cc.hnl_font);
        m_lastNameEditText.setTypeface(m_cc.hnl_font);
        m_shirtNumberEditText.setTypeface(m_cc.hnl_font);
        m_phoneEditText.setTypeface(m_cc.hnl_font);
        m_emailEditText.setTypeface(m_cc.hnl_font);
        m_licenceNumberEditText.setTypeface(m_cc.hnl_font);
        m_roleButton.setTypeface(m_cc.hnl_font);

        // the values of the player (none for a new one)
        m_nameEditText.setText(m_player.getName());
        m_lastNameEditText.setText(m_player.getLastName());
        // A shirt number of 0 or less stands for none and leaves the field empty;
        // populatePlayerObject writes 0 back for an empty field.
        if (m_player.getShirtNumber() > 0) {
            m_shirtNumberEditText.setText(String.valueOf(m_player.getShirtNumber()));
        }
        m_phoneEditText.setText(m_player.getPhone());
        m_emailEditText.setText(m_player.getEmail());
        m_licenceNumberEditText.setText(m_player.getLicenceNumber());

        // The role names come from the settings and the resources, and m_role indexes into them.
        m_roles = RoleUtilKt.getRoles(SettingsManager.getInstance(getActivity()), getResources());
        m_role = m_player.getRole();
        // A role outside the list, such as -1, shows the generic role label instead. m_role keeps
        // that value and is written back unchanged unless a role is picked.
        m_roleButton.setText(m_role >= 0 && m_role < m_roles.length ? m_roles[m_role] : getString(R.string.label_player_role));
        m_roleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRoleOptions();
            }
        });

        m_birthDateButton.setFragment(this);
        // A birth date of 0 or less means none: the checkbox is not ticked here, and the button
        // keeps its own default.
        if (m_player.getBirthDateLong() > 0) {
            m_birthDateButton.setTimestamp(m_player.getBirthDateLong());
            m_birthDateField.setChecked(true);
        }

        // This setting is made on the host activity's window, so it lasts beyond this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return m_root;
    }

    private void showRoleOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // which is the position of the tapped row and is used directly as the index into m_roles,
        // so the adapter's rows follow the order of m_roles.
        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), m_roles, false), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_role = which;
                m_roleButton.setText(m_roles[which]);
            }
        });
        builder.setCustomTitle(m_cc.setCustomTitle(getString(R.string.label_player_role)));
        builder.create().show();
    }

    /** A player needs at least his last name. */
    public boolean playerToBeSaved() {
        // Whitespace alone does not count, because the text is trimmed before the emptiness check.
        return StringUtil.isNotEmpty(m_lastNameEditText.getText().toString().trim());
    }

    public void addErrorInLastNameField() {
        m_lastNameEditText.setError(getString(R.string.msg_player_lastname_is_mandatory));
    }

    public void populatePlayerObject() {
        String shirtNumber = m_shirtNumberEditText.getText().toString();
        m_player.setName(m_nameEditText.getText().toString().trim());
        m_player.setLastName(m_lastNameEditText.getText().toString().trim());
        // An empty shirt number becomes 0, the value onCreateView treats as none.
        m_player.setShirtNumber(StringUtil.isNotEmpty(shirtNumber) ? Integer.parseInt(shirtNumber) : 0);
        m_player.setRole(m_role);
        m_player.setPhone(m_phoneEditText.getText().toString().trim());
        m_player.setEmail(m_emailEditText.getText().toString().trim());
        m_player.setLicenceNumber(m_licenceNumberEditText.getText().toString().trim());
        // An unticked checkbox stores 0, which onCreateView reads as no birth date, whatever the
        // date button holds.
        m_player.setBirthDate(m_birthDateField.isChecked() ? m_birthDateButton.getTimestamp() : 0);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.default_form_menu, menu);
        // Both items are kept so that the base class can match clicks by id and customise the
        // items in onPrepareOptionsMenu.
        m_menuItem1 = menu.findItem(R.id.menu_item1);
        m_menuItem2 = menu.findItem(R.id.menu_item2);
        m_menuItem1.setEnabled(true);
        // Only the first item is used, as Save. The second is hidden, so its empty handlers are
        // never reached from the menu.
        m_menuItem2.setVisible(false);
    }

    @Override
    protected void customizeMenuItem1(View view) {
        // Called from the base class's onPrepareOptionsMenu, so the title is set each time the
        // menu is prepared.
        m_menuItem1.setTitle(getString(R.string.save));
    }

    @Override
    protected void clickOnMenuItem1() {
    }

    @Override
    protected void customizeMenuItem2(View view) {
    }

    @Override
    protected void clickOnMenuItem2() {
    }

    @Override
    public void button1Pressed(int dialogId) {
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        return null;
    }
}
