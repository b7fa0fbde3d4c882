/*
 * Estimates how many people fit the user's saved preferences and shows that count after a
 * spinning-heart wait screen. onCreate builds the screen, starts a worker thread that runs calc,
 * and starts spinIt on the UI thread. calc reads the preferences, picks the cities within the
 * chosen distance, and fills per-city, per-age lists of factors from CSV assets. Each calculate
 * step inserts its factor at a fixed index, so the steps must run in the order calc uses.
 * finalCalc multiplies the factors with population counts and sets a volatile flag, which spinIt
 * polls after each turn before revealing the result and two buttons.
 */
package tivs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;
import classes.DataHandler;
import classes.Flog;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResultsActivity extends Activity {
	
	private UIValues uiVal;
	private RelativeLayout theLayout;
	private int space;
	private int bkgColour;
	private DataHandler dataHandler;
	private Context aContext;
	private SharedPreferences theData; 
	private SharedPreferences.Editor dataEditor;
	private RelativeLayout heartLayout;
	/**
	 * City numbers kept for the estimate. Index c here matches index c of male and female, so any
	 * removal must be done on all three together (see calculateIncome).
	 */
	private ArrayList<String> cityNumbers;
	/**
	 * Factors indexed as [city][age - 18][slot]. Each city has 82 inner lists, for ages 18 to 99.
	 * Age fills slot 0 and height slot 1, through marital at slot 8. finalCalc appends population
	 * last.
	 */
	private List<List<List<Float>>> male;
	private List<List<List<Float>>> female;
	/**
	 * Number of the user's own city; it names the Distances asset that getCities reads.
	 */
	private String cityNumber;
	private Thread calcThread;
	/**
	 * Set only by finalCalc on the worker thread and read by the animation listener on the UI
	 * thread. Being volatile, the write also makes the earlier write of finalValue visible to that
	 * reader.
	 */
	private volatile boolean calculationComplete = false;
	private float finalValue = 0;
	private ImageView heartRing;
	/**
	 * Preference values copied in getData. education, race, religion, drugs and marital are read
	 * as bit masks, where bit m selects category m. income is an index into calculateIncome's
	 * baseVal table.
	 */
	private int iam,seeking,distance,minAge,maxAge,minHeight,maxHeight,minWeight,maxWeight,income,education,race,religion,drugs,marital;
	private Flog flog = new Flog();
	private ImageView yesBtn, noBtn;
	TextView results1, results2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// createLayout must run before spinIt, which animates the heartRing view created there.
		// The worker thread touches only the data fields, not the views.
		super.onCreate(savedInstanceState);
		uiVal = new UIValues();
		uiVal.setWidth(this);
		space = uiVal.spacer();
		bkgColour = 1;
		aContext = this;
		dataHandler = new DataHandler(aContext);
		createLayout();
		setContentView(theLayout);
		// The CSV parsing and arithmetic run off the UI thread. Results come back only through
		// calculationComplete and finalValue.
		calcThread = new Thread(calcIt);
		calcThread.start();
		
		spinIt();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tap that left this screen turned both buttons off until it is back.
		yesBtn.setClickable(true);
		noBtn.setClickable(true);
	}
	
	private Runnable calcIt = new Runnable() {
		public void run() 
		{					
			calc();			
		}
	};
	
	/**
	 * Runs on the worker thread. getCities must come first, because it creates the empty per-age
	 * lists that every calculate step inserts into.
	 */
	private void calc() {
		getData();
		cityNumbers = new ArrayList<String>();
		male = new ArrayList<List<List<Float>>>();
		female = new ArrayList<List<List<Float>>>();
		getCities();
		// Only finalCalc sets calculationComplete. When no city is found, the flag stays false and
		// spinIt keeps restarting the animation.
		if(cityNumbers.size() > 0) {
			// The order matters. Each step calls add(index, value) with its own addSpot, which
			// needs every lower slot already present. Calling a step early throws
			// IndexOutOfBoundsException.
			calculateAge();
			flog.log("results","age");
			calculateHeight();
			flog.log("results","height");
			calculateWeight();
			flog.log("results","weight");
			calculateIncome();
			flog.log("results","income");
			calculateEducation();
			flog.log("results","education");
			calculateRace();
			flog.log("results","race");
			calculateReligion();
			flog.log("results","religion");
			calculateDrugs();
			flog.log("results","drugs");
			calculateMarital();
			flog.log("results","marital");
			finalCalc();
			flog.log("results","final");
		}
		else {
			flog.log("results","something wrong with citynumbers");
		}
	}
	
	/**
	 * Builds the whole view tree in code. The fixed ids 43000, 99997, 99998 and 99999 are there
	 * only so the RelativeLayout rules can place views against one another.
	 */
	private void createLayout() {
		theLayout = new RelativeLayout(this);
		GradientDrawable backDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,uiVal.getGrad(bkgColour));
		theLayout.setBackgroundDrawable(backDrawable);

		//begin heart
		heartLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams heartParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		heartParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		heartLayout.setLayoutParams(heartParams);
		
		ImageView bigHeart = new ImageView(this);
		// The id lets the ring and the caption position themselves relative to the big heart.
		bigHeart.setId(43000);
		bigHeart.setImageResource(R.drawable.heart);
		RelativeLayout.LayoutParams bigHeartParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bigHeartParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bigHeart.setLayoutParams(bigHeartParams);
		heartLayout.addView(bigHeart);
		
		heartRing = new ImageView(this);
		heartRing.setImageResource(R.drawable.heartring);
		RelativeLayout.LayoutParams heartRingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		heartRingParams.addRule(RelativeLayout.ALIGN_LEFT, 43000);
		heartRingParams.addRule(RelativeLayout.ALIGN_TOP,43000);
		heartRing.setLayoutParams(bigHeartParams);
		heartLayout.addView(heartRing);
		

		TextView finding = new TextView(this);
		finding.setTypeface(uiVal.titleTypeFace(aContext));
		finding.setTextSize(uiVal.getTitleFontSize());
		finding.setTextColor(uiVal.getTitleFontColour());
		finding.setText("FINDING YOUR MATCHES...");
		RelativeLayout.LayoutParams findingParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		findingParams.addRule(RelativeLayout.BELOW,43000);
		findingParams.topMargin = 20;
		findingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		finding.setLayoutParams(findingParams);
		heartLayout.addView(finding);
		
		theLayout.addView(heartLayout);
		//end heart
		
		//begin results 2
		results2 = new TextView(this);
		results2.setTypeface(uiVal.boxTypeFace(aContext));
		results2.setTextSize(uiVal.getBoxFontSize());
		results2.setTextColor(uiVal.getBoxFontColour());
		results2.setText("\nIf you\u2019re unhappy with that number, you can start over and adjust your parameters.\n" +
				"Maybe height isn\u2019t as important in a match as you think.\n" +
				"Perhaps opening up on location might yield more favourable results.\n\n" +
				"Want to go back and change something?");
		results2.setId(99998);
		RelativeLayout.LayoutParams results2Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		results2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
		results2.setLayoutParams(results2Params);
		results2.setVisibility(View.INVISIBLE);
		theLayout.addView(results2);
		//end results 2
		
		//begin results 1
		results1 = new TextView(this);
		results1.setTypeface(uiVal.titleTypeFace(aContext));
		results1.setTextSize(uiVal.getTitleFontSize());
		results1.setTextColor(uiVal.getTitleFontColour());
		results1.setId(99997);
		results1.setText("There are xxxxxx people out there for you.\n" +
				"\n" +
				"About xxxxxx of them are currently using a dating website.");
		RelativeLayout.LayoutParams results1Params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		results1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		results1Params.addRule(RelativeLayout.ABOVE, 99998);
		results1.setLayoutParams(results1Params);
		results1.setVisibility(View.INVISIBLE);
		theLayout.addView(results1);
		//end results 1
		
		RelativeLayout buttLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams buttParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttParams.addRule(RelativeLayout.BELOW, 99998);
		buttParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttLayout.setLayoutParams(buttParams);
		
		//begin yesBtn
		yesBtn = new ImageView(this);
		yesBtn.setImageResource(R.layout.yes_btn);
		yesBtn.setId(99999);
		RelativeLayout.LayoutParams yesBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		yesBtnParams.topMargin = 20;
		yesBtnParams.addRule(RelativeLayout.ALIGN_LEFT);
		yesBtn.setLayoutParams(yesBtnParams);
		buttLayout.addView(yesBtn);
		yesBtn.setClickable(true);
		yesBtn.setOnClickListener(yesClick);
		//end yesBtn
		//begin noBtn
		noBtn = new ImageView(this);
		noBtn.setImageResource(R.layout.no_btn);
		RelativeLayout.LayoutParams noBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		noBtnParams.topMargin = 20;
		noBtnParams.addRule(RelativeLayout.BELOW, 99999);
		noBtn.setLayoutParams(noBtnParams);
		buttLayout.addView(noBtn);
		noBtn.setClickable(true);
		noBtn.setOnClickListener(noClick);
		//end noBtn
		yesBtn.setVisibility(View.INVISIBLE);
		noBtn.setVisibility(View.INVISIBLE);
		theLayout.addView(buttLayout);
	}
	
	private OnClickListener yesClick = new OnClickListener() {
	    public void onClick(View v) {    
	    	// Both buttons stay disabled until this screen resumes, so a second tap cannot start
	    	// another screen.
	    	yesBtn.setClickable(false);
	    	noBtn.setClickable(false);
	    	Intent endIntent = new Intent(aContext, YourActivity.class);
		    startActivity(endIntent);
	    }};
	    
	    private OnClickListener noClick = new OnClickListener() {
		    // Same double-tap guard as yesClick; this one opens JActivity instead.
		    public void onClick(View v) {    
		    	yesBtn.setClickable(false);
		    	noBtn.setClickable(false);
		    	Intent endIntent = new Intent(aContext, JActivity.class);
			    startActivity(endIntent);
		    }};
	
	/**
	 * Copies every preference out of DataHandler once, so the calculation steps read plain fields.
	 * Distance, height and weight are first converted from stored settings to values by the
	 * DataHandler value getters.
	 */
	private void getData() {
		iam = dataHandler.getIam();
		seeking = dataHandler.getSeeking();
		distance = dataHandler.getDistanceValue(dataHandler.getDistance());
		minAge = dataHandler.getMinAge();
		maxAge = dataHandler.getMaxAge();
		// The ages are swapped when entered backwards. finalCalc loops from minAge up to maxAge
		// and indexes a - 18, so it needs minAge <= maxAge, both within 18..99. Heights and
		// weights are not swapped; the min > max case is handled inside their own steps.
		if(minAge > maxAge) {
			int tmpA = maxAge;
			maxAge = minAge;
			minAge = tmpA;
		}
		minHeight = dataHandler.getHeightValueMin(dataHandler.getMinHeight());
		maxHeight = dataHandler.getHeightValueMax(dataHandler.getMaxHeight());
		minWeight = dataHandler.getWeightValueMin(dataHandler.getMinWeight());
		maxWeight = dataHandler.getWeightValueMax(dataHandler.getMaxWeight());
		income = dataHandler.getIncome();
		education = dataHandler.getEducation();
		race = dataHandler.getRace();
		religion = dataHandler.getReligion();
		drugs = dataHandler.getDrugs();
		marital = dataHandler.getMarital();
		flog.log("results","a" + minAge + "," + maxAge + ",h" + minHeight + "," + maxHeight + "w" + minWeight + "," + maxWeight + 
				"i" + income + "e" + education + "r" + race + "rr" + religion + "d" + drugs);
	}
	
	/**
	 * Reads the distance table for the user's city. Row 0 column 0 is the user's own city, which
	 * is always kept whatever the distance. Each later row holds a city number in column 0 and a
	 * distance in column 1.
	 */
	private void getCities() {
		cityNumber = dataHandler.getNumber();
		List<String[]> list = new ArrayList<String[]>();
	    try (CSVReader reader = new CSVReader(new InputStreamReader(getAssets().open("Distances/" + cityNumber + ".csv"))))
	    {
	        String[] lineElements;
	    	while ((lineElements = reader.readNext()) != null)
	    	{
	    		list.add(lineElements);
	    	}
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	    }
	    // The user's own city is always kept, and always at index 0.
	    cityNumbers.add(list.get(0)[0]);
	    int a;
	    male.add(new ArrayList<List<Float>>());
		female.add(new ArrayList<List<Float>>());
		// One empty factor list is created per age from 18 to 99, 82 in all, so the age index is
		// always age - 18.
		for(a=18;a<100;a++) {
			male.get(0).add(new ArrayList<Float>());
			female.get(0).add(new ArrayList<Float>());
		}
	    for(int r=1;r<list.size();r++) {
	    	// A row is kept when its distance is at most the chosen limit. With distance 50, a row
	    	// at 40 is kept and a row at 75 is skipped. The three parallel lists then grow
	    	// together.
	    	if(Integer.parseInt(list.get(r)[1]) <= distance) {
	    		cityNumbers.add(list.get(r)[0]);
	    		flog.log("results","city" + cityNumbers.get(cityNumbers.size()-1));
	    		male.add(new ArrayList<List<Float>>());
	    		female.add(new ArrayList<List<Float>>());
	    		for(a=18;a<100;a++) {
	    			male.get(cityNumbers.size()-1).add(new ArrayList<Float>());
	    			female.get(cityNumbers.size()-1).add(new ArrayList<Float>());
	    		}
	    	}
	    }
	}
	
	/**
	 * Fills slot 0 with the age factor. For each city, checkCity picks a pair of rows in age2.csv,
	 * and column y of those rows holds the value for age y.
	 */
	private void calculateAge() {
		List<String[]> list = openCSV("age2.csv");
		int y,a,cN,ma,fe;
		String cString;
		for(int c=0;c<cityNumbers.size();c++) {
			cString = cityNumbers.get(c);
			cN = checkCity(cString);
			// Rows come in male/female pairs after one header row. City 3520005 maps to group 5,
			// giving male row 11 and female row 12.
			ma = cN*2+1;
			fe = cN*2+2;
			for(y=18;y<100;y++) {
				// Inserting at index 0 makes this the first factor in each list. Every later step
				// relies on this slot being there.
				male.get(c).get(y-18).add(0, Float.valueOf(list.get(ma)[y]));
				female.get(c).get(y-18).add(0, Float.valueOf(list.get(fe)[y]));
			}
		}
		
	}
	
	/**
	 * Fills slot 1 with the share of people between minHeight and maxHeight. This share is found
	 * separately for three age-group columns: 2 to 4 for men and 7 to 9 for women.
	 */
	private void calculateHeight() {
		float ratio = 1;
		boolean inches = true;
		if(inches) {
			// Divides each table value by 2.54, the number of centimetres in an inch, before
			// comparing it with the height preferences.
			ratio = 2.54f;
		}
		int addSpot = 1;
		List<String[]> list = openCSV("height2.csv");
		int c,r,m1,m2,m3;
		int mlow = 1;
		int mhi = 100;
		float[] mper = new float[3];
		float hival,lowval;
		int flow = 1;
		int fhi = 100;
		float[] fper = new float[3];
		for(c=0;c<3;c++) {
			for(r=0;r<100;r++) {
				// This scan over 100 rows records the last row still below minHeight in mlow. For
				// the upper bound, mhi ends one row before the last row still below maxHeight.
				if(Float.valueOf(list.get(r)[c+2])/ratio < minHeight) {
					mlow = r;
				}
				if(Float.valueOf(list.get(r)[c+2])/ratio < maxHeight) {
					mhi = r-1;
				}
				if(Float.valueOf(list.get(r)[c+7])/ratio < minHeight) {
					flow = r;
				}
				if(Float.valueOf(list.get(r)[c+7])/ratio < maxHeight) {
					fhi = r-1;
				}
			}
			// Interpolates between rows mhi and mhi + 1, then divides by 100 to get a share. For
			// example, if the rows hold 68 and 70, maxHeight is 69 and mhi is 80, hival = (0.5 +
			// 80) / 100 = 0.805.
			hival = ((maxHeight-Float.valueOf(list.get(mhi)[c+2])/ratio)/((Float.valueOf(list.get(mhi+1)[c+2])/ratio) - (Float.valueOf(list.get(mhi)[c+2])/ratio)) + mhi)/100;
			// A zero minimum means there is no lower cut-off, so nobody is excluded from below.
			if(minHeight == 0) {
				lowval = 0;
			}
			else {
				lowval= ((minHeight-Float.valueOf(list.get(mlow+1)[c+2])/ratio)/((Float.valueOf(list.get(mlow+1)[c+2])/ratio) - (Float.valueOf(list.get(mlow)[c+2])/ratio)) + mlow)/100;
			}
			mper[c] = hival - lowval;
			hival = ((maxHeight-Float.valueOf(list.get(fhi)[c+7])/ratio)/((Float.valueOf(list.get(fhi+1)[c+7])/ratio) - (Float.valueOf(list.get(fhi)[c+7])/ratio)) + fhi)/100;
			if(minHeight == 0) {
				lowval = 0;
			}
			else {
				lowval= ((minHeight-Float.valueOf(list.get(flow+1)[c+7])/ratio)/((Float.valueOf(list.get(flow+1)[c+7])/ratio) - (Float.valueOf(list.get(flow)[c+7])/ratio)) + flow)/100;
			}
			fper[c] = hival - lowval;
			// An exact height gets a flat 1% share. A reversed range gets zero, and that check
			// runs second, so it wins.
			if(maxHeight == minHeight) {
				mper[c] = 0.01f;
				fper[c] = 0.01f;
			}
			if(minHeight > maxHeight) {
				mper[c] = 0;
				fper[c] = 0;
			}
			flog.log("results","height " + mper[c]);
		}
		// Spreads the three group shares over the ages: 18 to 39 use group 0, 40 to 59 use group
		// 1, and 60 to 99 use group 2.
		for(c=0;c<cityNumbers.size();c++) {
			for(m1=18;m1<40;m1++) {
				male.get(c).get(m1-18).add(addSpot,mper[0]);
				female.get(c).get(m1-18).add(addSpot,fper[0]);
			}
			for(m2=40;m2<60;m2++) {
				male.get(c).get(m2-18).add(addSpot,mper[1]);
				female.get(c).get(m2-18).add(addSpot,fper[1]);
			}
			for(m3=60;m3<100;m3++) {
				male.get(c).get(m3-18).add(addSpot,mper[2]);
				female.get(c).get(m3-18).add(addSpot,fper[2]);
			}
		}
	}
	
	/**
	 * Uses the same interpolation as calculateHeight, applied to weight2.csv, and writes slot 2.
	 */
	private void calculateWeight() {
		float ratio = 1;
		boolean pounds = true;
		if(pounds) {
			// 0.453597 is close to the number of kilograms in a pound, so the table values are
			// divided by it before being compared with the weight preferences.
			ratio = 0.453597f;
		}
		int addSpot = 2;
		List<String[]> list = openCSV("weight2.csv");
		int c,r,m1,m2,m3;
		int mlow = 1;
		int mhi = 100;
		float[] mper = new float[3];
		float hival,lowval;
		int flow = 1;
		int fhi = 100;
		float[] fper = new float[3];
		flog.log("results","minw " + minWeight);
		flog.log("results","maxw " + maxWeight);
		for(c=0;c<3;c++) {
			for(r=0;r<100;r++) {
				if(Float.valueOf(list.get(r)[c+2])/ratio < minWeight) {
					mlow = r;
				}
				if(Float.valueOf(list.get(r)[c+2])/ratio < maxWeight) {
					mhi = r-1;
				}
				if(Float.valueOf(list.get(r)[c+7])/ratio < minWeight) {
					flow = r;
				}
				if(Float.valueOf(list.get(r)[c+7])/ratio < maxWeight) {
					fhi = r-1;
				}
			}
			flog.log("results","weightl " + mlow);
			flog.log("results","weighth " + mhi);
			hival = ((maxWeight-Float.valueOf(list.get(mhi)[c+2])/ratio)/((Float.valueOf(list.get(mhi+1)[c+2])/ratio) - (Float.valueOf(list.get(mhi)[c+2])/ratio)) + mhi)/100;
			if(minWeight == 0) {
				lowval = 0;
			}
			else {
				lowval= ((minWeight-Float.valueOf(list.get(mlow+1)[c+2])/ratio)/((Float.valueOf(list.get(mlow+1)[c+2])/ratio) - (Float.valueOf(list.get(mlow)[c+2])/ratio)) + mlow)/100;
			}
			flog.log("results","weightlv " + lowval);
			flog.log("results","weighthv " + hival);
			mper[c] = hival - lowval;
			hival = ((maxWeight-Float.valueOf(list.get(fhi)[c+7])/ratio)/((Float.valueOf(list.get(fhi+1)[c+7])/ratio) - (Float.valueOf(list.get(fhi)[c+7])/ratio)) + fhi)/100;
			if(minWeight == 0) {
				lowval = 0;
			}
			else {
				lowval= ((minWeight-Float.valueOf(list.get(flow+1)[c+7])/ratio)/((Float.valueOf(list.get(flow+1)[c+7])/ratio) - (Float.valueOf(list.get(flow)[c+7])/ratio)) + flow)/100;
			}
			fper[c] = hival - lowval;
			// Unlike height, an equal pair of zeros does not get the 1% floor here; the
			// interpolated value is kept.
			if(maxWeight == minWeight && minWeight != 0) {
				mper[c] = 0.01f;
				fper[c] = 0.01f;
			}
			if(minWeight > maxWeight) {
				mper[c] = 0;
				fper[c] = 0;
			}
			flog.log("results","weight " + mper[c]);
		}
		for(c=0;c<cityNumbers.size();c++) {
			for(m1=18;m1<40;m1++) {
				male.get(c).get(m1-18).add(addSpot,mper[0]);
				female.get(c).get(m1-18).add(addSpot,fper[0]);
			}
			for(m2=40;m2<60;m2++) {
				male.get(c).get(m2-18).add(addSpot,mper[1]);
				female.get(c).get(m2-18).add(addSpot,fper[1]);
			}
			for(m3=60;m3<100;m3++) {
				male.get(c).get(m3-18).add(addSpot,mper[2]);
				female.get(c).get(m3-18).add(addSpot,fper[2]);
			}
		}
	}
	
	/**
	 * Fills slot 3 with an income factor. It also drops every city that has no row in
	 * incomes4.csv, from cityNumbers, male and female alike, so the later steps see only matched
	 * cities.
	 */
	private void calculateIncome() {
		int a,row,r,b,m;
		int addSpot = 3;
		float maleBase,femaleBase,maleMult,femaleMult;
		float[] mAgeMult = new float[82];
		float[] fAgeMult = new float[82];
		float[] mAgePer = new float[82];
		float[] fAgePer = new float[82];
		String cString = new String();
		List<String[]> list = openCSV("incomes4.csv");
		List<String[]> list2 = openCSV("income_age4.csv");
		// Row offsets inside each group's block of income_age4.csv, indexed by income. Index 0 is
		// never read, because income 0 takes the early branch. Income must be at most 11.
		int[] baseVal = {2,3,4,5,6,8,10,11,12,14,15,16};
		int provOff = 19;
		boolean there;
		List<String> badCities = new ArrayList<String>();
		for(r=0;r<cityNumbers.size();r++) {
			cString = cityNumbers.get(r);
			there = false;
			for(row=0;row<list.size();row++) {
				if(list.get(row)[0].equals(cString)) {
					// Income 0 adds no income restriction: the factor is 1 for every age.
					if(income == 0) {
						for(m=18;m<100;m++) {
							male.get(r).get(m-18).add(addSpot, 1.0f);
							female.get(r).get(m-18).add(addSpot, 1.0f);
						}
					}
					else {
						// Each checkCity group owns a block of provOff (19) rows. City group 5
						// with income 3 gives row2 = 5 * 19 + baseVal[3] = 95 + 5 = 100.
						int row2 = checkCity(cString)*provOff + baseVal[income];
						// The men's base figure is in column income + 1 and the women's in income
						// + 14. Their multipliers are in columns 13 and 26.
						maleBase = Float.valueOf(list.get(row)[income+1]);
						femaleBase = Float.valueOf(list.get(row)[income+1+13]);
						maleMult = Float.valueOf(list.get(row)[13]);
						femaleMult = Float.valueOf(list.get(row)[26]);
						// The age bands are 18–24, 25–34, 35–44, 45–54, 55–64 and 65–99. Within
						// those bands, columns 2–7 hold the men's multipliers, 8–13 the women's,
						// 14–19 the men's fallback shares and 20–25 the women's.
						for(m=18;m<25;m++) {
							mAgeMult[m-18] = Float.valueOf(list2.get(row2)[2]);
							fAgeMult[m-18] = Float.valueOf(list2.get(row2)[8]);
							mAgePer[m-18] = Float.valueOf(list2.get(row2)[14]);
							fAgePer[m-18] = Float.valueOf(list2.get(row2)[20]);
						}
						for(m=25;m<35;m++) {
							mAgeMult[m-18] = Float.valueOf(list2.get(row2)[3]);
							fAgeMult[m-18] = Float.valueOf(list2.get(row2)[9]);
							mAgePer[m-18] = Float.valueOf(list2.get(row2)[15]);
							fAgePer[m-18] = Float.valueOf(list2.get(row2)[21]);
						}
						for(m=35;m<45;m++) {
							mAgeMult[m-18] = Float.valueOf(list2.get(row2)[4]);
							fAgeMult[m-18] = Float.valueOf(list2.get(row2)[10]);
							mAgePer[m-18] = Float.valueOf(list2.get(row2)[16]);
							fAgePer[m-18] = Float.valueOf(list2.get(row2)[22]);
						}
						for(m=45;m<55;m++) {
							mAgeMult[m-18] = Float.valueOf(list2.get(row2)[5]);
							fAgeMult[m-18] = Float.valueOf(list2.get(row2)[11]);
							mAgePer[m-18] = Float.valueOf(list2.get(row2)[17]);
							fAgePer[m-18] = Float.valueOf(list2.get(row2)[23]);
						}
						for(m=55;m<65;m++) {
							mAgeMult[m-18] = Float.valueOf(list2.get(row2)[6]);
							fAgeMult[m-18] = Float.valueOf(list2.get(row2)[12]);
							mAgePer[m-18] = Float.valueOf(list2.get(row2)[18]);
							fAgePer[m-18] = Float.valueOf(list2.get(row2)[24]);
						}
						for(m=65;m<100;m++) {
							mAgeMult[m-18] = Float.valueOf(list2.get(row2)[7]);
							fAgeMult[m-18] = Float.valueOf(list2.get(row2)[13]);
							mAgePer[m-18] = Float.valueOf(list2.get(row2)[19]);
							fAgePer[m-18] = Float.valueOf(list2.get(row2)[25]);
						}
						for(a=18;a<100;a++) {
							// A positive base uses age multiplier × base × city multiplier. A base
							// of zero or less uses the age band's share directly.
							if(maleBase > 0) {
								male.get(r).get(a-18).add(addSpot,mAgeMult[a-18]*maleBase*maleMult);
							}
							else {
								male.get(r).get(a-18).add(addSpot,mAgePer[a-18]);
							}
							if(femaleBase > 0) {
								female.get(r).get(a-18).add(addSpot,fAgeMult[a-18]*femaleBase*femaleMult);
							}
							else {
								female.get(r).get(a-18).add(addSpot,fAgePer[a-18]);
							}
						}
					}
					
					// Setting the loop counter past the end stops the scan after the first row
					// matching this city.
					row = 9999999;
					there = true;
				}
			}
			if(!there) {
				flog.log("results","badcity " + cString);
				badCities.add(cString);
			}
		}
		// Cities are removed only after the main loop, so indices stay stable while slot 3 is
		// filled. The inner loop stops after the first match, so a city listed twice is removed
		// once per entry in badCities.
		for(b=0;b<badCities.size();b++) {
			for(a=0;a<cityNumbers.size();a++) {
				if(badCities.get(b).equals(cityNumbers.get(a))) {
					cityNumbers.remove(a);
					male.remove(a);
					female.remove(a);
					a = 9999999;
				}
			}
		}
	}
	
	/**
	 * Fills slot 4 from education2.csv. The education bit mask selects which of six categories
	 * count, and the factor for a city and age is the sum of the selected categories' shares.
	 */
	private void calculateEducation() {
		int a,r,c,f,m;
		int addSpot = 4;
		List<String[]> list = openCSV("education2.csv");
		float[] male25 = new float[8];
		float[] female25 = new float[8];
		float[] male15 = new float[8];
		float[] female15 = new float[8];
		float[] male18;
		float[] female18;
		float[] male22;
		float[] female22;
		float[] male20;
		float[] female20;
		float[] male24;
		float[] female24;
		float[] male65;
		float[] female65;
		String cString = new String();
		for(c=0;c<cityNumbers.size();c++) {
			cString = cityNumbers.get(c);
			for(r=0;r<list.size();r++) {
				if(list.get(r)[0].equals(cString)) {
					// Columns 19 to 32 hold male/female pairs for the categories, and 17 and 18
					// hold the totals. Category 3 combines two column pairs.
					male25[0] = Float.valueOf(list.get(r)[19]);
					female25[0] = Float.valueOf(list.get(r)[20]);
					male25[1] = Float.valueOf(list.get(r)[21]);
					female25[1] = Float.valueOf(list.get(r)[22]);
					male25[2] = Float.valueOf(list.get(r)[23]);
					female25[2] = Float.valueOf(list.get(r)[24]);
					male25[3] = Float.valueOf(list.get(r)[25]) + Float.valueOf(list.get(r)[27]);
					female25[3] = Float.valueOf(list.get(r)[26]) + Float.valueOf(list.get(r)[28]);
					male25[4] = Float.valueOf(list.get(r)[29]);
					female25[4] = Float.valueOf(list.get(r)[30]);
					male25[5] = Float.valueOf(list.get(r)[31]);
					female25[5] = Float.valueOf(list.get(r)[32]);
					male25[6] = Float.valueOf(list.get(r)[17]);
					female25[6] = Float.valueOf(list.get(r)[18]);
					male25[7] = 0;
					female25[7] = 0;
					for(m=0;m<6;m++) {
						male25[m] = male25[m]/male25[6];
						female25[m] = female25[m]/female25[6];
						// (int)(1 * Math.pow(2, m)) equals 1 << m. With education = 5 (binary
						// 101), categories 0 and 2 are summed.
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male25[7] = male25[7] + male25[m];
							female25[7] = female25[7] + female25[m];
						}
					}
					// The shares computed straight from the table apply only to ages 25 to 34.
					for(a=25;a<35;a++) {
						male.get(c).get(a-18).add(addSpot,male25[7]);
						female.get(c).get(a-18).add(addSpot,female25[7]);
					}
					male25[7] = 0;
					female25[7] = 0;
					// For ages 35 to 64, category 4 is scaled by 0.9 and category 5 by 1.2 on the
					// already normalised shares. The sum is then rebuilt after the reset above.
					male25[4] = male25[4] * 0.9f;
					female25[4] = female25[4] * 0.9f;
					male25[5] = male25[5] * 1.2f;
					female25[5] = female25[5] * 1.2f;
					for(m=0;m<6;m++) {
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male25[7] = male25[7] + male25[m];
							female25[7] = female25[7] + female25[m];
						}
					}
					for(a=35;a<65;a++) {
						male.get(c).get(a-18).add(addSpot,male25[7]);
						female.get(c).get(a-18).add(addSpot,female25[7]);
					}
					// Columns 17–32 are subtracted pairwise from columns 1–16. The resulting
					// shares, normalised below by the difference of the totals, are the base for
					// ages 18 to 24 and 65 to 99.
					male15[0] = Float.valueOf(list.get(r)[3]) - Float.valueOf(list.get(r)[19]);
					female15[0] = Float.valueOf(list.get(r)[4]) - Float.valueOf(list.get(r)[20]);
					male15[1] = Float.valueOf(list.get(r)[5]) - Float.valueOf(list.get(r)[21]);
					female15[1] = Float.valueOf(list.get(r)[6]) - Float.valueOf(list.get(r)[22]);
					male15[2] = Float.valueOf(list.get(r)[7]) - Float.valueOf(list.get(r)[23]);
					female15[2] = Float.valueOf(list.get(r)[8]) - Float.valueOf(list.get(r)[24]);
					male15[3] = Float.valueOf(list.get(r)[9]) - Float.valueOf(list.get(r)[25]) + Float.valueOf(list.get(r)[11]) - Float.valueOf(list.get(r)[27]);
					female15[3] = Float.valueOf(list.get(r)[10]) - Float.valueOf(list.get(r)[26]) + Float.valueOf(list.get(r)[12]) - Float.valueOf(list.get(r)[28]);
					male15[4] = Float.valueOf(list.get(r)[13]) - Float.valueOf(list.get(r)[29]);
					female15[4] = Float.valueOf(list.get(r)[14]) - Float.valueOf(list.get(r)[30]);
					male15[5] = Float.valueOf(list.get(r)[15]) - Float.valueOf(list.get(r)[31]);
					female15[5] = Float.valueOf(list.get(r)[16]) - Float.valueOf(list.get(r)[32]);
					male15[6] = Float.valueOf(list.get(r)[1]) - Float.valueOf(list.get(r)[17]);
					female15[6] = Float.valueOf(list.get(r)[2]) - Float.valueOf(list.get(r)[18]);
					male15[7] = 0;
					female15[7] = 0;
					for(f=0;f<6;f++) {
						male15[f] = male15[f]/male15[6];
						female15[f] = female15[f]/female15[6];
					}
					// Each younger age band, and the band from 65 up, scales the six shares by its
					// own fixed weights before the selected ones are summed.
					male18 = new float[7];
					female18 = new float[7];
					male18[0] = male15[0]*1.8f;
					male18[1] = male15[1]*2.0f;
					male18[2] = male15[2]*0.2f;
					male18[3] = male15[3]*0.02f;
					male18[4] = male15[4]*0.01f;
					male18[5] = male15[5]*0.01f;
					male18[6] = 0;
					female18[0] = female15[0]*1.8f;
					female18[1] = female15[1]*2.0f;
					female18[2] = female15[2]*0.2f;
					female18[3] = female15[3]*0.02f;
					female18[4] = female15[4]*0.01f;
					female18[5] = female15[5]*0.01f;
					female18[6] = 0;
					for(m=0;m<6;m++) {
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male18[6] = male18[6] + male18[m];
							female18[6] = female18[6] + female18[m];
						}
					}
					for(a=18;a<20;a++) {
						male.get(c).get(a-18).add(addSpot,male18[6]);
						female.get(c).get(a-18).add(addSpot,female18[6]);
					}
					male20 = new float[7];
					female20 = new float[7];
					male20[0] = male15[0]*1.0f;
					male20[1] = male15[1]*1.0f;
					male20[2] = male15[2]*1.2f;
					male20[3] = male15[3]*0.8f;
					male20[4] = male15[4]*0.05f;
					male20[5] = male15[5]*0.01f;
					male20[6] = 0;
					female20[0] = female15[0]*1.0f;
					female20[1] = female15[1]*1.0f;
					female20[2] = female15[2]*1.2f;
					female20[3] = female15[3]*0.8f;
					female20[4] = female15[4]*0.05f;
					female20[5] = female15[5]*0.01f;
					female20[6] = 0;
					for(m=0;m<6;m++) {
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male20[6] = male20[6] + male20[m];
							female20[6] = female20[6] + female20[m];
						}
					}
					for(a=20;a<22;a++) {
						male.get(c).get(a-18).add(addSpot,male20[6]);
						female.get(c).get(a-18).add(addSpot,female20[6]);
					}
					male22 = new float[7];
					female22 = new float[7];
					male22[0] = male15[0]*1.0f;
					male22[1] = male15[1]*1.0f;
					male22[2] = male15[2]*1.0f;
					male22[3] = male15[3]*1.1f;
					male22[4] = male15[4]*0.25f;
					male22[5] = male15[5]*0.02f;
					male22[6] = 0;
					female22[0] = female15[0]*1.0f;
					female22[1] = female15[1]*1.0f;
					female22[2] = female15[2]*1.0f;
					female22[3] = female15[3]*1.1f;
					female22[4] = female15[4]*0.25f;
					female22[5] = female15[5]*0.02f;
					female22[6] = 0;
					for(m=0;m<6;m++) {
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male22[6] = male22[6] + male22[m];
							female22[6] = female22[6] + female22[m];
						}
					}
					for(a=22;a<24;a++) {
						male.get(c).get(a-18).add(addSpot,male22[6]);
						female.get(c).get(a-18).add(addSpot,female22[6]);
					}
					male24 = new float[7];
					female24 = new float[7];
					male24[0] = male15[0]*1.0f;
					male24[1] = male15[1]*1.0f;
					male24[2] = male15[2]*1.0f;
					male24[3] = male15[3]*1.1f;
					male24[4] = male15[4]*0.75f;
					male24[5] = male15[5]*0.03f;
					male24[6] = 0;
					female24[0] = female15[0]*1.0f;
					female24[1] = female15[1]*1.0f;
					female24[2] = female15[2]*1.0f;
					female24[3] = female15[3]*1.1f;
					female24[4] = female15[4]*0.75f;
					female24[5] = female15[5]*0.03f;
					female24[6] = 0;
					for(m=0;m<6;m++) {
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male24[6] = male24[6] + male24[m];
							female24[6] = female24[6] + female24[m];
						}
					}
					for(a=24;a<25;a++) {
						male.get(c).get(a-18).add(addSpot,male24[6]);
						female.get(c).get(a-18).add(addSpot,female24[6]);
					}
					male65 = new float[7];
					female65 = new float[7];
					male65[0] = male15[0]*1.0f;
					male65[1] = male15[1]*1.0f;
					male65[2] = male15[2]*1.0f;
					male65[3] = male15[3]*0.8f;
					male65[4] = male15[4]*1.25f;
					male65[5] = male15[5]*1.25f;
					male65[6] = 0;
					female65[0] = female15[0]*1.0f;
					female65[1] = female15[1]*1.0f;
					female65[2] = female15[2]*1.0f;
					female65[3] = female15[3]*0.8f;
					female65[4] = female15[4]*1.25f;
					female65[5] = female15[5]*1.25f;
					female65[6] = 0;
					for(m=0;m<6;m++) {
						if((education & (int)(1*Math.pow(2, m))) != 0) {
							male65[6] = male65[6] + male65[m];
							female65[6] = female65[6] + female65[m];
						}
					}
					for(a=65;a<100;a++) {
						male.get(c).get(a-18).add(addSpot,male65[6]);
						female.get(c).get(a-18).add(addSpot,female65[6]);
					}					
					// This ends the row scan after the first row that matches the city.
					r = 9999999;
				}
				
			}
		}
	}

	/**
	 * Fills slot 5 with the summed share of the race groups selected by the race bit mask, one
	 * value used for every age in a city.
	 */
	private void calculateRace() {
		int a,row,r,m;
		int addSpot = 5;
		List<String[]> list = openCSV("raceab.csv");
		String cString = new String();
		float[] maleRace = new float[14];
		float[] femaleRace = new float[14];
		for(r=0;r<cityNumbers.size();r++) {
			cString = cityNumbers.get(r);
			for(row=0;row<list.size();row++) {
				if(list.get(row)[0].equals(cString)) {
					for(m=0;m<10;m++) {
						// Columns 3 to 22 hold ten male/female pairs. Group 10 adds two pairs,
						// group 11 subtracts one pair from another, and columns 1 and 2 hold the
						// totals used to normalise.
						maleRace[m] = Float.valueOf(list.get(row)[(m*2)+3+0]);
						femaleRace[m] = Float.valueOf(list.get(row)[(m*2)+3+1]);
					}
					maleRace[10] = Float.valueOf(list.get(row)[23]) + Float.valueOf(list.get(row)[25]);
					femaleRace[10] = Float.valueOf(list.get(row)[24]) + Float.valueOf(list.get(row)[26]);
					maleRace[11] = Float.valueOf(list.get(row)[27]) - Float.valueOf(list.get(row)[29]);
					femaleRace[11] = Float.valueOf(list.get(row)[28]) - Float.valueOf(list.get(row)[30]);
					maleRace[12] = Float.valueOf(list.get(row)[1]);
					femaleRace[12] = Float.valueOf(list.get(row)[2]);
					maleRace[13] = 0;
					femaleRace[13] = 0;
					for(m=0;m<12;m++) {
						maleRace[m] = maleRace[m]/maleRace[12];
						femaleRace[m] = femaleRace[m]/femaleRace[12];
						if((race & (int)(1*Math.pow(2, m))) != 0) {
							maleRace[13] = maleRace[13] + maleRace[m];
							femaleRace[13] = femaleRace[13] + femaleRace[m];
						}
					}
					for(a=18;a<100;a++) {
						male.get(r).get(a-18).add(addSpot,maleRace[13]);
						female.get(r).get(a-18).add(addSpot,femaleRace[13]);
					}
					row = 9999999;
				}
			}
		}
	}
	
	/**
	 * Uses the same scheme as calculateRace, with 17 groups from columns 3 to 36 and totals in
	 * columns 1 and 2. It writes slot 6.
	 */
	private void calculateReligion() {
		int a,row,r,m;
		int addSpot = 6;
		List<String[]> list = openCSV("religion.csv");
		String cString = new String();
		float[] maleReligion = new float[19];
		float[] femaleReligion = new float[19];
		for(r=0;r<cityNumbers.size();r++) {
			cString = cityNumbers.get(r);
			for(row=0;row<list.size();row++) {
				if(list.get(row)[0].equals(cString)) {
					for(m=0;m<17;m++) {
						maleReligion[m] = Float.valueOf(list.get(row)[(m*2)+3+0]);
						femaleReligion[m] = Float.valueOf(list.get(row)[(m*2)+3+1]);
					}
					maleReligion[17] = Float.valueOf(list.get(row)[1]);
					femaleReligion[17] = Float.valueOf(list.get(row)[2]);
					maleReligion[18] = 0;
					femaleReligion[18] = 0;
					for(m=0;m<17;m++) {
						maleReligion[m] = maleReligion[m]/maleReligion[17];
						femaleReligion[m] = femaleReligion[m]/femaleReligion[17];
						if((religion & (int)(1*Math.pow(2, m))) != 0) {
							maleReligion[18] = maleReligion[18] + maleReligion[m];
							femaleReligion[18] = femaleReligion[18] + femaleReligion[m];
						}
					}
					for(a=18;a<100;a++) {
						male.get(r).get(a-18).add(addSpot,maleReligion[18]);
						female.get(r).get(a-18).add(addSpot,femaleReligion[18]);
					}
					row = 9999999;
				}
			}
		}
		
	}
	
	/**
	 * Fills slot 7 with the product of four age-banded fractions, one for each pair of bits in the
	 * drugs mask. Drinking uses bits 0 and 1, smoking bits 3 and 4, mToke bits 6 and 7, and mOth
	 * bits 9 and 10.
	 */
	private void calculateDrugs() {
		int a,r,m;
		int addSpot = 7;
		List<String[]> drugsA = openCSV("drugsa.csv");
		int dOffset = 8;
		List<String[]> alcSmo = openCSV("alcohol and smoking.csv");
		int aOffset = 6;
		String cString = new String();
		float[] mDrink = new float[5];
		float[] mSmoke = new float[5];
		float[] mToke = new float[4];
		float[] mOth = new float[4];
		float[] fDrink = new float[5];
		float[] fSmoke = new float[5];
		float[] fToke = new float[4];
		float[] fOth = new float[4];
		float[] mStuff = new float[82];
		float[] fStuff = new float[82];
		int cVal = 0;
		// Each checkCity group owns six rows of the alcohol and smoking table and eight rows of
		// the drugsa table.
		for(r=0;r<cityNumbers.size();r++) {
			cString = cityNumbers.get(r);
			cVal = checkCity(cString);
			for(m=0;m<5;m++) {
				// The first bit of a pair uses the table percentage and the second uses its
				// complement. A table value of 60 gives 0.6 or 0.4. When both bits are set, the
				// first one wins. With neither bit set the fraction is 1, which leaves the product
				// unchanged.
				if((drugs & (int)(1*Math.pow(2, 0))) != 0) {
					mDrink[m] = Float.valueOf(alcSmo.get(aOffset*cVal+3)[m+3])/100;
					fDrink[m] = Float.valueOf(alcSmo.get(aOffset*cVal+6)[m+3])/100;
				}
				else if((drugs & (int)(1*Math.pow(2, 1))) != 0) {
					mDrink[m] = 1-Float.valueOf(alcSmo.get(aOffset*cVal+3)[m+3])/100;
					fDrink[m] = 1-Float.valueOf(alcSmo.get(aOffset*cVal+6)[m+3])/100;
				}
				else {
					mDrink[m] = 1;
					fDrink[m] = 1;
				}
				if((drugs & (int)(1*Math.pow(2, 3))) != 0) {
					mSmoke[m] = Float.valueOf(alcSmo.get(aOffset*cVal+1)[m+3])/100;
					fSmoke[m] = Float.valueOf(alcSmo.get(aOffset*cVal+4)[m+3])/100;
				}
				else if((drugs & (int)(1*Math.pow(2, 4))) != 0) {
					mSmoke[m] = 1-Float.valueOf(alcSmo.get(aOffset*cVal+1)[m+3])/100;
					fSmoke[m] = 1-Float.valueOf(alcSmo.get(aOffset*cVal+4)[m+3])/100;
				}
				else {
					mSmoke[m] = 1;
					fSmoke[m] = 1;
				}
			}
			for(m=0;m<4;m++) {
				if((drugs & (int)(1*Math.pow(2, 6))) != 0) {
					mToke[m] = Float.valueOf(drugsA.get(dOffset*cVal+3)[m+3])/100;
					fToke[m] = Float.valueOf(drugsA.get(dOffset*cVal+7)[m+3])/100;
				}
				else if((drugs & (int)(1*Math.pow(2, 7))) != 0) {
					mToke[m] = 1-Float.valueOf(drugsA.get(dOffset*cVal+3)[m+3])/100;
					fToke[m] = 1-Float.valueOf(drugsA.get(dOffset*cVal+7)[m+3])/100;
				}
				else {
					mToke[m] = 1;
					fToke[m] = 1;
				}
				if((drugs & (int)(1*Math.pow(2, 9))) != 0) {
					mOth[m] = Float.valueOf(drugsA.get(dOffset*cVal+4)[m+3])/100;
					fOth[m] = Float.valueOf(drugsA.get(dOffset*cVal+8)[m+3])/100;
				}
				else if((drugs & (int)(1*Math.pow(2, 10))) != 0) {
					mOth[m] = 1-Float.valueOf(drugsA.get(dOffset*cVal+4)[m+3])/100;
					fOth[m] = 1-Float.valueOf(drugsA.get(dOffset*cVal+8)[m+3])/100;
				}
				else {
					mOth[m] = 1;
					fOth[m] = 1;
				}
			}
			// The two tables use different age bands. Ages 20 to 24 take drinking and smoking from
			// band 1 but the other two from band 0. Ages 45 to 64 take bands 3 and 2.
			for(a=18;a<20;a++) {
				mStuff[a-18] = mDrink[0]*mSmoke[0]*mToke[0]*mOth[0];
				fStuff[a-18] = fDrink[0]*fSmoke[0]*fToke[0]*fOth[0];
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
			for(a=20;a<25;a++) {
				mStuff[a-18] = mDrink[1]*mSmoke[1]*mToke[0]*mOth[0];
				fStuff[a-18] = fDrink[1]*fSmoke[1]*fToke[0]*fOth[0];
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
			for(a=25;a<35;a++) {
				mStuff[a-18] = mDrink[1]*mSmoke[1]*mToke[1]*mOth[1];
				fStuff[a-18] = fDrink[1]*fSmoke[1]*fToke[1]*fOth[1];
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
			for(a=35;a<45;a++) {
				mStuff[a-18] = mDrink[2]*mSmoke[2]*mToke[1]*mOth[1];
				fStuff[a-18] = fDrink[2]*fSmoke[2]*fToke[1]*fOth[1];
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
			for(a=45;a<65;a++) {
				mStuff[a-18] = mDrink[3]*mSmoke[3]*mToke[2]*mOth[2];
				fStuff[a-18] = fDrink[3]*fSmoke[3]*fToke[2]*fOth[2];
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
			for(a=65;a<100;a++) {
				mStuff[a-18] = mDrink[4]*mSmoke[4]*mToke[3]*mOth[3];
				fStuff[a-18] = fDrink[4]*fSmoke[4]*fToke[3]*fOth[3];
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
		}
			
	}	
	
	/**
	 * Fills slot 8 with the summed share of the marital statuses selected by bits 0 to 5 of the
	 * marital mask. Each checkCity group owns fourteen rows: a male/female pair per status,
	 * starting at row offset 2.
	 */
	private void calculateMarital() {
		int a,r,m;
		int addSpot = 8;
		int pOffset = 14;
		float[] mStuff = new float[82];
		float[] fStuff = new float[82];
		List<String[]> mStat = openCSV("marital status2.csv");
		String cString = new String();
		int cVal = 0;
		for(r=0;r<cityNumbers.size();r++) {
			cString = cityNumbers.get(r);
			cVal = checkCity(cString);
			for(a=18;a<100;a++) {
				mStuff[a-18] = 0;
				fStuff[a-18] = 0;
				for(m=0;m<6;m++) {
					if((marital & (int)(1*Math.pow(2, m))) != 0) {						
						// Ages below 90 read column (age - 18) + 3, so age 30 reads column 15.
						// Ages from 90 up all reuse column 75, which is age 90's column.
						if(a<90) {
							mStuff[a-18] = mStuff[a-18] + Float.valueOf(mStat.get(pOffset*cVal+(m+1)*2)[(a-18)+3+0]);
							fStuff[a-18] = fStuff[a-18] + Float.valueOf(mStat.get(pOffset*cVal+(m+1)*2+1)[(a-18)+3+0]);
						}
						else {
							mStuff[a-18] = mStuff[a-18] + Float.valueOf(mStat.get(pOffset*cVal+(m+1)*2)[75]);
							fStuff[a-18] = fStuff[a-18] + Float.valueOf(mStat.get(pOffset*cVal+(m+1)*2+1)[75]);
						}
					}
				}
				male.get(r).get(a-18).add(addSpot,mStuff[a-18]);
				female.get(r).get(a-18).add(addSpot,fStuff[a-18]);
			}
		}
	}
	
	/**
	 * Turns the factor lists into the final count. For every age from minAge to maxAge in each
	 * city found in population.csv, it appends the city's population and multiplies every entry of
	 * the list. The products are summed into mTot and fTot.
	 */
	private void finalCalc() {
		int a,c,qty,b;
		// Takes the current list length rather than a constant, so the population lands after the
		// last factor already inserted.
		int addSpot = male.get(0).get(0).size();
		String cString = new String();
		List<String[]> list = openCSV("population.csv");
		float mTot = 0;
		float fTot = 0;
		float mVal,fVal;
		String trace = new String();
		for(c=0;c<cityNumbers.size();c++) {
			cString = cityNumbers.get(c);
			for(qty=0;qty<list.size();qty++) {
				if(list.get(qty)[0].equals(cString)) {
					float mPop = Float.valueOf(list.get(qty)[1]);
					float fPop = Float.valueOf(list.get(qty)[2]);
					for(a=minAge;a<=maxAge;a++) {
						mVal = 1.0f;
						fVal = 1.0f;
						// These appends stay in the lists afterwards, so a second run of finalCalc
						// over the same lists would multiply by the population twice.
						male.get(c).get(a-18).add(addSpot,mPop);
						female.get(c).get(a-18).add(addSpot,fPop);
						trace = a + ", ";
						for(b=0;b<male.get(c).get(a-18).size();b++) {
							mVal *= male.get(c).get(a-18).get(b);
							trace = trace + male.get(c).get(a-18).get(b) + ", ";
							fVal *= female.get(c).get(a-18).get(b);
						}
						trace = trace + "bxq";
						mTot += mVal;
						fTot += fVal;
					}
				}
			}
		}
		finalValue = 0;
		// Weights the totals by iam and seeking. For example, iam 0 and seeking 1 with mTot 10000
		// gives 9800. A seeking value other than 0 or 1 adds both weighted totals.
		if(iam == 0) {
			if(seeking == 0) {
				finalValue = 0.02f * fTot;
			}
			else if(seeking == 1) {
				finalValue = 0.98f * mTot;
			}
			else {
				finalValue = (0.98f * mTot) + (0.02f * fTot);
			}
		}
		else {
			if(seeking == 0) {
				finalValue = 0.98f * fTot;
			}
			else if(seeking == 1) {
				finalValue = 0.02f * mTot;
			}
			else {
				finalValue = (0.02f * mTot) + (0.98f * fTot);
			}
		}
		
		// This must stay the last write. The volatile flag publishes finalValue to the UI thread,
		// and spinIt shows the result as soon as it sees true.
		calculationComplete = true;
	}	
	
	/**
	 * Logs every city's factor list for every age through flog, one comma-separated line per age.
	 */
	private void traceIt() {
		int a,r,b;
		String trace = new String();
		for(r=0;r<cityNumbers.size();r++) {
			for(a=18;a<100;a++) {
				trace = a + ", ";
				for(b=0;b<male.get(0).get(a-18).size();b++) {
					trace = trace + male.get(r).get(a-18).get(b) + ", ";
				}
				flog.log("results",trace);
			}
		}
	}
	
	/**
	 * Reads an asset CSV fully into memory, one String[] per line. After an IOException it returns
	 * the rows read so far, which is an empty list if the file could not be opened.
	 */
	private List<String[]> openCSV(String which) {
		List<String[]> list = new ArrayList<String[]>();
	    try (CSVReader reader = new CSVReader(new InputStreamReader(getAssets().open(which))))
	    {
	        String[] lineElements;
	        while ((lineElements = reader.readNext()) != null)
	        {
	        	list.add(lineElements);
	        }
	    }
	    catch (IOException e)
	    {
	    	e.printStackTrace();
	    }
	    return list;
	}	    
	    
    /**
     * Maps a city number to a group index from 0 to 12 by comparing it against ascending upper
     * bounds. The index selects a block of rows in the group-level tables. For example, 4711000
     * fails every test up to < 4800000 and returns 7. A non-numeric string throws
     * NumberFormatException.
     */
    private int checkCity(String cityNumber) {
    	int cN = Integer.parseInt(cityNumber);
    	int prov;
    	if(cN < 1100000) {
    		prov = 0;
    	}
    	else if(cN < 1200000) {
    		prov = 1;
    	}
    	else if(cN < 1300000) {
    		prov = 2;
    	}
    	else if(cN < 2400000) {
    		prov = 3;
    	}
    	else if(cN < 3500000) {
    		prov = 4;
    	}
    	else if(cN < 4600000) {
    		prov = 5;
    	}
    	else if(cN < 4700000) {
    		prov = 6;
    	}
    	else if(cN < 4800000) {
    		prov = 7;
    	}
    	else if(cN < 5900000) {
    		prov = 8;
    	}
    	else if(cN < 6000000) {
    		prov = 9;
    	}
    	else if(cN < 6100000) {
    		prov = 10;
    	}
    	else if(cN < 6200000) {
    		prov = 11;
    	}
    	else {
    		prov = 12;
    	}
    	return prov;
    }
	
    /**
     * Spins the ring once per second and checks calculationComplete each time a turn ends. Until
     * the flag is set, the end of each turn starts another turn, so the wait lasts at least one
     * full turn and ends on a turn boundary.
     */
    private void spinIt() {
    	AnimationListener animDone = new AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				if(calculationComplete) {
					// finalValue is truncated to an int, and the second figure is a quarter of
					// that by integer division: 1234 gives 308.
					results1.setText("There are " + (int)finalValue + " people out there for you.\n" +
							"About " + ((int)finalValue/4) + " of them are currently using a dating website.");
					results2.setText("\nIf you\u2019re unhappy with that number, you can start over and adjust your parameters.\n" +
							"Maybe height isn\u2019t as important in a match as you think.\n" +
							"Perhaps opening up on location might yield more favourable results.\n\n" +
							"Want to go back and change something?");
					// The heart and caption are hidden and the results and buttons shown in the
					// same callback, so the two never appear together.
					heartLayout.setVisibility(RelativeLayout.INVISIBLE);
					results1.setVisibility(View.VISIBLE);
					results2.setVisibility(View.VISIBLE);
					yesBtn.setVisibility(View.VISIBLE);
					noBtn.setVisibility(View.VISIBLE);
				}
				else {
					spinIt();
				}
			}
			public void onAnimationRepeat(Animation animation) { }
			public void onAnimationStart(Animation animation) { }
    	};
    	// Pivots on the centre of the ring's own bounds for one 360-degree turn. Fill-after keeps
    	// the ending angle between turns.
    	RotateAnimation spinOut = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spinOut.setDuration(1000);// animation time in ms
		spinOut.setFillAfter(true);
		spinOut.setFillEnabled(true);
        spinOut.setAnimationListener(animDone);
        heartRing.startAnimation(spinOut);
    }
}
