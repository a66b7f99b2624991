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

/**
 * the panel at the layout bottom. contains labels, lcd displays and
 * the action buttons
 */
public class ButtonPanel {
	protected ViewArea btnBase_;  				//base in which the buttons are laid
	protected ButtonArea payLineDisp_; 			//display for current paylines
	protected ButtonArea betsDisp_;    			//display for current bet total
	protected ButtonArea winnerPaidDisp_; 		//display for currrent winner total

	protected ButtonArea winnerPaidLabel_; 		//label for winner paid display
	protected ButtonArea payLineButton_;     	//toggle to increment paylines
	protected ButtonArea betOneButton_;     	//increment total bet
	protected ButtonArea playMaxButton_;    	//buy max bet(s) 
	protected ButtonArea spinButton_;       	//start a spin/game play

	/**
	 * Panel's own paint: white, centred stroke text, later given the LED typeface by setTypeface.
	 * It draws the base, the displays and most buttons.
	 */
	protected Paint paint_;       
	protected int xOffset_, yOffset_;			//draw offset
	protected Game gameRef_;

	/**
	 * construct with given offset position
	 * @param xOffset
	 * @param yOffset
	 */
	public ButtonPanel(int xOffset, int yOffset){
		// initialize adds these offsets to every padding and also advances yOffset_, so initialize
		// is meant to run once per instance.
		xOffset_ = xOffset;
		yOffset_ = yOffset;

		paint_ = new Paint();
		paint_.setStyle(Paint.Style.STROKE);
		paint_.setColor(Color.WHITE);
		paint_.setTextAlign(Paint.Align.CENTER);
		paint_.setTextSize(Model.getTextSize(5));
		paint_.setAntiAlias(true);
		paint_.setFilterBitmap(true);

		// Stays null until setGameObject; doUpdate needs it set.
		gameRef_ = null;
	}

	/**
	 * setup the button panel with the given layout 
	 * @param res
	 */
	public void initialize(Resources res){
		final int btnBaseH = 14;
		final int btnWidth = 25;
		final int btnHeight = 22;
		final int displayHeight = 11;

		//base
		btnBase_ = new ViewArea(BaseUtil.getNextID(),100,btnBaseH);
		btnBase_.setPaddingY(0);
		btnBase_.attachToBottom();
		Bitmap img = BitmapFactory.decodeResource(res, R.drawable.base);
		btnBase_.setImage(img);

		// Worked example with yOffset 0: the displays sit at y 9 and the label at 11. The buttons,
		// shifted by a further displayHeight, start at 17 and are 22 high.
		yOffset_ += 6;

		//winner paid label
		winnerPaidLabel_ = new ButtonArea(BaseUtil.getNextID(), 16, 6) ;
		winnerPaidLabel_.setPaddingX(xOffset_+50); winnerPaidLabel_.setPaddingY(yOffset_+5);
		winnerPaidLabel_.attachToTop();
		winnerPaidLabel_.setText("Winner Paid", 0);		

		//displays
		img = BitmapFactory.decodeResource(res, R.drawable.lcd);
		// One lcd bitmap is shared by all three displays; releaseResources drops each display's
		// reference to it.
		payLineDisp_ = new ButtonArea(BaseUtil.getNextID(), 10, displayHeight);
		payLineDisp_.setPaddingX(xOffset_+10);payLineDisp_.setPaddingY(yOffset_+3);
		payLineDisp_.attachToTop();
		payLineDisp_.setImage(img);

		betsDisp_ = new ButtonArea(BaseUtil.getNextID(), 10, displayHeight);
		betsDisp_.setPaddingX(xOffset_+35);betsDisp_.setPaddingY(yOffset_+3);
		betsDisp_.attachToTop();
		betsDisp_.setImage(img);

		winnerPaidDisp_ = new ButtonArea(BaseUtil.getNextID(), 25, displayHeight);
		winnerPaidDisp_.setPaddingX(xOffset_+67);winnerPaidDisp_.setPaddingY(yOffset_+3);
		winnerPaidDisp_.attachToTop();
		winnerPaidDisp_.setImage(img);

		//buttons
		yOffset_ += displayHeight; //buttons go below the displays
		
		img = BitmapFactory.decodeResource(res, R.drawable.payline);
		payLineButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		// Only the first button gets explicit paddings; the other three are attached after it.
		payLineButton_.setPaddingX(xOffset_);
		payLineButton_.setPaddingY(yOffset_);
		payLineButton_.attachToTop();
		payLineButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.paylined);
		payLineButton_.setPressedImage(img);

