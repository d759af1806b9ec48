/*
 * Connects the activity_baccarat layout to a Member and a TableViewModel, so the nickname,
 * balance, table name, game number, countdown and road views follow those objects. Setting either
 * variable, or a change notice from one of them, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes those bits, reads only the properties whose bits are set, and writes
 * them into the bound views. One bit per tracked property lets a single field change refresh just
 * its own view, while 0x200, set by invalidateAll, refreshes them all.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.ca.dg.view.custom.other.LineSwitchView;
import com.ca.dg.view.custom.other.PoolView;
import com.ca.dg.view.custom.other.TimeView;
import com.ca.dg.viewModel.TableViewModel;

public class ActivityBaccaratBinding extends ViewDataBinding  {

    /**
     * The layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have ids but no bound expressions and map to slots 7 to 18. Slots 0 to 6
        // hold the bound views, whose tags the constructor clears.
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
    // views
    @NonNull
    public final ImageButton chat;
    @NonNull
    public final DanmakuView danmakuView;
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    public final ImageButton gameBack;
    @NonNull
    public final TextView gamenoLabelTv;
    @NonNull
    public final RelativeLayout leftTitle;
    @NonNull
    public final LineSwitchView lineSwitchView;
    /**
     * The info layout, nickname and balance views are private because they change only through the
     * member binding.
     */
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    private final TextView nicknameTv;
    @NonNull
    private final TextView balanceTv;
    @NonNull
    public final PoolView poolView;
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
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x200.
     */
    private long mDirtyFlags = -1L;

    public ActivityBaccaratBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observed objects: slot 0 for the member and slot 1 for the table,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // The 19 slots cover indexes 0 to 18, as used by the casts below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.chat = (ImageButton) bindings[13];
        this.danmakuView = (DanmakuView) bindings[8];
        this.drawer = (DrawerLayout) bindings[7];
        this.gameBack = (ImageButton) bindings[15];
        this.gamenoLabelTv = (TextView) bindings[10];
        this.leftTitle = (RelativeLayout) bindings[14];
        this.lineSwitchView = (LineSwitchView) bindings[18];
        this.infoLayout = (LinearLayout) bindings[0];
        this.infoLayout.setTag(null);
        this.nicknameTv = (TextView) bindings[4];
        this.nicknameTv.setTag(null);
        this.balanceTv = (TextView) bindings[5];
        this.balanceTv.setTag(null);
        this.poolView = (PoolView) bindings[6];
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
        // Runs after every view is assigned, so the first pass after invalidateAll writes each
        // bound view once.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask in executeBindings includes 0x200, so this
                // bit alone runs every branch.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 9 and 17 route to setMember and setTable. Any other id returns false so the caller
        // knows it was not handled.
        boolean variableSet = true;
        if (9 == variableId) {
            setMember((Member) variable);
        } else if (17 == variableId) {
            setTable((TableViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMember(@Nullable Member member) {
        // Moves observation in slot 0 to the new member. Bit 0x1 is in both member masks, so
        // nickname and balance are both refreshed.
        updateRegistration(0, member);
        this.mMember = member;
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

    public void setTable(@Nullable TableViewModel table) {
        // Moves observation in slot 1 to the new table. Bit 0x2 is in every table mask, so all
        // four table-driven views are refreshed.
        updateRegistration(1, table);
        this.mTable = table;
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
        // Returning true makes the base class schedule a rebind. Unknown slots return false and
        // change nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMember((Member) object, fieldId);
            case 1 :
                return onChangeTable((TableViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMember(Member member, int fieldId) {
        // Field 0 means the whole object changed and sets the same bit as setMember. Fields 11 and
        // 20 set bits found only in the nickname mask 0x20d, and field 1 sets 0x10, found only in
        // the balance mask 0x211. Other field ids are ignored.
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
        } else if (fieldId == 20) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTable(TableViewModel table, int fieldId) {
        // Field 0 sets 0x2. Field 7 maps to the game number (0x20), 19 to the table name (0x40), 5
        // to the countdown (0x80) and 8 to the road data (0x100).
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
        } else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 8) {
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
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String MemberUsername = null;
        java.lang.String stringFormatJavaLangString2fMemberBalance = null;
        com.ca.dg.model.Member Member = mMember;
        java.lang.String MemberNicknameStartsWithJavaLangStringMemberUsernameMemberNickname = null;
        int TableCountDown = 0;
        java.lang.String MemberNickname = null;
        java.lang.Double MemberBalance = null;
        boolean MemberNicknameStartsWithJavaLangString = false;
        java.util.ArrayList<java.lang.Integer> TableLuzi = null;
        com.ca.dg.viewModel.TableViewModel Table = mTable;
        java.lang.String TableGameNo = null;
        java.lang.String TableTableName1 = null;

        // 0x21d gathers every member bit plus 0x200.
        if ((dirtyFlags & 0x21dL) != 0) {
                if ((dirtyFlags & 0x20dL) != 0) {
                        if (Member != null) {
                            // read member.nickname
                            MemberNickname = Member.getNickname();
                        }
                        // A null nickname leaves the flag false, so the null nickname itself is
                        // shown.
                        if (MemberNickname != null) {
                            MemberNicknameStartsWithJavaLangString = MemberNickname.startsWith("****");
                        }
                        if ((dirtyFlags & 0x20dL) != 0) {
                            // 0x800 and 0x400 are set only on the local copy and record which side
                            // of the choice below is taken, so the username is read only when it
                            // will be shown.
                            if (MemberNicknameStartsWithJavaLangString) {
                                dirtyFlags |= 0x800L;
                            } else {
                                dirtyFlags |= 0x400L;
                            }
                        }
                }
                if ((dirtyFlags & 0x211L) != 0) {
                        if (Member != null) {
                            // read member.balance
                            MemberBalance = Member.getBalance();
                        }
                        // For example, 12.5 becomes "12.50". A null member leaves the balance
                        // null, which the formatter writes as "null".
                        stringFormatJavaLangString2fMemberBalance = java.lang.String.format("%.2f", MemberBalance);
                }
        }
        // 0x3e2 gathers the table bits plus 0x200. Each inner mask is its own property bit
        // combined with 0x2 and 0x200.
        if ((dirtyFlags & 0x3e2L) != 0) {


                if ((dirtyFlags & 0x222L) != 0) {
                        if (Table != null) {
                            // read table.game_no
                            TableGameNo = Table.getGameNo();
                        }
                }
                if ((dirtyFlags & 0x282L) != 0) {
                        if (Table != null) {
                            // read table.countDown
                            TableCountDown = Table.getCountDown();
                        }
                }
                if ((dirtyFlags & 0x302L) != 0) {
                        if (Table != null) {
                            // read table.luzi
                            TableLuzi = Table.getLuzi();
                        }
                }
                if ((dirtyFlags & 0x242L) != 0) {
                        if (Table != null) {
                            // read table.tableName1
                            TableTableName1 = Table.getTableName1();
                        }
                }
        }
        if ((dirtyFlags & 0x800L) != 0) {



                if (Member != null) {
                    // read member.username
                    MemberUsername = Member.getUsername();
                }
        }
        // For example, a nickname of "****12" shows the username, while "Ann" shows "Ann".
        if ((dirtyFlags & 0x20dL) != 0) {



                    // read member.nickname.startsWith("****") ? member.username : member.nickname
                    MemberNicknameStartsWithJavaLangStringMemberUsernameMemberNickname = ((MemberNicknameStartsWithJavaLangString) ? (MemberUsername) : (MemberNickname));
        }

        if ((dirtyFlags & 0x20dL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameTv, MemberNicknameStartsWithJavaLangStringMemberUsernameMemberNickname);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTv, stringFormatJavaLangString2fMemberBalance);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The road list reaches the static PoolView adapter, or null when no table is set.
            com.ca.dg.view.custom.other.PoolView.setRoadData(this.poolView, TableLuzi);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, TableTableName1);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // TimeView.start receives the countdown, which is 0 when no table is set.
            com.ca.dg.view.custom.other.TimeView.start(this.timerView, TableCountDown);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            // The game number is written into videoStateTv.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.videoStateTv, TableGameNo);
        }
    }

    @NonNull
    public static ActivityBaccaratBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaccaratBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating into a parent goes through DataBindingUtil, which returns this binding for the
        // layout.
        return (ActivityBaccaratBinding) DataBindingUtil.inflate(inflater,
                com.ca.dglibraryke.R.layout.activity_baccarat, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBaccaratBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaccaratBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then binds, which runs the tag check below.
        return bind(inflater.inflate(com.ca.dglibraryke.R.layout.activity_baccarat, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBaccaratBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBaccaratBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that lacks this layout's marker tag, such as a view inflated from
        // another layout.
        if (!"layout/activity_baccarat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBaccaratBinding(bindingComponent, view);
    }
}
