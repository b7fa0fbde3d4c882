/*
 * Same checklist flow for race: eleven options plus All, each option a bit in the race mask.
 * onCreate loads the mask from DataHandler.getRace, createLayout builds the grid and ticks the
 * saved bits, and anyClick rebuilds the mask on each change and logs it through flog. Next passes
 * the mask to DataHandler.setRace before starting RActivity. Unlike RActivity, the boxes array is
 * ordered by bit position rather than by screen position, so a box's place in the grid does not
 * tell its bit.
 */
package tivs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import classes.DataHandler;
import classes.Flog;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

public class RRActivity extends Activity {

	private UIValues uiVal; // UI Values (width, colours, etc.)
	private Context aContext; // Activity Context
	private DataHandler dataHandler; // DataHandler instance

	private RelativeLayout theLayout; // The base layout
	private SharedPreferences theData; // SharedPreferences
	private SharedPreferences.Editor dataEditor; // SharedPreferences Editor
	private ImageView nextBtn; // Next Button

	// Data Values
	private int race, space;
	
	/**
	 * Always set to 1 in onCreate and passed to uiVal.getGrad for the background gradient colours.
	 */
	private int bkgColour; // Background colour key
	
	/**
	 * Index i is bit i of race, not the i-th box on screen; the last slot is All, which has no
	 * bit.
	 */
	private CheckBox[] boxes; // Boxes array
	
	/**
	 * Used only in anyClick to log the running race value.
	 */
	private Flog flog = new Flog();

