/*
 * Holds one slot-machine session: virtual reels, paylines, bet size, credit balances and spin
 * progress, plus hooks to sound and a wheel observer. A spin runs as spinStart, which deducts the
 * bet from the active balance, then one spinEnd per stopping reel. After the last reel stops, the
 * observer is told and the spin sound stops. getRandomVirtualReelIndex draws reel stop positions
 * into the static LUCKY_N array, getReelStopNumbers reads them back, and getPayout scores them one
 * payline at a time. Challenge mode swaps in a separate balance and a spin limit, and every credit
 * accessor picks its balance by challengeMode_.
 */
package com.garrovex.slot;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.Counter;

import java.util.ArrayList;

public class Game {
	
	public static final int SPIN20 = 20;
	public static final int SPIN50 = 50;
	
	public static int NUM_REELS = 5;   
    /**
     * Static, so every Game shares the same stop positions; the array is sized from NUM_REELS when
     * the class loads, so a later change to NUM_REELS does not resize it.
     */
    protected static int[] LUCKY_N = new int[NUM_REELS];    
	public static int NUM_PAYLINES = 7;
	public static int MAX_BET = 3;	
	public static long CREDITS = 200;
	public static int COIN_VALUE = 1;
			
	protected VirtualReel[] vreel_ = new VirtualReel[NUM_REELS];
	
	private Counter counter_ = new Counter();
	
	private Long credits_ = CREDITS;
	/**
	 * Recomputed in getBets, which spinStart calls, so a spin deducts the current coins and lines.
	 */
	private Integer bets_ = COIN_VALUE;
	private Integer winnerPaid_ = 0;
	private int matchingRow_ = -1;		
	private Integer numPayLines_ = NUM_PAYLINES;
	/**
	 * Sized from the starting line count of 7; setPayLines changes only how many lines are in
	 * play, never this array.
	 */
	private PayLine paylines_[] = new PayLine[numPayLines_];	
	
	private PayTable payTab_;	
	private boolean gameInProgress_;
	private SoundEffect soundEffect_;	
	private int numCoins_; 
	private boolean isBonusGame_;
	private ArrayList<Integer> bonusList_;
	private boolean[] highlightedCells_ ;
	private boolean holdOption_;
	private boolean challengeMode_;
	/**
	 * Kept apart from credits_, so leaving challenge mode returns to a normal balance that
	 * challenge spins never touched.
	 */
	private long challengeCredits_;
	private int challengeSpinCount_; 
	private int challengeMaxSpinCount_;
	private boolean winningCombination_;
	private int winningPayLine_;
	private int stopWheelCount_;
	private WheelObserver wheelObserver_;
	
	public Game() {
		int i;
		for (i = 0; i < numPayLines_; i++) {
			paylines_[i] = new PayLine(i + 1, this);	
		}	
		gameInProgress_ = false;
		numCoins_ = 1;
		isBonusGame_ = false;
		// Bonus prize values; setBonusGameActive reshuffles their order on every call.
		bonusList_ = new ArrayList<Integer>(3);
		bonusList_.add(5);
		bonusList_.add(25);
		bonusList_.add(100);
		highlightedCells_ = new boolean[NUM_REELS];
		for (i = 0; i < NUM_REELS; i++) {
			highlightedCells_[i] = false;
		}
		holdOption_ = false;
		challengeMode_ = false;
		challengeCredits_ = 0;
		challengeSpinCount_ = 0;
		challengeMaxSpinCount_ = 0;
		winningCombination_ = false;
		winningPayLine_ = -1;
		
	}
	
	/**
	 * Every reel slot must be filled, so setupVirtualReel has to have run first; afterwards
	 * getPayout and the reel lookups have no arrays to read.
	 */
	public void release() {
		for (int i = 0; i < NUM_REELS; i++) {
			vreel_[i].release();
			vreel_[i] = null;
		}
		vreel_ = null;
		counter_ = null;
		paylines_ = null;		
		bonusList_.clear();
		bonusList_ = null;
		highlightedCells_ = null;
	}

