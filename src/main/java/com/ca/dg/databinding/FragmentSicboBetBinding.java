/*
 * Declares the view fields and the chips variable for the fragment_sicbo_bet layout, plus static
 * inflate and bind entry points. These return a concrete subclass through DataBindingUtil or
 * ViewDataBinding.bind. Subclasses pass the views they map into the constructor and implement
 * setChips, which is where mChips gets written and rebinding is scheduled.
 */
package com.ca.dg.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.ca.dg.view.custom.bet.SicBoBetView;
import com.ca.dg.view.custom.bet.SicBoResultShowView;
import com.ca.dg.view.custom.other.CustomChipsView;
import com.ca.dg.viewModel.VisiableChips;
import com.ca.dglibraryke.R;

public abstract class FragmentSicboBetBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final SicBoBetView bet;
    @NonNull
    public final ImageButton betCancel;
    @NonNull
    public final ImageButton betCommit;
    @NonNull
    public final ImageButton betRebet;
    @NonNull
    public final ImageButton betUndo;
    @NonNull
    public final ScrollView chipCheck;
    @NonNull
    public final CustomChipsView customChipview;
    @NonNull
    public final SicBoResultShowView sicboResultShow;
    /**
     * Written only by subclasses in setChips; it is null until then, or after setChips(null).
     */
    @Nullable
    protected VisiableChips mChips;


    /**
     * _localFieldCount is the number of observable slots the base tracks. The views are stored as
     * given, so each argument's position must match the field it fills.
     */
    protected FragmentSicboBetBinding(@Nullable android.databinding.DataBindingComponent _bindingComponent, @Nullable View _root,
        int _localFieldCount, SicBoBetView bet, ImageButton betCancel, ImageButton betCommit,
        ImageButton betRebet, ImageButton betUndo, ScrollView chipCheck,
        CustomChipsView customChipview, SicBoResultShowView sicboResultShow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bet = bet;
        this.betCancel = betCancel;
        this.betCommit = betCommit;
        this.betRebet = betRebet;
        this.betUndo = betUndo;
        this.chipCheck = chipCheck;
        this.customChipview = customChipview;
        this.sicboResultShow = sicboResultShow;
    }
    /**
     * Implementations must store Chips in mChips and schedule a rebind; getChips just returns that
     * field.
     */
    public abstract void setChips(@Nullable VisiableChips Chips);
    @Nullable
    public VisiableChips getChips() {
        return mChips;
    }
    @NonNull
    public static FragmentSicboBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSicboBetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSicboBetBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSicboBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under root; when attachToRoot is true the new view is also added to root.
        return (FragmentSicboBetBinding)android.databinding.DataBindingUtil.<FragmentSicboBetBinding>inflate(inflater, R.layout.fragment_sicbo_bet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSicboBetBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Same as above with no parent and no attaching, so the root view gets no layout params
        // from a parent.
        return (FragmentSicboBetBinding)android.databinding.DataBindingUtil.<FragmentSicboBetBinding>inflate(inflater, R.layout.fragment_sicbo_bet, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentSicboBetBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses the layout id to build the binding for an already inflated view, which must come
        // from fragment_sicbo_bet.
        return (FragmentSicboBetBinding)bind(bindingComponent, view, R.layout.fragment_sicbo_bet);
    }

}
