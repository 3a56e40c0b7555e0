/*
 * Connects an exercise-editing view model and a fragment handler to the views of an edit-exercise
 * screen. Each setter, and each property change reported by the observed view model, sets a bit in
 * mDirtyFlags under the object's lock and requests a rebind. executeBindings then takes a snapshot
 * of those bits and clears them. It calls only the getters whose bits are set, and writes text,
 * visibility and click listeners to the affected views. The view model is watched through
 * observable slot 0, so its changes arrive in onFieldChange. The handler is not observed and only
 * takes effect through setHandler.
 */
package com.jalderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderia.BR;
import com.jalderia.R;

/**
 * Concrete binding whose dirty-bit masks decide which views each rebind touches; the flag mapping
 * at the end of the class names each bit.
 */
public class FragmentEditTrainingExerciseBindingImpl extends FragmentEditTrainingExerciseBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 9 to 12 in the bindings array,
        // after the bound views in slots 0 to 8, which mapBindings finds by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relMainLayout, 9);
        sViewsWithIds.put(R.id.relNameSection, 10);
        sViewsWithIds.put(R.id.llRoleShirtSection, 11);
        sViewsWithIds.put(R.id.textViewAddFile, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The image view at slot 5 has no public field; executeBindings shows and hides it together
     * with the delete button and the file name.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    // variables
    private OnClickListenerImpl mHandlerRemoveFileAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerShowFilePickerAndroidViewViewOnClickListener;

    public FragmentEditTrainingExerciseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 13 slots, one for each bound or id-mapped view, which the private constructor
        // then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEditTrainingExerciseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0 for the view model. The casts must
        // follow the base constructor's parameter order, so slot 1 becomes the exercise name field
        // and slot 6 the file name text.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to find the bound views, so the views no longer
        // carry binding markers.
        this.btnAddFileForTraining.setTag(null);
        this.btnDeleteFile.setTag(null);
        this.editTextExerciseDesc.setTag(null);
        this.editTextExerciseDuration.setTag(null);
        this.editTextExerciseName.setTag(null);
        this.editTextExerciseSequenceOrder.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.textViewFileName.setTag(null);
        // Attaches this binding to the root view so the root can be looked up later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit. Every mask tested in executeBindings includes
                // it, so the next pass recomputes and writes all values.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a bit that only records a branch choice, counts as a pending
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so callers can tell that the
        // variable was ignored.
        boolean variableSet = true;
        if (BR.trainingExercise == variableId) {
            setTrainingExercise((com.jalderia.ui.training.EditTrainingExercisesVM) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.jalderia.ui.training.EditTrainingExerciseF) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrainingExercise(@Nullable com.jalderia.ui.training.EditTrainingExercisesVM TrainingExercise) {
        // Moves slot 0 onto the new view model: the previous object is no longer observed, and
        // changes to the new one reach onFieldChange with localFieldId 0.
        updateRegistration(0, TrainingExercise);
        this.mTrainingExercise = TrainingExercise;
        synchronized(this) {
            // Bit 0x1 appears in every view-model mask, so replacing the object refreshes all
            // texts and visibilities but leaves the click listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.trainingExercise);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.jalderia.ui.training.EditTrainingExerciseF Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0x102, so a new handler rebinds just the two button
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTrainingExercise((com.jalderia.ui.training.EditTrainingExercisesVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTrainingExercise(com.jalderia.ui.training.EditTrainingExercisesVM TrainingExercise, int fieldId) {
        // BR._all means every property may have changed, so it sets the same bit as replacing the
        // whole object.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.exerciseName) {
            synchronized(this) {
                    // Each named property maps to its own bit. For example, an exerciseName change
                    // sets 0x4, which only mask 0x105 selects, so only the name field is
                    // rewritten. An unlisted fieldId returns false.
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
        else if (fieldId == BR.seqOrder) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.fileIconVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.fileName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The defaults stand in when the view model is null: every text becomes null, and the file
        // icon flag stays false.
        long dirtyFlags = 0;
        int addFileVisibility = 0;
        int fileViewsVisibility = 0;
        java.lang.String trainingExerciseExerciseName = null;
        java.lang.String trainingExerciseSeqOrder = null;
        java.lang.String trainingExerciseFileName = null;
        java.lang.String trainingExerciseDescription = null;
        java.lang.String trainingExerciseDuration = null;
        // Fields are copied into locals so that the whole pass works on one view model and one
        // handler, even if a setter runs during binding.
        com.jalderia.ui.training.EditTrainingExercisesVM trainingExercise = mTrainingExercise;
        com.jalderia.ui.training.EditTrainingExerciseF handler = mHandler;
        boolean trainingExerciseFileIconVisible = false;
        OnClickListenerImpl handlerRemoveFileListener = null;
        OnClickListenerImpl1 handlerShowFilePickerListener = null;

        // The bits are copied and cleared together under the lock. A change that arrives during
        // binding therefore sets fresh bits for a later pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1fd covers the object bit, all six property bits and invalidate-all, but not the
        // handler bit 0x2. A handler-only change therefore skips every getter call.
        if ((dirtyFlags & 0x1fdL) != 0) {


            // Mask 0x181 is the object (0x1), fileName (0x80) and invalidate-all (0x100). A
            // fileName change, dirty 0x80, passes, while a duration change, dirty 0x8, does not.
            if ((dirtyFlags & 0x181L) != 0) {
                        if (trainingExercise != null) {
                            // read trainingExercise.fileName
                            trainingExerciseFileName = trainingExercise.getFileName();
                        }
            }
            if ((dirtyFlags & 0x121L) != 0) {
                        if (trainingExercise != null) {
                            // read trainingExercise.seqOrder
                            trainingExerciseSeqOrder = trainingExercise.getSeqOrder();
                        }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                        if (trainingExercise != null) {
                            // read trainingExercise.description
                            trainingExerciseDescription = trainingExercise.getDescription();
                        }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                        if (trainingExercise != null) {
                            // read trainingExercise.duration
                            trainingExerciseDuration = trainingExercise.getDuration();
                        }
            }
            // The file views depend on one flag, selected by its own bit 0x40, the object bit or
            // invalidate-all.
            if ((dirtyFlags & 0x141L) != 0) {


                            // read trainingExercise.fileIconVisible
                            trainingExerciseFileIconVisible = (trainingExercise != null) ? trainingExercise.isFileIconVisible() : false;
                // These bits are set only on the local snapshot, to record which branch of the
                // flag was chosen as listed in the flag mapping.
                if((dirtyFlags & 0x141L) != 0) {
                    if(trainingExerciseFileIconVisible) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                            // the add-file button is hidden while the file views are shown
                            addFileVisibility = ((trainingExerciseFileIconVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                            // The two visibilities are always opposite. When the flag is true, the
                            // add button is GONE and the delete button, image and file name are
                            // VISIBLE. When the flag is false, including a null view model, the
                            // add button is VISIBLE and the other three are GONE.
                            fileViewsVisibility = ((trainingExerciseFileIconVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x105L) != 0) {
                        if (trainingExercise != null) {
                            // read trainingExercise.exerciseName
                            trainingExerciseExerciseName = trainingExercise.getExerciseName();
                        }
            }
        }

        // Listeners are rebuilt only when the handler bit 0x2 or invalidate-all is set.
        if ((dirtyFlags & 0x102L) != 0) {

                // A null handler leaves both listener locals null, so the buttons are given null
                // listeners below and stop reacting to clicks.
                if (handler != null) {
                    if (mHandlerRemoveFileAndroidViewViewOnClickListener == null) {
                        mHandlerRemoveFileAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same cached instance, now pointing at this handler.
                    handlerRemoveFileListener = mHandlerRemoveFileAndroidViewViewOnClickListener.setValue(handler);
                    if (mHandlerShowFilePickerAndroidViewViewOnClickListener == null) {
                        mHandlerShowFilePickerAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlerShowFilePickerListener = mHandlerShowFilePickerAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        // Visibilities are written under the same mask that computed them, so the values are never
        // defaults left over from a skipped calculation.
        if ((dirtyFlags & 0x141L) != 0) {

            this.btnAddFileForTraining.setVisibility(addFileVisibility);
            this.btnDeleteFile.setVisibility(fileViewsVisibility);
            this.mboundView5.setVisibility(fileViewsVisibility);
            this.textViewFileName.setVisibility(fileViewsVisibility);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.btnAddFileForTraining.setOnClickListener(handlerShowFilePickerListener);
            this.btnDeleteFile.setOnClickListener(handlerRemoveFileListener);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text already matches, so
            // rebinding an unchanged value does not reset an EditText that the user is typing in.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExerciseDesc, trainingExerciseDescription);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExerciseDuration, trainingExerciseDuration);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExerciseName, trainingExerciseExerciseName);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextExerciseSequenceOrder, trainingExerciseSeqOrder);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewFileName, trainingExerciseFileName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The handler that clicks are sent to; it is replaced on every setValue.
         */
        private com.jalderia.ui.training.EditTrainingExerciseF value;
        public OnClickListenerImpl setValue(com.jalderia.ui.training.EditTrainingExerciseF value) {
            this.value = value;
            // Returning null for a null handler makes the binding install no listener, rather than
            // one that would call a method on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to the handler's removeFile.
            value.removeFile(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.jalderia.ui.training.EditTrainingExerciseF value;
        public OnClickListenerImpl1 setValue(com.jalderia.ui.training.EditTrainingExerciseF value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Sends the clicked view to the handler's showFilePicker.
            value.showFilePicker(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: trainingExercise
        0x2L: handler
        0x4L: trainingExercise.exerciseName
        0x8L: trainingExercise.duration
        0x10L: trainingExercise.description
        0x20L: trainingExercise.seqOrder
        0x40L: trainingExercise.fileIconVisible
        0x80L: trainingExercise.fileName
        0x100L: invalidate all
        0x200L, 0x800L: trainingExercise.fileIconVisible is false
        0x400L, 0x1000L: trainingExercise.fileIconVisible is true
    */
}
