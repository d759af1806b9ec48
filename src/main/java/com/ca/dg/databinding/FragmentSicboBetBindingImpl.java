/*
 * Binds the fragment_sicbo_bet layout to a VisiableChips model and feeds its chipIndexs list to
 * the chip view. The constructor maps the view tree into the base class fields and runs
 * invalidateAll for a first pass. setChips, or a change notice from the registered model via
 * onFieldChange, sets bits in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits and, if any is set, calls CustomChipsView.updateView with the list, or null when
 * there is no model.
 */
package com.ca.dg.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ca.dg.viewModel.VisiableChips;
import com.ca.dglibraryke.R;

public class FragmentSicboBetBindingImpl extends FragmentSicboBetBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sicbo_result_show, 2);
        sViewsWithIds.put(R.id.bet, 3);
        sViewsWithIds.put(R.id.bet_cancel, 4);
        sViewsWithIds.put(R.id.bet_undo, 5);
        sViewsWithIds.put(R.id.bet_rebet, 6);
        sViewsWithIds.put(R.id.bet_commit, 7);
        sViewsWithIds.put(com.ca.dg.R.id.chip_check, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSicboBetBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots are mapped first, then handed to the private constructor so the base
        // constructor can take the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSicboBetBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 7 goes to betCommit, 6
        // to betRebet and 5 to betUndo. The 1 is a single observable slot, for chips.
        super(bindingComponent, root, 1
            , (com.ca.dg.view.custom.bet.SicBoBetView) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ScrollView) bindings[8]
            , (com.ca.dg.view.custom.other.CustomChipsView) bindings[1]
            , (com.ca.dg.view.custom.bet.SicBoResultShowView) bindings[2]
            );
        // Drops the layout tag now that the chip view is mapped; the root gets the same below.
        this.customChipview.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh. It overwrites pending bits, which loses nothing
                // because executeBindings handles all bits alike.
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
        // Variable id 4 is chips; other ids return false.
        if (4 == variableId) {
            setChips((VisiableChips) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChips(@Nullable VisiableChips Chips) {
        // Moves the slot 0 listener to the new model so its notices reach onFieldChange.
        updateRegistration(0, Chips);
        this.mChips = Chips;
        synchronized(this) {
            // Bit 0x1 means the chips object itself was replaced.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChips((VisiableChips) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChips(VisiableChips Chips, int fieldId) {
        // fieldId 0 (whole object) sets 0x1 and fieldId 3 sets 0x2. Other properties return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and reset the bits under the lock, so bits set during this pass wait for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VisiableChips chips = mChips;
        java.util.ArrayList<java.lang.Integer> chipsChipIndexs = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (chips != null) {
                    // read chips.chipIndexs
                    chipsChipIndexs = chips.getChipIndexs();
                }
        }
        // Mask 0x7 takes bits 0x1, 0x2 and 0x4 together. Example: a notice with fieldId 3 sets
        // 0x2, and 0x2 & 0x7 is nonzero, so updateView runs with the current chipIndexs.
        if ((dirtyFlags & 0x7L) != 0) {

            com.ca.dg.view.custom.other.CustomChipsView.updateView(this.customChipview, chipsChipIndexs);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
