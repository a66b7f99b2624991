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

/**
 * Card pick bonus: one shuffled card is shown at a random position and the player turns over one
 * of four buttons. The result goes back as the "winnings" extra: 5, 2, 0, or 1 if no card was
 * picked.
 */
public class BonusGameActivity extends Activity {
	// random position for lucky card
	private int luckyCardNo_;
	// store array of card no's (0 for spade, 1 for heart, 2 for club & 3 for diamond)
	private ArrayList<Integer> cardNoList_;
	// store won amount
	private int winnings_;
	// flag - has game completed by selecting one of the card
	// if not player will take 1 time stake
	private boolean gameOver_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonusgame);

		// get random position out of 4
		luckyCardNo_ = BaseUtil.getRandomNumber(4);

		// store array of card no's (0 for spade, 1 for heart, 2 for club & 3 for diamond)
		cardNoList_ = new ArrayList<Integer>();
		cardNoList_.add(Integer.valueOf(0));
		cardNoList_.add(Integer.valueOf(1));
		cardNoList_.add(Integer.valueOf(2));
		cardNoList_.add(Integer.valueOf(3));

		// shaffle array
		BaseUtil.shuffle(cardNoList_);

		// display card image at lucky position
		ImageView imview = (ImageView) findViewById(R.id.lucky_img);
		imview.setBackgroundResource(getCardResource(cardNoList_
				.get(luckyCardNo_).intValue()));

		// game act received stake amount
		Intent intent = getIntent();
		if (intent != null) {
			int stake = intent.getIntExtra("stake", 0);
			TextView stakeMsg = (TextView) findViewById(R.id.stakeMsg);
			stakeMsg.setText("Stake: " + stake);
		}

		// initialize variable
		winnings_ = 0;
		gameOver_ = false;
	}

	private int getCardResource(int cardNo) {
		int cardRes;
		switch (cardNo) {
		case 0:
			cardRes = R.drawable.spade;
			break;
		case 1:
			cardRes = R.drawable.heart;
			break;
		case 2:
			cardRes = R.drawable.club;
			break;
		case 3:
			cardRes = R.drawable.diamond;
			break;
		default:
			cardRes = R.drawable.bell;
		}
		return cardRes;
	}

	public void buttonClicked(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			handleButtonClick(0, (Button) v);
			break;
		case R.id.btn2:
			handleButtonClick(1, (Button) v);
			break;
		case R.id.btn3:
			handleButtonClick(2, (Button) v);
			break;
		case R.id.btn4:
			handleButtonClick(3, (Button) v);
			break;
		case R.id.btnBack:
			goBack();
			break;
		}
	}

	/**
	 * set won amount for selected cell
	 * 
	 * @param cardNo
	 * @param btnView
	 */
	private void handleButtonClick(int cardNo, Button btnView) {
		if (!gameOver_) {
			btnView.setBackgroundResource(getCardResource(cardNoList_.get(
					cardNo).intValue()));
			// Exact position pays 5. Otherwise (value + 2) % 4 pairs spade with club and heart
			// with diamond, e.g. picking heart (1) when the lucky card is diamond (3) pays 2; any
			// other card leaves 0.
			if (luckyCardNo_ == cardNo) {
				winnings_ = 5;
			} else if ((cardNoList_.get(luckyCardNo_) == cardNoList_.get(cardNo))
					|| cardNoList_.get(luckyCardNo_).intValue() == (cardNoList_
							.get(cardNo).intValue() + 2) % 4) {
				winnings_ = 2;
			}
			// Only the first pick counts; later clicks are ignored.
			gameOver_ = true;
		}
	}

	// prepare response intent and go back to parent activity
	private void goBack() {
		Intent intent = new Intent();
		if (!gameOver_)
			winnings_ = 1;
		intent.putExtra("winnings", winnings_);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	// handle back key to return back as like close button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rCode;
		// The back key goes through goBack so a result is always set before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			rCode = true;
		} else
			rCode = super.onKeyDown(keyCode, event);
		return rCode;
	}
}
