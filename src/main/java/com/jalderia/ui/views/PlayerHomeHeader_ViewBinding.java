/*
 * Fills PlayerHomeHeader's three text view fields by looking up each id under a source view,
 * failing if a view is absent or of another type. unbind clears those fields again, and a binding
 * can be cleared only once.
 */
package com.jalderia.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalderia.R;

public class PlayerHomeHeader_ViewBinding implements Unbinder {
  private PlayerHomeHeader target;

  @UiThread
  public PlayerHomeHeader_ViewBinding(PlayerHomeHeader target) {
    // Uses the header itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public PlayerHomeHeader_ViewBinding(PlayerHomeHeader target, View source) {
    this.target = target;

    target.m_playerNameTextView = Utils.findRequiredViewAsType(source, R.id.playerNameTextView, "field 'm_playerNameTextView'", TextView.class);
    target.m_roleTextView = Utils.findRequiredViewAsType(source, R.id.roleTextView, "field 'm_roleTextView'", TextView.class);
    target.m_birthDateTextView = Utils.findRequiredViewAsType(source, R.id.birthDateTextView, "field 'm_birthDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerHomeHeader target = this.target;
    // A second unbind finds target already null and throws, which keeps the cleared state from
    // being entered twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_playerNameTextView = null;
    target.m_roleTextView = null;
    target.m_birthDateTextView = null;
  }
}
