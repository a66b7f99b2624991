package com.garrovex.slot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.garrovex.baselib.AdUtil;

/**
 * Base activity: Google Play games sign-in, leaderboard display, score persistence and the
 * back-key exit prompt.
 */
public class CommonActivity extends FragmentActivity implements 
                                             GoogleApiClient.ConnectionCallbacks,
                                             GoogleApiClient.OnConnectionFailedListener {
	//our leaderboard ID's
	public static final String CREDITS_LEADERBOARD = "YOUR_CREDITS_LEADERBOARD_ID";
	public static final String CREDITS_CHALLENGE20 = "YOUR_CHALLENGE20_LEADERBOARD_ID";
	public static final String CREDITS_CHALLENGE50 = "YOUR_CHALLENGE50_LEADERBOARD_ID";
	
	/**
	 * Request code for the leaderboard screen; onActivityResult takes no action for it.
	 */
	public final static int LEADERBOARD = 110;
	
	protected String exitButtonTextStr_;
	static final int EXIT_DIALOG = 2;

	public static final int SLOT_RESULT = 1; //request code for sub activity result
	
	protected GoogleApiClient gApiClient;
	protected boolean signInEnabled;
	
	/**
	 * Must differ from SLOT_RESULT and LEADERBOARD because all three arrive in onActivityResult;
	 * results for it fall to the default case.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	private static final String DIALOG_ERROR = "dialog_error";
	private boolean mResolvingError = false;
	
	protected TextView maxScoreView_;
	protected long maxScore_;
	
	protected WebView webview_;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// hideTitleBar calls requestWindowFeature, which Android accepts only before content is
		// added, so subclasses should set their layout after this super call.
		hideTitleBar();
		signInEnabled = false;
		// The client exists only after signIn, which onResume runs when sign-in is enabled. Any
		// use of gApiClient must check signInEnabled first.
		gApiClient = null;
		// Overwrites the false above with the stored choice, which defaults to true.
		restoreSettings();
	}

	@Override
	protected void onPause() {
	
		super.onPause();
	
	}

	@Override
	protected void onResume() {
	
		super.onResume();
		
		//reload the inhouse ad
		loadInHouseAd();
		
		//connect to google games services
	    if (signInEnabled){
	    	signIn();
	    }
	}
	
	protected void signIn(){
	    // A new client is built on every resume while sign-in is enabled.
	    gApiClient = new GoogleApiClient.Builder(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		
	    if (!gApiClient.isConnected()) {
	    	gApiClient.connect();
	    }
	}
	
	@Override
	protected void onStop(){
		
		 if (signInEnabled){
	
	     	// gApiClient is non-null here because signIn ran in onResume under the same flag.
	     	if (gApiClient.isConnected()){
	     		gApiClient.disconnect();
	     	}
	     }
		 
		// Settings are saved on every stop, keeping the score and the sign-in choice.
		super.onStop();
		//save settings
	    saveSettings();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode){
		
		case SLOT_RESULT:  //score result back
			{
				//get score
				if (data != null){
					//if result coming due to game over
					//refresh score
					maxScore_ = data.getLongExtra("MaxScore", 0l);   
				}
				// A null result keeps the previous maxScore_, but the view and the preferences are
				// still refreshed.
				updateScore(maxScore_);
				saveSettings();
			}
			break;
    	default:
    		break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		boolean res=true;
		// Back is always consumed by returning true; the activity ends only through the prompt's
		// Yes button.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			//show exit prompt
			showExitPrompt(exitButtonTextStr_);
		}else{
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}
	
	/**
	 * maxScoreView_ must be assigned by a subclass before a score arrives.
	 */
	protected void updateScore(long score){
		///show score
		maxScoreView_.setText("Credits: " + score);
	}
	
	protected void saveSettings(){
		//preserve score and sign-in choice
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("MaxScore", maxScore_);
		editor.putBoolean("SignedIn", signInEnabled);
		// commit writes synchronously, so onStop waits for the write.
		editor.commit();
	}
	
	protected void restoreSettings(){
		//restore previous high score
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);

		try{
			// Game.CREDITS is the first-run default. If the key holds an int, getLong throws
			// ClassCastException and the catch reads it as an int instead.
			maxScore_ = preferences.getLong("MaxScore", Game.CREDITS);
			
		}catch (ClassCastException e){
			//convert value stored as int into long
			maxScore_ = preferences.getInt("MaxScore", (int)Game.CREDITS);
			
		}

		//user sign-in info
		signInEnabled = preferences.getBoolean("SignedIn", true);
	}
	
	public void loadInHouseAd(){
		if (webview_ != null){
			AdUtil.loadInHouseAd(webview_,7);
		}
	}
	
	protected void hideTitleBar(){

		WindowManager.LayoutParams attrs=getWindow().getAttributes();
		// Fullscreen plus no layout limits; these flags go on the window before
		// requestWindowFeature below.
		attrs.flags|=(WindowManager.LayoutParams.FLAG_FULLSCREEN |
				      WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().setAttributes(attrs);

		//hide title bar if used
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}
	
	/**
	 * invoked when the game over dialog is dismissed
	 */
	public void onGameOverDialogDismissed(){
	}

	public static class ExitPromptFragment extends DialogFragment {

		private String message;
		
		public ExitPromptFragment(){
		}
		
		// The message is kept in the arguments, which the framework restores with the fragment.
		public ExitPromptFragment(String textMsg){
			Bundle args = new Bundle();
			args.putString("message", textMsg);
			setArguments(args);
		}
		
		public static ExitPromptFragment newInstance(String textMsg) {
			ExitPromptFragment f = new ExitPromptFragment(textMsg);
			return f;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			
			Dialog dialog = null;
			message = getArguments().getString("message");
			
			//prompt to exit
			dialog = new AlertDialog.Builder(getActivity())
			.setCancelable(false)
			.setMessage(message)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				// Yes finishes the hosting activity; the dialog is not cancelable, so back does
				// not close it.
				public void onClick(DialogInterface dialog, int id) {
					//finish parent activity
					getActivity().finish();
				}
			})       
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).create();
			
			return dialog;
		}

		@Override
		public void onDismiss(DialogInterface dlog){
			super.onDismiss(dlog);
		}
	} //end class

	public void showExitPrompt(String message) {
		
		    // Create the fragment and show it as a dialog.
		    DialogFragment newFragment = ExitPromptFragment.newInstance(message);
		    newFragment.show(getSupportFragmentManager(), "dialog");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		//initiate resolution as necessary
		if (mResolvingError) {
				// Already attempting to resolve an error.
				Toast.makeText(this,"Failed to sign into google play services Error:" + 
						result.getErrorCode(), Toast.LENGTH_LONG).show();
		} else if (result.hasResolution()) {
				// The flag is set before resolution starts, so any further failure in the meantime
				// only shows the toast.
				try {
						mResolvingError = true;
						result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
				} catch (IntentSender.SendIntentException e) {
						// There was an error with the resolution intent. Try again.
						gApiClient.connect();
				}
		} else {
				// Show dialog using GooglePlayServicesUtil.getErrorDialog()
				showErrorDialog(result.getErrorCode());
				// After the error dialog, later failures also only show the toast.
				mResolvingError = true;
		}
	}
	
	/**
	 * invoked when sign-in is successful
	 */
	public void onSignInSuccessful(){
	}

	@Override
	public void onConnectionSuspended(int arg0) {
		//nothing to do
	}

	@Override
	public void onConnected(Bundle arg0) {
		//connection succeeded
		onSignInSuccessful();		
	}
	
	/* A fragment to display an error dialog */
	public static class ErrorDialogFragment extends DialogFragment {
		public ErrorDialogFragment() { }

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Get the error code and retrieve the appropriate dialog
			int errorCode = this.getArguments().getInt(DIALOG_ERROR);
			// The code is read from the arguments under DIALOG_ERROR, which showErrorDialog puts
			// there.
			return GooglePlayServicesUtil.getErrorDialog(errorCode,
			this.getActivity(), REQUEST_RESOLVE_ERROR);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}
	}
	
	private void showErrorDialog(int errorCode) {
        // Create a fragment for the error dialog
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt(DIALOG_ERROR, errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "errordialog");
	}
	
	public static class LeaderboardOptionsFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		
			final Dialog dialog = new Dialog(getActivity());
			dialog.setTitle(R.string.choose_leaderboard);
			dialog.setContentView(R.layout.leaderboard_option);
			
			// The spinner position is passed on unchanged and picks the leaderboard in
			// btnShowClicked.
			final Spinner options = (Spinner)dialog.findViewById(R.id.leaderboardOptions);
			Button showBtn = (Button)dialog.findViewById(R.id.showBtn);
					
			showBtn.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					//leaderboard option choosen
					((CommonActivity)getActivity())
					.btnShowClicked(options.getSelectedItemPosition());
					LeaderboardOptionsFragment.this.dismiss();
				}
			});
			
			return dialog;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);
		}
		
	}

	protected void showLeaderboardOptions() {
		// The short-circuit keeps gApiClient, which is null while sign-in is disabled, from being
		// touched.
		if (signInEnabled && gApiClient.isConnected()){
			//let the user pick a leaderboard
			LeaderboardOptionsFragment dialogFragment = new LeaderboardOptionsFragment();
			dialogFragment.show(getSupportFragmentManager(), "leaderboard_dialog");
		}else{
			//alert user to sign-in first
			Toast.makeText(this, "Sign into Google play services to see leaderboards",Toast.LENGTH_SHORT).show();
		}
	}

	public void btnShowClicked(int pos) {
		
		if (gApiClient.isConnected()){
			//submit score to google leaderboard	
			Games.Leaderboards.submitScore(gApiClient, CREDITS_LEADERBOARD, maxScore_);
			
			// Positions 0, 1 and 2 map to the overall, challenge 20 and challenge 50 boards; any
			// other position shows nothing.
			switch (pos){
				case 0:
					//show World Wide Credits
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gApiClient, CREDITS_LEADERBOARD),
										  LEADERBOARD);
					break;
					
				case 1:
					//show 20 Credit challenge mode
					startActivityForResult(Games.Leaderboards.
							               getLeaderboardIntent(gApiClient, CREDITS_CHALLENGE20),LEADERBOARD);
					break;
					
				case 2:
					//show 50 Credit challenge mode
					startActivityForResult(Games.Leaderboards.
				                           getLeaderboardIntent(gApiClient, CREDITS_CHALLENGE50),LEADERBOARD);						break;
				default:break;
			}
		
		}else{
			Toast.makeText(this, "Could not sign into Google play services",Toast.LENGTH_SHORT).show();
		}
	}


}
