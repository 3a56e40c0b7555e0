/*
 * Concrete binding for fragment_event_detail: it maps each view to a slot in a 27-entry array,
 * hands the slots to the base constructor, and makes the handler's onAddEditExcercise method the
 * click listener of btnAddTrainingExcerices. Shared state is mDirtyFlags, a bit set guarded by
 * synchronized(this). setHandler sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the lock, then rebuilds the listener when either bit is set. A
 * single OnClickListenerImpl is created lazily and reused, with its target replaced on each pass.
 */
package com.jalderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderia.BR;
import com.jalderia.R;

public class FragmentEventDetailBindingImpl extends FragmentEventDetailBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; slots 0 and 1 are absent because the root
     * ScrollView and btnAddTrainingExcerices are found through their view tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // For example, R.id.checkboxYes goes to slot 7, which the constructor casts to CheckBox
        // and passes as checkboxYes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtHeaderFirstLine, 2);
        sViewsWithIds.put(R.id.txtHeaderSecondLine, 3);
        sViewsWithIds.put(R.id.buttonPresence, 4);
        sViewsWithIds.put(R.id.relPlayerAvailabilitySection, 5);
        sViewsWithIds.put(R.id.playerAvailabilityTitle, 6);
        sViewsWithIds.put(R.id.checkboxYes, 7);
        sViewsWithIds.put(R.id.yesCheckboxText, 8);
        sViewsWithIds.put(R.id.checkboxNo, 9);
        sViewsWithIds.put(R.id.noCheckboxText, 10);
        sViewsWithIds.put(R.id.relPlayerNotAtTrainingList, 11);
        sViewsWithIds.put(R.id.textAvailabilityListTitle, 12);
        sViewsWithIds.put(R.id.notAtTrainingIcon, 13);
        sViewsWithIds.put(R.id.textPlayerList, 14);
        sViewsWithIds.put(R.id.btnPlayerNotAtTraining, 15);
        sViewsWithIds.put(R.id.trainingExcerciseLayout, 16);
        sViewsWithIds.put(R.id.trainingExcercisesTitle, 17);
        sViewsWithIds.put(R.id.textView5, 18);
        sViewsWithIds.put(R.id.trainingExcercisesLayout, 19);
        sViewsWithIds.put(R.id.relEventNote, 20);
        sViewsWithIds.put(R.id.textViewEventName, 21);
        sViewsWithIds.put(R.id.imgTrainingIcon, 22);
        sViewsWithIds.put(R.id.textViewDate, 23);
        sViewsWithIds.put(R.id.textViewTime, 24);
        sViewsWithIds.put(R.id.textViewNote, 25);
        sViewsWithIds.put(R.id.btnEventNoteOperation, 26);
    }
    /**
     * Root of the layout, kept only so its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Created on the first pass with a handler and then reused, so rebinding does not allocate a
     * new listener.
     */
    private OnClickListenerImpl mHandlerOnAddEditExcerciseAndroidViewViewOnClickListener;

    /**
     * The 27 sizes the array for slots 0 through 26, one more than the highest slot in
     * sViewsWithIds.
     */
    public FragmentEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the base constructor's parameter order; for example, bindings[26] is
     * the second argument, btnEventNoteOperation.
     */
    private FragmentEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[4]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.btnAddTrainingExcerices.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Associates this binding with the root view, so a later bind call on the same view can
        // find it.
        setRootTag(root);
        // Marks everything dirty so the first binding pass sets the click listener even if no
        // handler is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because executeBindings reacts to
                // bit 0x1 and bit 0x2 in the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit is set; there are no contained bindings to ask as well.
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
        if (BR.handler == variableId) {
            setHandler((com.jalderia.ui.eventDetail.EventDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is stored before the flag is set, so a pass triggered by the flag sees the new
     * handler.
     */
    public void setHandler(@Nullable com.jalderia.ui.eventDetail.EventDetailFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the local field count is 0), so no change is ever
        // reported from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock; a setHandler that arrives during the
        // pass sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalderia.ui.eventDetail.EventDetailFragment handler = mHandler;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        // The mask 0x3 covers the handler bit and the invalidate bit; after setHandler alone,
        // dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            // read handler::onAddEditExcercise
                if (handler != null) {
                    // Inside this branch the handler is non-null, so setValue returns the cached
                    // listener itself rather than null.
                    androidViewViewOnClickListener = (((mHandlerOnAddEditExcerciseAndroidViewViewOnClickListener == null) ? (mHandlerOnAddEditExcerciseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerOnAddEditExcerciseAndroidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When the handler is null, the listener is still null at this point, so any earlier
            // click listener is removed.
            this.btnAddTrainingExcerices.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The fragment that clicks are forwarded to; it is replaced on every setValue.
         */
        private com.jalderia.ui.eventDetail.EventDetailFragment value;
        /**
         * Returns this for a non-null value so the call can feed setOnClickListener directly, and
         * null otherwise, so no listener is attached for a missing handler.
         */
        public OnClickListenerImpl setValue(com.jalderia.ui.eventDetail.EventDetailFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the handler; executeBindings only attaches this
            // listener after setting a non-null value.
            this.value.onAddEditExcercise(arg0); 
        }
    }
}
