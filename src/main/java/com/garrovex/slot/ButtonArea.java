/*
 * Adds a pressed state, an optional pressed image and an outline flag to a view area. doDraw picks
 * the bitmap by state, then draws the centred text and, if the flag is set, a rounded outline.
 */
package com.garrovex.slot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;

/**
 * derived class of view area that provides button functionality to the
 * view.
 *
 */
public class ButtonArea extends ViewArea 
{
	private Bitmap imgPressed_ = null;
	private boolean statePressed_ = false;
	private boolean bounds_ = false;
	private RectF boundRect_ = new RectF();
    /**
     * constructor 
     * @param id
     * @param pcWidth
     * @param pcHeight
     */
    public ButtonArea(int id,int pcWidth,int pcHeight)
    {
    	//call the base class viewarea constructor
    	super(id,pcWidth,pcHeight);
    }
      
	public void doDraw(Canvas canvas,Paint paint)
	{
		
		// When pressed, only imgPressed_ is drawn; if it was never set no bitmap is drawn, because
		// img_ is not used as a fallback.
		if(statePressed_)
		{
			if(imgPressed_!=null)
			{
				canvas.drawBitmap(imgPressed_, srcRect_,vrect_.getRect(), null);
			}
		}
		else if(img_!=null)
		{
			canvas.drawBitmap(img_, srcRect_,vrect_.getRect(), null);
		}
		if(textStr_!=null)
		{
			// The text is drawn with the caller's paint, so that paint's alignment and colour
			// decide where and how it appears.
			canvas.drawText(textStr_, vrect_.getRect().centerX(), 
      			vrect_.getRect().centerY() + Model.getTextSize(2), paint);
		}
		if(bounds_)
		{
			// The rect is copied on every draw so the outline follows the current layout. The
			// caller's paint style decides whether it is stroked or filled.
			boundRect_.left = vrect_.getRect().left;
			boundRect_.top = vrect_.getRect().top;
			boundRect_.bottom = vrect_.getRect().bottom;
			boundRect_.right = vrect_.getRect().right;
			canvas.drawRoundRect(boundRect_, 4, 4, paint);  
		}
	}

	void setPressed(boolean isPressed)
	{
		statePressed_ = isPressed;		
	}
	
	boolean isPressed()
	{
		return(statePressed_);
	}
	
	public void setPressedImage(Bitmap image)
	{
		imgPressed_ =  image;
	}
	
	public void releaseResources()
	{
		imgPressed_ = null;
		img_ = null;
	}
	
	public void setBounds(boolean isBounds)
	{
		bounds_ =  isBounds;
	}
}
