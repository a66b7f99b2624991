/*
 * Builds the reels, payline strip, button and common panels, screen frame and bonus view in
 * initialize, then waits for setGameObject before it updates or draws any reels. The order of
 * calls matters: initialize clears mainHandler_, so setMainHandler must come after it, and a game
 * must be set before any touch arrives. A spin runs from a touch-up through handleSpin and
 * moveWheels, which gives each unlocked reel its stop position. When a reel reports a stop,
 * wheelStopped resets the payout tally that it shares with PayoutRunnable and posts it. The
 * runnable then walks the paylines one per run on the view's message queue and ends either in
 * creditPayout or in a -2 message to the handler.
 */
package com.garrovex.fivereelslot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garrovex.baselib.BaseSurfaceView;
import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.FillerView;
import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;
import com.garrovex.slot.BonusGameView;
import com.garrovex.slot.ButtonPanel;
import com.garrovex.slot.Game;
import com.garrovex.slot.PaylineArea;
import com.garrovex.slot.WheelArea;
import com.garrovex.slot.WheelObserver;

import java.util.ArrayList;

/**
 * Surface view that builds the reels and panels, turns touches into bets and spins, and, as the
 * reels' observer, pays wins out one payline at a time. It reports to mainHandler_ with 0, -2
 * and SlotActivity's message codes.
 */
public class MainView extends BaseSurfaceView implements WheelObserver {
    public static interface LeaderBoardHandler {
        public void submitScore(int score);
    }

    /**
     * Per-reel base added to the game's random virtual index before the modulo in moveWheels;
     * being static, it is shared by every MainView and is rebuilt by each initialize call.
     */
    private static int[] reelOffset_;
    /**
     * Layout sizes handed to the area constructors; WHEEL_WIDTH is also the horizontal step
     * between reels.
     */
    private static final int WHEEL_HEIGHT = 48;
    private static final int WHEEL_WIDTH = 17;
    private static final int COMMON_PANEL_HEIGHT = 8;
    private static final int BUTTON_PANEL_HEIGHT = 12;
    private static final int PAYTABLE_HEIGHT = 0;
    private static final int PAYTABLE_HEADER = 0;
    Typeface tfLED_;
    private WheelArea[] wheels_;
    private ButtonPanel buttonDisp_;
    private BonusSlotCommonPannel commonDisp_;
    private ViewArea background_;
    private ViewArea pipes_;
    private PaylineArea payLineArea_;
    private Game gameRef_;
    private Paint paint_;
    private boolean blink = false;
    private boolean initialized_ = false;
    private PayoutRunnable payoutRunnable_;
    /**
     * Index of the next payline PayoutRunnable will evaluate; wheelStopped resets it to 0.
     */
    private int curPaylineNo_;
    /**
     * Running total of the wins found so far in the current payline walk.
     */
    private int curWinAmount_;
    private ArrayList<FillerView> fillerViewList_ = new ArrayList<FillerView>();
    Handler mainHandler_;
    private BonusGameView bonusView_;
    private int hitPayline_;
    private int bonusType_;
    private boolean isBonusGame_;
    /**
     * Time of the last LOAD_ADS request, seeded in initialize so the first request comes at least
     * 60000 ms after it.
     */
    private long lastAdRefreshTime_;

