/*
 * Binds the dragon tiger bet layout to a TableViewModel and a VisiableChips. It feeds the table's
 * pool view model to a DragonTigerBetView and the chip index list to a CustomChipsView. Setters
 * and field-change callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then clears the bits and updates a view only when its mask overlaps them. The
 * background image, the result view and the bet buttons are exposed as fields but receive no bound
 * data here.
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

import com.ca.dg.view.custom.bet.DTResultShowView;
import com.ca.dg.view.custom.bet.DragonTigerBetView;
import com.ca.dg.view.custom.other.CustomChipsView;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dg.viewModel.VisiableChips;
import com.ca.dglibraryke.R;

public class FragmentDragontiagerBetBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with ids but no bound expression fill slots 3 to 9, after the root (0), the bet
        // view (1) and the chip view (2).
        sViewsWithIds.put(R.id.bet_bg, 3);
        sViewsWithIds.put(R.id.result_container, 4);
        sViewsWithIds.put(R.id.bet_send, 5);
        sViewsWithIds.put(R.id.bet_cancel, 6);
        sViewsWithIds.put(R.id.bet_rebet, 7);
        sViewsWithIds.put(R.id.bet_commit, 8);
        sViewsWithIds.put(com.ca.dg.R.id.chip_check, 9);
    }

    @NonNull
    public final DragonTigerBetView bet;
    @NonNull
    public final ImageView betBg;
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
    @NonNull
    public final DTResultShowView resultContainer;
    @Nullable
    private TableViewModel mTable;
    @Nullable
    private VisiableChips mChips;
    /**
     * Bit 1 means a new table, 2 new chips, 4 table field 14 changed, 8 chips field 3 changed, and
     * 16 full invalidation. The value is -1 until invalidateAll in the constructor sets it to 16.
     */
    private long mDirtyFlags = -1L;

    public FragmentDragontiagerBetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // Collects 10 slots: three tagged views plus the seven ids from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bet = (DragonTigerBetView) bindings[1];
        // Only the tagged views need their binding tags reset after mapping. betBg,
        // resultContainer and the buttons are found by id.
        this.bet.setTag(null);
        this.betBg = (ImageView) bindings[3];
        this.betCancel = (ImageButton) bindings[6];
        this.betCommit = (ImageButton) bindings[8];
        this.betRebet = (ImageButton) bindings[7];
        this.betSend = (RelativeLayout) bindings[5];
        this.chipCheck = (ScrollView) bindings[9];
        this.customChipview = (CustomChipsView) bindings[2];
        this.customChipview.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultContainer = (DTResultShowView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 lies under both 0x15 and 0x1a, so the first or any forced pass redraws the
            // pool and the chip views.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, so a caller can tell whether executeBindings still
            // has to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 17 goes to setTable and id 4 goes to setChips. Any other id is refused with
        // false, and a wrong type throws ClassCastException on the cast.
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
        // Moving the slot 0 listener to the new table means its field changes arrive in
        // onFieldChange as localFieldId 0.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized (this) {
            // Bit 1 falls only under 0x15, so a new table refreshes the bet view and not the
            // chips.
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
        // Slot 1 and bit 2 keep chip changes apart from table changes, and only mask 0x1a reacts
        // to bit 2.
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
        // Maps the listener slot back to its observable's handler. Unregistered slots yield false
        // and no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTable((TableViewModel) object, fieldId);
            case 1:
                return onChangeChips((VisiableChips) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Field ids 0 and 14 set bits 1 and 4, both inside 0x15. True lets the library schedule a
        // rebind; any other field id is dropped.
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
        // Field ids 0 and 3 set bits 2 and 8, both inside 0x1a. Other ids return false.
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
            // Clearing the flags inside the lock while reading them keeps a change made during the
            // updates from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TableViewModel Table = mTable;
        com.ca.dg.viewModel.PoolViewModel poolViewModelTable = null;
        VisiableChips Chips = mChips;
        java.util.ArrayList<java.lang.Integer> chipIndexsChips = null;

        // For example, if table field 14 changed, dirtyFlags is 4, and 4 & 0x15 is 4 but 4 & 0x1a
        // is 0, so only the bet view updates.
        if ((dirtyFlags & 0x15L) != 0) {
            // With no table the pool model stays null, and poolData is still called with null.
            if (Table != null) {
                poolViewModelTable = Table.getPoolViewModel();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // With no chips, updateView receives a null list.
            if (Chips != null) {
                chipIndexsChips = Chips.getChipIndexs();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            DragonTigerBetView.poolData(this.bet, poolViewModelTable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            CustomChipsView.updateView(this.customChipview, chipIndexsChips);
        }
    }

    @NonNull
    public static FragmentDragontiagerBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDragontiagerBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDragontiagerBetBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_dragontiager_bet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDragontiagerBetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDragontiagerBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, and bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.fragment_dragontiager_bet, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDragontiagerBetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDragontiagerBetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the fragment_dragontiager_bet tag, or a RuntimeException naming the
        // tag found is thrown.
        if (!"layout/fragment_dragontiager_bet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDragontiagerBetBinding(bindingComponent, view);
    }

}
