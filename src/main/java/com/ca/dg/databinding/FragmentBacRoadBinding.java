/*
 * Binds the baccarat road layout to a TableViewModel and redraws the bead road and big road from
 * the table's luzi list whenever that list or the whole table changes. The static inflate and bind
 * methods create an instance, and the constructor pulls each view out of the inflated hierarchy.
 * Changes arrive through setTable or onChangeTable, which set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes those bits, reads the list once, and passes it to
 * the static initRoad methods of RoadBead and RoadBig.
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
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.view.custom.road.AskRoad;
import com.ca.dg.view.custom.road.RoadBead;
import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.view.custom.road.RoadBigEye;
import com.ca.dg.view.custom.road.RoadRoach;
import com.ca.dg.view.custom.road.RoadSmallEye;
import com.ca.dg.viewModel.TableViewModel;

public class FragmentBacRoadBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array, so mapBindings fills slots 3 to 15 from
     * these ids; slots 0 to 2 are the root, bead and big, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.road_ask, 3);
        sViewsWithIds.put(R.id.banker_ask, 4);
        sViewsWithIds.put(R.id.player_ask, 5);
        sViewsWithIds.put(R.id.road_bead_scr, 6);
        sViewsWithIds.put(R.id.road_big_scr, 7);
        sViewsWithIds.put(R.id.road_bigeye_scr, 8);
        sViewsWithIds.put(R.id.big_eye, 9);
        sViewsWithIds.put(R.id.road_smalleye_scr, 10);
        sViewsWithIds.put(R.id.small_eye, 11);
        sViewsWithIds.put(R.id.road_roach_scr, 12);
        sViewsWithIds.put(R.id.roach, 13);
        sViewsWithIds.put(R.id.road_cover, 14);
        sViewsWithIds.put(R.id.is_test, 15);
    }
    @NonNull
    public final AskRoad bankerAsk;
    @NonNull
    public final RoadBead bead;
    @NonNull
    public final RoadBig big;
    @NonNull
    public final RoadBigEye bigEye;
    @NonNull
    public final TextView isTest;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final AskRoad playerAsk;
    @NonNull
    public final RoadRoach roach;
    @NonNull
    public final RelativeLayout roadAsk;
    @NonNull
    public final HorizontalScrollView roadBeadScr;
    @NonNull
    public final HorizontalScrollView roadBigScr;
    @NonNull
    public final HorizontalScrollView roadBigeyeScr;
    @NonNull
    public final TextView roadCover;
    @NonNull
    public final HorizontalScrollView roadRoachScr;
    @NonNull
    public final HorizontalScrollView roadSmalleyeScr;
    @NonNull
    public final RoadSmallEye smallEye;
    /**
     * The only observed object, registered as local field 0 so its property changes reach
     * onFieldChange.
     */
    @Nullable
    private TableViewModel mTable;

    /**
     * Bit 0x1 means the table was replaced or changed as a whole, 0x2 means luzi changed, and 0x4
     * means a full invalidation; it starts as -1 (all bits) until the constructor's invalidateAll
     * sets it to 0x4, and it is only touched inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentBacRoadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable local fields, matching the single local id 0 used for
        // the table.
        super(bindingComponent, root, 1);
        // Sixteen slots cover indices 0 to 15, the highest being is_test at 15.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.bankerAsk = (AskRoad) bindings[4];
        this.bead = (RoadBead) bindings[1];
        this.bead.setTag(null);
        this.big = (RoadBig) bindings[2];
        this.big.setTag(null);
        this.bigEye = (RoadBigEye) bindings[9];
        this.isTest = (TextView) bindings[15];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerAsk = (AskRoad) bindings[5];
        this.roach = (RoadRoach) bindings[13];
        this.roadAsk = (RelativeLayout) bindings[3];
        this.roadBeadScr = (HorizontalScrollView) bindings[6];
        this.roadBigScr = (HorizontalScrollView) bindings[7];
        this.roadBigeyeScr = (HorizontalScrollView) bindings[8];
        this.roadCover = (TextView) bindings[14];
        this.roadRoachScr = (HorizontalScrollView) bindings[12];
        this.roadSmalleyeScr = (HorizontalScrollView) bindings[10];
        this.smallEye = (RoadSmallEye) bindings[11];
        // invalidateAll schedules the first executeBindings, so both roads get initRoad once even
        // before any table is set, in which case they receive a null list.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing; 0x4 lies inside the 0x7 mask, so the next pass rebinds
                // everything.
                mDirtyFlags = 0x4L;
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
        // Id 17 is the only variable this layout accepts; any other id returns false without
        // changing state.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves the change listener from the previous table to the new one, or drops it on null,
        // so onChangeTable hears only the current table.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 17 that setVariable routes here, so observers of this binding learn the
        // table variable changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 (the table) is registered; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // 0: whole object changed, 8: luzi property changed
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
        synchronized(this) {
            // Snapshotting and clearing in one locked step means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;
        com.ca.dg.viewModel.TableViewModel table = mTable;

        // The 0x7 mask covers all three bits, so every kind of change rereads luzi; for example a
        // luzi change sets 0x2, and 0x2 & 0x7 = 2 is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null table, tableLuzi stays null and both roads are initialised with
                // null.
                if (table != null) {
                    // read table.luzi
                    tableLuzi = table.getLuzi();
                }
        }
        // Same mask as the read above, so the list just read is always pushed to both views in the
        // same pass.
        if ((dirtyFlags & 0x7L) != 0) {

            com.ca.dg.view.custom.road.RoadBead.initRoad(this.bead, tableLuzi);
            com.ca.dg.view.custom.road.RoadBig.initRoad(this.big, tableLuzi);
        }
    }

    @NonNull
    public static FragmentBacRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBacRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentBacRoadBinding)DataBindingUtil.<FragmentBacRoadBinding>inflate(inflater, com.ca.dglibraryke.R.layout.fragment_bac_road, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentBacRoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBacRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.fragment_bac_road, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentBacRoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBacRoadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, including null, throws a
        // RuntimeException naming the tag found.
        if (!"layout/fragment_bac_road_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBacRoadBinding(bindingComponent, view);
    }
}
