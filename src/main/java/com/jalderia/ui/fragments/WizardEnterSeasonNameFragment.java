/*
 * Shows the wizard step where the user enters a season name and saves it with the menu's save
 * item. A non-empty name is sent through ParseObjectManager together with the stored team id. On
 * success the returned season id and the name are stored, and the host activity is finished with
 * the result code it reports as expected. Parse errors and conversion errors are shown in a
 * dialog. Touching any view other than a text field hides the keyboard.
 */
package com.jalderia.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.SeasonBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.WizardEnterSeasonNameActivity;
import com.jalderia.util.Log;
import com.jalderia.util.StringUtil;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

@SuppressLint("InflateParams")
public class WizardEnterSeasonNameFragment extends BaseFragment implements
View.OnClickListener{


	protected TextView txtSeasonTitle,txtSeasonDetails;
	protected EditText m_season_name;
	
	CommonClass cc;
	protected RelativeLayout mainLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called and the save item never appears.
		setHasOptionsMenu(true);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView =inflater.inflate(R.layout.fragment_wizard_enter_season, null,false);
		cc =new CommonClass(getActivity());
		cc.setTitleBar(getActivity(), View.GONE);
		mainLayout=rootView.findViewById(R.id.relMainLayout);
		// Called right after mainLayout is found, because setupUI sets the background on that
		// field before walking the view tree.
		setupUI(mainLayout);
		m_season_name = rootView.findViewById(R.id.etSeasonName);
		txtSeasonTitle=rootView.findViewById(R.id.txtSeasonTitle);
		txtSeasonDetails=rootView.findViewById(R.id.txtSeasonDetails);
		m_season_name.setTypeface(cc.hnl_font);
		txtSeasonTitle.setTypeface(cc.hnl_font);
		txtSeasonDetails.setTypeface(cc.hnl_font);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return rootView;
	}	
	
	@SuppressWarnings("deprecation")
	public void setupUI(View view) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mainLayout.setBackground(CommonClass.getBackgroundImage(getActivity()));
		} else {
			mainLayout.setBackgroundResource(R.drawable.main_bg);
		}

	    //Set up touch listener for non-text box views to hide keyboard.
	    if(!(view instanceof EditText)) {
	        view.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                cc.hideKeyboard(getActivity());
	                // Returning false leaves the touch unconsumed, so the view still gets its
	                // normal clicks and scrolling.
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Reuses the configure_team menu; only its menu_save item is handled below.
		inflater.inflate(R.menu.configure_team, menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_save:
            	storeSeasonAndDone();
            	return true;
        }
        // Other items return false, so they fall through to the default handling.
        return false;
    }


	@Override
    public void button1Pressed(int dialogId) {
       //nop
    }


    @Override
    public void button2Pressed(int dialogId) {
        //nop
    }

    @Override
    public void button3Pressed(int dialogId) {
        //nop
    }


    protected void storeSeasonAndDone() {
		// Read once before the async call and kept final so the callback stores exactly the name
		// that was sent.
		final String seasonName = m_season_name.getText().toString();
		
		//se il nome della stagione è vuoto non posso effettuare il salvataggio
		if(!StringUtil.isNotEmpty(seasonName)) {
            // The error is shown on the field itself, and no request is made.
            m_season_name.setError(getString(R.string.err_season_name_needed));
            return;
		}
        // Show a dialog notifying the user we are sending data
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        
        ParseObjectManager.getInstance().saveSeason(getActivity(), seasonName,
        		SettingsManager.getInstance(getActivity()).getTeamParseId(), new FunctionCallback<ParseObject>() {
        	
			@Override
			public void done(ParseObject response, ParseException e) {
				if(e == null) {
					try {
						// Turning the response into a bean can throw ParseException; that case is
						// handled by the catch below with the generic backup error.
						SeasonBean bean = new SeasonBean().getBeanObjectFrom(response);
			            //Aggiorno l'id della stagione con l'id restituito dall'operazione di salvataggio online
						SettingsManager.getInstance(getActivity()).setSeasonId(bean.getParseId());
						SettingsManager.getInstance(getActivity()).setSeasonName(seasonName);
						Log.d("WizardEnterSeasonNameFragment", "Season Id: " + bean.getParseId());
						Log.d("WizardEnterSeasonNameFragment", "Season name: " + seasonName);
						
			
						//annullo il progress dialog
						cancelProgressDialog();
						// The callback can run after the fragment is detached; in that case the
						// settings are still saved but nothing is finished.
						if (getActivity() != null) {
							// The cast assumes the host is WizardEnterSeasonNameActivity, which
							// chooses the result code this step returns.
							int resultCode = ((WizardEnterSeasonNameActivity)getActivity()).getExpectedResultCode();
							getActivity().setResult(resultCode);
							getActivity().finish();
						}
					} catch (ParseException e1) {
						//annullo il progress dialog
						cancelProgressDialog();
						showMessageDialog(getString(R.string.msg_backup_error));
					}
				} else {
					//annullo il progress dialog
					cancelProgressDialog();
					// The Parse error message is shown to the user as it is.
					showMessageDialog(e.getMessage());
				}
			}
		});
	}

    
    /**
     * These are the analytics event names this screen reports for save success, save error and
     * view.
     */
    @Override
	protected String getAnalyticsEventForStoring() {
		return "teamCfgWizardActionOk";
	}

	@Override
	protected String getAnalyticsEventForStoringError() {
		return "teamCfgWizardActionError";
	}


	@Override
	protected String getAnalyticsEventForViewFragment() {
		return "teamCfgWizardView";
	}


	@Override
	public void onClick(View view) {
		// nop
	}
}
