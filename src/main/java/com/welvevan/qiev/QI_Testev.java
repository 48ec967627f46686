package com.welvevan.qiev;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Random;

/**
 * Picture quiz. Each question has six answer images, and a level loads 10 questions from resource
 * arrays.
 */
public class QI_Testev extends Activity implements View.OnTouchListener {

	private ImageView q_image_layout,correctAnswer;
	private ImageView sol1_image_layout,sol2_image_layout,
	sol3_image_layout,sol4_image_layout, sol5_image_layout, sol6_image_layout;
	private Animation.AnimationListener listener;

	
	private ProgressBar bar;
	private LinkedList<ImageView> arreyImmagini;
	private TextView textViewTotalAnswers, textViewCurrent, 
	textViewHits;	
	

	private CountDownTimer timer;

	private boolean listen; // true while a question waits for its answer

	private SharedPreferences myPref;

	private LinkedList<QI_object> list;


	/**
	 * Time per question in ms, 90 s.
	 */
	private int tempo=90000;

	private int total_number_question=10;

	

	private long level;




	private long previous_score;

	private long disp_interstitial;

	private long durata;


	private InterstitialAd interstitial;

	
	private Vibrator vibrator; 
	private int songPosition;
	private MediaPlayer ourSong; 
	private int i_level;
	private int current_question=1; // corrisponding to 1 teh first question;

	private long score=0; // iinit score

	protected void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iqev_quiz);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		ourSong = MediaPlayer.create(getApplicationContext(), R.raw.memoryaway);
		ourSong.setLooping(true);

		
		myPref = getSharedPreferences("my_prefs", MODE_PRIVATE);
		// The level comes from the "array_selector" extra and getExtras() must not be null. Values
		// other than 1 to 3 leave i_level at 0 and previous_score at 0, and no record is saved.
		level = getIntent().getExtras().getInt("array_selector", 10000);
		list = new LinkedList<QI_object>();
		bar=(ProgressBar)findViewById(R.id.progress);

		TypedArray q_image=getResources().obtainTypedArray(R.array.question_image);		
		TypedArray a_image=getResources().obtainTypedArray(R.array.answers_image);




		/**
		 * in order to show the interstil2 or 3 (after record)
		 * need ed to do it here
		 * therefore take the information
		 */

		
		disp_interstitial= myPref.getLong("inter_show", 0);
		
		
		
		if(level==1){
			i_level=0;
			previous_score=myPref.getLong("counter_qi1", 0);

			Log.i("sono nell if "+ level,"=1");
		}else if(level==2){
			// Start index into question_image. Level 2 reads indexes 11 to 20.
			i_level=11;
		
			previous_score=myPref.getLong("counter_qi2", 0);
			Log.i("sono nell if "+ level,"=2");
		}else if(level==3){
			i_level=21;

			 previous_score=myPref.getLong("counter_qi3", 0);

		}

		Log.i("previous score"+previous_score,"stampa");





		// each question has six answer images in a row
		for(int i=i_level; i<i_level+total_number_question;i++){
			// answers_image holds six entries per question, so question i's answers are at i*6 to
			// i*6+5. Example: i=11 gives 66 to 71. The first of each six is the correct one.
			int j=i*6;
			list.add(new QI_object(q_image.getResourceId(i, 0),a_image.getResourceId(j, 0)
					,a_image.getResourceId(j+1, 0),a_image.getResourceId(j+2,0),
					a_image.getResourceId(j+3,0),a_image.getResourceId(j+4,0),
					a_image.getResourceId(j+5,0))
					);


			Log.i("ciao",String.valueOf(list.size()));

		}







		// Only int resource ids were copied out, so the arrays can be recycled here.
		q_image.recycle();//recycle the TypedArray
		a_image.recycle();

		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	
	}

	@Override
	protected void onResume() {

		super.onResume();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		arreyImmagini = new LinkedList<ImageView>();
		q_image_layout = (ImageView)findViewById(R.id.imageViewLogo);
		arreyImmagini.add ((ImageView)findViewById(R.id.Image_sol1));
		arreyImmagini.add((ImageView)findViewById(R.id.Image_sol2));
		arreyImmagini.add((ImageView)findViewById(R.id.Image_sol3));
		arreyImmagini.add((ImageView)findViewById(R.id.Image_sol4));
		arreyImmagini.add((ImageView)findViewById(R.id.Image_sol5));
		arreyImmagini.add((ImageView)findViewById(R.id.Image_sol6));
		textViewCurrent = (TextView) findViewById(R.id.textViewCurrent);
		textViewHits=(TextView)findViewById(R.id.textViewCorrect);
		for(int i=0;i<6;i++){
		arreyImmagini.get(i).setOnTouchListener(this);
		}
		ourSong.start();
		// The first resume shows the first question. A later one restarts the timer of the question
		// still waiting for its answer.
		if(timer==null) nuovaDomanda(); else if(listen) startTimer(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
		if(!isFinishing()) ourSong.pause(); // quit() has released it already
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ourSong.release();
	}

	/**
	 * Starts the timer for every question and shows the next one.
	 * At the last question it saves a new personal record and ends the level.
	 */

	
	public void nuovaDomanda() {

		textViewCurrent.setText(Integer.toString(current_question));

		// Passing 10 ends the level instead of showing a question.
		if(current_question>total_number_question){ // we reached the end of teh question should come out and restart
			listen=false; // the level is over, so no answer may follow

			// Ties also overwrite and announce a record. With the default previous_score of 0, the
			// first play always saves. The saved value is the raw count, not the x5 score.
			if(score>=previous_score){ 
				Toast.makeText(getApplicationContext(),"your score "+score,Toast.LENGTH_LONG).show();
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.personal_record),
						Toast.LENGTH_LONG).show();// scrivi new personal record ;
				SharedPreferences.Editor editor=myPref.edit();
				if(level==1){
					editor.putLong("counter_qi1",score).commit();
					Toast.makeText(getApplicationContext(),"sto salvando il qi nello score "+score,Toast.LENGTH_LONG).show();
				}else if(level==2){
					editor.putLong("counter_qi2",score).commit();
				}else if(level==3){
					editor.putLong("counter_qi3",score).commit();
				}

			}



			onFinishLevel();
			// At most two interstitials until ActivityStart resets "inter_show". The counter grows
			// even when no ad was loaded.
			if(disp_interstitial<2){
				 	displayInterstitial();
			        disp_interstitial=disp_interstitial+1;
			        myPref.edit().putLong("inter_show", disp_interstitial).commit();  
			 }




		}else{  // Start new Question

			// The questions are shuffled once per run, the answer views for every question, so the
			// correct image, which always goes into index 0, moves from slot to slot.
			if(current_question==1) {
				// reset the score and randomize the questions
				score=0;
				Collections.shuffle(list, new Random(System.nanoTime()));
			}
			Collections.shuffle(arreyImmagini,
					new Random(System.nanoTime()));


			// The head is read and then removed, so each of the 10 loaded questions is used at
			// most once.
			QI_object quiz=list.get(0);


			q_image_layout.setImageDrawable(quiz.getImageQuiz(this));
			correctAnswer=arreyImmagini.get(0);// imposto immagine come imagineDiRisposta  
			arreyImmagini.get(0).setImageDrawable(quiz.getImageAns1(this));
			arreyImmagini.get(1).setImageDrawable(quiz.getImageAns2(this));
			arreyImmagini.get(2).setImageDrawable(quiz.getImageAns3(this));
			arreyImmagini.get(3).setImageDrawable(quiz.getImageAns4(this));
			arreyImmagini.get(4).setImageDrawable(quiz.getImageAns5(this));
			arreyImmagini.get(5).setImageDrawable(quiz.getImageAns6(this));
			list.remove(0);
			startTimer(0);
			listen=true;
		}

	}

	// Facciamo in caso non faccia domada utilizzare un timer di sicurezza
	public void startTimer(final int counter_k) {
		//secondi a disposizione
		if(timer!=null) timer.cancel(); // only one timer may run
			
		timer = new CountDownTimer(tempo, 1000) {

			//aggiornimao bar
			public void onTick(long millisUntilFinished) {

				// Example: tempo 90000 and 45000 ms left gives 50.
				int dtotal=(int)(((double)(tempo -millisUntilFinished)/tempo)*100);
				Log.v("variabile dtotal"+dtotal,"");
				bar.setProgress(dtotal);

			}
			
			

			// A timeout counts as unanswered. No point is scored and the next question follows.
			public void onFinish() {


				Log.i("Time up!","");
				current_question++;
				nuovaDomanda();
			
			}

		}.start();
	}

	private void win() {
	}

	private void lose() {

	}

	public void quit() {

		ourSong.release();
		this.finish();

	}


	
	


	@Override
	public void onBackPressed() {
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
					ourSong.seekTo(songPosition);
					ourSong.start();
					
					
				}
				
	
         });
         alertDialog.setIcon(R.drawable.qimini);
         alertDialog.show();
	}
	
	public void displayInterstitial() {
	    // If Interstitial Ads are loaded, then show else show nothing.
		
		 

	    if (interstitial.isLoaded()) {

	      interstitial.show();

	    }

	  }
	
