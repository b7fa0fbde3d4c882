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

/**
 * MSActivity.java
 * 
 * user uses checkboxes to input their marital status, setting result to bitfield integer
 * 
 * results are stored as well as values needed to display page
 * if user taps continue, opens RRActivity
 * 
 * order for boxes (index in boxes -> bit):
 * 
 *       | single  -> 10000  (0) (1*2^0)
 *       | married  -> 10005  (1) (1*2^1) (not shown)
 *       | separated  -> 10002  (2) (1*2^2)
 *       | common law  -> 10004  (3) (1*2^3) (not shown)
 *       | widowed  -> 10003  (4) (1*2^4)
 *       | divorced  -> 10001  (5) (1*2^5)
 *       | any  -> 10006  (6)
 */
public class MSActivity extends Activity {

	//define variables
	private RelativeLayout theLayout;
	/**
	 * Array index i stands for bit 2^i for indices 0 to 5; index 6 is "Any" and has no bit. The
	 * array order differs from both the id order and the on-screen order.
	 */
	private CheckBox[] boxes;
	private ImageView nextBtn;
	private int space;
	//bitfield marital status
	//see top of page for details
	private int marital;
	//stores the colour to use for the gradient background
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
	 * setWidth has to come before spacer(), and marital has to be loaded before createLayout,
	 * because the boxes are ticked from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiVal = new UIValues();
		//sets the width to be used as the space variable
		uiVal.setWidth(this);
		//used ot set the margins
		space = uiVal.spacer();
		//used for the gradient background
		bkgColour = 1;
		//keep track of the context for intents
		aContext = this;

		//retrieve all data
		//initialize new DataHandler
		dataHandler = new DataHandler(aContext);
		//set marital to stored value
		marital = dataHandler.getMarital();

