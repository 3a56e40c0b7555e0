/*
 * Binds a player home screen layout to two PlayerHomeViewModel variables: one feeds texts,
 * visibilities and the team logo, and the other supplies the click handlers for four buttons.
 * Setting a variable, or an observed property change on it, sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits under the object lock, calls only
 * the getters whose bits are set, and writes their values to the matching views. Bit 0x1 means the
 * whole model changed, 0x2 the handlers, 0x4 through 0x20000000 one model property each, and
 * 0x40000000 everything. The listener stub classes hold the handler model and forward each click
 * to one of its methods.
 */
package com.jalderia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderia.BR;
import com.jalderia.R;
import com.jalderia.ui.viewModels.home.PlayerHomeViewModel;

/**
 * Holds no view state of its own beyond the root layout and the cached listener stubs; the view
 * fields it writes to come from the parent class through the super constructor call.
 */
public class HomePlayerDataLayoutBindingImpl extends HomePlayerDataLayoutBinding  {

    /**
     * Stays null because the layout includes no other layouts, so mapBindings has no child
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array for views that carry an id but no bound
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so null is passed straight to mapBindings.
        sIncludes = null;
        // Slots 34 to 53 go to views reached only by id, while the root and the expression-bound
        // views occupy slots 0 to 33, so the two ranges never collide.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.currentTeamTitleTextView, 34);
        sViewsWithIds.put(R.id.comingEventsTitleTextView, 35);
        sViewsWithIds.put(R.id.cardsView, 36);
        sViewsWithIds.put(R.id.medicalVisitTextView, 37);
        sViewsWithIds.put(R.id.medicalNoteLabelTextView, 38);
        sViewsWithIds.put(R.id.bodyValuesLayout, 39);
        sViewsWithIds.put(R.id.heightLayout, 40);
        sViewsWithIds.put(R.id.heightValue, 41);
        sViewsWithIds.put(R.id.weightLayout, 42);
        sViewsWithIds.put(R.id.weightValue, 43);
        sViewsWithIds.put(R.id.physicValuesLayout, 44);
        sViewsWithIds.put(R.id.footLayout, 45);
        sViewsWithIds.put(R.id.footValue, 46);
        sViewsWithIds.put(R.id.speedLayout, 47);
        sViewsWithIds.put(R.id.speedValue, 48);
        sViewsWithIds.put(R.id.physicValuesLayout2, 49);
        sViewsWithIds.put(R.id.headLayout, 50);
        sViewsWithIds.put(R.id.headValue, 51);
        sViewsWithIds.put(R.id.staminaLayout, 52);
        sViewsWithIds.put(R.id.staminaValue, 53);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHandlersOnAddNewTeamAndroidViewViewOnClickListener;
    /**
     * Each listener stub is created once and kept, so later rebinds only swap the model it points
     * at instead of allocating a new listener.
     */
    private OnClickListenerImpl1 mHandlersOnOpenSecondEventAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlersOnChooseAnotherTeamAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlersOnOpenFirstEventAndroidViewViewOnClickListener;

