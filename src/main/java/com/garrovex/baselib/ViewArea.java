/*
 * Screen element whose position and size live in a ViewRect, and which can draw a bitmap, a filled
 * debug rectangle and centred text. Layout calls such as attachBelow or translate pass straight to
 * that ViewRect, so init or the three-argument constructor must run before any of them and before
 * doDraw. Hiding stops doDraw but not drawImage.
 */
package com.garrovex.baselib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/*
 * Viewable area, can contain a Bitmap image and text or can be drawn as a
 * filled rectangle
 */
public class ViewArea {
	// data
	protected ViewRect vrect_;
	protected Rect srcRect_ = new Rect();
	protected Bitmap img_ = null;
	protected String textStr_ = null;
	protected int textPos_;// vertical text offset in percent of screen height
	protected boolean hidden_, drawRect_ = false; //debug draw rect

	// constructors
	public ViewArea() {
		textPos_ = 6;
		hidden_ = false;
	}

	/**
	 * Unlike the no-argument constructor, this one leaves textPos_ at 0, so text sits at the
	 * rect's centre until setText gives a position.
	 */
	public ViewArea(int id, int pcw, int pch) {
		hidden_ = false;
		init(id, pcw, pch);
	}

	public void init(int id, int pcw, int pch) {
		vrect_ = ViewRect.CreateViewRect(id, pcw, pch);
	}

	// methods
	public void doUpdate() {
	}

	public void doDraw(Canvas canvas, Paint paint) {
		if (!hidden_) {
			if (img_ != null) {
				canvas.drawBitmap(img_, srcRect_, vrect_.getRect(), null);
			}
			if(drawRect_)
			{
				// The caller's paint style and colour are saved and restored so the text drawn
				// next still uses them, and the black fill covers the image.
				Paint.Style paintStyle = paint.getStyle();
				int paintColor = paint.getColor(); 
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(Color.BLACK);
				canvas.drawRect(vrect_.getRect(), paint);
				paint.setStyle(paintStyle);
				paint.setColor(paintColor);
			}
			if (textStr_ != null) {
				// The text baseline sits below the centre by textPos_ percent of the app screen
				// height, so 6 on an 800 px height gives 48 px.
				canvas.drawText(textStr_, vrect_.getRect().centerX(),
						vrect_.getRect().centerY() + Model.getTextSize(textPos_),
						paint);
			}
		}
	}

	public void translate(int dw, int dh) {
		vrect_.translate(dw, dh);
	}

	public void attachToBottom() {
		vrect_.attachToBottom();
	}

	public void attachToTop() {
		vrect_.attachToTop();
	}

	public void attachBelow(int id) {
		vrect_.attachBelow(id);
	}

	public void attachFirst()
	{
		vrect_.attachFirst();
	}
	public void attachAfter(int id, int padY) {
		vrect_.setPaddingY(padY);// set padding in height before attaching
		vrect_.attachAfter(id);
	}

	public void attachRightMost() {
		vrect_.attachRightMost();
	}

	public void setPaddingX(int pcPadX) {
		vrect_.setPaddingX(pcPadX);
	}

	public void setPaddingY(int pcPadY) {
		vrect_.setPaddingY(pcPadY);
	}

	public void setImage(Bitmap img) {
		img_ = img;
		if(img != null)
		{
			// srcRect_ starts at (0,0), so this makes it cover the whole bitmap, and a null image
			// keeps the old bounds.
			srcRect_.right = img.getWidth();
			srcRect_.bottom = img.getHeight();
		}
	}

	public void setText(String text, int pos) {
		textStr_ = text;
		// A pos of 0 keeps the previous vertical offset.
		if (pos != 0) {
			textPos_ = pos;
		}
	}

	public int getBottom() {
		return vrect_.getRect().bottom;
	}
	public int getTop() {
		return vrect_.getRect().top;
	}
	public int getViewID() {
		return vrect_.getID();
	}

	public boolean isTouchedInside(int x, int y) {
		// Left and top edges count as inside, while right and bottom do not.
		return vrect_.getRect().contains(x, y);
	}

	public void drawImage(Canvas canvas, Rect dstRect) {
		canvas.drawBitmap(img_, srcRect_, dstRect, null);
	}

	public void setHidden(boolean hidden) {
		hidden_ = hidden;
	}

	public boolean isHidden() {
		return hidden_;
	}

	public void setDrawRectEnabled(boolean drawRectEnabled) {
		drawRect_ = drawRectEnabled;
	}
	
	public void releaseResources() {
		img_ = null;
		textStr_ = null;
	}

	public int getWidth() {
		return vrect_.getRect().width();
	}

	public int getHeight() {
		return vrect_.getRect().height();

	}
}
