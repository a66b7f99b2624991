/*
 * Describes one payline across the reels: initPayline picks a colour and, for each reel, a row
 * offset (cellArray_) and a line-gap factor (gapArray_) by payline ID. getPayout shifts each
 * reel's stop index by that row offset, maps it to a physical symbol through the Game and asks the
 * Game's PayTable for the win. getCellPos, getLineGap and getColor hand the same tables to the
 * drawing code.
 */
package com.garrovex.slot;

import com.garrovex.baselib.Model;

public class PayLine {

	private Game gameObj_;
	private int paylineID_;
	
	/**
	 * Row offset per reel relative to the stop index: -1, 0 or 1, turned into a virtual stop by
	 * getVirtualReelIndex.
	 */
	private int[] cellArray_;
	/**
	 * Per-reel factor of -1, 0 or 1 that getLineGap scales into a vertical shift of the drawn
	 * line.
	 */
	private int[] gapArray_;
	/**
	 * Physical symbols read by the last getPayout call; overwritten on every call.
	 */
	int[] symArray_;
	
	int color_;
	
	PayLine(int paylineID, Game gameObj) {
		gameObj_ = gameObj;
		symArray_ = new int[Game.NUM_REELS];
		cellArray_ = new int[Game.NUM_REELS];
		gapArray_ = new int[Game.NUM_REELS];
		initPayline(paylineID);
	}

	/**
	 * Cases 4 to 9 write reels 0 to 2 unconditionally, so Game.NUM_REELS must be at least 3; reels
	 * 3 and 4 are set only when they exist. An ID with no case leaves the arrays and color_ as
	 * they were, which right after construction means all zero.
	 */
	public void initPayline(int pathID) {
		paylineID_ = pathID;
		switch (pathID) {
			case 5:
				color_ = 0xffff00ff; // magenta... purple
				for(int i=0; i<Game.NUM_REELS; i++) {
					gapArray_[i] = 1;
				}
				cellArray_[0] = 1;
				cellArray_[1] = 1;
				cellArray_[2] = 0;
				if (Game.NUM_REELS>3)
					cellArray_[3] = -1;
				if (Game.NUM_REELS>4)
					cellArray_[4] = -1;
				break;
			case 4:
				color_ = 0xff00ffff; // cyan... blue
				for(int i=0; i<Game.NUM_REELS; i++) {
					gapArray_[i] = -1;
				}
				cellArray_[0] = -1;
				cellArray_[1] = -1;
				cellArray_[2] = 0;
				if (Game.NUM_REELS>3)
					cellArray_[3] = 1;
				if (Game.NUM_REELS>4)
					cellArray_[4] = 1;
				break;
			case 1:
				color_ = 0xff888888; // gray
				for(int i=0; i<Game.NUM_REELS; i++) {
					cellArray_[i] = 0;
					gapArray_[i] = 0;
				}
				break;
			case 2:
				color_ = 0xff888888; // gray
				for(int i=0; i<Game.NUM_REELS; i++) {
					cellArray_[i] = -1;
					gapArray_[i] = 0;
				}
				break;
			case 3:
				color_ = 0xff888888; // gray
				for(int i=0; i<Game.NUM_REELS; i++) {
					cellArray_[i] = 1;
					gapArray_[i] = 0;
				}
				break;
			case 6: // cell pos up, gap negative
				color_ = 0xffffff00; // yellow
				for(int i=0; i<Game.NUM_REELS; i++) {
					gapArray_[i] = -1;
				}
				cellArray_[0] = 1;
				cellArray_[1] = 0;
				cellArray_[2] = -1;
				if (Game.NUM_REELS>3)
					cellArray_[3] = 0;
				if (Game.NUM_REELS>4)
					cellArray_[4] = 1;
				break;
			case 7: // cell pos neg, gap positive
				color_ = 0xff00ff00; // green
				for(int i=0; i<Game.NUM_REELS; i++) {
					gapArray_[i] = 1;
				}
				cellArray_[0] = -1;
				cellArray_[1] = 0;
				cellArray_[2] = 1;
				if (Game.NUM_REELS>3)
					cellArray_[3] = 0;
				if (Game.NUM_REELS>4)
					cellArray_[4] = -1;
				break;
			case 8:
				color_ = 0xffff00ff; // magenta... purple
				for(int i=0; i<Game.NUM_REELS; i++) {
					gapArray_[i] = -1;
				}
				cellArray_[0] = 0;
				cellArray_[1] = 0;
				cellArray_[2] = -1;
				if (Game.NUM_REELS>3)
					cellArray_[3] = 0;
				if (Game.NUM_REELS>4)
					cellArray_[4] = 0;
				break;
			case 9:
				color_ = 0xff0000ff; // blue... 
				for(int i=0; i<Game.NUM_REELS; i++) {
					gapArray_[i] = 1;
				}
				cellArray_[0] = 0;
				cellArray_[1] = 0;
				cellArray_[2] = 1;
				if (Game.NUM_REELS>3)
					cellArray_[3] = 0;
				if (Game.NUM_REELS>4)
					cellArray_[4] = 0;
				break;
		}
	}

