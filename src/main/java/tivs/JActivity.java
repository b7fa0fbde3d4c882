package tivs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.DataHandler;
import classes.Flog;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

/**
 * JActivity.java
 * 
 * pops up end screen
 * if user taps the logo, opens the partner website in the browser
 */
public class JActivity extends Activity {

	//define variables
	private RelativeLayout theLayout;
	private ImageView logo;
	private int bkgColour;
	private UIValues uiVal;
	private Context aContext;
	//declare dataHandler
	private DataHandler dataHandler;
	//Edit/check stored data
	private SharedPreferences theData;
	private SharedPreferences.Editor dataEditor;
	//DEBUG
	private Flog flog = new Flog();

	/**
	 * uiVal and bkgColour have to be set before createLayout runs, since the layout reads both for
	 * the gradient and fonts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiVal = new UIValues();
		//used for the gradient background
		bkgColour = 1;
		//keep track of the context for intents
		aContext = this;

		//retrieve all data
		//initialize new DataHandler
		dataHandler = new DataHandler(aContext);
		//call createLayout method
		createLayout();
		//associate layout with this activity
		setContentView(theLayout);
	}

	//the logo was turned off by the tap that opened the website
	@Override
	protected void onResume() {
		super.onResume();
		logo.setClickable(true);
	}

	//instructions in here
	private void createLayout() {

		//create a relative layout (theLayout) to hold all of the UI elements
		theLayout = new RelativeLayout(this);
		//make a gradient for the background
		GradientDrawable backDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, uiVal.getGrad(bkgColour));
		//apply the gradient to the background of the layout
		theLayout.setBackgroundDrawable(backDrawable);

		// Holds the text and the logo together so the pair is centred as one block instead of each
		// view being centred on its own.
		RelativeLayout stuffLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams stuffLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		stuffLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		stuffLayout.setLayoutParams(stuffLayoutParams);

		//create the textview
		TextView finding = new TextView(this);
		// This id is what the logo's BELOW rule refers to, so changing it here means changing it
		// there too.
		finding.setId(45000);
		//set font type
		finding.setTypeface(uiVal.titleTypeFace(aContext));
		//set font size for text
		finding.setTextSize(uiVal.getTitleFontSize());
		//set font colour
		finding.setTextColor(uiVal.getTitleFontColour());
		finding.setText("ISN'T THAT GREAT?\n\nFOR HELP CHOOSING THE RIGHT ONE FOR YOU,\n\nTAP BELOW TO VISIT DATING-PARTNER.EXAMPLE");
		finding.setGravity(Gravity.CENTER);
		//create parameters for the text
		RelativeLayout.LayoutParams findingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Layout margins are in pixels, so this gap does not scale with screen density.
		findingParams.bottomMargin = 20;
		findingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		//apply the positioning parameters
		finding.setLayoutParams(findingParams);
		//add the textview
		stuffLayout.addView(finding);
		//create the image 
		logo = new ImageView(this);
		logo.setImageResource(R.drawable.junia);
		//set parameters
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Refers to the text view's id set above; without a match, the logo is laid out as if the
		// rule were absent.
		logoParams.addRule(RelativeLayout.BELOW, 45000);
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Adds to the text's bottomMargin, for a gap of 70 pixels between text and logo.
		logoParams.topMargin = 50;
		logo.setLayoutParams(logoParams);
		logo.setOnClickListener(logoClick);
		//add the image
		stuffLayout.addView(logo);
		//add the relative layout to theLayout
		theLayout.addView(stuffLayout);

	}
	
	//on any click of the logo
	private View.OnClickListener logoClick = new View.OnClickListener() {
		// The logo stays disabled until this screen resumes, so a second tap cannot open the
		// website twice.
		@Override
		public void onClick(View v) {
			//the logo can't be clicked again until this screen resumes
			logo.setClickable(false);
			//open the partner website
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.dating-partner.example"));
			startActivity(browserIntent);
		}
	};

}
