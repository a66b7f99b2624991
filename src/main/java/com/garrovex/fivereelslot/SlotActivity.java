package com.garrovex.fivereelslot;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.FillerView;
import com.garrovex.baselib.Model;
import com.garrovex.baselib.MyAppRater;
import com.garrovex.baselib.ShakeEventListener;
import com.garrovex.baselib.ViewRect;
import com.garrovex.slot.Game;
import com.garrovex.slot.SoundEffect;

/**
 * Hosts one slot session. It is started with an optional starting bankroll and spin count, and it
 * returns its credits to the caller as the activity result.
 */
public class SlotActivity extends Activity
{

	/**
	 * Static, so it is shared by every instance of this activity. onCreate overwrites it from the
	 * intent whenever an intent is present.
	 */
	private static long savedCredits_ = 0;
	
	MainView mview_; //main view. where symbols are drawn
	Game game_; //slot game object
	private ShakeEventListener mSensorListener;
	private SensorManager mSensorManager;
	private SoundEffect soundEffect_;
	
	private int spinCount_;
	
	//for ads.
	private MMAdView adViewFromXml;
	
	static final int EXIT_DIALOG = 0;
	static final int SHOW_BONUS_WHEEL = 1;
	public static final int SHOW_PAYTABLE = 2;
	public static final int LOAD_ADS = 3;
	public static final int CHALLENGE50_OVER = 4;
	public static final int CHALLENGE20_OVER = 5;
	
	private AlertDialog.Builder exitDialogBuilder_;
	private FillerView fillerView_ = null;

