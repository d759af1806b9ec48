/*
 * Binds a bull road layout to one observable TableViewModel, passing the list from getLuzi() into
 * a BullRoad view. A new table, or a change to its field id 0 or 8, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits and, since its one mask covers
 * all three bits, calls initRoad on any pending change. The constructor marks everything dirty, so
 * the first pass draws the road.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.view.custom.road.BullRoad;
import com.ca.dg.viewModel.TableViewModel;

public class FragmentBullRoadBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // isTest has an id but no bound expression, so it is mapped by id into slot 2. Slots 0 and
        // 1 are the root and the road.
        sViewsWithIds.put(R.id.is_test, 2);
    }

    @NonNull
    public final BullRoad bullRoad;
    @NonNull
    public final TextView isTest;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private TableViewModel mTable;
    /**
     * Bits: 1 means a new table, 2 means table field 8 changed, and 4 means full invalidation. The
     * value is -1 until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;

    public FragmentBullRoadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Fills 3 slots from the inflated tree. Only the root and the road are tagged, so only
        // their tags are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bullRoad = (BullRoad) bindings[1];
        this.bullRoad.setTag(null);
        this.isTest = (TextView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 sits inside mask 0x7, so invalidating forces initRoad on the next pass.
            mDirtyFlags = 4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 17 is handled; every other id returns false and leaves the binding
        // unchanged.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves the slot 0 listener to the new table, so changes from a replaced table stop
        // arriving here.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A single slot is registered, so any localFieldId other than 0 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Field id 0 sets bit 1 and field id 8 sets bit 2. Any other field id returns false, so no
        // rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a change made while the road
            // is drawn is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TableViewModel Table = mTable;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;

        // 0x7 covers bits 1, 2 and 4, so every recorded change reaches initRoad. For example, a
        // field 8 change alone gives dirtyFlags 2, and 2 & 0x7 is 2. A null table passes a null
        // list.
        if ((dirtyFlags & 0x7L) != 0) {
            if (Table != null) {
                tableLuzi = Table.getLuzi();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BullRoad.initRoad(this.bullRoad, tableLuzi);
        }
    }

    @NonNull
    public static FragmentBullRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBullRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBullRoadBinding) DataBindingUtil.inflate(inflater, com.ca.dglibraryke.R.layout.fragment_bull_road, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBullRoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBullRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, and bind then verifies the root's tag.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.fragment_bull_road, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentBullRoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBullRoadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the fragment_bull_road tag is rejected with RuntimeException before any
        // field is mapped.
        if (!"layout/fragment_bull_road_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBullRoadBinding(bindingComponent, view);
    }

}
