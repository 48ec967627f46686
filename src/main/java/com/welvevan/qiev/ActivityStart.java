/*
 * Serves as the main menu. Eight buttons share one click handler, which signs in or out, opens
 * other screens, shares a text or opens the store page. On every resume the screen loads a banner
 * ad, shows the stored "score" preference and submits it to the leaderboard when signed in. The
 * BaseGameActivity sign-in callbacks swap which of the two sign-in buttons is visible. Each
 * creation resets the "inter_show" counter that QI_Testev reads, so its interstitial count starts
 * again from zero.
 */
package com.welvevan.qiev;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;

public class ActivityStart extends BaseGameActivity implements View.OnClickListener {
   
	private TextView textViewScore;
	/**
	 * Request code for the leaderboard screen, distinct from the 0 used for the quiz, math and
	 * info screens.
	 */
	private int REQUEST_LEADERBOARD = 10000;
	private SharedPreferences myPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Set listeners for click events.
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
       
        findViewById(R.id.start_quiz_button).setOnClickListener(this);
        findViewById(R.id.leaderboard_button).setOnClickListener(this);
     	findViewById(R.id.share_button).setOnClickListener(this);
        findViewById(R.id.rate_button).setOnClickListener(this);
        findViewById(R.id.info_button).setOnClickListener(this);
        findViewById(R.id.math_button).setOnClickListener(this);
        
        textViewScore= (TextView)findViewById(R.id.textViewYourScore);
       
        myPref = getSharedPreferences("my_prefs", MODE_PRIVATE);
        // Committed at once so that QI_Testev, which shows an interstitial only while this counter
        // is below 2, can show up to two more after this screen is created.
        myPref.edit().putLong("inter_show",0).commit();
    }
       
    
    
    @Override
	public void onResume(){
    	super.onResume();
    
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest); 
    	 findViewById(R.id.sign_in_button).setOnClickListener(this);
         findViewById(R.id.sign_out_button).setOnClickListener(this);
         
         findViewById(R.id.start_quiz_button).setOnClickListener(this);
         findViewById(R.id.leaderboard_button).setOnClickListener(this);
         findViewById(R.id.share_button).setOnClickListener(this);
         findViewById(R.id.rate_button).setOnClickListener(this);
         findViewById(R.id.info_button).setOnClickListener(this);
         findViewById(R.id.math_button).setOnClickListener(this);
         
         // A missing key yields 0, so a first run shows 0 and submits 0 when signed in.
         long score= myPref.getLong("score", 0);
         textViewScore.setText(String.valueOf(score));
         
     	// Runs on every resume while signed in, so the same stored score is submitted again each
     	// time the menu comes back.
     	if(isSignedIn())Games.Leaderboards.submitScore(getApiClient(),getResources().getString(R.string.leaderboard_id), score);
	}

    @Override
    public void onSignInFailed() {
        // Sign in has failed. So show the user the sign-in button.
        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
       
    }

    @Override
    public void onSignInSucceeded() {
        // Show sign-out button on main menu
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        
    }

    

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id; a view whose id matches no branch does nothing.
        if (view.getId() == R.id.sign_in_button) {
            // start the sign-in flow
            beginUserInitiatedSignIn();
            
        }else if (view.getId() == R.id.sign_out_button) {
            // sign out.
            signOut();

            // show sign-in button, hide the sign-out button
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            // The buttons are swapped here directly after signOut instead of waiting for a sign-in
            // callback.
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
            
        }else if (view.getId() == R.id.start_quiz_button) {
        	// The quiz, math and info screens are all started with request code 0.
        	Intent quizIntent =  new Intent(view.getContext(),Select_level.class);
			startActivityForResult(quizIntent, 0);
		}else if (view.getId() == R.id.share_button) {
			// Plain-text share through a system chooser, carrying the store page link as the
			// message text.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Try this QI test!");
			String sAux = "https://play.google.com/store/apps/details?id=com.welvevan.qiev";
			i.putExtra(Intent.EXTRA_TEXT, sAux);
			startActivity(Intent.createChooser(i, "Share with friends"));
		}else if (view.getId() == R.id.leaderboard_button) {
			// The leaderboard needs the API client of a signed-in player, so without sign-in only
			// a toast with the leaderboard_error string is shown.
			if(!isSignedIn()){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.leaderboard_error), Toast.LENGTH_LONG).show();
              }else{
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),getResources().getString(R.string.leaderboard_id)), REQUEST_LEADERBOARD);
              }
		}else if (view.getId() == R.id.math_button) {
			Intent quizIntent =  new Intent(view.getContext(),Math_Test.class);
			startActivityForResult(quizIntent, 0);
	    }else if (view.getId() == R.id.info_button) {
	    	Intent quizIntent =  new Intent(view.getContext(),Info.class);
			startActivityForResult(quizIntent, 0);
		}else if (view.getId() == R.id.rate_button) {
			// The same store page as the share text, opened with ACTION_VIEW by whatever app
			// handles that link.
			String str = "https://play.google.com/store/apps/details?id=com.welvevan.qiev";
	        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
	        
		}
    }
 
}
