/*
 * Lets the user choose an age range on a two-thumb seek bar and a minimum and maximum height and
 * weight from drop-down spinners, then saves the six values and moves on to IEActivity. onCreate
 * loads the stored values from DataHandler into six int fields and builds the whole view tree in
 * code through createLayout. The seek bar and spinner listeners overwrite those fields as the user
 * makes changes. Heights and weights are kept as spinner positions, not as measurements. Only the
 * Next button's click writes the fields back through DataHandler, so leaving the screen any other
 * way leaves the stored values as they were.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import classes.DataHandler;
import classes.Flog;
import classes.RangeSeekBar;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

public class AHWActivity extends Activity
{
	private Flog flog=new Flog();
	private Context aContext;
	private SharedPreferences theData;
	private SharedPreferences.Editor dataEditor;
	/**
	 * Supplies the starting values in onCreate and receives the chosen values in nextClick; it is
	 * built on this activity's context.
	 */
	private DataHandler dataHandler;
	
	/**
	 * Working selection. Ages are years within the seek bar's 18 to 99 range, while the four
	 * height and weight fields hold spinner positions: minHeight 13 is the entry 6'0 and minWeight
	 * 8 is 170.
	 */
	private int minAge;
	private int maxAge;
	private int minWeight;
	private int maxWeight;
	private int minHeight;
	private int maxHeight;
	
	private RelativeLayout theLayout;
	private UIValues uiVal;
	/**
	 * Margin read once in onCreate from UIValues.spacer() and reused as a layout margin throughout
	 * createLayout; LayoutParams margins are in pixels.
	 */
	private int space;
	private int bkgColour;
   
    /**
     * Labels under the two ends of the seek bar. They are kept as fields so that changeAge can
     * rewrite them after createLayout has finished.
     */
    private TextView ageLow;
    private TextView ageHigh;
    /**
     * Kept as a field because onResume and nextClick both switch its clickability.
     */
    private ImageView nextBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        
  // UIValues supplies the fonts, colours, gradient and spacing used by createLayout, and setWidth
  // is given the activity before spacer is read.
  uiVal=new UIValues();
  uiVal.setWidth(this);
  this.space=uiVal.spacer();      
  
  this.bkgColour=1;
  
  aContext=this;
  // The stored values must be read before createLayout, which uses them to set the seek bar ends,
  // the two age labels and each spinner's first selection.
  dataHandler=new DataHandler(aContext);		

  this.minAge=dataHandler.getMinAge();
  this.maxAge=dataHandler.getMaxAge();
  this.minWeight=dataHandler.getMinWeight();
  this.maxWeight=dataHandler.getMaxWeight();
  this.minHeight=dataHandler.getMinHeight();
  this.maxHeight=dataHandler.getMaxHeight();
        this.createLayout();
		// theLayout is only assigned inside createLayout, so that call has to come before
		// setContentView.
		setContentView(theLayout);       
       
	}
	/**
	 * onResume also runs right after onCreate, so nextBtn already exists when it is reached.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// Next stays off from the tap that left this screen until the screen is back.
		nextBtn.setClickable(true);
	}
	/**
	 * Gets the new ends from the seek bar, shows them in the two labels and stores them. The saved
	 * ages are therefore whatever the bar last reported: dragging the thumbs to 25 and 40 sets
	 * minAge to 25 and maxAge to 40 and the labels read 25 and 40.
	 */
	private RangeSeekBar.OnRangeSeekBarChangeListener<Integer> changeAge = new 
		RangeSeekBar.OnRangeSeekBarChangeListener<Integer>()
	{
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue)
		{
			ageLow.setText(minValue.toString());
			ageHigh.setText(maxValue.toString());
			minAge=minValue;
			maxAge=maxValue;
		}
	};
	
	/**
	 * Builds the screen in code. A gradient RelativeLayout holds a vertical LinearLayout with the
	 * age, height and weight sections, and the Next button sits on top in the bottom-right corner.
	 * Numeric ids tie views together for RelativeLayout placement rules.
	 */
	private void createLayout()
	{
	   theLayout=new RelativeLayout(this);
       // The gradient runs from bottom-left to top-right, with colours that UIValues picks for
       // bkgColour.
       GradientDrawable backDrawable=new GradientDrawable(GradientDrawable.Orientation.BL_TR,this.uiVal.getGrad(this.bkgColour));
       theLayout.setBackgroundDrawable(backDrawable);
       
       LinearLayout topLayout=new LinearLayout(this);
       // Each section has weight 2, so with a sum of 6 the three sections each take a third of the
       // height.
       topLayout.setWeightSum(6.0f);
       topLayout.setOrientation(LinearLayout.VERTICAL);
       RelativeLayout.LayoutParams topParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
       topLayout.setLayoutParams(topParams);
       
       LinearLayout aLayout=new LinearLayout(this);
       aLayout.setOrientation(LinearLayout.VERTICAL);
       LinearLayout.LayoutParams aParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
       aParams.weight=2.0f;
       aLayout.setLayoutParams(aParams);
       
       TextView age=new TextView(this);
       age.setTypeface(this.uiVal.titleTypeFace(this.aContext));
       age.setTextSize(this.uiVal.getTitleFontSize());
       age.setTextColor(this.uiVal.getTitleFontColour());
       age.setText("AGE");
       age.setGravity(Gravity.LEFT);
       LinearLayout.LayoutParams ageParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       ageParams.leftMargin=space;
       ageParams.topMargin=space;
       ageParams.gravity=Gravity.CENTER_VERTICAL;
       age.setLayoutParams(ageParams);
       aLayout.addView(age);
       
       RelativeLayout ageLayout=new RelativeLayout(this);
       // The bar spans 18 to 99, and the stored ages become its selected ends.
       RangeSeekBar<Integer> ageSeek= new RangeSeekBar<Integer>(18,99,this.aContext);
       ageSeek.setOnRangeSeekBarChangeListener(changeAge);
       ageSeek.setNotifyWhileDragging(true);     
       // Id 10000 lets ageLow and ageHigh sit below the bar and lets ageHigh line up with the
       // bar's right edge.
       ageSeek.setId(10000);
       ageSeek.setSelectedMinValue(minAge);
       ageSeek.setSelectedMaxValue(this.maxAge);
       ageLayout.addView(ageSeek);

       
       ageLow=new TextView(this);
       ageLow.setTypeface(this.uiVal.boxTypeFace(this.aContext));
       ageLow.setTextSize(this.uiVal.getBoxFontSize());
       ageLow.setTextColor(this.uiVal.getBoxFontColour());  
       // Starts from the stored value; after this, only changeAge updates it.
       ageLow.setText(""+minAge);
       RelativeLayout.LayoutParams ageLowParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       ageLowParams.leftMargin=space;
       ageLowParams.addRule(RelativeLayout.ALIGN_LEFT);
       ageLowParams.addRule(RelativeLayout.BELOW,10000);
       ageLow.setLayoutParams(ageLowParams);
       ageLayout.addView(ageLow);
       
       ageHigh=new TextView(this);
       ageHigh.setTypeface(this.uiVal.boxTypeFace(this.aContext));
       ageHigh.setTextSize(this.uiVal.getBoxFontSize());
       ageHigh.setTextColor(this.uiVal.getBoxFontColour());  
       ageHigh.setText(""+this.maxAge);
         
       RelativeLayout.LayoutParams ageHighParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       ageHighParams.rightMargin=space;
       ageHighParams.addRule(RelativeLayout.ALIGN_RIGHT, 10000);
       ageHighParams.addRule(RelativeLayout.BELOW,10000);
       ageHigh.setLayoutParams(ageHighParams);
       ageLayout.addView(ageHigh);
       
       aLayout.addView(ageLayout);
             
       LinearLayout hLayout=new LinearLayout(this);
       hLayout.setOrientation(LinearLayout.VERTICAL);
       LinearLayout.LayoutParams hParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
       hParams.weight=2.0f;
       // Uses aParams, so this section also gets weight 2 and fills the width, like the age
       // section.
       hLayout.setLayoutParams(aParams);
       hLayout.setGravity(Gravity.CENTER_VERTICAL);
       
       TextView height=new TextView(this);
       height.setTypeface(this.uiVal.titleTypeFace(this.aContext));
       height.setTextSize(this.uiVal.getTitleFontSize());
       height.setTextColor(this.uiVal.getTitleFontColour());
       height.setText("HEIGHT");
       height.setGravity(Gravity.LEFT);
       LinearLayout.LayoutParams heightParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       heightParams.leftMargin=space;
       heightParams.gravity=Gravity.CENTER_VERTICAL;
       height.setLayoutParams(heightParams);
       hLayout.addView(height);
       
       RelativeLayout heightLayout=new RelativeLayout(this);
       
       TextView lheight=new TextView(this);
       lheight.setTypeface(this.uiVal.boxTypeFace(this.aContext));
       lheight.setTextSize(this.uiVal.getBoxFontSize());
       lheight.setTextColor(this.uiVal.getBoxFontColour());
       lheight.setText("Min");
       lheight.setGravity(Gravity.LEFT);
       RelativeLayout.LayoutParams lheightParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       lheightParams.addRule(RelativeLayout.ALIGN_LEFT);
       lheightParams.leftMargin=space;
       lheight.setLayoutParams(lheightParams);
       // RelativeLayout matches these ids only among its own children, so the weight section can
       // reuse 20000 and 20001 without clashing with these labels.
       lheight.setId(20000);
       heightLayout.addView(lheight);
       
       TextView hheight=new TextView(this);
       hheight.setTypeface(this.uiVal.boxTypeFace(this.aContext));
       hheight.setTextSize(this.uiVal.getBoxFontSize());
       hheight.setTextColor(this.uiVal.getBoxFontColour());
       hheight.setText("Max");
       hheight.setGravity(Gravity.RIGHT);
       RelativeLayout.LayoutParams hheightParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       // The Max label is centred, and the max spinner lines its left edge up with it, so the max
       // column starts at the middle of the row.
       hheightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       hheightParams.rightMargin=space;
       hheight.setLayoutParams(hheightParams);
       hheight.setId(20001);
       heightLayout.addView(hheight);
       
       // 27 entries. Index 0 is below 5'0, indices 1 to 25 go up one inch at a time from 5'0 to
       // 7'0, and index 26 is above 7'0. Both height spinners share this list, so a stored
       // position means the same height for min and max.
       final ArrayAdapter<String> minHeightAdapt = new ArrayAdapter<String>(this.aContext,android.R.layout.simple_spinner_item);
       minHeightAdapt.add("<5'0");
       minHeightAdapt.add("5'0");
       minHeightAdapt.add("5'1");
       minHeightAdapt.add("5'2");
       minHeightAdapt.add("5'3");
       minHeightAdapt.add("5'4");
       minHeightAdapt.add("5'5");
       minHeightAdapt.add("5'6");
       minHeightAdapt.add("5'7");
       minHeightAdapt.add("5'8");
       minHeightAdapt.add("5'9");
       minHeightAdapt.add("5'10");
       minHeightAdapt.add("5'11");
       minHeightAdapt.add("6'0");
       minHeightAdapt.add("6'1");
       minHeightAdapt.add("6'2");
       minHeightAdapt.add("6'3");
       minHeightAdapt.add("6'4");
       minHeightAdapt.add("6'5");
       minHeightAdapt.add("6'6");
       minHeightAdapt.add("6'7");
       minHeightAdapt.add("6'8");
       minHeightAdapt.add("6'9");
       minHeightAdapt.add("6'10");
       minHeightAdapt.add("6'11");
       minHeightAdapt.add("7'0");
       minHeightAdapt.add(">7'0");       
 
       minHeightAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
       Spinner minHeightSpin=new Spinner(this);
       RelativeLayout.LayoutParams minHeightSpinParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       minHeightSpinParams.addRule(RelativeLayout.ALIGN_LEFT,20000);
       minHeightSpinParams.addRule(RelativeLayout.BELOW, 20000);
       minHeightSpin.setLayoutParams(minHeightSpinParams);
       minHeightSpin.setAdapter(minHeightAdapt);
       // The listener is attached before setSelection, so any selection event from showing the
       // stored position only writes that same position back to minHeight.
       minHeightSpin.setOnItemSelectedListener(minHeightSelect);
       minHeightSpin.setSelection(this.minHeight);
       heightLayout.addView(minHeightSpin);
       
       Spinner maxHeightSpin=new Spinner(this);
       RelativeLayout.LayoutParams maxHeightSpinParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       maxHeightSpinParams.addRule(RelativeLayout.ALIGN_LEFT,20001);
       maxHeightSpinParams.addRule(RelativeLayout.BELOW, 20001);
       maxHeightSpin.setLayoutParams(maxHeightSpinParams);
       // Shares the min list, so maxHeight indexes the same 27 entries.
       maxHeightSpin.setAdapter(minHeightAdapt);
       maxHeightSpin.setOnItemSelectedListener(maxHeightSelect);
       maxHeightSpin.setSelection(this.maxHeight);
       heightLayout.addView(maxHeightSpin);
       
       hLayout.addView(heightLayout);
       
       LinearLayout wLayout=new LinearLayout(this);
       wLayout.setOrientation(LinearLayout.VERTICAL);
       LinearLayout.LayoutParams wParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
       wParams.weight=2.0f;
       wLayout.setLayoutParams(aParams);
       
       TextView weight=new TextView(this);
       weight.setTypeface(this.uiVal.titleTypeFace(this.aContext));
       weight.setTextSize(this.uiVal.getTitleFontSize());
       weight.setTextColor(this.uiVal.getTitleFontColour());
       weight.setText("WEIGHT");
       weight.setGravity(Gravity.LEFT);
       LinearLayout.LayoutParams weightParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       weightParams.leftMargin=space;
       weightParams.gravity=Gravity.CENTER_VERTICAL; 
       weight.setLayoutParams(weightParams);
       wLayout.addView(weight);
       
       RelativeLayout weightLayout=new RelativeLayout(this);
       
       TextView lweight=new TextView(this);
       lweight.setTypeface(this.uiVal.boxTypeFace(this.aContext));
       lweight.setTextSize(this.uiVal.getBoxFontSize());
       lweight.setTextColor(this.uiVal.getBoxFontColour());
       lweight.setText("Min");
       lweight.setGravity(Gravity.LEFT);
       RelativeLayout.LayoutParams lweightParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       lweightParams.addRule(RelativeLayout.ALIGN_LEFT);
       lweightParams.leftMargin=space;
       lweight.setLayoutParams(lweightParams);
       lweight.setId(20000);
       weightLayout.addView(lweight);
       
       TextView hweight=new TextView(this);
       hweight.setTypeface(this.uiVal.boxTypeFace(this.aContext));
       hweight.setTextSize(this.uiVal.getBoxFontSize());
       hweight.setTextColor(this.uiVal.getBoxFontColour());
       hweight.setText("Max");
       hweight.setGravity(Gravity.RIGHT);
       RelativeLayout.LayoutParams hweightParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       hweightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
       hweightParams.rightMargin=50;
       hweight.setLayoutParams(hweightParams);
       hweight.setId(20001);
       weightLayout.addView(hweight);
       
       // 23 entries. Index 0 is below 100, index k from 1 to 21 is 100 + (k - 1) * 10, so index 21
       // is 300, and index 22 is above 300. Both weight spinners share this list.
       final ArrayAdapter<String> minWeightAdapt = new ArrayAdapter<String>(this.aContext,android.R.layout.simple_spinner_item);
       minWeightAdapt.add("<100");
       minWeightAdapt.add("100");
       minWeightAdapt.add("110");
       minWeightAdapt.add("120");
       minWeightAdapt.add("130");
       minWeightAdapt.add("140");
       minWeightAdapt.add("150");
       minWeightAdapt.add("160");
       minWeightAdapt.add("170");
       minWeightAdapt.add("180");
       minWeightAdapt.add("190");
       minWeightAdapt.add("200");
       minWeightAdapt.add("210");
       minWeightAdapt.add("220");
       minWeightAdapt.add("230");
       minWeightAdapt.add("240");
       minWeightAdapt.add("250");
       minWeightAdapt.add("260");
       minWeightAdapt.add("270");
       minWeightAdapt.add("280");
       minWeightAdapt.add("290");
       minWeightAdapt.add("300");
       minWeightAdapt.add(">300");    
 
       minWeightAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
       Spinner minWeightSpin=new Spinner(this);
       RelativeLayout.LayoutParams minWeightSpinParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       minWeightSpinParams.addRule(RelativeLayout.ALIGN_LEFT,20000);
       minWeightSpinParams.addRule(RelativeLayout.BELOW, 20000);
       minWeightSpin.setLayoutParams(minWeightSpinParams);
       minWeightSpin.setAdapter(minWeightAdapt);
       // The listener is attached before setSelection here as well, so showing the stored position
       // writes the same index back to minWeight.
       minWeightSpin.setOnItemSelectedListener(minWeightSelect);
       minWeightSpin.setSelection(this.minWeight);
       weightLayout.addView(minWeightSpin);
       
       Spinner maxWeightSpin=new Spinner(this);
       RelativeLayout.LayoutParams maxWeightSpinParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
       maxWeightSpinParams.addRule(RelativeLayout.ALIGN_LEFT,20001);
       maxWeightSpinParams.addRule(RelativeLayout.BELOW, 20001);
       maxWeightSpin.setLayoutParams(maxWeightSpinParams);
       // Shares the min list, so maxWeight indexes the same 23 entries.
       maxWeightSpin.setAdapter(minWeightAdapt);
       maxWeightSpin.setOnItemSelectedListener(maxWeightSelect);
       maxWeightSpin.setSelection(this.maxWeight);
       weightLayout.addView(maxWeightSpin);
       
       wLayout.addView(weightLayout);      
 
       // The order of addView sets the top-to-bottom order: age, then height, then weight.
       topLayout.addView(aLayout);
       topLayout.addView(hLayout);  
       topLayout.addView(wLayout);
      
       theLayout.addView(topLayout);
       
       // Added to theLayout after topLayout, so it is drawn above the sections rather than taking
       // a share of the weighted height.
       nextBtn=new ImageView(this);
       nextBtn.setImageResource(R.layout.next_btn);
       RelativeLayout.LayoutParams nextBtnParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
       nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
       nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
       // These margins are a fixed 50 pixels and do not scale with space.
       nextBtnParams.rightMargin=50;
       nextBtnParams.bottomMargin=50;
       nextBtn.setLayoutParams(nextBtnParams);
       theLayout.addView(nextBtn);
       nextBtn.setClickable(true);	
       nextBtn.setOnClickListener(nextClick);
	}
	/**
	 * Each spinner listener stores only the position and never the text, so what gets saved is an
	 * index into the shared list rather than a height or a weight.
	 */
	private OnItemSelectedListener minHeightSelect=new OnItemSelectedListener()
	{
	    public void onItemSelected(AdapterView<?> parent,View v,int position, long id)
	    {
	    	minHeight=position;
	    }
	    // The field keeps its last position when the spinner reports no selection.
	    public void onNothingSelected(AdapterView<?> parent){return;}
	};	
	private OnItemSelectedListener maxHeightSelect=new OnItemSelectedListener()
	{
	    public void onItemSelected(AdapterView<?> parent,View v,int position, long id)
	    {
	    	maxHeight=position;
	    }
	    public void onNothingSelected(AdapterView<?> parent){return;}
	};
	private OnItemSelectedListener minWeightSelect=new OnItemSelectedListener()
	{
	    public void onItemSelected(AdapterView<?> parent,View v,int position, long id)
	    {
	    	minWeight=position;
	    }
	    public void onNothingSelected(AdapterView<?> parent){return;}
	};
	/**
	 * Sets maxWeight, the last of the four spinner fields that nextClick saves.
	 */
	private OnItemSelectedListener maxWeightSelect=new OnItemSelectedListener()
	{
	    public void onItemSelected(AdapterView<?> parent,View v,int position, long id)
	    {
	    	maxWeight=position;
	    }
	    public void onNothingSelected(AdapterView<?> parent){return;}
	};
	private OnClickListener nextClick=new OnClickListener()
	{
		public void onClick(View v)
		{		
			// startActivity returns before the new screen is shown, so the button stays disabled
			// until this screen resumes, and a second tap cannot start the next screen twice.
			nextBtn.setClickable(false);

			// Writes all six working fields back together. This is the only place in the class
			// where they reach DataHandler.
			dataHandler.setMinAge(minAge);
			dataHandler.setMaxAge(maxAge);
			dataHandler.setMinHeight(minHeight);
			dataHandler.setMaxHeight(maxHeight);
			dataHandler.setMinWeight(minWeight);
			dataHandler.setMaxWeight(maxWeight);
			
			// This activity is not finished here, so coming back from IEActivity goes through
			// onResume, which makes Next clickable again.
			Intent endIntent=new Intent(aContext,IEActivity.class);
			startActivity(endIntent);		
		}
	};		
	
}
