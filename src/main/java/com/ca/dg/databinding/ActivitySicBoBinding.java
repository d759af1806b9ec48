/*
 * Declares the bindable API of the sic bo screen: public fields for its views, plus the member and
 * table it shows. Construction takes every view as an argument, so a subclass finds the views and
 * this type only stores them. Subclasses implement setMember and setTable and must store into
 * mMember and mTable for the getters to return anything. The static inflate and bind methods
 * resolve the activity_sic_bo layout through DataBindingUtil and cast the result to this type.
 */
package com.ca.dg.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ca.dg.model.Member;
import com.ca.dg.view.custom.danmu.DanmakuView;
import com.ca.dg.view.custom.other.LineSwitchView;
import com.ca.dg.view.custom.other.TimeView;
import com.ca.dg.view.custom.other.WinLossView;
import com.ca.dg.viewModel.TableViewModel;
import com.ca.dglibraryke.R;

public abstract class ActivitySicBoBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton chat;
    @NonNull
    public final DanmakuView danmakuView;
    @NonNull
    public final ImageButton gameBack;
    @NonNull
    public final TextView gamenoLabelTv;
    @NonNull
    public final RelativeLayout leftTitle;
    @NonNull
    public final LineSwitchView lineSwitchView;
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
    /**
     * The only view field marked nullable, so callers must null-check it before use, unlike every
     * other view here.
     */
    @Nullable
    public final TextView shuxian2;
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
     * Protected and non-final, so subclasses assign these directly when their setters run; the
     * getters return whatever was last stored.
     */
    protected Member mMember;
    protected TableViewModel mTable;

    /**
     * The order of arguments must match the order of the fields a subclass passes in. Swapping two
     * arguments of the same type, such as two TextViews, compiles but binds the wrong view.
     */
    protected ActivitySicBoBinding(@Nullable DataBindingComponent bindingComponent, @Nullable View root, int localFieldCount,
        ImageButton chat, DanmakuView danmakuView, ImageButton gameBack, TextView gamenoLabelTv,
        RelativeLayout leftTitle, LineSwitchView lineSwitchView, TextView oneRoundBetNum,
        TextView oneRoundWinNum, TextView openVideo, ImageView set, RelativeLayout setting,
        RelativeLayout showPacketRl, TextView shuxian2, SlidingPaneLayout slidePane, TextView tableName,
        TimeView timerView, ImageView videoLine, TextView videoStateTv, WinLossView winLossView
    ) {
        // localFieldCount is the number of observed objects the subclass will register, forwarded
        // unchanged.
        super(bindingComponent, root, localFieldCount);
        this.chat = chat;
        this.danmakuView = danmakuView;
        this.gameBack = gameBack;
        this.gamenoLabelTv = gamenoLabelTv;
        this.leftTitle = leftTitle;
        this.lineSwitchView = lineSwitchView;
        this.oneRoundBetNum = oneRoundBetNum;
        this.oneRoundWinNum = oneRoundWinNum;
        this.openVideo = openVideo;
        this.set = set;
        this.setting = setting;
        this.showPacketRl = showPacketRl;
        this.shuxian2 = shuxian2;
        this.slidePane = slidePane;
        this.tableName = tableName;
        this.timerView = timerView;
        this.videoLine = videoLine;
        this.videoStateTv = videoStateTv;
        this.winLossView = winLossView;
    }
    /**
     * Abstract, so each subclass decides how a new member is observed and when the screen
     * refreshes.
     */
    public abstract void setMember(@Nullable Member member);
    @Nullable
    public Member getMember() {
        return mMember;
    }
    public abstract void setTable(@Nullable TableViewModel table);
    @Nullable
    public TableViewModel getTable() {
        return mTable;
    }

    @NonNull
    public static ActivitySicBoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySicBoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySicBoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySicBoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The result is cast from ViewDataBinding, so a mismatched binding class for this layout
        // fails here with ClassCastException.
        return (ActivitySicBoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sic_bo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySicBoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySicBoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_sic_bo, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySicBoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calls ViewDataBinding's bind with the layout id instead of checking a view tag the way
        // the roulette class does; a view of another layout surfaces as a failed cast or an
        // exception from that call.
        return (ActivitySicBoBinding)bind(bindingComponent, view, R.layout.activity_sic_bo);
    }
}
