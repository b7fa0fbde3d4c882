/*
 * Shows a start screen built in code: a logo above a start image in a vertical layout with a
 * gradient background. A tap on the start image blocks further clicks and fades the whole layout
 * out over one second. When the fade ends, it starts YourActivity and finishes this activity.
 */
package com.velralix.thetotalpackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import classes.UIValues;

import tivs.YourActivity;

public class TTPActivity extends Activity {
	private SharedPreferences theData;
	private SharedPreferences.Editor dataEditor;
	private Context aContext;
	private UIValues uiVal;
	private int bkgColour;
	private LinearLayout theLayout;
	private ImageView startBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiVal = new UIValues();
    	// Code 1 selects the dark three-colour list from UIValues.getGrad.
    	bkgColour = 1;
		// Kept so the anonymous listeners can build Intents with this activity as context.
		aContext = this;
		createLayout();
		setContentView(theLayout);
		
	}
	
	private void createLayout(){
		theLayout = new LinearLayout(this);
    	// The children weigh 2 and 1 against a sum of 5, so spare height is split 2/5 to the logo
    	// and 1/5 to the start image, with the rest left empty.
    	theLayout.setWeightSum(5);
    	theLayout.setOrientation(LinearLayout.VERTICAL);
    	
    	//background
    	GradientDrawable backDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
    			uiVal.getGrad(bkgColour));
    	theLayout.setBackgroundDrawable(backDrawable);
    	
    	
    	ImageView logo = new ImageView(this);
    	logo.setImageResource(R.drawable.logo);
    	LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	logoParams.weight = 2;
    	logoParams.gravity = Gravity.CENTER;
    	logo.setLayoutParams(logoParams);
    	theLayout.addView(logo);
    	
    	startBtn = new ImageView(this);
    	startBtn.setImageResource(R.layout.start_btn);
    	// A height of 0 makes the start image's height come from its weight share only.
    	LinearLayout.LayoutParams startParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
    	startParams.weight = 1;
    	startParams.gravity = Gravity.CENTER;
    	startBtn.setLayoutParams(startParams);
    	startBtn.setOnClickListener(startClick);
    	// This tag is read back as an Integer in onAnimationEnd.
    	startBtn.setTag(1);
    	theLayout.addView(startBtn);
	}
	
	private OnClickListener startClick = new OnClickListener(){
		@Override
		public void onClick(final View v) {

			// Set before the fade starts, so taps during the second-long animation cannot start
			// the next activity again.
			startBtn.setClickable(false);
			Animation.AnimationListener animDone = new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent endIntent;
					if((Integer)v.getTag()==1){
						endIntent = new Intent(aContext, YourActivity.class);
					}else{
						endIntent = new Intent(aContext, YourActivity.class);
					} 
					startActivity(endIntent);
					finishUp();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}			
			};


			AlphaAnimation fadeOut = new AlphaAnimation(1.0f,  0.0f); 
			fadeOut.setDuration(1000);                                   
			// Keeps the layout at zero alpha after the fade instead of letting it snap back to
			// full opacity before the next screen appears.
			fadeOut.setFillAfter(true);                                 
			fadeOut.setFillEnabled(true); 
			fadeOut.setAnimationListener(animDone);                       
			// Runs on the whole layout, so the logo fades out together with the start image.
			theLayout.startAnimation(fadeOut);
		}
	};
	
	private void finishUp(){
		// Removes this screen, so Back from YourActivity does not return to it.
		finish();
	}
}
