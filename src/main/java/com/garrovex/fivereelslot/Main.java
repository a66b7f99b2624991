/*
 * Runs the welcome screen, which launches the slot game either in free play or as a 20- or 50-spin
 * challenge. On every return it shows an interstitial ad and may submit challenge credits to a
 * Google Play Games leaderboard. The field spinCount carries the chosen mode from the launch to
 * onActivityResult, where it picks the leaderboard. Free play sets it to 0, which matches neither
 * case, so no score is submitted. The sign-in and sign-out buttons toggle signInEnabled and swap
 * which button is visible, and links tapped in the ad web view open outside the app.
 */
package com.garrovex.fivereelslot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;
import com.garrovex.baselib.AdUtil;
import com.garrovex.slot.CommonActivity;
import com.garrovex.slot.Game;

public class Main extends CommonActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	private MMInterstitial interstitial;
	private MMRequest request;

	/**
	 * Mode of the last launched game: 0 for free play, otherwise Game.SPIN20 or Game.SPIN50. It is
	 * read back when the game returns.
	 */
	private int spinCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        webview_ = (WebView)findViewById(R.id.qui_adview);
        maxScoreView_ = (TextView)findViewById(R.id.MaxScoreView);
        exitButtonTextStr_ = getString(R.string.exit_txt);
        
        webview_.setWebViewClient(new MyWebViewClient());

        //Set Millennial interstitial
        interstitial = new MMInterstitial(this);
        // The request is attached here, well before any fetch, which only happens when a game
        // returns.
        request = new MMRequest();
        interstitial.setMMRequest(request);
        interstitial.setApid("YOUR_MM_APID");
        
        //Add listener to GP signin button
        this.findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                onSignInClicked(v);
            } } );
        
        updateScore(maxScore_);
    }
    
    public void btnPlayClicked(View v)  {
    	spinCount = 0;
    	Intent intent = new Intent(this, SlotActivity.class);
    	// A score of zero or below restarts free play with Game.CREDITS. The two challenge
    	// launches pass maxScore_ unchanged.
    	if ( maxScore_ <= 0 ) maxScore_ = Game.CREDITS;
    	intent.putExtra("MaxScore", maxScore_);
    	startActivityForResult(intent, SLOT_RESULT);    	
    }
    
    public void btnExitClicked(View v) {
    	finish();
    }
    
    public void btnSubmitClicked(View v) {
    	showLeaderboardOptions();
    }
    
    public void btnRestoreClicked(View v) {
    	retrieveCreditScore();
    }
    
    @Override
    public void loadInHouseAd() {
    	AdUtil.loadInHouseAd(webview_, 3);
    }
    
    public void btnChallengeClicked(View v) {
    	spinCount = Game.SPIN50;    	
    	Intent intent = new Intent(this, SlotActivity.class);
    	intent.putExtra("MaxScore", maxScore_);
    	intent.putExtra("spincount", spinCount);
    	startActivityForResult(intent, SLOT_RESULT);    	
    }
    
    public void btnChallenge20Clicked(View v) {
    	spinCount = Game.SPIN20;    	
    	Intent intent = new Intent(this, SlotActivity.class);
    	intent.putExtra("MaxScore", maxScore_);
    	intent.putExtra("spincount", spinCount);
    	startActivityForResult(intent, SLOT_RESULT);    	
    }
    
    public void onSignInClicked(View v) {
    	// The same click signs in or only clears the flag, depending on its current state.
    	Toast.makeText(this, "Sign In", Toast.LENGTH_SHORT).show();
    	if (!signInEnabled) {
    		signInEnabled = true;
    		signIn();
    	} else
    		signInEnabled = false;
    }

	public void onSignOutClicked(View v) {
    	Toast.makeText(this, "Sign Out", Toast.LENGTH_SHORT).show();
    	// Acts only while the signed-in flag is set, so a second tap does nothing.
    	if (signInEnabled) {
    		findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
    		findViewById(R.id.sign_out_button).setVisibility(View.INVISIBLE);

    		signInEnabled = false;
    		if (gApiClient != null && gApiClient.isConnected()) {
    			gApiClient.disconnect();
    		}
    		saveSettings();
    	}
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// All three launches use request code SLOT_RESULT, so every return from SlotActivity shows
    	// an interstitial.
    	if ( requestCode == SLOT_RESULT ) {
    		//show the interstitial ad
    		interstitial.fetch();
    		// The ad is displayed only once its fetch request completes, through this listener.
    		interstitial.setListener(new RequestListener.RequestListenerImpl(){
      			@Override
      			public void requestCompleted(MMAd mmAd) {
      				interstitial.display();
      			}
    			});    		
   			if ( data != null ) {
   				// Credits are read as a long and default to 0 when absent. A zero or negative
   				// value submits nothing and shows no message.
   				long challengeCredits = data.getLongExtra("challengeCredits",0);
    			if (challengeCredits > 0) {
    				// Submitting needs a connected client. Otherwise the player is told to sign in
    				// and the credits are not submitted.
    				if ( gApiClient != null && gApiClient.isConnected() ) {
    				switch ( spinCount ) {
    					case Game.SPIN20:
    						Games.Leaderboards.submitScore(gApiClient, "YOUR_LEADERBOARD_ID_CHALLENGE_20", challengeCredits);
    						break;
    					case Game.SPIN50:
    						Games.Leaderboards.submitScore(gApiClient, "YOUR_LEADERBOARD_ID_CHALLENGE_50", challengeCredits);
    						break;
    				}    				
    			}else {
    				Toast.makeText(this, "To submit score, please sign in to Google Play Services", Toast.LENGTH_LONG).show();
    			}   				
   			}
    		}
    	}
    }
    
   
    private void retrieveCreditScore() {
    	Toast.makeText(this, "Score retrieval is not available in this version.", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSignInSuccessful() {
    	super.onSignInSuccessful();
		// Saves settings and swaps the two buttons the opposite way from onSignOutClicked.
		saveSettings();
		findViewById(R.id.sign_in_button).setVisibility(View.INVISIBLE);
		findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
    }
    
    private class MyWebViewClient  extends WebViewClient {
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		Intent market = new Intent(Intent.ACTION_VIEW,
    				 Uri.parse(url));
    				startActivity(market);
    				return true;
        }
    }
  
}
