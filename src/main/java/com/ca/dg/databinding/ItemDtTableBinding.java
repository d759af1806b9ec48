/*
 * Binds one table item layout to a TableViewModel. It looks up the layout's views once, watches
 * the table and its Dealer for property changes, and rewrites only the views those changes touch.
 * setTable or a property callback ORs bits into mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock, re-reads just the affected getters, and pushes
 * the values into the text views, the road views, the dealer image and the cover. Registration
 * slot 1 holds the table and slot 0 the table's current dealer, which executeBindings re-registers
 * each time it re-reads the dealer.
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

import com.ca.dg.biz.RoadBiz;
import com.ca.dg.model.Dealer;
import com.ca.dg.view.custom.other.AutoLoadImg;
import com.ca.dg.view.custom.road.RoadBead;
import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.view.custom.road.RoadBigEye;
import com.ca.dg.view.custom.road.RoadRoach;
import com.ca.dg.view.custom.road.RoadSmallEye;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dglibraryke.R;

public class ItemDtTableBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, keyed to the slot mapBindings puts them
     * in; slots 12 to 23 are filled from here, while slots 0 to 11 hold the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.banker_name, 12);
        sViewsWithIds.put(R.id.player_name, 13);
        sViewsWithIds.put(com.ca.dg.R.id.tie_name, 14);
        sViewsWithIds.put(com.ca.dg.R.id.road_two, 15);
        sViewsWithIds.put(com.ca.dg.R.id.road_bead_scr, 16);
        sViewsWithIds.put(com.ca.dg.R.id.road_big_scr, 17);
        sViewsWithIds.put(com.ca.dg.R.id.road_bigeye_scr, 18);
        sViewsWithIds.put(com.ca.dg.R.id.big_eye, 19);
        sViewsWithIds.put(com.ca.dg.R.id.road_smalleye_scr, 20);
        sViewsWithIds.put(com.ca.dg.R.id.small_eye, 21);
        sViewsWithIds.put(com.ca.dg.R.id.road_roach_scr, 22);
        sViewsWithIds.put(com.ca.dg.R.id.roach, 23);
    }
    // views
    @NonNull
    public final TextView banker;
    @NonNull
    public final TextView bankerName;
    @NonNull
    public final RoadBead bead;
    @NonNull
    public final RoadBig big;
    @NonNull
    public final RoadBigEye bigEye;
    @NonNull
    public final AutoLoadImg dealerImageView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    public final TextView player;
    @NonNull
    public final TextView playerName;
    @NonNull
    public final RoadRoach roach;
    @NonNull
    public final LinearLayout roadBeadScr;
    @NonNull
    public final LinearLayout roadBigScr;
    @NonNull
    public final LinearLayout roadBigeyeScr;
    @NonNull
    public final RelativeLayout roadCover;
    @NonNull
    public final LinearLayout roadRoachScr;
    @NonNull
    public final LinearLayout roadSmalleyeScr;
    @NonNull
    public final TextView roadStateText;
    @NonNull
    public final LinearLayout roadTwo;
    @NonNull
    public final RoadSmallEye smallEye;
    @NonNull
    public final TextView tableName;
    @NonNull
    public final TextView tie;
    @NonNull
    public final TextView tieName;
    @NonNull
    public final TextView timerTv;
    // variables
    @Nullable
    private TableViewModel mTable;
    /**
     * Pending-change bits, read and written under this object's lock. It starts as all ones so the
     * binding counts as pending until the constructor's invalidateAll narrows it to 0x100. Bits:
     * 0x1 is a dealer object change or table field 6, 0x2 the whole table, 0x4 dealer field 12,
     * 0x8 dealer field 10, 0x10 table field 5, 0x20 field 19, 0x40 field 8, 0x80 field 16, and
     * 0x100 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ItemDtTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: 0 for the dealer and 1 for the table, matching
        // the switch in onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the inflated tree once and returns 24 view slots; the casts below rely on the
        // layout putting each view type at its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.banker = (TextView) bindings[3];
        // Views filled by a binding expression get their tag cleared after lookup; views taken
        // from sViewsWithIds, such as bankerName, are left as they are.
        this.banker.setTag(null);
        this.bankerName = (TextView) bindings[12];
        this.bead = (RoadBead) bindings[6];
        this.bead.setTag(null);
        this.big = (RoadBig) bindings[7];
        this.big.setTag(null);
        this.bigEye = (RoadBigEye) bindings[19];
        this.dealerImageView = (AutoLoadImg) bindings[10];
        this.dealerImageView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.player = (TextView) bindings[4];
        this.player.setTag(null);
        this.playerName = (TextView) bindings[13];
        this.roach = (RoadRoach) bindings[23];
        this.roadBeadScr = (LinearLayout) bindings[16];
        this.roadBigScr = (LinearLayout) bindings[17];
        this.roadBigeyeScr = (LinearLayout) bindings[18];
        this.roadCover = (RelativeLayout) bindings[8];
        this.roadCover.setTag(null);
        this.roadRoachScr = (LinearLayout) bindings[22];
        this.roadSmalleyeScr = (LinearLayout) bindings[20];
        this.roadStateText = (TextView) bindings[9];
        this.roadStateText.setTag(null);
        this.roadTwo = (LinearLayout) bindings[15];
        this.smallEye = (RoadSmallEye) bindings[21];
        this.tableName = (TextView) bindings[2];
        this.tableName.setTag(null);
        this.tie = (TextView) bindings[5];
        this.tie.setTag(null);
        this.tieName = (TextView) bindings[14];
        this.timerTv = (TextView) bindings[1];
        this.timerTv.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll schedules the
        // first full pass so the views get their initial values even while the table is still
        // null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is outside every per-property bit and inside every mask tested in
                // executeBindings, so the next pass recomputes all views.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 17 is handled here; any other id returns false so the caller can
            // tell it was not applied.
            if (17 == variableId) {
                setTable((TableViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves the observer in slot 1 to the new table before storing it, so later property
        // changes on that table reach onChangeTable.
        updateRegistration(1, Table);
        this.mTable = Table;
        synchronized(this) {
            // 0x2 is inside every per-view mask in executeBindings, so a new table refreshes all
            // views, including a re-read of its dealer.
            mDirtyFlags |= 0x2L;
        }
        // Also notifies listeners of this binding that variable 17 changed, then schedules the
        // pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 routes dealer changes and 1 routes table
        // changes; a true return means a bit was set and a rebind is wanted.
        switch (localFieldId) {
            case 0 :
                return onChangeTableDealer((Dealer) object, fieldId);
            case 1 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTableDealer(Dealer TableDealer, int fieldId) {
        // Field 0 marks the whole dealer changed; 0x1 is in both the photo and the name masks, so
        // both are refreshed. Field 12 sets 0x4, which only the photo mask 0x107 covers, and field
        // 10 sets 0x8, which only the name mask 0x10b covers.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Each table field maps to the bit its views test: field 5 to 0x10 for the countdown, 19
        // to 0x20 for the table name, 8 to 0x40 for the road data and counts, and 16 to 0x80 for
        // the state cover. Field 6 sets 0x1, the same bit as a dealer change, so the dealer is
        // re-read and re-registered.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) {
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
        synchronized(this) {
            // Copies and clears the pending bits under the lock, so changes that arrive while this
            // pass runs set fresh bits and trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tableGetNameJavaLangObjectNull = null;
        int tableState = 0;
        java.lang.String tableStateText = null;
        boolean tableStateEquals0 = false;
        com.ca.dg.model.Dealer tableDealer = null;
        java.lang.String tableCountDownJavaLangObjectNull = null;
        // Read once into a local so the whole pass works from a single table reference.
        com.ca.dg.viewModel.TableViewModel table = mTable;
        int tableLuzi2 = 0;
        int tableCountDown = 0;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;
        boolean tableStateEquals8 = false;
        java.lang.String TableLuzi0JavaLangObjectNull = null;
        int tableVisibility = 0;
        int tableLuzi0 = 0;
        java.lang.String tableLuzi2JavaLangObjectNull = null;
        java.lang.String tableName1JavaLangObjectNull = null;
        java.lang.String TableLuzi1JavaLangObjectNull = null;
        java.lang.String tableDealerName = null;
        java.lang.String tableDealerPhoto = null;
        int tableLuzi1 = 0;

        // 0x1ff is the union of every bit that the callbacks or invalidateAll can set; when none
        // is present, no getter is called.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x182 covers a new table, a state change and a full refresh; with a null table the
            // state stays 0.
            if (((dirtyFlags & 0x182L) != 0)) {
                    if (table != null) {
                        // read table.state
                        tableState = table.getState();
                    }


                    // read table.state == 8
                    tableStateEquals8 = (tableState) == (8);
                // The bits ORed here into the local copy record which branch was taken; only
                // 0x800, the not-8 case, is tested again below, to decide whether to compute state
                // == 0.
                if((dirtyFlags & 0x182L) != 0) {
                    if(tableStateEquals8) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // State 8 shows the shuffle text; every other state shows the close-table text,
                // even when the cover ends up hidden.
                if(tableStateEquals8) {
                    // read @string/shuffle
                    tableStateText = roadStateText.getResources().getString(R.string.shuffle);
                }
                else {
                    // read @string/close_table
                    tableStateText = roadStateText.getResources().getString(R.string.close_table);
                }
            }
            // 0x10f covers a dealer object change, a photo or name change, a new table, or a full
            // refresh.
            if (((dirtyFlags & 0x10fL) != 0)) {
                    if (table != null) {
                        // read table.dealer
                        tableDealer = table.getDealer();
                    }
                    // Re-points observer slot 0 at the dealer just read, so field changes on a
                    // replaced dealer reach onChangeTableDealer; with a null table this passes
                    // null.
                    updateRegistration(0, tableDealer);


                    // Name and photo are read only under their own masks and stay null when the
                    // dealer is null, so a field 12 change skips the name read and a field 10
                    // change skips the photo read.
                    if (((dirtyFlags & 0x10bL) != 0) && tableDealer != null) {
                        // read table.dealer.name
                        tableDealerName = tableDealer.getName();
                    }
                    if (((dirtyFlags & 0x107L) != 0) && tableDealer != null) {
                        // read table.dealer.photo
                        tableDealerPhoto = tableDealer.getPhoto();
                    }
            }
            if (((dirtyFlags & 0x112L) != 0)) {
                    if (table != null) {
                        // read table.countDown
                        tableCountDown = table.getCountDown();
                    }


                    // Example: a countdown of 15 becomes the text "15", and a null table yields
                    // "0".
                    if (((dirtyFlags & 0x112L) != 0)) {
                        // read String.valueOf(table.countDown) != null ? String.valueOf(table.countDown) : ""
                        tableCountDownJavaLangObjectNull = ((String.valueOf(tableCountDown)) != (null)) ? (String.valueOf(tableCountDown)) : ("");
                    }
            }
            // 0x142 covers a road data change, a new table or a full refresh; tableLuzi stays null
            // for a null table and is still passed to RoadBiz.getDtt.
            if (((dirtyFlags & 0x142L) != 0)) {
                    if (table != null) {
                        // read table.luzi
                        tableLuzi = table.getLuzi();
                    }
                    // read RoadBiz.getDtt(Luzi)
                    int[] arrayForm = RoadBiz.getDtt(tableLuzi);


                // Entries 0, 1 and 2 of the getDtt result feed the banker, player and tie counts;
                // when the result is null, all three stay 0 and display as "0".
                if((arrayForm) != (null)) {


                    // read RoadBiz.getDtt(Luzi)[0]
                    tableLuzi0 = getFromArray(arrayForm, 0);
                    // read RoadBiz.getDtt(Luzi)[1]
                    tableLuzi1 = getFromArray(arrayForm, 1);
                    // read RoadBiz.getDtt(Luzi)[2]
                    tableLuzi2 = getFromArray(arrayForm, 2);
                }


                // read String.valueOf(RoadBiz.getDtt(Luzi)[0])
                TableLuzi0JavaLangObjectNull = String.valueOf(tableLuzi0);
                // read String.valueOf(RoadBiz.getDtt(Luzi)[1])
                TableLuzi1JavaLangObjectNull = String.valueOf(tableLuzi1);
                // read String.valueOf(RoadBiz.getDtt(Luzi)[2])
                tableLuzi2JavaLangObjectNull = String.valueOf(tableLuzi2);
            }
            // tableName1 from the model is what the tableName view shows; with a null table that
            // text is set to null.
            if (((dirtyFlags & 0x122L) != 0)) {
                    if (table != null) {
                        // read table.tableName1
                        tableName1JavaLangObjectNull = table.getTableName1();
                    }
                tableGetNameJavaLangObjectNull = tableName1JavaLangObjectNull;
            }
        }

        // 0x800 is set above only when the state is not 8, so state == 0 is computed only then;
        // for state 8 it keeps its false default, which the cover check does not need.
        if ((dirtyFlags & 0x800L) != 0) {
                // read table.state == 0
                tableStateEquals0 = (tableState) == (0);
        }
        // Worked cases: state 8 gives VISIBLE with the shuffle text, state 0 gives VISIBLE with
        // the close-table text, and any other state, for example 3, gives GONE.
        if ((dirtyFlags & 0x182L) != 0) {
                // the cover is shown for state 8 or state 0
                boolean tableCovered = (tableStateEquals8) ? (true) : (tableStateEquals0);
            if((dirtyFlags & 0x182L) != 0) {
                if(tableCovered) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                tableVisibility = ((tableCovered) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each block below writes only the views whose mask matches, so a countdown change (0x10)
        // touches only timerTv.
        if ((dirtyFlags & 0x142L) != 0) {

            TextViewBindingAdapter.setText(this.banker, TableLuzi0JavaLangObjectNull);
            // The bead and big road views both receive the same luzi list, which may be null.
            RoadBead.initRoad(this.bead, tableLuzi);
            RoadBig.initRoad(this.big, tableLuzi);
            TextViewBindingAdapter.setText(this.player, TableLuzi1JavaLangObjectNull);
            TextViewBindingAdapter.setText(this.tie, tableLuzi2JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x107L) != 0) {

            // Hands the photo value, possibly null, to AutoLoadImg.loadImg for the dealer image.
            com.ca.dg.view.custom.other.AutoLoadImg.loadImg(this.dealerImageView, tableDealerPhoto);
        }
        if ((dirtyFlags & 0x10bL) != 0) {

            // The dealer name goes to the unnamed text view in slot 11.
            TextViewBindingAdapter.setText(this.mboundView11, tableDealerName);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.roadCover.setVisibility(tableVisibility);
            TextViewBindingAdapter.setText(this.roadStateText, tableStateText);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            TextViewBindingAdapter.setText(this.tableName, tableGetNameJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            TextViewBindingAdapter.setText(this.timerTv, tableCountDownJavaLangObjectNull);
        }
    }
    @NonNull
    public static ItemDtTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDtTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and binds the root through
        // bind.
        return bind(inflater.inflate(R.layout.item_dt_table, null, false), bindingComponent);
    }
    @NonNull
    public static ItemDtTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDtTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into the optional parent and return the binding
        // for it.
        return (ItemDtTableBinding)DataBindingUtil.<ItemDtTableBinding>inflate(inflater, R.layout.item_dt_table, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDtTableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDtTableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws before the
        // constructor runs.
        if (!"layout/item_dt_table_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDtTableBinding(bindingComponent, view);
    }
}
