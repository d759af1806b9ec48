/*
 * Binds the baccarat betting layout to two observed objects: a TableViewModel feeding pool data to
 * the bet view, and a VisiableChips feeding chip indexes to the chip view. Each object has its own
 * local field id, setter and change handler, and each sets its own bits in a shared mDirtyFlags
 * word under a lock before requesting a rebind. executeBindings takes the bits and uses two masks
 * to decide independently whether to push pool data, chip indexes, or both. A change to one object
 * therefore leaves the other view alone unless a full invalidation is pending.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import com.ca.dg.view.custom.bet.BacResultShowView;
import com.ca.dg.view.custom.bet.BaccaratBetView;
import com.ca.dg.view.custom.other.CustomChipsView;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dg.viewModel.VisiableChips;
import com.ca.dglibraryke.R;

public class FragmentBaccaratBetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 3 to 13 are filled from these ids; slots 0 to 2 (root, bet, customChipview) are the
     * views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bet_bg, 3);
        sViewsWithIds.put(com.ca.dg.R.id.bet_small_iv, 4);
        sViewsWithIds.put(com.ca.dg.R.id.bet_big_iv, 5);
        sViewsWithIds.put(com.ca.dg.R.id.bet_banker_iv, 6);
        sViewsWithIds.put(R.id.result_container, 7);
        sViewsWithIds.put(R.id.bet_send, 8);
        sViewsWithIds.put(R.id.bet_cancel, 9);
        sViewsWithIds.put(R.id.bet_rebet, 10);
        sViewsWithIds.put(R.id.bet_commit, 11);
        sViewsWithIds.put(com.ca.dg.R.id.waterBt, 12);
        sViewsWithIds.put(com.ca.dg.R.id.chip_check, 13);
    }
    @NonNull
    public final BaccaratBetView bet;
    @NonNull
    public final ImageView betBankerIv;
    @NonNull
    public final ImageView betBg;
    @NonNull
    public final ImageView betBigIv;
    @NonNull
    public final ImageButton betCancel;
    @NonNull
    public final ImageButton betCommit;
    @NonNull
    public final ImageButton betRebet;
    @NonNull
    public final RelativeLayout betSend;
    @NonNull
    public final ImageView betSmallIv;
    @NonNull
    public final ScrollView chipCheck;
    @NonNull
    public final CustomChipsView customChipview;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final BacResultShowView resultContainer;
    @NonNull
    public final ToggleButton waterBt;
    @Nullable
    private TableViewModel mTable;
    @Nullable
    private VisiableChips mChips;

    /**
     * Bits: 0x1 table replaced or changed as a whole, 0x2 chips replaced or changed as a whole,
     * 0x4 poolViewModel changed, 0x8 chipIndexs changed, 0x10 full invalidation; it starts at -1
     * until the constructor's invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentBaccaratBetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable local fields: the table uses id 0 and the chips use id 1, in both
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Fourteen slots cover indices 0 to 13, the highest being chip_check at 13.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bet = (BaccaratBetView) bindings[1];
        this.bet.setTag(null);
        this.betBankerIv = (ImageView) bindings[6];
        this.betBg = (ImageView) bindings[3];
        this.betBigIv = (ImageView) bindings[5];
        this.betCancel = (ImageButton) bindings[9];
        this.betCommit = (ImageButton) bindings[11];
        this.betRebet = (ImageButton) bindings[10];
        this.betSend = (RelativeLayout) bindings[8];
        this.betSmallIv = (ImageView) bindings[4];
        this.chipCheck = (ScrollView) bindings[13];
        this.customChipview = (CustomChipsView) bindings[2];
        this.customChipview.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultContainer = (BacResultShowView) bindings[7];
        this.waterBt = (ToggleButton) bindings[12];
        setRootTag(root);
        // The first pass after construction calls poolData and updateView with null arguments if
        // neither variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x10 lies in both masks 0x15 and 0x1a, so a full invalidation refreshes both
                // views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 goes to setTable and id 4 to setChips; any other id returns false without changing
        // state.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        }
        else if (4 == variableId) {
            setChips((VisiableChips) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Swaps the listener on local field 0 to the new table, or removes it on null, so stale
        // tables no longer mark this binding dirty.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    public void setChips(@Nullable VisiableChips Chips) {
        // Same pattern on local field 1: only the current chips object can set bits 0x2 or 0x8.
        updateRegistration(1, Chips);
        this.mChips = Chips;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public VisiableChips getChips() {
        return mChips;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast relies on local id 0 always holding a table and id 1 always holding chips, as
        // the two setters register them.
        switch (localFieldId) {
            case 0 :
                return onChangeTable((TableViewModel) object, fieldId);
            case 1 :
                return onChangeChips((VisiableChips) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // 0: whole object changed, 14: poolViewModel property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChips(VisiableChips Chips, int fieldId) {
        // 0: whole object changed, 3: chipIndexs property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together under the lock keeps a change made during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ca.dg.viewModel.PoolViewModel tablePoolViewModel = null;
        com.ca.dg.viewModel.TableViewModel table = mTable;
        java.util.ArrayList<java.lang.Integer> chipsChipIndexs = null;
        com.ca.dg.viewModel.VisiableChips chips = mChips;

        // 0x15 is 0x1 | 0x4 | 0x10, the table-related bits; for example a chipIndexs change alone
        // gives 0x8 & 0x15 = 0, so the pool is not reread.
        if ((dirtyFlags & 0x15L) != 0) {

                if (table != null) {
                    // read table.poolViewModel
                    tablePoolViewModel = table.getPoolViewModel();
                }
        }
        // 0x1a is 0x2 | 0x8 | 0x10, the chips-related bits; a poolViewModel change alone gives 0x4
        // & 0x1a = 0, so chip indexes are skipped.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (chips != null) {
                    // read chips.chipIndexs
                    chipsChipIndexs = chips.getChipIndexs();
                }
        }
        // Reuses the table mask so poolData runs exactly when the pool was reread; with a null
        // table it receives null.
        if ((dirtyFlags & 0x15L) != 0) {

            com.ca.dg.view.custom.bet.BaccaratBetView.poolData(this.bet, tablePoolViewModel);
        }
        // Reuses the chips mask so updateView runs exactly when chip indexes were reread; with
        // null chips it receives null.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.ca.dg.view.custom.other.CustomChipsView.updateView(this.customChipview, chipsChipIndexs);
        }
    }

    @NonNull
    public static FragmentBaccaratBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaccaratBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBaccaratBetBinding)DataBindingUtil.<FragmentBaccaratBetBinding>inflate(inflater, R.layout.fragment_baccarat_bet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBaccaratBetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaccaratBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_baccarat_bet, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBaccaratBetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBaccaratBetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other tag, or none, throws a
        // RuntimeException that includes the tag found.
        if (!"layout/fragment_baccarat_bet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBaccaratBetBinding(bindingComponent, view);
    }
}
