/*
 * Collects a player's physical data and evaluations in a form: height and weight as typed numbers,
 * foot, head, speed and stamina as choices from string arrays, and two free-text evaluations.
 * onCreateView injects dependencies, binds the views, loads the option arrays and then fills hints
 * and button labels through setView. Each option button opens a dialog whose click stores the
 * chosen row position in an int field and shows that row's label on the button.
 * populatePlayerObject later copies the text fields and those stored positions into the PlayerBean
 * given to newInstance, along with a metric or imperial flag taken from the default locale.
 */
package com.jalderia.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.adapter.SettingsListOptionAdapter;
import com.jalderia.beans.PlayerBean;
import com.jalderia.storage.util.SettingsUtil;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.LocaleUtils;
import com.jalderia.util.StringUtil;

import java.util.Locale;

import javax.inject.Inject;

public class AddPlayerPhysicFragment extends BaseTwoButtonActionsFormFragment {

    private static final String LOG_TAG = AddPlayerPhysicFragment.class.getCanonicalName();


    @BindView(R.id.editTextHeight) EditText editTextHeight;
    @BindView(R.id.editTextWeight) EditText editTextWeight;
    @BindView(R.id.textFoot) TextView textFoot;
    @BindView(R.id.btnSpinnerFoots) Button btnSpinnerFoots;
    @BindView(R.id.textHead) TextView textHead;
    @BindView(R.id.btnSpinnerHead) Button btnSpinnerHead;
    @BindView(R.id.textSpeed) TextView textSpeed;
    @BindView(R.id.btnSpinnerSpeed) Button btnSpinnerSpeed;
    @BindView(R.id.textStamina) TextView textStamina;
    @BindView(R.id.btnSpinnerStamina) Button btnSpinnerStamina;
    @BindView(R.id.editTextFieldGeneralEvaluation) EditText editTextFieldGeneralEvaluation;
    @BindView(R.id.ediTextFieldBehaviorEvaluation) EditText ediTextFieldBehaviorEvaluation;

    @Inject CommonClass cc;

    /**
     * Set only through newInstance and not read anywhere else in this class.
     */
    protected String m_isFromStart;
    /**
     * The bean that populatePlayerObject writes into; it is supplied by newInstance and never
     * null-checked, so a fragment built through the no-arg constructor alone would fail there.
     */
    protected PlayerBean m_player;

    protected String[] m_footsOptions;
    protected String[] m_speedOptions;
    protected String[] m_staminaOptions;
    protected String[] m_headOptions;
    /**
     * Index into m_footsOptions, -1 until the foot dialog is used; populatePlayerObject passes it
     * on as is, so saving without a pick gives setFoot(-1).
     */
    protected int m_footChoice = -1;
    /**
     * These three hold positions in their scale_to_ten arrays, 0 by default, which matches the
     * first entry that setView shows on each button.
     */
    protected int m_speed = 0;
    protected int m_stamina = 0;
    protected int m_head = 0;


    public AddPlayerPhysicFragment() {
        super(R.layout.fragment_edit_player_physic);
    }

