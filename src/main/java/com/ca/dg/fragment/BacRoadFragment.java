/*
 * Shows a baccarat road board bound to the table the user is in. It links the big road to its
 * three derived roads and to two ask views so that they update together. onCreateView inflates and
 * binds the layout, then initView wires the roads, the ask views and the scroll containers.
 * onResume rebinds the current table from AppVariable, onDestroy tears down every road view before
 * releasing the binding, and the shuffle pair toggles a cover over the roads.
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
import com.ca.dg.databinding.FragmentBacRoadBinding;

public class BacRoadFragment extends RoadBaseFragment {
    FragmentBacRoadBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bac_road, container, false);
        // initView must run after this bind, because every road and ask view it wires is reached
        // through binding.
        binding = DataBindingUtil.bind(view);
        initView();
        // The test marker is made visible only when the member's currency name is exactly "TEST";
        // otherwise it keeps its layout visibility.
        if ("TEST".equals(AppVariable.getMemberInit().getMember().getCurrencyName())) {
            binding.isTest.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The table is looked up by AppVariable.userInTable on every resume, so a change of table
        // while paused is picked up here.
        binding.setTable(AppVariable.getTableMap().get(AppVariable.userInTable));
    }

    /**
     * 将下三路注册为大路的follower，以便随大路一起更新
     */
    private void initView() {
        //大眼、小路、曱甴
        binding.big.addFollower(binding.bigEye);
        binding.big.addFollower(binding.smallEye);
        binding.big.addFollower(binding.roach);

        //big视图中需要要有两个askView添加数字
        binding.big.setBankerAsk(binding.bankerAsk);
        binding.big.setPlayerAsk(binding.playerAsk);

        //所有的路添加到askView中；告诉ask需要显示数字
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

        //告诉珠盘路与他的滚动视图
        binding.bead.setParent(binding.roadBeadScr);

        // The bead, big and small-eye roads go through align, while the big-eye and roach roads go
        // through setParentAndVisibleNum; both helpers are inherited from RoadBaseFragment.
        this.align(binding.bead,binding.roadBeadScr);
        this.align(binding.big,binding.roadBigScr);
        this.align(binding.smallEye,binding.roadSmalleyeScr);
        this.setParentAndVisibleNum(binding.bigEye,binding.roadBigeyeScr);
        this.setParentAndVisibleNum(binding.roach,binding.roadRoachScr);

    }

    /**
     * 开始洗牌
     */
    public void shuffle() {
        binding.roadCover.setVisibility(View.VISIBLE);
    }

    /**
     * 结束洗牌
     */
    public void stopShuffle() {
        // Hiding only when the cover is visible makes stopShuffle do nothing if no shuffle cover
        // was shown.
        if (binding.roadCover.getVisibility() == View.VISIBLE){
            binding.roadCover.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The road views are destroyed before unbind, and the binding is cleared last, because the
        // views are reached through it.
        binding.big.destroy();
        binding.bigEye.destroy();
        binding.smallEye.destroy();
        binding.roach.destroy();
        binding.bead.destroy();
        binding.unbind();
        binding = null;
    }
}
