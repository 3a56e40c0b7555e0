/*
 * Runs the minutes-played section of a match detail screen: binds its views, loads data through
 * MinutesPlayedBeanList, and listens on the app bus. getData shows the spinner and starts loading.
 * serverCommunicationCompleted hides the spinner and shows either the list's summary or an error
 * text, and minutesPlayedChanged shows a summary taken from an event. Tapping the section or the
 * button opens MinutesPlayedActivity for a result through the fragment. The constructor registers
 * on the bus, so destroy is needed to unregister.
 */
package com.jalderia.ui.views;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.UserBean;
import com.jalderia.beans.lists.MinutesPlayedBeanList;
import com.jalderia.beans.lists.PlayerWithMinutesPlayedBeanList;
import com.jalderia.beans.lists.interfaces.OperationCompletedListener;
import com.jalderia.events.MinutesPlayedEvent;
import com.jalderia.events.ServerCommunicationCompleted;
import com.jalderia.ui.matchdetail.MatchDetailFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.phone.MinutesPlayedActivity;
import com.squareup.otto.Subscribe;

public class MinutesPlayedViewManager implements View.OnClickListener{

    private MatchDetailFragment m_matchDetailFragment;
    private RelativeLayout m_relMinutesPlayed;
    private Button m_btnMinutesPlayedOpt;
    private TextView m_txtMinutesPlayedTitle;
    private TextView m_txtMinutesPlayedData;
    private ProgressBar m_progressBar;
    private MatchBean m_matchBean;
    private MinutesPlayedBeanList m_minutesPlayedBeanList;
    /**
     * Registration happens only in the constructor. This flag makes destroy unregister at most
     * once.
     */
    private boolean m_busRegistered = false;

    public MinutesPlayedViewManager(View rootView, MatchDetailFragment matchDetailFragment, MatchBean matchBean) {
        m_matchDetailFragment = matchDetailFragment;
        m_matchBean = matchBean;

        m_relMinutesPlayed = rootView.findViewById(R.id.relMinutesPlayedSection);
        m_txtMinutesPlayedTitle = rootView.findViewById(R.id.txtPlayedMinuteTitle);
        m_txtMinutesPlayedData = rootView.findViewById(R.id.txtMinutesPlayedDetails);
        m_btnMinutesPlayedOpt = rootView.findViewById(R.id.btnMinutesPlayedOperation);
        m_progressBar = rootView.findViewById(R.id.loadingMinutesPlayed);

        // getActivity() is used right away, so the fragment must be attached when this manager is
        // built.
        CommonClass cc = new CommonClass(m_matchDetailFragment.getActivity());
        m_txtMinutesPlayedTitle.setTypeface(cc.hnl_font);
        m_txtMinutesPlayedData.setTypeface(cc.hnl_font);
        m_relMinutesPlayed.setOnClickListener(this);
        m_btnMinutesPlayedOpt.setOnClickListener(this);
        m_txtMinutesPlayedData.setText("");

        // Only users allowed to edit matches see the button
        m_btnMinutesPlayedOpt.setVisibility(UserBean.getUserFromCurrentUser().getRoleConfig().canEditMatches() ? View.VISIBLE : View.GONE);

        // A default list for this match exists from the start, so getData, deleteExistent and
        // onClick have a list before any setter call.
        m_minutesPlayedBeanList = new MinutesPlayedBeanList(m_matchDetailFragment.getActivity(), m_matchBean);

        JaldeRiaActivity.getBus().register(this);
        m_busRegistered = true;
    }

    /**
     * Replaces the list and shows its summary. A non-empty list hides the button, but an empty one
     * does not show it again.
     */
    public void setMinutesPlayedBeanList(MinutesPlayedBeanList minutesPlayedBeanList) {
        m_minutesPlayedBeanList = minutesPlayedBeanList;
        m_txtMinutesPlayedData.setText(m_minutesPlayedBeanList.getMinutesPlayedString());

        if(m_minutesPlayedBeanList.getMinutesPlayedBeans().size() > 0){
            m_btnMinutesPlayedOpt.setVisibility(View.GONE);
        }
    }

    public void getData() {
        m_progressBar.setVisibility(View.VISIBLE);
        // The outcome is handled in serverCommunicationCompleted, which reads this list's error
        // and contents.
        m_minutesPlayedBeanList.getData();
    }

    public void deleteExistent(OperationCompletedListener listener){
        m_minutesPlayedBeanList.delete(listener);
    }

    /**
     * Reacts to every ServerCommunicationCompleted on the bus, not only ones from this list, and
     * judges success only by m_minutesPlayedBeanList.getError().
     */
    @Subscribe
    public void serverCommunicationCompleted(ServerCommunicationCompleted serverCommunicationCompleted){
        m_progressBar.setVisibility(View.GONE);

        if(m_minutesPlayedBeanList.getError() == null){
            m_txtMinutesPlayedData.setText(m_minutesPlayedBeanList.getMinutesPlayedString());
            if(m_minutesPlayedBeanList.getMinutesPlayedBeans().size() > 0){
                m_btnMinutesPlayedOpt.setVisibility(View.GONE);
            }
        } else {
            m_txtMinutesPlayedData.setText(m_matchDetailFragment.getActivity().getString(R.string.msg_error_etting_info_from_cloud));
        }
    }

    /**
     * The text comes from the event's player list; m_minutesPlayedBeanList is left unchanged.
     */
    @Subscribe
    public void minutesPlayedChanged(MinutesPlayedEvent minutesPlayedEvent){
        PlayerWithMinutesPlayedBeanList playerWithMinutesPlayedBeanList = minutesPlayedEvent.getPlayerListWithMinutesPlayed();
        m_txtMinutesPlayedData.setText(playerWithMinutesPlayedBeanList.getPlayerWithMinutesString());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(m_matchDetailFragment.getActivity(), MinutesPlayedActivity.class);
        // The match and the current list go in as extras, so both must be Serializable or
        // Parcelable. Request code 1 comes back to the fragment's onActivityResult.
        intent.putExtra("match", m_matchBean);
        intent.putExtra("minutesPlayed", m_minutesPlayedBeanList);
        m_matchDetailFragment.startActivityForResult(intent, 1);
    }


    /**
     * Unregisters from the bus. m_busRegistered turns any later call into a no-op.
     */
    public void destroy(){
        if(m_busRegistered) {
            JaldeRiaActivity.getBus().unregister(this);
            m_busRegistered = false;
        }
    }
}
