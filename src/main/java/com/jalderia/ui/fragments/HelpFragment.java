/*
 * Builds a static help screen. onCreateView inflates the help layout, looks up a title view and a
 * details view for each of five topics, and gives all ten the font held by a CommonClass helper.
 * The three button callbacks do nothing, and the analytics hook reports the screen under a fixed
 * event name.
 */
package com.jalderia.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.ui.phone.CommonClass;

@SuppressLint("InflateParams")
public class HelpFragment extends BaseFragment{	
	CommonClass cc;

	private View					m_root;

	TextView txtRosterTitle;
	TextView txtRosterDetails;

	TextView txtMatchTitle;
	TextView txtMatchDetails;

	TextView txtTrainigTitle;
	TextView txtTrainingDetails;

	TextView txtMessageTitle;
	TextView txtMessageDetails;

	TextView txtFbTitle;
	TextView txtFbDetails;
	

	@Override
	public View onCreateView(LayoutInflater Inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(Inflater, container, savedInstanceState);

		getActivity().setTitle(R.string.label_help);

		// The layout is inflated with no parent, so the root's own layout parameters are not
		// applied; this view is what the method returns as the fragment's root.
		m_root = Inflater.inflate(R.layout.fragment_help, null);
		cc = new CommonClass(getActivity());
		cc.setTitleBar(getActivity(), View.INVISIBLE);

		txtRosterTitle = m_root.findViewById(R.id.titleRoster);
		txtRosterDetails = m_root.findViewById(R.id.textRoster);

		txtMatchTitle = m_root.findViewById(R.id.titleMatches);
		txtMatchDetails = m_root.findViewById(R.id.textMatches);

		txtTrainigTitle = m_root.findViewById(R.id.titleTraining);
		txtTrainingDetails = m_root.findViewById(R.id.textTraining);

		txtMessageTitle = m_root.findViewById(R.id.titleMessage);
		txtMessageDetails = m_root.findViewById(R.id.textMessage);
		
		txtFbTitle = m_root.findViewById(R.id.titleFacebook);
		txtFbDetails = m_root.findViewById(R.id.textFacebook);

		// Every title and every details view gets the same typeface, so a new topic needs its two
		// lookups above and its two lines here.
		txtRosterTitle.setTypeface(cc.hnl_font);
		txtRosterDetails.setTypeface(cc.hnl_font);
		txtMatchTitle.setTypeface(cc.hnl_font);
		txtMatchDetails.setTypeface(cc.hnl_font);
		txtTrainigTitle.setTypeface(cc.hnl_font);
		txtTrainingDetails.setTypeface(cc.hnl_font);
		txtMessageTitle.setTypeface(cc.hnl_font);
		txtMessageDetails.setTypeface(cc.hnl_font);
		txtFbTitle.setTypeface(cc.hnl_font);
		txtFbDetails.setTypeface(cc.hnl_font);


		// Asks the window to keep the soft keyboard hidden while this screen is shown.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return m_root;
	}

	@Override
	public void button1Pressed(int index) {
		
	}

	@Override
	public void button2Pressed(int index) {
		
	}

	@Override
	public void button3Pressed(int index) {
		
	}

	
	
	@Override
	protected String getAnalyticsEventForViewFragment() {
		return "helpPageView";
	}

}
