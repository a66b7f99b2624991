/*
 * Runs a one-round gamble on a stake passed in the launching intent. A shuffled deck of card
 * numbers 1 to 52 is dealt, one lucky card is shown face up, and the player turns over one of two
 * face-down cards with a button. The turned card's rank against the lucky card's rank sets a
 * payout multiplier of 2, 1 or 0, which is shown as stake times multiplier. Leaving by the back
 * button or back key returns the multiplier, not an amount, as the result extra "winnings".
 */
package com.garrovex.fivereelslot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovex.baselib.BaseUtil;

import java.util.ArrayList;

public class DoubleOrNothingActivity extends Activity {
	
	/**
	 * Rank of each card number, indexed by number minus 1. In each run of 13 the first card ranks
	 * highest at 13 and the rest rank 1 to 12, so card 1 gives 13, card 2 gives 1 and card 14
	 * gives 13 again.
	 */
	private static int[] rankArray = new int[52];
	private int stake_;
	/**
	 * Index into cardNoList_ of the face-up card. Indices 0 and 1 belong to the two buttons, so
	 * the lucky card is never one of them.
	 */
	private int luckyCardNo_;
	private ArrayList<Integer> cardNoList_;
	/**
	 * Set by the first card turned. After that, clicks on either card do nothing, so only one
	 * guess counts and the other card stays hidden.
	 */
	private boolean gameOver_;
	/**
	 * A payout multiplier rather than an amount: 2 when the turned card is higher, 1 on a tie, 0
	 * when it is lower.
	 */
	private int winnings_;  
	
	static {
        int j = 0;
        for (int i = 0; i < 4; i++) {
        	rankArray[j++] = 13;
        	rankArray[j++] = 1;
        	rankArray[j++] = 2;
        	rankArray[j++] = 3;
        	rankArray[j++] = 4;
        	rankArray[j++] = 5;
        	rankArray[j++] = 6;
        	rankArray[j++] = 7;
        	rankArray[j++] = 8;
        	rankArray[j++] = 9;
        	rankArray[j++] = 10;
        	rankArray[j++] = 11;
        	rankArray[j++] = 12;
    	
        }
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doubleornil);
        
        // The lucky card takes a place from 2 to 51, apart from places 0 and 1 that the buttons reveal.
        luckyCardNo_ = 2 + BaseUtil.getRandomNumber(50);
        // Holds card numbers 1 to 52, one of each, so getRank and getCardResource only receive
        // values in their mapped range.
        cardNoList_ = new ArrayList<Integer>();
        for (int i = 0; i < 52; i++)
        	cardNoList_.add(Integer.valueOf(i+1));
        BaseUtil.shuffle(cardNoList_);
        //initialize images
        ImageView imview = (ImageView)findViewById(R.id.lucky_img);        
        imview.setBackgroundResource(getCardResource(cardNoList_.get(luckyCardNo_)));
        
        stake_ = 0;
        Intent intent = getIntent();
        if ( intent != null) {
        	// A missing extra leaves the stake at 0, so every shown win is 0.
        	stake_ = intent.getIntExtra("stake", 0);
        	((TextView)findViewById(R.id.stakeMsg)).setText("Stake: "+stake_);
        }
        
