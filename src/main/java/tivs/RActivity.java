/*
 * Shows a checklist of seventeen religion options plus an "All" box, and turns the ticked options
 * into one integer bit mask. onCreate loads the saved mask from DataHandler. createLayout then
 * builds the title, a two-column grid of check boxes and a Next image, and ticks the boxes whose
 * bits are set. The anyClick listener rebuilds the mask from scratch on each tick change, and
 * allClick ticks every box. Tapping Next hands the mask to DataHandler.setReligion and starts
 * DActivity, and onResume makes Next tappable again when the screen returns.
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
import classes.UIValues;

import com.velralix.thetotalpackage.R;

public class RActivity extends Activity {

	private UIValues uiVal; // UI Values (width, colours, etc.)
	private Context aContext; // Activity Context
	private DataHandler dataHandler; // DataHandler instance

	private RelativeLayout theLayout; // The base layout
	private SharedPreferences theData; // SharedPreferences
	private SharedPreferences.Editor dataEditor; // SharedPreferences Editor
	private ImageView nextBtn; // Next Button

	// Data Values
	private int religion, space;
	
	/**
	 * Always set to 1 in onCreate and passed to uiVal.getGrad to pick the colours of the
	 * background gradient.
	 */
	private int bkgColour; // Background colour key
	
	/**
	 * Index i of this array is bit i of religion; the last slot holds the All box, which has no
	 * bit of its own. It is filled in createLayout, so neither listener below can run before that.
	 */
	private CheckBox[] boxes; // Boxes array

	/**
	 * Reacts only to ticking All; unticking it leaves the other boxes as they are. setChecked
	 * fires a listener only when the state really changes, so boxes already ticked stay silent,
	 * while each newly ticked option box fires anyClick and the mask is rebuilt as a side effect.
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
	 * Recomputes religion from every option box rather than flipping one bit, so the mask matches
	 * the screen whichever box fired. Example: Buddhist (index 0) and Catholic (index 3) ticked
	 * gives 1 + 8 = 9.
	 */
	private CompoundButton.OnCheckedChangeListener anyClick = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			// Reset first because the loop adds bits; without it, values from earlier events would
			// pile up.
			religion = 0;

			// Each checked box sets its own bit; any unchecked box clears "All"
			for(int i = 0; i < boxes.length - 1; i++) {
				
				if(boxes[i].isChecked()) {

					// Math.pow returns a double, which is cast back to int; with 17 option bits
					// the largest mask is 2^17 - 1 = 131071, well inside int range.
					religion = religion + (int)(1.0*Math.pow(2, i));

				}else {
					// Unticking All fires allClick with false, which does nothing, so the other
					// boxes keep their state.
					boxes[boxes.length - 1].setChecked(false);
				}
				

			}

		}

	};

	private View.OnClickListener nextClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Disable nextBtn
			nextBtn.setClickable(false);
			
			// Saves the mask as it stands: the result of the last anyClick run, or the value
			// loaded in onCreate if no box changed.
			dataHandler.setReligion(religion);
			
			// finish is not called, so this screen stays on the back stack beneath DActivity.
			Intent endIntent = new Intent(aContext, DActivity.class);	        
			startActivity(endIntent);

		}

	};

	/**
	 * Order matters: uiVal must be set up and religion loaded before createLayout reads them, and
	 * createLayout must run before setContentView uses theLayout and before onResume touches
	 * nextBtn.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uiVal = new UIValues(); // Initialize the UI colour values

		uiVal.setWidth(this); // Loads the width of the device (in UIValues)

		// Spacer width from uiVal, available only after setWidth; it is used as the left and top
		// margins throughout the layout.
		space = uiVal.spacer();
		
		bkgColour = 1;
		
		aContext = this; // Activity Context
		
		dataHandler = new DataHandler(aContext);
		
		religion = dataHandler.getReligion();

		// PreDrawing
		createLayout(); // Creates the stage

		// Draw
		setContentView(theLayout); // Sets the view to theLayout
		
	}

	/**
	 * Android calls this after onCreate and on each return from DActivity, so nextBtn is always
	 * built by the time it is re-enabled.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Next stays off from the tap that left this screen until the screen is back.
		nextBtn.setClickable(true);
	}

	
	/**
	 * Builds the whole view tree: a gradient-backed RelativeLayout holding a vertical LinearLayout
	 * (title, then the box grid) and the Next button pinned bottom-right. Boxes sit in two
	 * columns: even indexes align left with box00, and odd ones go RIGHT_OF the box on their left
	 * and BELOW the right-hand box above.
	 */
	private void createLayout() {
		
		// Starter theLayout
		theLayout = new RelativeLayout(this);

		// GradientDrawable takes the colour array from uiVal.getGrad and draws it from bottom-left
		// to top-right.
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
		title.setText("RELIGION");
		title.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		titleParams.leftMargin = space;
		titleParams.topMargin = space;

		titleParams.gravity = Gravity.CENTER_VERTICAL;

		title.setLayoutParams(titleParams);

		topLayout.addView(title);

		RelativeLayout relBoxes = new RelativeLayout(this);

		CheckBox box00 = new CheckBox(this);
		box00.setText("Buddhist");
		// IDs are set by hand because RelativeLayout rules refer to siblings by ID; the 18 boxes
		// get distinct values from 10000 to 10017.
		box00.setId(10000);

		RelativeLayout.LayoutParams box00Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box00Params.addRule(RelativeLayout.ALIGN_LEFT);
		box00Params.leftMargin = space;
		
		box00.setLayoutParams(box00Params);

		relBoxes.addView(box00);

		CheckBox box01 = new CheckBox(this);
		box01.setText("Anglican");
		box01.setId(10001);

		RelativeLayout.LayoutParams box01Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// First row: box01 sits to the right of box00 with its own space margin.
		box01Params.addRule(RelativeLayout.RIGHT_OF, box00.getId());
		box01Params.leftMargin = space;
		
		box01.setLayoutParams(box01Params);

		relBoxes.addView(box01);

		CheckBox box02 = new CheckBox(this);
		box02.setText("Baptist");
		box02.setId(10002);
		
		RelativeLayout.LayoutParams box02Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Left-column pattern: below the box above and left edge aligned with box00. The margin is
		// 0 because box00's left edge already sits after its space margin.
		box02Params.addRule(RelativeLayout.BELOW, box00.getId());
		box02Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box02Params.leftMargin = 0;
		
		box02.setLayoutParams(box02Params);

		relBoxes.addView(box02);
		
		CheckBox box03 = new CheckBox(this);
		box03.setText("Catholic");
		box03.setId(10003);
		
		RelativeLayout.LayoutParams box03Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// Right-column pattern: RIGHT_OF fixes the column from the left-hand box in the same row,
		// and BELOW fixes the row from the right-hand box above.
		box03Params.addRule(RelativeLayout.RIGHT_OF, box02.getId());
		box03Params.addRule(RelativeLayout.BELOW, box01.getId());
		box03Params.leftMargin = space;
		
		box03.setLayoutParams(box03Params);

		relBoxes.addView(box03);
		
		CheckBox box04 = new CheckBox(this);
		box04.setText("Christian Orthodox");
		box04.setId(10004);
		
		RelativeLayout.LayoutParams box04Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box04Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box04Params.addRule(RelativeLayout.BELOW, box02.getId());
		box04Params.leftMargin = 0;
		
		box04.setLayoutParams(box04Params);

		relBoxes.addView(box04);
		

		CheckBox box05 = new CheckBox(this);
		box05.setText("Lutheran");
		box05.setId(10005);
		
		RelativeLayout.LayoutParams box05Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box05Params.addRule(RelativeLayout.RIGHT_OF, box04.getId());
		box05Params.addRule(RelativeLayout.BELOW, box03.getId());
		box05Params.leftMargin = 0;
		
		box05.setLayoutParams(box05Params);

		relBoxes.addView(box05);
		
		CheckBox box06 = new CheckBox(this);
		box06.setText("Pentecostal");
		box06.setId(10006);
		
		RelativeLayout.LayoutParams box06Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box06Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box06Params.addRule(RelativeLayout.BELOW, box04.getId());
		box06Params.leftMargin = 0;
		
		box06.setLayoutParams(box06Params);

		relBoxes.addView(box06);
		
		CheckBox box07 = new CheckBox(this);
		box07.setText("Presbyterian");
		box07.setId(10007);
		
		RelativeLayout.LayoutParams box07Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box07Params.addRule(RelativeLayout.RIGHT_OF, box06.getId());
		box07Params.addRule(RelativeLayout.BELOW, box05.getId());
		box07Params.leftMargin = space;
		
		box07.setLayoutParams(box07Params);

		relBoxes.addView(box07);
	
		CheckBox box08 = new CheckBox(this);
		box08.setText("United Church");
		box08.setId(10008);
		
		RelativeLayout.LayoutParams box08Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box08Params.addRule(RelativeLayout.BELOW, box06.getId());
		box08Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box08Params.leftMargin = 0;
		
		box08.setLayoutParams(box08Params);

		relBoxes.addView(box08);
		
		CheckBox box09 = new CheckBox(this);
		box09.setText("Other Christian");
		box09.setId(10009);
		
		RelativeLayout.LayoutParams box09Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box09Params.addRule(RelativeLayout.RIGHT_OF, box08.getId());
		box09Params.addRule(RelativeLayout.BELOW, box07.getId());
		box09Params.leftMargin = space;
		
		box09.setLayoutParams(box09Params);

		relBoxes.addView(box09);
		
		CheckBox box10 = new CheckBox(this);
		box10.setText("Hindu");
		box10.setId(10010);
		
		RelativeLayout.LayoutParams box10Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box10Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box10Params.addRule(RelativeLayout.BELOW, box08.getId());
		box10Params.leftMargin = 0;
		
		box10.setLayoutParams(box10Params);

		relBoxes.addView(box10);
		
		CheckBox box11 = new CheckBox(this);
		box11.setText("Jewish");
		box11.setId(10011);
		
		RelativeLayout.LayoutParams box11Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box11Params.addRule(RelativeLayout.RIGHT_OF, box10.getId());
		box11Params.addRule(RelativeLayout.BELOW, box09.getId());
		box11Params.leftMargin = 0;
		
		box11.setLayoutParams(box11Params);

		relBoxes.addView(box11);
		
		CheckBox box12 = new CheckBox(this);
		box12.setText("Muslim");
		box12.setId(10012);
		
		RelativeLayout.LayoutParams box12Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box12Params.addRule(RelativeLayout.BELOW, box10.getId());
		box12Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box12Params.leftMargin = 0;
		
		box12.setLayoutParams(box12Params);

		relBoxes.addView(box12);
		
		CheckBox box13 = new CheckBox(this);
		box13.setText("Sikh");
		box13.setId(10013);
		
		RelativeLayout.LayoutParams box13Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box13Params.addRule(RelativeLayout.RIGHT_OF, box12.getId());
		box13Params.addRule(RelativeLayout.BELOW, box11.getId());
		box13Params.leftMargin = 0;
		
		box13.setLayoutParams(box13Params);

		relBoxes.addView(box13);
		
		CheckBox box14 = new CheckBox(this);
		box14.setText("Aboriginal Spirituality");
		box14.setId(10014);
		
		RelativeLayout.LayoutParams box14Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box14Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box14Params.addRule(RelativeLayout.BELOW, box12.getId());
		box14Params.leftMargin = 0;
		
		box14.setLayoutParams(box14Params);

		relBoxes.addView(box14);
		
		CheckBox box15 = new CheckBox(this);
		box15.setText("Other");
		box15.setId(10015);
		
		RelativeLayout.LayoutParams box15Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box15Params.addRule(RelativeLayout.RIGHT_OF, box14.getId());
		box15Params.addRule(RelativeLayout.BELOW, box13.getId());
		box15Params.leftMargin = 0;
		
		box15.setLayoutParams(box15Params);

		relBoxes.addView(box15);
		
		CheckBox box16 = new CheckBox(this);
		box16.setText("No Affiliation");
		box16.setId(10016);
		
		RelativeLayout.LayoutParams box16Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box16Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box16Params.addRule(RelativeLayout.BELOW, box14.getId());
		box16Params.leftMargin = 0;
		
		box16.setLayoutParams(box16Params);

		relBoxes.addView(box16);
		
		// box17 is created here so it can take the last array slot; its text, ID and rules are set
		// after the array is filled.
		CheckBox box17 = new CheckBox(this);
		
		// 18 slots: 17 options plus All. Here array order equals on-screen order, so index i is
		// both the i-th box and bit i of religion.
		boxes = new CheckBox[18];

		boxes[0] = box00;
		boxes[1] = box01;
		boxes[2] = box02;
		boxes[3] = box03;
		boxes[4] = box04;
		boxes[5] = box05;
		boxes[6] = box06;
		boxes[7] = box07;
		boxes[8] = box08;
		boxes[9] = box09;
		boxes[10] = box10;
		boxes[11] = box11;
		boxes[12] = box12;
		boxes[13] = box13;
		boxes[14] = box14;
		boxes[15] = box15;
		boxes[16] = box16;
		boxes[17] = box17;
		
		box17.setText("All");
		box17.setId(10017);
		
		RelativeLayout.LayoutParams box17Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		box17Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box17Params.addRule(RelativeLayout.BELOW, box16.getId());
		box17Params.leftMargin = 0;
		
		// Only All gets allClick; the option boxes get anyClick in the restore loop below.
		box17.setOnCheckedChangeListener(allClick);
		
		box17.setLayoutParams(box17Params);

		relBoxes.addView(box17);

		// Styles every box, All included, with the checkbox drawable, font, size and colour from
		// uiVal.
		for(int cL = 0; cL < boxes.length; cL++) {

			boxes[cL].setButtonDrawable(R.layout.checkbox);
			boxes[cL].setTypeface(uiVal.boxTypeFace(aContext));
			boxes[cL].setTextSize(uiVal.getBoxFontSize());
			boxes[cL].setTextColor(uiVal.getBoxFontColour());

		}
		
		// Restore the saved selection from its bit mask
		for(int i = 0; i < boxes.length - 1; i++) {

			// Tests bit i of the loaded mask; for example, a saved 5 ticks index 0 (Buddhist) and
			// index 2 (Baptist).
			if((religion&(int)(1.0*Math.pow(2, i))) != 0) {

				boxes[i].setChecked(true);

			}
			
			// The listener is attached only after the restore tick, so restoring fires no anyClick
			// and religion keeps its loaded value. All is outside this loop and starts unticked
			// even when every bit is set.
			boxes[i].setOnCheckedChangeListener(anyClick);

		}

		topLayout.addView(relBoxes);

		theLayout.addView(topLayout);
		
		nextBtn = new ImageView(this);
		nextBtn.setImageResource(R.layout.next_btn);

		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Layout margins are in pixels: 50 from the right and bottom edges of theLayout.
		nextBtnParams.rightMargin = 50;
		nextBtnParams.bottomMargin = 50;

		nextBtn.setLayoutParams(nextBtnParams);

		theLayout.addView(nextBtn);

		nextBtn.setClickable(true);
		// nextClick turns clickability off on tap, and onResume turns it back on.
		nextBtn.setOnClickListener(nextClick);
		
	}

}
