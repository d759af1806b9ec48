/*
 * Binds a bull bet layout to two observable inputs, a TableViewModel and a VisiableChips. It
 * pushes the table's pool view model into a BullBetView and the chips' index list into a
 * CustomChipsView. Setters and change callbacks only record which input changed, as bits in
 * mDirtyFlags, and then ask for a rebind. executeBindings later reads and clears those bits and
 * updates only the views whose mask matches. Every inflate and bind path ends in the constructor,
 * which maps the view tree and marks everything dirty so the first pass updates both views.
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

import com.ca.dg.view.custom.bet.BullBetView;
import com.ca.dg.view.custom.other.CustomChipsView;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dg.viewModel.VisiableChips;
import com.ca.dglibraryke.R;

public class FragmentBullBetBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no bound expression to their slots in the bindings array. Slots
     * 0 to 2 hold the root and the two bound views, so these slots start at 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bet_send, 3);
        sViewsWithIds.put(R.id.bet_cancel, 4);
        sViewsWithIds.put(R.id.bet_rebet, 5);
        sViewsWithIds.put(R.id.bet_commit, 6);
        sViewsWithIds.put(com.ca.dg.R.id.chip_check, 7);
    }

    @NonNull
    public final BullBetView bet;
    @NonNull
    public final ImageButton betCancel;
    @NonNull
    public final ImageButton betCommit;
    @NonNull
    public final ImageButton betRebet;
    @NonNull
    public final RelativeLayout betSend;
    @NonNull
    public final ScrollView chipCheck;
    @NonNull
    public final CustomChipsView customChipview;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private TableViewModel mTable;
    @Nullable
    private VisiableChips mChips;
    /**
     * Pending-change bits: 1 means a new table, 2 new chips, 4 table field 14 changed, 8 chips
     * field 3 changed, and 16 full invalidation. The value is -1 only until the constructor's
     * invalidateAll sets it to 16.
     */
    private long mDirtyFlags = -1L;

    public FragmentBullBetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Walks the inflated tree into 8 slots, matching the three tagged views and every id
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bet = (BullBetView)bindings[1];
        // The bound views carry binding tags from the layout, and these are reset to null once the
        // views are mapped.
        this.bet.setTag(null);
        this.betCancel = (ImageButton) bindings[4];
        this.betCommit = (ImageButton) bindings[6];
        this.betRebet = (ImageButton) bindings[5];
        this.betSend = (RelativeLayout) bindings[3];
        this.chipCheck = (ScrollView) bindings[7];
        this.customChipview = (CustomChipsView) bindings[2];
        this.customChipview.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 16 is set, but it lies in both executeBindings masks (0x15 and 0x1a), so
            // the next pass refreshes the pool view and the chip view.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work to do. The lock pairs with the
            // one that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes variable id 17 to setTable and id 4 to setChips, and returns false for any other
        // id. A wrongly typed object fails the cast with ClassCastException.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        } else if (4 == variableId) {
            setChips((VisiableChips) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Listens to the new table under local slot 0, so its property changes reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized (this) {
            // Bit 1 lies in mask 0x15, so the next pass reloads the pool view model from this
            // table.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    public void setChips(@Nullable VisiableChips Chips) {
        // Follows the same steps as setTable, but uses slot 1 and bit 2. Only mask 0x1a includes
        // bit 2, so new chips refresh only the chip view.
        updateRegistration(1, Chips);
        this.mChips = Chips;
        synchronized (this) {
            mDirtyFlags |= 2L;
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
        // Dispatches a change by the slot the observable was registered under. Unknown slots
        // return false, and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeTable((TableViewModel) object, fieldId);
            case 1:
                return onChangeChips((VisiableChips) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Field id 0 sets bit 1 and field id 14 sets bit 4, and both refresh the pool. Returning
        // true lets the library schedule a rebind, while other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChips(VisiableChips Chips, int fieldId) {
        // Field id 0 sets bit 2 and field id 3 sets bit 8, and both fall only under mask 0x1a.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change that arrives during the view
            // updates sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TableViewModel Table = mTable;
        com.ca.dg.viewModel.PoolViewModel poolViewModelTable = null;
        VisiableChips Chips = mChips;
        java.util.ArrayList<java.lang.Integer> chipIndexsChips = null;

        // 0x15 is bits 1, 4 and 16. For example, after only setChips, dirtyFlags is 2 and 2 & 0x15
        // is 0, so the bet view is left alone.
        if ((dirtyFlags & 0x15L) != 0) {
            // A null table leaves the pool model null, and poolData still receives that null.
            if (Table != null) {
                poolViewModelTable = Table.getPoolViewModel();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (Chips != null) {
                chipIndexsChips = Chips.getChipIndexs();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            BullBetView.poolData(this.bet, poolViewModelTable);
        }
        // 0x1a is bits 2, 8 and 16, and a null chips object passes a null list to updateView.
        if ((dirtyFlags & 0x1aL) != 0) {
            CustomChipsView.updateView(this.customChipview, chipIndexsChips);
        }
    }

    @NonNull
    public static FragmentBullBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBullBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBullBetBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_bull_bet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBullBetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBullBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then bind checks the root's tag.
        return bind(inflater.inflate(R.layout.fragment_bull_bet, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBullBetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBullBetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other tag, or no tag, throws
        // RuntimeException.
        if (!"layout/fragment_bull_bet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBullBetBinding(bindingComponent, view);
    }

}
