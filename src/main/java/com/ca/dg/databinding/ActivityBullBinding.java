/*
 * Binds the bull-table screen layout to a Member and a TableViewModel. It writes the member's
 * display name and balance and the table's game number, name, countdown and road data into the
 * views. Setters and observed field changes only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later reads those bits and refreshes just the views whose inputs changed.
 * Instances are made through the static inflate and bind methods, which require the view tagged
 * for this layout.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.model.Member;
import com.ca.dg.view.custom.danmu.DanmakuView;
import com.ca.dg.view.custom.other.BullPoolView;
import com.ca.dg.view.custom.other.LineSwitchView;
import com.ca.dg.view.custom.other.TimeView;
import com.ca.dg.viewModel.TableViewModel;

import java.util.ArrayList;

public class ActivityBullBinding extends ViewDataBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each plain view id to its slot in the bindings array the constructor reads. Slots 7
        // to 18 come from ids; slots 0 to 6 are the views the layout binds expressions to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawer, 7);
        sViewsWithIds.put(R.id.danmakuView, 8);
        sViewsWithIds.put(R.id.setting, 9);
        sViewsWithIds.put(R.id.gameno_label_tv, 10);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.video_line, 11);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.set, 12);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.chat, 13);
        sViewsWithIds.put(R.id.left_title, 14);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.game_back, 15);
        sViewsWithIds.put(R.id.user_info, 16);
        sViewsWithIds.put(R.id.show_packet_rl, 17);
        sViewsWithIds.put(R.id.lineSwitchView, 18);
    }
    @NonNull
    public final ImageButton chat;
    @NonNull
    public final DanmakuView danmakuView;
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final ImageView gameBack;
    @NonNull
    public final TextView gamenoLabelTv;
    @NonNull
    public final RelativeLayout leftTitle;
    @NonNull
    public final LineSwitchView lineSwitchView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final BullPoolView poolView;
    @NonNull
    public final ImageView set;
    @NonNull
    public final RelativeLayout setting;
    @NonNull
    public final RelativeLayout showPacketRl;
    @NonNull
    public final TextView tableName;
    @NonNull
    public final TimeView timerView;
    @NonNull
    public final RelativeLayout userInfo;
    @NonNull
    public final ImageView videoLine;
    @NonNull
    public final TextView videoStateTv;
    /**
     * Registered at local field index 0, so onFieldChange routes its property changes to
     * onChangeMember.
     */
    @Nullable
    private Member mMember;
    /**
     * Registered at local field index 1, routed to onChangeTable.
     */
    @Nullable
    private TableViewModel mTable;
    /**
     * Bits 0x1 to 0x100 mark which input changed, 0x200 means redraw everything, and
     * executeBindings adds 0x400 and 0x800 as scratch bits. The initial -1 keeps
     * hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    
    public ActivityBullBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots, one for the member and one for the table.
        super(bindingComponent, root, 2);
        // Walks the view tree once into 19 slots, indices 0 to 18, which the casts below pick
        // from.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.chat = (ImageButton) bindings[13];
        this.danmakuView = (DanmakuView) bindings[8];
        this.drawer = (DrawerLayout) bindings[7];
        this.gameBack = (ImageView) bindings[15];
        this.gamenoLabelTv = (TextView) bindings[10];
        this.leftTitle = (RelativeLayout) bindings[14];
        this.lineSwitchView = (LineSwitchView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag on each expression-bound view leaves the tag used to locate it during
        // mapping off the finished view.
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.poolView = (BullPoolView) bindings[6];
        this.poolView.setTag(null);
        this.set = (ImageView) bindings[12];
        this.setting = (RelativeLayout) bindings[9];
        this.showPacketRl = (RelativeLayout) bindings[17];
        this.tableName = (TextView) bindings[2];
        this.tableName.setTag(null);
        this.timerView = (TimeView) bindings[3];
        this.timerView.setTag(null);
        this.userInfo = (RelativeLayout) bindings[16];
        this.videoLine = (ImageView) bindings[11];
        this.videoStateTv = (TextView) bindings[1];
        this.videoStateTv.setTag(null);
        // Registers this binding on the root view, then invalidateAll makes the first pass fill
        // every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is in every mask executeBindings tests, so any
                // bits it replaces would be refreshed anyway.
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 takes a Member and 17 a TableViewModel. Passing an object of another type
        // to either throws ClassCastException at the cast. Unknown ids return false so the caller
        // knows nothing was set.
        if (9 == variableId) {
            setMember((Member) variable);
        }
        else if (17 == variableId) {
            setTable((TableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(@Nullable Member Member) {
        // Moves the change listener from the previous member to the new one, which may be null,
        // before storing it. Later field changes then reach onChangeMember.
        updateRegistration(0, Member);
        this.mMember = Member;
        synchronized(this) {
            // Bit 0x1 is in the name mask 0x20d and the balance mask 0x211, so a new member
            // refreshes both texts and no table views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public Member getMember() {
        return mMember;
    }

    public void setTable(@Nullable TableViewModel Table) {
        // Same pattern for slot 1; bit 0x2 appears in all four table masks, so a new table
        // refreshes game number, name, countdown and road data.
        updateRegistration(1, Table);
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // localFieldId is the slot given to updateRegistration. A true result tells the base class
        // to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMember((Member) object, fieldId);
            case 1 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMember(Member Member, int fieldId) {
        // Field id 0 means the whole object changed, so it sets the same bit as setMember.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Fields 11 and 20 set bits that only the display-name mask 0x20d contains. Field 1 sets
        // 0x10, which only the balance mask 0x211 contains. Other ids return false and cause no
        // rebind.
        if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Field 7 feeds the game number (mask 0x222), 19 the table name (0x242), 5 the countdown
        // (0x282) and 8 the road data (0x302). For example, a change to field 5 sets 0x80, which
        // only 0x282 matches, so only the timer restarts.
        if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Double memberBalance = null;
        java.lang.String balanceText = null;
        java.lang.String memberNickname = null;
        java.lang.String memberUsername = null;
        java.lang.String displayName = null;
        java.lang.String tableGameNo = null;
        ArrayList<java.lang.Integer> tableLuzi = null;
        java.lang.String tableName1 = null;
        int tableCountDown = 0;
        boolean nicknameMasked = false;
        com.ca.dg.model.Member member = mMember;
        com.ca.dg.viewModel.TableViewModel table = mTable;

        // 0x21d is the union of the name mask 0x20d and the balance mask 0x211, so member work is
        // skipped when neither applies.
        if ((dirtyFlags & 0x21dL) != 0) {
            if ((dirtyFlags & 0x20dL) != 0) {
                if (member != null) {
                    memberNickname = member.getNickname();
                }
                // A null member or nickname leaves nicknameMasked false, so the nickname, possibly
                // null, is shown.
                if (memberNickname != null) {
                    nicknameMasked = memberNickname.startsWith("****");
                }
                if ((dirtyFlags & 0x20dL) != 0) {
                    // Records the masked case as local bit 0x800 so the username is fetched only
                    // when it will be shown. 0x400 marks the unmasked case and is not read again.
                    if (nicknameMasked) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (member != null) {
                    memberBalance = member.getBalance();
                }
                // Formats the balance with two decimals, so a balance of 12.5 is shown as "12.50".
                balanceText = String.format("%.2f", memberBalance);
            }
        }
        // 0x3e2 is the union of the four table masks. With a null table every value keeps its
        // default of null or 0.
        if ((dirtyFlags & 0x3e2L) != 0) {
            if ((dirtyFlags & 0x222L) != 0 && table != null) {
                tableGameNo = table.getGameNo();
            }
            if ((dirtyFlags & 0x282L) != 0 && table != null) {
                tableCountDown = table.getCountDown();
            }
            if ((dirtyFlags & 0x302L) != 0 && table != null) {
                tableLuzi = table.getLuzi();
            }
            if ((dirtyFlags & 0x242L) != 0 && table != null) {
                tableName1 = table.getTableName1();
            }
        }
        // Reads the username only in the masked case marked above.
        if ((dirtyFlags & 0x800L) != 0 && member != null) {
            memberUsername = member.getUsername();
        }
        // a masked nickname is replaced by the username
        if ((dirtyFlags & 0x20dL) != 0) {
            displayName = nicknameMasked ? memberUsername : memberNickname;
        }
        if ((dirtyFlags & 0x20dL) != 0) {
            // The view updates below run after all values are computed, each under the same mask
            // used to compute its value.
            TextViewBindingAdapter.setText(this.mboundView4, displayName);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, balanceText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            BullPoolView.setRoadData(this.poolView, tableLuzi);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            TextViewBindingAdapter.setText(this.tableName, tableName1);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // Restarts the timer with the current countdown, which is 0 when there is no table.
            TimeView.start(this.timerView, tableCountDown);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            TextViewBindingAdapter.setText(this.videoStateTv, tableGameNo);
        }
    }

    @NonNull
    public static ActivityBullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout from com.ca.dglibraryke.R and builds this binding
        // for it, attaching to root when asked.
        return (ActivityBullBinding)DataBindingUtil.<ActivityBullBinding>inflate(inflater, com.ca.dglibraryke.R.layout.activity_bull, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityBullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBullBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then binds the result through the tag check below.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.activity_bull, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityBullBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityBullBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view, including one with no
        // tag, throws before any binding is built.
        if (!"layout/activity_bull_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBullBinding(bindingComponent, view);
    }
}
