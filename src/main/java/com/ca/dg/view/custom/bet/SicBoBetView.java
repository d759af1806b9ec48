/*
 * Builds a sic bo betting board of 52 rectangular hit areas in mAll, groups them by bet type
 * through fields and labels, applies table limits to each group, and turns taps into chip bets.
 * initBetAreas must run before setAllLimit or judgeChipArea, because both read the arrays it
 * fills, and mAll's order decides which area a tap hits first.
 */
package com.ca.dg.view.custom.bet;

import android.content.Context;
import android.util.AttributeSet;

import com.ca.dg.model.BetInfo;
import com.ca.dg.model.LimitBean;
import com.ca.dg.util.LogUtil;

public class SicBoBetView extends BetBaseView {

    BetArea[] threeForces;
    BetArea[] points;
    BetArea[] nineWayGards;
    BetArea[] pairs;
    BetArea[] surroundDices;
    BetArea even, odd, big, small, allDices;

    /**
     * Seven edges for six threeForces areas; area i spans entries i and i+1, as the points and
     * nineWayGards edges do for their areas.
     */
    int[] threeForcesXs = new int[]{101, 251, 401, 551, 700, 849, 998};
    int[] pointsXs = new int[] {101, 165, 230, 293, 357, 421, 485, 549, 613, 677, 741, 805, 869, 933, 998};
    int[] nineWayGardsXs = new int[] {0, 73, 145, 218, 291, 364, 436, 509, 582, 655, 727, 800, 873, 946, 1018, 1092};

    String[] nineWayGardsTags = new String[] {"56", "46", "45", "36", "35", "34", "26", "25", "24", "23", "16", "15", "14", "13", "12"};

    public SicBoBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initBetAreas() {
        super.initBetAreas();
        // Slot layout: 0 even, 1 odd, 2..7 threeForces, 8 big, 9 small, 10..23 points, 24..38
        // nineWayGards, 39..44 pairs, 45..50 surroundDices, 51 allDices.
        mAll = new BetArea[52];
        mAll[0] = even = new BetArea("even", 0, 340, 101, 456);
        mAll[0].label = "even";
        mAll[1] = odd = new BetArea("odd", 998, 340, 1092, 456);
        mAll[1].label = "odd";

        //放入mAll
        threeForces = new BetArea[6];
        for(int i = 0; i < threeForces.length; i++) {
            // Names run from "6" at i 0 down to "1" at i 5, left to right.
            mAll[i+2] = threeForces[i] = new BetArea("" + (6-i), threeForcesXs[i], 340, threeForcesXs[i+1], 423);
            threeForces[i].label = "threeForces";
        }
        mAll[8] = big = new BetArea("big", 0, 221, 101, 340);
        mAll[8].label = "big";
        mAll[9] = small = new BetArea("small", 998, 221, 1092, 340);
        mAll[9].label = "small";

        //放入mAll
        points = new BetArea[14];
        for(int i = 0; i < points.length; i++) {
            // Names run from "17" at i 0 down to "4" at i 13; for example, points[4] is "13" and
            // spans x 357..421.
            mAll[i+10] = points[i] = new BetArea("" + (17-i), pointsXs[i], 221, pointsXs[i+1], 340);
            points[i].label = "points";
        }

        //放入mAll
        nineWayGards = new BetArea[15];
        for(int i = 0; i < nineWayGards.length; i++) {
            // Each area takes its name from nineWayGardsTags at the same index, so the tag array
            // must hold 15 entries and the edge array 16.
            mAll[i+24] = nineWayGards[i] = new BetArea(nineWayGardsTags[i], nineWayGardsXs[i], 152,
                    nineWayGardsXs[i+1], 196);
            nineWayGards[i].label = "nineWayGards";
        }
        // pairs and surroundDices each leave x 420..670 empty, and allDices fills that gap over
        // both bands, y 0..152.
        pairs = new BetArea[6];
        mAll[39] = pairs[0] = new BetArea("66", 0, 76, 140, 152);
        mAll[40] = pairs[1] = new BetArea("55", 140, 76, 280, 152);
        mAll[41] = pairs[2] = new BetArea("44", 280, 76, 420, 152);
        mAll[42] = pairs[3] = new BetArea("33", 670, 76, 811, 152);
        mAll[43] = pairs[4] = new BetArea("22", 811, 76, 951, 152);
        mAll[44] = pairs[5] = new BetArea("11", 951, 76, 1092, 152);
        for(int i = 0; i < pairs.length; i++) {
            pairs[i].label = "pairs";
        }
        surroundDices = new BetArea[6];
        mAll[45] = surroundDices[0] = new BetArea("666", 0, 0, 140, 76);
        mAll[46] = surroundDices[1] = new BetArea("555", 140, 0, 280, 76);
        mAll[47] = surroundDices[2] = new BetArea("444", 280, 0, 420, 76);
        mAll[48] = surroundDices[3] = new BetArea("333", 670, 0, 811, 76);
        mAll[49] = surroundDices[4] = new BetArea("222", 811, 0, 951, 76);
        mAll[50] = surroundDices[5] = new BetArea("111", 951, 0, 1092, 76);
        for(int i = 0; i < surroundDices.length; i++) {
            surroundDices[i].label = "surroundDices";
        }
        mAll[51] = allDices = new BetArea("allDices", 420, 0, 670, 152);
        mAll[51].label = "allDices";
    }

