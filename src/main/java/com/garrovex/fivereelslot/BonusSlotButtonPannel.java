/*
 * Lays out the slot's control strip: a top row with a Winner Paid label and three display areas
 * that share one lcd bitmap, then a row of four image buttons (pay line, bet one, bet max, spin),
 * each with a normal and a pressed bitmap. Positions come from the panel's xOffset_ and yOffset_,
 * and initialize moves yOffset_ down in place as it goes, so each call shifts the layout further.
 */
package com.garrovex.fivereelslot;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.slot.ButtonArea;
import com.garrovex.slot.ButtonPanel;

public class BonusSlotButtonPannel extends ButtonPanel {
	// slot button panel constructor
	public BonusSlotButtonPannel(int xOffset, int yOffset) {
		super(xOffset, yOffset);
	}

	// initialize button panel
	@Override
	public void initialize(Resources res) {
		// create image buttons
		Bitmap img;
		int dispHeight, dispOffsetX;

		btnBase_ = null;

		dispOffsetX = xOffset_ + 5;
		dispHeight = 10;
		int yBaseAlign = 10;
		// yOffset_ itself is advanced by 10, so the display row sits below the offset given to the
		// constructor; with offsets (0, 0), the label lands at x 45, y 13 and the displays at y
		// 11.
		yOffset_ = yOffset_ + yBaseAlign;

		// create Winner Paid label for win info
		winnerPaidLabel_ = new ButtonArea(BaseUtil.getNextID(), 16, 6);
		winnerPaidLabel_.setPaddingX(dispOffsetX + 40);
		winnerPaidLabel_.setPaddingY(yOffset_ + 3);
		winnerPaidLabel_.attachToTop();
		winnerPaidLabel_.setText("Winner Paid", 0);

		// create Pay line display button
		img = BitmapFactory.decodeResource(res, R.drawable.lcd);
		payLineDisp_ = new ButtonArea(BaseUtil.getNextID(), 10, dispHeight);
		payLineDisp_.setPaddingX(dispOffsetX + 2);
		payLineDisp_.setPaddingY(yOffset_ + 1);
		payLineDisp_.attachToTop();
		payLineDisp_.setImage(img);

		// create Bet display button, sharing the lcd image
		betsDisp_ = new ButtonArea(BaseUtil.getNextID(), 10, dispHeight);
		// Displays are placed at x offsets 2, 23 and 57 from dispOffsetX; with xOffset_ 0 that
		// gives 7, 28 and 62, and the 25-wide won display ends at 87.
		betsDisp_.setPaddingX(dispOffsetX + 23);
		betsDisp_.setPaddingY(yOffset_ + 1);
		betsDisp_.attachToTop();
		betsDisp_.setImage(img);

		// create Won amount display button, sharing the lcd image
		winnerPaidDisp_ = new ButtonArea(BaseUtil.getNextID(), 25, dispHeight);
		winnerPaidDisp_.setPaddingX(dispOffsetX + 57);
		winnerPaidDisp_.setPaddingY(yOffset_ + 1);
		winnerPaidDisp_.attachToTop();
		winnerPaidDisp_.setImage(img);

		// A further 6 moves the button row down; with a starting yOffset of 0, the buttons sit at
		// y 16.
		yOffset_ = yOffset_ + 6;

		// create payline button at left position
		int buttonHeight = 20;
		int L1Width, L2Width;
		L1Width = L2Width = 22;
		img = BitmapFactory.decodeResource(res, R.drawable.payline);
		payLineButton_ = new ButtonArea(BaseUtil.getNextID(), L1Width,
				buttonHeight);
		// Only the first button gets an explicit x; each later button is attached after the
		// previous button's view id, so the row order is pay line, bet one, bet max, spin, and
		// reordering means changing those ids.
		payLineButton_.setPaddingX(xOffset_);
		payLineButton_.setPaddingY(yOffset_);
		payLineButton_.attachToTop();
		payLineButton_.setImage(img);
		// The img variable is reused, so the pressed bitmap replaces it only after the normal one
		// has been set.
		img = BitmapFactory.decodeResource(res, R.drawable.paylined);
		payLineButton_.setPressedImage(img);

		// create bet button
		img = BitmapFactory.decodeResource(res, R.drawable.betone);
		betOneButton_ = new ButtonArea(BaseUtil.getNextID(), L2Width,
				buttonHeight);
		betOneButton_.attachAfter(payLineButton_.getViewID(), yOffset_);
		betOneButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.betoned);
		betOneButton_.setPressedImage(img);

		// create play max button
		img = BitmapFactory.decodeResource(res, R.drawable.betmax);
		playMaxButton_ = new ButtonArea(BaseUtil.getNextID(), L2Width,
				buttonHeight);
		playMaxButton_.attachAfter(betOneButton_.getViewID(), yOffset_);
		playMaxButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.betmaxd);
		playMaxButton_.setPressedImage(img);

		// create spin button at right position
		img = BitmapFactory.decodeResource(res, R.drawable.spin);
		spinButton_ = new ButtonArea(BaseUtil.getNextID(), L2Width, buttonHeight);
		spinButton_.attachAfter(playMaxButton_.getViewID(), yOffset_);
		spinButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.spind);
		spinButton_.setPressedImage(img);
	}
}
