/*
 * Draws a bonus round where the player picks one of three balloons, each worth a bonus amount
 * taken from the game. The constructor lays out a background panel, three balloon buttons in a row
 * at its top, a caption below them and an OK button near the bottom. initialize must run before
 * doDraw, because it loads the images and creates the paint that most areas are drawn with.
 * setGameObject must be called before the first tap, and before any draw after a pick, because
 * both read the bonus amounts from the game. A tap on a balloon adds its bonus to the game's
 * credits and reveals all three amounts; OK ends the bonus game and resets the balloons.
 */
package com.garrovex.slot;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;

public class BonusGameView 
{
	private Paint paint_;
	private Game gameRef_;
	private static final int NUM_OBJECTS = 3;
	private ViewArea va_;
	private ButtonArea objArray_[];
	private ViewArea textView_;
	private ButtonArea okBtn_;
	private boolean isBalloonVisible_;
	
	public BonusGameView(int pcWidth,int pcHeight,int pcx,int pcy)
	{
		//setup top view area
		va_ = new ViewArea(BaseUtil.getNextID(),pcWidth,pcHeight);
		va_.setPaddingX(pcx);
		va_.setPaddingY(pcy);
		va_.attachToTop();
		//setup 3 objects view area
		objArray_ = new ButtonArea[NUM_OBJECTS];
		for(int i=0; i<NUM_OBJECTS; i++)
		{
			// Each balloon is a quarter of the panel width, and the x offsets step by a third. For
			// example, pcWidth 60 and pcx 10 give offsets 10, 30 and 50, each balloon 15 wide.
			objArray_[i] = new ButtonArea(BaseUtil.getNextID(),pcWidth/4,15);
			objArray_[i].setPaddingX(i*pcWidth/3 + pcx);
			objArray_[i].setPaddingY(pcy+5);
			objArray_[i].attachToTop();
		}
		
		//setup text view below the objects view area
		textView_ = new ViewArea(BaseUtil.getNextID(),pcWidth,15);
		textView_.setPaddingX(pcx);
		// The caption hangs below the first balloon only; this works because all three share the
		// same y padding.
		textView_.attachBelow(objArray_[0].getViewID());
		
		//setup ok button
		okBtn_ = new ButtonArea(BaseUtil.getNextID(),20, pcHeight/5);
		okBtn_.setPaddingX(pcWidth/2 + pcx - 10);
		// The button's top sits three quarters of the way down the panel. For example, pcHeight 40
		// and pcy 10 give a y padding of 40 and a height of 8.
		okBtn_.setPaddingY(pcy+pcHeight - pcHeight/4);
		okBtn_.attachToTop();
		
		okBtn_.setText("OK", 0);
	
		isBalloonVisible_ = true;
 
	}
	
	public void initialize(Resources res)
	{
		Bitmap img = BitmapFactory.decodeResource(res, R.drawable.rounded_red);
	    va_.setImage(img);
	    img = BitmapFactory.decodeResource(res, R.drawable.balloon);
	    for(int i=0; i<NUM_OBJECTS; i++)
	    {
	    	objArray_[i].setImage(img);
	    }
	    img = BitmapFactory.decodeResource(res, R.drawable.rounded_btn);
	    okBtn_.setImage(img);
	    textView_.setText("Tap on a balloon", 0);
	   
		paint_ = new Paint();
		paint_.setStyle(Paint.Style.STROKE);
		paint_.setTextAlign(Paint.Align.CENTER);
		paint_.setTextSize(Model.getTextSize(5));
		paint_.setColor(Color.WHITE);
		paint_.setFilterBitmap(true);
		paint_.setAntiAlias(true);			
	}
	
	public void doDraw(Canvas canvas,Paint paint)
	{
		va_.doDraw(canvas, paint_);
		// Before a pick the balloons use the caller's paint; after a pick each one is switched to
		// pressed and labelled with its bonus amount.
		if(isBalloonVisible_)
		{
			for(int i=0; i<NUM_OBJECTS; i++)
			{
				objArray_[i].doDraw(canvas, paint);
			}
		}
		else
		{
			for(int i=0; i<NUM_OBJECTS; i++)
			{
				//show the bonus amount in pressed state
				objArray_[i].setPressed(true);
				objArray_[i].setText(gameRef_.getBonusBalloon(i)+"", 0);
				objArray_[i].doDraw(canvas, paint_);  
			}
		}
		textView_.doDraw(canvas, paint_);
		okBtn_.doDraw(canvas, paint_);
	}
	
	public void doUpdate()
	{
		
	}
	
	public void setGameObject(Game game)
	{
		gameRef_ = game;
	}
	
	public void handleButtonPressed(int x,int y)
	{
		// Balloon taps count only while the balloons are visible, so a round pays a single bonus.
		// If tap areas overlapped, the first balloon in order would win. OK is tested last and
		// responds in either state.
		if(isBalloonVisible_&&objArray_[0].isTouchedInside(x, y))
		{
			gameRef_.setCredits(gameRef_.getCredits() + gameRef_.getBonusBalloon(0));
			textView_.setText("You got bonus of $"+gameRef_.getBonusBalloon(0), 0);
			isBalloonVisible_ = false;
			// This outlines the chosen balloon in doDraw, so it stands out once all amounts are
			// shown.
			objArray_[0].setBounds(true);
			gameRef_.playPayoutSound();
		}
		else if(isBalloonVisible_&&objArray_[1].isTouchedInside(x, y))
		{
			gameRef_.setCredits(gameRef_.getCredits() + gameRef_.getBonusBalloon(1));
			textView_.setText("You got bonus of $"+gameRef_.getBonusBalloon(1), 0);
			isBalloonVisible_ = false;
			objArray_[1].setBounds(true);
			gameRef_.playPayoutSound();
		}
		else if(isBalloonVisible_&&objArray_[2].isTouchedInside(x, y))
		{
			gameRef_.setCredits(gameRef_.getCredits() + gameRef_.getBonusBalloon(2));
			textView_.setText("You got bonus of $"+gameRef_.getBonusBalloon(2), 0);
			isBalloonVisible_ = false;
			objArray_[2].setBounds(true);  		
			gameRef_.playPayoutSound();
		}
		else if(okBtn_.isTouchedInside(x, y))
		{
			// The outline, pressed state and labels are cleared so the next round starts from the
			// balloon images.
			gameRef_.setBonusGameActive(false);
			textView_.setText("Tap on a balloon", 0);  
			isBalloonVisible_ = true;
			//reset these for new gameplay
			for(int i=0; i<NUM_OBJECTS; i++)
			{
				objArray_[i].setPressed(false);
				objArray_[i].setBounds(false);
				objArray_[i].setText("", 0);
			}
		}
		
	}
	
	public void releaseResources()
	{
		va_.releaseResources();
		for(int i=0; i<NUM_OBJECTS; i++)
		{
			objArray_[i].setImage(null);
		}
		textView_.releaseResources();
		okBtn_.releaseResources();
		// paint_ is cleared here, so initialize must run again before the next doDraw.
		paint_ = null;
	}
}