	public void setupVirtualReel() {	

			// NUM_REELS must be between 3 and 5: tables exist only for reels 0 to 4, and the
			// shuffle loop below visits every slot of the array.
			vreel_ = new VirtualReel[NUM_REELS];
			int reelNo = 0;

			// Each reel receives sixteen setSlotValues rows, indices 0 to 15, each row holding
			// four values.
			vreel_[reelNo] = new VirtualReel();
			vreel_[reelNo].setSlotValues(0, 4, 4, 4, 1);
			vreel_[reelNo].setSlotValues(1, 6, 3, 3, 1);
			vreel_[reelNo].setSlotValues(2, 2, 2, 1, 1);
			vreel_[reelNo].setSlotValues(3, 1, 1, 1, 1);
			vreel_[reelNo].setSlotValues(4, 6, 6, 2, 5);
			vreel_[reelNo].setSlotValues(5, 5, 5, 6, 6);
			vreel_[reelNo].setSlotValues(6, 6, 2, 2, 2);
			vreel_[reelNo].setSlotValues(7, 2, 2, 2, 6);
			vreel_[reelNo].setSlotValues(8, 3, 3, 4, 4);
			vreel_[reelNo].setSlotValues(9, 2, 1, 3, 6);
			vreel_[reelNo].setSlotValues(10, 6, 2, 2, 2);
			vreel_[reelNo].setSlotValues(11, 1, 6, 6, 6);
			vreel_[reelNo].setSlotValues(12, 6, 6, 3, 3);
			vreel_[reelNo].setSlotValues(13, 3, 3, 6, 4);
			vreel_[reelNo].setSlotValues(14, 4, 6, 6, 5);
			vreel_[reelNo].setSlotValues(15, 5, 5, 6, 6);

			reelNo = 1;
			vreel_[reelNo] = new VirtualReel();
			vreel_[reelNo].setSlotValues(0, 4, 4, 1, 6);
			vreel_[reelNo].setSlotValues(1, 3, 3, 6, 1);
			vreel_[reelNo].setSlotValues(2, 1, 1, 6, 6);
			vreel_[reelNo].setSlotValues(3, 6, 5, 5, 5);
			vreel_[reelNo].setSlotValues(4, 5, 3, 6, 6);
			vreel_[reelNo].setSlotValues(5, 2, 2, 2, 2);
			vreel_[reelNo].setSlotValues(6, 2, 2, 2, 6);
			vreel_[reelNo].setSlotValues(7, 6, 1, 4, 4);
			vreel_[reelNo].setSlotValues(8, 1, 3, 3, 3);
			vreel_[reelNo].setSlotValues(9, 6, 1, 6, 6);
			vreel_[reelNo].setSlotValues(10, 6, 5, 3, 3);
			vreel_[reelNo].setSlotValues(11, 6, 2, 3, 5);
			vreel_[reelNo].setSlotValues(12, 6, 3, 3, 3);
			vreel_[reelNo].setSlotValues(13, 1, 1, 4, 4);
			vreel_[reelNo].setSlotValues(14, 6, 3, 5, 5);
			vreel_[reelNo].setSlotValues(15, 5, 5, 6, 6);
			
			reelNo = 2;
			vreel_[reelNo] = new VirtualReel();
			vreel_[reelNo].setSlotValues(0, 4, 4, 4, 6);
			vreel_[reelNo].setSlotValues(1, 2, 3, 6, 3);
			vreel_[reelNo].setSlotValues(2, 6, 1, 1, 1);
			vreel_[reelNo].setSlotValues(3, 1, 1, 1, 1);
			vreel_[reelNo].setSlotValues(4, 6, 2, 3, 5);
			vreel_[reelNo].setSlotValues(5, 5, 5, 5, 5);
			vreel_[reelNo].setSlotValues(6, 1, 1, 1, 1);
			vreel_[reelNo].setSlotValues(7, 2, 1, 1, 4);
			vreel_[reelNo].setSlotValues(8, 4, 4, 3, 6);
			vreel_[reelNo].setSlotValues(9, 3, 3, 3, 6);
			vreel_[reelNo].setSlotValues(10, 3, 3, 1, 6);
			vreel_[reelNo].setSlotValues(11, 6, 3, 1, 1);
			vreel_[reelNo].setSlotValues(12, 3, 3, 3, 6);
			vreel_[reelNo].setSlotValues(13, 6, 4, 4, 4);
			vreel_[reelNo].setSlotValues(14, 6, 6, 5, 5);
			vreel_[reelNo].setSlotValues(15, 5, 5, 6, 6);			
			
			if (NUM_REELS > 3) {
				reelNo = 3;
				vreel_[reelNo] = new VirtualReel();
				vreel_[reelNo].setSlotValues(0, 4, 4, 4, 6);
				vreel_[reelNo].setSlotValues(1, 2, 3, 6, 6);
				vreel_[reelNo].setSlotValues(2, 6, 1, 1, 1);
				vreel_[reelNo].setSlotValues(3, 1, 1, 1, 1);
				vreel_[reelNo].setSlotValues(4, 6, 6, 6, 5);
				vreel_[reelNo].setSlotValues(5, 5, 5, 5, 5);
				vreel_[reelNo].setSlotValues(6, 1, 1, 1, 1);
				vreel_[reelNo].setSlotValues(7, 6, 6, 3, 4);
				vreel_[reelNo].setSlotValues(8, 4, 4, 6, 6);
				vreel_[reelNo].setSlotValues(9, 3, 6, 6, 2);
				vreel_[reelNo].setSlotValues(10, 3, 6, 0, 6);
				vreel_[reelNo].setSlotValues(11, 6, 3, 3, 6);
				vreel_[reelNo].setSlotValues(12, 3, 3, 3, 6);
				vreel_[reelNo].setSlotValues(13, 6, 4, 4, 4);
				vreel_[reelNo].setSlotValues(14, 6, 6, 5, 5);
				vreel_[reelNo].setSlotValues(15, 5, 5, 6, 6);					
			}
			
			if (NUM_REELS > 4) {
				reelNo = 4;
				vreel_[reelNo] = new VirtualReel();
				vreel_[reelNo].setSlotValues(0, 4, 4, 4, 6);
				vreel_[reelNo].setSlotValues(1, 6, 3, 6, 6);
				vreel_[reelNo].setSlotValues(2, 6, 1, 1, 1);
				vreel_[reelNo].setSlotValues(3, 1, 1, 1, 1);
				vreel_[reelNo].setSlotValues(4, 6, 2, 6, 5);
				vreel_[reelNo].setSlotValues(5, 5, 5, 5, 5);
				vreel_[reelNo].setSlotValues(6, 1, 1, 1, 1);
				vreel_[reelNo].setSlotValues(7, 3, 6, 3, 4);
				vreel_[reelNo].setSlotValues(8, 4, 4, 3, 6);
				vreel_[reelNo].setSlotValues(9, 3, 2, 6, 6);
				vreel_[reelNo].setSlotValues(10, 6, 6, 0, 6);
				vreel_[reelNo].setSlotValues(11, 6, 3, 6, 6);
				vreel_[reelNo].setSlotValues(12, 3, 3, 3, 6);
				vreel_[reelNo].setSlotValues(13, 6, 4, 4, 4);
				vreel_[reelNo].setSlotValues(14, 6, 6, 5, 5);
				vreel_[reelNo].setSlotValues(15, 5, 5, 6, 6);					
			}			
			for (int i = 0; i < NUM_REELS; i++) {
				vreel_[i].shuffle();
			}
	}
	
