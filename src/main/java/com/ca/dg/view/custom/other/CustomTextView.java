/*
 * Marquee text view that slides a line from the right edge leftward one pixel per frame while
 * scrolling, then shows the next string of a list. init snapshots the paint, text and its width
 * and must run before the first draw; setTextArray supplies the list used after each pass, and a
 * tap toggles scrolling.
 */
package com.ca.dg.view.custom.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

public class CustomTextView extends TextView implements View.OnClickListener {
	public static final String TAG = CustomTextView.class.getSimpleName();
	private float textLength = 0.0f;// 文本长度
	private float viewWidth = 0.0f;
	private float step = 0.0f;// 文字的横坐标
	private float y = 0.0f;// 文字的纵坐标
	public boolean isStarting = false;// 是否开始滚动
	private Paint paint = null;// 绘图样式
	private String text = "";// 文本内容
	private float textHeight;
	private int textColor;
	private int index = 0;
	private List<String> textList;

	public CustomTextView(Context context) {
		super(context);
		initView();
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setOnClickListener(this);
	}

	public void init(WindowManager wm) {
		paint = getPaint();// 得到使用中的画笔
		text = (String) getText().toString();// 获得文本
		textLength = paint.measureText(text);// 测量文本的长度
		viewWidth = getWidth();// 获取控件的尺寸
		// Before layout the width reads 0, so the display width is used when a WindowManager is
		// given.
		if (viewWidth == 0) {
			if (wm != null) {
				viewWidth = wm.getDefaultDisplay().getWidth();
			}
		}
		step = 0.0f;// 重置文字滚动的横坐标
		y = getTextSize() + getPaddingTop();// 初始化文字的纵坐标
		textColor = Color.rgb(255 - 40, 255 - 45, 255 - 84);// 得到文字颜色
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this height is negative: with ascent -30, descent 8, view height
		// 60 and no padding, the baseline lands at (60 + 22) / 2 = 41.
		textHeight = fm.ascent + fm.descent;
	}

	public void startScroll() {
		isStarting = true;
		invalidate();// 重绘
	}

	public void stopScroll() {
		isStarting = false;
		invalidate();// 重绘
	}

	@Override
	public void onDraw(Canvas canvas) {
		paint.setColor(textColor);
		//（控件的高 - 文本高）/2 + 控件顶部填充
		canvas.drawText(text, getWidth() - step, (getHeight() - textHeight) / 2 + getPaddingTop(), paint);
		if (isStarting) {
			step = step + 1;// 递增
			// Both branches reset once the text has fully left: width 300 and textLength 200 reset
			// when step passes 500.
			if (textLength > getWidth()) {
				if (step > getWidth() + textLength) {
					step = 0.0f;// 重头滚动
				}
			} else {
				if (step > getWidth() + textLength) {
					step = 0.0f;// 重头滚动
				}
			}
			invalidate();// 重绘
			// step is 0 only right after a reset, so the next string, wrapping to the first, is
			// loaded and measured then; textList must already be set.
			if (step == 0) {
				index++;
				if (index >= textList.size()) {
					index = 0;
				}
				text = textList.get(index);
				textLength = paint.measureText(text);// 测量文本的长度
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (isStarting) {
			stopScroll();
		} else {
			startScroll();
		}
	}

	public void setTextArray(List<String> arrayList) {
		// An empty list is ignored; the first item becomes the view text, which onDraw draws only
		// after init reads it.
		if (arrayList.size() > 0) {
			textList = arrayList;
			setText(textList.get(0));
		}
	}

}
