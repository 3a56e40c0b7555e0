/*
 * Concrete binding for the invite-code screen, in which the handler alone drives updates.
 * setHandler marks a dirty bit and requests a rebind. executeBindings then routes addTeamButton's
 * clicks to the handler's onSendClick through a reused listener object. The invite bean is stored
 * by setInviteBean without a dirty bit or rebind request, and no view reads it here. No observable
 * slots are reserved, so property-change callbacks never cause a rebind.
 */
package com.jalderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderia.BR;
import com.jalderia.R;

public class FragmentEnterInviteCodeBindingImpl extends FragmentEnterInviteCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without binding expressions get slots 2 to 4 by id. The root layout in slot 0 and
        // addTeamButton in slot 1 are found by their tags.
        sViewsWithIds.put(R.id.wholeBlock, 2);
        sViewsWithIds.put(R.id.inviteMessageTextView, 3);
        sViewsWithIds.put(R.id.inviteCodeTextView, 4);
    }
    // variables
    private OnClickListenerImpl mHandlerOnSendClickAndroidViewViewOnClickListener;

    public FragmentEnterInviteCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates five slots, one for each view the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentEnterInviteCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Only the two tag-mapped views carried binding tags to clear.
        this.addTeamButton.setTag(null);
        this.relMainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, which the listener mask 0x5 includes, so the
                // first pass installs the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an unknown id so callers can tell that the variable was ignored.
        if (BR.handler == variableId) {
            setHandler((com.jalderia.ui.fragments.EnterInviteCodeFragment) variable);
        }
        else if (BR.inviteBean == variableId) {
            setInviteBean((com.jalderia.beans.InviteBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.jalderia.ui.fragments.EnterInviteCodeFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 is the handler bit that executeBindings tests through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setInviteBean(@Nullable com.jalderia.beans.InviteBean InviteBean) {
        // Sets no dirty bit and requests no rebind; the value is only readable through
        // getInviteBean.
        this.mInviteBean = InviteBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable slots registered there is nothing to react to, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.jalderia.ui.fragments.EnterInviteCodeFragment handler = mHandler;
        OnClickListenerImpl handlerOnSendClickListener = null;

        // The bits are copied and cleared under the lock, so a setHandler call during binding
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        // 0x5 is the handler bit plus invalidate-all. For example, setHandler leaves dirty 0x1,
        // and 0x1 & 0x5 is nonzero, so the listener is refreshed.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null handler leaves the listener null, so the button loses its click handling.
                if (handler != null) {
                    if (mHandlerOnSendClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnSendClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnSendClickListener = mHandlerOnSendClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // Checks the same mask again, so the listener is applied exactly when it was recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            this.addTeamButton.setOnClickListener(handlerOnSendClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.jalderia.ui.fragments.EnterInviteCodeFragment value;
        /**
         * Returns null for a null handler so that no listener calling a method on null is
         * installed.
         */
        public OnClickListenerImpl setValue(com.jalderia.ui.fragments.EnterInviteCodeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to the handler's onSendClick.
            value.onSendClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: handler
        0x4L: invalidate all
    */
}
