/*
 * Binds the good-road list item to a TableViewModel, showing its table name, countdown and big
 * road. The table is observed in slot 0; setTable and onChangeTable only OR bits into mDirtyFlags
 * and schedule a rebind. executeBindings later takes and clears those bits, calls only the getters
 * the bits ask for, and writes the matching views. Bits: 0x1 is a new table or table field 0, 0x2
 * field 18, 0x4 field 5, 0x8 field 8, and 0x10 a full refresh from invalidateAll.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dglibraryke.R;

public class ItemGoodroadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // bigRoadScroll has an id but no binding expression, so its slot 4 comes from this table;
        // slots 0 to 3 hold the bound views.
        sViewsWithIds.put(R.id.big_road_scroll, 4);
    }
    // views
    @NonNull
    public final LinearLayout bigRoadScroll;
    @NonNull
    public final RoadBig goodwayBigRoad;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tableName;
    @NonNull
    public final TextView timerView;
    // variables
    @Nullable
    private TableViewModel mTable;
    /**
     * Starts as all ones so the binding counts as pending until invalidateAll narrows it to 0x10;
     * guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ItemGoodroadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: slot 0 holds the table.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.bigRoadScroll = (LinearLayout) bindings[4];
        this.goodwayBigRoad = (RoadBig) bindings[3];
        this.goodwayBigRoad.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tableName = (TextView) bindings[1];
        this.tableName.setTag(null);
        this.timerView = (TextView) bindings[2];
        this.timerView.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views get values even before a table is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask tested by executeBindings, so all three views refresh.
                mDirtyFlags = 0x10L;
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
            // Only variable id 17 is applied; other ids return false.
            if (17 == variableId) {
                setTable((TableViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves the slot 0 observer to the new table first, so that table's later property changes
        // come back through onChangeTable.
        updateRegistration(0, Table);
        this.mTable = Table;
        synchronized(this) {
            // 0x1 is in all three view masks, so a new table refreshes the name, countdown and
            // road.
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
        switch (localFieldId) {
            case 0 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Field 0 marks every property changed. Fields 18, 5 and 8 each set one bit that only its
        // own view's mask contains: name 0x13, countdown 0x15, road 0x19. Any other field returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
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
            dirtyFlags = mDirtyFlags;
            // Takes and clears the pending bits under the lock; changes that arrive later set new
            // bits and schedule another pass.
            mDirtyFlags = 0;
        }
        com.ca.dg.viewModel.TableViewModel table = mTable;
        int tableCountDown = 0;
        java.lang.String tableTableNameJavaLangObjectNull = null;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;
        java.lang.String tableCountDownJavaLangObjectNull = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Reads getTableName; with a null table the name text is set to null.
            if (((dirtyFlags & 0x13L) != 0)) {
                    if (table != null) {
                        // read table.tableName
                        tableTableNameJavaLangObjectNull = table.getTableName();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (table != null) {
                        // read table.countDown
                        tableCountDown = table.getCountDown();
                    }


                    // Example: a countdown of 30 shows "30", and with a null table the timer shows
                    // "0".
                    if (((dirtyFlags & 0x15L) != 0)) {
                        // read String.valueOf(table.countDown) != null ? String.valueOf(table.countDown) : ""
                        tableCountDownJavaLangObjectNull = ((String.valueOf(tableCountDown)) != (null)) ? (String.valueOf(tableCountDown)) : ("");
                    }
            }
            // 0x19 covers a road data change, a new table or a full refresh; a null table leaves
            // tableLuzi null, which is still passed to RoadBig.initRoad.
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (table != null) {
                        // read table.luzi
                        tableLuzi = table.getLuzi();
                    }
            }
        }
        // Each write below runs only for its own mask, so a countdown change (0x4) updates only
        // timerView.
        if ((dirtyFlags & 0x19L) != 0) {

            RoadBig.initRoad(this.goodwayBigRoad, tableLuzi);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.tableName, tableTableNameJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.timerView, tableCountDownJavaLangObjectNull);
        }
    }
    @NonNull
    public static ItemGoodroadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodroadBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_goodroad, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGoodroadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodroadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemGoodroadBinding)DataBindingUtil.<ItemGoodroadBinding>inflate(inflater, R.layout.item_goodroad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGoodroadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGoodroadBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout with a RuntimeException carrying the tag
        // found.
        if (!"layout/item_goodroad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGoodroadBinding(bindingComponent, view);
    }
}
