/*
 * A horizontally scrolling text item drawn as a black outline layout with a colored fill layout on
 * top, at its current position. Each draw call moves it left by an amount tied to its speed and
 * its row, and isOutOfScreen reports when it has fully passed the left edge. The color and size
 * setters rebuild both layouts, and the constructor rebuilds them once more after both are set.
 */
package com.ca.dg.view.custom.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public class DanmuItem implements Danmu
{

	private final static int speedFactor = 3;
	/**
	 * Shared outline template for every item; createLayouts copies it and sets the text size on
	 * the copy.
	 */
	private static TextPaint strokePaint = new TextPaint();
	static
	{
		strokePaint.setARGB(255, 0, 0, 0);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(4);
		strokePaint.setAntiAlias(true);
	}

	private Context context;
	private SpannableString	text;
	private int				x;
	private int				y;
	private int				textColor = 0xffffffff;
	private int				textSize;
	private float			speed;

	private int				textWidth, textHeight;
	private StaticLayout	textLayout;
	private StaticLayout	strokeLayout;
	private int				canvasWidth, canvasHeight;

	public DanmuItem(Context context,SpannableString text, int x, int y, int color, int size, float speed)
	{
		this.context = context;
		this.text = text;
		this.x = x;
		this.y = y;
		setTextColor(color);
		setTextSize(size);
		this.speed = speed;
		createLayouts();
	}

	/**
	 * Both layouts share the text and a width taken from the fill paint plus one pixel, so
	 * ordinary text stays unwrapped and the outline traces the fill glyph for glyph.
	 */
	private void createLayouts()
	{
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		TextPaint itemStrokePaint = new TextPaint(strokePaint);
		itemStrokePaint.setTextSize(textSize);

		textHeight =  measureTextHeight(paint);

		textLayout = new StaticLayout(text, paint, (int) Layout.getDesiredWidth(text, 0, text.length(), paint) + 1, Alignment.ALIGN_NORMAL, 1, 0, false);
		textWidth = textLayout.getWidth();

		strokeLayout = new StaticLayout(text, itemStrokePaint, (int) Layout.getDesiredWidth(text, 0, text.length(), paint) + 1, Alignment.ALIGN_NORMAL, 1, 0, false);
	}

	@Override
	public void draw(Canvas canvas)
	{
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		if (width != canvasWidth || height != canvasHeight)
		{
			canvasWidth = width;
			canvasHeight = height;
		}

		canvas.save();
		canvas.translate(x, y);
		// The outline is drawn first so the fill covers its inner half.
		strokeLayout.draw(canvas);
		textLayout.draw(canvas);
		canvas.restore();

		// Lower rows move faster, and the compound assignment truncates to int: with speed 2 and y
		// 100 the step is 3 × 2.2 = 6.6, so x goes from 100 to 93.
		x -= speedFactor * (speed + (y * 0.002));
	}

	public void setTextSize(int size)
	{
		if (size > 0)
		{
			textSize = dpToPx(context,size);
			createLayouts();
		} else
		{
			// A size of zero or less falls back to 12 dp without rebuilding here; the
			// constructor's later createLayouts call covers that case.
			textSize = dpToPx(context, 12);
		}

	}

	public void setTextColor(int color)
	{
		// Only a positive value is resolved as a color resource id; anything else keeps the
		// default opaque white.
		if (color > 0)
		{
			textColor = context.getResources().getColor(color);
			createLayouts();
		}
	}

	@Override
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean isOutOfScreen()
	{
		// True only once the whole width is past the left edge: with textWidth 120, x of -121 is
		// out and -120 is not.
		return (x < 0 && Math.abs(x) > textWidth);
	}

	@Override
	public int getWidth()
	{
		return textWidth;
	}

	@Override
	public int getX()
	{
		return x;
	}



	private static int dpToPx(Context context,float dp)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float px = dp * metrics.density;
		// Rounds half up: 13 dp at density 1.5 is 19.5, plus 0.5 gives 20 px.
		return (int) (px + 0.5f);
	}

	private static int	measureTextHeight(TextPaint paint)
	{
		Paint.FontMetrics m = paint.getFontMetrics();
		int height = (int)Math.ceil(m.descent - m.top) + 2;
		return height;
	}
}
