/*
 * Animates and draws one reel inside a clipped strip: NUM_SLOTS image slots are spaced one row
 * apart (the clip height split into NUM_SLOTS-1 rows), move down by speed_ on each doUpdate, and a
 * slot that falls past the bottom moves above the topmost one with the next virtual stop. doStart
 * sets the speed, doStopAt and doStopAfter choose the stop image and the count threshold; once
 * that image is recycled the reel drops to STOP_SPEED, then snaps into rows and calls
 * Game.spinEnd. doDraw maps each virtual stop to a physical symbol through the Game and draws
 * paylines, the hold view and a hit payline. setGameObject, doInit, addImage and setInitialized
 * must run before the reel animates.
 */
package com.garrovex.slot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.Counter;
import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;

import java.util.ArrayList;

public class WheelArea extends ViewArea {

	public static int NUM_SLOTS = 4; // No. of image slots on a slot machine.
	/**
	 * Static, so shared by every reel; doInit sets it to a thirtieth of the clip height, at least
	 * 2, for all instances.
	 */
	private static int STOP_SPEED = 2;
	/**
	 * Virtual stops per reel; stop indices wrap modulo this value.
	 */
	public static int NUM_VIRTUAL_SLOTS = 64;
	
	protected Rect clipRect_;
	/**
	 * Slot most recently moved to the top, so the one with the smallest offset.
	 */
	private int firstSlot_;
	private Rect[] dstRectArray_;
	private Rect dstSpinImageRect_;
	int speed_;
	long startTime_;
	long endTime_;
	private int stopImageIndex_;
	private int curImageIndex_;
	/**
	 * Slot holding stopImageIndex_ once it has appeared, or -1.
	 */
	private int luckySlot_;
	/**
	 * Vertical offset of each slot from the top of clipRect_.
	 */
	private int[] offsetArray_;
	protected int[] imgIndexArray_;
	private Counter counter_;
	private boolean initialized_;
	private int clipOffset_;
	private ArrayList<Bitmap> imgArray_;
	private ArrayList<Rect> srcRectArray_;
	int reelNo_;
	int hitPayline_;
	private Game gameRef_ = null;
	WheelObserver observer_;
	private MessageView holdArea_;
	private MessageView holdArea1_;
	private MessageView holdArea2_;
	private RectF selRect_;
	private int selColor_;
	

	public WheelArea(int reelNo, int id, int pcWidth, int pcHeight) {
		super(id, pcWidth, pcHeight);
		reelNo_ = reelNo;
		luckySlot_ = -1;
		counter_ = new Counter();
		initialized_ = false;
		observer_ = null;
		hitPayline_ = -1;
		holdArea_ = null;
		holdArea1_ = null;
		holdArea2_ = null;
		selRect_ = new RectF();
		selColor_ = Color.WHITE;
	}

	public void doInit() {
		imgArray_ = new ArrayList<Bitmap>();
		srcRectArray_ = new ArrayList<Rect>();
		dstRectArray_ = new Rect[NUM_SLOTS];
		offsetArray_ = new int[NUM_SLOTS];
		imgIndexArray_ = new int[NUM_SLOTS];
		speed_ = 0;
		startTime_ = 0;
		endTime_ = 0;
		stopImageIndex_ = 0;
		clipOffset_ = 2;
		clipRect_ = new Rect();
		clipRect_.left = vrect_.getRect().left;
		clipRect_.right = vrect_.getRect().right;
		clipRect_.top = vrect_.getRect().top + Model.getTextSize(clipOffset_);
		clipRect_.bottom = vrect_.getRect().bottom - Model.getTextSize(clipOffset_);

		dstSpinImageRect_ = new Rect();
		dstSpinImageRect_.left = clipRect_.left;
		dstSpinImageRect_.right = clipRect_.right;
		dstSpinImageRect_.top = clipRect_.top + (clipRect_.height()/(NUM_SLOTS-1));
		dstSpinImageRect_.bottom = dstSpinImageRect_.top + (clipRect_.height()/(NUM_SLOTS-1));
		firstSlot_ = 0;
		curImageIndex_ = 0;
		for (int i = 0; i < NUM_SLOTS; i++) {
			dstRectArray_[i] = new Rect();
			// With clip height 300 the offsets are 0, 100, 200, 300 and the indices 3, 2, 1, 0, so
			// indices rise going up; slot 3 already sits at the bottom edge and is recycled on the
			// first update.
			offsetArray_[i] = clipRect_.height()*i/(NUM_SLOTS-1);
			imgIndexArray_[i] = NUM_SLOTS - curImageIndex_ - 1;
			curImageIndex_++;
		}
		// The loop leaves curImageIndex_ one past the last index used, so stepping back to 3 makes
		// getNextImageIndex hand out 4 next.
		curImageIndex_--;
		
		int stopSpeed = clipRect_.height()/30;
		if (stopSpeed < 2) stopSpeed = 2;
		STOP_SPEED = stopSpeed;
		counter_.start();
	}
	
