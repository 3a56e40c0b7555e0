/*
 * Binding for the player home screen. It passes a header view model and a player view model into
 * two included layouts, and wires three buttons to click methods of a PlayerHomeViewModel given as
 * handlers. Each setter registers its object as observable, sets that object's dirty bit and asks
 * for a rebind. executeBindings then reads the bits and updates only the parts they cover.
 * Invalidating this binding also invalidates both included bindings, and pending work in either of
 * them counts as pending here.
 */
package com.jalderia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalderia.BR;
import com.jalderia.R;
import com.jalderia.ui.viewModels.home.PlayerHomeHeaderViewModel;
import com.jalderia.ui.viewModels.home.PlayerHomeViewModel;

public class FragmentHomePlayerBindingImpl extends FragmentHomePlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots in all; the two included layouts sit inside the view in slot 4 and take
        // slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(4,
            new String[] {"layout_player_home_header",
                "home_player_data_layout"},
            new int[] {5,
                6},
            new int[] {R.layout.layout_player_home_header,
                R.layout.home_player_data_layout});
        // Views with ids but no expressions are mapped to slots 7 to 12, so the base class
        // receives them as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adViewId, 7);
        sViewsWithIds.put(R.id.content_frame, 8);
        sViewsWithIds.put(R.id.left_drawer, 9);
        sViewsWithIds.put(R.id.scrollViewHome, 10);
        sViewsWithIds.put(R.id.topButtons, 11);
        sViewsWithIds.put(R.id.txtDrawerTeamName, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // listeners
    private OnClickListenerImpl mHandlersOnClickMatchesAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlersOnClickRosterAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnClickTrainingsAndroidViewViewOnClickListener;

    public FragmentHomePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHomePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one each for the header model, the player model and the handlers,
        // matching the indexes passed to updateRegistration.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (com.jalderia.ui.views.DrawerMenu) bindings[0]
            , (com.jalderia.databinding.HomePlayerDataLayoutBinding) bindings[6]
            , (com.jalderia.databinding.LayoutPlayerHomeHeaderBinding) bindings[5]
            , (android.widget.ListView) bindings[9]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.buttonMatches.setTag(null);
        this.buttonRoster.setTag(null);
        this.buttonTraining.setTag(null);
        this.drawerLayout.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // This first invalidateAll schedules the initial full bind, including the included
        // layouts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 means invalidate everything; every mask in executeBindings includes it,
                // so all three parts rebind.
                mDirtyFlags = 0x8L;
        }
        // Included bindings keep their own dirty state, so they must be invalidated separately or
        // their views would keep old values.
        homePlayerHeader.invalidateAll();
        homePlayerDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while either included binding still has work, even when
        // this binding's own flags are clear.
        if (homePlayerHeader.hasPendingBindings()) {
            return true;
        }
        if (homePlayerDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. playerViewModel and handlers take the same type but fill
        // separate fields with separate dirty bits, and any other id returns false.
        if (BR.playerHomeHeaderViewModel == variableId) {
            setPlayerHomeHeaderViewModel((PlayerHomeHeaderViewModel) variable);
        }
        else if (BR.playerViewModel == variableId) {
            setPlayerViewModel((PlayerHomeViewModel) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((PlayerHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayerHomeHeaderViewModel(@Nullable PlayerHomeHeaderViewModel PlayerHomeHeaderViewModel) {
        // updateRegistration stops observing the previous object at index 0 and observes the new
        // one, so its changes reach onFieldChange with that index.
        updateRegistration(0, PlayerHomeHeaderViewModel);
        this.mPlayerHomeHeaderViewModel = PlayerHomeHeaderViewModel;
        synchronized(this) {
            // The lock matches the one executeBindings takes while it reads and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about the new value; requestRebind
        // then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(BR.playerHomeHeaderViewModel);
        super.requestRebind();
    }
    public void setPlayerViewModel(@Nullable PlayerHomeViewModel PlayerViewModel) {
        updateRegistration(1, PlayerViewModel);
        this.mPlayerViewModel = PlayerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.playerViewModel);
        super.requestRebind();
    }
    public void setHandlers(@Nullable PlayerHomeViewModel Handlers) {
        updateRegistration(2, Handlers);
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration, so 0, 1 and 2 map to the three
        // variables; returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerHomeHeaderViewModel((PlayerHomeHeaderViewModel) object, fieldId);
            case 1 :
                return onChangePlayerViewModel((PlayerHomeViewModel) object, fieldId);
            case 2 :
                return onChangeHandlers((PlayerHomeViewModel) object, fieldId);
        }
        return false;
    }
    // the variables are handed whole to the included layouts: only a change of the whole object counts here
    private boolean onChangePlayerHomeHeaderViewModel(PlayerHomeHeaderViewModel PlayerHomeHeaderViewModel, int fieldId) {
        // BR._all arrives when an observable reports that all its properties changed; a change to
        // any single property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerViewModel(PlayerHomeViewModel PlayerViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHandlers(PlayerHomeViewModel Handlers, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setter that runs during this pass
            // sets a fresh bit for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so the whole pass works on one consistent set of
        // values.
        PlayerHomeHeaderViewModel playerHomeHeaderViewModel = mPlayerHomeHeaderViewModel;
        PlayerHomeViewModel playerViewModel = mPlayerViewModel;
        PlayerHomeViewModel handlers = mHandlers;
        // The listeners start as null, so when handlers is null the buttons are given null
        // listeners and lose any earlier click handling.
        OnClickListenerImpl handlersOnClickMatchesAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersOnClickRosterAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 handlersOnClickTrainingsAndroidViewViewOnClickListener = null;

        // 0xc is the handlers bit 0x4 plus the invalidate bit 0x8. For example, setHandlers alone
        // leaves the flags at 0x4, and 0x4 & 0xc is non-zero, so the listeners are rebuilt and
        // applied again.
        if ((dirtyFlags & 0xcL) != 0) {

                if (handlers != null) {
                    // Each listener object is created once and reused, and setValue swaps in the
                    // current handlers and returns the same instance.
                    if (mHandlersOnClickMatchesAndroidViewViewOnClickListener == null) {
                        mHandlersOnClickMatchesAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlersOnClickMatchesAndroidViewViewOnClickListener = mHandlersOnClickMatchesAndroidViewViewOnClickListener.setValue(handlers);
                    if (mHandlersOnClickRosterAndroidViewViewOnClickListener == null) {
                        mHandlersOnClickRosterAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlersOnClickRosterAndroidViewViewOnClickListener = mHandlersOnClickRosterAndroidViewViewOnClickListener.setValue(handlers);
                    if (mHandlersOnClickTrainingsAndroidViewViewOnClickListener == null) {
                        mHandlersOnClickTrainingsAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    handlersOnClickTrainingsAndroidViewViewOnClickListener = mHandlersOnClickTrainingsAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            this.buttonMatches.setOnClickListener(handlersOnClickMatchesAndroidViewViewOnClickListener);
            this.buttonRoster.setOnClickListener(handlersOnClickRosterAndroidViewViewOnClickListener);
            this.buttonTraining.setOnClickListener(handlersOnClickTrainingsAndroidViewViewOnClickListener);
            // The handlers also go to the included data layout, so it follows the same handlers
            // object as the buttons.
            this.homePlayerDataLayout.setHandlers(handlers);
        }
        // 0xa is the player model bit 0x2 plus 0x8, so the data layout gets the model after
        // setPlayerViewModel or after a full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {

            this.homePlayerDataLayout.setHomePlayerModel(playerViewModel);
        }
        // 0x9 is the header bit 0x1 plus 0x8, so the header layout changes only when its model is
        // set or the whole binding is invalidated.
        if ((dirtyFlags & 0x9L) != 0) {

            this.homePlayerHeader.setPlayerHeaderViewModel(playerHomeHeaderViewModel);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Each listener class holds one PlayerHomeViewModel and forwards clicks to one of its
         * methods; setValue returns null for a null model, so no listener gets installed.
         */
        private PlayerHomeViewModel value;
        public OnClickListenerImpl setValue(PlayerHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is always set when this runs, because executeBindings installs the listener
            // only after setValue with a non-null handlers.
            value.onClickMatches(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PlayerHomeViewModel value;
        public OnClickListenerImpl1 setValue(PlayerHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to onClickRoster, following the same pattern as the matches listener.
            value.onClickRoster(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PlayerHomeViewModel value;
        public OnClickListenerImpl2 setValue(PlayerHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.onClickTrainings(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerHomeHeaderViewModel
        flag 1 (0x2L): playerViewModel
        flag 2 (0x4L): handlers
        flag 3 (0x8L): null
    flag mapping end*/
}
