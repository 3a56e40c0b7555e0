/*
 * Shows the wizard step that offers to import players from the phone book or to add them by hand.
 * Each button logs its own analytics event, sets its own result code on the host activity and
 * finishes it, so the caller chooses the next step from that code. It also hides the title bar,
 * sets the background and applies the shared font to the texts and buttons.
 */
package com.jalderia.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.analytics.AnalyticsUtil;
import com.jalderia.ui.phone.CommonClass;

public class WizardEnterPlayersInfoFragment extends Fragment {

    CommonClass cc;
    TextView txtMainTitle,txtDetail1,txtDetail2;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated with no parent, so its root takes no layout params from the
        // container; the lint annotation above covers this.
        View rootView =inflater.inflate(R.layout.fragment_enter_player_info, null,false);
        cc = new CommonClass(getActivity());
        cc.setTitleBar(getActivity(), View.GONE);
        RelativeLayout mainLayout = rootView.findViewById(R.id.mainRelativeLayout);
        // setBackground needs API 16 or higher; older versions fall back to the static main_bg
        // drawable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mainLayout.setBackground(CommonClass.getBackgroundImage(getActivity()));
        } else {
            mainLayout.setBackgroundResource(R.drawable.main_bg);
        }

        txtMainTitle=rootView.findViewById(R.id.textView1);
        txtDetail1=rootView.findViewById(R.id.txtDetails1);
        txtDetail2=rootView.findViewById(R.id.txtDetails2);
        Button btnImportPhonBook=rootView.findViewById(R.id.btnImportPhonBook);
        Button btnAddManually=rootView.findViewById(R.id.btnAddManually);
        // The same font from CommonClass is used for every text and button on the screen.
        txtMainTitle.setTypeface(cc.hnl_font);
        txtDetail1.setTypeface(cc.hnl_font);
        txtDetail2.setTypeface(cc.hnl_font);
        btnImportPhonBook.setTypeface(cc.hnl_font);
        btnAddManually.setTypeface(cc.hnl_font);



        btnImportPhonBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.logEvent("massiveImportContactStart");
                // result code: import contacts from the phone book
                getActivity().setResult(8661);
                getActivity().finish();
            }
        });

        btnAddManually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.logEvent("massiveImportContactRefused");
                // result code: players will be added manually
                getActivity().setResult(3823);
                getActivity().finish();
            }
        });

        // This sets the input mode of the whole host window each time the view is created.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }
}