        winnings_ = 0;
        gameOver_ = false;
    }
    
   
    /**
     * Maps a card number to its face drawable. Number 44 has no assignment of its own and keeps
     * the initial card44, and any number outside 1 to 52 gets the card back image.
     */
    private int getCardResource(int cardNumber) {
		int resId = R.drawable.card44;
		switch (cardNumber) {
		case 1:
			resId = R.drawable.card1;
			break;
		case 2:
			resId= R.drawable.card2;
			break;
		case 3:
			resId= R.drawable.card3;
			break;
		case 4:
			resId= R.drawable.card4;
			break;
		case 5:
			resId= R.drawable.card5;
			break;
		case 6:
			resId= R.drawable.card6;
			break;
		case 7:
			resId= R.drawable.card7;
			break;
		case 8:
			resId= R.drawable.card8;
			break;
		case 9:
			resId= R.drawable.card9;
			break;
		case 10:
			resId= R.drawable.card10;
			break;
		case 11:
			resId= R.drawable.card11;
			break;
		case 12:
			resId= R.drawable.card12;
			break;
		case 13:
			resId= R.drawable.card13;
			break;
		case 14:
			resId= R.drawable.card14;
			break;
		case 15:
			resId= R.drawable.card15;
			break;
		case 16:
			resId= R.drawable.card16;
			break;
		case 17:
			resId= R.drawable.card17;
			break;
		case 18:
			resId= R.drawable.card18;
			break;
		case 19:
			resId= R.drawable.card19;
			break;
		case 20:
			resId= R.drawable.card20;
			break;
		case 21:
			resId= R.drawable.card21;
			break;
		case 22:
			resId= R.drawable.card22;
			break;
		case 23:
			resId= R.drawable.card23;
			break;
		case 24:
			resId= R.drawable.card24;
			break;
		case 25:
			resId= R.drawable.card25;
			break;
		case 26:
			resId= R.drawable.card26;
			break;
		case 27:
			resId= R.drawable.card27;
			break;
		case 28:
			resId= R.drawable.card28;
			break;
		case 29:
			resId= R.drawable.card29;
			break;
		case 30:
			resId= R.drawable.card30;
			break;
		case 31:
			resId= R.drawable.card31;
			break;
		case 32:
			resId= R.drawable.card32;
			break;
		case 33:
			resId= R.drawable.card33;
			break;
		case 34:
			resId= R.drawable.card34;
			break;
		case 35:
			resId= R.drawable.card35;
			break;
		case 36:
			resId= R.drawable.card36;
			break;
		case 37:
			resId= R.drawable.card37;
			break;
		case 38:
			resId= R.drawable.card38;
			break;
		case 39:
			resId= R.drawable.card39;
			break;
		case 40:
			resId= R.drawable.card40;
			break;
		case 41:
			resId= R.drawable.card41;
			break;
		case 42:
			resId= R.drawable.card42;
			break;
		case 43:
			resId= R.drawable.card43;
			break;
		case 44:
			break;
		case 45:
			resId= R.drawable.card45;
			break;
		case 46:
			resId= R.drawable.card46;
			break;
		case 47:
			resId= R.drawable.card47;
			break;
		case 48:
			resId= R.drawable.card48;
			break;
		case 49:
			resId= R.drawable.card49;
			break;
		case 50:
			resId= R.drawable.card50;
			break;
		case 51:
			resId= R.drawable.card51;
			break;
		case 52:
			resId= R.drawable.card52;
			break;
		default:
			resId = R.drawable.card_background;
			break;
		}
		return resId;
	}	
	public void buttonClicked(View v)
	{
		switch (v.getId()) {
		case R.id.btn1:
			handleButtonClick(0, (Button)v);
			break;
		case R.id.btn2:
			handleButtonClick(1, (Button)v);
			break;
		case R.id.btnBack:
			goBack();
			break;
		}
	}
	
	private void handleButtonClick(int cardNo, Button btnView) {
		if ( gameOver_ == false) {
			btnView.setBackgroundResource(getCardResource(cardNoList_.get(cardNo)));
			// Example: lucky card 30 (index 29, rank 3) against turned card 14 (index 13, rank 13)
			// counts as higher, so the multiplier is 2.
			if ( getRank(cardNoList_.get(luckyCardNo_)) < getRank(cardNoList_.get(cardNo)) )
			{
				winnings_ = 2;
			} else if ( getRank(cardNoList_.get(luckyCardNo_)) > getRank(cardNoList_.get(cardNo)) ) {
				winnings_ = 0;
			} else {
				winnings_ = 1;
			}
			gameOver_ = true;
			updateWin();
		}
	}
	
	private int getRank(int cardNo ) {
		// Valid only for 1 to 52; a 0 or a 53 would index outside the 52-entry table.
		return rankArray[cardNo-1];
	}
	private void goBack()
	{
		Intent intent = new Intent();
		// Leaving before turning a card returns multiplier 1, so the stake comes back unchanged.
		if ( gameOver_ == false )
			winnings_ = 1;
		intent.putExtra("winnings", winnings_);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean rc = true;
        // The back key goes through goBack so a result is always set before finishing, and
        // returning true marks the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        } else {
            rc = super.onKeyDown(keyCode, event);
        }
        return rc;
    }
	
	/**
	 * The win shown is stake times multiplier; for example, stake 50 with multiplier 2 shows
	 * Win:100.
	 */
	private void updateWin() {
		((TextView)findViewById(R.id.stakeMsg)).setText("Stake: "+stake_+"  Win:"+(stake_*winnings_));
	}
}
