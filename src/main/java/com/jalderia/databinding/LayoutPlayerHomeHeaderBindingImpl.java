/*
 * Implements the header binding: it observes one PlayerHomeHeaderViewModel and copies its birth
 * date, image URL, player name and role into four child views. Changes arrive either through
 * setPlayerHeaderViewModel or as property notifications routed to onFieldChange. Both paths only
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * and refreshes only the views whose bits are set. invalidateAll sets a separate bit that makes
 * every view refresh.
 */
package com.jalderia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalderia.BR;

public class LayoutPlayerHomeHeaderBindingImpl extends LayoutPlayerHomeHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutPlayerHomeHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 5 slots, one per bound view;
        // the private constructor then picks the views out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutPlayerHomeHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root headerLayout, 1 the role, 2 the icon, 3 the name and 4 the birth
        // date. A local field count of 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.jalderia.ui.views.PlayerPlaceholderView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each view. setRootTag then stores this
        // binding on the root, and invalidateAll schedules the first full bind.
        this.birthDateTextView.setTag(null);
        this.headerLayout.setTag(null);
        this.imgHomePlayerIcon.setTag(null);
        this.playerNameTextView.setTag(null);
        this.roleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x20 alone means refresh everything. Every mask
                // in executeBindings includes 0x20, so all four views update on the next pass.
                mDirtyFlags = 0x20L;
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
        // Returns false for any id other than playerHeaderViewModel, so a generic caller can tell
        // that the variable does not belong to this layout.
        if (BR.playerHeaderViewModel == variableId) {
            setPlayerHeaderViewModel((com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayerHeaderViewModel(@Nullable com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel PlayerHeaderViewModel) {
        // Moves the change listener from the old model to the new one under local field 0, so
        // later notifications from the new model reach onFieldChange. Passing null simply removes
        // the listener.
        updateRegistration(0, PlayerHeaderViewModel);
        this.mPlayerHeaderViewModel = PlayerHeaderViewModel;
        synchronized(this) {
            // Bit 0x1 means the whole model was replaced; every read mask includes it, so a new
            // model refreshes all four views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.playerHeaderViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable; any other local field id falls through
                // and returns false.
                return onChangePlayerHeaderViewModel((com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerHeaderViewModel(com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel PlayerHeaderViewModel, int fieldId) {
        // BR._all maps to the same bit as replacing the model. Each named property maps to its own
        // bit, so only its view rebinds. An unknown property id returns false, and no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.roleName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.urlImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.playerName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.birthDateText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change that arrives while the views
            // are being updated then sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String playerHeaderViewModelUrlImage = null;
        java.lang.String playerHeaderViewModelPlayerName = null;
        java.lang.String playerHeaderViewModelRoleName = null;
        com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel playerHeaderViewModel = mPlayerHeaderViewModel;
        java.lang.String playerHeaderViewModelBirthDateText = null;

        // 0x3f covers all six bits, and each inner mask combines the model bit 0x1, the
        // full-refresh bit 0x20 and one property bit. Example: a roleName notification sets 0x2.
        // Since 0x2 & 0x23 is nonzero, the role is read and shown. Since 0x2 & 0x25, 0x2 & 0x29
        // and 0x2 & 0x31 are all zero, the image is not reloaded.
        if ((dirtyFlags & 0x3fL) != 0) {
                // With a null model the getters are skipped and the locals stay null, but the
                // views below are still updated, so they receive null text and a null URL.
                if ((dirtyFlags & 0x25L) != 0 && playerHeaderViewModel != null) {
                    // read playerHeaderViewModel.urlImage
                    playerHeaderViewModelUrlImage = playerHeaderViewModel.getUrlImage();
                }
                if ((dirtyFlags & 0x29L) != 0 && playerHeaderViewModel != null) {
                    // read playerHeaderViewModel.playerName
                    playerHeaderViewModelPlayerName = playerHeaderViewModel.getPlayerName();
                }
                if ((dirtyFlags & 0x23L) != 0 && playerHeaderViewModel != null) {
                    // read playerHeaderViewModel.roleName
                    playerHeaderViewModelRoleName = playerHeaderViewModel.getRoleName();
                }
                if ((dirtyFlags & 0x31L) != 0 && playerHeaderViewModel != null) {
                    // read playerHeaderViewModel.birthDateText
                    playerHeaderViewModelBirthDateText = playerHeaderViewModel.getBirthDateText();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthDateTextView, playerHeaderViewModelBirthDateText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The image goes through the static loadImage on PlayerHomeHeaderViewModel rather than
            // a view setter, and it is called even when the URL is null.
            com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel.loadImage(this.imgHomePlayerIcon, playerHeaderViewModelUrlImage);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerNameTextView, playerHeaderViewModelPlayerName);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.roleTextView, playerHeaderViewModelRoleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerHeaderViewModel
        flag 1 (0x2L): playerHeaderViewModel.roleName
        flag 2 (0x4L): playerHeaderViewModel.urlImage
        flag 3 (0x8L): playerHeaderViewModel.playerName
        flag 4 (0x10L): playerHeaderViewModel.birthDateText
        flag 5 (0x20L): null
    flag mapping end*/
}
