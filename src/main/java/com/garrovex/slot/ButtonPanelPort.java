/*
 * Lays out the slot panel for portrait screens by overriding the parent's initialize, while the
 * parent's update, draw, touch and toggle methods keep working on the same fields. A 10-high base
 * strip is attached to the bottom. Above it sit a "Wins" label with its own image and three 6-high
 * LCD displays. Below the displays is one row of four 30x14 buttons, each placed by explicit X and
 * Y padding instead of being chained with attachAfter.
 */
package com.garrovex.slot;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.ViewArea;

public class ButtonPanelPort extends ButtonPanel {

	public ButtonPanelPort(int xOffset, int yOffset) {
		super(xOffset, yOffset);

	}

	/**
	 * Does not call super, so every field the parent reads must be built here.
	 * ButtonPanel.doUpdate and the toggle methods use these fields without null checks, so this
	 * must run before either is called.
	 */
	@Override
	public void initialize(Resources res){
		Bitmap img;
		final int btnBaseH = 10;

		//base panel area
		btnBase_ = new ViewArea(BaseUtil.getNextID(),100,btnBaseH);
		btnBase_.setPaddingY(0);
		btnBase_.attachToBottom();
		img = BitmapFactory.decodeResource(res, R.drawable.base);
		btnBase_.setImage(img);

		// yOffset_ is the field itself, so the shift adds up across calls. Constructed with
		// yOffset 0, the displays get padding Y 20 and the buttons 24; a second call would push
		// them to 44 and 48.
		yOffset_+=19;

		//winner paid label
		winnerPaidLabel_ = new ButtonArea(BaseUtil.getNextID(),15,4) ;
		winnerPaidLabel_.setPaddingX(xOffset_+55); winnerPaidLabel_.setPaddingY(yOffset_+2);
		winnerPaidLabel_.attachToTop();
		img = BitmapFactory.decodeResource(res, R.drawable.winnerpaid_label);
		winnerPaidLabel_.setText("Wins", 1);
		winnerPaidLabel_.setImage(img);

		//displays
		img = BitmapFactory.decodeResource(res, R.drawable.lcd);
		payLineDisp_ = new ButtonArea(BaseUtil.getNextID(),10,6);
		payLineDisp_.setPaddingX(xOffset_+10);payLineDisp_.setPaddingY(yOffset_+1);
		payLineDisp_.attachToTop();
		payLineDisp_.setImage(img);

		betsDisp_ = new ButtonArea(BaseUtil.getNextID(),10,6);
		betsDisp_.setPaddingX(xOffset_+35);betsDisp_.setPaddingY(yOffset_+1);
		betsDisp_.attachToTop();
		betsDisp_.setImage(img);

		winnerPaidDisp_ = new ButtonArea(BaseUtil.getNextID(),25,6);
		winnerPaidDisp_.setPaddingX(xOffset_+70);winnerPaidDisp_.setPaddingY(yOffset_+1);
		winnerPaidDisp_.attachToTop();
		winnerPaidDisp_.setImage(img);

		//buttons
		yOffset_+=5;

		final int btnWidth = 30;
		final int btnHeight = 14;

		img = BitmapFactory.decodeResource(res, R.drawable.payline);
		payLineButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		payLineButton_.setPaddingX(xOffset_);
		payLineButton_.setPaddingY(yOffset_);
		payLineButton_.attachToTop();
		payLineButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.paylined);
		payLineButton_.setPressedImage(img);

		img = BitmapFactory.decodeResource(res, R.drawable.betone);
		betOneButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		betOneButton_.setPaddingX(xOffset_+25);
		betOneButton_.setPaddingY(yOffset_);
		betOneButton_.attachToTop();
		betOneButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.betoned);
		betOneButton_.setPressedImage(img);

		img = BitmapFactory.decodeResource(res, R.drawable.betmax);
		playMaxButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		// The bet-max and spin X paddings are fixed at 50 and 73, so only the payline and bet-one
		// buttons move with xOffset_.
		playMaxButton_.setPaddingX(50);
		playMaxButton_.setPaddingY(yOffset_);
		playMaxButton_.attachToTop();
		playMaxButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.betmaxd);
		playMaxButton_.setPressedImage(img);

		img = BitmapFactory.decodeResource(res, R.drawable.spin);
		spinButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		spinButton_.setPaddingX(73);
		spinButton_.setPaddingY(yOffset_);
		spinButton_.attachToTop();
		spinButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.spind);
		spinButton_.setPressedImage(img);
	}
	
}