@Override
	public boolean onTouch(View v, MotionEvent arg1) {
	

	// Only the first touch on a question counts, and it stops the question's timer.
	if(!listen) return false;
	listen=false;
	timer.cancel();
	final Context context = getApplicationContext();
	CharSequence text="";  
	int duration=Toast.LENGTH_SHORT; 
	// A wrong answer also vibrates for 500 ms.
	if(v!=correctAnswer){ 
		text="wrong answer";
		
	Toast toast = Toast.makeText(context, text, duration);
	toast.show();
	vibrator.vibrate(500);
	

	}else{
		
		text="correct answer";
	

	Toast toast = Toast.makeText(context, text, duration);
	toast.show();
	score++;
	}
	
	
	// Every touch advances the question, whether right or wrong.
	current_question++;



	
									// After 1000 ms the next question follows, unless the player
									// has quit.
									Handler handler = new Handler(); 
									handler.postDelayed(new Runnable() { 
									     @Override
									     public void run() { 
									    	  if(isFinishing()) return;
									    	  nuovaDomanda();
									    	 
									     } 
									}, 1000);  
	return false;
}
public void onFinishLevel() {

	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	alertDialog.setTitle("Message");
	// Shows 5 points per correct answer. Example: 7 correct shows 35, while 7 is stored as the
	// record.
	alertDialog.setMessage("Congratulation you completed the level. Your score is" + 5*score);
	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Next",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					quit();

				}
			});

	alertDialog.setIcon(R.drawable.qimini);// setting picture
	alertDialog.show();

}

}
