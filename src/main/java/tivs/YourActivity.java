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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;
import classes.DataHandler;
import classes.Flog;
import classes.UIValues;

import com.velralix.thetotalpackage.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The screen's state lives in plain fields, so nothing is saved unless Next is tapped; leaving by
 * Back discards the edits.
 */
public class YourActivity extends Activity {
Flog flog = new Flog();
private int space;
private int bkgColour;
private UIValues uiVal;
private Context aContext;
/**
 * Working copies of the saved choices. iam and seeking are the last digit of the checked radio id
 * (0 Female, 1 Male, 2 Both for seeking). distance is a position in the distance list, not a km
 * value. provNum and cityNum are spinner positions.
 */
private int seeking, distance,iam,provNum,cityNum;
/**
 * The entry from the province's number row that lines up with the chosen city; it is saved with
 * setNumber on Next.
 */
private String cityNumber;
private SharedPreferences theData;
private SharedPreferences.Editor dataEditor;
private DataHandler dataHandler;
ArrayAdapter<String> provinces;
ArrayAdapter<String> cities;
/**
 * Kept parallel to the cities adapter: index i in both lists refers to the same city, which
 * citySelect relies on.
 */
ArrayList<String> cityNumbers;

private RelativeLayout theLayout;

private ImageView nextBtn;

/**
 * Each province takes this many consecutive CSV rows. Province p's names are in row p*4 and its
 * numbers in row p*4+3.
 */
final private int pSpacer = 4;
Spinner province,city;


@Override
protected void onCreate(Bundle savedInstanceState) {
   super.onCreate(savedInstanceState);
   uiVal = new UIValues();
   uiVal.setWidth(this);
   space = uiVal.spacer();
   bkgColour = 1;
   aContext = this;
   dataHandler = new DataHandler(aContext);
   distance = dataHandler.getDistance();
   cityNumber = dataHandler.getNumber();
   provNum = dataHandler.getProvince();
   cityNum = dataHandler.getCity();
   iam = dataHandler.getIam();
   seeking = dataHandler.getSeeking();
   createLayout();
   setContentView(theLayout);
   // getCities also applies cityNum once it has filled the city adapter, so the restored city does
   // not depend on this call alone.
   city.setSelection(cityNum);
   flog.log("city",cityNum+"");
   flog.log("city","s"+city.getSelectedItemPosition());
}

@Override
protected void onResume() {
    super.onResume();
    // Next stays off from the tap that left this screen until the screen is back.
    nextBtn.setClickable(true);
}

private void createLayout(){
    theLayout = new RelativeLayout(this);
    GradientDrawable bkg = new GradientDrawable(Orientation.BL_TR,uiVal.getGrad(bkgColour));
    theLayout.setBackgroundDrawable(bkg);

    LinearLayout topLayout = new LinearLayout(this);
    // Both content blocks below use a weight of 2 against this sum of 5.
    topLayout.setWeightSum(5);
    topLayout.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    topLayout.setLayoutParams(topParams);

    LinearLayout iLayout = new LinearLayout(this);
    iLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    iParams.weight=2;
    iParams.leftMargin=space;
    iLayout.setGravity(Gravity.CENTER_VERTICAL);
    iLayout.setLayoutParams(iParams);

    TextView ima = new TextView(this);
    ima.setText("I'M A...");
    ima.setTypeface(uiVal.titleTypeFace(aContext));
    ima.setTextSize(uiVal.getTitleFontSize());
    ima.setTextColor(uiVal.getTitleFontColour());
    ima.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams imaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    imaParams.leftMargin=space;
    imaParams.gravity = Gravity.CENTER_VERTICAL;
    ima.setLayoutParams(imaParams);
    iLayout.addView(ima);

    // Radio ids carry the option index in their last digit
    RadioGroup iRadio = new RadioGroup(this);
    iRadio.setOrientation(LinearLayout.HORIZONTAL);
    RadioButton iMale = new RadioButton(this);
    iMale.setTypeface(uiVal.boxTypeFace(aContext));
    iMale.setTextSize(uiVal.getBoxFontSize());
    iMale.setTextColor(uiVal.getBoxFontColour());
    iMale.setText("Male");
    // Male gets 10001 and Female 10000, so iRadio.check(iam+10000) with iam 1 checks Male and with
    // iam 0 checks Female.
    iMale.setId(10001);

    RadioButton iFemale = new RadioButton(this);
    iFemale.setTypeface(uiVal.boxTypeFace(aContext));
    iFemale.setTextSize(uiVal.getBoxFontSize());
    iFemale.setTextColor(uiVal.getBoxFontColour());
    iFemale.setText("Female");
    iFemale.setId(10000);
    iRadio.addView(iFemale);
    iRadio.addView(iMale);

    iLayout.addView(iRadio);
    iRadio.check(iam+10000);
    flog.log("this",iam+"");
    // The listener is attached after the initial check, so restoring the saved value does not run
    // iCheck; iam already holds it.
    iRadio.setOnCheckedChangeListener(iCheck);
    iMale.setButtonDrawable(R.layout.radio);
    iFemale.setButtonDrawable(R.layout.radio);

    TextView iin = new TextView(this);
    iin.setText("IN...");
    iin.setTypeface(uiVal.titleTypeFace(aContext));
    iin.setTextSize(uiVal.getTitleFontSize());
    iin.setTextColor(uiVal.getTitleFontColour());
    iin.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams iinParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    iinParams.leftMargin=space;
    iinParams.gravity = Gravity.CENTER_VERTICAL;
    iin.setLayoutParams(iinParams);
    iLayout.addView(iin);

    TextView iprovince = new TextView(this);
    iprovince.setText("PROVINCE:");
    iprovince.setTypeface(uiVal.titleTypeFace(aContext));
    iprovince.setTextSize(uiVal.getTitleFontSize());
    iprovince.setTextColor(uiVal.getTitleFontColour());
    iprovince.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams iprovinceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    iprovinceParams.leftMargin=space;
    iprovinceParams.gravity = Gravity.CENTER_VERTICAL;
    iprovince.setLayoutParams(iprovinceParams);
    iLayout.addView(iprovince);

    // Must run before setAdapter, because it is what creates the provinces adapter.
    getProvinces();
    province = new Spinner(this);
    province.setAdapter(provinces);
    LinearLayout.LayoutParams provinceParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    provinceParams.leftMargin=space;
    provinceParams.gravity = Gravity.CENTER_VERTICAL;
    province.setLayoutParams(provinceParams);
    // The listener is attached before setSelection(provNum), so the province selection reaches
    // provinceSelect, which fills the city spinner.
    province.setOnItemSelectedListener(provinceSelect);
    iLayout.addView(province);

    TextView icity = new TextView(this);
    icity.setText("CITY:");
    icity.setTypeface(uiVal.titleTypeFace(aContext));
    icity.setTextSize(uiVal.getTitleFontSize());
    icity.setTextColor(uiVal.getTitleFontColour());
    icity.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams icityParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    icityParams.leftMargin=space;
    icityParams.gravity = Gravity.CENTER_VERTICAL;
    icity.setLayoutParams(icityParams);
    iLayout.addView(icity);

    city = new Spinner(this);
    LinearLayout.LayoutParams cityParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    cityParams.leftMargin=space;
    cityParams.gravity = Gravity.CENTER_VERTICAL;
    city.setLayoutParams(cityParams);
    city.setOnItemSelectedListener(citySelect);
    city.setSelection(cityNum);
    // INVISIBLE keeps the city spinner's space in the layout while it is empty; getCities shows it
    // once it has an adapter.
    city.setVisibility(ImageView.INVISIBLE);
    // Restores the saved province; the selection event leads to getCities(provNum) and so to the
    // saved city.
    province.setSelection(provNum);
    iLayout.addView(city);

    LinearLayout yLayout = new LinearLayout(this);
    yLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    yParams.weight=2;
    yParams.leftMargin=space;
    yLayout.setLayoutParams(yParams);

    TextView yma = new TextView(this);
    yma.setText("SEEKING A...");
    yma.setTypeface(uiVal.titleTypeFace(aContext));
    yma.setTextSize(uiVal.getTitleFontSize());
    yma.setTextColor(uiVal.getTitleFontColour());
    yma.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams ymaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    ymaParams.leftMargin=space;
    ymaParams.gravity = Gravity.CENTER_VERTICAL;
    yma.setLayoutParams(ymaParams);
    yLayout.addView(yma);

    RadioGroup yRadio = new RadioGroup(this);
    yRadio.setOrientation(LinearLayout.HORIZONTAL);
    RadioButton yMale = new RadioButton(this);
    yMale.setTypeface(uiVal.boxTypeFace(aContext));
    yMale.setTextSize(uiVal.getBoxFontSize());
    yMale.setTextColor(uiVal.getBoxFontColour());
    yMale.setText("Male");
    // Seeking ids follow the same pattern: 20000 Female, 20001 Male, 20002 Both, so seeking 2
    // checks 20002.
    yMale.setId(20001);

    RadioButton yFemale = new RadioButton(this);
    yFemale.setId(20000);
    yFemale.setTypeface(uiVal.boxTypeFace(aContext));
    yFemale.setTextSize(uiVal.getBoxFontSize());
    yFemale.setTextColor(uiVal.getBoxFontColour());
    yFemale.setText("Female");

    RadioButton yBoth = new RadioButton(this);
    yBoth.setTypeface(uiVal.boxTypeFace(aContext));
    yBoth.setTextSize(uiVal.getBoxFontSize());
    yBoth.setTextColor(uiVal.getBoxFontColour());
    yBoth.setText("Both");
    yBoth.setId(20002);


    yRadio.addView(yFemale);
    yRadio.addView(yMale);
    yRadio.addView(yBoth);

    yLayout.addView(yRadio);
    yRadio.check(seeking+20000);
    // As with iRadio, attaching after check keeps the restore from running yCheck.
    yRadio.setOnCheckedChangeListener(yCheck);
    yMale.setButtonDrawable(R.layout.radio);
    yFemale.setButtonDrawable(R.layout.radio);
    yBoth.setButtonDrawable(R.layout.radio);

    TextView ywith = new TextView(this);
    ywith.setText("WITHIN...");
    ywith.setTypeface(uiVal.titleTypeFace(aContext));
    ywith.setTextSize(uiVal.getTitleFontSize());
    ywith.setTextColor(uiVal.getTitleFontColour());
    ywith.setGravity(Gravity.LEFT);
    LinearLayout.LayoutParams ywithParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    ywithParams.leftMargin=space;
    ywithParams.gravity = Gravity.CENTER_VERTICAL;
    ywith.setLayoutParams(ywithParams);
    yLayout.addView(ywith);

    ArrayAdapter<String> maxDis = new ArrayAdapter<String>(aContext,
            android.R.layout.simple_spinner_item);
    // The list's order defines what distance means: position 0 is 5km and position 3 is 50km.
    // Reordering or inserting entries changes the meaning of values already saved.
    maxDis.add("5km");
    maxDis.add("10km");
    maxDis.add("20km");
    maxDis.add("50km");
    maxDis.add("100km");
    maxDis.add("200km");
    maxDis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    Spinner maxDisSpin = new Spinner(this);
    LinearLayout.LayoutParams maxDisSpinParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    // A fixed pixel margin, unlike the uiVal spacer used by the other widgets.
    maxDisSpinParams.leftMargin = 100;
    maxDisSpin.setLayoutParams(maxDisSpinParams);
    maxDisSpin.setAdapter(maxDis);
    // distance is a position in maxDis, so a saved value of 5 selects "200km".
    maxDisSpin.setSelection(distance);
    maxDisSpin.setOnItemSelectedListener(disSelect);
    yLayout.addView(maxDisSpin);

    topLayout.addView(iLayout);
    topLayout.addView(yLayout);
    theLayout.addView(topLayout);

    nextBtn = new ImageView(this);
    nextBtn.setImageResource(R.layout.next_btn);
    RelativeLayout.LayoutParams nextBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    // Pins Next to the bottom-right corner over the content, offset 50 pixels from each edge.
    nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    nextBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    nextBtnParams.rightMargin=50;
    nextBtnParams.bottomMargin=50;
    nextBtn.setLayoutParams(nextBtnParams);
    theLayout.addView(nextBtn);
    nextBtn.setClickable(true);
    // The click listener reads the fields the other listeners maintain, so it saves whatever the
    // widgets last reported.
    nextBtn.setOnClickListener(nextClick);
    flog.log("city",cityNum+"");
    city.setSelection(cityNum);

    }


private OnItemSelectedListener provinceSelect = new OnItemSelectedListener() {
   
    // Called with the new position whenever the province changes, including the selection made
    // during setup. It records the position and rebuilds the city list for it.
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
        provNum=pos;
      flog.log("city", ""+ "provSelect");
        getCities(pos);
    }