	public void setStopSpeed(int stopSpeed) {
		STOP_SPEED = stopSpeed;		
	}

	public void setClipOffest(int clipOffset) {
		clipOffset_ = clipOffset;
		clipRect_.left = vrect_.getRect().left;
		clipRect_.right = vrect_.getRect().right;
		clipRect_.top = vrect_.getRect().top + Model.getTextSize(clipOffset_+2);
		clipRect_.bottom = vrect_.getRect().bottom - Model.getTextSize(clipOffset_);
	}

	@Override
	public void doUpdate() {
		super.doUpdate();
		if (initialized_) {
			boolean stopping = false;
			for (int i = 0; i < NUM_SLOTS; i++) {
				// A slot at or past the bottom edge is placed one row above the current top slot
				// and becomes the new top.
				if (offsetArray_[i] >= clipRect_.height()) {
					offsetArray_[i] = offsetArray_[firstSlot_] - clipRect_.height()/(NUM_SLOTS-1);
					firstSlot_ = i;
					imgIndexArray_[i] = getNextImageIndex();
					// Only the first recycle of stopImageIndex_ after the threshold slows the
					// reel, since speed_ then equals STOP_SPEED.
					if ((speed_ > STOP_SPEED) && isMoving() && needToStop()) {
						if (imgIndexArray_[i] == stopImageIndex_) {
							speed_ = STOP_SPEED;
							luckySlot_ = i;
						}
					}
					counter_.increment();
				}
				// Stopping needs a slot recycled after the lucky one, so that luckySlot_ is no
				// longer the top, and the lucky slot to have reached the top edge of the clip.
				if ((speed_ == STOP_SPEED) && (luckySlot_ != firstSlot_)) {
					if (offsetArray_[luckySlot_] >= 0) {
						stopping = true;
					}
				}
			}
			if (!stopping) {
				for (int i = 0; i < NUM_SLOTS; i++) {
					offsetArray_[i] += speed_;
					dstRectArray_[i].left = clipRect_.left;
					dstRectArray_[i].top = clipRect_.top + offsetArray_[i];
					dstRectArray_[i].right = clipRect_.right;
					dstRectArray_[i].bottom = dstRectArray_[i].top + clipRect_.height()/(NUM_SLOTS-1);
				}
			} else {
				int firstSlot = firstSlot_;
				{
					// snap the slots into place, starting one slot above the clip area
					for (int i = 0; i < NUM_SLOTS; i++) {
						// With clip height 300, firstSlot_ goes to -100 and the next three slots
						// in order to 0, 100 and 200.
						offsetArray_[(firstSlot + i)%NUM_SLOTS] = (i - 1)*clipRect_.height()/(NUM_SLOTS-1);
					}
					for (int i = 0; i < NUM_SLOTS; i++) {
						dstRectArray_[i].left = clipRect_.left;
						dstRectArray_[i].top = clipRect_.top + offsetArray_[i];
						dstRectArray_[i].right = clipRect_.right;
						dstRectArray_[i].bottom = dstRectArray_[i].top + clipRect_.height()/(NUM_SLOTS-1);
					}
				}
				{
					speed_ = 0;
					startTime_ = 0;
					endTime_ = 0;
					gameRef_.spinEnd();
					gameRef_.playWheelStopSound();
					counter_.reset();
				}
			}
			for (int i = 0; i < NUM_SLOTS; i++) {
				// The rects are rebuilt from offsetArray_ on every update, so these adjustments do
				// not build up across updates.
				BaseUtil.modifyRect(dstRectArray_[i], -Model.getTextSize(1));
				dstRectArray_[i].left = dstRectArray_[i].left - Model.getTextSize(1);
			}
		}
	}

