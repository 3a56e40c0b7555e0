/*
 * ButterKnife binding that fills the fragment's annotated view fields from an inflated layout and
 * wires the invite button to inviteStaff. unbind later clears all of it.
 */
package com.jalderia.ui.staffdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalderia.R;
import com.jalderia.ui.views.PlayerPlaceholderView;

public class StaffDetailFragment_ViewBinding implements Unbinder {
  private StaffDetailFragment target;

  private View viewInviteButton;

  @UiThread
  public StaffDetailFragment_ViewBinding(final StaffDetailFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type.
    View view;
    target.m_textViewStaffName = Utils.findRequiredViewAsType(source, R.id.staffNameTextView, "field 'm_textViewStaffName'", TextView.class);
    target.m_textViewStaffRole = Utils.findRequiredViewAsType(source, R.id.roleTextView, "field 'm_textViewStaffRole'", TextView.class);
    target.m_textViewStaffPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextView, "field 'm_textViewStaffPhone'", TextView.class);
    target.m_textViewStaffEmail = Utils.findRequiredViewAsType(source, R.id.emailTextView, "field 'm_textViewStaffEmail'", TextView.class);
    target.m_textViewLicenceNumber = Utils.findRequiredViewAsType(source, R.id.licenceNumberTextView, "field 'm_textViewLicenceNumber'", TextView.class);
    target.m_imgStaffPic = Utils.findRequiredViewAsType(source, R.id.imgStaffDetailsPic, "field 'm_imgStaffPic'", PlayerPlaceholderView.class);
    target.m_textViewStaffPhoneTitle = Utils.findRequiredViewAsType(source, R.id.phoneTextTitle, "field 'm_textViewStaffPhoneTitle'", TextView.class);
    target.m_textViewStaffEmailTitle = Utils.findRequiredViewAsType(source, R.id.emailTextTitle, "field 'm_textViewStaffEmailTitle'", TextView.class);
    target.m_textViewLicenceNumberTitle = Utils.findRequiredViewAsType(source, R.id.licenceNumberTextTitle, "field 'm_textViewLicenceNumberTitle'", TextView.class);
    target.m_editIcon = Utils.findRequiredViewAsType(source, R.id.editIcon, "field 'm_editIcon'", ImageView.class);
    // The invite button is looked up as a plain View first because it backs both a field and a
    // click method. The reference is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'm_staffInviteButton' and method 'inviteStaff'");
    target.m_staffInviteButton = Utils.castView(view, R.id.inviteButton, "field 'm_staffInviteButton'", Button.class);
    viewInviteButton = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls inviteStaff only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inviteStaff();
      }
    });
  }

  /**
   * Releases the view references and the click listener so the fragment no longer holds the views;
   * a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    StaffDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_textViewStaffName = null;
    target.m_textViewStaffRole = null;
    target.m_textViewStaffPhone = null;
    target.m_textViewStaffEmail = null;
    target.m_textViewLicenceNumber = null;
    target.m_imgStaffPic = null;
    target.m_textViewStaffPhoneTitle = null;
    target.m_textViewStaffEmailTitle = null;
    target.m_textViewLicenceNumberTitle = null;
    target.m_editIcon = null;
    target.m_staffInviteButton = null;

    viewInviteButton.setOnClickListener(null);
    viewInviteButton = null;
  }
}
