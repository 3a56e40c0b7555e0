/*
 * Shows one staff member, taken from the launching intent under "beandata", and lets permitted
 * users change the photo, edit, delete or manage the invitation. onCreateView injects
 * dependencies, binds views, builds a StaffDetailViewModel and registers on the event bus. From
 * then on the view model drives the invite button and dialogs through StaffDetailViewUpdateEvent,
 * and SMS sending through SendSMSEvent. Edits and photo saves report back with result code 2, and
 * deletion with result code 3, each carrying the current bean. Dialog answers are routed by dialog
 * id: revoke-invite answers go to the view model, and any other positive answer deletes the staff.
 */
package com.jalderia.ui.staffdetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.beans.ConfigBean;
import com.jalderia.beans.StaffBean;
import com.jalderia.beans.StaffRole;
import com.jalderia.beans.UserBean;
import com.jalderia.config.roles.Role;
import com.jalderia.events.StaffChangedEvent;
import com.jalderia.listener.NetworkListener;
import com.jalderia.listener.PhotoEventsListener;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.helpers.message.Message;
import com.jalderia.ui.helpers.message.MessageRecipient;
import com.jalderia.ui.helpers.message.SMSHelper;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.EditStaffInfoActivity;
import com.jalderia.ui.views.PlayerPlaceholderView;
import com.parse.ParseException;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * onCreateView inflates the layout with a null parent, which is what the InflateParams lint check
 * flags.
 */