	public void setPayTable(PayTable payTable)
	{
		this.payTab_ = payTable;
	}

	 public void update() {
		 counter_.increment();
	}
	
	public int getRandomVirtualReelIndex(int reelNo) {
		// Records the draw as this reel's stop in the shared LUCKY_N, where getReelStopNumbers and
		// getPayout read it.
		int n = BaseUtil.getRandomNumber(WheelArea.NUM_VIRTUAL_SLOTS);
		LUCKY_N[reelNo] = n;
		return n;
	}
	
	public int[] getReelStopNumbers(boolean swapNeeded) {
		// With swapNeeded, the stop of reel 0 or 1 trades places with that of a random reel,
		// possibly itself; for example, index 1 with swapReelNo 4 swaps LUCKY_N[1] and LUCKY_N[4].
		if (swapNeeded) {
			// pick random no between 0 and 1
			int index = BaseUtil.getRandomNumber(2); 
			int n = LUCKY_N[index];
			int swapReelNo = BaseUtil.getRandomNumber(NUM_REELS);
			LUCKY_N[index] = LUCKY_N[swapReelNo];
			LUCKY_N[swapReelNo] = n;								
		}	
		// Returns LUCKY_N itself, so the next draws overwrite what the caller holds.
		return LUCKY_N;
	}
	
	public int getPhysicalReelIndex(int reelNo, int index) {
		return vreel_[reelNo].getPhysicalReelIndex(index);
	}

	public Long getCredits() {
		// The balance is chosen by challengeMode_ at call time; challengeCredits_ is boxed into
		// the Long.
		return (challengeMode_) ? challengeCredits_ : credits_;
	}


	/**
	 * Resets only the active balance to CREDITS; the other balance is left unchanged.
	 */
	public void resetCredits() {
		if (challengeMode_) {
			challengeCredits_ = CREDITS;
		}
		else {
			credits_ = CREDITS;
		}
	}
	
