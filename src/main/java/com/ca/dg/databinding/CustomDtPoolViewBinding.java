/*
 * Binds the custom_dt_pool_view layout: it finds the root and fourteen child views by id and
 * exposes them as fields, and it keeps a TableViewModel reference. An instance comes from bind or
 * one of the inflate methods, and both paths check the root's layout tag first. The constructor
 * copies views out of the slot array built by mapBindings and then schedules a first binding pass.
 * The dirty-flag word links invalidateAll, the change callbacks, hasPendingBindings and
 * executeBindings, and each of them reads or writes it only while synchronized on the binding.
 */
package com.ca.dg.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ca.dg.view.custom.other.WinLossView;
import com.ca.dg.viewModel.TableViewModel;

public class CustomDtPoolViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Left null, so mapBindings treats this layout as having no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id a slot in the mapBindings result. Ids fill slots 1 to 14 and the root
     * takes slot 0, hence 15 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ca.dg.R.id.pool_result_count, 1);
        sViewsWithIds.put(com.ca.dg.R.id.pool_banker_count, 2);
        sViewsWithIds.put(com.ca.dg.R.id.pool_banker_count_num, 3);
        sViewsWithIds.put(com.ca.dg.R.id.pool_banker_percent_tv, 4);
        sViewsWithIds.put(com.ca.dg.R.id.pool_banker_percent_pb, 5);
        sViewsWithIds.put(com.ca.dg.R.id.pool_player_count, 6);
        sViewsWithIds.put(com.ca.dg.R.id.pool_player_count_num, 7);
        sViewsWithIds.put(com.ca.dg.R.id.pool_player_percent_tv, 8);
        sViewsWithIds.put(com.ca.dg.R.id.pool_player_percent_pb, 9);
        sViewsWithIds.put(com.ca.dg.R.id.pool_tie_count, 10);
        sViewsWithIds.put(com.ca.dg.R.id.pool_tie_count_num, 11);
        sViewsWithIds.put(com.ca.dg.R.id.pool_tie_percent_tv, 12);
        sViewsWithIds.put(com.ca.dg.R.id.pool_tie_percent_pb, 13);
        sViewsWithIds.put(com.ca.dg.R.id.win_loss_view, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout poolBankerCount;
    @NonNull
    public final android.widget.TextView poolBankerCountNum;
    @NonNull
    public final android.widget.ProgressBar poolBankerPercentPb;
    @NonNull
    public final android.widget.TextView poolBankerPercentTv;
    @NonNull
    public final android.widget.RelativeLayout poolPlayerCount;
    @NonNull
    public final android.widget.TextView poolPlayerCountNum;
    @NonNull
    public final android.widget.ProgressBar poolPlayerPercentPb;
    @NonNull
    public final android.widget.TextView poolPlayerPercentTv;
    @NonNull
    public final android.widget.RelativeLayout poolResultCount;
    @NonNull
    public final android.widget.RelativeLayout poolTieCount;
    @NonNull
    public final android.widget.TextView poolTieCountNum;
    @NonNull
    public final android.widget.ProgressBar poolTiePercentPb;
    @NonNull
    public final android.widget.TextView poolTiePercentTv;
    @NonNull
    public final WinLossView winLossView;
    // variables
    @Nullable
    private TableViewModel mTable;
    // pending rebind flags
    private long mDirtyFlags = -1L;

    public CustomDtPoolViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed-object slot; changes on it reach onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        // Scans the tree under root and places each listed view in its numbered slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the layout tag after mapping means a repeated bind on this root finds null and
        // throws.
        this.mboundView0.setTag(null);
        // Assignments follow slot numbers, not field order. For example, the banker progress bar
        // is slot 5 while its text view is slot 4.
        this.poolBankerCount = (android.widget.RelativeLayout) bindings[2];
        this.poolBankerCountNum = (android.widget.TextView) bindings[3];
        this.poolBankerPercentPb = (android.widget.ProgressBar) bindings[5];
        this.poolBankerPercentTv = (android.widget.TextView) bindings[4];
        this.poolPlayerCount = (android.widget.RelativeLayout) bindings[6];
        this.poolPlayerCountNum = (android.widget.TextView) bindings[7];
        this.poolPlayerPercentPb = (android.widget.ProgressBar) bindings[9];
        this.poolPlayerPercentTv = (android.widget.TextView) bindings[8];
        this.poolResultCount = (android.widget.RelativeLayout) bindings[1];
        this.poolTieCount = (android.widget.RelativeLayout) bindings[10];
        this.poolTieCountNum = (android.widget.TextView) bindings[11];
        this.poolTiePercentPb = (android.widget.ProgressBar) bindings[13];
        this.poolTiePercentTv = (android.widget.TextView) bindings[12];
        this.winLossView = (WinLossView) bindings[14];
        // Attaches this binding to the root view so DataBindingUtil can look it up from there.
        setRootTag(root);
        // Swaps the starting value of -1 for one bit and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the whole word, so any earlier bit is lost: 0x1 turns into 0x2, not
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set. It drops back to false once executeBindings zeroes the
            // word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 17 is the only one taken, and its value is cast to TableViewModel, so an
            // object of another type throws here. Other ids return false.
            if (17 == variableId) {
                setTable((TableViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Keeps the given reference as is, null allowed, and getTable hands back that same object.
     */
    public void setTable(@Nullable TableViewModel Table) {
        this.mTable = Table;
    }

    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Handles only local slot 0, the table; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Field id 0 alone sets the low bit, so 0x2 becomes 0x3. The true result makes the base
        // class request a rebind, while other field ids leave the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing happen under the one lock the setters also take, so no bit slips in
        // between the two steps.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Fills in the default binding component and keeps root and attachToRoot as passed.
     */
    @NonNull
    public static CustomDtPoolViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomDtPoolViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates custom_dt_pool_view through DataBindingUtil with the given parent and attach
        // flag, and returns the binding it builds for that view.
        return (CustomDtPoolViewBinding)android.databinding.DataBindingUtil.<CustomDtPoolViewBinding>inflate(inflater, com.ca.dglibraryke.R.layout.custom_dt_pool_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CustomDtPoolViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomDtPoolViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then routes through bind so the tag is checked.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.custom_dt_pool_view, null, false), bindingComponent);
    }
    @NonNull
    public static CustomDtPoolViewBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomDtPoolViewBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must still name custom_dt_pool_view. Otherwise, including for a view
        // whose tag was already cleared by an earlier bind, this throws with the current tag in
        // the message.
        if (!"layout/custom_dt_pool_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomDtPoolViewBinding(bindingComponent, view);
    }
}
