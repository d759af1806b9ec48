package com.ca.dg.activity;

import com.ca.dg.DgServers;
import com.ca.dg.R;
import com.ca.dg.fragment.BetBaseFragment;
import com.ca.dg.view.custom.bet.BetBaseView;
import com.ca.dg.view.custom.road.RoadBig;
import com.ca.dg.databinding.FragmentBacRoadBinding;
import android.databinding.DataBindingUtil;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaccaratTest extends DgServers {

    @Test
    public void aBetOnBankerIsCommittedDealtAndRoadedOnTheTable() throws Exception {
        BaccaratActivity table = enter(BaccaratActivity.class, openLobby(1).findViewById(R.id.item1));
        BetBaseFragment bets = (BetBaseFragment) table.getFragmentManager().findFragmentById(R.id.bet_fragment);
        RoadBig big = ((FragmentBacRoadBinding) DataBindingUtil.bind(table.roadFragment.getView())).big;
        int roads = big.mDatas.size();
        waitFor("betting", () -> bets.control.isLocked() && table(10101).getCountDown() >= 4);
        List<Double> balances = balances();
        chooseChip(table, 100);
        tapArea((BetBaseView) table.findViewById(R.id.bet), "banker");
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("the stake off the balance", () -> balances.contains(9900.0));
        shot(table, "baccarat");
        waitFor("the cards", () -> table.showPokerFragment.getView().isShown());
        waitFor("the road", () -> big.mDatas.size() == roads + 1);
        shot(table, "baccarat_result");
    }
}
