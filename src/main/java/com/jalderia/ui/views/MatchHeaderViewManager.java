/*
 * Fills a match header inside a given root view with a match description and its date and time.
 * The constructor binds the header views only when llCardsLayout exists. It then builds a
 * MatchHeaderViewModel from the match and the team name in SettingsManager, and renders once.
 * Without that section the views stay null and nothing is drawn.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.matchdetail.MatchHeaderViewModel;
import com.jalderia.ui.phone.CommonClass;

public class MatchHeaderViewManager {

    private final MatchHeaderViewModel m_viewModel;
    private TextView m_txtMatchName;
    private TextView m_txtMatchTiming;
    private MatchBean m_match;
    private Context m_context;
    private LinearLayout m_llMatchDetails;

    public MatchHeaderViewManager(View rootView, Context context, MatchBean match) {
        m_context = context;
        m_match = match;

        // This first lookup only decides whether the section exists; the same id is looked up
        // again to fill the field.
        LinearLayout llMatchDetails = rootView.findViewById(R.id.llCardsLayout);
        if(llMatchDetails != null) {
            m_llMatchDetails = rootView.findViewById(R.id.llCardsLayout);
            // The section is made visible whenever it is found.
            m_llMatchDetails.setVisibility(View.VISIBLE);
            m_txtMatchName = rootView.findViewById(R.id.textTeamName);
            m_txtMatchTiming = rootView.findViewById(R.id.txtMatchDateTime);

            CommonClass cc = new CommonClass(context);
            m_txtMatchName.setTypeface(cc.hnl_font, Typeface.BOLD);
            m_txtMatchTiming.setTypeface(cc.hnl_font);
        }

        // The view model is built even when the header views are missing, so m_viewModel is always
        // set.
        m_viewModel = new MatchHeaderViewModel(m_match, SettingsManager.getInstance(m_context).getTeamName());
        updateView();
    }

    private void updateView() {
        // The header views are absent when the layout has no match details section
        if (m_txtMatchName == null || m_txtMatchTiming == null) {
            return;
        }
        m_txtMatchName.setText(m_viewModel.getMatchString());
        // The date and time text comes straight from the match, not from the view model.
        m_txtMatchTiming.setText(m_match.getDateAndTimeString());
    }
}
