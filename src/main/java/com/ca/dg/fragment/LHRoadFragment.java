/*
 * Shows the road displays for the table in AppVariable.userInTable through data binding.
 * onCreateView binds that table, links the roads and ask views in initView, and shows the isTest
 * marker when the member's currency name is "TEST". shuffle shows the road cover and stopShuffle
 * hides it again. onDestroy unbinds.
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
import com.ca.dg.databinding.FragmentLhRoadBinding;

public class LHRoadFragment extends RoadBaseFragment {
    FragmentLhRoadBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lh_road, container, false);
        binding = DataBindingUtil.bind(view);
        // The table is looked up by AppVariable.userInTable, so that field must be set before this
        // view is created. The lobby fragments set it just before they start their table
        // activities.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
        initView();
        // Putting the constant first in equals means a null currency name simply leaves the marker
        // hidden.
        if ("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())) {
            binding.isTest.setVisibility(View.VISIBLE);
        }
        return view;
    }



    private void initView() {
        // big takes bigEye, smallEye and roach as followers and gets both ask views. Each ask view
        // is then given the same five roads, so big and the ask views refer to each other.
        binding.big.addFollower(binding.bigEye);
        binding.big.addFollower(binding.smallEye);
        binding.big.addFollower(binding.roach);
        binding.big.setPlayerAsk(binding.playerAsk);
        binding.big.setBankerAsk(binding.bankerAsk);

        binding.playerAsk.addRoads(binding.big);
        binding.playerAsk.addRoads(binding.bigEye);
        binding.playerAsk.addRoads(binding.smallEye);
        binding.playerAsk.addRoads(binding.roach);
        binding.playerAsk.addRoads(binding.bead);

        binding.bankerAsk.addRoads(binding.big);
        binding.bankerAsk.addRoads(binding.bigEye);
        binding.bankerAsk.addRoads(binding.smallEye);
        binding.bankerAsk.addRoads(binding.roach);
        binding.bankerAsk.addRoads(binding.bead);

        // align is inherited from RoadBaseFragment. It receives three of the roads, each with its
        // matching container from the same layout.
        align(binding.bead, binding.roadBeadScr);
        align(binding.big, binding.roadBigScr);
        align(binding.smallEye, binding.roadSmalleyeScr);
    }

    public void shuffle() {
        //洗牌动作
        binding.roadCover.setVisibility(View.VISIBLE);
    }

    public void stopShuffle(){
        // The cover is hidden only when it is VISIBLE. Repeated calls change nothing, and a GONE
        // cover stays GONE.
        if(binding.roadCover.getVisibility() == View.VISIBLE) {
            binding.roadCover.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null if onCreateView never ran. After unbinding, shuffle and stopShuffle must
        // not be called.
        if(binding != null){
            binding.unbind();
            binding = null;
        }
    }
}
