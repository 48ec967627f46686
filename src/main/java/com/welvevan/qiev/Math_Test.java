/*
 * Runs a timed true-or-false quiz with three lives, showing a question from a new Question and a
 * true and a false icon on two buttons in random order. nuovaDomanda, the CountDownTimer from
 * startTimer and onTouch form a loop. A question arms the timer and sets listen, then the first
 * touch or the timeout ends it, updates lives and counters, and leads to the next question or to
 * onFinishLevel. The test ends when lives fall below zero, and it saves five points per correct
 * answer as "math_score".
 */
package com.welvevan.qiev;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Math_Test extends Activity implements View.OnTouchListener {

	
	private Animation.AnimationListener listener;

	private TextView textViewTotalAnswers, textViewCorrect, 
	textviewQuestion,textViewLives,textViewIQScore,textViewHits;
	
	private ImageView button1, button2, correctAnswer, lancetta, wrongAnswer, imageViewX;

	/**
	 * Reset to 0 and shown on the first question; the score shown during play is computed from
	 * correct instead.
	 */
	private long math_score;

	private CountDownTimer timer;

	private SharedPreferences myPref;

	private Question question;

	private TextView textViewScore;

	/**
	 * Whether the current question was asked as true or as false.
	 */
	private boolean type;





	/**
	 * Set by nuovaDomanda and cleared by the first touch or the end of the test, so only one
	 * answer per question counts.
	 */
	private boolean listen;

	private Vibrator vibrator;

	private int songPosition;

	private MediaPlayer ourSong;

	/**
	 * One-based count of questions asked, advanced by each answer and each timeout.
	 */
	private int current_question=1;

	private ProgressBar bar;

	private long durata;


	/**
	 * Counts down from 3, and only a value below 0 ends the test, so the fourth miss is the last.
	 */
	private int lives=3;
	private int correct=0;
	/**
	 * Time allowed per question, in milliseconds.
	 */
	private int tempo=10000;

	public Math_Test() {
		math_score = 0;
	}

	/**
	 * Builds the next question and starts a new timer in place of the running one. Touches count
	 * again from here.
	 */
	public void nuovaDomanda() {
		// Replaces any running timer, so a timeout left over from the previous question can't
		// fire.
		startTimer(0);
		listen=true;
		Log.i("mi trovo nel metodo domanda", "domanda");


		// Only the first question resets the score display.
		if(current_question==1){
			math_score=0;
			textViewIQScore.setText(String.valueOf(math_score));
		}
		// One symbol per life; at 3 all are of one kind, and each lost life swaps one, down to
		// none left at 0 or below.
		if(lives==3) textViewLives.setText("\u2605\u2605\u2605");
		if(lives==2) textViewLives.setText("\u2606\u2605\u2605");
		if(lives==1) textViewLives.setText("\u2606\u2606\u2605");
		if(lives<1) textViewLives.setText("\u2606\u2606\u2606");
	


		textViewTotalAnswers.setText("/"+Integer.toString(current_question));

		question = new Question();



		Random random = new Random();
		int rand_pos = random.nextInt(2);
		// Two coin flips decide the question. The first picks which button shows the true icon,
		// and the second picks whether the question is asked as true or false. The correct button
		// is the one whose icon matches: first 0 and second 1 put true on button1 and ask a false
		// question, so button2 is correct.
		if (rand_pos == 0) { // imposto pulsante 1 bottone true e 2 a false
			button1.setImageDrawable(getResources().getDrawable(R.drawable.ico_true));
			button2.setImageDrawable(getResources().getDrawable(R.drawable.ico_false));
			button1.setVisibility(ImageView.VISIBLE);
			button2.setVisibility(ImageView.VISIBLE);


			rand_pos = random.nextInt(2);
			if(rand_pos==0){
				type=true;
				textviewQuestion.setText(question.getQuestion(true));	
				correctAnswer=button1;
				wrongAnswer=button2;
			}else{
				type=false;
				textviewQuestion.setText(question.getQuestion(false));
				correctAnswer=button2;
				wrongAnswer=button1;
			}
		
		}else{
			button2.setImageDrawable(getResources().getDrawable(R.drawable.ico_true));
			button1.setImageDrawable(getResources().getDrawable(R.drawable.ico_false));
			button1.setVisibility(ImageView.VISIBLE);
			button2.setVisibility(ImageView.VISIBLE);

			rand_pos = random.nextInt(2);
			if(rand_pos==0){
				type=true;
				textviewQuestion.setText(question.getQuestion(true));
				correctAnswer=button2;
				wrongAnswer=button1;
			}else{
				type=false;
				textviewQuestion.setText(question.getQuestion(false));	
				correctAnswer=button1;
				wrongAnswer=button2;
			}
		}
	
   
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		myPref = getSharedPreferences("my_prefs", MODE_PRIVATE);
		setContentView(R.layout.activity_iq_quiz);
		ourSong = MediaPlayer.create(getApplicationContext(), R.raw.memoryaway);
	    ourSong.start();
		ourSong.setLooping(true);

		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
	
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		RelativeLayout l=(RelativeLayout)findViewById(R.id.canvas_relative_layout);
		// Re-inflating the layout on every resume replaces all views, so each view field, listener
		// and the font are set up again below.
		setContentView(R.layout.activity_iq_quiz);
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		button1 = (ImageView)findViewById(R.id.imageViewButton1);
		button1.setOnTouchListener(this);
		button2 = (ImageView)findViewById(R.id.imageViewButton2);
		button2.setOnTouchListener(this);
		bar=(ProgressBar)findViewById(R.id.progress);

		// textViewIQScore and textViewScore both point at the same view.
		textViewIQScore = (TextView) findViewById(R.id.textViewScore);
		textViewTotalAnswers = (TextView) findViewById(R.id.textViewTotalAnswers);
		textViewCorrect = (TextView) findViewById(R.id.textViewCorrect);
		textviewQuestion = (TextView) findViewById(R.id.textViewQuestion);
		textViewScore = (TextView) findViewById(R.id.textViewScore);
		textViewLives = (TextView) findViewById(R.id.textViewLives);
		Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "fonts/ClearSans-Bold.ttf"); // change font familyt to use custom font
		
		textviewQuestion.setTypeface(myTypeFace);
		ourSong.start();

		// Each resume with lives left starts a fresh question and timer, and the question cut off
		// by the pause is dropped without being counted.
		if(lives>=0) nuovaDomanda(); // an ended test shows no new question




	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown while the screen is hidden; onResume starts a new one through
		// nuovaDomanda when lives remain.
		timer.cancel();
		if(!isFinishing()) ourSong.pause(); // quit() has released it already
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ourSong.release();
	}

	// Facciamo in caso non faccia domada utilizzare un timer di sicurezza
	public void startTimer(final int counter_k) {
		//secondi a disposizione
		if(timer!=null) timer.cancel(); // only one timer may run
				
			
		timer = new CountDownTimer(tempo, 1000) {

			
			public void onTick(long millisUntilFinished) {

				// Elapsed share of the time as a percentage: with 7000 ms left of 10000, (10000 -
				// 7000) / 10000 * 100 gives 30.
				int dtotal=(int)(((double)(tempo -millisUntilFinished)/tempo)*100);
				Log.v("variabile dtotal"+dtotal,"");
				bar.setProgress(dtotal);
				
			
				
				
			}

			// A timeout costs a life and moves on to a new question, or ends the test as in onTouch.
			public void onFinish() {


				Log.i("Time up!","");
				// A timeout counts as a question asked and a lost life, the same as a wrong touch.
				current_question++;
				lives--;

				if(lives<0){
					listen=false;
					myPref.edit().putLong("math_score", correct*5).commit();
					onFinishLevel();
				}else{
				nuovaDomanda();
				}
			}

		}.start();
	}

	@Override
	public void onBackPressed() {
	    
	    // Only the music is paused, so the question timer keeps running while the dialog is open
	    // and a timeout can still come during it.
	    ourSong.pause();
	    songPosition= ourSong.getCurrentPosition();
	    
	    
		 AlertDialog alertDialog = new AlertDialog.Builder(this).create();
         alertDialog.setTitle("Message");
         alertDialog.setMessage("Do you really want exit?");
         alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Yes",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					quit();
					ourSong.release();
					
					
				}
         }); 
         alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"No",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
				
					// Resumes the music from the position saved when the dialog opened.
					ourSong.seekTo(songPosition);
					ourSong.start();
					
				}
				
	
         });
         
         alertDialog.setIcon(R.drawable.qimini);
         alertDialog.show();
	}

	public void quit() {

		// The player is released before finishing, and onPause checks isFinishing so that it
		// doesn't touch it afterwards.
		ourSong.release();
		this.finish();

	}

	public void onFinishLevel() {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Message");
		// correct / 20 is integer division, so 45 correct answers show 2.
		alertDialog.setMessage("Congratulation you completed the math test. Correct answer: " + correct + "  It means for the IQ:"+correct/20);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Next",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quit();

					}
				});

		alertDialog.setIcon(R.drawable.qimini);// setting picture
		alertDialog.show();

	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {

		// Only the first touch on a question counts, and it stops the question's timer.
		if(!listen) return false;
		// Cleared first so that a second touch, on either button, is ignored until the next
		// question.
		listen=false;
		timer.cancel();
		CharSequence text="";  
		int duration=Toast.LENGTH_LONG; 
	// Any touch that is not on the correct button costs a life.
	if(v!=correctAnswer) {
		lives--; 
		vibrator.vibrate(500);
		text = "Wrong answer"; 
	
		duration=Toast.LENGTH_LONG; 
		Toast toast_dialog = Toast.makeText(getApplicationContext(), text,duration);
		toast_dialog.show();


	}else{

		correct++;
		textViewCorrect.setText(String.valueOf(correct));
		// Five points per correct answer, the same value saved as "math_score" at the end.
		textViewScore.setText(String.valueOf(5*correct));


	}
	// Every answer counts one question, whether right or wrong.
	current_question++;


	if(lives<0){
		// Saved only when lives run out; leaving through the back button saves nothing.
		myPref.edit().putLong("math_score", correct*5).commit();  // score updated
		
		onFinishLevel();
	}else{
		if(lives==3) textViewLives.setText("\u2605\u2605\u2605");
		if(lives==2) textViewLives.setText("\u2606\u2605\u2605");
		if(lives==1) textViewLives.setText("\u2606\u2606\u2605");
		if(lives<1) textViewLives.setText("\u2606\u2606\u2606");
		
		
		// After 2000 ms the next question follows, unless the player has quit.
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
			 @Override
			 public void run() { 
				 // By then the player may have confirmed leaving, and a new question would start a
				 // new timer on a finishing activity.
				 if(isFinishing()) return;
				 nuovaDomanda();

			 } 
		}, 2000); 

	
	}
	// Returning false leaves the touch unconsumed, so the view's own touch handling still runs.
	return false;
	}
}
