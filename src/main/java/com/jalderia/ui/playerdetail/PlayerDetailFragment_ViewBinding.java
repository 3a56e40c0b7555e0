/*
 * Attaches the player-detail fragment's view fields to the views of an inflated layout, and wires
 * the suspension and invite buttons to fragment methods. The constructor looks up each view by id
 * in the given root view and writes it straight into the fragment's fields. It also keeps the two
 * button views so that unbind can later remove their click listeners. unbind must run at most once
 * per binding: it nulls every field it set and detaches both listeners, and a second call throws.
 */
package com.jalderia.ui.playerdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalderia.R;
import com.jalderia.ui.views.PlayerPlaceholderView;

/**
 * Holds the lookups for one fragment and one inflated view hierarchy; a new binding is needed each
 * time the fragment's view is recreated.
 */
public class PlayerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value here means the bindings have
   * already been cleared.
   */
  private PlayerDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener that calls openSuspensions.
   */
  private View suspensionButtonView;

  /**
   * Kept only so unbind can remove the click listener that calls invitePlayer.
   */
  private View inviteButtonView;

  /**
   * Must run on the UI thread, with source as the root that contains every id below. Butter
   * Knife's required lookups throw as soon as an id is missing or its view has a different class,
   * so one missing view stops the whole binding.
   */
  @UiThread
  public PlayerDetailFragment_ViewBinding(final PlayerDetailFragment target, View source) {
    this.target = target;

    // Reused for the two buttons, which each need the raw view for a cast and a listener.
    View view;
    // The quoted description appears only in the exception message, naming the fragment field that
    // could not be filled.
    target.m_textViewPlayerName = Utils.findRequiredViewAsType(source, R.id.playerNameTextView, "field 'm_textViewPlayerName'", TextView.class);
    target.m_textViewPlayerRole = Utils.findRequiredViewAsType(source, R.id.roleTextView, "field 'm_textViewPlayerRole'", TextView.class);
    target.m_textViewPlayerPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'm_textViewPlayerPhone'", TextView.class);
    target.m_textViewPlayerEmail = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'm_textViewPlayerEmail'", TextView.class);
    target.m_textViewPlayerBirthDate = Utils.findRequiredViewAsType(source, R.id.birthDateTextView, "field 'm_textViewPlayerBirthDate'", TextView.class);
    target.m_textViewPlayerAppereances = Utils.findRequiredViewAsType(source, R.id.playedTextView, "field 'm_textViewPlayerAppereances'", TextView.class);
    target.m_textViewPlayerScoredGoal = Utils.findRequiredViewAsType(source, R.id.goalTextView, "field 'm_textViewPlayerScoredGoal'", TextView.class);
    target.m_textViewMinutesPlayed = Utils.findRequiredViewAsType(source, R.id.minutesPlayedTextView, "field 'm_textViewMinutesPlayed'", TextView.class);
    target.m_textViewPlayerAssist = Utils.findRequiredViewAsType(source, R.id.assistTextView, "field 'm_textViewPlayerAssist'", TextView.class);
    target.m_textViewYellowCard = Utils.findRequiredViewAsType(source, R.id.yellowCardTextView, "field 'm_textViewYellowCard'", TextView.class);
    target.m_textViewRedCard = Utils.findRequiredViewAsType(source, R.id.redCardTextView, "field 'm_textViewRedCard'", TextView.class);
    target.m_textViewRating = Utils.findRequiredViewAsType(source, R.id.playerRateTextView, "field 'm_textViewRating'", TextView.class);
    target.m_textViewLicenceNumber = Utils.findRequiredViewAsType(source, R.id.licenceNumberTextView, "field 'm_textViewLicenceNumber'", TextView.class);
    target.m_textViewVisitDate = Utils.findRequiredViewAsType(source, R.id.medicalVisitDateTextView, "field 'm_textViewVisitDate'", TextView.class);
    target.m_textViewMedicalNote = Utils.findRequiredViewAsType(source, R.id.medicalNoteTextView, "field 'm_textViewMedicalNote'", TextView.class);
    // Finding the view and casting it are separate steps here because the same view also gets a
    // click listener. The description names both the field and the method, so a lookup failure
    // points to both.
    view = Utils.findRequiredView(source, R.id.suspensionButton, "field 'm_setSuspendedMatchButton' and method 'openSuspensions'");
    target.m_setSuspendedMatchButton = Utils.castView(view, R.id.suspensionButton, "field 'm_setSuspendedMatchButton'", Button.class);
    suspensionButtonView = view;
    // The debouncing listener collapses rapid repeated clicks, so a double tap does not open
    // suspensions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the fragment, so the view keeps a reference to it until unbind
        // removes the listener.
        target.openSuspensions();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'm_playerInviteButton' and method 'invitePlayer'");
    target.m_playerInviteButton = Utils.castView(view, R.id.inviteButton, "field 'm_playerInviteButton'", Button.class);
    inviteButtonView = view;
    // Same debouncing applies here, so fast repeat taps do not fire invitePlayer more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.invitePlayer();
      }
    });
    // The rating control must be a SeekBar in the layout, or the typed lookup throws.
    target.m_playerRatings = Utils.findRequiredViewAsType(source, R.id.ratingPlayer, "field 'm_playerRatings'", SeekBar.class);
    target.m_playerLinearLayout = Utils.findRequiredViewAsType(source, R.id.ratingLayout, "field 'm_playerLinearLayout'", LinearLayout.class);
    // The layout must declare this view with the custom PlayerPlaceholderView class; a plain
    // ImageView at this id would fail the type check.
    target.m_imgPlayerPic = Utils.findRequiredViewAsType(source, R.id.imgPlayerDetailsPic, "field 'm_imgPlayerPic'", PlayerPlaceholderView.class);
    target.m_textViewPlayerPhoneTitle = Utils.findRequiredViewAsType(source, R.id.phoneTextTitle, "field 'm_textViewPlayerPhoneTitle'", TextView.class);
    target.m_textViewPlayerEmailTitle = Utils.findRequiredViewAsType(source, R.id.emailTextTitle, "field 'm_textViewPlayerEmailTitle'", TextView.class);
    target.m_textViewLicenceNumberTitle = Utils.findRequiredViewAsType(source, R.id.licenceNumberTextTitle, "field 'm_textViewLicenceNumberTitle'", TextView.class);
    target.m_cardsSectionView = Utils.findRequiredViewAsType(source, R.id.cardsView, "field 'm_cardsSectionView'", LinearLayout.class);
    target.m_textViewHeight = Utils.findRequiredViewAsType(source, R.id.heightTextView, "field 'm_textViewHeight'", TextView.class);
    target.m_textValueViewHeight = Utils.findRequiredViewAsType(source, R.id.heightValueTextView, "field 'm_textValueViewHeight'", TextView.class);
    target.m_textViewWeight = Utils.findRequiredViewAsType(source, R.id.weightTextView, "field 'm_textViewWeight'", TextView.class);
    target.m_textValueViewWeight = Utils.findRequiredViewAsType(source, R.id.weightValueTextView, "field 'm_textValueViewWeight'", TextView.class);
    target.m_textViewFoot = Utils.findRequiredViewAsType(source, R.id.footTextView, "field 'm_textViewFoot'", TextView.class);
    target.m_textValueViewFoot = Utils.findRequiredViewAsType(source, R.id.footValueTextView, "field 'm_textValueViewFoot'", TextView.class);
    target.m_textViewHead = Utils.findRequiredViewAsType(source, R.id.headTextView, "field 'm_textViewHead'", TextView.class);
    target.m_textValueViewHead = Utils.findRequiredViewAsType(source, R.id.headValueTextView, "field 'm_textValueViewHead'", TextView.class);
    target.m_textViewSpeed = Utils.findRequiredViewAsType(source, R.id.speedTextView, "field 'm_textViewSpeed'", TextView.class);
    target.m_textValueViewSpeed = Utils.findRequiredViewAsType(source, R.id.speedValueTextView, "field 'm_textValueViewSpeed'", TextView.class);
    target.m_textViewStamina = Utils.findRequiredViewAsType(source, R.id.staminaTextView, "field 'm_textViewStamina'", TextView.class);
    target.m_textValueViewStamina = Utils.findRequiredViewAsType(source, R.id.staminaValueTextView, "field 'm_textValueViewStamina'", TextView.class);
    target.m_globalEvaluationTextView = Utils.findRequiredViewAsType(source, R.id.globalEvaluationTextView, "field 'm_globalEvaluationTextView'", TextView.class);
    target.m_behaviorEvaluationTextView = Utils.findRequiredViewAsType(source, R.id.behaviorEvaluationTextView, "field 'm_behaviorEvaluationTextView'", TextView.class);
    target.m_behaviorEvaluationLayout = Utils.findRequiredViewAsType(source, R.id.behaviorEvaluationLayout, "field 'm_behaviorEvaluationLayout'", LinearLayout.class);
    target.m_globalEvaluationLayout = Utils.findRequiredViewAsType(source, R.id.globalEvaluationLayout, "field 'm_globalEvaluationLayout'", LinearLayout.class);
    // The id physicValuesLayout feeds m_footAndSpeedLayout, and physicValuesLayout2 feeds
    // m_headAndStaminaLayout; the pairing is set by id, not by field name.
    target.m_footAndSpeedLayout = Utils.findRequiredViewAsType(source, R.id.physicValuesLayout, "field 'm_footAndSpeedLayout'", LinearLayout.class);
    target.m_headAndStaminaLayout = Utils.findRequiredViewAsType(source, R.id.physicValuesLayout2, "field 'm_headAndStaminaLayout'", LinearLayout.class);
    target.m_editIcon = Utils.findRequiredViewAsType(source, R.id.editIcon, "field 'm_editIcon'", ImageView.class);
  }

  /**
   * Releases every reference to the view hierarchy so the fragment can outlive its view without
   * holding destroyed widgets.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the fields are nulled.
    PlayerDetailFragment target = this.target;
    // A second call lands here, because the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every one of these fragment fields is null, so fragment code that runs
    // after unbind must not touch them.
    target.m_textViewPlayerName = null;
    target.m_textViewPlayerRole = null;
    target.m_textViewPlayerPhone = null;
    target.m_textViewPlayerEmail = null;
    target.m_textViewPlayerBirthDate = null;
    target.m_textViewPlayerAppereances = null;
    target.m_textViewPlayerScoredGoal = null;
    target.m_textViewMinutesPlayed = null;
    target.m_textViewPlayerAssist = null;
    target.m_textViewYellowCard = null;
    target.m_textViewRedCard = null;
    target.m_textViewRating = null;
    target.m_textViewLicenceNumber = null;
    target.m_textViewVisitDate = null;
    target.m_textViewMedicalNote = null;
    target.m_setSuspendedMatchButton = null;
    target.m_playerInviteButton = null;
    target.m_playerRatings = null;
    target.m_playerLinearLayout = null;
    target.m_imgPlayerPic = null;
    target.m_textViewPlayerPhoneTitle = null;
    target.m_textViewPlayerEmailTitle = null;
    target.m_textViewLicenceNumberTitle = null;
    target.m_cardsSectionView = null;
    target.m_textViewHeight = null;
    target.m_textValueViewHeight = null;
    target.m_textViewWeight = null;
    target.m_textValueViewWeight = null;
    target.m_textViewFoot = null;
    target.m_textValueViewFoot = null;
    target.m_textViewHead = null;
    target.m_textValueViewHead = null;
    target.m_textViewSpeed = null;
    target.m_textValueViewSpeed = null;
    target.m_textViewStamina = null;
    target.m_textValueViewStamina = null;
    target.m_globalEvaluationTextView = null;
    target.m_behaviorEvaluationTextView = null;
    target.m_behaviorEvaluationLayout = null;
    target.m_globalEvaluationLayout = null;
    target.m_footAndSpeedLayout = null;
    target.m_headAndStaminaLayout = null;
    target.m_editIcon = null;

    // Removing the listeners breaks the link from each button back to the fragment through its
    // anonymous listener.
    suspensionButtonView.setOnClickListener(null);
    suspensionButtonView = null;
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
  }
}
