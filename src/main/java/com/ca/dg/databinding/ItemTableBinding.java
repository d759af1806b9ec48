/*
 * Binds one table row layout to a TableViewModel and its Dealer. It fills in the countdown, the
 * table name, the banker/player/tie counts, the bead and big road views, the dealer photo and
 * name, and a cover whose visibility and text depend on the table state. Observed property changes
 * arrive through onFieldChange, which turns each property id into a bit in mDirtyFlags; setTable
 * and invalidateAll also set bits and then request a rebind. executeBindings later takes and
 * clears those bits under the object lock, reads only the model values whose bits are set, and
 * writes only the views they feed. The dealer is a second observed object, re-registered in each
 * pass that reads it, and the static inflate/bind factories build the binding from the item_table
 * layout.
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

public class ItemTableBinding extends ViewDataBinding {

    /**
     * No included sub-layouts are mapped for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views found by id go into slots 12 to 23 of the bindings array; slots 0 to 11 hold the
        // views tagged for binding in the layout, which are the ones whose tags the constructor
        // clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ca.dglibraryke.R.id.banker_name, 12);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.player_name, 13);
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
    /**
     * Root of the row; it holds no model value but is cleared of its binding tag like the other
     * bound views.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Shows the dealer name.
     */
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
    /**
     * Bits 0x1 to 0x80 mark individual model changes and 0x100 marks a full refresh. The starting
     * value of -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    // variables
    @Nullable
    private TableViewModel mTable;

    public ItemTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observed local objects: slot 0 is the dealer and slot 1 is the
        // table.
        super(bindingComponent, root, 2);
        // Fills 24 slots, one per view the binding keeps, either from layout tags or from the
        // sViewsWithIds map.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.banker = (TextView) bindings[3];
        // Clears the binding tag on each tagged view. Views reached only by id keep their tags.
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
        setRootTag(root);
        // Schedules the first full pass so every view gets a value even before setTable is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x100 is included in every mask tested in executeBindings,
            // so the next pass rewrites every bound view.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 17 is the variable id used for the table. Any other id returns false so the caller knows
        // the variable was not taken.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves the slot-1 listener from the old table to the new one before the field is stored.
        updateRegistration(1, Table);
        this.mTable = Table;
        synchronized (this) {
            // Every mask in executeBindings contains 0x2, so a new table refreshes every view.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding itself that variable 17 changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the updateRegistration slots. Returning true asks the framework to
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTableDealer((Dealer) object, fieldId);
            case 1:
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTableDealer(Dealer TableDealer, int fieldId) {
        // Field id 0 means the whole dealer changed. 0x1 sits in the 0x10f, 0x10b and 0x107 masks,
        // so both dealer photo and name are re-read.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The defaults below are what the views receive when the table or dealer is null.
        long dirtyFlags = 0;
        String tableDealerName = null;
        TableViewModel table = mTable;
        java.lang.String stringValueOfTableCountDown = null;
        int[] integerLuziGet1 = null;
        int integerTableStateGetStateEqualsRoadBiz0 = 0;
        Dealer tableDealer = null;
        int tableState = 0;
        boolean tableStateEqualsRoadBiz8 = false;
        int bptInteger3 = 0;
        boolean tableStateEqualsRoadBiz0 = false;
        String roadStateTextResourcesGetString = null;
        int integerTableCountDownGetCountDown = 0;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;
        int bptInteger2 = 0;
        String tableDealerPhoto = null;
        int bptInteger1 = 0;
        String stringValueOfBptInteger = null;
        String stringValueOfBptInteger2 = null;
        java.lang.String tableTableName1 = null;
        java.lang.String stringValueOfBptInteger3 = null;
        // Takes and clears the bits atomically, so a change that arrives during this pass sets new
        // bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1ff spans bits 0x1 to 0x100, so all model reads are skipped when none of them is set.
        if ((dirtyFlags & 0x1ffL) != 0) {

            if ((dirtyFlags & 0x182L) != 0) {
                // With a null table, tableState stays 0, which the visibility logic below treats
                // as state 0.
                if (table != null) {
                    // read table.state
                    tableState = table.getState();
                }

                // read table.state == 8
                tableStateEqualsRoadBiz8 = (tableState) == (8);
                // The bits 0x200 to 0x1000 exist only within this pass; 0x800, set when the state
                // is not 8, gates the state == 0 test further down.
                if ((dirtyFlags & 0x182L) != 0) {
                    if (tableStateEqualsRoadBiz8) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                }

                // read table.state == 8 ? roadStateText.resources.getString(R.string.shuffle) : roadStateText.resources.getString(R.string.close_table)
                roadStateTextResourcesGetString = (tableStateEqualsRoadBiz8) ? (roadStateText.getResources().getString(R.string.shuffle)) : (roadStateText.getResources().getString(R.string.close_table));
            }
            if ((dirtyFlags & 0x10fL) != 0) {

                if (table != null) {
                    // read table.dealer
                    tableDealer = table.getDealer();
                }
                // Registers the current dealer in slot 0 so its changes reach onChangeTableDealer.
                // A null table yields a null dealer.
                updateRegistration(0, tableDealer);

                // A null dealer leaves the name null, so the name view is set from null.
                if ((dirtyFlags & 0x10bL) != 0 && tableDealer != null) {
                    // read table.dealer.name
                    tableDealerName = tableDealer.getName();
                }

                if ((dirtyFlags & 0x107L) != 0 && tableDealer != null) {
                    // read table.dealer.photo
                    tableDealerPhoto = tableDealer.getPhoto();
                }
            }
            if ((dirtyFlags & 0x112L) != 0) {

                // A null table leaves the count at 0, giving the text "0".
                if (table != null) {
                    // read table.countDown
                    integerTableCountDownGetCountDown = table.getCountDown();
                }

                // read String.valueOf(table.countDown)
                stringValueOfTableCountDown = java.lang.String.valueOf(integerTableCountDownGetCountDown);
            }
            if ((dirtyFlags & 0x142L) != 0) {

                // The list is passed to RoadBiz.getBpt even when it is null.
                if (table != null) {
                    // read table.luzi
                    tableLuzi = table.getLuzi();
                }

                // read RoadBiz.getBpt(table.luzi)
                integerLuziGet1 = RoadBiz.getBpt(tableLuzi);

                // Index 0 feeds banker, 1 feeds player and 2 feeds tie. When getBpt returns null,
                // all three stay 0 and show "0".
                if (integerLuziGet1 != null) {
                    // read RoadBiz.getBpt(table.luzi)[1]
                    bptInteger1 = getFromArray(integerLuziGet1, 1);
                    // read RoadBiz.getBpt(table.luzi)[0]
                    bptInteger2 = getFromArray(integerLuziGet1, 0);
                    // read RoadBiz.getBpt(table.luzi)[2]
                    bptInteger3 = getFromArray(integerLuziGet1, 2);
                }

                // read String.valueOf(RoadBiz.getBpt(table.luzi)[1])
                stringValueOfBptInteger = java.lang.String.valueOf(bptInteger1);
                // read String.valueOf(RoadBiz.getBpt(table.luzi)[0])
                stringValueOfBptInteger2 = java.lang.String.valueOf(bptInteger2);
                // read String.valueOf(RoadBiz.getBpt(table.luzi)[2])
                stringValueOfBptInteger3 = java.lang.String.valueOf(bptInteger3);
            }
            if ((dirtyFlags & 0x122L) != 0) {

                if (table != null) {
                    // read table.tableName1
                    tableTableName1 = table.getTableName1();
                }
            }
        }
        // Only needed when the state is not 8, because the state-8 branch already decides the
        // result.
        if ((dirtyFlags & 0x800L) != 0) {

            // read table.state == 0
            tableStateEqualsRoadBiz0 = ((tableState) == (0));
        }
        // For example, state 8 gives VISIBLE with the shuffle text, state 0 gives VISIBLE with
        // close_table, and state 3 gives GONE with close_table still written to the hidden text.
        if ((dirtyFlags & 0x182L) != 0) {

            // read table.state == 8 ? true : table.state == 0
            boolean tableStateEqualsRoadBizTableStateEqualsRoadBiz0 = (tableStateEqualsRoadBiz8) ? true
                    : tableStateEqualsRoadBiz0;
            if ((dirtyFlags & 0x182L) != 0) {
                if (tableStateEqualsRoadBizTableStateEqualsRoadBiz0) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }

            // read (table.state == 8 ? true : table.state == 0) ? View.VISIBLE : View.GONE
            integerTableStateGetStateEqualsRoadBiz0 = ((tableStateEqualsRoadBizTableStateEqualsRoadBiz0) ? View.VISIBLE
                    : View.GONE);
        }
        // The same luzi list drives both the bead road and the big road.
        if ((dirtyFlags & 0x142L) != 0) {
            TextViewBindingAdapter.setText(this.banker, stringValueOfBptInteger2);
            RoadBead.initRoad(this.bead, tableLuzi);
            RoadBig.initRoad(this.big, tableLuzi);
            TextViewBindingAdapter.setText(this.player, stringValueOfBptInteger);
            TextViewBindingAdapter.setText(this.tie, stringValueOfBptInteger3);
        }
        if ((dirtyFlags & 0x107L) != 0) {
            // The photo value may be null when the table or dealer is null.
            AutoLoadImg.loadImg(this.dealerImageView, tableDealerPhoto);
        }
        if ((dirtyFlags & 0x10bL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, tableDealerName);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Uses the visibility chosen above. The text is written in the same block, so both
            // change together.
            this.roadCover.setVisibility(integerTableStateGetStateEqualsRoadBiz0);
            TextViewBindingAdapter.setText(this.roadStateText, roadStateTextResourcesGetString);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // A null table sets the name view from null.
            TextViewBindingAdapter.setText(this.tableName, tableTableName1);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            // Shows the countdown as a plain integer string.
            TextViewBindingAdapter.setText(this.timerTv, stringValueOfTableCountDown);
        }
    }

    @NonNull
    public static ItemTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_table and builds this binding for it, optionally attaching
        // the row to root.
        return (ItemTableBinding) DataBindingUtil.<ItemTableBinding>inflate(inflater, com.ca.dglibraryke.R.layout.item_table, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.item_table, null, false), bindingComponent);
    }

    @NonNull
    public static ItemTableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; any other view, including one whose tag
        // was already cleared, gets a RuntimeException.
        if (!"layout/item_table_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views, clears their tags and schedules the first full pass.
        return new ItemTableBinding(bindingComponent, view);
    }
}