	public void setCredits(long credits) {
		if (challengeMode_) {
			challengeCredits_ = credits;
		}
		else {
			credits_ = credits;
		}
	}

	public Integer getWinnerPaid() {
		return winnerPaid_;
	}

	public void setWinnerPaid(int winnerPaid) {
		this.winnerPaid_ = winnerPaid;
	}

	public Integer getBets() {
		// For example, 2 coins × COIN_VALUE 1 × 7 lines gives 14, which is also cached in bets_.
		bets_ = numCoins_ * COIN_VALUE * numPayLines_;
		return bets_;
	}
		
	public Integer getNumberOfPayLines() {
		return numPayLines_;
	}

	/**
	 * Deducts the current bet and clears per-spin results.
	 */
	public void spinStart() {	
		if (challengeMode_) {
			challengeCredits_ -= getBets();			
		}
		else {
			credits_ -= getBets();
		}
		// Zeroing the stop count lets spinEnd count up to NUM_REELS again, and keeps isSpinOver
		// false until every reel has stopped.
		stopWheelCount_ = 0;			
		winnerPaid_ = 0;
		matchingRow_ = -1;
		gameInProgress_ = true;
	}

	public void spinEnd() {
		// Runs once per stopping reel, and the counter restarts on each stop.
		counter_.start();
		stopWheelCount_++;		
		// Only the final stop counts toward the challenge limit and notifies the observer, so one
		// spin adds exactly one to challengeSpinCount_.
		if (stopWheelCount_ == NUM_REELS) {		
			if (challengeMode_) {
				challengeSpinCount_++;
			}
			if (wheelObserver_ != null) {
				wheelObserver_.wheelStopped(stopWheelCount_);
			}
			stopSlotSpinSound();
		}		
	}
		
	public boolean isSpinOver() {
		return stopWheelCount_ == NUM_REELS;
	}

	public int getPayout(int payline) 
	{
		// Scores the shared stop positions on one payline at the current coin count; every result
		// except -1 and -2 is then multiplied by COIN_VALUE.
		int winnerPaid = paylines_[payline].getPayout(LUCKY_N,numCoins_);
		
		if (winnerPaid != 0) {
			switch(payline) {
			case 0:
				winningPayLine_ = 1;
				break;
				
			case 1:
				winningPayLine_ = 0;
				break;
				
			case 2:
				winningPayLine_ = 2;
				break;
				
			case 3:
				winningPayLine_ = 3;
				break;

			case 4:
				winningPayLine_ = 4;
				break;
			}
		}
		// negative results are special markers and are passed through unscaled
		switch (winnerPaid) {
		   case -2:
		   case -1:
		      break;	
		   default:
			   winnerPaid *= COIN_VALUE;
		}
		return winnerPaid;
	}
		
	
	public int getMatchingTableRow() {
		return matchingRow_;
	}
	
	public void setMatchingTableRow(int row) {
		matchingRow_ = row;
	}
	
	public boolean isGameInProgress() {
		// A bonus game counts as in progress even when no spin is running.
		return gameInProgress_ || isBonusGame_;		
	}
	
	public void setGameInProgress(boolean progress) {
		gameInProgress_ = progress;		
	}

	public void setBets(int bet) {
		// Passing MAX_BET jumps straight to the maximum; any other value adds and wraps, so 3
		// coins + 1 = 4, which exceeds 3 and becomes 1.
		if (bet == MAX_BET) {
			numCoins_ = MAX_BET;
		}
		else {
			numCoins_ += bet;		
			if (numCoins_ > MAX_BET) {
				numCoins_ = 1;
			}
		}
	}

    public void setPayLines(int payLine) {
    	
		// Cycles the same way as setBets: 7 lines + 1 = 8 exceeds NUM_PAYLINES and wraps to 1,
		// which keeps the count within the paylines_ array.
		if(payLine == NUM_PAYLINES) {
			numPayLines_ = NUM_PAYLINES;
		}
		else {
			numPayLines_ += payLine;
			if (numPayLines_ > NUM_PAYLINES) {
				numPayLines_ = 1;
			}
		}
	}

	public void setSoundEffect(SoundEffect se) {
		this.soundEffect_ = se;
	}

	/**
	 * Sounds use fixed slot indices: 0 spin, 1 payout, 2 click, 3 wheel stop, 4 winning. Each play
	 * or stop call does nothing while no SoundEffect is set.
	 */
	public void playSlotSpinSound() {
		if (soundEffect_ != null) {
			soundEffect_.playSound(0);
		}
	}
	
