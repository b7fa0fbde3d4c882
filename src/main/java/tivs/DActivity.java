/*
 * Shows four questions titled DRINKS, SMOKES, TOKES and OTHER DRUGS, each with Yes, No and Don't
 * Care buttons, and stores all the answers as one integer bit mask through DataHandler. onCreate
 * reads the saved mask, and createLayout builds the radio groups and checks each button whose bit
 * is set. The shared listener then rebuilds the mask from all twelve buttons whenever one changes.
 * The Next image writes the mask back and opens ResultsActivity, and onResume makes that image
 * clickable again. The order of the boxes array fixes the bit layout, so createLayout must fill it
 * before any listener can run.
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
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import classes.DataHandler;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

public class DActivity extends Activity 
{
	private ImageView nextBtn;
	private RelativeLayout theLayout;
	private int space;
	/**
	 * Bit i is set when boxes[i] is checked, so each question uses three bits and the mask ranges
	 * from 0 to 4095. For example, all four No buttons checked gives 2 + 16 + 128 + 1024 = 1170.
	 */
	private int drugs;
	/**
	 * Holds twelve buttons in question order, with Yes, No, Don't Care within each question. The
	 * index is the bit number in drugs, so reordering the array changes what saved masks mean.
	 */
	private RadioButton[] boxes;
	private DataHandler dataHandler;
	private UIValues uiVal;
	private SharedPreferences theData;
	private SharedPreferences.Editor dataEditor;
	private int bkgColour;
	private Context aContext;
	/**
	 * Shared by all twelve buttons. A radio switch fires once for the button turning off and once
	 * for the one turning on. Because the mask is rebuilt from every button's current state rather
	 * than toggled, the last call leaves it matching the screen.
	 */
	private OnCheckedChangeListener anyClick = new OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
			// Each checked button sets its own bit in the drugs mask
			drugs = 0;
			for(int i = 0; i < boxes.length; i++)
				if(boxes[i].isChecked())
					drugs += 1 * Math.pow(2, i);
		}		
	};
	private OnClickListener nextClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Clicks stay off until this screen resumes, so a second tap cannot start
			// ResultsActivity twice.
			nextBtn.setClickable(false);
			// The mask reaches DataHandler only here, so leaving the screen any other way keeps
			// the previously stored value.
			dataHandler.setDrugs(drugs);
			Intent endIntent = new Intent(aContext, ResultsActivity.class);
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
	        // Read before createLayout, because the restore loop there uses it to set each button.
	        drugs = dataHandler.getDrugs();
	        createLayout();
	        setContentView(theLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		nextBtn.setClickable(true);
	}

	private void createLayout()
	{
		theLayout = new RelativeLayout(this);
		// Gradient colours come from UIValues for bkgColour and are drawn from bottom-left to
		// top-right.
		GradientDrawable backDrawable = new GradientDrawable(Orientation.BL_TR, uiVal.getGrad(bkgColour));
		theLayout.setBackgroundDrawable(backDrawable);
		
		LinearLayout topLayout = new LinearLayout(this);
		// Four sections each take weight 3 against this sum of 12, so with equal weights each gets
		// a quarter of the height.
		topLayout.setWeightSum(12);
		topLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topLayout.setLayoutParams(topParams);
		
		LinearLayout dLayout = new LinearLayout(this);
		dLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dParams.weight = 3;
		dParams.leftMargin = space;
		dParams.topMargin = space;
		dLayout.setLayoutParams(dParams);
		dLayout.setGravity(Gravity.TOP);
		
		TextView dma = new TextView(this);
		dma.setTypeface(uiVal.titleTypeFace(aContext));
		dma.setTextSize(uiVal.getTitleFontSize());
		dma.setTextColor(uiVal.getTitleFontColour());
		dma.setText("DRINKS");
		dma.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams dmaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dmaParams.leftMargin = space;
		dmaParams.gravity = Gravity.CENTER_VERTICAL;
		dma.setLayoutParams(dmaParams);
		dLayout.addView(dma);
		
		RadioGroup dRadio = new RadioGroup(this);
		dRadio.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton dYes = new RadioButton(this);
			dYes.setText("Yes");
		RadioButton dNo = new RadioButton(this);
			// The fixed id lets dRadio.check select No by id below. The other groups use the same
			// pattern with 30000, 40000 and 50000.
			dNo.setId(20000);
			dNo.setText("No");
		RadioButton dBoth = new RadioButton(this);
			dBoth.setText("Don't Care");
		// No is added first so it shows leftmost, but boxes lists Yes before No, so display order
		// and bit order differ.
		dRadio.addView(dNo);
		dRadio.addView(dYes);
		dRadio.addView(dBoth);
		dLayout.addView(dRadio);
		// No is the default choice here, and the restore loop afterwards overrides it with
		// whatever the saved mask holds.
		dRadio.check(20000);
		dYes.setButtonDrawable(R.layout.radio);
		dNo.setButtonDrawable(R.layout.radio);
		dBoth.setButtonDrawable(R.layout.radio);	
			
		LinearLayout sLayout = new LinearLayout(this);
		sLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sParams.weight = 3;
		sParams.leftMargin = space;
		sParams.topMargin = space;
		sLayout.setLayoutParams(sParams);
		sLayout.setGravity(Gravity.TOP);
		
		TextView sma = new TextView(this);
		sma.setTypeface(uiVal.titleTypeFace(aContext));
		sma.setTextSize(uiVal.getTitleFontSize());
		sma.setTextColor(uiVal.getTitleFontColour());
		sma.setText("SMOKES");
		sma.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams smaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		smaParams.leftMargin = space;
		smaParams.gravity = Gravity.CENTER_VERTICAL;
		sma.setLayoutParams(smaParams);
		sLayout.addView(sma);
		
		RadioGroup sRadio = new RadioGroup(this);
		sRadio.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton sYes = new RadioButton(this);
			sYes.setText("Yes");
		RadioButton sNo = new RadioButton(this);
			sNo.setId(30000);
			sNo.setText("No");
		RadioButton sBoth = new RadioButton(this);
			sBoth.setText("Don't Care");
		sRadio.addView(sNo);
		sRadio.addView(sYes);
		sRadio.addView(sBoth);
		sLayout.addView(sRadio);
		sRadio.check(30000);	
		sYes.setButtonDrawable(R.layout.radio);
		sNo.setButtonDrawable(R.layout.radio);
		sBoth.setButtonDrawable(R.layout.radio);		
		
		LinearLayout tLayout = new LinearLayout(this);
		tLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tParams.weight = 3;
		tParams.leftMargin = space;
		tParams.topMargin = space;
		tLayout.setLayoutParams(tParams);
		tLayout.setGravity(Gravity.TOP);
		
		TextView tma = new TextView(this);
		tma.setTypeface(uiVal.titleTypeFace(aContext));
		tma.setTextSize(uiVal.getTitleFontSize());
		tma.setTextColor(uiVal.getTitleFontColour());
		tma.setText("TOKES");
		tma.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams tmaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tmaParams.leftMargin = space;
		tmaParams.gravity = Gravity.CENTER_VERTICAL;
		tma.setLayoutParams(tmaParams);
		tLayout.addView(tma);
		
		RadioGroup tRadio = new RadioGroup(this);
		tRadio.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton tYes = new RadioButton(this);
			tYes.setText("Yes");
		RadioButton tNo = new RadioButton(this);
			tNo.setId(40000);
			tNo.setText("No");
		RadioButton tBoth = new RadioButton(this);
			tBoth.setText("Don't Care");
		tRadio.addView(tNo);
		tRadio.addView(tYes);
		tRadio.addView(tBoth);
		tLayout.addView(tRadio);	
		tRadio.check(40000);
		tYes.setButtonDrawable(R.layout.radio);
		tNo.setButtonDrawable(R.layout.radio);
		tBoth.setButtonDrawable(R.layout.radio);
		
		LinearLayout oLayout = new LinearLayout(this);
		oLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams oParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		oParams.weight = 3;
		oParams.leftMargin = space;
		oParams.topMargin = space;
		oLayout.setLayoutParams(oParams);
		oLayout.setGravity(Gravity.TOP);
		
		TextView oma = new TextView(this);
		oma.setTypeface(uiVal.titleTypeFace(aContext));
		oma.setTextSize(uiVal.getTitleFontSize());
		oma.setTextColor(uiVal.getTitleFontColour());
		oma.setText("OTHER DRUGS");
		oma.setGravity(Gravity.LEFT);
		LinearLayout.LayoutParams omaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		omaParams.leftMargin = space;
		omaParams.gravity = Gravity.CENTER_VERTICAL;
		oma.setLayoutParams(omaParams);
		oLayout.addView(oma);
		
		RadioGroup oRadio = new RadioGroup(this);
		oRadio.setOrientation(RadioGroup.HORIZONTAL);
		RadioButton oYes = new RadioButton(this);
			oYes.setText("Yes");
		RadioButton oNo = new RadioButton(this);
			oNo.setId(50000);
			oNo.setText("No");
		RadioButton oBoth = new RadioButton(this);
			oBoth.setText("Don't Care");
		oRadio.addView(oNo);
		oRadio.addView(oYes);
		oRadio.addView(oBoth);
		oLayout.addView(oRadio);		
		oRadio.check(50000);
		oYes.setButtonDrawable(R.layout.radio);
		oNo.setButtonDrawable(R.layout.radio);
		oBoth.setButtonDrawable(R.layout.radio);
		boxes = new RadioButton[12];
		boxes[0] = dYes;
		boxes[1] = dNo;
		boxes[2] = dBoth;
		boxes[3] = sYes;
		boxes[4] = sNo;
		boxes[5] = sBoth;
		boxes[6] = tYes;
		boxes[7] = tNo;
		boxes[8] = tBoth;
		boxes[9] = oYes;
		boxes[10] = oNo;
		boxes[11] = oBoth;
		// Each button is set from its bit before anyClick is attached to it, so restoring does not
		// fire the listener for that button and does not rewrite the drugs value read in onCreate.
		for (int i = 0; i < boxes.length; i ++) {
			// With drugs = 1170, i = 4 tests 1170 & 16, which is non-zero, so sNo is checked; i =
			// 3 tests 1170 & 8, which is zero, so sYes is cleared.
			if((drugs & (int)(1 * Math.pow(2,i))) != 0 )
				boxes[i].setChecked(true);
			else
				boxes[i].setChecked(false);
								
			boxes[i].setOnCheckedChangeListener(anyClick);
			boxes[i].setTypeface(uiVal.boxTypeFace(aContext));
			boxes[i].setTextSize(uiVal.getBoxFontSize());
			boxes[i].setTextColor(uiVal.getBoxFontColour());
	    }
		
		topLayout.addView(dLayout);
		topLayout.addView(sLayout);
		topLayout.addView(tLayout);
		topLayout.addView(oLayout);
		// The sections are added before nextBtn, so the button is drawn above them in the
		// bottom-right corner.
		theLayout.addView(topLayout);
				
		nextBtn = new ImageView(this);
		nextBtn.setImageResource(R.layout.next_btn);
		RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// These margins are raw pixel values, unlike the sections, which use space from UIValues.
		nextBtnParams.rightMargin = 50;
		nextBtnParams.bottomMargin = 50;
		nextBtn.setLayoutParams(nextBtnParams);
		theLayout.addView(nextBtn);
		nextBtn.setClickable(true);	
		nextBtn.setOnClickListener(nextClick);
	}
}
