/*
 * Binds one sic bo table item layout to a TableViewModel and to the Dealer it returns. setTable
 * registers the table in observer slot 1, marks it dirty and requests a rebind. Property changes
 * on the table or dealer come back through onFieldChange, which sets bits in mDirtyFlags.
 * executeBindings then takes and clears those bits, re-reads only the values whose masks they hit,
 * and pushes them into the views. While doing so it also moves the dealer observer in slot 0 onto
 * whichever dealer it just read. The static inflate and bind factories create instances, and bind
 * accepts only a root carrying this layout's tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.model.Dealer;
import com.ca.dg.view.custom.other.AutoLoadImg;
import com.ca.dg.view.custom.road.SicBoLobbyRoad;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dglibraryke.R;

import java.util.ArrayList;

public class ItemSicboTableBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AutoLoadImg dealerImageView;
    /**
     * Starts with every bit set so the first pass counts as dirty. Bits 1 and 4 to 128 record
     * dealer or table property changes, 2 records a new table and 256 records a full invalidate;
     * higher bits are used only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TableViewModel mTable;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final RelativeLayout roadCover;
    @NonNull
    public final TextView roadStateText;
    @NonNull
    public final SicBoLobbyRoad sicboRoad;
    @NonNull
    public final TextView tableName;
    @NonNull
    public final TextView timerTv;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemSicboTableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots: slot 0 watches the dealer and slot 1 watches
        // the table.
        super(bindingComponent, root, 2);
        // Collects the 8 tagged views of the root into an array; the index of each view is fixed
        // by the layout, and the casts below rely on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dealerImageView = (AutoLoadImg) bindings[6];
        // Clears the binding marker tags left in the layout so they are not mistaken for
        // application tags later.
        this.dealerImageView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.roadCover = (RelativeLayout) bindings[4];
        this.roadCover.setTag(null);
        this.roadStateText = (TextView) bindings[5];
        this.roadStateText.setTag(null);
        this.sicboRoad = (SicBoLobbyRoad) bindings[3];
        this.sicboRoad.setTag(null);
        this.tableName = (TextView) bindings[2];
        this.tableName.setTag(null);
        this.timerTv = (TextView) bindings[1];
        this.timerTv.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if setTable is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 is included in every mask that executeBindings tests, so setting it alone
            // refreshes every view.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 17 is the only one this binding accepts; any other id returns false so the
        // caller knows it was not applied.
        if (17 == variableId) {
            setTable((TableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Moves the slot 1 property listener from the previous table to this one, so only the
        // current table's changes reach onChangeTable.
        updateRegistration(1, Table);
        this.mTable = Table;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies this binding's own observers that variable 17 changed, separately from
        // scheduling the view update.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public TableViewModel getTable() {
        return this.mTable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot: 0 is the dealer registered in executeBindings and 1 is the
        // table registered in setTable.
        switch (localFieldId) {
            case 0:
                return onChangeTableDealer((Dealer) object, fieldId);
            case 1:
                return onChangeTable((TableViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means all dealer properties changed and sets bit 1, which name and photo both
     * test. Ids 12 and 10 set bits 4 and 8, which only the photo mask 263 and the name mask 267
     * test, respectively.
     */
    private boolean onChangeTableDealer(Dealer TableDealer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId != 10) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
    }

    /**
     * Each table property id maps to its own bit, so only the views depending on it rebind. Field
     * id 0 sets bit 2, just as a new table does.
     */
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else if (fieldId != 6) {
            return false;
        } else {
            // Field id 6 sets bit 1, the dealer bit, so the dealer is fetched again and slot 0 is
            // re-registered.
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and resets the flags under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int tableState = 0;
        Dealer tableDealer = null;
        TableViewModel Table = this.mTable;
        String countDownText = null;
        String dealerName = null;
        String roadStateMessage = null;
        boolean isShuffling = false;
        boolean isStateZero = false;
        String dealerPhoto = null;
        int countDown = 0;
        int roadCoverVisibility = 0;
        ArrayList<Integer> luzi = null;
        String tableName1 = null;
        // 511 covers bits 1 to 256, which are all the bits that can trigger a model read.
        if ((511 & dirtyFlags) != 0) {
            // Mask 386 is 256, 128 and 2: a full invalidate, a table state change or a new table.
            if ((386 & dirtyFlags) != 0) {
                if (Table != null) {
                    tableState = Table.getState();
                }
                // With a null table the state stays 0, so the item shows as closed rather than
                // shuffling.
                isShuffling = tableState == 8;
                if ((386 & dirtyFlags) != 0) {
                    if (isShuffling) {
                        // These branch bits record which way the state test went; bit 2048 is
                        // tested later to decide whether to compute isStateZero.
                        dirtyFlags = dirtyFlags | 1024 | 4096;
                    } else {
                        dirtyFlags = dirtyFlags | 512 | 2048;
                    }
                }
                if (isShuffling) {
                    roadStateMessage = this.roadStateText.getResources().getString(R.string.shuffle);
                } else {
                    roadStateMessage = this.roadStateText.getResources().getString(R.string.close_table);
                }
            }
            if ((271 & dirtyFlags) != 0) {
                if (Table != null) {
                    tableDealer = Table.getDealer();
                }
                // Re-registers slot 0 on the dealer just read, so a replaced dealer stops
                // reporting and the new one reports to onChangeTableDealer.
                updateRegistration(0, tableDealer);
                if ((267 & dirtyFlags) != 0 && tableDealer != null) {
                    dealerName = tableDealer.getName();
                }
                if ((263 & dirtyFlags) != 0 && tableDealer != null) {
                    dealerPhoto = tableDealer.getPhoto();
                }
            }
            if ((274 & dirtyFlags) != 0) {
                if (Table != null) {
                    countDown = Table.getCountDown();
                }
                // With a null table the countdown stays 0, so the timer reads "0".
                countDownText = String.valueOf(countDown);
            }
            if ((322 & dirtyFlags) != 0 && Table != null) {
                luzi = Table.getLuzi();
            }
            if ((290 & dirtyFlags) != 0 && Table != null) {
                tableName1 = Table.getTableName1();
            }
        }
        // Bit 2048 is set only on the non-shuffling branch, so a shuffling table skips this test
        // and isStateZero stays false.
        if ((2048 & dirtyFlags) != 0) {
            isStateZero = tableState == 0;
        }
        // State 8 shows the cover with the shuffle text. State 0 shows it with the close_table
        // text. Any other state, for example 3, hides the cover; the close_table text is still set
        // but not visible.
        if ((386 & dirtyFlags) != 0) {
            // the road cover is shown while shuffling or when the state is 0
            boolean showRoadCover;
            if (isShuffling) {
                showRoadCover = true;
            } else {
                showRoadCover = isStateZero;
            }
            if ((386 & dirtyFlags) != 0) {
                if (showRoadCover) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            roadCoverVisibility = showRoadCover ? 0 : 8;
        }
        if ((263 & dirtyFlags) != 0) {
            // Passes a null photo when there is no table or no dealer; AutoLoadImg.loadImg decides
            // what to show then.
            AutoLoadImg.loadImg(this.dealerImageView, dealerPhoto);
        }
        if ((267 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, dealerName);
        }
        if ((386 & dirtyFlags) != 0) {
            this.roadCover.setVisibility(roadCoverVisibility);
            TextViewBindingAdapter.setText(this.roadStateText, roadStateMessage);
        }
        if ((322 & dirtyFlags) != 0) {
            // Hands the road list, or null when there is no table, to SicBoLobbyRoad.initRoad.
            SicBoLobbyRoad.initRoad(this.sicboRoad, luzi);
        }
        if ((290 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tableName, tableName1);
        }
        if ((274 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.timerTv, countDownText);
        }
    }

    @NonNull
    public static ItemSicboTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSicboTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which picks this binding class for the item_sicbo_table
        // layout and attaches the view to root when attachToRoot is true.
        return (ItemSicboTableBinding) DataBindingUtil.inflate(inflater, R.layout.item_sicbo_table, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSicboTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSicboTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a parent are not applied until the
        // caller adds the view.
        return bind(inflater.inflate(R.layout.item_sicbo_table, null, false), bindingComponent);
    }

    @NonNull
    public static ItemSicboTableBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSicboTableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from item_sicbo_table carries this tag; any other view, including
        // one with a null tag, ends in the RuntimeException.
        if ("layout/item_sicbo_table_0".equals(view.getTag())) {
            return new ItemSicboTableBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
