/*
 * A view area that draws its bitmap with a rounded black border and optional centred text in its
 * own colour, which setTextColor changes.
 */
package com.garrovex.slot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;

public class MessageView extends ViewArea {
	
	private Paint paint_;
	private RectF rectf_;
	private int textColor_;

	public MessageView(int id, int pcWidth, int pcHeight) {
		super(id, pcWidth, pcHeight);
		paint_ = new Paint();
		paint_.setStyle(Paint.Style.STROKE);		
		paint_.setAntiAlias(true);
		paint_.setAlpha(255);	
		paint_.setColor(Color.BLACK);
		paint_.setStrokeWidth(4);		
		textColor_ = Color.BLUE;
		rectf_ = new RectF();			
	}
	
	@Override
	public void doDraw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(img_, srcRect_, vrect_.getRect(), paint);
		// The border rectangle is copied from vrect_ on every draw, so it follows any move or
		// resize of the area.
		rectf_.left = vrect_.getRect().left;
		rectf_.top = vrect_.getRect().top;
		rectf_.right = vrect_.getRect().right;
		rectf_.bottom = vrect_.getRect().bottom;
		canvas.drawRoundRect(rectf_, 3, 3, paint_);
		if (textStr_ != null) {
			// The caller's paint colour is saved and restored so the text colour does not carry
			// over to later draws; the baseline sits Model.getTextSize(2) below the centre.
			int color = paint.getColor();
			paint.setColor(textColor_);
			canvas.drawText(textStr_,
					vrect_.getRect().centerX(),
					vrect_.getRect().centerY() + Model.getTextSize(2), paint);	
			paint.setColor(color);
		}
	}
		
	public void setTextColor(int color) {
		textColor_ = color;
	}
	
	@Override
	public void releaseResources() {		
		paint_ = null;		
	}
	
}
