/*
 * Builds the form for adding a staff member and copies its values into a StaffBean. onCreateView
 * binds the widgets, loads the configured staff roles into a button that opens a role-picking
 * dialog, and adds keyboard-hiding touch handling to the layout. When the fragment was opened from
 * device contacts, it also prefills the fields from the first contact in the list. populateStaff
 * copies the form into the StaffBean given to newInstance, taking phone or email from the
 * multi-value spinners when they are visible, and tags the bean with the current season.
 * staffToBeSaved allows saving only with a non-empty last name, and resetInterface returns the
 * form to its blank state with the first role selected.
 */
package com.jalderia.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalderia.R;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.beans.ConfigBean;
import com.jalderia.beans.ContactBean;
import com.jalderia.beans.SeasonBean;
import com.jalderia.beans.StaffBean;
import com.jalderia.beans.StaffRole;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.CheckboxWithViewGroupHelper;
import com.jalderia.util.StringUtil;

import java.util.ArrayList;

/**
 * Fragment that represent the form to add a new staff.
 *
 */
public class AddStaffInfoFragment extends BaseTwoButtonActionsFormFragment implements
        View.OnFocusChangeListener {

    // Tag for log
    private static final String LOG_TAG = AddStaffInfoFragment.class.getName();

    // Widgets
    @BindView(R.id.editTextStaffName)
    EditText m_staffName;
    @BindView(R.id.editTextStaffLastName)
    EditText m_staffLastName;
    @BindView(R.id.editTextMainEmail)
    EditText m_emailEditText;
    @BindView(R.id.editTextMainPhone)
    EditText m_phoneEditText;
    @BindView(R.id.editTextLicenceNumber)
    EditText m_licenceNumberEditText;
    @BindView(R.id.spinnerPosition)
    Button m_positionSpinner;
    @BindView(R.id.spinnerMultiplePhones)
    Spinner m_spinnerMultiplePhones;
    @BindView(R.id.spinnerMultipleEmails)
    Spinner m_spinnerMultipleEmails;
    @BindView(R.id.relMainLayout)
    LinearLayout mainLayout;

    /**
     * Display names for the roles; the role dialog lists these and maps the clicked position
     * straight into m_staffRoles, so the two are read as index-aligned.
     */
    protected String[] strStaffRole = null;
    /**
     * Holds a role id taken from getRoleId, not a list position; populateStaff writes this id into
     * the bean.
     */
    protected int m_selectedRole;
    protected int m_selectedShirtNumber;
    /**
     * Target bean that populateStaff writes into; it comes from newInstance and must be non-null
     * before saving.
     */
    protected StaffBean m_staff;
    protected String m_isFromStart;
    protected boolean m_isFromContact;
    protected ArrayList<ContactBean> m_contacts;
    protected ArrayList<StaffRole> m_staffRoles;
    private String[] m_multipleEmails;
    /**
     * Filled only when a contact has more than one phone; populateStaff indexes it with the phone
     * spinner's selected position, and resetInterface sets it back to null.
     */
    private String[] m_multiplePhones;
    CommonClass cc;
    protected CheckboxWithViewGroupHelper m_birthDateCompositeField;
    private String m_dateLabelWhenNotConfigured;

    /**
     * Construct
     */
    public AddStaffInfoFragment() {
        // Passes the staff form layout to the two-button form base class.
        super(R.layout.fragment_edit_staff);

    }

    /**
     * New instance
     *
     * @param callback
     * @param staff
     * @param isFromStart
     * @param isFromContact
     * @param contacts
     */
    public static AddStaffInfoFragment newInstance(OnMenuItemListener callback,
                                                   StaffBean staff,
                                                   String isFromStart,
                                                   boolean isFromContact,
                                                   ArrayList<ContactBean> contacts) {
        // The arguments are stored in fields rather than a Bundle; onCreateView later reads
        // m_isFromContact and m_contacts from them.
        AddStaffInfoFragment fragment = new AddStaffInfoFragment();
        fragment.m_callback = callback;
        fragment.m_isFromStart = isFromStart;
        fragment.m_staff = staff;
        fragment.m_isFromContact = isFromContact;
        fragment.m_contacts = contacts;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call comes first because ButterKnife binds against m_root on the next line.
        super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,m_root);
        cc = new CommonClass(getActivity());
        cc.setTitleBar(getActivity(), View.GONE);
        cc.setCustomTitle(getString(R.string.label_add_staff));
        // Walks the whole view tree under mainLayout so that tapping outside a text field hides
        // the keyboard.
        setupUI(mainLayout);
        m_staffRoles=ConfigBean.getConfigBean(getActivity()).getStaffRoles();
        strStaffRole=StaffRole.getRoleNames(m_staffRoles);
        // With no configured roles, the button keeps its layout text and m_selectedRole stays at
        // the int default of 0. Otherwise the first role is preselected: if that role has id 5,
        // the form starts with role 5.
        if (strStaffRole.length>0){
            m_positionSpinner.setText(strStaffRole[0]);
            m_selectedRole=m_staffRoles.get(0).getRoleId();
        }
        m_positionSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                SettingsListOptionAdapter adaptor = new SettingsListOptionAdapter(getActivity(), strStaffRole, false);
                builder.setAdapter(adaptor, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the adapter position; the label is then looked up again by that
                        // role's id.
                        m_selectedRole = m_staffRoles.get(which).getRoleId();
                        m_positionSpinner.setText(StaffRole.getRoleName(m_staffRoles,m_staffRoles.get(which).getRoleId()));
                    }
                });

                // The value returned by cc.setCustomTitle is used as the dialog header.
                builder.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.label_player_role)));
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Apply the custom font to the form fields
        m_staffLastName.setTypeface(cc.hnl_font);
        m_staffName.setTypeface(cc.hnl_font);
        m_emailEditText.setTypeface(cc.hnl_font);
        m_phoneEditText.setTypeface(cc.hnl_font);
        m_licenceNumberEditText.setTypeface(cc.hnl_font);

        // Set focus change listener
        m_staffName.setOnFocusChangeListener(this);
        m_staffLastName.setOnFocusChangeListener(this);
        m_emailEditText.setOnFocusChangeListener(this);
        m_phoneEditText.setOnFocusChangeListener(this);
        m_licenceNumberEditText.setOnFocusChangeListener(this);

        // Keeps the soft keyboard from opening by itself when the form first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Only the contact at index 0 is used for prefilling.
        if (m_isFromContact)
            populateFormWithDataFromContact(0, m_isFromContact, m_contacts);

        // Label used when no birth date has been configured
        m_dateLabelWhenNotConfigured=getString(R.string.birth_date_label_optional);
        return m_root;
    }
    /**
     * Every view that is not an EditText, ViewGroups included, gets the keyboard-hiding listener,
     * and ViewGroups also recurse into each child.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    cc.hideKeyboard(getActivity());
                    // Returning false leaves the touch unconsumed, so the view still handles it
                    // normally after the keyboard is hidden.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Populate staff form with the data of the contact (comes from the device).
     *
     * @param i
     * @param isFromContact
     * @param contacts
     */
    public void populateFormWithDataFromContact(int i, boolean isFromContact, ArrayList<ContactBean> contacts) {

        // Get contact data from bean in list
        ContactBean contactBean = contacts.get(i);

        // The contact has already been fetched above, so contacts must hold index i even when
        // isFromContact is false; the last-name check below runs in both cases.
        if (isFromContact) {
            // Write each text in the form
            writeContactDataInTheForm(contactBean);
        }

        // At this point, last name is mandatory, so, lets check if has something.
        if (!StringUtil.isNotEmpty(m_staffLastName.getText().toString()))
            addErrorInLastNameField();

    }

    /**
     * Shows the mandatory-last-name message as an inline error on the last-name field.
     */
    public void addErrorInLastNameField() {

        // Set error field via EditText
        m_staffLastName.setError(getString(R.string.msg_player_lastname_is_mandatory));

    }

    /**
     * Write contact data in the form.
     *
     * @param contactBean
     */
    public void writeContactDataInTheForm(ContactBean contactBean) {
        // Name fields are always overwritten; email and phone are only set when the contact has
        // values for them.
        m_staffName.setText(contactBean.getFirstName());
        m_staffLastName.setText(contactBean.getLastName());
        if (contactBean.getEmails() != null) {
            // Only a single email is copied; with several emails, the email field is left
            // unchanged and its spinner stays hidden.
            if (contactBean.getEmails().size() == 1) {
                m_emailEditText.setText(contactBean.getEmails().get(0));
            }
        }
        if (contactBean.getPhones() != null) {
            if (contactBean.getPhones().size() == 1) {
                m_phoneEditText.setText(contactBean.getPhones().get(0));
            } else if (contactBean.getPhones().size() > 1) {
                m_spinnerMultiplePhones.setVisibility(View.VISIBLE);
                m_phoneEditText.setVisibility(View.GONE);
                // The phone list is copied into an array because the adapter takes an array.
                m_multiplePhones = new String[contactBean.getPhones().size()];
                int q = 0;
                for (String phoneNumber : contactBean.getPhones()) {
                    m_multiplePhones[q] = phoneNumber;
                    q++;
                }
                CustomSpinnerAdapter multiplePhonesAdaptor = new CustomSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, m_multiplePhones, "");
                multiplePhonesAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                m_spinnerMultiplePhones.setAdapter(multiplePhonesAdaptor);
            }
        }
    }

    @Override
    public void button1Pressed(int id) {
    }

    @Override
    public void button2Pressed(int id) {
    }

    @Override
    public void button3Pressed(int id) {
    }

    /**
     * Check that at least staff last name is provided.
     *
     * @return
     */
    public boolean staffToBeSaved() {
        // The last name is the only field required to save.
        return StringUtil.isNotEmpty(m_staffLastName.getText().toString());
    }

    @Override
    protected void clickOnMenuItem1() {

    }

    @Override
    protected void clickOnMenuItem2() {

    }

    /**
     * Reset interface
     */
    public void resetInterface() {

        // Clear form text fields
        m_staffName.setText("");
        // Unlike onCreateView, there is no empty check below, so at least one staff role must be
        // configured. m_menuItem1 must also be set by onCreateOptionsMenu before this runs.
        m_staffLastName.setText("");
        // Focus goes to the last name because it is the mandatory field.
        m_staffLastName.requestFocus();
        m_licenceNumberEditText.setText("");
        m_menuItem1.setEnabled(true);
        m_positionSpinner.setText(strStaffRole[0]);
        m_selectedRole=m_staffRoles.get(0).getRoleId();
        m_selectedShirtNumber = 0;

        // Restores the single-value email and phone fields and drops the multi-value spinners
        // along with their adapters.
        m_emailEditText.setText(null);
        m_phoneEditText.setText(null);
        m_phoneEditText.setVisibility(View.VISIBLE);
        m_emailEditText.setVisibility(View.VISIBLE);
        m_spinnerMultipleEmails.setVisibility(View.GONE);
        m_spinnerMultiplePhones.setVisibility(View.GONE);
        m_spinnerMultipleEmails.setAdapter(null);
        m_spinnerMultiplePhones.setAdapter(null);

        // Delete possible emails and possible phones
        m_multipleEmails=null;
        m_multiplePhones=null;
    }

    /**
     * Populate the staff bean with the data provided by the form.
     */
    public void populateStaff() {
        m_staff.setFirstName(m_staffName.getText().toString());
        m_staff.setLastName(m_staffLastName.getText().toString());
        m_staff.setRole(m_selectedRole);
        m_staff.setLicenceNumber(m_licenceNumberEditText.getText().toString());
        // The spinner value wins only while the spinner is visible and has a selection. For
        // example, phone spinner position 1 gives m_multiplePhones[1]; otherwise the typed text is
        // used.
        if(m_spinnerMultipleEmails.getVisibility()==View.VISIBLE&&m_spinnerMultipleEmails.getSelectedItemPosition()>=0)
            m_staff.setEmail(m_multipleEmails[m_spinnerMultipleEmails.getSelectedItemPosition()]);
        else
            m_staff.setEmail(m_emailEditText.getText().toString());
        // After phone and email are set, the bean is linked to the season id currently held in
        // settings.
        if(m_spinnerMultiplePhones.getVisibility()==View.VISIBLE&&m_spinnerMultiplePhones.getSelectedItemPosition()>=0)
            m_staff.setPhone(m_multiplePhones[m_spinnerMultiplePhones.getSelectedItemPosition()]);
        else
            m_staff.setPhone(m_phoneEditText.getText().toString());

        // New staff added to the current season id
        m_staff.addSeasonIfNotExistent(new SeasonBean(SettingsManager.getInstance(getActivity()).getSeasonId()));
    }

    @Override
    protected void customizeMenuItem1(View view) {

    }

    @Override
    protected void customizeMenuItem2(View view) {

    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        // Analytics event names that the base class uses for viewing, saving and save errors.
        return "staffAddView";
    }

    @Override
    protected String getAnalyticsEventForStoring() {
        return "staffAdd";
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return "staffAddError";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Keeps references to both menu items so the base class and resetInterface can use them.
        menuInflater.inflate(R.menu.default_form_menu, menu);
        m_menuItem1 = menu.findItem(R.id.menu_item1);
        m_menuItem2 = menu.findItem(R.id.menu_item2);
        m_menuItem1.setEnabled(true);
        // The item is addressed by position, so whichever item comes second in default_form_menu
        // is hidden.
        menu.getItem(1).setVisible(false);
    }
}
