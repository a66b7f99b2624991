package com.garrovex.slot;

/**
 * for challenge modes, the credit display is changed to show
 * the number of spins left 
 *
 */
public class ChallengeCommonPannel extends CommonPanel {

	public ChallengeCommonPannel(int xOffset, int yOffset) {
		super(xOffset, yOffset);
	}

	@Override
	public void doUpdate(){
		super.doUpdate();
		//add spins left info to the credit value
		if (gameRef_.isChallengeMode()){
			// Runs after super.doUpdate so it replaces the plain credit text; e.g. 120 credits
			// with 15 spins left shows "120 <15>".
			credtsDisp_.setText(gameRef_.getCredits() + " <" + gameRef_.getSpinCount() + ">",0);
		}
	}
}
