/*
 * Declares the public view references and bindable variables for the invite-code layout, and
 * static factories that create a binding for it. Every inflate overload calls DataBindingUtil with
 * the fragment_enter_invite_code layout id and casts the result to this type. The bind overloads
 * attach a binding to a view that is already inflated. Subclasses supply the variable setters and
 * the update logic.
 */
package com.jalderia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalderia.R;
import com.jalderia.beans.InviteBean;
import com.jalderia.ui.fragments.EnterInviteCodeFragment;

/**
 * Views are reached through the final fields, and the handler and invite bean through the getters.
 */
public abstract class FragmentEnterInviteCodeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final EditText inviteCodeTextView;
    @NonNull
    public final TextView inviteMessageTextView;
    @NonNull
    public final RelativeLayout relMainLayout;
    @NonNull
    public final LinearLayout wholeBlock;
    @NonNull
    public final Button addTeamButton;
    // variables
    @Bindable
    protected EnterInviteCodeFragment mHandler;
    @Bindable
    protected InviteBean mInviteBean;

    /**
     * The subclass passes the views already cast from its bindings array, and their order must
     * match this parameter list.
     */
    protected FragmentEnterInviteCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button addTeamButton
        , EditText inviteCodeTextView
        , TextView inviteMessageTextView
        , RelativeLayout relMainLayout
        , LinearLayout wholeBlock
    ) {
        // _localFieldCount is the number of observable slots the base class reserves for change
        // tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.addTeamButton = addTeamButton;
        this.inviteCodeTextView = inviteCodeTextView;
        this.inviteMessageTextView = inviteMessageTextView;
        this.relMainLayout = relMainLayout;
        this.wholeBlock = wholeBlock;
    }
    /**
     * Implementations store the handler and decide which views must be rebound.
     */
    public abstract void setHandler(@Nullable com.jalderia.ui.fragments.EnterInviteCodeFragment Handler);
    @Nullable
    public EnterInviteCodeFragment getHandler() {
        // Returns the last handler given to the setter, or null before any call.
        return mHandler;
    }

    /**
     * Implementations decide whether a new bean triggers a rebind.
     */
    public abstract void setInviteBean(@Nullable InviteBean InviteBean);
    @Nullable
    public InviteBean getInviteBean() {
        return mInviteBean;
    }

    @NonNull
    public static FragmentEnterInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEnterInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only because this layout id produces a binding of this type.
        return (FragmentEnterInviteCodeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_enter_invite_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentEnterInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentEnterInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is not attached and no parent supplies layout
        // parameters.
        return (FragmentEnterInviteCodeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_enter_invite_code, null, false, bindingComponent);
    }
    public static FragmentEnterInviteCodeBinding bind(@NonNull View view) {
        // The view must be the root of an inflated fragment_enter_invite_code layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEnterInviteCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for the view, using the layout id to choose the class.
        return (FragmentEnterInviteCodeBinding)bind(bindingComponent, view, R.layout.fragment_enter_invite_code);
    }
}