    public void onNothingSelected(AdapterView<?> parent) {
       
        
    }   
};


// Cities.csv holds pSpacer rows per province: names first, numbers in the last row
private void getProvinces(){
    String[] row;
    ArrayList<String[]> rows = new ArrayList<String[]>();
    // The whole CSV is read into memory. An IOException is only printed, leaving rows with
    // whatever was read before it.
    try (CSVReader reader = new CSVReader(new InputStreamReader(getAssets().open("Cities.csv")))) {
        while ((row = reader.readNext()) != null){
            rows.add(row);
        }
    } catch (IOException e) {
        e.printStackTrace();
    }
   
    provinces = new ArrayAdapter<String>(aContext,
            android.R.layout.simple_spinner_item);
    // Rows 0, 4, ..., 36 give ten provinces. The file must have at least 37 rows, or rows.get
    // throws. If the file cannot be opened, rows is empty and the first get throws.
    for (int i=0;i<40;i=i+pSpacer){
        // A province's name is column 0 of the first row of its block.
        provinces.add(rows.get(i)[0]);}  
    provinces.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
}

/**
 * Rebuilds the city list for province pos by rereading Cities.csv on each call. The spinner is
 * hidden while its adapter is replaced and shown again once the new one is set.
 */
private void getCities(int pos){
    city.setVisibility(Spinner.INVISIBLE);
    String[] row;
    ArrayList<String[]> rows = new ArrayList<String[]>();
    cityNumbers = new ArrayList<String>();
    try (CSVReader reader = new CSVReader(new InputStreamReader(getAssets().open("Cities.csv")))) {
        while ((row = reader.readNext()) != null){
            rows.add(row);
        }
    } catch (IOException e) {
        e.printStackTrace();
    }
   
    cities = new ArrayAdapter<String>(aContext,
            android.R.layout.simple_spinner_item);
    // Column 0 holds the province name, so cities start at column 1. For pos 2, names come from
    // row 8 and numbers from row 11.
    for (int i=1;i<rows.get(pos*pSpacer).length;i++){
        // Empty name cells are skipped together with their number cell, so the two lists stay
        // aligned. A names row of [P, A, "", B] gives cities [A, B] and numbers from columns 1 and
        // 3. The number row must reach every column that has a name, or get(...)[i] throws.
        if(!rows.get(pos*pSpacer)[i].equals("")){
        cities.add(rows.get(pos*pSpacer)[i]);
        cityNumbers.add(rows.get(pos*pSpacer+pSpacer-1)[i]);
        }
        }
    cities.notifyDataSetChanged();
    cities.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    city.setAdapter(cities);
    city.setVisibility(Spinner.VISIBLE);
    // Defaults to the first city's number until citySelect reports a choice. A province with no
    // non-empty city cells leaves cityNumbers empty, and this get throws.
    cityNumber = cityNumbers.get(0);
    // Compared with the province stored in DataHandler rather than provNum, so cityNum is
    // reapplied only when the stored province is shown. Any other province starts at its first
    // city.
    if (province.getSelectedItemPosition()==dataHandler.getProvince()){
      
        // Clamps a position that the new list is too short for: a cityNum of 7 with five cities
        // selects position 0.
        if (cityNum >= cityNumbers.size()){
            cityNum = 0;
        }
        city.setSelection(cityNum);
        
    }
    else {
        city.setSelection(0);
    }
}



