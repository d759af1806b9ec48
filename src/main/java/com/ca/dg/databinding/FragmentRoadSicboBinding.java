/*
 * Binds the sic bo road layout to a TableViewModel. The same road list from getLuzi is handed to
 * four road views (plain, sum, even/odd and big/small), each through RetRoadNum.initRoad. The
 * radio group, its buttons and the scroll views are only looked up and exposed as fields for the
 * owning screen to wire up. Changes are recorded as bits in mDirtyFlags by setTable and
 * onChangeTable and applied later, in one pass, by executeBindings. Instances come from the static
 * inflate and bind factories, which check the root view's layout tag.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.view.custom.road.RetRoadNum;
import com.ca.dg.view.custom.road.SicBoRoad;
import com.ca.dg.view.custom.road.SicBoRoadBigSmall;
import com.ca.dg.view.custom.road.SicBoRoadEvenOdd;
import com.ca.dg.view.custom.road.SicBoRoadSum;
import com.ca.dg.viewModel.TableViewModel;

import java.util.ArrayList;

public class FragmentRoadSicboBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView isTest;
    /**
     * Bit 1 means the model was replaced or changed as a whole, bit 2 a change to observed
     * property 8, and bit 4 a full invalidation; any of them (mask 7) triggers a redraw of all
     * four roads.
     */
    private long mDirtyFlags;
    @Nullable
    private TableViewModel mTable;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SicBoRoadBigSmall sicboBigSmall;
    @NonNull
    public final RadioButton sicboBigSmallBt;
    @NonNull
    public final HorizontalScrollView sicboBigSmallSrc;
    @NonNull
    public final SicBoRoadEvenOdd sicboEvenOdd;
    @NonNull
    public final RadioButton sicboEvenOddBt;
    @NonNull
    public final SicBoRoad sicboRoad;
    @NonNull
    public final RadioGroup sicboRoadGroup;
    @NonNull
    public final HorizontalScrollView sicboRoadSrc;
    @NonNull
    public final RelativeLayout sicboRoadsRl;
    @NonNull
    public final SicBoRoadSum sicboSum;
    @NonNull
    public final RadioButton sicboSumBt;
    @NonNull
    public final HorizontalScrollView sicboSumSrc;
    @NonNull
    public final HorizontalScrollView sicvoEvenOddSrc;

    static {
        sIncludes = null;
        // Slots 1 to 4 hold the four road views and slot 0 the root; these are found by binding
        // tags, so only slots 5 to 14 are listed here. The three button IDs come from
        // com.ca.dglibraryke.R and the rest from com.ca.dg.R; each must equal the ID in the
        // inflated layout for the view to be found.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sicbo_road_src, 5);
        sViewsWithIds.put(R.id.sicbo_roads_rl, 6);
        sViewsWithIds.put(R.id.sicbo_sum_src, 7);
        sViewsWithIds.put(R.id.sicvo_even_odd_src, 8);
        sViewsWithIds.put(R.id.sicbo_big_small_src, 9);
        sViewsWithIds.put(R.id.sicbo_road_group, 10);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.sicbo_big_small_bt, 11);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.sicbo_even_odd_bt, 12);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.sicbo_sum_bt, 13);
        sViewsWithIds.put(R.id.is_test, 14);
    }

    @Nullable
    public TableViewModel getTable() {
        return this.mTable;
    }

    /**
     * Registering the model as observable slot 0 routes its property notifications to
     * onFieldChange. Bit 1 and the rebind request make every road redraw with the new model's
     * list, or with null when Table is null.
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

    public FragmentRoadSicboBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // All bits stay set until invalidateAll narrows them to bit 4, so no earlier state can
        // suppress the first pass.
        this.mDirtyFlags = -1L;
        // 15 slots: the root, the four tagged road views, and the ten IDs mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.isTest = (TextView) bindings[14];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags used only to find bound views are cleared once those views are stored.
        this.mboundView0.setTag(null);
        this.sicboBigSmall = (SicBoRoadBigSmall) bindings[4];
        this.sicboBigSmall.setTag(null);
        this.sicboBigSmallBt = (RadioButton) bindings[11];
        this.sicboBigSmallSrc = (HorizontalScrollView) bindings[9];
        this.sicboEvenOdd = (SicBoRoadEvenOdd) bindings[3];
        this.sicboEvenOdd.setTag(null);
        this.sicboEvenOddBt = (RadioButton) bindings[12];
        this.sicboRoad = (SicBoRoad) bindings[1];
        this.sicboRoad.setTag(null);
        this.sicboRoadGroup = (RadioGroup) bindings[10];
        this.sicboRoadSrc = (HorizontalScrollView) bindings[5];
        this.sicboRoadsRl = (RelativeLayout) bindings[6];
        this.sicboSum = (SicBoRoadSum) bindings[2];
        this.sicboSum.setTag(null);
        this.sicboSumBt = (RadioButton) bindings[13];
        this.sicboSumSrc = (HorizontalScrollView) bindings[7];
        this.sicvoEvenOddSrc = (HorizontalScrollView) bindings[8];
        setRootTag(root);
        // Forces the first binding pass, so each road view gets initRoad even before a model is
        // set.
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
     * Only variable ID 17, the ID that setTable announces, is handled. Other IDs return false, and
     * an object that is not a TableViewModel fails at the cast.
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
     * Only two property IDs matter. Field 0, meaning everything changed, sets bit 1, and field 8
     * sets bit 2; both return true so the change leads to a rebind. Any other field returns false
     * and leaves the flags as they were.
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
        // The flags are copied and reset under the same lock that setters use, so bits set during
        // the update below survive for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TableViewModel table = this.mTable;
        // Example: after a field-8 change the flags are 2, and 2 & 7 = 2, so with a non-null model
        // getLuzi is read once. The same list object then goes to all four road views.
        if (!((dirtyFlags & 7) == 0 || table == null)) {
            arrayList = table.getLuzi();
        }
        // When no bit in the mask is set, none of the roads is touched.
        if ((dirtyFlags & 7) != 0) {
            RetRoadNum.initRoad(this.sicboBigSmall, arrayList);
            RetRoadNum.initRoad(this.sicboEvenOdd, arrayList);
            RetRoadNum.initRoad(this.sicboRoad, arrayList);
            RetRoadNum.initRoad(this.sicboSum, arrayList);
        }
    }

    @NonNull
    public static FragmentRoadSicboBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoadSicboBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentRoadSicboBinding) DataBindingUtil.inflate(inflater, com.ca.dglibraryke.R.layout.fragment_road_sicbo, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRoadSicboBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoadSicboBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the same tag check as bind.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.fragment_road_sicbo, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRoadSicboBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRoadSicboBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted; any other view is rejected with
        // a RuntimeException that names the tag it found.
        if ("layout/fragment_road_sicbo_0".equals(view.getTag())) {
            return new FragmentRoadSicboBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