	public void stopSlotSpinSound() {
		if (soundEffect_ != null) {
			soundEffect_.pauseSound(0);
		}
	}

	public void playPayoutSound() {
		if (soundEffect_ != null) {
			soundEffect_.playSound(1);
		}
	}
	
	public void playButtonClickSound() {
		if (soundEffect_ != null) {
			soundEffect_.playSound(2);
		}
	}

	public void playWheelStopSound() {
		if (soundEffect_ != null) {
			soundEffect_.playSound(3);
		}
	}
	
	public void playWinningSound() {
		if (soundEffect_ != null) {
			soundEffect_.playSound(4);
		}
	}
		
	/**
	 * This method and toggleSound have no null check, unlike the play methods, so setSoundEffect
	 * must have run first.
	 */
	public boolean isSoundMute() {
		return soundEffect_.getMute();
	}

	public void toggleSound() {
		soundEffect_.setMute(!soundEffect_.getMute());
	}

	public PayTable getPayTable() {
		return payTab_;
	}
	
	public int getPaylineDirection(int payline, int reelNo) {		
		// Subtracts this reel's cell position from the previous reel's, so reelNo should be at
		// least 1; the result is positive when the previous reel's cell index is higher.
		return paylines_[payline].getCellPos(reelNo-1)  - paylines_[payline].getCellPos(reelNo) ;
	}	
	
	public int getPaylineCell(int payline, int reelNo) {
		// Cells are reported 1-based, and payline -1 yields 0 instead of indexing the array.
		return (payline != -1) ? paylines_[payline].getCellPos(reelNo) + 1 : 0; 
	}
	
	public int getPaylineColor(int payline) {
		return paylines_[payline].getColor();
	}	
	
	public int getLinePosition(int payline, int reelNo) {
		return paylines_[payline].getLineGap(reelNo);		
	}
	
	public void setPaylinePath(int paylineID, int pathID) {
		paylines_[paylineID].initPayline(pathID);
	}

	public void setBonusGameActive(boolean isBonus) {
		isBonusGame_ = isBonus;
		// The list is reshuffled whether the bonus is being switched on or off.
		BaseUtil.shuffle(bonusList_);
	}
	
	public int getBonusBalloon(int index) {
		// The index must be 0 to 2, matching the three values added in the constructor.
		return bonusList_.get(index);
	}
	
	public boolean isBonusGameActive() {
		return isBonusGame_;
	}

	public boolean isReelHighLighted(int reelNo) {
		return highlightedCells_[reelNo];
	}
	
	public void setReelHighLighted(int reelNo, boolean highlighted) {
		highlightedCells_[reelNo] = highlighted;
	}
	
	public void clearReelHighLight() {
		for (int i = 0; i < NUM_REELS; i++) {
			highlightedCells_[i] = false;
		}
	}

	public void setHoldOption(boolean isHold) {
		holdOption_ = isHold;
	}
	
	public boolean canShowHold() {
		return holdOption_;
	}

	public boolean isChallengeMode() {
		return challengeMode_;
	}	
	
	public boolean isChallengeOver() {
		// With a limit of 10, the challenge ends once the tenth spin has fully stopped, because
		// spinEnd counts spins only on the final reel.
		return (challengeMode_ && (challengeSpinCount_ >= challengeMaxSpinCount_));
	}
	
	public void setChallengeMode(int maxSpinCount, int startCredit) {
		// A count of zero or less only leaves challenge mode; challengeCredits_ and the spin
		// counters keep their values.
		if (maxSpinCount > 0) {
			challengeMode_ = true;
			challengeMaxSpinCount_ = maxSpinCount;
			challengeSpinCount_ = 0;			
			challengeCredits_ = startCredit;
		}
		else {
			challengeMode_ = false;
		}
	}

	public int getSpinCount() {
		// Returns -1 when no challenge is running.
		return (challengeMode_) ? challengeSpinCount_ : -1;
	}

	public boolean isWinningCombination() {
		return winningCombination_;
	}

	public void setWinningCombination(boolean win) {
		this.winningCombination_ = win;
	}

	public void playSoundEffect(int n) {
		if (soundEffect_ != null) {
			soundEffect_.playSound(n);
		}		
	}

	public void setWheelObserver(WheelObserver observer) {
		this.wheelObserver_ = observer;		
	}
	
	public boolean isAutoSpin() {
		return false;
	}
	
}
