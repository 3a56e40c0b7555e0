/*
 * Screen where the user types an invite code to join a team. onCreateView creates a fresh
 * InviteBean and binds it to the layout, with this fragment as the click handler. onSendClick
 * copies the typed code into the bean, sets status 2, shows a progress dialog, subscribes to the
 * event bus and calls accept. The result comes back as an InviteAnswerEvent to
 * inviteOperationAnswer, which always unsubscribes and closes the dialog. On success it posts
 * TeamAddedEvent and closes the activity; otherwise it shows the error, and a ValidationException
 * from accept takes the same cleanup path at once.
 */
package com.jalderia.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.InviteBean;
import com.jalderia.databinding.FragmentEnterInviteCodeBinding;
import com.jalderia.events.InviteAnswerEvent;
import com.jalderia.events.TeamAddedEvent;
import com.jalderia.exceptions.ValidationException;
import com.jalderia.ui.phone.CommonClass;
import com.squareup.otto.Subscribe;

public class EnterInviteCodeFragment extends BaseFragment {

    private View m_root;
    private FragmentEnterInviteCodeBinding m_binding;

    private InviteBean m_inviteBean;
    private CommonClass m_commonClass;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        m_commonClass = new CommonClass(getActivity());
        // The CommonClass instance also supplies hnl_font, which is applied to the two text views
        // below.
        m_commonClass.setTitleBar(getActivity(), View.INVISIBLE);
        m_inviteBean = new InviteBean();

        // Inflate this data binding layout
        m_binding = DataBindingUtil.inflate(inflater, R.layout.fragment_enter_invite_code, container, false);
        m_binding.setInviteBean(m_inviteBean);
        m_binding.setHandler(this);

        m_root = m_binding.getRoot();

        m_binding.inviteCodeTextView.setTypeface(m_commonClass.hnl_font);
        m_binding.inviteMessageTextView.setTypeface(m_commonClass.hnl_font);

        return m_root;
    }

    /**
     * Called from the data binding layout to accept the invite with the entered code.
     * @param view
     */
    public void onSendClick(View view) {
        // The code is read straight from the text view and copied into the bean, so accept sees
        // the latest input.
        String token = m_binding.inviteCodeTextView.getText().toString();
        m_inviteBean.setToken(token);
        m_inviteBean.setStatus(2);
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
        try {
            // Subscribing before accept ensures the answer event reaches this fragment, however
            // soon accept posts it.
            JaldeRiaActivity.getBus().register(this);
            m_inviteBean.accept(getActivity());
        } catch (ValidationException e) {
            // The registration and the dialog are undone so that a failed validation leaves the
            // fragment as it was before the click, ready for another try.
            JaldeRiaActivity.getBus().unregister(this);
            cancelProgressDialog();
            showMessageDialog(e.getMessage());
        }
    }


    // //////////////////////////////////////////////////////////////////
    // Invite answer received
    // //////////////////////////////////////////////////////////////////
    @Subscribe
    public void inviteOperationAnswer(InviteAnswerEvent event) {
        // Unsubscribing on every answer keeps exactly one subscription per send, so the next click
        // registers again from a clean state.
        JaldeRiaActivity.getBus().unregister(this);
        cancelProgressDialog();
        if (event.getException() == null) {
            // Invite is accepted, notify all interested components
             JaldeRiaActivity.getBus().post(new TeamAddedEvent());
             // Since accepting invite is successful, just go back to the activity
             getActivity().finish();
        } else {
            // The fragment stays open after an error, so the user can correct the code and send
            // again.
            showMessageDialog(event.getException().getMessage());
        }
    }

    /**
     * No dialog button handling is needed on this screen.
     */
    @Override
	public void button1Pressed(int position) {
      // NOP
      }


    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "inviteCodePageView";
    }
}