	@Override
	public void doDraw(Canvas canvas, Paint paint) {
		if (img_ != null) {
			canvas.drawBitmap(img_, srcRect_, vrect_.getRect(), null);
		}
		if (initialized_) {
			// The clip is restored before the paylines, so segments reaching into the neighbouring
			// reel are not cut off.
			canvas.save();
			canvas.clipRect(clipRect_);
			for (int i = 0; i < NUM_SLOTS; i++) {
				dstRectArray_[i].left += Model.getTextSize(3);
				dstRectArray_[i].right -= Model.getTextSize(2);
				// imgArray_ is indexed by physical symbol, so images must be added in the Game's
				// physical index order.
				int phyIndex = gameRef_.getPhysicalReelIndex(reelNo_,imgIndexArray_[i]);
				if (imgArray_.get(phyIndex) != null) {
					canvas.drawBitmap(imgArray_.get(phyIndex), srcRectArray_.get(phyIndex), dstRectArray_[i], paint);
				}
			}
			canvas.restore();
			if (!gameRef_.isGameInProgress()) {
				if (reelNo_ < Game.NUM_REELS) {
					showActivePayLines(canvas, paint);
				}
				if (gameRef_.canShowHold()) {
					if (holdArea_ != null) {
						holdArea_.doDraw(canvas, paint);
					}
				}
			}
			// -1 means no hit payline; otherwise it is drawn in red with two strokes.
			if (hitPayline_ != -1) {
				int color = paint.getColor();
				paint.setColor(Color.RED);
				highlightPayLine(hitPayline_,canvas, paint, 2);
				paint.setColor(color);
			}
		}
	}

	/**
	 * A null image is allowed: it gets an empty source rect and doDraw skips it.
	 */
	public void addImage(Bitmap img) {
		imgArray_.add( img);
		Rect rect = new Rect();
		if (img != null) {
			rect.right = img.getWidth();
			rect.bottom = img.getHeight();
		}
		srcRectArray_.add( rect);
	}

	public void setInitialized() {
		initialized_ = true;
	}

	public boolean isMoving() {
		return speed_ > 0;
	}

	public void doStart(int speed) {
		speed_ = speed;
		startTime_ = System.currentTimeMillis();
		luckySlot_ = -1;
		counter_.start();
		gameRef_.playSlotSpinSound();
	}


	public void doStopAt(int luckyN) {
		// One past luckyN, wrapping: luckyN 10 gives 11 and 63 gives 0.
		stopImageIndex_ = (luckyN+1)%NUM_VIRTUAL_SLOTS;
	}

	public void doStopAfter(int timeMiliSec) {
		endTime_ = timeMiliSec;
	}

	/**
	 * endTime_ is compared with counter_'s count, which doUpdate increments once per recycled
	 * slot.
	 */
	private boolean needToStop() {
		return (counter_.getCount() > endTime_);
	}

	public void setGameObject(Game game) {
		gameRef_ = game;
	}

	private int getNextImageIndex() {
		// Prefix increment binds before %, so this is (curImageIndex_+1)%NUM_VIRTUAL_SLOTS: 63
		// becomes 0.
		curImageIndex_ = ++curImageIndex_%NUM_VIRTUAL_SLOTS;
		return curImageIndex_; // next image
	}

	public void setCurrentImageIndex(int imgIndex) {
		curImageIndex_ = imgIndex;
	}

	private void showActivePayLines(Canvas canvas, Paint paint) {
		int color = paint.getColor();
		paint.setColor(Color.LTGRAY);
		synchronized(gameRef_) {			
			for (int i =0; i<gameRef_.getNumberOfPayLines(); i++) {
				paint.setColor(gameRef_.getPaylineColor(i));
				highlightPayLine(i, canvas, paint, 1);
			}
		}
		paint.setColor(color);
	}

	private void drawPayLine(int x1, int y1, int x2, int y2, Canvas canvas, Paint paint, int numStrokes) {
		canvas.drawLine(x1, y1, x2, y2, paint);
		// One stroke draws one line, two add a line one pixel above, three add another one pixel
		// below.
		if (numStrokes > 1) {
			canvas.drawLine(x1, y1-1, x2, y2-1, paint);
		}
		if (numStrokes > 2) {
			canvas.drawLine(x1, y1+1, x2, y2+1, paint);
		}
	}