		img = BitmapFactory.decodeResource(res, R.drawable.betone);
		betOneButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		// attachAfter takes the previous button's view ID, so the buttons must be created in this
		// order: payline, bet one, play max, spin.
		betOneButton_.attachAfter(payLineButton_.getViewID(), yOffset_);
		betOneButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.betoned);
		betOneButton_.setPressedImage(img);

		img = BitmapFactory.decodeResource(res, R.drawable.betmax);
		playMaxButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		playMaxButton_.attachAfter(betOneButton_.getViewID(),yOffset_);
		playMaxButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.betmaxd);
		playMaxButton_.setPressedImage(img);

		img = BitmapFactory.decodeResource(res, R.drawable.spin);
		spinButton_ = new ButtonArea(BaseUtil.getNextID(),btnWidth,btnHeight);
		spinButton_.attachAfter(playMaxButton_.getViewID(),yOffset_);
		spinButton_.setImage(img);
		img = BitmapFactory.decodeResource(res, R.drawable.spind);
		spinButton_.setPressedImage(img);
	}

	/**
	 * refresh the button panel contents
	 */
	public void doUpdate(){
		//update display labels
		if (payLineDisp_ != null){
			// Requires setGameObject and initialize to have run first.
			payLineDisp_.setText(gameRef_.getNumberOfPayLines().toString(),0);
		}
		betsDisp_.setText(gameRef_.getBets().toString(),0);
		winnerPaidDisp_.setText(gameRef_.getWinnerPaid().toString(),0);	
	}

	/**
	 * render the buttons + labels
	 * @param canvas
	 * @param paint
	 */
	public void doDraw(Canvas canvas, Paint paint){
		// Drawn first so the displays and buttons paint over the base.
		if (btnBase_!= null){
			//base of panel
			btnBase_.doDraw(canvas, paint_);
		}

		//paid label
		if (winnerPaidLabel_!= null){
			// The label and the spin button draw with the caller's paint; everything else uses
			// paint_ and so picks up the LED typeface.
			winnerPaidLabel_.doDraw(canvas,paint);
		}

		//displays
		if (payLineDisp_ != null){
			payLineDisp_.doDraw(canvas,paint_);
		}
		if (betsDisp_ != null){
			betsDisp_.doDraw(canvas,paint_);
		}
		if (winnerPaidDisp_!= null) {
			winnerPaidDisp_.doDraw(canvas,paint_);
		}

		//buttons
		if (payLineButton_ != null) {
			payLineButton_.doDraw(canvas,paint_);
		}
		if (betOneButton_ != null){
			betOneButton_.doDraw(canvas,paint_);
		}
		if (playMaxButton_ != null){
			playMaxButton_.doDraw(canvas,paint_);
		}
		if (spinButton_ != null){
			spinButton_.doDraw(canvas,paint);
		}
	}

	/**
	 * assign reference to game model object
	 * @param game
	 */
	public void setGameObject(Game game){
		gameRef_ = game;
	}

	/**
	 * check if the user is requesting the spin action. This is the
	 * central point where all game plays are initiated. 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isDoSpin(int x, int y){
		// Returns false until initialize has created the button; the other isDo checks behave the
		// same way.
		boolean result = false;
		if (spinButton_ != null){
			result = spinButton_.isTouchedInside(x,y);
		}

		return result;
	}

	/**
	 * check if bet one credit 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isDoBetOne(int x, int y){
		boolean result = false;
		if (betOneButton_ != null){
			result = betOneButton_.isTouchedInside(x,y);
		}
		return result;
	}

	/**
	 * check if the max bet button is touched
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isDoPlayMax(int x, int y){
		boolean result = false;
		if (playMaxButton_ != null){
			result = playMaxButton_.isTouchedInside(x,y);
		}
		return result;

	}

	/**
	 * determine if user wants to change the paylines
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isDoPayLines(int x, int y){
		boolean result=false;
		if (payLineButton_!=null){
			result = payLineButton_.isTouchedInside(x,y);
		}
		return result;
	}

	/**
	 * set the state of the spin button to the opposite of it's current state
	 */
	public void toggleSpinButton(){
		// The toggle methods do no null check, so initialize must have run before any of them is
		// called.
		spinButton_.setPressed(!spinButton_.isPressed());
	}

	/**
	 * set the state of the bet max button to it's opposite
	 */
	public void toggleBetMaxButton(){
		playMaxButton_.setPressed(!playMaxButton_.isPressed());
	}

	/**
	 * toggle the one credit betting button
	 */
	public void toggleBetOneButton(){
		betOneButton_.setPressed(!betOneButton_.isPressed());
	}

	/**
	 * toggle the payline selection button
	 */
	public void togglePaylineButton(){
		payLineButton_.setPressed(!payLineButton_.isPressed());
	}

	/**
	 * invoke when the game is ready for the next spin or play
	 */
	public void setToNormalState(){
		// Null-safe, so this can be called before initialize; buttons that are not pressed are
		// left untouched.
		if (spinButton_ != null){
			if (spinButton_.isPressed()){
				spinButton_.setPressed( false);
			}
		}	

		if (playMaxButton_ != null){
			if (playMaxButton_.isPressed()){
				playMaxButton_.setPressed( false);
			}
		}

		if (betOneButton_ != null){
			if (betOneButton_.isPressed()){
				betOneButton_.setPressed( false);
			}
		}

		if (payLineButton_ != null){
			if (payLineButton_.isPressed()){
				payLineButton_.setPressed(false);
			}
		}
	}

	/**
	 * set the typeface to be used when drawing the selected item
	 * @param tfLED
	 */
	public void setTypeface(Typeface tfLED){
		paint_.setTypeface(tfLED);
	}

	/**
	 * release all image resources held by the button panel 
	 */
	public void releaseResources(){
		// Every field is null-checked, so this can be called before initialize or more than once.
		// The displays, the label and the base only drop their image; the buttons go through
		// ButtonArea.releaseResources.
		if (winnerPaidLabel_ != null){
			winnerPaidLabel_.setImage(null);
		}

		if (payLineDisp_ != null){
			payLineDisp_.setImage(null);
		}

		if (betsDisp_ != null){
			betsDisp_.setImage(null);
		}

		if (winnerPaidDisp_!= null) {
			winnerPaidDisp_.setImage(null);
		}

		if (betOneButton_ != null){
			betOneButton_.releaseResources();
		}

		if (playMaxButton_ != null){
			playMaxButton_.releaseResources();
		}

		if (spinButton_ != null){
			spinButton_.releaseResources();
		}

		if (payLineButton_ != null) {
			payLineButton_.releaseResources();
		}

		if (btnBase_!= null){
			btnBase_.setImage(null);
		}
	}
}