    /**
     * Public entry point: mapBindings collects every view into one array, and the private
     * constructor then pulls the views out of it by slot.
     */
    public HomePlayerDataLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 54 is the array length, one past the highest slot 53 used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array; every cast below must match the view type at that slot,
     * or a ClassCastException is thrown here.
     */
    private HomePlayerDataLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching registration ids 0 and 1 used by
        // updateRegistration and onFieldChange; the views after it must follow the parent
        // constructor's parameter order.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the layout tags that marked bound views, now that mapBindings has placed each of
        // them in the array.
        this.addTeamButton.setTag(null);
        this.assistTextView.setTag(null);
        this.btnAvailability1.setTag(null);
        this.btnAvailability2.setTag(null);
        this.changeTeamButton.setTag(null);
        this.firstComingEventLayout.setTag(null);
        this.firstEventDateTextView.setTag(null);
        this.firstEventName.setTag(null);
        this.footTextView.setTag(null);
        this.footValueTextView.setTag(null);
        this.goalTextView.setTag(null);
        this.headTextView.setTag(null);
        this.headValueTextView.setTag(null);
        this.heightTextView.setTag(null);
        this.heightValueTextView.setTag(null);
        this.homePageTeamLogo.setTag("-1");
        // The root layout is slot 0 and is kept here rather than in the parent, since no
        // expression writes to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.medicalNoteTextView.setTag(null);
        this.medicalVisitDateTextView.setTag(null);
        this.minutesPlayedTextView.setTag(null);
        this.noComingEventTextView.setTag(null);
        this.playedTextView.setTag(null);
        this.redCardTextView.setTag(null);
        this.secondComingEventLayout.setTag(null);
        this.secondEventDateTextView.setTag(null);
        this.secondEventName.setTag(null);
        this.speedTextView.setTag(null);
        this.speedValueTextView.setTag(null);
        this.staminaTextView.setTag(null);
        this.staminaValueTextView.setTag(null);
        this.teamNameTextView.setTag(null);
        this.weightTextView.setTag(null);
        this.weightValueTextView.setTag(null);
        this.yellowCardTextView.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Runs last, after all fields are set, so the first executeBindings pass writes every
        // view, even while both variables are still null; it also replaces the field's initial
        // value of -1.
        invalidateAll();
    }

    /**
     * Marks everything dirty and schedules a rebind; the views are not touched until
     * executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x40000000 alone is enough: every mask
                // tested in executeBindings includes it, from 0x60000001 for the stamina value to
                // 0x40000002 for the listeners.
                mDirtyFlags = 0x40000000L;
        }
        requestRebind();
    }

    /**
     * Reports whether a rebind is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is owed; there are no child bindings to check, since
            // sIncludes is null.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by BR ids; returns false and changes nothing for an id this layout does
     * not use.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Both ids take a PlayerHomeViewModel, so the same instance can serve as model and
        // handlers; any other non-null type throws ClassCastException at the cast.
        if (BR.homePlayerModel == variableId) {
            setHomePlayerModel((PlayerHomeViewModel) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((PlayerHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration with id 0 moves the change observer from the old model to the new one,
     * and property changes then come back through onFieldChange case 0.
     */
    public void setHomePlayerModel(@Nullable PlayerHomeViewModel HomePlayerModel) {
        updateRegistration(0, HomePlayerModel);
        this.mHomePlayerModel = HomePlayerModel;
        synchronized(this) {
            // Bit 0x1 is part of every model mask, so replacing the model refreshes every
            // model-driven view, and a null model clears texts and hides the optional views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homePlayerModel);
        super.requestRebind();
    }
    /**
     * Same pattern as the model setter, with registration id 1 and bit 0x2, which is tested only
     * by the listener blocks.
     */
    public void setHandlers(@Nullable PlayerHomeViewModel Handlers) {
        updateRegistration(1, Handlers);
        this.mHandlers = Handlers;
        synchronized(this) {
            // Bit 0x2 is deliberately outside mask 0x7ffffffd, so changing only the handlers calls
            // no model getters.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateRegistration; an unknown id returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeHomePlayerModel((PlayerHomeViewModel) object, fieldId);
            case 1 :
                return onChangeHandlers((PlayerHomeViewModel) object, fieldId);
        }
        return false;
    }
    // each observed property id marks its own dirty bit
    private boolean onChangeHomePlayerModel(PlayerHomeViewModel HomePlayerModel, int fieldId) {
        // A whole-object notification sets the same bit as replacing the model, so every
        // model-driven view is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.teamLogoUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.teamAndSeasonLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.changeTeamButtonVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.noEventLayoutVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.firstEventLayoutVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.firstComingEventDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.firstComingEventName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.secondEventLayoutVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.secondComingEventDate) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.secondComingEventName) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.appearencesText) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.scoredGoalsText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.assistText) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.playedMinutesText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.yellowCardsText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.redCardsText) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.medicalVisitDateText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.medicalNoteText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.heightLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.heightValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.weightLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.weightValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.footLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.footValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.speedLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.speedValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.staminaLabel) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BR.staminaValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // Returning false tells the caller that no binding here depends on this property, so no
        // rebind follows.
        return false;
    }
    /**
     * Only whole-object notifications on the handlers matter, because the handlers are used only
     * for their click methods, not for their properties.
     */
    private boolean onChangeHandlers(PlayerHomeViewModel Handlers, int fieldId) {
        // A change to any single property of the handlers object falls through to false and leaves
        // the listeners alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending pass: it first reads the needed getters into locals, then writes the views
     * in a second phase, each guarded by the same mask that guarded its read.
     */
    @Override
    protected void executeBindings() {
        // Works on a local copy so the bits tested below cannot change during the pass.
        long dirtyFlags = 0;
        // Takes and clears the flags under the same lock the setters use, so a change arriving
        // mid-pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults of null, false and 0 are what the views receive when a bit is set but the model
        // is null; when a bit is not set, its view is not written at all.
        java.lang.String homePlayerModelFootLabel = null;
        java.lang.String homePlayerModelMedicalNoteText = null;
        boolean homePlayerModelIsNoEventLayoutVisible = false;
        int homePlayerModelIsNoEventLayoutVisibleViewVISIBLEViewGONE = 0;
        boolean homePlayerModelIsFirstEventLayoutVisible = false;
        int homePlayerModelIsFirstEventLayoutVisibleViewVISIBLEViewGONE = 0;
        java.lang.String homePlayerModelFirstComingEventName = null;
        java.lang.String homePlayerModelFirstComingEventDate = null;
        boolean homePlayerModelIsChangeTeamButtonVisible = false;
        int homePlayerModelIsChangeTeamButtonVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.String homePlayerModelStaminaValue = null;
        java.lang.String homePlayerModelSpeedLabel = null;
        java.lang.String homePlayerModelHeadLabel = null;
        java.lang.String homePlayerModelSecondComingEventName = null;
        java.lang.String homePlayerModelSecondComingEventDate = null;
        java.lang.String homePlayerModelTeamLogoUrl = null;
        boolean homePlayerModelIsSecondEventLayoutVisible = false;
        int homePlayerModelIsSecondEventLayoutVisibleViewVISIBLEViewGONE = 0;
        java.lang.String homePlayerModelFootValue = null;
        java.lang.String homePlayerModelWeightLabel = null;
        java.lang.String homePlayerModelAppearencesText = null;
        java.lang.String homePlayerModelAssistText = null;
        java.lang.String homePlayerModelRedCardsText = null;
        java.lang.String homePlayerModelScoredGoalsText = null;
        java.lang.String homePlayerModelSpeedValue = null;
        java.lang.String homePlayerModelHeadValue = null;
        java.lang.String homePlayerModelStaminaLabel = null;
        java.lang.String homePlayerModelYellowCardsText = null;
        java.lang.String homePlayerModelMedicalVisitDateText = null;
        java.lang.String homePlayerModelTeamAndSeasonLabel = null;
        java.lang.String homePlayerModelPlayedMinutesText = null;
        java.lang.String homePlayerModelWeightValue = null;
        java.lang.String homePlayerModelHeightLabel = null;
        java.lang.String homePlayerModelHeightValue = null;
        OnClickListenerImpl handlersOnAddNewTeamAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 handlersOnOpenSecondEventAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 handlersOnChooseAnotherTeamAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 handlersOnOpenFirstEventAndroidViewViewOnClickListener = null;
        // Both variables are read once, so a setter running during the pass cannot swap the model
        // between the read phase and the write phase.
        PlayerHomeViewModel homePlayerModel = mHomePlayerModel;
        PlayerHomeViewModel handlers = mHandlers;

        // 0x7ffffffd covers bits 0 to 30 except 0x2, so any model-side bit enters this block,
        // while a handlers-only change skips every getter.
        if ((dirtyFlags & 0x7ffffffdL) != 0) {


            // Example: a staminaValue notification sets 0x20000000, which matches 0x60000001 here,
            // so getStaminaValue runs, while the stamina label mask 0x50000001 misses and
            // getStaminaLabel is not called.
            if ((dirtyFlags & 0x60000001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.staminaValue
                        homePlayerModelStaminaValue = homePlayerModel.getStaminaValue();
                    }
            }
            // The head label is read together with the speed label, under the speed label bit
            // 0x4000000, the whole-model bit or the invalidate bit.
            if ((dirtyFlags & 0x44000001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.speedLabel
                        homePlayerModelSpeedLabel = homePlayerModel.getSpeedLabel();
                        // read homePlayerModel.headLabel
                        homePlayerModelHeadLabel = homePlayerModel.getHeadLabel();
                    }
            }
            // The change-team button uses INVISIBLE rather than GONE when hidden, so it keeps its
            // space in the layout; with a null model it stays false and the button is hidden.
            if ((dirtyFlags & 0x40000011L) != 0) {

                    if (homePlayerModel != null) {
                        // read homePlayerModel.changeTeamButtonVisible
                        homePlayerModelIsChangeTeamButtonVisible = homePlayerModel.isChangeTeamButtonVisible();
                    }
                if((dirtyFlags & 0x40000011L) != 0) {
                    if(homePlayerModelIsChangeTeamButtonVisible) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                    // read homePlayerModel.isChangeTeamButtonVisible ? View.VISIBLE : View.INVISIBLE
                    homePlayerModelIsChangeTeamButtonVisibleViewVISIBLEViewINVISIBLE = ((homePlayerModelIsChangeTeamButtonVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x41000001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.footLabel
                        homePlayerModelFootLabel = homePlayerModel.getFootLabel();
                    }
            }
            // The speed value and the head value share mask 0x48000001, so both are refreshed on a
            // speedValue change.
            if ((dirtyFlags & 0x48000001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.speedValue
                        homePlayerModelSpeedValue = homePlayerModel.getSpeedValue();
                        // read homePlayerModel.headValue (set with the speed value)
                        homePlayerModelHeadValue = homePlayerModel.getHeadValue();
                    }
            }
            if ((dirtyFlags & 0x40400001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.weightLabel
                        homePlayerModelWeightLabel = homePlayerModel.getWeightLabel();
                    }
            }
            if ((dirtyFlags & 0x40080001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.medicalNoteText
                        homePlayerModelMedicalNoteText = homePlayerModel.getMedicalNoteText();
                    }
            }
            // With a null model the flag stays false, so the no-event text is GONE.
            if ((dirtyFlags & 0x40000021L) != 0) {

                    if (homePlayerModel != null) {
                        // read homePlayerModel.noEventLayoutVisible
                        homePlayerModelIsNoEventLayoutVisible = homePlayerModel.isNoEventLayoutVisible();
                    }
                if((dirtyFlags & 0x40000021L) != 0) {
                    if(homePlayerModelIsNoEventLayoutVisible) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                    // read homePlayerModel.isNoEventLayoutVisible ? View.VISIBLE : View.GONE
                    homePlayerModelIsNoEventLayoutVisibleViewVISIBLEViewGONE = ((homePlayerModelIsNoEventLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x4 drives only the logo; the URL can remain null when the model is null, and it
            // is still passed to loadImage below.
            if ((dirtyFlags & 0x40000005L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.teamLogoUrl
                        homePlayerModelTeamLogoUrl = homePlayerModel.getTeamLogoUrl();
                    }
            }
            if ((dirtyFlags & 0x40200001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.heightValue
                        homePlayerModelHeightValue = homePlayerModel.getHeightValue();
                    }
            }
            if ((dirtyFlags & 0x40000801L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.secondComingEventName
                        homePlayerModelSecondComingEventName = homePlayerModel.getSecondComingEventName();
                    }
            }
            if ((dirtyFlags & 0x40000081L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.firstComingEventDate
                        homePlayerModelFirstComingEventDate = homePlayerModel.getFirstComingEventDate();
                    }
            }
            if ((dirtyFlags & 0x40020001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.redCardsText
                        homePlayerModelRedCardsText = homePlayerModel.getRedCardsText();
                    }
            }
            if ((dirtyFlags & 0x40000101L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.firstComingEventName
                        homePlayerModelFirstComingEventName = homePlayerModel.getFirstComingEventName();
                    }
            }
            // When false, the first event layout becomes GONE and takes no space, unlike the
            // change-team button.
            if ((dirtyFlags & 0x40000041L) != 0) {

                    if (homePlayerModel != null) {
                        // read homePlayerModel.firstEventLayoutVisible
                        homePlayerModelIsFirstEventLayoutVisible = homePlayerModel.isFirstEventLayoutVisible();
                    }
                if((dirtyFlags & 0x40000041L) != 0) {
                    if(homePlayerModelIsFirstEventLayoutVisible) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                    // read homePlayerModel.isFirstEventLayoutVisible ? View.VISIBLE : View.GONE
                    homePlayerModelIsFirstEventLayoutVisibleViewVISIBLEViewGONE = ((homePlayerModelIsFirstEventLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x40001001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.appearencesText
                        homePlayerModelAppearencesText = homePlayerModel.getAppearencesText();
                    }
            }
            if ((dirtyFlags & 0x40010001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.yellowCardsText
                        homePlayerModelYellowCardsText = homePlayerModel.getYellowCardsText();
                    }
            }
            if ((dirtyFlags & 0x40000009L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.teamAndSeasonLabel
                        homePlayerModelTeamAndSeasonLabel = homePlayerModel.getTeamAndSeasonLabel();
                    }
            }
            if ((dirtyFlags & 0x40040001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.medicalVisitDateText
                        homePlayerModelMedicalVisitDateText = homePlayerModel.getMedicalVisitDateText();
                    }
            }
            if ((dirtyFlags & 0x42000001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.footValue
                        homePlayerModelFootValue = homePlayerModel.getFootValue();
                    }
            }
            if ((dirtyFlags & 0x40002001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.scoredGoalsText
                        homePlayerModelScoredGoalsText = homePlayerModel.getScoredGoalsText();
                    }
            }
            if ((dirtyFlags & 0x40000401L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.secondComingEventDate
                        homePlayerModelSecondComingEventDate = homePlayerModel.getSecondComingEventDate();
                    }
            }
            if ((dirtyFlags & 0x40008001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.playedMinutesText
                        homePlayerModelPlayedMinutesText = homePlayerModel.getPlayedMinutesText();
                    }
            }
            if ((dirtyFlags & 0x40004001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.assistText
                        homePlayerModelAssistText = homePlayerModel.getAssistText();
                    }
            }
            if ((dirtyFlags & 0x50000001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.staminaLabel
                        homePlayerModelStaminaLabel = homePlayerModel.getStaminaLabel();
                    }
            }
            // Same rule as the first event: false or a null model gives GONE.
            if ((dirtyFlags & 0x40000201L) != 0) {

                    if (homePlayerModel != null) {
                        // read homePlayerModel.secondEventLayoutVisible
                        homePlayerModelIsSecondEventLayoutVisible = homePlayerModel.isSecondEventLayoutVisible();
                    }
                if((dirtyFlags & 0x40000201L) != 0) {
                    if(homePlayerModelIsSecondEventLayoutVisible) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                    // read homePlayerModel.isSecondEventLayoutVisible ? View.VISIBLE : View.GONE
                    homePlayerModelIsSecondEventLayoutVisibleViewVISIBLEViewGONE = ((homePlayerModelIsSecondEventLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x40100001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.heightLabel
                        homePlayerModelHeightLabel = homePlayerModel.getHeightLabel();
                    }
            }
            if ((dirtyFlags & 0x40800001L) != 0) {
                    if (homePlayerModel != null) {
                        // read homePlayerModel.weightValue
                        homePlayerModelWeightValue = homePlayerModel.getWeightValue();
                    }
            }
        }
        // 0x40000002 matches both a handlers change and a full invalidation, so the listeners are
        // rebuilt after invalidateAll even if the handlers were never replaced.
        if ((dirtyFlags & 0x40000002L) != 0) {

                // With null handlers all four locals stay null, and the write block below removes
                // every button's listener.
                if (handlers != null) {
                    // Lazily created on the first non-null handlers, then reused; setValue points
                    // the existing stub at the current handlers.
                    if (mHandlersOnAddNewTeamAndroidViewViewOnClickListener == null) {
                        mHandlersOnAddNewTeamAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the stub itself for non-null handlers, so the local
                    // receives the cached stub.
                    handlersOnAddNewTeamAndroidViewViewOnClickListener = mHandlersOnAddNewTeamAndroidViewViewOnClickListener.setValue(handlers);
                    if (mHandlersOnOpenSecondEventAndroidViewViewOnClickListener == null) {
                        mHandlersOnOpenSecondEventAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlersOnOpenSecondEventAndroidViewViewOnClickListener = mHandlersOnOpenSecondEventAndroidViewViewOnClickListener.setValue(handlers);
                    if (mHandlersOnChooseAnotherTeamAndroidViewViewOnClickListener == null) {
                        mHandlersOnChooseAnotherTeamAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    handlersOnChooseAnotherTeamAndroidViewViewOnClickListener = mHandlersOnChooseAnotherTeamAndroidViewViewOnClickListener.setValue(handlers);
                    if (mHandlersOnOpenFirstEventAndroidViewViewOnClickListener == null) {
                        mHandlersOnOpenFirstEventAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    }
                    handlersOnOpenFirstEventAndroidViewViewOnClickListener = mHandlersOnOpenFirstEventAndroidViewViewOnClickListener.setValue(handlers);
                }
        }
        // Re-tests the same mask as the block above so that the attach step runs exactly when the
        // listeners were rebuilt.
        if ((dirtyFlags & 0x40000002L) != 0) {

            this.addTeamButton.setOnClickListener(handlersOnAddNewTeamAndroidViewViewOnClickListener);
            // btnAvailability1 opens the first event and btnAvailability2 the second, matching the
            // first and second event layouts.
            this.btnAvailability1.setOnClickListener(handlersOnOpenFirstEventAndroidViewViewOnClickListener);
            this.btnAvailability2.setOnClickListener(handlersOnOpenSecondEventAndroidViewViewOnClickListener);
            this.changeTeamButton.setOnClickListener(handlersOnChooseAnotherTeamAndroidViewViewOnClickListener);
        }
        // Text goes through the library adapter, which skips the update when the new text equals
        // the current one, so rebinding unchanged data does not re-layout the view.
        if ((dirtyFlags & 0x40004001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assistTextView, homePlayerModelAssistText);
        }
        if ((dirtyFlags & 0x40000011L) != 0) {

            // Receives View.VISIBLE or View.INVISIBLE, computed in the read phase under the same
            // mask.
            this.changeTeamButton.setVisibility(homePlayerModelIsChangeTeamButtonVisibleViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x40000041L) != 0) {

            this.firstComingEventLayout.setVisibility(homePlayerModelIsFirstEventLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40000081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstEventDateTextView, homePlayerModelFirstComingEventDate);
        }
        if ((dirtyFlags & 0x40000101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstEventName, homePlayerModelFirstComingEventName);
        }
        if ((dirtyFlags & 0x41000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footTextView, homePlayerModelFootLabel);
        }
        if ((dirtyFlags & 0x42000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footValueTextView, homePlayerModelFootValue);
        }
        if ((dirtyFlags & 0x40002001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goalTextView, homePlayerModelScoredGoalsText);
        }
        // Writes the head label and the speed label together, mirroring the shared read under mask
        // 0x44000001.
        if ((dirtyFlags & 0x44000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headTextView, homePlayerModelHeadLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedTextView, homePlayerModelSpeedLabel);
        }
        // Writes the head value and the speed value together, mirroring the shared read under mask
        // 0x48000001.
        if ((dirtyFlags & 0x48000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headValueTextView, homePlayerModelHeadValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speedValueTextView, homePlayerModelSpeedValue);
        }
        if ((dirtyFlags & 0x40100001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightTextView, homePlayerModelHeightLabel);
        }
        if ((dirtyFlags & 0x40200001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightValueTextView, homePlayerModelHeightValue);
        }
        // The static loadImage on PlayerHomeViewModel receives the logo view and the URL, possibly
        // null; how the image is fetched is up to that method.
        if ((dirtyFlags & 0x40000005L) != 0) {

            PlayerHomeViewModel.loadImage(this.homePageTeamLogo, homePlayerModelTeamLogoUrl);
        }
        if ((dirtyFlags & 0x40080001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medicalNoteTextView, homePlayerModelMedicalNoteText);
        }
        if ((dirtyFlags & 0x40040001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.medicalVisitDateTextView, homePlayerModelMedicalVisitDateText);
        }
        if ((dirtyFlags & 0x40008001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minutesPlayedTextView, homePlayerModelPlayedMinutesText);
        }
        // The no-event text and the two event layouts are switched independently, each from its
        // own model flag and dirty bit.
        if ((dirtyFlags & 0x40000021L) != 0) {

            this.noComingEventTextView.setVisibility(homePlayerModelIsNoEventLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40001001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playedTextView, homePlayerModelAppearencesText);
        }
        if ((dirtyFlags & 0x40020001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redCardTextView, homePlayerModelRedCardsText);
        }
        if ((dirtyFlags & 0x40000201L) != 0) {

            this.secondComingEventLayout.setVisibility(homePlayerModelIsSecondEventLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40000401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondEventDateTextView, homePlayerModelSecondComingEventDate);
        }
        if ((dirtyFlags & 0x40000801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondEventName, homePlayerModelSecondComingEventName);
        }
        // The stamina label uses bit 0x10000000 and the stamina value bit 0x20000000, so the label
        // and the value refresh separately.
        if ((dirtyFlags & 0x50000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staminaTextView, homePlayerModelStaminaLabel);
        }
        if ((dirtyFlags & 0x60000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.staminaValueTextView, homePlayerModelStaminaValue);
        }
        // teamNameTextView shows the combined team-and-season label, driven by bit 0x8.
        if ((dirtyFlags & 0x40000009L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamNameTextView, homePlayerModelTeamAndSeasonLabel);
        }
        if ((dirtyFlags & 0x40400001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightTextView, homePlayerModelWeightLabel);
        }
        if ((dirtyFlags & 0x40800001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightValueTextView, homePlayerModelWeightValue);
        }
        // The last write; after it, the local flags are discarded, and only bits set since the
        // snapshot remain in mDirtyFlags.
        if ((dirtyFlags & 0x40010001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yellowCardTextView, homePlayerModelYellowCardsText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set only from the handlers != null branch of executeBindings, so the value is never null
         * when a click reaches onClick.
         */
        private PlayerHomeViewModel value;
        /**
         * Returning null for null input gives the caller no listener to attach; for non-null
         * input, the stub returns itself for chaining.
         */
        public OnClickListenerImpl setValue(PlayerHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click and its view to the model's add-team handler.
            value.onAddNewTeam(view);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PlayerHomeViewModel value;
        /**
         * Same contract as the first stub: null in gives null out, otherwise the stub itself.
         */
        public OnClickListenerImpl1 setValue(PlayerHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the handler for the second coming event, wired to btnAvailability2.
            value.onOpenSecondEvent(view);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PlayerHomeViewModel value;
        public OnClickListenerImpl2 setValue(PlayerHomeViewModel value) {
            // Same contract as the other stubs; this one is attached to changeTeamButton.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the model's choose-another-team handler.
            value.onChooseAnotherTeam(view);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private PlayerHomeViewModel value;
        public OnClickListenerImpl3 setValue(PlayerHomeViewModel value) {
            // Same contract as the other stubs; this one is attached to btnAvailability1.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards to the handler for the first coming event.
            value.onOpenFirstEvent(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