		//call createLayout method
		createLayout();
		//associate layout with this activity
		setContentView(theLayout);
	}

	//next was turned off by the tap that left this screen
	@Override
	protected void onResume() {
		super.onResume();
		nextBtn.setClickable(true);
	}

	//creates the initial layout, waiting for input from the user
	private void createLayout() {

		//create a relative layout (theLayout) to hold all of the UI elements
		theLayout = new RelativeLayout(this);
		//make a gradient for the background
		GradientDrawable backDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, uiVal.getGrad(bkgColour));
		//apply the gradient to the background of the layout
		theLayout.setBackgroundDrawable(backDrawable);


		// Vertical and filling the parent, so the title and boxes stack from the top-left while
		// the next button is placed separately on theLayout.
		LinearLayout topLayout = new LinearLayout(this);
		topLayout.setWeightSum(8);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				RelativeLayout.LayoutParams.FILL_PARENT);
		topLayout.setLayoutParams(params);
		//create the textview
		TextView title = new TextView(this);
		//set font type
		title.setTypeface(uiVal.titleTypeFace(aContext));
		//set font size for text
		title.setTextSize(uiVal.getTitleFontSize());
		//set font colour
		title.setTextColor(uiVal.getTitleFontColour());
		//set the title text
		title.setText("RELATIONSHIP STATUS");
		//align the text to the left
		title.setGravity(Gravity.LEFT);
		//create parameters for the textview
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT); 
		//set the left margin
		titleParams.leftMargin = space;
		//set the top margin
		titleParams.topMargin = space;
		//add align rule
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		//apply the parameters to the textview
		title.setLayoutParams(titleParams);
		//add the view to theLayout
		topLayout.addView(title);


		// The boxes are positioned by id rules, so every id used in a BELOW or ALIGN_LEFT rule
		// must belong to a box that is added here.
		RelativeLayout checkBoxes = new RelativeLayout(this);

		//create the checkBox
		CheckBox box00 = new CheckBox(this);
		//set checkbox text
		box00.setText("Single");
		//make the id a constant so that it can be used for the parameters
		box00.setId(10000);
		//initialize parameters
		RelativeLayout.LayoutParams box00Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//align to the left of the parent
		box00Params.addRule(RelativeLayout.ALIGN_LEFT);
		//set the left margin
		box00Params.leftMargin = space;
		//apply the parameters to the layout
		box00.setLayoutParams(box00Params);
		//add the view to theLayout
		checkBoxes.addView(box00);

		//create the second checkBox
		CheckBox box01 = new CheckBox(this);
		//set text
		box01.setText("Divorced");
		//make this id a constant as well
		box01.setId(10001);
		//set the parameters
		RelativeLayout.LayoutParams box01Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//move below the first checkBox
		box01Params.addRule(RelativeLayout.BELOW, 10000);
		//align with its left
		box01Params.addRule(RelativeLayout.ALIGN_LEFT, 10000);
		//set the left margin
		box01Params.leftMargin = 0;
		//apply the parameters to the layout
		box01.setLayoutParams(box01Params);
		//add the view to theLayout
		checkBoxes.addView(box01);

		//create the next checkBox
		CheckBox box02 = new CheckBox(this);
		//set text
		box02.setText("Separated");
		//make this id a constant as well
		box02.setId(10002);
		//set the parameters
		RelativeLayout.LayoutParams box02Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//move below the previous checkBox
		box02Params.addRule(RelativeLayout.BELOW, 10001);
		//align with its left
		box02Params.addRule(RelativeLayout.ALIGN_LEFT, 10001);
		//set the left margin
		box02Params.leftMargin = 0;
		//apply the parameters to the layout
		box02.setLayoutParams(box02Params);
		//add the view to theLayout
		checkBoxes.addView(box02);


		//create the next checkBox
		CheckBox box03 = new CheckBox(this);
		//set text
		box03.setText("Widowed");
		//make this id a constant as well
		box03.setId(10003);
		//set the parameters
		RelativeLayout.LayoutParams box03Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//align with the left of the previous checkBox and move below it
		box03Params.addRule(RelativeLayout.ALIGN_LEFT, 10002);
		// Widowed follows Separated on screen even though its bit index is 4 and Separated's is 2.
		box03Params.addRule(RelativeLayout.BELOW, 10002);
		//set the left margin
		box03Params.leftMargin = 0;
		//apply the parameters to the layout
		box03.setLayoutParams(box03Params);
		//add the view to theLayout
		checkBoxes.addView(box03);

		//create the next checkBox (not added to the layout)
		CheckBox box04 = new CheckBox(this);
		//set text
		box04.setText("Common Law");
		//make the id a constant
		box04.setId(10004);
		// These params are never applied and box04 is never added to the layout. It still sits at
		// index 3, so bit 3 is read from and written back to marital but cannot be changed by the
		// user.
		RelativeLayout.LayoutParams box04Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//align with its left id
		box04Params.addRule(RelativeLayout.ALIGN_LEFT, 10003);
		box04Params.addRule(RelativeLayout.BELOW, 10003);
		//set the left margin
		box04Params.leftMargin = 0;

		//create the next checkBox (not added to the layout)
		CheckBox box05 = new CheckBox(this);
		//set text
		box05.setText("Married");
		//make the id a constant
		box05.setId(10005);
		//set the parameters
		RelativeLayout.LayoutParams box05Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//align with its left id
		box05Params.addRule(RelativeLayout.ALIGN_LEFT, 10004);
		// Like box04, box05 is not on screen but holds index 1, so bit 1 keeps whatever value was
		// loaded.
		box05Params.addRule(RelativeLayout.BELOW, 10004);
		//set the left margin
		box05Params.leftMargin = 0;
		// Created before the array is filled so it can take the last slot, which the bit loops
		// skip.
		CheckBox box06 = new CheckBox(this);

		// Seven slots: six bits plus "Any". Both loops over bits rely on "Any" being last.
		boxes = new CheckBox[7];
		boxes[0] = box00;
		//married
		boxes[1] = box05;
		//separated
		boxes[2] = box02;
		//common law
		boxes[3] = box04;
		//widowed
		boxes[4] = box03;
		//divorced
		boxes[5] = box01;
		//any
		boxes[6] = box06;

		flog.log("marital", "" + marital);

		box06.setText("Any");
		box06.setId(10006);
		RelativeLayout.LayoutParams box06Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//align with its left id
		box06Params.addRule(RelativeLayout.ALIGN_LEFT, 10003);
		// Placed under Widowed (10003) because Common Law, the next box by id, is never added to
		// the layout.
		box06Params.addRule(RelativeLayout.BELOW, 10003);
		//set the left margin
		box06Params.leftMargin = 0;
		//apply the parameters to the layout
		box06.setLayoutParams(box06Params);
		//checking "Any" checks all of the shown boxes
		box06.setOnCheckedChangeListener(allClick);
		//add the view to theLayout
		checkBoxes.addView(box06);

		//DEBUG
		flog.log("marital", "" + marital);

		// Styles all seven boxes, including the two that are never shown.
		for(int j = 0; j < boxes.length; j++) {
			//change the aspect of the checkboxes
			boxes[j].setButtonDrawable(R.layout.checkbox);
			//apply the font specs to the checkbox
			//set font type
			boxes[j].setTypeface(uiVal.boxTypeFace(aContext));
			//set font size for text
			boxes[j].setTextSize(uiVal.getBoxFontSize());
			//set font colour
			boxes[j].setTextColor(uiVal.getBoxFontColour());
		}

		// Stops one short so "Any" gets no bit and no anyClick. The listener is attached after
		// setChecked, so ticking the stored boxes does not trigger a recount. For example, 37 = 1
		// + 4 + 32 ticks Single, Separated and Divorced.
		for(int i = 0; i < boxes.length - 1; i++) {
			//check to see if the box should be checked or not
			//0 - false, not 0 - true
			if((marital & (int) (1 * Math.pow(2,i))) != 0) boxes[i].setChecked(true);
			//check for changes in all the boxes
			boxes[i].setOnCheckedChangeListener(anyClick);
		}

		//DEBUG
		flog.log("marital", "" + marital);
		// Added after the title, so the vertical layout stacks the boxes underneath it.
		topLayout.addView(checkBoxes);
		theLayout.addView(topLayout);


		//create the image
		nextBtn = new ImageView(this);
		//set the image
		nextBtn.setImageResource(R.layout.next_btn);
		//set the parameters
		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		//align with the bottom of the parent
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		//align with the right of the parent
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Pixel margins keep the button off the bottom-right corner.
		nextBtnParams.rightMargin = 50;
		nextBtnParams.bottomMargin = 50;
		//apply the parameters to the image
		nextBtn.setLayoutParams(nextBtnParams);
		//add the view to theLayout
		theLayout.addView(nextBtn);

		//when the image is clicked
		nextBtn.setClickable(true);
		nextBtn.setOnClickListener(nextClick);

	}

	//used for the "Any" checkbox
	private CompoundButton.OnCheckedChangeListener allClick = new CompoundButton.OnCheckedChangeListener() {
		// Unticking "Any" leaves the other boxes as they are.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			//only if the "Any" checkbox is checked
			if (isChecked) {
				//check all of the shown checkboxes
				boxes[0].setChecked(true);
				// Only the shown boxes (indices 0, 2, 4, 5) are ticked; 1 and 3 keep their state.
				// Each box that changes fires anyClick, which recounts marital.
				boxes[2].setChecked(true);
				boxes[4].setChecked(true);
				boxes[5].setChecked(true);
				// "Any" is already checked here, so this does not fire another change.
				boxes[6].setChecked(true);
			}
		}
	};

	//method will essentially check to see if any other checkboxes are unchecked
	private CompoundButton.OnCheckedChangeListener anyClick = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Rebuilt from zero on every change so the value always mirrors the current boxes. The
			// compound += casts the double back to int; for example, Single plus Widowed gives 1 +
			// 16 = 17.
			marital = 0;
			//check all of the boolean values of the check boxes
			for(int i = 0; i < boxes.length - 1; i++) {
				if(boxes[i].isChecked()) marital += 1 * Math.pow(2,i);
				//if one of the parts is not checked, 
				//then make sure the "all" checkbox is not checked
				else boxes[boxes.length - 1].setChecked(false);
				//DEBUG
				flog.log("marital", "" + marital);
			}
		}
	};

	//when the image is clicked
	private View.OnClickListener nextClick = new View.OnClickListener() {
		// marital is stored only when this is tapped; leaving the screen any other way keeps the
		// old stored value.
		@Override
		public void onClick(View v) {
			//next can't be clicked again until this screen resumes
			nextBtn.setClickable(false);
			//set marital in dataHandler to be equal to the int value
			dataHandler.setMarital(marital);
			//after setting this, go to next activity (RRActivity)
			Intent endIntent = new Intent(aContext, RRActivity.class);
			// Runs after setMarital, so the value is already handed to dataHandler when the next
			// screen starts.
			startActivity(endIntent);
		}
	};
}
