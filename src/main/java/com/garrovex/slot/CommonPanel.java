/*
 * Builds and draws a strip of four top-attached controls: a sound toggle, a credits caption, a
 * credits display and a pay-table button. Each control is placed at a fixed step from the panel's
 * x and y offsets. initialize must run before drawing, and setGameObject must run before doUpdate
 * or any touch test, because those read gameRef_. doUpdate copies the game's credit count into the
 * display text, and each touch test plays the game's click sound on a hit. The panel's own paint,
 * carrying the typeface from setTypeface, draws the sound button and credits display, while the
 * caller's paint draws the caption and pay-table button.
 */
package com.garrovex.slot;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;

public class CommonPanel {
	protected int xOffset_;
	protected int yOffset_;
	
	protected ButtonArea soundButton_;
	protected ViewArea creditsLabel_;
	protected ButtonArea credtsDisp_;
	protected ButtonArea payTableBtn_;
	protected Game gameRef_;
	protected Paint paint_;

	public CommonPanel(int xOffset, int yOffset) {
		this.xOffset_ = xOffset;
		this.yOffset_ = yOffset;
		paint_ = new Paint();
		paint_.setStyle(Paint.Style.STROKE);		
		paint_.setColor(Color.WHITE);
		paint_.setTextAlign(Paint.Align.CENTER);
		paint_.setTextSize(Model.getTextSize(6));
		paint_.setAntiAlias(true);
	}

	public void initialize(Resources res) {
		Bitmap img = BitmapFactory.decodeResource(res, R.drawable.sound);		
		// Each control sits at xOffset_ plus a fixed step: with xOffset_ 10, the sound button
		// lands at 16, the caption at 30, the display at 40 and the pay-table button at 89.
		soundButton_ = new ButtonArea(BaseUtil.getNextID(), 8, 10);
		soundButton_.setPaddingX(xOffset_ + 6);
		soundButton_.setPaddingY(yOffset_ + 1);
		soundButton_.attachToTop();
		soundButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.redcross);
		soundButton_.setPressedImage(img);

		creditsLabel_ = new ViewArea(BaseUtil.getNextID(), 10, 6);
		creditsLabel_.setPaddingX(xOffset_ + 20);
		creditsLabel_.setPaddingY(yOffset_ + 1);
		creditsLabel_.attachToTop();
		creditsLabel_.setText(res.getString(R.string.credits), 1);

		credtsDisp_ = new ButtonArea(BaseUtil.getNextID(), 40, 12);
		credtsDisp_.setPaddingX(xOffset_ + 30);
		// The display is taller (12 against 10) and uses yOffset_ - 1, where the other controls
		// use yOffset_ + 1.
		credtsDisp_.setPaddingY(yOffset_ - 1);
		credtsDisp_.attachToTop();
		img = BitmapFactory.decodeResource(res, R.drawable.lcd);
		credtsDisp_.setImage(img);

		payTableBtn_ = new ButtonArea(BaseUtil.getNextID(), 15, 10);
		payTableBtn_.setPaddingX(xOffset_ + 79);
		payTableBtn_.setPaddingY(yOffset_ + 1);
		payTableBtn_.attachToTop();
		payTableBtn_.setText(res.getString(R.string.paytable), 2);
		payTableBtn_.setBounds(true);
	}

	public void doUpdate() {
		// The text comes from getCredits, so in challenge mode the display shows the challenge
		// balance rather than the normal one.
		credtsDisp_.setText(gameRef_.getCredits().toString(), 0);
	}

	public void doDraw(Canvas canvas, Paint paint) {
		soundButton_.doDraw(canvas, paint_);
		credtsDisp_.doDraw(canvas, paint_);
		creditsLabel_.doDraw(canvas, paint);
		if (payTableBtn_ != null)
			payTableBtn_.doDraw(canvas, paint);
	}

	public boolean isSoundButton(int x, int y) {
		boolean result = soundButton_.isTouchedInside(x, y);
		if (result)
			gameRef_.playButtonClickSound();
		return result;
	}
	
	public boolean isPayTableButton(int x, int y) {
		boolean result = false;
		if (payTableBtn_ != null) {
			result = payTableBtn_.isTouchedInside(x, y);
			if (result)
				gameRef_.playButtonClickSound();
		}
		return result;
	}

	public void setGameObject(Game game) {
		this.gameRef_ = game;
	}
	
	public void setTypeface(Typeface tfLED) {
		paint_.setTypeface(tfLED);		
	}
	
	/**
	 * Flips the pressed state; initialize registered the red-cross bitmap as this button's pressed
	 * image.
	 */
	public void toggleSoundButton()  {
		soundButton_.setPressed(!soundButton_.isPressed());
	}
	
	/**
	 * Call only once drawing has stopped, since doDraw passes paint_ on to the sound button and
	 * display.
	 */
	public void releaseResources() {
		soundButton_.setImage(null);
		creditsLabel_.setImage(null);
		credtsDisp_.setImage(null);		
		paint_ = null;
	}
}
