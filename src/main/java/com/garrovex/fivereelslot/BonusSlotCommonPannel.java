package com.garrovex.fivereelslot;

import com.garrovex.slot.CommonPanel;

public class BonusSlotCommonPannel extends CommonPanel {
	public BonusSlotCommonPannel(int xOffset, int yOffset) {
		super(xOffset, yOffset);
	}

	@Override
	public void doUpdate() {
		super.doUpdate();

		// in challenge mode also show the spin count next to the credits
		if (gameRef_.isChallengeMode()) {
			credtsDisp_.setText(
					gameRef_.getCredits() + " <" + gameRef_.getSpinCount()
							+ ">", 0);
		}
	}
}
