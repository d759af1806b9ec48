/*
 * Shows the roulette road charts for the table in AppVariable.userInTable, bound through data
 * binding. The number and big/small roads fit their scroll views to whole columns. The even/odd
 * road only gets its column count. A test marker is shown when the member's currency name is
 * "TEST".
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentRoulleteRoadBinding;

public class RoulleteRoadFragment extends RoadBaseFragment {

    private FragmentRoulleteRoadBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_roullete_road, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        initView();
        // The marker is only ever made visible here; otherwise it keeps the visibility set in the
        // layout.
        if ("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())) {
            binding.isTest.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void initView() {

        // These two scroll views are resized to whole columns; the even/odd one below keeps its
        // size.
        align(binding.roadnum, binding.roadnumSrc);
        align(binding.bigsmall, binding.bigsmallSrc);
        setParentAndVisibleNum(binding.evenodd, binding.evenoddSrc);
    }

}
