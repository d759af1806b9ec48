/*
 * Shows the bull game's road display for the table in AppVariable.userInTable, bound once in
 * onCreateView. A test marker is shown when the member's currency name is "TEST".
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentBullRoadBinding;

public class BullRoadFragment extends RoadBaseFragment {
    private FragmentBullRoadBinding binding;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bull_road, container,false);
        binding = DataBindingUtil.bind(view);
        // The table is bound only at creation and is not refreshed on resume.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        if ("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())) {
            binding.isTest.setVisibility(View.VISIBLE);
        }
        return view;
    }


}
