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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaccaratTest extends DgServers {

    @Test
    public void betsOnBankerAndPlayerAreCommittedDealtPaidAndRoaded() throws Exception {
        BaccaratActivity table = enter(BaccaratActivity.class, openLobby(1).findViewById(R.id.item1));
        BetBaseFragment bets = (BetBaseFragment) table.getFragmentManager().findFragmentById(R.id.bet_fragment);
        RoadBig big = ((FragmentBacRoadBinding) DataBindingUtil.bind(table.roadFragment.getView())).big;
        int roads = big.mDatas.size();
        waitFor("betting", () -> bets.control.isBetsOpen() && table(10101).getCountDown() >= 4);
        List<Double> balances = balances();
        chooseChip(table, 100);
        tapArea((BetBaseView) table.findViewById(R.id.bet), "banker");
        tapArea((BetBaseView) table.findViewById(R.id.bet), "player");
        table.findViewById(R.id.bet_commit).performClick();
        waitFor("the stake off the balance", () -> balances.contains(9800.0));
        shot(table, "baccarat");
        waitFor("the cards", () -> table.showPokerFragment.getView().isShown());
        waitFor("the road", () -> big.mDatas.size() == roads + 1);
        // Banker and player together always get something back (a tie returns both stakes).
        waitFor("the win", () -> balance() > 9800);
        double win = balance() - 9800;
        waitFor("the win shown", () -> ShadowToast.showedToast("+" + (float) win) && shows(table, String.format("%.2f", 9800 + win)));
        shot(table, "baccarat_result");
    }
}
