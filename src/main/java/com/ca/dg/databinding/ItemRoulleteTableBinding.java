/*
 * Pushes one table's live data into a list-item view: countdown, table name, road results with
 * red, black and zero counts, a state cover, and the dealer's name and photo. The constructor maps
 * the inflated views into fields and marks everything dirty. setTable and the change callbacks
 * from the table (listener slot 1) and its dealer (slot 0) OR bits into mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits, reads only the values whose bits
 * are set, and updates only the matching views. Instances come from the static inflate and bind
 * factories, which check the layout's root tag.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ca.dg.R;
import com.ca.dg.model.Dealer;
import com.ca.dg.viewModel.TableViewModel;

public class ItemRoulleteTableBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views have ids but no bound expression, so they are listed here for mapBindings to
     * place them in slots 11 to 13. They keep their tags, unlike the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.red_name, 11);
        sViewsWithIds.put(R.id.black_name, 12);
        sViewsWithIds.put(R.id.zero_name, 13);
    }
    // views
    @NonNull
    public final android.widget.TextView black;
    @NonNull
    public final android.widget.TextView blackName;
    @NonNull
    public final com.ca.dg.view.custom.road.RetRoadNum bullRoad;
    @NonNull
    public final com.ca.dg.view.custom.other.AutoLoadImg dealerImageView;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    public final android.widget.TextView red;
    @NonNull
    public final android.widget.TextView redName;
    @NonNull
    public final android.widget.RelativeLayout roadCover;
    @NonNull
    public final android.widget.TextView roadStateText;
    @NonNull
    public final android.widget.TextView tableName;
    @NonNull
    public final android.widget.TextView timerTv;
    @NonNull
    public final android.widget.TextView zero;
    @NonNull
    public final android.widget.TextView zeroName;
    // variables
    @Nullable
    private TableViewModel mTable;

    /**
     * Bits set by setters and callbacks: 0x1 dealer, 0x2 table, 0x4 dealer photo, 0x8 dealer name,
     * 0x10 countdown, 0x20 table name, 0x40 luzi, 0x80 state, 0x100 full refresh. Starting at -1
     * marks everything dirty until invalidateAll replaces it. Bits 0x200 to 0x4000 only ever
     * appear in executeBindings' local copy.
     */
    private long mDirtyFlags = -1L;

    public ItemRoulleteTableBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 holds the dealer and slot 1 holds the
        // table, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Slot indices 0 to 13 are fixed by the layout. Each bound view has its tag cleared with
        // setTag(null). The id-only views in slots 11 to 13 are left alone.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.black = (android.widget.TextView) bindings[4];
        this.black.setTag(null);
        this.blackName = (android.widget.TextView) bindings[12];
        this.bullRoad = (com.ca.dg.view.custom.road.RetRoadNum) bindings[6];
        this.bullRoad.setTag(null);
        this.dealerImageView = (com.ca.dg.view.custom.other.AutoLoadImg) bindings[9];
        this.dealerImageView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.red = (android.widget.TextView) bindings[3];
        this.red.setTag(null);
        this.redName = (android.widget.TextView) bindings[11];
        this.roadCover = (android.widget.RelativeLayout) bindings[7];
        this.roadCover.setTag(null);
        this.roadStateText = (android.widget.TextView) bindings[8];
        this.roadStateText.setTag(null);
        this.tableName = (android.widget.TextView) bindings[2];
        this.tableName.setTag(null);
        this.timerTv = (android.widget.TextView) bindings[1];
        this.timerTv.setTag(null);
        this.zero = (android.widget.TextView) bindings[5];
        this.zero.setTag(null);
        this.zeroName = (android.widget.TextView) bindings[13];
        setRootTag(root);
        // Forces a first full pass even before any table is set. With mTable null, the texts fall
        // back to default values such as "0".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask tested in executeBindings, so the next pass rewrites
                // every bound view. Plain assignment is enough because everything is dirty anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x100 full-refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the variable id that maps to the table. Any other id returns false so the caller
        // knows the variable was not accepted.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves listener slot 1 onto the new table and drops the old one. Passing null just leaves
        // the slot empty.
        updateRegistration(1, Table);
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding itself that the table variable (id 17) changed, then
        // schedules executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a property change to the handler for the observable slot it came from. Returning
        // true means a rebind is needed; unknown slots or fields return false and trigger nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeTableDealer((Dealer) object, fieldId);
            case 1 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTableDealer(Dealer TableDealer, int fieldId) {
        // Field id 0 means the whole object changed. Bit 0x1 is in both the photo mask (0x107) and
        // the name mask (0x10b), so both values get re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            // dealer photo
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // dealer name
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        // Bit 0x2 is in every table-dependent mask, so a whole-table change refreshes all table
        // views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 5) {
            // table count down
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 19) {
            // table name
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 8) {
            // table luzi
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // table state
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // table dealer
            synchronized(this) {
                    // A replaced dealer reuses bit 0x1. That makes executeBindings call getDealer
                    // again, re-register slot 0 on the new dealer, and reload its name and photo.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tableState = 0;
        int tableCountDown = 0;
        int luziTextGetFromArraySluziText0 = 0;
        int luziTextGetFromArraySluziText1 = 0;
        int luziTextGetFromArraySluziText2 = 0;
        java.lang.String luziTextGetFromArraySluziText0String = null;
        java.lang.String luziTextGetFromArraySluziText1String = null;
        java.lang.String luziTextGetFromArraySluziText2String = null;
        java.lang.String tableName1 = null;
        java.lang.String roadStateTextGetResourcesGetStringRidShuffleMStateEq8RidCloseTable = null;
        com.ca.dg.model.Dealer tableDealer = null;
        boolean stateEq8 = false;
        com.ca.dg.viewModel.TableViewModel table = mTable;
        java.lang.String tableDealerPhoto = null;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;
        int roadCoverVisibile0VISIBLE8 = 0;
        java.lang.String countDownText = null;
        java.lang.String tableDealerName = null;
        boolean stateEq0 = false;

        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x182 combines full refresh, state and table. Any one of them recomputes the
            // state-derived cover visibility and text.
            if ((dirtyFlags & 0x182L) != 0) {
                if (table != null) {
                    // read table.state
                    tableState = table.getState();
                }

                // read table.state == 8
                stateEq8 = (tableState) == (8);
                // Branch bits record which side of the state == 8 test was taken. 0x800 (state not
                // 8) is what later allows the state == 0 check to run.
                if((dirtyFlags & 0x182L) != 0) {
                    if(stateEq8) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }

                // read table.state == 8 ? shuffle : close_table
                roadStateTextGetResourcesGetStringRidShuffleMStateEq8RidCloseTable = ((stateEq8) ? (roadStateText.getResources().getString(com.ca.dglibraryke.R.string.shuffle)) : (roadStateText.getResources().getString(com.ca.dglibraryke.R.string.close_table)));
            }

            if ((dirtyFlags & 0x10fL) != 0) {
                if (table != null) {
                    // read table.dealer
                    tableDealer = table.getDealer();
                }
                // Re-registering on every pass keeps slot 0 listening to whichever dealer the
                // table holds now. A null table gives a null dealer, which leaves the slot empty.
                updateRegistration(0, tableDealer);

                if ((dirtyFlags & 0x10bL) != 0) {
                        if (tableDealer != null) {
                            // read table.dealer.name
                            tableDealerName = tableDealer.getName();
                        }
                }
                if ((dirtyFlags & 0x107L) != 0) {
                        if (tableDealer != null) {
                            // read table.dealer.photo
                            tableDealerPhoto = tableDealer.getPhoto();
                        }
                }
            }

            if ((dirtyFlags & 0x112L) != 0) {
                if (table != null) {
                    // read table.countDown
                    tableCountDown = table.getCountDown();
                }

                // read String.valueOf(table.countDown)
                countDownText = java.lang.String.valueOf(tableCountDown);
            }

            if ((dirtyFlags & 0x142L) != 0) {
                    if (table != null) {
                        // read table.luzi
                        tableLuzi = table.getLuzi();
                    }

                    // read RoadBiz.getRlt(table.luzi)
                    int[] roadBizGetRltTableLuzi = com.ca.dg.biz.RoadBiz.getRlt(tableLuzi);

                    // If getRlt returns null, all three counts stay 0 and display "0". Otherwise
                    // getFromArray reads indices 0, 1 and 2; for {12, 9, 1} the views get "12",
                    // "9" and "1".
                    if (roadBizGetRltTableLuzi != null) {
                        // read getFromArray(RoadBiz.getRlt(table.luzi), 0)
                        luziTextGetFromArraySluziText0 = getFromArray(roadBizGetRltTableLuzi, 0);
                        // read getFromArray(RoadBiz.getRlt(table.luzi), 1)
                        luziTextGetFromArraySluziText1 = getFromArray(roadBizGetRltTableLuzi, 1);
                        // read getFromArray(RoadBiz.getRlt(table.luzi), 2)
                        luziTextGetFromArraySluziText2 = getFromArray(roadBizGetRltTableLuzi, 2);
                    }

                    // read String.valueOf(getFromArray(RoadBiz.getRlt(table.luzi), 0))
                    luziTextGetFromArraySluziText0String = java.lang.String.valueOf(luziTextGetFromArraySluziText0);
                    // read String.valueOf(getFromArray(RoadBiz.getRlt(table.luzi), 1))
                    luziTextGetFromArraySluziText1String = java.lang.String.valueOf(luziTextGetFromArraySluziText1);
                    // read String.valueOf(getFromArray(RoadBiz.getRlt(table.luzi), 2))
                    luziTextGetFromArraySluziText2String = java.lang.String.valueOf(luziTextGetFromArraySluziText2);
            }

            if ((dirtyFlags & 0x122L) != 0) {
                if (table != null) {
                    // read table.tableName1
                    tableName1 = table.getTableName1();
                }
            }
        }
        // State 0 is only tested when state is not 8, since the ternary below never needs it
        // otherwise.
        if ((dirtyFlags & 0x800L) != 0) {
                // read table.state == 0
                stateEq0 = (tableState) == (0);
        }
        // Example: state 8 shows the cover with the shuffle text, and state 0 shows it with
        // close_table. Any other state, such as 3, sets the cover GONE while still writing
        // close_table into the hidden text. A null table reads as state 0.
        if ((dirtyFlags & 0x182L) != 0) {
                // read table.state == 8 ? true : table.state == 0
                boolean stateEq8OrStateEq0 = ((stateEq8) ? (true) : (stateEq0));
            if((dirtyFlags & 0x182L) != 0) {
                if(stateEq8OrStateEq0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read table.state == 8 ? true : table.state == 0 ? View.VISIBLE : View.GONE
                roadCoverVisibile0VISIBLE8 = ((stateEq8OrStateEq0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Index 0 goes to red, index 1 to black and index 2 to zero. The road view gets the raw
        // luzi list, which may be null when there is no table.
        if ((dirtyFlags & 0x142L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.black, luziTextGetFromArraySluziText1String);
            com.ca.dg.view.custom.road.RetRoadNum.initRoad(this.bullRoad, tableLuzi);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.red, luziTextGetFromArraySluziText0String);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.zero, luziTextGetFromArraySluziText2String);
        }
        // A null table or dealer passes a null photo to loadImg.
        if ((dirtyFlags & 0x107L) != 0) {
            com.ca.dg.view.custom.other.AutoLoadImg.loadImg(this.dealerImageView, tableDealerPhoto);
        }
        // mboundView10 has no public field, so the dealer name only reaches this TextView through
        // this binding.
        if ((dirtyFlags & 0x10bL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, tableDealerName);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Both are written together because they depend on the same state bits.
            this.roadCover.setVisibility(roadCoverVisibile0VISIBLE8);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roadStateText, roadStateTextGetResourcesGetStringRidShuffleMStateEq8RidCloseTable);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, tableName1);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timerTv, countDownText);
        }
    }

    @NonNull
    public static ItemRoulleteTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoulleteTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so the layout's binding class is resolved and attached
        // to the parent as requested.
        return (ItemRoulleteTableBinding) DataBindingUtil.inflate(inflater, com.ca.dglibraryke.R.layout.item_roullete_table, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRoulleteTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoulleteTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds directly, so the returned root is detached.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.item_roullete_table, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRoulleteTableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRoulleteTableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other view, including one with a
        // null tag, throws before a binding is built.
        if (!"layout/item_roullete_table_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRoulleteTableBinding(bindingComponent, view);
    }
}
