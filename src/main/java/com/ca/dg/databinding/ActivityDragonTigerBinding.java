/*
 * Binds the dragon-tiger table screen's views to one Member and one TableViewModel and refreshes
 * them when either object reports a change. A setter or a property-change callback sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, reads only the getters whose bits are set, and pushes the values into the text views, the
 * pool view and the timer. The static inflate and bind methods create an instance from the
 * activity_dragon_tiger layout and check the root tag first.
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
import com.ca.dg.view.custom.other.DTPoolView;
import com.ca.dg.view.custom.other.LineSwitchView;
import com.ca.dg.view.custom.other.TimeView;
import com.ca.dg.viewModel.TableViewModel;

/**
 * Public final fields expose the layout's views by id so callers can use them directly, while the
 * private mboundView fields are touched only by executeBindings.
 */
public class ActivityDragonTigerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 7 to 18 hold views with no bound expression, so the constructor casts them but
        // never clears their tags.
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

    // views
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
    public final DTPoolView poolView;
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
    // variables
    @Nullable
    private Member mMember;
    @Nullable
    private TableViewModel mTable;

    /**
     * Builds the binding around an already inflated root, with 19 slots for indices 0 to 18. Views
     * bound by expressions get their tags reset to null, and the root is tagged so the library can
     * find this binding later. invalidateAll then queues a first full bind.
     */
    public ActivityDragonTigerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable local fields: 0 for member and 1 for table, matching
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // The cast indices below must match this array's layout; a wrong index gives a
        // ClassCastException or a wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.chat = (ImageButton) bindings[13];
        this.danmakuView = (DanmakuView) bindings[8];
        this.drawer = (DrawerLayout) bindings[7];
        this.gameBack = (ImageView) bindings[15];
        this.gamenoLabelTv = (TextView) bindings[10];
        this.leftTitle = (RelativeLayout) bindings[14];
        this.lineSwitchView = (LineSwitchView) bindings[18];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.poolView = (DTPoolView) bindings[6];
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
        // The root tag must be set before invalidateAll so a rebind triggered from it can reach
        // this binding.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x200 is a catch-all bit. Every mask tested in executeBindings includes it, so each view is
     * refreshed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or field change until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ids 9 (member) and 17 (table) are accepted. Any other id returns false without changing
     * state, so a caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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

    /**
     * Replacing the member moves the change listener to the new object, marks bit 0x1 (which
     * refreshes both member texts), notifies id 9 and schedules a rebind. A null member is
     * accepted and binds null values.
     */
    public void setMember(@Nullable Member Member) {
        // Local field 0 pairs with case 0 in onFieldChange, which is how later changes inside the
        // member reach onChangeMember.
        updateRegistration(0, Member);
        this.mMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public Member getMember() {
        return mMember;
    }

    /**
     * Works like setMember but for the table: it uses local field 1, bit 0x2 (part of every table
     * mask) and notification id 17.
     */
    public void setTable(@Nullable TableViewModel Table) {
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

    /**
     * Called by the library when an observed object fires. The local field id picks the handler,
     * and returning true tells the caller that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMember((Member) object, fieldId);
            case 1 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed and reuses bit 0x1. Ids 11 and 20 set 0x4 or 0x8,
     * which feed only the nickname text. Id 1 sets 0x10, which feeds only the balance text. Other
     * ids return false and cause no rebind.
     */
    private boolean onChangeMember(Member Member, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps table field ids to one view each: 7 goes to 0x20 for the game number, 19 to 0x40 for
     * the table name, 5 to 0x80 for the countdown and 8 to 0x100 for the pool data. Id 0 sets 0x2,
     * which refreshes all four.
     */
    private boolean onChangeTable(TableViewModel Table, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each bit mask below limits work to what changed. For example, flags 0x80 match only 0x282,
     * so just the countdown is read and the timer restarted, while the texts keep their values.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so that a change arriving during this pass sets fresh
        // bits and is picked up by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberNickname = null;
        boolean memberNicknameStartsWithJavaLangString = false;
        java.lang.String stringFormatJavaLangString2fMemberBalance = null;
        java.lang.Double memberBalance = null;
        com.ca.dg.model.Member member = mMember;
        java.util.ArrayList<java.lang.Integer> tableLuzi = null;
        com.ca.dg.viewModel.TableViewModel table = mTable;
        java.lang.String memberUsername = null;
        java.lang.String tableTableName1 = null;
        java.lang.String tableGameNo = null;
        int tableCountDown = 0;

        // 0x21d joins the nickname mask 0x20d and the balance mask 0x211, so member getters are
        // skipped when only table bits are set.
        if ((dirtyFlags & 0x21dL) != 0) {

                if ((dirtyFlags & 0x20dL) != 0) {
                    if (member != null) {
                        // read member.nickname
                        memberNickname = member.getNickname();
                    }
                    // A null nickname, from a null member or getter, leaves the flag false, so the
                    // text becomes that null nickname.
                    if (memberNickname != null) {
                        // read member.nickname.startsWith("****")
                        memberNicknameStartsWithJavaLangString = memberNickname.startsWith("****");
                    }
                // Bit 0x800 records, for this pass only, that the username branch is taken, so
                // getUsername is called only when it will be shown. Bit 0x400 marks the other
                // branch and is not read later.
                if((dirtyFlags & 0x20dL) != 0) {
                    if(memberNicknameStartsWithJavaLangString) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }

                // With a null member, memberBalance stays null but is still passed to
                // String.format.
                if ((dirtyFlags & 0x211L) != 0) {
                    if (member != null) {
                        // read member.balance
                        memberBalance = member.getBalance();
                    }
                    // read String.format("%.2f", member.balance)
                    stringFormatJavaLangString2fMemberBalance = String.format("%.2f", memberBalance);
            }
        }
        // 0x3e2 combines the four table masks. A null table leaves the defaults: null list, null
        // strings and a countdown of 0.
        if ((dirtyFlags & 0x3e2L) != 0) {

                if ((dirtyFlags & 0x302L) != 0) {
                        if (table != null) {
                            // read table.luzi
                            tableLuzi = table.getLuzi();
                        }
                    }
                if ((dirtyFlags & 0x242L) != 0) {
                        if (table != null) {
                            // read table.tableName1
                            tableTableName1 = table.getTableName1();
                        }
                    }
                if ((dirtyFlags & 0x222L) != 0) {
                        if (table != null) {
                            // read table.gameNo
                            tableGameNo = table.getGameNo();
                        }
                    }
                if ((dirtyFlags & 0x282L) != 0) {
                        if (table != null) {
                            // read table.countDown
                            tableCountDown = table.getCountDown();
                        }
                    }
        }
        // Set only in the masked-nickname branch above, for example a nickname of "****12".
        if ((dirtyFlags & 0x800L) != 0) {
                if (member != null) {
                    // read member.username
                    memberUsername = member.getUsername();
                }
            }
        // For example, "****12" shows the username, while "Ann" shows "Ann" unchanged.
        if ((dirtyFlags & 0x20dL) != 0) {
            // masked nicknames are replaced by the username
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, memberNicknameStartsWithJavaLangString ? memberUsername : memberNickname);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringFormatJavaLangString2fMemberBalance);
        }
        // Passes the list through the static setRoadData, which may receive null when there is no
        // table.
        if ((dirtyFlags & 0x302L) != 0) {
            com.ca.dg.view.custom.other.DTPoolView.setRoadData(this.poolView, tableLuzi);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, tableTableName1);
        }
        // Uses the static TimeView.start, so a countdown change, or a full rebind with bit 0x200,
        // calls start again with the new value, which is 0 when there is no table.
        if ((dirtyFlags & 0x282L) != 0) {
            com.ca.dg.view.custom.other.TimeView.start(this.timerView, tableCountDown);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.videoStateTv, tableGameNo);
        }
    }

    /**
     * Inflates through DataBindingUtil with the default component, so the layout may be attached
     * to root.
     */
    @NonNull
    public static ActivityDragonTigerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDragonTigerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDragonTigerBinding) DataBindingUtil.inflate(inflater,
                com.ca.dglibraryke.R.layout.activity_dragon_tiger, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDragonTigerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach, then goes through bind, which checks the tag.
     */
    @NonNull
    public static ActivityDragonTigerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.activity_dragon_tiger, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDragonTigerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of the inflated layout carries the tag "layout/activity_dragon_tiger_0". A view
     * from any other layout, or one with no tag, fails here with a RuntimeException instead of a
     * bad cast later.
     */
    @NonNull
    public static ActivityDragonTigerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_dragon_tiger_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDragonTigerBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
