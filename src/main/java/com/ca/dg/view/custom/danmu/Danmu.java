/*
 * Contract for an overlay item that is placed, drawn each frame, measured by width and x, and
 * checked for having left the screen.
 */
package com.ca.dg.view.custom.danmu;

import android.graphics.Canvas;

public abstract interface Danmu
{
	public abstract void setPosition(int x, int y);

	public abstract void draw(Canvas canvas);

	public abstract boolean isOutOfScreen();

	public abstract int getWidth();

	public abstract int getX();
}
