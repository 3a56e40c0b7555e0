/*
 * Binds the training detail views by tracking what changed in a bit mask and updating only the
 * affected views. setViewModel, setHandler and observed property changes of the view model each OR
 * a flag into mDirtyFlags and ask for a rebind. executeBindings later takes and clears the mask
 * under the lock, reads the needed view model values, and writes the texts, the button visibility
 * and the click listener for each set bit. Bit 0x40 forces every view to refresh, and
 * invalidateAll sets it at construction, so the first pass fills all views.
 */
package com.jalderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderia.BR;

public class FragmentTrainingDetailBindingImpl extends FragmentTrainingDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because this layout has no included layouts and no extra id-mapped views,
        // so mapBindings fills the array from the tagged views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    private OnClickListenerImpl mHandlerOnOpenFileClickAndroidViewViewOnClickListener;

    public FragmentTrainingDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots that mapBindings returns are read by index in the private constructor: 0
        // is the root ScrollView, 1 the event name, 2 the duration, 3 the description and 4 the
        // file button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTrainingDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable locals; slot 0 is the view model, registered in
        // setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find each view, and setRootTag then ties the
        // root view to this binding.
        this.btnOpenFile.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewDurationValue.setTag(null);
        this.textViewEventName.setTag(null);
        this.textViewLabelDescriptionValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills all views even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 already covers every view and other bits
                // would add nothing.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some view still shows data that predates the latest change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id; an unknown id returns false, so the caller learns the variable is
        // not part of this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.jalderia.ui.trainingDetail.TrainingDetailVM) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.jalderia.ui.trainingDetail.TrainingDetailF) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.jalderia.ui.trainingDetail.TrainingDetailVM ViewModel) {
        // Registers the view model as observable slot 0 in place of the previous one, so its
        // property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so the next pass reruns all four
            // view-model-driven updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.jalderia.ui.trainingDetail.TrainingDetailF Handler) {
        // The handler is not observed, so only replacing it triggers a listener update, through
        // bit 0x2.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; any other id returns false, so nothing is marked and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.jalderia.ui.trainingDetail.TrainingDetailVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.jalderia.ui.trainingDetail.TrainingDetailVM ViewModel, int fieldId) {
        // Maps each changed property to its own bit, so only its view is refreshed, while BR._all
        // marks the whole view model. Any other property returns false and changes nothing.
        // Example: a duration change sets 0x8. Since 0x8 & 0x49 is nonzero while 0x8 & 0x45 is
        // zero, only the duration text is rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.exName) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.duration) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.fileIsAvailable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a change arriving during this
            // pass sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int fileVisibility = 0;
        java.lang.String viewModelExName = null;
        java.lang.String viewModelDuration = null;
        java.lang.String viewModelDescription = null;
        boolean viewModelFileIsAvailable = false;
        // Copying the fields into locals gives the whole pass one consistent view model and
        // handler.
        com.jalderia.ui.trainingDetail.TrainingDetailVM viewModel = mViewModel;
        com.jalderia.ui.trainingDetail.TrainingDetailF handler = mHandler;
        OnClickListenerImpl handlerOnOpenFileClickListener = null;

        // 0x7d is every view-model bit plus 0x40, without the handler bit 0x2, so a handler-only
        // change skips all view-model reads.
        if ((dirtyFlags & 0x7dL) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                        // With a null view model the value stays null, and the text view is then
                        // set to null instead of keeping its old text.
                        if (viewModel != null) {
                            // read viewModel.exName
                            viewModelExName = viewModel.getExName();
                        }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.duration
                            viewModelDuration = viewModel.getDuration();
                        }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.description
                            viewModelDescription = viewModel.getDescription();
                        }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                            // read viewModel.fileIsAvailable
                            viewModelFileIsAvailable = (viewModel != null) ? viewModel.isFileIsAvailable() : false;
                            // the file button shows only when the exercise has a file
                            fileVisibility = ((viewModelFileIsAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x42 is the handler bit plus 0x40.
        if ((dirtyFlags & 0x42L) != 0) {

                if (handler != null) {
                    // read handler::onOpenFileClick
                    if (mHandlerOnOpenFileClickAndroidViewViewOnClickListener == null) {
                        mHandlerOnOpenFileClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null only for a null handler; here handler is non-null, so
                    // the listener itself comes back.
                    handlerOnOpenFileClickListener = mHandlerOnOpenFileClickAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // All writes come after all reads, and each is guarded by the same mask as its read,
            // so a view is touched only when its value was computed in this pass.
            this.btnOpenFile.setVisibility(fileVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // When the handler is null the local stays null, which removes any listener set on the
            // button by an earlier pass.
            this.btnOpenFile.setOnClickListener(handlerOnOpenFileClickListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDurationValue, viewModelDuration);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEventName, viewModelExName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLabelDescriptionValue, viewModelDescription);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.jalderia.ui.trainingDetail.TrainingDetailF value;
        /**
         * Returning null for a null target lets the result go straight to setOnClickListener to
         * clear the listener.
         */
        public OnClickListenerImpl setValue(com.jalderia.ui.trainingDetail.TrainingDetailF value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this listener only after setValue received a non-null
            // handler, so value is set whenever a click arrives.
            this.value.onOpenFileClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel.exName
        flag 3 (0x8L): viewModel.duration
        flag 4 (0x10L): viewModel.description
        flag 5 (0x20L): viewModel.fileIsAvailable
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
