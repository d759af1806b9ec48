/*
 * Binds a road-display layout to a TableViewModel. The constructor finds each view once through
 * mapBindings. Later, the model's list from getLuzi is pushed into the bead and big road views
 * whenever the model reference or one of its observed properties changes. setTable and
 * onChangeTable only set bits in mDirtyFlags and ask for a rebind; executeBindings later reads and
 * clears those bits under a lock and redraws. The static inflate and bind factories are the entry
 * points, and bind accepts only a root view that carries this layout's tag.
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

import java.util.ArrayList;

public class FragmentLhRoadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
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
    /**
     * Bit 1 means a new or wholly changed model, bit 2 a change to observed property 8 of the
     * model, and bit 4 a full invalidation. executeBindings reacts to any of the three through
     * mask 7.
     */
    private long mDirtyFlags;
    @Nullable
    private TableViewModel mTable;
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
    public final HorizontalScrollView roadSmalleyeScr;
    @NonNull
    public final RoadSmallEye smallEye;

    static {
        sIncludes = null;
        // Maps each view ID in the layout to its slot in the array that mapBindings returns. Slots
        // 0 to 2 are absent because the root, bead and big views are found by their binding tags
        // instead.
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
        sViewsWithIds.put(R.id.roach, 12);
        sViewsWithIds.put(R.id.road_cover, 13);
        sViewsWithIds.put(R.id.is_test, 14);
    }

    @Nullable
    public TableViewModel getTable() {
        return this.mTable;
    }

    /**
     * Registers the new model as observable slot 0 so its later property changes reach
     * onFieldChange. Then sets bit 1 and requests a rebind, so the roads are redrawn on the next
     * pass even when Table is null.
     */
    public void setTable(@Nullable TableViewModel Table) {
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public FragmentLhRoadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All bits stay set until invalidateAll below narrows them to the full-invalidation bit;
        // either value makes executeBindings update the views.
        this.mDirtyFlags = -1L;
        // 15 slots: one for each entry in sViewsWithIds (3 to 14), plus the three tagged views.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bankerAsk = (AskRoad) bindings[4];
        this.bead = (RoadBead) bindings[1];
        // Clearing the binding tag after lookup frees the view's tag for other use.
        this.bead.setTag(null);
        this.big = (RoadBig) bindings[2];
        this.big.setTag(null);
        this.bigEye = (RoadBigEye) bindings[9];
        this.isTest = (TextView) bindings[14];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.playerAsk = (AskRoad) bindings[5];
        this.roach = (RoadRoach) bindings[12];
        this.roadAsk = (RelativeLayout) bindings[3];
        this.roadBeadScr = (HorizontalScrollView) bindings[6];
        this.roadBigScr = (HorizontalScrollView) bindings[7];
        this.roadBigeyeScr = (HorizontalScrollView) bindings[8];
        this.roadCover = (TextView) bindings[13];
        this.roadSmalleyeScr = (HorizontalScrollView) bindings[10];
        this.smallEye = (RoadSmallEye) bindings[11];
        // Lets the root view lead back to this binding.
        setRootTag(root);
        // Schedules the first pass, so the roads are initialised even if setTable is never called.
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
     * Accepts only variable ID 17, the same ID that setTable announces; any other ID returns false
     * so the caller knows nothing was applied. An object of another type passed with ID 17 fails
     * at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (17 != variableId) {
            return false;
        }
        setTable((TableViewModel) variable);
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTable((TableViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field 0 stands for a change to all of the model's properties and sets bit 1; field 8 sets
     * bit 2. Any other field returns false and leaves the flags untouched, so it causes no redraw.
     */
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 8) {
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
        // Reading and clearing the flags together under the lock means a change that arrives while
        // the views update sets fresh bits and is handled on a later pass, not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TableViewModel table = this.mTable;
        // Example: after setTable(model) the flags are 1, and 1 & 7 is non-zero with a non-null
        // model, so getLuzi is read. With a null model the list stays null, and that null is still
        // passed to both road views.
        if (!((dirtyFlags & 7) == 0 || table == null)) {
            arrayList = table.getLuzi();
        }
        if ((dirtyFlags & 7) != 0) {
            RoadBead.initRoad(this.bead, arrayList);
            RoadBig.initRoad(this.big, arrayList);
        }
    }

    @NonNull
    public static FragmentLhRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLhRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentLhRoadBinding) DataBindingUtil.inflate(inflater, com.ca.dglibraryke.R.layout.fragment_lh_road, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLhRoadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLhRoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root through the
        // tag check in bind.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.fragment_lh_road, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLhRoadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLhRoadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this exact tag, such as the root of another layout, ends in the
        // RuntimeException below.
        if ("layout/fragment_lh_road_0".equals(view.getTag())) {
            return new FragmentLhRoadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
