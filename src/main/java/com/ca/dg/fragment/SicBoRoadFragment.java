/*
 * Road panel for a sic bo table: it binds the table the user is seated at and shows one of three
 * road views chosen by a radio group, with big/small selected at the start. The base-class helpers
 * align and setParentAndVisibleNum are applied to the road views. A marker is shown for an account
 * whose currency is TEST, and the binding is released in onDestroy.
 */
package com.ca.dg.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ca.dg.R;
import com.ca.dg.app.AppVariable;
import com.ca.dg.databinding.FragmentRoadSicboBinding;

public class SicBoRoadFragment extends RoadBaseFragment {
    FragmentRoadSicboBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_road_sicbo, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        // The button is checked before the listener is attached, so this first selection fires no
        // callback and the starting visibility comes from the layout.
        binding.sicboRoadGroup.check(R.id.sicbo_big_small_bt);
        binding.sicboRoadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every child is hidden first, then the one for the checked button is shown: index
                // 2 for big/small, 1 for even/odd, 0 for sum. Any other id leaves all of them
                // hidden.
                for (int j = 0; j < binding.sicboRoadsRl.getChildCount(); j++) {
                    binding.sicboRoadsRl.getChildAt(j).setVisibility(View.INVISIBLE);
                }
                if (i == R.id.sicbo_big_small_bt) {
                    binding.sicboRoadsRl.getChildAt(2).setVisibility(View.VISIBLE);
                } else if (i == R.id.sicbo_even_odd_bt) {
                    binding.sicboRoadsRl.getChildAt(1).setVisibility(View.VISIBLE);
                } else if (i == R.id.sicbo_sum_bt) {
                    binding.sicboRoadsRl.getChildAt(0).setVisibility(View.VISIBLE);
                }
            }
        });

        align(binding.sicboRoad, binding.sicboRoadSrc);
        setParentAndVisibleNum(binding.sicboBigSmall, binding.sicboBigSmallSrc);
        setParentAndVisibleNum(binding.sicboEvenOdd, binding.sicvoEvenOddSrc);
        // Putting the literal first avoids a crash when the currency name is null.
        if ("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())) {
            binding.isTest.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is unbound and dropped after super.onDestroy, so it no longer holds the
        // views.
        binding.unbind();
        binding = null;
    }
}
