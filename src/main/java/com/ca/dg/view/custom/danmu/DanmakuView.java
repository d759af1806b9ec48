package com.ca.dg.view.custom.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Bullet-comment overlay: waiting items enter from the right in the first lane with room, every
 * frame moves them left (DanmuItem.draw), and items that left the screen are dropped.
 */
public class DanmakuView extends View {
    private static final int FRAME_MS = 16;
    private static final int LANE_DP = 30;
    private static final int GAP_DP = 20;

    private final LinkedList<Danmu> waiting = new LinkedList<>();
    private final List<Danmu> showing = new ArrayList<>();
    private final Map<Danmu, Integer> lanesOf = new HashMap<>();
    private final int laneHeight;
    private final int gap;
    private boolean shown = true;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            synchronized (waiting) {
                running = false;
            }
            invalidate();
        }
    };

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        laneHeight = (int) (LANE_DP * density);
        gap = (int) (GAP_DP * density);
    }

    /** Queues a batch of items, at the head of the queue when toHead is set. */
    public void addItem(List<Danmu> list, boolean toHead) {
        synchronized (waiting) {
            if (toHead) {
                waiting.addAll(0, list);
            } else {
                waiting.addAll(list);
            }
        }
        schedule();
    }

    public void addItem(Danmu item) {
        synchronized (waiting) {
            waiting.add(item);
        }
        schedule();
    }

    /** Queues an item before all the waiting ones (the user's own message). */
    public void addItemToHead(Danmu item) {
        synchronized (waiting) {
            waiting.addFirst(item);
        }
        schedule();
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        schedule();
    }

    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    public void destroy() {
        shown = false;
        removeCallbacks(frame);
        synchronized (waiting) {
            waiting.clear();
        }
        showing.clear();
        lanesOf.clear();
    }

    /** Items arrive from the network thread too, so the next frame is asked for under the lock. */
    private void schedule() {
        synchronized (waiting) {
            if (running || !shown) {
                return;
            }
            running = true;
        }
        postDelayed(frame, FRAME_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        placeWaiting();
        for (int i = showing.size() - 1; i >= 0; i--) {
            Danmu item = showing.get(i);
            item.draw(canvas);
            if (item.isOutOfScreen()) {
                showing.remove(i);
                lanesOf.remove(item);
            }
        }
        if (!showing.isEmpty() || hasWaiting()) {
            schedule();
        }
    }

    private boolean hasWaiting() {
        synchronized (waiting) {
            return !waiting.isEmpty();
        }
    }

    /** Moves waiting items into lanes whose last item has cleared the right edge. */
    private void placeWaiting() {
        int lanes = Math.max(1, getHeight() / Math.max(1, laneHeight));
        int[] laneEnd = new int[lanes];
        for (Danmu item : showing) {
            int lane = laneOf(item, lanes);
            laneEnd[lane] = Math.max(laneEnd[lane], item.getX() + item.getWidth());
        }
        synchronized (waiting) {
            for (int lane = 0; lane < lanes && !waiting.isEmpty(); lane++) {
                if (laneEnd[lane] + gap <= getWidth()) {
                    Danmu item = waiting.removeFirst();
                    item.setPosition(getWidth(), lane * laneHeight);
                    lanesOf.put(item, lane);
                    showing.add(item);
                }
            }
        }
    }

    private int laneOf(Danmu item, int lanes) {
        Integer lane = lanesOf.get(item);
        return lane == null ? 0 : Math.min(lane, lanes - 1);
    }
}
