/*
 * Configures a three-row follower road with banker and player dot bitmaps and a reference start of
 * (2, 1) with referColNum 2; RoadBase consumes these values. Bitmaps are scaled once after the
 * first layout. drawRoad then scrolls the parent so the newest point stays visible.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ca.dg.R;

public class RoadSmallEye extends RoadBase {

	public RoadSmallEye(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		ROW = 3;
		COL = 50;
		colNum = 100;
		mStartRefer = new Point(2, 1);
		referColNum = 2;
		mBitmaps = new Bitmap[2];
		// 庄红，闲蓝
		mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_banker_point);
		mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_player_point);
		startTrun = new int[colNum];
		for (int i = 0; i < startTrun.length; i++) {
			startTrun[i] = rowNum - 1;
		}

		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				initBitmaps();
			}
		});
	}

	@Override
	protected void drawRoad() {
		super.drawRoad();
		// With no points, or before visibleLineNum is known, there is nothing to scroll toward.
		if (mRoadPoints.isEmpty() || visibleLineNum<=0) {
			return;
		}

		// Two posX columns make one mLineWidth step. For example, visibleLineNum 8 and a last posX
		// of 19 give more 3, rounded up to 4, and a scroll of 4 × mLineWidth.
		if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX >= 2 * visibleLineNum) {
			int more = mRoadPoints.get(mRoadPoints.size() - 1).posX - 2 * visibleLineNum;
			if (more % 2 == 1) {
				more++;
			}

			parent.scrollTo((int) ((more / 2 + 2) * mLineWidth), 0);
		} else if (parent != null && mRoadPoints.get(mRoadPoints.size() - 1).posX < 2 * visibleLineNum) {
			parent.scrollTo(0, 0);
		}
	}
}
