/*
 * Binds a Member and a TableViewModel to this variant of the sic bo layout with Android data
 * binding. The constructor finds 20 views, by binding tag or by sViewsWithIds, and hands them to
 * ActivitySicBoBinding, passing null for the slot that ActivitySicBoBindingImpl fills from
 * shuxian2, which has no entry here. Setters and change callbacks mark bits in mDirtyFlags and
 * request a rebind. executeBindings consumes those bits and updates only the text views and
 * countdown whose inputs changed.
 */
package com.ca.dg.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ca.dg.R;

public class ActivitySicBoBindingLargeImpl extends ActivitySicBoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns view ids to slots 6 to 19 of the bindings array; slots 0 to 5 are the tagged views,
     * and every number here must agree with the cast at that slot in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.danmakuView, 6);
        sViewsWithIds.put(R.id.win_loss_view, 7);
        sViewsWithIds.put(R.id.setting, 8);
        sViewsWithIds.put(R.id.gameno_label_tv, 9);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.video_line, 10);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.set, 11);
        sViewsWithIds.put(R.id.left_title, 12);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.game_back, 13);
        sViewsWithIds.put(R.id.one_round_bet_num, 14);
        sViewsWithIds.put(R.id.one_round_win_num, 15);
        sViewsWithIds.put(com.ca.dglibraryke.R.id.chat, 16);
        sViewsWithIds.put(R.id.open_video, 17);
        sViewsWithIds.put(R.id.show_packet_rl, 18);
        sViewsWithIds.put(R.id.lineSwitchView, 19);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Both private views are filled only by executeBindings: mboundView4 with the chosen name,
     * mboundView5 with the formatted balance.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivitySicBoBindingLargeImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the bindings array length, one entry per slot 0 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivitySicBoBindingLargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two local ids used with updateRegistration; the null argument leaves
        // that superclass view field null for this layout, so any code using it has to handle
        // null.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[16]
            , (com.ca.dg.view.custom.danmu.DanmakuView) bindings[6]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.ca.dg.view.custom.other.LineSwitchView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[18]
            , null
            , (android.support.v4.widget.SlidingPaneLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.ca.dg.view.custom.other.TimeView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (com.ca.dg.view.custom.other.WinLossView) bindings[7]
            );
        // Removes the binding tags once mapBindings has located these views.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.slidePane.setTag(null);
        this.tableName.setTag(null);
        this.timerView.setTag(null);
        this.videoStateTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is contained in every mask tested in executeBindings, so after this the
                // whole layout is rebound; the assignment also discards the initial all-ones
                // value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x100 from invalidateAll, counts as pending until
            // executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false and leave both variables unchanged.
        if (9 == variableId) {
            setMember((com.ca.dg.model.Member) variable);
        }
        else if (17 == variableId) {
            setTable((com.ca.dg.viewModel.TableViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMember(@Nullable com.ca.dg.model.Member Member) {
        // Re-registers local id 0 on the new Member so its later field changes arrive through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Member);
        this.mMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Bit 0x1 is in both the name mask and the balance mask, so both member views are
        // rewritten on the next pass.
        super.requestRebind();
    }
    @Override
    public void setTable(@Nullable com.ca.dg.viewModel.TableViewModel Table) {
        updateRegistration(1, Table);
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMember((com.ca.dg.model.Member) object, fieldId);
            case 1 :
                return onChangeTable((com.ca.dg.viewModel.TableViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMember(com.ca.dg.model.Member Member, int fieldId) {
        // Field ids map to bits: 0 to 0x1, 11 to 0x4, 20 to 0x8, 1 to 0x10; returning true makes
        // the base class schedule a rebind, and an unmatched id returns false.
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
    private boolean onChangeTable(com.ca.dg.viewModel.TableViewModel Table, int fieldId) {
        // Field ids map to bits: 0 to 0x2, 7 to 0x20, 18 to 0x40, 5 to 0x80, each picked up by one
        // table mask in executeBindings.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together, under the same lock the setters use, keeps a
        // concurrent change from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberName = null;
        com.ca.dg.model.Member Member = mMember;
        com.ca.dg.viewModel.TableViewModel Table = mTable;
        java.lang.String memberUserName = null;
        java.lang.String memberUserName_memberNameStartsWithMask = null;
        java.lang.String tableGameNo = null;
        java.lang.String tableTableName = null;
        java.lang.String stringMemberBalance = null;
        int tableCountDown = 0;
        boolean memberNameStartsWithMask = false;
        java.lang.Double memberBalance = null;

        // Example: a Member change with fieldId 1 sets only 0x10, which fails 0x10d and passes
        // 0x111, so only the balance is reformatted and the name view keeps its text.
        if ((dirtyFlags & 0x11dL) != 0) {

            if ((dirtyFlags & 0x10dL) != 0) {

                    if (Member != null) {
                        // read Member.name
                        memberName = Member.getNickname();
                    }
                    if (memberName != null) {
                        // read Member.name.startsWith("****")
                        memberNameStartsWithMask = memberName.startsWith("****");
                    }
                    if ((dirtyFlags & 0x10dL) != 0) {
                        // 0x400 selects the user name, 0x200 the nickname
                        if (memberNameStartsWithMask) {
                            dirtyFlags |= 0x400L;
                        } else {
                            dirtyFlags |= 0x200L;
                        }
                    }
            }

            // A null Member leaves memberBalance null, which String.format turns into the text
            // null; a balance of 3.5 becomes 3.50, with the default locale's decimal separator.
            if ((dirtyFlags & 0x111L) != 0) {
                    if (Member != null) {
                        // read Member.balance
                        memberBalance = Member.getBalance();
                    }
                    // read String.format("%.2f", Member.balance)
                    stringMemberBalance = String.format("%.2f", memberBalance);
            }
        }
        // Example: a table change with fieldId 18 sets only 0x40, so getTableName is read while
        // getGameNo and getCountDown are skipped.
        if ((dirtyFlags & 0x1e2L) != 0) {

                if ((dirtyFlags & 0x122L) != 0) {

                        if (Table != null) {
                            // read Table.gameNo
                            tableGameNo = Table.getGameNo();
                        }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                        if (Table != null) {
                            // read Table.tableName
                            tableTableName = Table.getTableName();
                        }
                }
                // Without a Table the countdown stays 0 and is still passed to TimeView.start.
                if ((dirtyFlags & 0x182L) != 0) {

                        if (Table != null) {
                            // read Table.countDown
                            tableCountDown = Table.getCountDown();
                        }
                }
        }
        // getUsername is read only when 0x400 was set above, which happens only for a nickname
        // starting with four asterisks.
        if ((dirtyFlags & 0x400L) != 0) {

                if (Member != null) {
                    // read Member.userName
                    memberUserName = Member.getUsername();
                }
        }
        // A nickname starting with **** shows the user name instead; a nickname without that
        // prefix is shown unchanged, and a null nickname yields null.
        if ((dirtyFlags & 0x10dL) != 0) {

                // read Member.name.startsWith("****") ? Member.userName : Member.name
                memberUserName_memberNameStartsWithMask = ((memberNameStartsWithMask) ? (memberUserName) : (memberName));
        }
        if ((dirtyFlags & 0x10dL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, memberUserName_memberNameStartsWithMask);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringMemberBalance);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tableName, tableTableName);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.ca.dg.view.custom.other.TimeView.start(this.timerView, tableCountDown);
        }
        if ((dirtyFlags & 0x122L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.videoStateTv, tableGameNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
