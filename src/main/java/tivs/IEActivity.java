/*
 * Collects a minimum-income choice from a spinner and a set of education levels from checkboxes,
 * then saves both through DataHandler before opening MSActivity. onCreate loads the saved spinner
 * position and the education bit mask, and createLayout builds the views and restores both values.
 * Two checkbox listeners keep the six level boxes and the Any box consistent while the mask is
 * rebuilt. The spinner and checkbox listeners only update fields, and DataHandler receives the
 * values only when Next is tapped. onResume makes Next clickable again after the tap disabled it.
 */
package tivs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import classes.DataHandler;
import classes.Flog;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

public class IEActivity extends Activity 
{
	private ImageView nextBtn;
	private RelativeLayout theLayout;
	private int space;
	/**
	 * Holds the spinner position from 0 to 11, not an amount; index 3 is the "15000" entry.
	 * Changing the list order therefore changes what saved values mean.
	 */
	private int minIncome;
	/**
	 * Bit i is set when level box i (0 to 5) is checked, and Any is not part of the mask, so the
	 * range is 0 to 63. For example, High School and University give 2 + 16 = 18.
	 */
	private int education;
	/**
	 * Holds seven boxes: the six levels in list order, then Any at index 6. The loops leave Any
	 * out by stopping at length - 1.
	 */
	private CheckBox[] boxes;
	private DataHandler dataHandler;
	private UIValues uiVal;
	private SharedPreferences theData;
	private SharedPreferences.Editor dataEditor;
	private int bkgColour;
	private Context aContext;
	private Flog flog = new Flog();
	private OnItemSelectedListener minIncomeSelect = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			minIncome = pos;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	/**
	 * Attached only to Any. Checking Any ticks every box, while unchecking it does nothing, so the
	 * levels keep their state. As the loop checks each level, anyClick may untick Any because
	 * later levels are still clear. The loop's last step sets boxes[6] back to checked, which
	 * leaves all seven ticked.
	 */
	private OnCheckedChangeListener allClick = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
			if(isChecked)
				for(int i = 0; i < boxes.length; i++)
					boxes[i].setChecked(true);
		}		
	};
	private OnCheckedChangeListener anyClick = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
			// Rebuild the education bit mask; any unchecked level clears "Any"
			education = 0;
			for(int i = 0; i < boxes.length - 1; i++)
				if(boxes[i].isChecked()) {
					// The compound assignment narrows the double from Math.pow back to int, which
					// is exact for these small powers.
					education += 1 * Math.pow(2, i);
					flog.log("edu","i"+i);
				}
				else
					boxes[boxes.length - 1].setChecked(false);
			flog.log("edu",""+education);
		}		
	};
	private OnClickListener nextClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			nextBtn.setClickable(false);
			// Both values reach DataHandler only here, so backing out of the screen keeps the
			// previously stored ones.
			dataHandler.setIncome(minIncome);
			dataHandler.setEducation(education);
			Intent endIntent = new Intent(aContext, MSActivity.class);
			startActivity(endIntent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        uiVal = new UIValues();
	        uiVal.setWidth(this);
	        space = uiVal.spacer();
	        bkgColour = 1;
	        aContext = this;
	        dataHandler = new DataHandler(aContext);
	        // Both values are read before createLayout, which uses them to preset the spinner and
	        // the level boxes.
	        minIncome = dataHandler.getIncome();
	        education = dataHandler.getEducation();
	        flog.log("education",""+education);
	        createLayout();
	        setContentView(theLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Next stays off from the tap that left this screen until the screen is back.
		nextBtn.setClickable(true);
	}

	private void createLayout()
	{
		flog.log("education",""+education);
		theLayout = new RelativeLayout(this);
		GradientDrawable backDrawable = new GradientDrawable(Orientation.BL_TR, uiVal.getGrad(bkgColour));
		theLayout.setBackgroundDrawable(backDrawable);
		
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setWeightSum(8);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topParams.leftMargin = 0;
		topLayout.setLayoutParams(topParams);
		
		LinearLayout iLayout = new LinearLayout(this);
		iLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		iParams.weight = 6;
		iLayout.setLayoutParams(iParams);
		
		TextView income = new TextView(this);
		income.setTypeface(uiVal.titleTypeFace(aContext));
		income.setTextSize(uiVal.getTitleFontSize());
		income.setTextColor(uiVal.getTitleFontColour());
		income.setGravity(Gravity.LEFT);
		income.setText("MINIMUM INCOME");
		income.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams incomeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		incomeParams.leftMargin = space;
		incomeParams.topMargin = space;
		incomeParams.gravity = Gravity.CENTER_VERTICAL;
		income.setLayoutParams(incomeParams);
		iLayout.addView(income);
		
		ArrayAdapter<String> mincome = new ArrayAdapter<String>(aContext, android.R.layout.simple_spinner_item);

		mincome.add("<5000");
		mincome.add("5000");
		mincome.add("10000");
		mincome.add("15000");
		mincome.add("20000");
		mincome.add("30000");
		mincome.add("40000");
		mincome.add("50000");
		mincome.add("60000");
		mincome.add("80000");
		mincome.add("100000");
		mincome.add(">125000");

		mincome.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
		Spinner minSpin = new Spinner(this);
		minSpin.setAdapter(mincome);
		minSpin.setOnItemSelectedListener(minIncomeSelect);
		// Selects the saved position, so the spinner opens on the stored choice and agrees with
		// minIncome.
		minSpin.setSelection(minIncome);
		LinearLayout.LayoutParams minSpinParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		minSpinParams.leftMargin = space;
		minSpinParams.gravity = Gravity.CENTER_VERTICAL;
		minSpin.setLayoutParams(minSpinParams);
		iLayout.addView(minSpin);
		
		LinearLayout eLayout = new LinearLayout(this);
		eLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams eParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		eParams.weight = 3;
		eLayout.setLayoutParams(eParams);
		eLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView edu = new TextView(this);
		edu.setTypeface(uiVal.titleTypeFace(aContext));
		edu.setTextSize(uiVal.getTitleFontSize());
		edu.setTextColor(uiVal.getTitleFontColour());
		edu.setText("EDUCATION");
		edu.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams eduParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		eduParams.leftMargin = space;
		eduParams.gravity = Gravity.CENTER_VERTICAL;
		edu.setLayoutParams(eduParams);
		eLayout.addView(edu);
		
		RelativeLayout checkBoxes = new RelativeLayout(this);
		CheckBox box00 = new CheckBox(this);
		box00.setText("Some High School");
		// The ids give the next box's BELOW and ALIGN_LEFT rules an anchor, so each box sits under
		// the one before and the boxes form one column. Ids 10000 to 10006 must stay distinct
		// within checkBoxes.
		box00.setId(10000);
		RelativeLayout.LayoutParams box00Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box00Params.addRule(RelativeLayout.ALIGN_LEFT);
		box00Params.leftMargin = space;;
		box00.setLayoutParams(box00Params);
		checkBoxes.addView(box00);
		
		CheckBox box01 = new CheckBox(this);
		box01.setText("High School");
		box01.setId(10001);
		RelativeLayout.LayoutParams box01Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box01Params.addRule(RelativeLayout.BELOW, box00.getId());
		box01Params.addRule(RelativeLayout.ALIGN_LEFT, box00.getId());
		box01Params.leftMargin = 0;
		box01.setLayoutParams(box01Params);
		checkBoxes.addView(box01);
		
		CheckBox box02 = new CheckBox(this);
		box02.setText("Trade Certificate");
		box02.setId(10002);
		RelativeLayout.LayoutParams box02Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box02Params.addRule(RelativeLayout.BELOW, box01.getId());
		box02Params.addRule(RelativeLayout.ALIGN_LEFT, box01.getId());
		box02Params.leftMargin = 0;
		box02.setLayoutParams(box02Params);
		checkBoxes.addView(box02);
		
		flog.log("education",""+education);
		CheckBox box03 = new CheckBox(this);
		box03.setText("College");
		box03.setId(10003);
		RelativeLayout.LayoutParams box03Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box03Params.addRule(RelativeLayout.ALIGN_LEFT, box02.getId());
		box03Params.addRule(RelativeLayout.BELOW, box02.getId());
		box03Params.leftMargin = 0;
		box03.setLayoutParams(box03Params);
		checkBoxes.addView(box03);
		
		CheckBox box04 = new CheckBox(this);
		box04.setText("University");
		box04.setId(10004);
		RelativeLayout.LayoutParams box04Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box04Params.addRule(RelativeLayout.ALIGN_LEFT, box03.getId());
		box04Params.addRule(RelativeLayout.BELOW, box03.getId());
		box04Params.leftMargin = 0;
		box04.setLayoutParams(box04Params);
		checkBoxes.addView(box04);
		
		CheckBox box05 = new CheckBox(this);
		box05.setText("Graduate Degree");
		box05.setId(10005);
		RelativeLayout.LayoutParams box05Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box05Params.addRule(RelativeLayout.ALIGN_LEFT, box04.getId());
		box05Params.addRule(RelativeLayout.BELOW, box04.getId());
		box05Params.leftMargin = 0;
		box05.setLayoutParams(box05Params);
		checkBoxes.addView(box05);	
		flog.log("education",""+education);
		
		// box06 is created before its own setup so it can be stored in boxes at index 6 with the
		// others.
		CheckBox box06 = new CheckBox(this);
		boxes = new CheckBox[7];
		boxes[0] = box00;
		boxes[1] = box01;
		boxes[2] = box02;
		boxes[3] = box03;
		boxes[4] = box04;
		boxes[5] = box05;
		boxes[6] = box06;
		
		flog.log("education",""+education);
		
		box06.setText("Any");
		box06.setId(10006);
		RelativeLayout.LayoutParams box06Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		box06Params.addRule(RelativeLayout.ALIGN_LEFT, box05.getId());
		box06Params.addRule(RelativeLayout.BELOW, box05.getId());
		box06Params.leftMargin = 0;
		box06.setLayoutParams(box06Params);
		// Any gets allClick instead of anyClick and is skipped by the restore loop below, so it
		// always starts unticked, even when the saved mask is 63.
		box06.setOnCheckedChangeListener(allClick);
		checkBoxes.addView(box06);	
		
		flog.log("education",""+education);
		// The drawable is applied to all seven boxes, Any included.
		for(int c = 0; c < boxes.length; c++)
			boxes[c].setButtonDrawable(R.layout.checkbox);
		for (int i = 0; i < boxes.length - 1; i ++) {
			// With education = 18, box01 (18 & 2) and box04 (18 & 16) are ticked and the rest stay
			// unticked as created. Each box is ticked before it gets anyClick, so restoring does
			// not rewrite education.
			if((education & (int)(1 * Math.pow(2,i))) != 0 ) {
				boxes[i].setChecked(true);
			}					
			boxes[i].setOnCheckedChangeListener(anyClick);
			boxes[i].setTypeface(uiVal.boxTypeFace(aContext));
			boxes[i].setTextSize(uiVal.getBoxFontSize());
			boxes[i].setTextColor(uiVal.getBoxFontColour());
	    }
		// Any is outside the loop above, so its text style is set here separately.
		boxes[6].setTypeface(uiVal.boxTypeFace(aContext));
		boxes[6].setTextSize(uiVal.getBoxFontSize());
		boxes[6].setTextColor(uiVal.getBoxFontColour());
		flog.log("education",""+education);
		eLayout.addView(checkBoxes);
		
		topLayout.addView(iLayout);
		topLayout.addView(eLayout);
		theLayout.addView(topLayout);
				
		// Added after topLayout so it draws above the sections, 50 pixels in from the bottom-right
		// corner.
		nextBtn = new ImageView(this);
		nextBtn.setImageResource(R.layout.next_btn);
		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nextBtnParams.rightMargin = 50;
		nextBtnParams.bottomMargin = 50;
		nextBtn.setLayoutParams(nextBtnParams);
		theLayout.addView(nextBtn);
		nextBtn.setClickable(true);	
		nextBtn.setOnClickListener(nextClick);
	}
}
