/*
 * Configures a three-row follower road with red and blue bitmaps and a reference start of (1, 1)
 * with referColNum 1; RoadBase consumes these values. Bitmap scaling waits for the first layout.
 * drawRoad keeps the newest point in view, treating two posX columns as one mLineWidth scroll
 * step.
 */
package com.ca.dg.view.custom.road;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.ca.dg.R;

public class RoadBigEye extends RoadBase {

	public RoadBigEye(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		ROW = 3;
		COL = 50;
		// Point columns are bounded by colNum (100), while COL declares 50 grid cells.
		colNum = 100;
		mStartRefer = new Point(1, 1);
		referColNum = 1;
		mBitmaps = new Bitmap[2];
		mBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_bigeye_red);
		mBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.bjl_bigeye_blue);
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
		if (mRoadPoints.size() > 0 && visibleLineNum>0) {
			// Example: visibleLineNum 10 and a last posX of 25 give more 5, rounded up to 6, and a
			// scroll of (3 + 2) × mLineWidth. Rounding up keeps the halving exact.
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

}
