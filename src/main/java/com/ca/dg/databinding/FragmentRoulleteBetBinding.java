/*
 * Binds a roulette betting layout to a VisiableChips model and keeps the chip strip in step with
 * it. The list of chip indexes from getChipIndexs is passed to CustomChipsView.updateView whenever
 * the model is set, replaced or reports one of its observed properties. The bet areas, the action
 * buttons and the chip scroll view are only looked up and exposed for the owning screen to use.
 * setChips and onChangeChips mark bits in mDirtyFlags, and executeBindings consumes them in one
 * pass.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ca.dg.view.custom.bet.RetResultShowView;
import com.ca.dg.view.custom.bet.RoulleteBetViewCircle;
import com.ca.dg.view.custom.bet.RoulleteBetViewRect;
import com.ca.dg.view.custom.other.CustomChipsView;
import com.ca.dg.viewModel.VisiableChips;
import com.ca.dglibraryke.R;

import java.util.ArrayList;

public class FragmentRoulleteBetBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RoulleteBetViewRect bet;
    @NonNull
    public final ImageButton betCancel;
    @NonNull
    public final ImageButton betCommit;
    @NonNull
    public final ImageButton betRebet;
    @NonNull
    public final ImageButton betUndo;
    @NonNull
    public final ScrollView chipCheck;
    @NonNull
    public final CustomChipsView customChipview;
    /**
     * Bit 1 means the chips model was replaced or changed as a whole, bit 2 a change to observed
     * property 3, and bit 4 a full invalidation; executeBindings acts when any of these is set.
     */
    private long mDirtyFlags;
    @Nullable
    private VisiableChips mChips;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RoulleteBetViewCircle rectChangeBet;
    @NonNull
    public final RetResultShowView resultContainer;

    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the chip view, both found by binding tags, so only slots 2
        // to 9 are mapped by ID here. Most IDs come from com.ca.dglibraryke.R; the chip scroll
        // view's ID comes from com.ca.dg.R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_container, 2);
        sViewsWithIds.put(R.id.bet, 3);
        sViewsWithIds.put(R.id.rect_change_bet, 4);
        sViewsWithIds.put(R.id.bet_cancel, 5);
        sViewsWithIds.put(R.id.bet_undo, 6);
        sViewsWithIds.put(R.id.bet_rebet, 7);
        sViewsWithIds.put(R.id.bet_commit, 8);
        sViewsWithIds.put(com.ca.dg.R.id.chip_check, 9);
    }

    @Nullable
    public VisiableChips getChips() {
        return this.mChips;
    }

    /**
     * Registers the model as observable slot 0, so its property notifications reach onFieldChange.
     * Then marks bit 1 and requests a rebind, so the chip view is refreshed, with a null list if
     * Chips is null.
     */
    public void setChips(@Nullable VisiableChips Chips) {
        updateRegistration(0, Chips);
        this.mChips = Chips;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public FragmentRoulleteBetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Every bit stays set until invalidateAll replaces them with bit 4, so the first pass
        // always runs.
        this.mDirtyFlags = -1L;
        // 10 slots: the root, the chip view and the eight mapped IDs.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bet = (RoulleteBetViewRect) bindings[3];
        this.betCancel = (ImageButton) bindings[5];
        this.betCommit = (ImageButton) bindings[8];
        this.betRebet = (ImageButton) bindings[7];
        this.betUndo = (ImageButton) bindings[6];
        this.chipCheck = (ScrollView) bindings[9];
        this.customChipview = (CustomChipsView) bindings[1];
        // Binding tags on the chip view and the root are cleared once those views are stored.
        this.customChipview.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rectChangeBet = (RoulleteBetViewCircle) bindings[4];
        this.resultContainer = (RetResultShowView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable ID 4, the ID that setChips announces, is handled here; other IDs return false
     * so the caller knows the value was not applied.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (4 != variableId) {
            return false;
        }
        setChips((VisiableChips) variable);
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChips((VisiableChips) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field 0 stands for a change to all properties and sets bit 1, and field 3 sets bit 2; both
     * return true so a rebind follows. Any other field returns false and does not mark the binding
     * dirty.
     */
    private boolean onChangeChips(VisiableChips Chips, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 3) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        ArrayList<Integer> arrayList = null;
        // Copying and clearing the flags inside the lock keeps changes made during the update for
        // a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VisiableChips chips = this.mChips;
        // Example: right after construction the flags are 4, and 4 & 7 = 4, but mChips is still
        // null, so updateView receives a null list. After setChips(c) the flags are 1, so
        // c.getChipIndexs() is read and passed on.
        if (!((dirtyFlags & 7) == 0 || chips == null)) {
            arrayList = chips.getChipIndexs();
        }
        if ((dirtyFlags & 7) != 0) {
            CustomChipsView.updateView(this.customChipview, arrayList);
        }
    }

    @NonNull
    public static FragmentRoulleteBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoulleteBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRoulleteBetBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_roullete_bet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRoulleteBetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoulleteBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the root through bind's tag
        // check.
        return bind(inflater.inflate(R.layout.fragment_roullete_bet, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRoulleteBetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoulleteBetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact layout tag, including any view from another layout, makes bind
        // throw a RuntimeException that shows the tag it found.
        if ("layout/fragment_roullete_bet_0".equals(view.getTag())) {
            return new FragmentRoulleteBetBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