	/**
	 * Reacts only to ticking All. Each option box that really changes fires anyClick, which
	 * rebuilds race; already ticked boxes fire nothing.
	 */
	private CompoundButton.OnCheckedChangeListener allClick = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if(isChecked) {
				
				for(int i = 0; i < boxes.length; i++) {

					boxes[i].setChecked(true);

				}

			}


		}

	};
	
	/**
	 * Rebuilds race from every option box. Example: White (boxes[11], value 2048) and Black
	 * (boxes[2], value 4) ticked gives 2052.
	 */
	private CompoundButton.OnCheckedChangeListener anyClick = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			// Reset first because the loop adds bits.
			race = 0;

			// Each checked box sets its own bit; any unchecked box clears "All"
			for(int i = 0; i < boxes.length - 1; i++) {
				
				if(boxes[i].isChecked()) {

					// With 12 option bits the largest mask is 2^12 - 1 = 4095.
					race = race + (int)(1.0*Math.pow(2, i));

				}else {
					// Unticking All fires allClick with false, which leaves the other boxes alone.
					boxes[boxes.length - 1].setChecked(false);
				}
				
				// Sits inside the loop, so one change logs the running total once per option, 12
				// times, and only the last line is the final value.
				flog.log("race", "" + race);

			}

		}

	};

	private View.OnClickListener nextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Disable nextBtn
			nextBtn.setClickable(false);
			
			// Saves the mask from the last anyClick run, or the value loaded in onCreate if
			// nothing changed.
			dataHandler.setRace(race);
			
			// RActivity is the next screen; this one is not finished and stays on the back stack.
			Intent endIntent = new Intent(aContext, RActivity.class);	        
			startActivity(endIntent);

		}

	};

	/**
	 * uiVal and race must be ready before createLayout reads them, and createLayout must build
	 * nextBtn before onResume uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uiVal = new UIValues(); // Initialize the UI colour values

		uiVal.setWidth(this); // Loads the width of the device (in UIValues)

		space = uiVal.spacer();
		
		bkgColour = 1;
		
		aContext = this; // Activity Context
		
		dataHandler = new DataHandler(aContext);
		
		race = dataHandler.getRace();

		// PreDrawing
		createLayout(); // Creates the stage

		// Draw
		setContentView(theLayout); // Sets the view to theLayout
		
	}

	/**
	 * Called after onCreate and on each return from RActivity, so nextBtn already exists when it
	 * is re-enabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Next stays off from the tap that left this screen until the screen is back.
		nextBtn.setClickable(true);
	}

	
	/**
	 * Builds the same tree as the religion screen: a gradient RelativeLayout, a vertical
	 * LinearLayout with the title and a two-column box grid, and Next at the bottom right. Grid
	 * placement follows box variable names (box00 to box12), while the bits follow the boxes
	 * array.
	 */
	private void createLayout() {
		
		// Starter theLayout
		theLayout = new RelativeLayout(this);

		GradientDrawable backDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BL_TR,
				uiVal.getGrad(bkgColour));

		theLayout.setBackgroundDrawable(backDrawable);
		
		// Overarching Layout
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		
		topLayout.setLayoutParams(topParams);
		
		
		// Title
		TextView title = new TextView(this);
		title.setTypeface(uiVal.titleTypeFace(aContext));
		title.setTextSize(uiVal.getTitleFontSize());
		title.setTextColor(uiVal.getTitleFontColour());
		title.setText("RACE");
		title.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		titleParams.leftMargin = space;
		titleParams.topMargin = space;

		titleParams.gravity = Gravity.CENTER_VERTICAL;

		title.setLayoutParams(titleParams);

		topLayout.addView(title);

		RelativeLayout raceBoxes = new RelativeLayout(this);

		CheckBox box00 = new CheckBox(this);
		box00.setText("White");
		// Hand-set IDs 10000 to 10012 let the RelativeLayout rules point at sibling boxes.
		box00.setId(10000);

		RelativeLayout.LayoutParams box00Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box00Params.addRule(RelativeLayout.ALIGN_LEFT);
		box00Params.leftMargin = space;
		
		box00.setLayoutParams(box00Params);

		raceBoxes.addView(box00);

		CheckBox box01 = new CheckBox(this);
		box01.setText("Black");
		box01.setId(10001);

		RelativeLayout.LayoutParams box01Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box01Params.addRule(RelativeLayout.RIGHT_OF, box00.getId());
		box01Params.leftMargin = space;
		
		box01.setLayoutParams(box01Params);

		raceBoxes.addView(box01);

		CheckBox box02 = new CheckBox(this);
		box02.setText("South Asian");
		box02.setId(10002);
		
		RelativeLayout.LayoutParams box02Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Left column: below the box above, aligned with box00, margin 0 since box00 already
		// carries the space offset.
		box02Params.addRule(RelativeLayout.BELOW, box00.getId());
		box02Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box02Params.leftMargin = 0;
		
		box02.setLayoutParams(box02Params);

		raceBoxes.addView(box02);
		
		CheckBox box03 = new CheckBox(this);
		box03.setText("Chinese");
		box03.setId(10003);
		
		RelativeLayout.LayoutParams box03Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Right column: RIGHT_OF sets the column from the left-hand box in the row, and BELOW sets
		// the row from the right-hand box above.
		box03Params.addRule(RelativeLayout.RIGHT_OF, box02.getId());
		box03Params.addRule(RelativeLayout.BELOW, box01.getId());
		box03Params.leftMargin = space;
		
		box03.setLayoutParams(box03Params);

		raceBoxes.addView(box03);
		
		CheckBox box04 = new CheckBox(this);
		box04.setText("Japanese");
		box04.setId(10004);
		
		RelativeLayout.LayoutParams box04Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box04Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box04Params.addRule(RelativeLayout.BELOW, box02.getId());
		box04Params.leftMargin = 0;
		
		box04.setLayoutParams(box04Params);

		raceBoxes.addView(box04);
		

		CheckBox box05 = new CheckBox(this);
		box05.setText("Korean");
		box05.setId(10005);
		
		RelativeLayout.LayoutParams box05Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box05Params.addRule(RelativeLayout.RIGHT_OF, box04.getId());
		box05Params.addRule(RelativeLayout.BELOW, box03.getId());
		box05Params.leftMargin = 0;
		
		box05.setLayoutParams(box05Params);

		raceBoxes.addView(box05);
		
		CheckBox box06 = new CheckBox(this);
		box06.setText("Filipino");
		box06.setId(10006);
		
		RelativeLayout.LayoutParams box06Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box06Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box06Params.addRule(RelativeLayout.BELOW, box04.getId());
		box06Params.leftMargin = 0;
		
		box06.setLayoutParams(box06Params);

		raceBoxes.addView(box06);
		
		CheckBox box07 = new CheckBox(this);
		box07.setText("Southeast Asian");
		box07.setId(10007);
		
		RelativeLayout.LayoutParams box07Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box07Params.addRule(RelativeLayout.RIGHT_OF, box06.getId());
		box07Params.addRule(RelativeLayout.BELOW, box05.getId());
		box07Params.leftMargin = space;
		
		box07.setLayoutParams(box07Params);

		raceBoxes.addView(box07);
	
		CheckBox box08 = new CheckBox(this);
		box08.setText("Latin American");
		box08.setId(10008);
		
		RelativeLayout.LayoutParams box08Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box08Params.addRule(RelativeLayout.BELOW, box06.getId());
		box08Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box08Params.leftMargin = 0;
		
		box08.setLayoutParams(box08Params);

		raceBoxes.addView(box08);
		
		CheckBox box09 = new CheckBox(this);
		box09.setText("Arab");
		box09.setId(10009);
		
		RelativeLayout.LayoutParams box09Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box09Params.addRule(RelativeLayout.RIGHT_OF, box08.getId());
		box09Params.addRule(RelativeLayout.BELOW, box07.getId());
		box09Params.leftMargin = space;
		
		box09.setLayoutParams(box09Params);

		raceBoxes.addView(box09);
		
		CheckBox box10 = new CheckBox(this);
		box10.setText("West Asian");
		box10.setId(10010);
		
		RelativeLayout.LayoutParams box10Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box10Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box10Params.addRule(RelativeLayout.BELOW, box08.getId());
		box10Params.leftMargin = 0;
		
		box10.setLayoutParams(box10Params);

		raceBoxes.addView(box10);
		
		CheckBox box11 = new CheckBox(this);
		box11.setText("Other");
		box11.setId(10011);
		
		RelativeLayout.LayoutParams box11Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box11Params.addRule(RelativeLayout.RIGHT_OF, box10.getId());
		box11Params.addRule(RelativeLayout.BELOW, box09.getId());
		box11Params.leftMargin = 0;
		
		box11.setLayoutParams(box11Params);

		raceBoxes.addView(box11);
		
		// Created before the array fill so All can take the last slot; its text, ID and rules
		// follow.
		CheckBox box12 = new CheckBox(this);
		
		// Bit order of the stored value differs from the on-screen order
		boxes = new CheckBox[13];
		// Index is the bit: South Asian is bit 0 (value 1) and White is bit 11 (value 2048).
		// Reordering these lines changes what every saved mask means.
		boxes[0] = box02;
		boxes[1] = box03;
		boxes[2] = box01;
		boxes[3] = box06;
		boxes[4] = box08;
		boxes[5] = box09;
		boxes[6] = box07;
		boxes[7] = box10;
		boxes[8] = box05;
		boxes[9] = box04;
		boxes[10] = box11;
		boxes[11] = box00;
		boxes[12] = box12;
		
		box12.setText("All");
		box12.setId(10012);
		
		RelativeLayout.LayoutParams box12Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box12Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		// All sits on its own last row, below the West Asian box in the left column.
		box12Params.addRule(RelativeLayout.BELOW, box10.getId());
		box12Params.leftMargin = 0;
		
		box12.setOnCheckedChangeListener(allClick);
		
		box12.setLayoutParams(box12Params);

		raceBoxes.addView(box12);
		
		// Styles all 13 boxes, All included.
		for(int cL = 0; cL < boxes.length; cL++) {

			boxes[cL].setButtonDrawable(R.layout.checkbox);
			boxes[cL].setTypeface(uiVal.boxTypeFace(aContext));
			boxes[cL].setTextSize(uiVal.getBoxFontSize());
			boxes[cL].setTextColor(uiVal.getBoxFontColour());

		}
		
		// Restore the saved selection from its bit mask
		for(int i = 0; i < boxes.length - 1; i++) {

			// Tests bit i; for example, a saved 2052 ticks boxes[2] (Black) and boxes[11] (White).
			if((race&(int)(1.0*Math.pow(2, i))) != 0) {

				boxes[i].setChecked(true);

			}
			
			// Attached after the restore tick so restoring fires no anyClick and leaves race as
			// loaded; All is not in this loop and starts unticked.
			boxes[i].setOnCheckedChangeListener(anyClick);

		}

		topLayout.addView(raceBoxes);

		theLayout.addView(topLayout);
		
		nextBtn = new ImageView(this);
		nextBtn.setImageResource(R.layout.next_btn);

		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Pixel margins of 50 from the right and bottom edges.
		nextBtnParams.rightMargin = 50;
		nextBtnParams.bottomMargin = 50;

		nextBtn.setLayoutParams(nextBtnParams);

		theLayout.addView(nextBtn);

		nextBtn.setClickable(true);
		// nextClick disables the button on tap, and onResume re-enables it.
		nextBtn.setOnClickListener(nextClick);
		
	}
	
}