	/**
	 * handler for various tasks used in this app.
	 */
	private Handler handler_ = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// The literal values 0 and -2 must match the what codes that MainView and the filler
			// view post to this handler.
			switch(msg.what)
			{
			case 0: //redraw the filler view
				if(fillerView_!=null)
					fillerView_.invalidate();
				break;

			case -2: //show a bonus game
				launchBonusGame();
				break;
				
			case LOAD_ADS:
				if(adViewFromXml != null)
					adViewFromXml.getAd();					
				break;
				
			// Both challenge lengths end the same way. The credits are read before challenge mode
			// is turned off and are then handed back to the caller.
			case CHALLENGE20_OVER:
				submitScore();
				long challengeCredits = game_.getCredits();
				game_.setChallengeMode(0,0); //disable challenge mode
				game_.setCredits(game_.getCredits() + challengeCredits);
				gotoMainActivity(challengeCredits);
				break;
				
			case CHALLENGE50_OVER:				
				submitScore();
				challengeCredits = game_.getCredits();
				game_.setChallengeMode(0,0); //disable challenge mode
				game_.setCredits(game_.getCredits() + challengeCredits);
				gotoMainActivity(challengeCredits);
				break;
				
			case SHOW_PAYTABLE:
				Intent intent = new Intent(SlotActivity.this,PayTableActivity.class);
				startActivity(intent);
				break;
			}
		}	
	};
	
	private void submitScore()
	{
	}
	
	/**
	 * share credits between activity
	 * @param challengeCredits
	 */
	private void gotoMainActivity(long challengeCredits)
	{
		game_.setChallengeMode(0,0); //disable challenge mode
		Intent intent = new Intent();
		intent.putExtra("MaxScore", game_.getCredits());
		intent.putExtra("challengeCredits",challengeCredits);
		setResult(1,intent);
	
		finish();
	}
	
	
	//on create is called first
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //always landscape mode
		WindowManager.LayoutParams attrs = getWindow().getAttributes(); //full screen
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; //full screen
		attrs.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; //layout beyond screen limits
        getWindow().setAttributes(attrs);
        // This must stay before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //handle possible challenge mode
        Intent intent = getIntent();
        if(intent!=null)
        {
        	// A missing extra gives 0 credits and 0 spins, which means a normal game with no
        	// challenge.
        	savedCredits_ = intent.getLongExtra("MaxScore", 0);
        	spinCount_ = intent.getIntExtra("spincount", 0);
        }
        Model.setScreenAtrributes(getResources().getDisplayMetrics());
		setContentView(R.layout.main); //for main view
		mview_ = (MainView)findViewById(R.id.MainView);
        //setup game attributes
        Game.NUM_REELS = 5;
        Game.NUM_PAYLINES = 9;
		Game.COIN_VALUE = 2;
        Model.AD_HEIGHT = 60;
        
        game_ = new BonusSlot();
        game_.setupVirtualReel();   
        game_.setPayTable(new BonusSlotPayTable(game_));      
        game_.setCredits(savedCredits_);      	
               
		if(mview_!=null)
		{
		    ViewRect.setupViewArea();
			mview_.initialize();
			mview_.setMainHandler(handler_);
			//create a sound effect for this slot game
			soundEffect_ = new SoundEffect(this);
			game_.setSoundEffect(soundEffect_);			
			mview_.setGameObject(game_);					
		}
		//get handle to the filler view		
		fillerView_ = (FillerView)findViewById(R.id.LeftFillerView);
		//set in the main view so that handler can be used
	    mview_.addFillerView(fillerView_);	
	    
	    // A positive spin count starts challenge mode with that many spins and the default CREDITS
	    // bankroll.
	    if(spinCount_>0)
			game_.setChallengeMode(spinCount_,(int)Game.CREDITS);
	    
	    //now for shaking of the mobile for controlling spin
        //Get an instance of the SensorManager
        mSensorListener = new ShakeEventListener();               
        mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        mSensorManager.registerListener(mSensorListener, 
        		mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);               
    
        // A shake does the same as pressing spin, but only while the main view exists.
        mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() 
        {

      	  public void onShake() 
      	  {
      		  if(mview_!=null)
      			mview_.handleSpin();
      	  }
        });
               
        // Lookup for the ad view object
        adViewFromXml = (MMAdView) this.findViewById(R.id.mmadview);
        
        // Create a new ad request
        MMRequest request = new MMRequest();
        // Add request to the ad view and retrieve an ad from the Millennial Media ad server
        adViewFromXml.setMMRequest(request);
        adViewFromXml.getAd();

        //ask for rate of this app
        MyAppRater.APP_TITLE = getResources().getString(R.string.app_name);
        // Rating prompt thresholds: the app must be 2 days old and launched 8 times.
        MyAppRater.APP_PNAME = "com.garrovex.fivereelslot";
        MyAppRater.DAYS_UNTIL_PROMPT = 2;
        MyAppRater.LAUNCHES_UNTIL_PROMPT = 8;
        MyAppRater.app_launched(this);	
     
	}
	
	//save data when our activity is no longer in front of user
	//or user switches to another app
	protected void onPause()
	{
		super.onPause();
		// Sounds are released on every pause and reloaded in onResume. The isSoundLoaded flag
		// prevents a second load.
		this.unloadSoundEffects(); //release resources on pause
	}
	
	protected void onResume()
	{
		super.onResume();
		mSensorManager.registerListener(mSensorListener, 
        		mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);  
		this.loadSoundEffects();
	}
	
	protected void onStop()
	{
		// This stops shake events while the screen is not visible. onResume registers the listener
		// again.
		mSensorManager.unregisterListener(mSensorListener);
		super.onStop();
	}
	
	protected void onDestroy()
	{
		
		super.onDestroy();
		mview_.releaseResources();
		soundEffect_ = null; //important
		exitDialogBuilder_ = null;
		mSensorListener = null;
		mSensorManager = null;
		mview_ = null;	
	}
	
		
	protected void onActivityResult(int requestCode,int resultCode,Intent data) 
	{
    	super.onActivityResult(requestCode, resultCode, data);
    	switch(requestCode)
    	{
    	// Request code 2 is used by launchBonusGame for both bonus games.
    	case 2:  //bonus game or double or nothing game
     	//returning from bonus game or double or nothing
    		if(data!=null)
    		{
	        	// A multiplier of 5, 2 or 1 plays the payout sound. Any other value, including a
	        	// missing extra (0), plays nothing.
	        	game_.setBonusGameActive(false);
	    		int winningMultiplier = data.getIntExtra("winnings", 0);
	    		//play the same default sound for all  
	    		if(winningMultiplier==5)
	    		{
	    			 game_.playPayoutSound();
	    		}
	    		else if(winningMultiplier==2)
	    		{
	     			 game_.playPayoutSound();
	    		}
	    		else if(winningMultiplier==1)
	    		{
	    			 game_.playPayoutSound();
	    		}
	    		// The stake is scaled by the returned multiplier. For example, 40 paid times 2
	    		// gives 80, and times 0 gives 0.
	    		int winnerPaid = game_.getWinnerPaid().intValue()*winningMultiplier;
	    		game_.setWinnerPaid(winnerPaid);
	    		mview_.creditPayout();    			
    		}       	
    		break;
    	}
    }
	
	   @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) 
   { 	 
		boolean retVal = true; 		
       switch(keyCode)
       {
       // Back always returns to the caller with 0 challenge credits and consumes the key.
       case KeyEvent.KEYCODE_BACK:
    	   gotoMainActivity(0);
    	   break;
          default:
        	  retVal = super.onKeyDown(keyCode, event);
    }
    return(retVal); 
  }

	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		 Dialog dialog = null;
		 switch(id) 
		 {
	     case EXIT_DIALOG:	       
	    	exitDialogBuilder_ = new AlertDialog.Builder(this);
	    	exitDialogBuilder_.setMessage("Do you really want to exit?")
	        .setCancelable(false)
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	        {
	           public void onClick(DialogInterface dialog, int id) 
	           {
	        	   SlotActivity.this.finish();
	           }
	        })
	        .setNegativeButton("No", new DialogInterface.OnClickListener() 
	        {
	           public void onClick(DialogInterface dialog, int id) 
	           {
	        	dialog.dismiss();
	           }
	        });
	    	 dialog = exitDialogBuilder_.create();
	    	break;
	      default:
	         dialog = null;
	         break;
		 }
		return(dialog);
	}	
	
	public Handler getHandler()
	{
		return(handler_);
	}
	
	/**
	 * If user is not in challenge mode and decides suddenly
	 * to exit the game, he can resume it later using
	 * this function.
	 */
	private void saveScore()
	{
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Only normal-mode credits are stored, so a challenge bankroll never replaces the saved
		// one.
		if(!game_.isChallengeMode())
		{
			editor.putLong("MaxScore",game_.getCredits());
			editor.commit();
		}
	}
	
	private void restoreScore()
	{
		if(!game_.isChallengeMode())
		{
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);				
			savedCredits_ = prefs.getLong("MaxScore",0);
			// An empty or zero saved value restarts the player with the default CREDITS.
			if(savedCredits_<=0)
				savedCredits_ = Game.CREDITS;		
			game_.setCredits(savedCredits_);
		}
	}

	
	/**
	 * Load the short sounds played
	 * within the game
	 */
	private void loadSoundEffects()
	{
		if(soundEffect_!=null && !soundEffect_.isSoundLoaded())
		{
			soundEffect_.load(this,R.raw.slot_spin);
			soundEffect_.load(this,R.raw.payout);
			soundEffect_.load(this,R.raw.slot_spin_stop);			
			soundEffect_.load(this,R.raw.wheel_stop);
			soundEffect_.load(this,R.raw.winning_comb_1);
			soundEffect_.setSoundLoaded(true);
		}
	}
	
	private void unloadSoundEffects()
	{
		if(soundEffect_!=null)
		{
			soundEffect_.stopAndrelease();
			soundEffect_.setSoundLoaded(false);
		}
	}
	
	private void launchBonusGame()
	{
		Intent intent = null;
		// The remainder picks one of the two bonus games with a fresh roll each time. The intent
		// carries the current win as the stake.
		int gameNo = BaseUtil.getRandomNumber(100)%2;
		switch(gameNo)
		{
			case 0:				
				intent = new Intent(SlotActivity.this, DoubleOrNothingActivity.class); 
				break;
			
			case 1:				
				intent = new Intent(SlotActivity.this, BonusGameActivity.class);
				break;
		}
		 
		intent.putExtra("stake", game_.getWinnerPaid());
		startActivityForResult(intent, 2);
	}

}
