/*
 * Connects the roulette screen's layout to a Member and a TableViewModel, and pushes their values
 * into the screen's text views and timer. The constructor finds every view once, and invalidateAll
 * schedules a first full pass. setMember and setTable, and change events from the two observed
 * objects (routed through onFieldChange), set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits under the lock, clears them, and rewrites only the views
 * whose bits are set. The dirty bits are 0x1 for a new member, 0x2 for a new table, 0x4 to 0x80
 * for single observed fields, 0x100 for a full refresh, and 0x200/0x400 for which name is shown.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.R;
import com.ca.dg.model.Member;
import com.ca.dg.view.custom.danmu.DanmakuView;
import com.ca.dg.view.custom.other.LineSwitchView;
import com.ca.dg.view.custom.other.TimeView;
import com.ca.dg.view.custom.other.WinLossView;
import com.ca.dg.viewModel.TableViewModel;

public class ActivityRouletteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expression to their slots 6 to 20 in the array
     * built by mapBindings. Slots 0 to 5 hold the tagged, bound views: root, videoStateTv,
     * tableName, timerView, memberNameView and memberBalanceView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.danmakuView, 6);
        sViewsWithIds.put(R.id.win_loss_view, 7);
        sViewsWithIds.put(R.id.setting, 8);
        sViewsWithIds.put(R.id.gameno_label_tv, 9);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.video_line, 10);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.set, 11);
        sViewsWithIds.put(R.id.left_title, 12);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.game_back, 13);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.hot_num, 14);
        sViewsWithIds.put(R.id.one_round_bet_num, 15);
        sViewsWithIds.put(R.id.one_round_win_num, 16);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.chat, 17);
        sViewsWithIds.put(R.id.open_video, 18);
        sViewsWithIds.put(R.id.show_packet_rl, 19);
        sViewsWithIds.put(R.id.lineSwitchView, 20);
    }
    @NonNull
    public final ImageButton chat;
    @NonNull
    public final DanmakuView danmakuView;
    @NonNull
    public final ImageView gameBack;
    @NonNull
    public final TextView gamenoLabelTv;
    @NonNull
    public final Button hotNum;
    @NonNull
    public final RelativeLayout leftTitle;
    @NonNull
    public final LineSwitchView lineSwitchView;
    @NonNull
    private final TextView memberNameView;
    @NonNull
    private final TextView memberBalanceView;
    @NonNull
    public final TextView oneRoundBetNum;
    @NonNull
    public final TextView oneRoundWinNum;
    @NonNull
    public final TextView openVideo;
    @NonNull
    public final ImageView set;
    @NonNull
    public final RelativeLayout setting;
    @NonNull
    public final RelativeLayout showPacketRl;
    @NonNull
    public final SlidingPaneLayout slidePane;
    @NonNull
    public final TextView tableName;
    @NonNull
    public final TimeView timerView;
    @NonNull
    public final ImageView videoLine;
    @NonNull
    public final TextView videoStateTv;
    @NonNull
    public final WinLossView winLossView;
    /**
     * Slot 0 of the two observed local fields; the value is read again on each executeBindings
     * pass, so replacing it takes effect only on the next rebind.
     */
    @Nullable
    private Member mMember;
    @Nullable
    private TableViewModel mTable;

    /**
     * The 2 passed to super is the number of observed slots: 0 for the member and 1 for the table,
     * matching updateRegistration and onFieldChange.
     */
    public ActivityRouletteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // 21 is the total number of slots, 0 to 20, so every index read below exists in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.chat = (ImageButton) bindings[17];
        this.danmakuView = (DanmakuView) bindings[6];
        this.gameBack = (ImageView) bindings[13];
        this.gamenoLabelTv = (TextView) bindings[9];
        this.hotNum = (Button) bindings[14];
        this.leftTitle = (RelativeLayout) bindings[12];
        this.lineSwitchView = (LineSwitchView) bindings[20];
        this.memberNameView = (TextView) bindings[4];
        // Clearing the tag on each bound view lets the layout's binding tags be dropped once the
        // view has been found; only the views that receive values get this step.
        this.memberNameView.setTag(null);
        this.memberBalanceView = (TextView) bindings[5];
        this.memberBalanceView.setTag(null);
        this.oneRoundBetNum = (TextView) bindings[15];
        this.oneRoundWinNum = (TextView) bindings[16];
        this.openVideo = (TextView) bindings[18];
        this.set = (ImageView) bindings[11];
        this.setting = (RelativeLayout) bindings[8];
        this.showPacketRl = (RelativeLayout) bindings[19];
        this.slidePane = (SlidingPaneLayout) bindings[0];
        this.slidePane.setTag(null);
        this.tableName = (TextView) bindings[2];
        this.tableName.setTag(null);
        this.timerView = (TimeView) bindings[3];
        this.timerView.setTag(null);
        this.videoLine = (ImageView) bindings[10];
        this.videoStateTv = (TextView) bindings[1];
        this.videoStateTv.setTag(null);
        this.winLossView = (WinLossView) bindings[7];
        setRootTag(root);
        // Runs after all final fields are assigned, so the first pass cannot see an unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is the bit every view mask in executeBindings includes, so this forces all
            // five bound views to refresh on the next pass; it replaces any earlier bits rather
            // than adding to them.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single field bit such as 0x20, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 9 routes to setMember and 17 to setTable; any other id leaves state untouched
     * and returns false so the caller knows the name was not bound here. A value of the wrong type
     * throws ClassCastException.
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

    public void setMember(@Nullable Member Member) {
        // Moves the change listener from the old member to the new one in slot 0, so later field
        // changes arrive through onFieldChange.
        updateRegistration(0, Member);
        this.mMember = Member;
        synchronized(this) {
            // 0x1 is part of both member masks (0x10d and 0x111), so both the name and the balance
            // views are rewritten.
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
     * localFieldId is the slot given to updateRegistration, which picks the object type; any other
     * slot is ignored and returns false.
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
     * Field id 0 is treated like replacing the member (bit 0x1). Ids 11 and 20 feed only the name
     * view, because 0x4 and 0x8 appear only in mask 0x10d. Id 1 feeds only the balance view
     * through 0x10 in mask 0x111. Any other field id returns false and schedules nothing.
     */
    private boolean onChangeMember(Member object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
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
     * Field id 0 marks the whole table (0x2). Ids 7, 18 and 5 each touch one view: 0x20 reaches
     * gameNo through mask 0x122, 0x40 reaches tableName through 0x142, and 0x80 reaches countDown
     * through 0x182.
     */
    private boolean onChangeTable(TableViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 18) {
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
        return false;
    }

    /**
     * Every field is read from local copies of mMember and mTable, so a setter called during the
     * pass only marks bits for the next one. A null member or table leaves its reads at null, or 0
     * for countDown, and those values are still written to the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means any change that arrives after
        // this point sets fresh bits and triggers another rebind, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberNickname = null;
        boolean memberNicknameJavaLangObjectNull = false;
        java.lang.Double memberBalance = null;
        java.lang.String stringFormatMemberBalance = null;
        com.ca.dg.model.Member member = mMember;
        com.ca.dg.viewModel.TableViewModel table = mTable;
        java.lang.String memberNickname_memberUsername = null;
        java.lang.String memberUsername = null;
        java.lang.String tableGameNo = null;
        java.lang.String tableTableName = null;
        int tableCountDown = 0;

        // 0x11d is the union of the two member masks, 0x10d and 0x111, so member reads are skipped
        // when only table bits are set.
        if ((dirtyFlags & 0x11dL) != 0) {
            if ((dirtyFlags & 0x10dL) != 0) {
                if (member != null) {
                    // read member.nickname
                    memberNickname = member.getNickname();
                }

                // read member.nickname != null
                memberNicknameJavaLangObjectNull = (memberNickname) != (null);
                // Records which name wins in bits local to this pass: 0x400 when a nickname
                // exists, 0x200 when it is null. Only 0x200 leads to the username read below, so
                // the username is fetched only when it will be shown.
                if((dirtyFlags & 0x10dL) != 0) {
                    if(memberNicknameJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (member != null) {
                    // read member.balance
                    memberBalance = member.getBalance();
                }

                // read @{String.format("%.2f", member.balance)}
                stringFormatMemberBalance = java.lang.String.format("%.2f", memberBalance);
            }
        }
        // 0x1e2 is the union of the three table masks 0x122, 0x142 and 0x182. Each field is read
        // only when its own bit, the table bit 0x2 or the full refresh 0x100 is set.
        if ((dirtyFlags & 0x1e2L) != 0) {


                if ((dirtyFlags & 0x122L) != 0) {
                        if (table != null) {
                            // read table.gameNo
                            tableGameNo = table.getGameNo();
                        }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                        if (table != null) {
                            // read table.tableName
                            tableTableName = table.getTableName();
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (table != null) {
                            // read table.countDown
                            tableCountDown = table.getCountDown();
                        }
                }
        }
        // The 0x200 bit can only have been set above in this same pass, so this block depends on
        // the nickname check running first.
        if ((dirtyFlags & 0x200L) != 0) {
                if (member != null) {
                    // read member.username
                    memberUsername = member.getUsername();
                }
        }

        if((dirtyFlags & 0x10dL) != 0) {
            // the nickname is shown when set, the username otherwise
            if(memberNicknameJavaLangObjectNull) {
                memberNickname_memberUsername = memberNickname;
            }
            else {
                memberNickname_memberUsername = memberUsername;
            }
        }
        if ((dirtyFlags & 0x10dL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberNameView, memberNickname_memberUsername);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberBalanceView, stringFormatMemberBalance);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, tableTableName);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The countdown is passed to the timer through TimeView.start instead of a text
            // setter. It runs each time 0x2, 0x80 or 0x100 is set, even when the number has not
            // changed.
            com.ca.dg.view.custom.other.TimeView.start(this.timerView, tableCountDown);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            // The game number goes into videoStateTv, not into gamenoLabelTv.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.videoStateTv, tableGameNo);
        }
    }
    /**
     * The initial all-ones value is replaced by 0x100 when the constructor calls invalidateAll, so
     * the first pass uses the normal masks.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityRouletteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRouletteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityRouletteBinding>inflate(inflater, com.ca.dglibraryke.R.layout.activity_roulette, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRouletteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRouletteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a parent are not applied, and then goes
        // through bind so the tag check still runs.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.activity_roulette, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRouletteBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRouletteBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from any other layout, or one without a
        // tag, throws a RuntimeException whose message includes the tag it found.
        if (!"layout/activity_roulette_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRouletteBinding(bindingComponent, view);
    }
}