	/**
	 * A cell of -1 reads the stop one higher and a cell of 1 the stop one lower, wrapping round
	 * NUM_VIRTUAL_SLOTS; adding NUM_VIRTUAL_SLOTS keeps the operand non-negative. With 64 slots,
	 * luckyN 63 and cell -1 give (63+1+64)%64 = 0, and luckyN 0 with cell 1 gives 63.
	 */
	private int getVirtualReelIndex(int[] luckyN, int vindex) {
		if (cellArray_[vindex] == -1) {
			return (luckyN[vindex] + 1 + WheelArea.NUM_VIRTUAL_SLOTS) % WheelArea.NUM_VIRTUAL_SLOTS;
		} else if (cellArray_[vindex] == 1) {
			return (luckyN[vindex] - 1 + WheelArea.NUM_VIRTUAL_SLOTS) % WheelArea.NUM_VIRTUAL_SLOTS;
		}
		return luckyN[vindex];
	}

	/**
	 * luckyN holds one stop index per reel and needs at least Game.NUM_REELS entries; the result
	 * is whatever the PayTable returns for these symbols and numCoins.
	 */
	int getPayout(int[] luckyN, int numCoins) {
		int winFactor = 0;
		PayTable payTable = gameObj_.getPayTable();
		for(int i=0; i<Game.NUM_REELS; i++) {
			symArray_[i] = gameObj_.getPhysicalReelIndex(i, getVirtualReelIndex(luckyN, i));
		}
		// find the winFactor in pay table
		winFactor = payTable.getWinFactor(symArray_, numCoins);
		
		return winFactor;
	}

	/**
	 * Looks up the first three reels' symbols for payline 1, 2 or 3 with the same index shifts as
	 * getVirtualReelIndex (+1 for 2, -1 for 3). Any other ID leaves them at -1, which never equals
	 * BLANK, so the result is 0.
	 */
	private int getBonusGame(int index1, int index2, int index3) {
		int phys1 = -1;
		int phys2 = -1;
		int phys3 = -1;
		int miniGame = 0;

		switch (paylineID_) {
		case 1:
			phys1 = gameObj_.getPhysicalReelIndex(0, index1);
			phys2 = gameObj_.getPhysicalReelIndex(1, index2);
			phys3 = gameObj_.getPhysicalReelIndex(2, index3);
			break;
		case 2:
			phys1 = gameObj_.getPhysicalReelIndex(0, (WheelArea.NUM_VIRTUAL_SLOTS + index1 + 1) % WheelArea.NUM_VIRTUAL_SLOTS);
			phys2 = gameObj_.getPhysicalReelIndex(1, (WheelArea.NUM_VIRTUAL_SLOTS + index2 + 1) % WheelArea.NUM_VIRTUAL_SLOTS);
			phys3 = gameObj_.getPhysicalReelIndex(2, (WheelArea.NUM_VIRTUAL_SLOTS + index3 + 1) % WheelArea.NUM_VIRTUAL_SLOTS);
			break;
		case 3:
			phys1 = gameObj_.getPhysicalReelIndex(0, (WheelArea.NUM_VIRTUAL_SLOTS + index1 - 1) % WheelArea.NUM_VIRTUAL_SLOTS);
			phys2 = gameObj_.getPhysicalReelIndex(1, (WheelArea.NUM_VIRTUAL_SLOTS + index2 - 1) % WheelArea.NUM_VIRTUAL_SLOTS);
			phys3 = gameObj_.getPhysicalReelIndex(2, (WheelArea.NUM_VIRTUAL_SLOTS + index3 - 1) % WheelArea.NUM_VIRTUAL_SLOTS);
			break;
		}
		// -2 is the value of PayTable.BONUS_GAME1.
		if (phys2 == PayTable.BLANK || phys3 == PayTable.BLANK ) {
			miniGame = -2;
		}
		return miniGame;
	}

	int getCellPos(int reelNo) {
		return cellArray_[reelNo];
	}

	/**
	 * A gap of -1 gives -Model.getTextSize(3); a gap of 0 gives no shift.
	 */
	int getLineGap(int reelNo) {
		return gapArray_[reelNo]*Model.getTextSize(3);
	}

	int getColor() {
		return color_;
	}
}