    public MainView(Context context) {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMainHandler(Handler handler) {
        mainHandler_ = handler;
    }

    public void initialize() {
        // Any handler set earlier is dropped here, so setMainHandler has to be called after
        // initialize.
        mainHandler_ = null;
        MainView.reelOffset_ = new int[Game.NUM_REELS];
        // Each offset is NUM_VIRTUAL_SLOTS minus a per-reel amount, so reel 0 lands on (N - 8 +
        // randN) % N; with randN = 3 that is N - 5, and with randN = 10 it is 2.
        MainView.reelOffset_[0] = WheelArea.NUM_VIRTUAL_SLOTS - 8;
        MainView.reelOffset_[1] = WheelArea.NUM_VIRTUAL_SLOTS - 9;
        MainView.reelOffset_[2] = WheelArea.NUM_VIRTUAL_SLOTS - 10;
        // The array has NUM_REELS entries, so these guards keep indices 3 and 4 in range on
        // smaller machines.
        if (Game.NUM_REELS > 3) {
            MainView.reelOffset_[3] = WheelArea.NUM_VIRTUAL_SLOTS - 15;
        }

        if (Game.NUM_REELS > 4) {
            MainView.reelOffset_[4] = WheelArea.NUM_VIRTUAL_SLOTS - 25;
        }

        BaseUtil.setViewRectID(0);
        tfLED_ = Typeface.createFromAsset(context_.getAssets(),
                "fonts/Crysta.ttf");

        commonDisp_ = new BonusSlotCommonPannel(PAYTABLE_HEIGHT, COMMON_PANEL_HEIGHT);
        commonDisp_.initialize(context_.getResources());
        commonDisp_.setTypeface(tfLED_);

        // Payline indicator strip, 3 units wide and as tall as the reels.
        payLineArea_ = new PaylineArea(BaseUtil.getNextID(), 3, WHEEL_HEIGHT);
        payLineArea_.setPaddingX(5);
        payLineArea_.setPaddingY(16);
        payLineArea_.attachToTop();
        Bitmap img = BitmapFactory.decodeResource(context_.getResources(), R.drawable.payline_ind);
        payLineArea_.setImage(img);

        wheels_ = new WheelArea[Game.NUM_REELS];

        int i;

        // Creating reels
        for (i = 0; i < Game.NUM_REELS; i++) {
            wheels_[i] = new WheelArea(i, BaseUtil.getNextID(), WHEEL_WIDTH,
                    WHEEL_HEIGHT);
            // Reels sit side by side: reel i starts at i * 17 + 7, so reel 2 starts at 41.
            wheels_[i].setPaddingX((i * WHEEL_WIDTH) + 7);
            wheels_[i].setPaddingY(18);
            wheels_[i].attachToTop();
            wheels_[i].setSelectionColor(Color.WHITE);
        }

        // One frame bitmap is decoded once and given to every reel.
        img = BitmapFactory.decodeResource(context_.getResources(),
                R.drawable.wheel);
        for (i = 0; i < Game.NUM_REELS; i++) {
            wheels_[i].doInit();
            wheels_[i].setImage(img);
            wheels_[i].setObserver(this);
        }

        // Each reel decodes its own copies of the seven symbol bitmaps, added in the same order on
        // every reel.
        for (i = 0; i < Game.NUM_REELS; i++) {
            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.balloon);
            wheels_[i].addImage(img);

            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.rocket);
            wheels_[i].addImage(img);

            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.rose);
            wheels_[i].addImage(img);

            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.cherry);
            wheels_[i].addImage(img);

            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.banana);
            wheels_[i].addImage(img);

            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.bar1);
            wheels_[i].addImage(img);

            img = BitmapFactory.decodeResource(context_.getResources(),
                    R.drawable.coin2);
            wheels_[i].addImage(img);
        }

        buttonDisp_ = new BonusSlotButtonPannel(COMMON_PANEL_HEIGHT, 60);
        buttonDisp_.initialize(context_.getResources());
        buttonDisp_.setTypeface(tfLED_);
        // Stays null until setGameObject, which keeps doUpdate and most of doDraw idle.
        gameRef_ = null;

        pipes_ = new ViewArea(BaseUtil.getNextID(), 100, 100);
        pipes_.attachToTop();
        img = BitmapFactory.decodeResource(context_.getResources(),
                R.drawable.tv_screen);
        pipes_.setImage(img);

        bonusView_ = new BonusGameView(50, 50, 25, 25);
        bonusView_.initialize(context_.getResources());

        paint_ = new Paint();
        paint_.setStyle(Paint.Style.STROKE);
        paint_.setTextAlign(Paint.Align.CENTER);
        paint_.setColor(Color.WHITE);
        paint_.setTextSize(Model.getTextSize(4));
        paint_.setFilterBitmap(true);
        paint_.setAntiAlias(true);
        hitPayline_ = -1;
        blink = false;
        isBonusGame_ = false;

        lastAdRefreshTime_ = System.currentTimeMillis();
        // initialized_ is set last, and releaseResources only tears the areas down when it is
        // true.
        payoutRunnable_ = new PayoutRunnable();
        initialized_ = true;
    }

    protected void doUpdate() {
        // Without a game nothing advances, including the ad timer.
        if (gameRef_ != null) {
            // The game is updated before the surface, the reels and the panels, so they all see
            // this frame's game state.
            gameRef_.update();
            super.doUpdate();
            for (int i = 0; i < Game.NUM_REELS; i++) {
                wheels_[i].doUpdate();
            }

            commonDisp_.doUpdate();
            buttonDisp_.doUpdate();

            long timeNow;

            timeNow = System.currentTimeMillis();
            // An ad refresh (LOAD_ADS) is requested at most once every 60000 ms. The timer moves
            // only when a handler exists to receive it.
            if ((timeNow - lastAdRefreshTime_) >= 60000) {
                if (mainHandler_ != null) {
                    mainHandler_.sendEmptyMessage(SlotActivity.LOAD_ADS);
                    lastAdRefreshTime_ = timeNow;
                }
            }
        }
    }

    protected void doDraw(Canvas canvas) {
        super.doDraw(canvas);

        canvas.drawColor(Color.BLACK);

        // Sends one message 0 per registered filler view on every frame drawn.
        for(int i = 0; i < fillerViewList_.size(); i++) {
            if(mainHandler_ != null) {
                mainHandler_.sendEmptyMessage(0);
            }
        }

        // The screen frame is drawn even without a game; reels and panels are drawn over it only
        // once a game is set.
        pipes_.doDraw(canvas, paint_);
        if (gameRef_ != null) {
            for (int i = 0; i < Game.NUM_REELS; i++) {
                wheels_[i].doDraw(canvas, paint_);
            }

            commonDisp_.doDraw(canvas, paint_);
            buttonDisp_.doDraw(canvas, paint_);
        }
    }

    /**
     * Press only changes button images; the action runs on release. A game must be set first,
     * since gameRef_ is used without a null check. Every event is consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int evAction = event.getAction();

        switch (evAction) {
            case MotionEvent.ACTION_DOWN:
                // Button presses are ignored while reels are spinning or a payout is running.
                if (!gameRef_.isGameInProgress()) {
                    if (buttonDisp_.isDoSpin((int) event.getX(),
                            (int) event.getY())) {
                        buttonDisp_.toggleSpinButton();
                    } else if (buttonDisp_.isDoPlayMax(
                            (int) event.getX(),
                            (int) event.getY())) {
                        buttonDisp_.toggleBetMaxButton();
                    } else if (buttonDisp_.isDoBetOne(
                            (int) event.getX(),
                            (int) event.getY())) {
                        buttonDisp_.toggleBetOneButton();
                    } else if (buttonDisp_.isDoPayLines(
                            (int) event.getX(),
                            (int) event.getY())) {
                        buttonDisp_.togglePaylineButton();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!gameRef_.isGameInProgress()) {
                    // Button images are restored before the release point is tested, so a press
                    // that slides off a button simply does nothing.
                    buttonDisp_.setToNormalState();
                    if (buttonDisp_.isDoSpin(
                            (int) event.getX(),
                            (int) event.getY())) {
                        handleSpin();
                    } else if (buttonDisp_.isDoPlayMax(
                            (int) event.getX(),
                            (int) event.getY())) {
                        // Bet-max sets the bet to MAX_BET and spins in the same tap.
                        gameRef_.setBets(Game.MAX_BET);
                        gameRef_.playButtonClickSound();
                        buttonDisp_.toggleBetMaxButton();

                        handleSpin();
                    } else if (buttonDisp_.isDoBetOne(
                            (int) event.getX(),
                            (int) event.getY())) {
                        gameRef_.setBets(1);
                        gameRef_.playButtonClickSound();
                    } else if (buttonDisp_.isDoPayLines(
                            (int) event.getX(),
                            (int) event.getY())) {
                        gameRef_.setPayLines(1);
                        gameRef_.playButtonClickSound();
                    } else {
                        // A release outside the buttons locks each reel whose hold area was
                        // tapped; moveWheels then leaves locked reels where they are.
                        for (int i = 0; i < Game.NUM_REELS; i++) {
                            if (wheels_[i].isHoldTapped(
                                    (int) event.getX(),
                                    (int) event.getY())) {
                                wheels_[i].setLocked(true);
                            }
                        }
                        buttonDisp_.setToNormalState();
                    }
                }

                // The sound and paytable buttons work even while a game is in progress.
                if (commonDisp_.isSoundButton(
                        (int) event.getX(),
                        (int) event.getY())) {
                    commonDisp_.toggleSoundButton();
                    gameRef_.toggleSound();
                } else if (commonDisp_.isPayTableButton(
                        (int) event.getX(),
                        (int) event.getY())) {
                    mainHandler_.sendEmptyMessage(SlotActivity.SHOW_PAYTABLE);
                }
                break;
        }
        return true;
    }

    /**
     * spinStart runs before the reels get their targets, so the game records the spin first.
     */
    void handleSpin() {
        if ((gameRef_ != null) && (!gameRef_.isGameInProgress())) {
            buttonDisp_.toggleSpinButton();
            gameRef_.spinStart();
            moveWheels();
        }
    }

    private void moveWheels() {
        int randN;

        // Clears the bonus flag so it starts false on every spin.
        isBonusGame_ = false;

        for (int i = 0; i < Game.NUM_REELS; i++) {
            if (!wheels_[i].isLocked()) {
                // Clears the previous spin's payline highlight before the reel moves.
                wheels_[i].setHighlightedPayline(-1);
                wheels_[i].doStart(Model.getTextSize(8));
                // The game draws the stop index; the displayed image index is that index shifted
                // by this reel's offset and wrapped to NUM_VIRTUAL_SLOTS.
                randN = gameRef_.getRandomVirtualReelIndex(i);
                wheels_[i].setCurrentImageIndex(
                        (reelOffset_[i] + randN) %
                                WheelArea.NUM_VIRTUAL_SLOTS);
                wheels_[i].doStopAt(randN);
                wheels_[i].doStopAfter(5);
            }
        }
    }

    /**
     * Points every area at the same game and registers this view as the game's reel observer, so
     * stop events reach wheelStopped.
     */
    void setGameObject(Game game) {
        gameRef_ = game;

        payLineArea_.setGameObject(game);
        game.setWheelObserver(this);

        for (int i = 0; i < Game.NUM_REELS; i++) {
            wheels_[i].setGameObject(game);
            wheels_[i].setInitialized();
        }

        commonDisp_.setGameObject(game);
        buttonDisp_.setGameObject(game);
        bonusView_.setGameObject(game);
    }

    void startDrawing() {
        thread_.setDrawing(true);
    }

    void stopDrawing() {
        thread_.setDrawing(false);
    }

    /**
     * Pending payout runs are removed first so none fires against the fields cleared below. The
     * draw thread is then stopped and waited on for up to 2000 ms; any exception from join is
     * ignored.
     */
    void releaseResources() {
        if (payoutRunnable_ != null) {
            this.removeCallbacks(payoutRunnable_);
        }
        thread_.setRunning(false);
        stopDrawing();

        try {
            thread_.join(2000);
        } catch (Exception e) {
        }
        thread_ = null;

        // The area teardown runs only once, guarded by initialized_.
        if (initialized_) {
            initialized_ = false;
            gameRef_ = null;

            if (payLineArea_ != null) {
                payLineArea_.setImage(null);
            }

            for (int i = 0; i < Game.NUM_REELS; i++) {
                wheels_[i].releaseResources();
                wheels_[i].setImage(null);
                wheels_[i] = null;
            }

            background_ = null;

            if (pipes_ != null) {
                pipes_.setImage(null);
                pipes_ = null;
            }

            buttonDisp_.releaseResources();
            buttonDisp_ = null;

            commonDisp_.releaseResources();
            commonDisp_ = null;

            bonusView_.releaseResources();
            bonusView_ = null;
            paint_ = null;

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * EXACTLY uses the given size; otherwise the app screen width is used, capped by the spec
     * under AT_MOST, e.g. screen 1080 with AT_MOST 720 gives 720.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = Model.getAppScreenWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Sets the shared ad height to 60 before the main view height is read; this happens
            // only when the spec is not EXACTLY.
            Model.AD_HEIGHT = 60;
            result = Model.getMainViewHeight();

            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Each added view makes doDraw send one more message 0 per frame.
     */
    public void addFillerView(FillerView v) {
        if(fillerViewList_ != null) {
            fillerViewList_.add(v);
        }
    }

    public void wheelStarted(int wheelNo) {
    }

    /**
     * Resets the shared tally and posts the payout walk to the view's message queue, starting at
     * payline 0.
     */
    public void wheelStopped(int wheelNo) {
        curPaylineNo_ = 0;
        curWinAmount_ = 0;
        bonusType_ = 0;
        post(payoutRunnable_);
    }

    /**
     * Adds the paid win to the credits. When the challenge is over, it sends CHALLENGE20_OVER if
     * exactly SPIN20 spins were made, otherwise CHALLENGE50_OVER. Clearing the in-progress flag last re-enables the touch
     * buttons.
     */
    public void creditPayout() {
        // getWinnerPaid holds the total that PayoutRunnable stored, so the whole win is added at
        // once.
        gameRef_.setCredits(gameRef_.getCredits() + gameRef_.getWinnerPaid());
        if (buttonDisp_ != null) {
            buttonDisp_.setToNormalState();
        }

        if (gameRef_.isChallengeOver()) {
            if (gameRef_.getSpinCount() == Game.SPIN20) {
                mainHandler_.sendEmptyMessage(SlotActivity.CHALLENGE20_OVER);
            } else {
                mainHandler_.sendEmptyMessage(SlotActivity.CHALLENGE50_OVER);
            }
        }

        gameRef_.setGameInProgress(false);
        gameRef_.clearReelHighLight();
    }

    /**
     * Evaluates one payline per run and reschedules itself until every payline is done. A positive
     * amount is a win, -1 marks a bonus hit and -2 is recorded in bonusType_. For example, with 3
     * paylines paying 5, 0 and 10, the tally goes 5 (a 2000 ms pause), 5 (no pause), then 15, and
     * creditPayout adds 15.
     */
    class PayoutRunnable implements Runnable {
        public void run() {
            int amount;
            boolean isBonusActive = false;

            amount = gameRef_.getPayout(curPaylineNo_);
            if (amount > 0) {
                gameRef_.playPayoutSound();
                curWinAmount_ += amount;
                // Every reel highlights the winning payline; a later non-paying line sets the
                // winning flag false again, so the flag follows the latest evaluated line.
                gameRef_.setWinningCombination(true);
                gameRef_.setWinnerPaid(curWinAmount_);
                for (int i = 0; i < Game.NUM_REELS; i++) {
                    if (wheels_[i] != null) {
                        wheels_[i].setHighlightedPayline(curPaylineNo_);
                    }
                }
            } else if (amount < 0) {
                // For -2, amount stays negative, so the next payline is posted without delay.
                switch (amount) {
                    case -2:
                        bonusType_ = -2;
                        break;

                    case -1:
                        isBonusActive = true;
                        amount = 0;
                        gameRef_.setWinningCombination(true);
                        gameRef_.playSoundEffect(4);
                        break;
                }

            } else {
                gameRef_.setWinningCombination(false);
            }
            curPaylineNo_++;
            if (curPaylineNo_ < gameRef_.getNumberOfPayLines()) {
                // Wins and bonus hits pause 2000 ms so the highlight stays visible; other lines
                // are checked at once.
                if ((amount > 0) || isBonusActive) {
                    postDelayed(payoutRunnable_, 2000);
                } else {
                    post(payoutRunnable_);
                }
            } else {
                // When a bonus game is active, the result is at least 100 and the handler gets -2
                // instead of the credit step.
                if (gameRef_.isBonusGameActive()) {
                    if (curWinAmount_ <= 0) {
                        curWinAmount_ = 100;
                        gameRef_.setWinnerPaid(curWinAmount_);
                    }
                    mainHandler_.sendEmptyMessage(-2);
                } else {
                    creditPayout();
                }
            }
        }
    }
}
