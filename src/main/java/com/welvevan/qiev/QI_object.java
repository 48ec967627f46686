/*
 * Holds one picture-puzzle item as seven drawable resource ids: one question image and six answer
 * images. Each getter resolves its id to a Drawable through the Context's resources only when
 * called, so an id that names no drawable goes unnoticed until its getter runs.
 */
package com.welvevan.qiev;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class QI_object {
	 
	/**
	 * Resource id of the question image. The ans fields hold the ids of the six answer images, in
	 * the order of their getters.
	 */
	public int element;
	public int ans1;
	public int ans2;
	public int ans3;
	public int ans4;
	public int ans5;
	public int ans6;
	
	  public QI_object(int element, int ans1, int ans2, int ans3, int ans4, int ans5, int ans6) {
	        this.element = element;
	        this.ans1 = ans1;
	        this.ans2 = ans2;
	        this.ans3 = ans3;
	        this.ans4 = ans4;
	        this.ans5 = ans5;
	        this.ans6 = ans6;
	    }

	  
	  /**
	   * Looks the resource up on each call; nothing is cached.
	   */
	  public Drawable getImageQuiz(Context context){
	        return context.getResources().getDrawable(element);
	    }
	    
	    public Drawable getImageAns1(Context context){
	        return context.getResources().getDrawable(ans1);
	    }
	    
	    public Drawable getImageAns2(Context context){
	        return context.getResources().getDrawable(ans2);
	    }

	    public Drawable getImageAns3(Context context){
	        return context.getResources().getDrawable(ans3);
	    }

	    public Drawable getImageAns4(Context context){
	        return context.getResources().getDrawable(ans4);
	    }

	    public Drawable getImageAns5(Context context){
	        return context.getResources().getDrawable(ans5);
	    }

	    public Drawable getImageAns6(Context context){
	        return context.getResources().getDrawable(ans6);
	    }

	}