	public void highlightPayLine(int payLine, Canvas canvas, Paint paint, int numStrokes) {
		if (payLine != -1) {
			int payLineIndex = gameRef_.getPaylineCell(payLine, reelNo_);
			dstSpinImageRect_.left = clipRect_.left;
			dstSpinImageRect_.right = clipRect_.right;
			// The row comes from the payline's cell for this reel, and dstSpinImageRect_ keeps it
			// for showSelection to outline.
			dstSpinImageRect_.top = clipRect_.top + clipRect_.height()*payLineIndex/(NUM_SLOTS-1);
			dstSpinImageRect_.bottom = dstSpinImageRect_.top + clipRect_.height()/(NUM_SLOTS-1);

			int x1 = dstSpinImageRect_.left;
			int y1 = dstSpinImageRect_.top;
			int x2 = dstSpinImageRect_.right;
			int y2 = dstSpinImageRect_.bottom;

			int linePos = gameRef_.getLinePosition(payLine, reelNo_);
			// Each reel draws the segment from one reel width left of its centre to its centre;
			// the first reel draws from its left edge, and the last adds a segment to its right
			// edge.
			if (reelNo_ == 0) { // first reel
				drawPayLine(x1, (y1+y2)/2+linePos, (x1+x2)/2, (y1+y2)/2+linePos,canvas, paint, numStrokes);
			} else if (reelNo_ == Game.NUM_REELS-1) {  // last reel
				int dx = x2-x1;
				// dy moves the start point up or down one row by the payline direction.
				int dy = (y2-y1)*gameRef_.getPaylineDirection(payLine, reelNo_);
				drawPayLine((x1+x2)/2-dx, (y1+y2)/2+dy+linePos, (x1+x2)/2, (y1+y2)/2+linePos,canvas, paint, numStrokes); 
				drawPayLine((x1+x2)/2, (y1+y2)/2+linePos, x2, (y1+y2)/2+linePos,canvas, paint, numStrokes); 
			} else { // middle reels.
				int dx = (x2-x1)/2;
				int dy = (y2-y1)*gameRef_.getPaylineDirection(payLine, reelNo_);
				drawPayLine(x1-dx, (y1+y2)/2+dy+linePos, x2-dx, (y1+y2)/2+linePos,canvas, paint, numStrokes);
			}
			if (gameRef_.isReelHighLighted(reelNo_)) {
				showSelection(canvas, paint);
			}
		}
	}

	private void showSelection(Canvas canvas, Paint paint) {
		int color = paint.getColor();
		float strokeWidth = paint.getStrokeWidth();
		paint.setColor(selColor_);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.5F);
		selRect_.left = dstSpinImageRect_.left + 5;
		selRect_.right = dstSpinImageRect_.right - 5;
		selRect_.top = dstSpinImageRect_.top;
		selRect_.bottom = dstSpinImageRect_.bottom;
		canvas.drawRoundRect(selRect_, 4, 4, paint);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	public void releaseResources() {
		// With initialized_ false, doUpdate and doDraw skip slot work until doInit, addImage and
		// setInitialized run again.
		dstRectArray_ = null;
		srcRectArray_.clear();
		srcRectArray_ = null;
		offsetArray_ = null;
		imgIndexArray_ = null;
		imgArray_.clear();
		imgArray_ = null;
		initialized_ = false;
		observer_ = null;
		holdArea_ = null;
		holdArea1_ = null;
		holdArea2_ = null;
		super.releaseResources();
	}

	public void setObserver(WheelObserver observerObj) {
		observer_ = observerObj;
	}

	public synchronized void setHighlightedPayline(int payline) {
		hitPayline_ = payline;
	}

	public void setLocked(boolean isLocked) {
		// holdArea2_ is the locked view and holdArea1_ the unlocked one; isLocked tells them apart
		// by identity.
		if (isLocked) {
			holdArea_ = holdArea2_;
		} else {
			holdArea_ = holdArea1_;
		}
	}
	
	public boolean isLocked() {
		if (holdArea_ != null) {
			return (holdArea_ == holdArea2_);
		}
		return false;
	}
	
	public void setHoldViewArea(MessageView holdView1, MessageView holdView2) {
		holdArea1_ = holdView1;
		holdArea2_ = holdView2;
		holdArea_ = holdArea1_;
	}
	
	/**
	 * True only when a hold view is set, the Game allows hold and the point is inside this area.
	 */
	public boolean isHoldTapped(int x, int y) {
		if (holdArea_ != null && gameRef_.canShowHold()) {
			return isTouchedInside(x,y);
		} else {
			return false;
		}
	}

	public void setSelectionColor(int selColor) {
		selColor_ = selColor;
	}
}
