/*
 * Edit form for a staff member, reusing the add-staff form from its parent and filling it from an
 * existing StaffBean. newInstance stores the callback, the staff bean and the origin string on the
 * instance. Once the parent has built the fields, onCreateView copies the bean's names, email,
 * phone, licence number and role into them. The role is shown by name and also kept in
 * m_selectedRole, so the label and the stored selection agree. The menu reuses the staff detail
 * menu with delete and edit hidden, the second menu item is hidden, and the analytics overrides
 * supply this form's event names.
 */
package com.jalderia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalderia.R;
import com.jalderia.beans.StaffBean;
import com.jalderia.beans.StaffRole;

public class EditStaffInfoFragment extends AddStaffInfoFragment {

    @SuppressWarnings("unused")
    private static final String LOG_TAG = EditStaffInfoFragment.class.getName();

	public static EditStaffInfoFragment newInstance(OnMenuItemListener callback, StaffBean staff, String originActivity) {
		EditStaffInfoFragment f = new EditStaffInfoFragment();
        f.m_callback = callback;
        f.m_staff=staff;
        f.m_isFromStart = originActivity;
        
        return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		super.onCreateView(inflater, container, savedInstanceState);
        
		getActivity().getIntent().getExtras();
		
		m_staffName.setText(m_staff.getFirstName());
        m_staffLastName.setText(m_staff.getLastName());
        m_emailEditText.setText(m_staff.getEmail());
        m_phoneEditText.setText(m_staff.getPhone());
        m_licenceNumberEditText.setText(m_staff.getLicenceNumber());
        // Prefixing an empty string turns whatever getRoleName returns into text for the button.
        m_positionSpinner.setText(""+StaffRole.getRoleName(m_staffRoles,m_staff.getRole()));
        // Sets the parent's role selection to the staff member's role, so it holds the right value
        // even if the user never opens the position picker.
        m_selectedRole=m_staff.getRole();

		// Without this call the framework does not call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);
        // Stops the soft keyboard from opening by itself when the form appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		return m_root;
    }

	
    // /////////////////////////////////////////////////////////////
    // Menu
    // /////////////////////////////////////////////////////////////
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		
		inflater.inflate(R.menu.staff_detail, menu);
		menu.findItem(R.id.menu_delete_staff).setVisible(false);
		menu.findItem(R.id.menu_edit_staff).setVisible(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void customizeMenuItem2(View v)
	{
		// Hides the parent's second menu item, whatever view is passed in.
		m_menuItem2.setVisible(false);
	}
	
	  // /////////////////////////////////////////////////////////////
	  // Validation and error management
	  // /////////////////////////////////////////////////////////////
	  @Override
	  public void addErrorInLastNameField() {
	    super.addErrorInLastNameField();
	  }

	// /////////////////////////////////////////////////////////////
	// MANAGE ANALYTICS
	// /////////////////////////////////////////////////////////////

	@Override
	protected String getAnalyticsEventForViewFragment() {
		// These names replace the add form's analytics event names, so views and stores of this
		// form are reported separately.
		return "staffEditFormView";
	}

	@Override
	protected String getAnalyticsEventForStoring() {
		return "staffEdit";
	}

	@Override
	protected String getAnalyticsEventForStoringError() {
		return "staffEditError";
	}

}
