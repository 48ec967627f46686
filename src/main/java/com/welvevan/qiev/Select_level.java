/*
 * Level-selection screen. On each resume it reads three level counters from the "my_prefs"
 * preferences, derives a total at five points per counter unit, writes it back as "score" and
 * shows it beside the stored math score and a combined figure. Levels 2 and 3 get click listeners
 * only once the total reaches their thresholds; until then the points still missing are shown.
 * Clicking a level starts QI_Testev with array_selector 1, 2 or 3 and finishes this screen. It
 * also loads a banner ad and an interstitial, and the back key asks before exiting.
 */
package com.welvevan.qiev;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Select_level extends Activity implements View.OnClickListener {
	private ImageView image_QI1,image_QI2,image_QI3;
	private TextView textViewLevel1,textViewLevel2,textViewLevel3,
	textViewScore,textViewMath,textViewFinalIQ;
	private InterstitialAd interstitial;
	private SharedPreferences myPref;
	private long counter_qi1;
	private long counter_qi2;
	private long counter_qi3;
	private long total_QI;
	/**
	 * Unlock thresholds are in total-score points, not counter units.
	 */
	private long target_unlock_level2=35;
	private long target_unlock_level3=75;
	private int target_unlock_level1;
	private int array_selector;
	private boolean interstitial_showed=false;
	
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.select_level);
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("c");
	    AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    interstitial.loadAd(adRequest);
	    
	    image_QI1=(ImageView)findViewById(R.id.start_quiz_button); 
	    image_QI2=(ImageView)findViewById(R.id.start_quiz_button2); 
	    image_QI3=(ImageView)findViewById(R.id.start_quiz_button3); 
	    textViewLevel1=(TextView)findViewById(R.id.score_level1);
	    textViewLevel2=(TextView)findViewById(R.id.score_level2);
	    textViewLevel3=(TextView)findViewById(R.id.score_level3);
	    textViewScore=(TextView)findViewById(R.id.textViewYourScore);
	    textViewMath=(TextView)findViewById(R.id.TextMath);
	    textViewFinalIQ=(TextView)findViewById(R.id.FinalIQ);
	    
	    //get the shared preferences object
	    myPref = getSharedPreferences("my_prefs", MODE_PRIVATE);
		myPref.getLong("counter_qi1", 0);
		myPref.getLong("counter_qi2", 0);
		myPref.getLong("counter_qi3", 0);
		
	}

    @Override
	protected void onResume() {
		super.onResume(); 
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		// Level 1 is always clickable. Listeners are attached in onResume, so a level that reaches
		// its threshold elsewhere unlocks on return.
		image_QI1.setOnClickListener(this);
	    
		counter_qi1=myPref.getLong("counter_qi1", 0);
		counter_qi2 =myPref.getLong("counter_qi2", 0);
		counter_qi3=myPref.getLong("counter_qi3", 0);
		// For example, counters 4, 3 and 0 give 20+15+0=35, which unlocks level 2 exactly at its
		// threshold.
		total_QI=counter_qi1*5+counter_qi2*5+counter_qi3*5;
	    
		long math_score= myPref.getLong("math_score", 0);
		
		SharedPreferences.Editor editor=myPref.edit(); 
		// commit writes synchronously, so the stored total is refreshed on every resume before the
		// views update.
		editor.putLong("score",total_QI ).commit(); 
		textViewScore.setText(String.valueOf(total_QI));
		textViewMath.setText(String.valueOf(math_score));
		// Integer division drops the remainder. Math 130 adds 6, so a total of 35 shows 41.
		textViewFinalIQ.setText(String.valueOf(total_QI+(math_score/20)));
	    textViewLevel1.setText(counter_qi1*5+"/50");
	   
	    
	    // levels 2 and 3 unlock once the total score reaches their targets
	    if (total_QI>=target_unlock_level2){
	    	// Swaps in the unlocked image and makes the button clickable.
	    	image_QI2.setImageResource(R.drawable.qi2);
	    	image_QI2.setOnClickListener(this);
	    	textViewLevel2.setText(counter_qi2*5+"/50");
	    }
	    else 
	    	textViewLevel2.setText(target_unlock_level2-total_QI+" to unlock");
	    
	    // With a total of 35 this branch is skipped and level 3 shows "40 to unlock".
	    if (total_QI>=target_unlock_level3){
	    	image_QI3.setImageResource(R.drawable.qi3);
	    	image_QI3.setOnClickListener(this);
	    	textViewLevel3.setText(counter_qi3*5+"/50");
	    }
	    else{ 
	    	textViewLevel3.setText(target_unlock_level3-total_QI+" to unlock");
	    }
	}
    
	@Override
	public void onClick(View v) {
		 // Each branch passes the level number as array_selector and then finishes this activity.
		 if (v.getId()==R.id.start_quiz_button){
			Intent i = new Intent(v.getContext(), QI_Testev.class);
			i.putExtra("array_selector", 1);
			startActivityForResult(i, 0);
			quit();
		 }
		 else if(v.getId()==R.id.start_quiz_button2){ 
			 array_selector=11;
			 Intent i = new Intent(v.getContext(), QI_Testev.class);
			 i.putExtra("array_selector", 2);
			 startActivityForResult(i, 0);
			 quit();
		 }
		 else if(v.getId()==R.id.start_quiz_button3){ 
			 array_selector=21;
			 Intent i = new Intent(v.getContext(), QI_Testev.class);
			 i.putExtra("array_selector", 3);
			 startActivityForResult(i, 0);
			 quit();
		 }
	}
	@Override
	public void onBackPressed() {
    	// The Yes button finishes this activity, and No only closes the dialog.
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
    	alertDialog.setTitle("Message"); 
    	alertDialog.setMessage("Are You Sure You Want to Exit?");            
    	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",
    	new DialogInterface.OnClickListener() {  
    	@Override
    	public void onClick(DialogInterface dialog, int which) {
    	quit();
    	}
    	});
    	alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No",
    	new DialogInterface.OnClickListener() {  
    	@Override
    	public void onClick(DialogInterface dialog, int which) {
    	}
    	});
    	alertDialog.setIcon(R.drawable.qimini);
    	alertDialog.show();  
    	}
	public void quit(){
		finish();
	}
	
	
	}
