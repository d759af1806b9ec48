package com.ca.dg.view.custom.road;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RoadBigTest {

    private static String at(RoadPoint p) {
        return p.posX + "," + p.posY;
    }

    @Test
    public void streaksRunDownThenTailRightAndTiesStayInTheirCell() {
        RoadBig road = new RoadBig(RuntimeEnvironment.getApplication(), null);
        // Seven bankers (1), a tie (9), a player (5).
        road.initRoad(new ArrayList<>(Arrays.asList(1, 1, 1, 1, 1, 1, 1, 9, 5)));
        ArrayList<RoadPoint> points = road.mRoadPoints;
        assertEquals("0,5", at(points.get(5)));
        assertEquals("1,5", at(points.get(6)));
        assertEquals("1,5", at(points.get(7)));
        assertEquals("1,0", at(points.get(8)));
        // The ask marks: another player goes down the column, a banker opens the next one.
        assertEquals("1,1", at(road.playerP));
        assertEquals("2,0", at(road.bankerP));
    }

    @Test
    public void dragonTigerRoadsReadThreeCodes() {
        RoadBig road = new RoadBig(RuntimeEnvironment.getApplication(), null);
        road.isLH = true;
        road.initRoad(new ArrayList<>(Arrays.asList(1, 2, 2, 3)));
        assertEquals("0,0", at(road.mRoadPoints.get(0)));
        assertEquals("1,1", at(road.mRoadPoints.get(2)));
        assertEquals("1,1", at(road.mRoadPoints.get(3)));
    }
}