    /**
     * Arguments go straight into fields rather than into a Bundle; m_callback belongs to the base
     * class.
     */
    public static AddPlayerPhysicFragment newInstance(OnMenuItemListener callback, PlayerBean player, String isFromStart) {
        AddPlayerPhysicFragment fragment = new AddPlayerPhysicFragment();
        fragment.m_callback = callback;
        fragment.m_isFromStart = isFromStart;
        fragment.m_player = player;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base call comes first; the binding below and the final return both use m_root from
        // the base class.
        super.onCreateView(inflater, container, savedInstanceState);

        ((JaldeRia)getActivity().getApplication()).getAppComponent().inject(this);

        //Butter knife binding
        ButterKnife.bind(this, m_root);
        // ButterKnife debug
        ButterKnife.setDebug(true);

        // cc can only be used after the inject call above; this hides the activity's title bar.
        cc.setTitleBar(getActivity(), View.GONE);

        editTextHeight.setTypeface(cc.hnl_font);
        editTextWeight.setTypeface(cc.hnl_font);
        textFoot.setTypeface(cc.hnl_font);
        textSpeed.setTypeface(cc.hnl_font);
        textStamina.setTypeface(cc.hnl_font);
        editTextFieldGeneralEvaluation.setTypeface(cc.hnl_font);
        ediTextFieldBehaviorEvaluation.setTypeface(cc.hnl_font);


        // The arrays must be loaded before setView, which reads element 0 of each; an empty array
        // would throw there.
        m_footsOptions = getResources().getStringArray(R.array.foot_options);
        m_speedOptions = getResources().getStringArray(R.array.scale_to_ten);
        m_staminaOptions = getResources().getStringArray(R.array.scale_to_ten);
        m_headOptions = getResources().getStringArray(R.array.scale_to_ten);


        // Height and weight unit labels are chosen from the default locale's string form and fed
        // into the field hints.
        setView(getString(SettingsUtil.getHeightStringId(Locale.getDefault().toString(), getActivity())), getString(SettingsUtil.getWeightStringId(Locale.getDefault().toString(), getActivity())));


        //Setting the listener on the button
        btnSpinnerFoots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFootOptions(m_footsOptions);
            }
        });

        //Setting the listener on the button
        btnSpinnerSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpeedOptions(m_speedOptions);
            }
        });

        //Setting the listener on the button
        btnSpinnerStamina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStaminaOptions(m_staminaOptions);
            }
        });

        //Setting the listener on the button
        btnSpinnerHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeadOptions(m_headOptions);
            }
        });

        // Keeps the soft keyboard hidden when the form opens, even though the height field is
        // editable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return m_root;
    }

    /**
     * h and w are unit labels substituted into the label_height and label_weight format strings;
     * each option button starts on entry 0.
     */
    public void setView(String h, String w) {

        editTextHeight.setHint(getString(R.string.label_height, h));
        editTextWeight.setHint(getString(R.string.label_weight, w));

        btnSpinnerFoots.setText(m_footsOptions[0]);
        btnSpinnerSpeed.setText(m_speedOptions[0]);
        btnSpinnerStamina.setText(m_staminaOptions[0]);
        btnSpinnerHead.setText(m_headOptions[0]);


    }

    /**
     * Showing a dialog with the list of the foot options
     */
    public void showFootOptions(String[] foots) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), foots, false), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row position in the adapter, so choosing the third row stores 2 and
                // shows m_footsOptions[2].
                m_footChoice = which;
                btnSpinnerFoots.setText(m_footsOptions[which]);
            }
        });

        builder.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.label_foot)));
        builder.create().show();
    }

    /**
     * Showing a dialog with the list of the head values
     */
    public void showHeadOptions(String[] head) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), head, false), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the row position as the head value, as the other dialogs do for their
                // fields.
                m_head = which;
                btnSpinnerHead.setText(m_staminaOptions[which]);
            }
        });

        builder.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.label_head)));
        builder.create().show();
    }

    /**
     * Showing a dialog with the list of the stamina values
     */
    public void showStaminaOptions(String[] sta) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), sta, false), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_stamina = which;
                btnSpinnerStamina.setText(m_staminaOptions[which]);
            }
        });

        builder.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.label_stamina)));
        builder.create().show();
    }

    /**
     * Showing a dialog with the list of the speed values
     */
    public void showSpeedOptions(String[] speeds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(new SettingsListOptionAdapter(getActivity(), speeds, false), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_speed = which;
                btnSpinnerSpeed.setText(m_speedOptions[which]);
            }
        });

        builder.setCustomTitle(cc.setCustomTitle(getResources().getString(R.string.label_speed)));
        builder.create().show();
    }

    @Override
    protected void customizeMenuItem1(View view) {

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
    protected String getAnalyticsEventForStoring() {
        return super.getAnalyticsEventForStoring();
    }

    @Override
    protected String getAnalyticsEventForStoringError() {
        return super.getAnalyticsEventForStoringError();
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {
        // No analytics event name is supplied for viewing this form.
        return null;
    }

    @Override
    public void button1Pressed(int idxOfView) {

    }

    @Override
    public void button2Pressed(int idxOfView) {

    }

    @Override
    public void button3Pressed(int idxOfView) {

    }

    public void populatePlayerObject() {
        // editTextHeight is null before binding and after unbind clears the fields, so the method
        // then leaves m_player unchanged.
        if(editTextHeight == null)
            return;

        String text = editTextHeight.getText().toString();
        //Update height
        int height = 0;
        // Empty height text keeps 0; otherwise Integer.parseInt throws NumberFormatException for
        // anything that is not a whole number in int range, e.g. "180" gives 180 but "1.80"
        // throws.
        if(StringUtil.isNotEmpty(text)) {
            height = Integer.parseInt(text);
        }

        text = editTextWeight.getText().toString();
        //Update weight
        int weight = 0;
        if(StringUtil.isNotEmpty(text)) {
            weight = Integer.parseInt(text);
        }

        // Height and weight are stored as typed, with no unit conversion; the unit is recorded
        // separately by setMeasureSystem below.
        m_player.setHeight(height);
        m_player.setWeight(weight);
        m_player.setFoot(m_footChoice);
        m_player.setHead(m_head);
        m_player.setSpeed(m_speed);
        m_player.setStamina(m_stamina);
        m_player.setGlobalEvaluation(editTextFieldGeneralEvaluation.getText().toString());
        m_player.setBehaviorEvaluation(ediTextFieldBehaviorEvaluation.getText().toString());
        // 1 when LocaleUtils reports the imperial system for the default locale, otherwise 0.
        int system = LocaleUtils.useImperialSystem(Locale.getDefault().toString()) ? 1 : 0;
        m_player.setMeasureSystem(system);


    }
}