    @Override
    public void setAllLimit(LimitBean limitBean) {
        // even, odd, big and small all share the one limits.
        even.setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        odd.setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        big.setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        small.setLimits(limitBean.getOneMin(), limitBean.getOneMax());
        allDices.setLimits(limitBean.getAlldiceMin(), limitBean.getAlldiceMax());
        for(int i = 0; i < threeForces.length; i++) {
            threeForces[i].setLimits(limitBean.getThreeMin(), limitBean.getThreeMax());
        }
        for(int i = 0; i < pairs.length; i++) {
            pairs[i].setLimits(limitBean.getPairsMin(), limitBean.getPairsMax());
        }
        for(int i = 0; i < nineWayGards.length; i++) {
            nineWayGards[i].setLimits(limitBean.getNinewayMin(), limitBean.getNinewayMax());
        }
        for(int i = 0; i < surroundDices.length; i++) {
            surroundDices[i].setLimits(limitBean.getWaidiceMin(), limitBean.getWaidiceMax());
        }
        // Totals that add up to 21 share a limit: 17 and 4, 16 and 5, 15 and 6, 14 and 7, 13 and 8
        // (which take the pairs limits), and 12 through 9 take the points6 limits.
        points[0].setLimits(limitBean.getPoints50Min(), limitBean.getPoints50Max());
        points[13].setLimits(limitBean.getPoints50Min(), limitBean.getPoints50Max());
        points[1].setLimits(limitBean.getPoints18Min(), limitBean.getPoints18Max());
        points[12].setLimits(limitBean.getPoints18Min(), limitBean.getPoints18Max());
        points[2].setLimits(limitBean.getPoints14Min(), limitBean.getPoints14Max());
        points[11].setLimits(limitBean.getPoints14Min(), limitBean.getPoints14Max());
        points[3].setLimits(limitBean.getPoints12Min(), limitBean.getPoints12Max());
        points[10].setLimits(limitBean.getPoints12Min(), limitBean.getPoints12Max());
        points[4].setLimits(limitBean.getPairsMin(), limitBean.getPairsMax());
        points[9].setLimits(limitBean.getPairsMin(), limitBean.getPairsMax());
        points[5].setLimits(limitBean.getPoints6Min(), limitBean.getPoints6Max());
        points[6].setLimits(limitBean.getPoints6Min(), limitBean.getPoints6Max());
        points[7].setLimits(limitBean.getPoints6Min(), limitBean.getPoints6Max());
        points[8].setLimits(limitBean.getPoints6Min(), limitBean.getPoints6Max());
    }

    @Override
    protected void judgeChipArea(int x, int y) {
        for(int i = 0; i < mAll.length; i++) {
            if(mAll[i].contains(x, y)) {
                ChipBet betChip = new ChipBet(mAll[i],mCheckChipNum);
                LogUtil.e("controlBug"," mCheckChipNum = "+mCheckChipNum);
                control.placeBet(betChip);
                break;
            }
        }
    }

    @Override
    public void initBetNum(BetInfo betInfo) {
        super.initBetNum(betInfo);
    }
}