private OnItemSelectedListener citySelect = new OnItemSelectedListener() {
    
    // Looks the number up by the same position, which works because cityNumbers was filled in step
    // with the cities adapter.
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
        cityNumber = cityNumbers.get(pos);
        cityNum = pos;
        flog.log("city", "ss"+city.getSelectedItemPosition());
        
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }   
};

private OnItemSelectedListener disSelect = new OnItemSelectedListener() {
    
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
        // Stores the position in maxDis, not the km value.
        distance = pos;
        
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }   
};

private OnCheckedChangeListener yCheck = new OnCheckedChangeListener() {
    
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Recovers the option index from the id, e.g. 20002 % 10 gives 2 (Both).
        seeking=checkedId%10;
    }
};

private OnCheckedChangeListener iCheck = new OnCheckedChangeListener() {
    
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 10001 % 10 gives 1 (Male), 10000 gives 0 (Female).
        iam=checkedId%10;
        flog.log("this",iam+"");
    }
};

private OnClickListener nextClick  = new OnClickListener() {
    
    public void onClick(View v) {
        // The button stays disabled until this screen resumes, so a second tap cannot save and
        // start the next screen twice.
        nextBtn.setClickable(false);
        // All six values are written to DataHandler before startActivity, so the next screen can
        // read them. This activity is not finished, so Back returns here and onResume makes Next
        // clickable again.
        Intent i = new Intent(aContext,AHWActivity.class);
        dataHandler.setNumber(cityNumber);
        dataHandler.setDistance(distance);
        dataHandler.setProvince(provNum);
        dataHandler.setCity(cityNum);
        dataHandler.setSeeking(seeking);
        dataHandler.setIam(iam);
        flog.log("thing",cityNumber);
        startActivity(i);
        
    }
};

}
