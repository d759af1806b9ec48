/*
 * Binds the fragment_roullete_road layout to one TableViewModel and pushes its luzi list into
 * three road views. The constructor maps the inflated tree into view fields, then calls
 * invalidateAll to schedule a first pass. After that, setTable, or a change notice from the
 * registered model routed through onFieldChange, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock. If any bit is set, it calls
 * RetRoadNum.initRoad on bigsmall, evenodd and roadnum with the same list.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ca.dg.R;
import com.ca.dg.viewModel.TableViewModel;

public class FragmentRoulleteRoadBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.roadnum_src, 4);
        sViewsWithIds.put(R.id.bigsmall_src, 5);
        sViewsWithIds.put(R.id.evenodd_src, 6);
        sViewsWithIds.put(R.id.is_test, 7);
    }
    @NonNull
    public final com.ca.dg.view.custom.road.RetRoadBigSmall bigsmall;
    @NonNull
    public final android.widget.HorizontalScrollView bigsmallSrc;
    @NonNull
    public final com.ca.dg.view.custom.road.RetRoadEvenOdd evenodd;
    @NonNull
    public final android.widget.HorizontalScrollView evenoddSrc;
    @NonNull
    public final android.widget.TextView isTest;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.ca.dg.view.custom.road.RetRoadNum roadnum;
    @NonNull
    public final android.widget.HorizontalScrollView roadnumSrc;
    @Nullable
    private TableViewModel mTable;

    public FragmentRoulleteRoadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eight slots: 0 is the root, 1 roadnum, 2 bigsmall, 3 evenodd, and 4–7 are the ids from
        // sViewsWithIds. The 1 passed to super is the single observable slot, which holds the
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bigsmall = (com.ca.dg.view.custom.road.RetRoadBigSmall) bindings[2];
        // Clears the layout tag this view carried once it is mapped. The root and roadnum get the
        // same treatment below.
        this.bigsmall.setTag(null);
        this.bigsmallSrc = (android.widget.HorizontalScrollView) bindings[5];
        this.evenodd = (com.ca.dg.view.custom.road.RetRoadEvenOdd) bindings[3];
        this.evenodd.setTag(null);
        this.evenoddSrc = (android.widget.HorizontalScrollView) bindings[6];
        this.isTest = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roadnum = (com.ca.dg.view.custom.road.RetRoadNum) bindings[1];
        this.roadnum.setTag(null);
        this.roadnumSrc = (android.widget.HorizontalScrollView) bindings[4];
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // First pass: sets bit 0x4, so the first executeBindings reads the table (null until
        // setTable) and initializes all three roads.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so 0x4 replaces any pending bits; the 0x7 mask in
                // executeBindings redoes everything anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 17 is the table; any other id is refused by returning false.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Registers a listener in local slot 0 on the new model, replacing the old one, so its
        // change notices reach onFieldChange with localFieldId 0.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized(this) {
            // Bit 0x1 means the table object itself changed. Example: setTable(null) sets 0x1, and
            // executeBindings then passes a null list to all three initRoad calls.
            mDirtyFlags |= 0x1L;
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
        // Only slot 0 exists; any other slot id returns false, meaning nothing to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // fieldId 0 is a whole-object change notice and sets bit 0x1, while fieldId 8 sets bit
        // 0x2. Any other property is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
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
        // Snapshot and reset under the lock, so bits set by another thread during this pass stay
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TableViewModel table = mTable;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no table the list stays null, and null is what gets passed on.
                if (table != null) {
                    // read table.luzi
                    tableLuzi = table.getLuzi();
                }
        }
        // Mask 0x7 covers bits 0x1, 0x2 and 0x4, so any reason for a rebind re-reads the list and
        // re-inits all three views; there is no per-view update.
        if ((dirtyFlags & 0x7L) != 0) {

            com.ca.dg.view.custom.road.RetRoadNum.initRoad(this.bigsmall, tableLuzi);
            com.ca.dg.view.custom.road.RetRoadNum.initRoad(this.evenodd, tableLuzi);
            com.ca.dg.view.custom.road.RetRoadNum.initRoad(this.roadnum, tableLuzi);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static FragmentRoulleteRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRoulleteRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and returns the binding for it.
        return (FragmentRoulleteRoadBinding)DataBindingUtil.<FragmentRoulleteRoadBinding>inflate(inflater, com.ca.dglibraryke.R.layout.fragment_roullete_road, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRoulleteRoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRoulleteRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root view.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.fragment_roullete_road, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRoulleteRoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRoulleteRoadBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag. Any other view, including one with no
        // tag, throws.
        if (!"layout/fragment_roullete_road_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRoulleteRoadBinding(bindingComponent, view);
    }

}