@SuppressLint("InflateParams")
public class StaffDetailFragment extends BaseFragment 
                     implements NetworkListener, PhotoEventsListener {

	/**
	 * Dialog id given to the revoke-invite yes/no dialog; button1Pressed and button3Pressed
	 * compare against it to send the answer to the view model.
	 */
	private static final int ALERT_REVOKE_INVITE = 1;

	/**
	 * Starts as the bean from the intent extras and is replaced when a StaffChangedEvent with
	 * action 1 arrives; every result intent carries its current value.
	 */
	private StaffBean m_staffBean;

	@BindView(R.id.staffNameTextView)
	TextView m_textViewStaffName;
	@BindView(R.id.roleTextView)
	TextView m_textViewStaffRole;
	@BindView(R.id.phoneTextView)
	TextView m_textViewStaffPhone;
	@BindView(R.id.emailTextView)
	TextView m_textViewStaffEmail;
	@BindView(R.id.licenceNumberTextView)
	TextView m_textViewLicenceNumber;
	@BindView(R.id.imgStaffDetailsPic)
	PlayerPlaceholderView m_imgStaffPic;
	
	// Titles
	@BindView(R.id.phoneTextTitle)
	TextView m_textViewStaffPhoneTitle;
	@BindView(R.id.emailTextTitle)
	TextView m_textViewStaffEmailTitle;
	@BindView(R.id.licenceNumberTextTitle)
	TextView m_textViewLicenceNumberTitle;
	@BindView(R.id.editIcon)
	ImageView m_editIcon;
	@BindView(R.id.inviteButton)
	Button m_staffInviteButton;

	protected ScrollView m_root;
	private Resources m_res;
	/**
	 * Created in onCreateView around m_staffBean and kept in step with it through setStaff when
	 * the staff is edited.
	 */
	private StaffDetailViewModel m_staffDetailViewModel;

	/**
	 * role and cc are package-private so the injector can assign them; they are null until the
	 * inject call at the start of onCreateView.
	 */
	@Inject
	Role role;

	@Inject
	CommonClass cc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Injection must run before cc and role are used below for the title bar, the fonts and
		// the edit permission.
		super.onCreateView(inflater, container, savedInstanceState);
		((JaldeRia) getActivity().getApplication()).getAppComponent().inject(this);

		m_root = (ScrollView) inflater.inflate(
				R.layout.fragment_staff_detail, null, false);
		// Binding must happen before any bound field is touched; it also wires the invite button
		// click to inviteStaff.
		ButterKnife.bind(this, m_root);

		getActivity().setTitle(R.string.title_staff_detail);
		cc.setTitleBar(getActivity(), View.GONE);

		// This one permission decides whether the photo can be edited and whether the edit icon
		// and the invite button are shown at all.
		boolean enabled = role.canEditStaff();

		Bundle extras;

		extras = getActivity().getIntent().getExtras();
		m_res = getActivity().getResources();
		
		// The launching intent must carry a StaffBean under "beandata"; the same key is used in
		// every result intent.
		m_staffBean = (StaffBean) extras.get("beandata");
		
		m_staffDetailViewModel = new StaffDetailViewModel(m_staffBean, getActivity());

		getActivity()
				.setTitle(m_res.getString(R.string.app_name));

		m_textViewStaffName.setTypeface(cc.hnl_font);
		m_textViewStaffRole.setTypeface(cc.hnl_font);
		m_textViewStaffPhone.setTypeface(cc.hnl_font);
		m_textViewStaffEmail.setTypeface(cc.hnl_font);
		m_textViewLicenceNumber.setTypeface(cc.hnl_font);

		m_textViewStaffPhoneTitle.setTypeface(cc.hnl_font, Typeface.BOLD);
		m_textViewStaffEmailTitle.setTypeface(cc.hnl_font, Typeface.BOLD);
		m_textViewLicenceNumberTitle.setTypeface(cc.hnl_font, Typeface.BOLD);

		m_imgStaffPic.setStaffBean(m_staffBean);
		m_imgStaffPic.setPhotoListener(this);
		m_imgStaffPic.setEditActive(enabled);

		m_editIcon.setEnabled(enabled);
		m_editIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_imgStaffPic.startChangePhotoStaff();
			}
		});

		m_editIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);

		m_staffInviteButton.setVisibility(enabled ? View.VISIBLE : View.GONE);

		updateFields();

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Registration happens before userAction(1), so any StaffDetailViewUpdateEvent or
		// SendSMSEvent posted on the bus from then on reaches this fragment.
		JaldeRiaActivity.getBus().register(this);
		getActivity().setTitle(R.string.app_name);
		
		// start the VM
		m_staffDetailViewModel.userAction(StaffDetailViewModel.ACTION_CHECK_STAFF_INVITATION_STATUS);

		return m_root;
	}
	
	/**
	 * Only forwards the click to the view model, which then reports its new state through
	 * StaffDetailViewUpdateEvent.
	 */
	@OnClick(R.id.inviteButton)
	public void inviteStaff() {
		m_staffDetailViewModel.inviteButtonClick();
	}
	
	/**
	 * Copies the name, role, phone, email and licence from m_staffBean into the views; it runs at
	 * creation and again after each edit so the screen matches the bean.
	 */
	protected void updateFields() {

		// get current Season
		SettingsManager.getInstance(getActivity()).getSeasonId();

		m_textViewStaffName.setText(m_staffBean.getSurnameAndName(false,
				getActivity()));
		
		ArrayList<StaffRole> roleList = ConfigBean.getConfigBean(getActivity()).getStaffRoles();
		StaffRole.getRoleNames(roleList);
		
		// The displayed role name is looked up in the configured staff role list using the bean's
		// role value.
		m_textViewStaffRole.setText(StaffRole.getRoleName(roleList, m_staffBean.getRole()));
		m_textViewStaffPhone.setText(m_staffBean.getPhone());
		m_textViewStaffEmail.setText(m_staffBean.getEmail());
		
		// The licence title and value are shown only for a non-empty licence number; otherwise
		// both are hidden so no empty label remains.
		if (!m_staffBean.getLicenceNumber().equals("")
				&& m_staffBean.getLicenceNumber().length() > 0) {
			m_textViewLicenceNumberTitle.setVisibility(View.VISIBLE);
			m_textViewLicenceNumber.setVisibility(View.VISIBLE);
			m_textViewLicenceNumber.setText(m_staffBean.getLicenceNumber());
		} else {
			m_textViewLicenceNumberTitle.setVisibility(View.GONE);
			m_textViewLicenceNumber.setVisibility(View.GONE);
		}
	}

	/**
	 * Positive button of any dialog: for ALERT_REVOKE_INVITE it confirms the revoke in the view
	 * model, and every other dialog id is treated as confirming deletion.
	 */
	@Override
	public void button1Pressed(int dialogId) {
		
		switch (dialogId) {
			case ALERT_REVOKE_INVITE:
				m_staffDetailViewModel.clickedYesToRevoveInvite();
				break;

			default:
				deleteStaff();
				break;
		}
	}

	/**
	 * Deletes the staff's Parse object off the UI thread while a progress dialog is shown. On
	 * failure it shows an error and keeps the screen open; on success it returns to the caller
	 * through onStaffDeleted.
	 */
	private void deleteStaff() {
		new AsyncTask<Void, Void, String[]>() {

			// Set on the background thread and read in onPostExecute, which AsyncTask runs after
			// doInBackground has returned.
			boolean error = false;

			@Override
			protected void onPreExecute() {
				showProgressDialog(getString(R.string.dialog_waiting_sending_data));
			}

			@Override
			protected String[] doInBackground(Void... params) {

				try {
					m_staffBean.getParseObject(getActivity()).delete();
				} catch (ParseException e) {
					error = true;
					e.printStackTrace();
				}
				// The result array is unused; only the error flag carries the outcome.
				return null;
			}

			@Override
			protected void onPostExecute(String[] result) {

				super.onPostExecute(result);
				cancelProgressDialog();

				if (error) {
					showMessageDialog(getString(R.string.msg_backup_error));
				} else {
					onStaffDeleted();
				}
			}

		}.execute();

	}

	/**
	 * The edit and delete entries are removed unless the current user's role config allows editing
	 * staff.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.staff_detail, menu);
		super.onCreateOptionsMenu(menu, inflater);

		UserBean user = UserBean.getUserFromCurrentUser();
		boolean canEditStaff = user.getRoleConfig().canEditStaff();
		if (!canEditStaff) {
			menu.removeItem(R.id.menu_edit_staff);
			menu.removeItem(R.id.menu_delete_staff);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.menu_edit_staff:
				// Opens the editor, passing the bean under the same "beandata" key this screen
				// reads.
				Intent intent = new Intent(getActivity(), EditStaffInfoActivity.class);
				intent.putExtra("beandata", m_staffBean);
				startActivity(intent);

				break;

			case R.id.menu_delete_staff:
				showDeleteConfirmation();
				break;

		}
		return true;
	}

	@Override
	public void button2Pressed(int dialogId) {
		
	}

	/**
	 * For the revoke-invite dialog this declines the revoke in the view model; other dialog ids
	 * are ignored.
	 */
	@Override
	public void button3Pressed(int dialogId) {
		
		switch (dialogId) {
			case ALERT_REVOKE_INVITE:
				m_staffDetailViewModel.clickedNoToRevoveInvite();
				break;

			default:
				break;
		}
		// hanler for No
	}

	/**
	 * Undoes the bus registration made in onCreateView so that events stop reaching a destroyed
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		JaldeRiaActivity.getBus().unregister(this);
	}

	/**
	 * Action 0 closes the screen as a deletion. Action 1 swaps in the updated staff, syncs the
	 * view model, refreshes the fields and sets result 2 so the caller gets the new bean. Other
	 * actions are ignored.
	 */
	@Subscribe
	public void staffChanged(StaffChangedEvent event) {

		switch (event.getAction()) {
			case StaffChangedEvent.DELETED:
				onStaffDeleted();
				break;

			case StaffChangedEvent.MODIFIED:
				m_staffBean = event.getStaff();
				m_staffDetailViewModel.setStaff(m_staffBean);
				updateFields();
				Intent in = new Intent();
				in.putExtra("beandata", m_staffBean);
				getActivity().setResult(2, in);
				break;
		}
	}

	/**
	 * Builds a one-recipient message from the event's recipient and text and hands it to SMSHelper
	 * along with this activity.
	 */
	@Subscribe
	public void startSendSMS(StaffDetailViewModel.SendSMSEvent event) {
		ArrayList<MessageRecipient> recipients = new ArrayList<MessageRecipient>();
		
		// add the recipients
		MessageRecipient recipient = new MessageRecipient(null,
				event.recipient);
		
		recipients.add(recipient);

		Message msg = new Message(recipients, event.text);
		
		// send the message
		SMSHelper helper = new SMSHelper();
		helper.sendAMessage(getActivity(), msg);
	}
	
	/**
	 * Bus entry point for view-model state changes; all rendering happens in updateView.
	 */
	@Subscribe
	public void updateView(StaffDetailViewModel.StaffDetailViewUpdateEvent event) {
		updateView();
	}
	
	/**
	 * Redraws the invite button and the dialogs only from view-model getters, so each event shows
	 * the view model's current state. A null loading message closes any progress dialog. The info
	 * and error messages are each shown when non-null, so both can appear. A non-null yes/no
	 * message opens a dialog with ALERT_REVOKE_INVITE, so its answers return to the view model.
	 */
	private void updateView() {
		// invite button
		m_staffInviteButton.setText(m_staffDetailViewModel.getInvteButtonText());
		m_staffInviteButton.setBackgroundColor(m_staffDetailViewModel.getInviteButtonColor());
		m_staffInviteButton.setEnabled(m_staffDetailViewModel.isInviteButtonEnabled());
		
		// dialog messages
		if (m_staffDetailViewModel.getLoadingMessage() != null) {
			showProgressDialog(m_staffDetailViewModel.getLoadingMessage());
		} else {
			cancelProgressDialog();
		}
		
		if (m_staffDetailViewModel.getShowDialogMessage() != null) {
			showMessageDialog(m_staffDetailViewModel.getShowDialogMessage());
		}
		
		if (m_staffDetailViewModel.getShowErrorMessage() != null) {
			showMessageDialog(m_staffDetailViewModel.getShowErrorMessage());
		}

		if (m_staffDetailViewModel.getYesNoDialogMessage() != null) {
			showTwoButtonMessage(ALERT_REVOKE_INVITE,
					null,
					m_staffDetailViewModel.getYesNoDialogMessage(),
					R.string.label_yes,
					R.string.label_no);
		}
	}

	/**
	 * Sets result 3 with the current bean and finishes the activity; it is used both after a local
	 * delete and when a StaffChangedEvent with action 0 arrives.
	 */
	private void onStaffDeleted() {

		Intent in = new Intent();
		in.putExtra("beandata", m_staffBean);
		getActivity().setResult(3, in);
		getActivity().finish(); // tornare alla
								// lista
	}

	/**
	 * Callback for the save started in photoChanged. On success it sets result 2 and resets the
	 * photo status to 0, so photoChanged will not save again until the status changes. On failure
	 * it shows the error and reports it to analytics.
	 */
	@Override
	public void operationCompleted(Object anObject, Throwable t) {
		cancelProgressDialog();

		if (t == null) {
			Intent in = new Intent();
			in.putExtra("beandata", m_staffBean);
			getActivity().setResult(2, in);

			m_staffBean.setPhotoStatus(0);

		} else {
			showMessageDialog(t.getMessage());
			AnalyticsUtil.onError("Errpr Saving staff photo",
					t.getMessage(),
					t);
		}
	}

	/**
	 * Saves only when the photo status is non-zero. The progress dialog is shown only while the
	 * fragment is attached, and the save needs an activity, so a detached fragment skips it.
	 */
	@Override
	public void photoChanged() {
		if (m_staffBean.getPhotoStatus() != 0) {
			if (isAdded() && getActivity() != null) {
				showProgressDialog(getString(R.string.dialog_please_wait_writing_data));
			}
			if (getActivity() != null) {
				m_staffBean.save(getActivity(), this);
			}
		}

	}
	
	/**
	 * Name reported to analytics for this screen.
	 */
	@Override
	protected String getAnalyticsEventForViewFragment() {
		return "staffDetailView";
	}

}
