/*
 * Keeps the user's search settings in a private SharedPreferences file named "someData", and turns
 * stored indexes into real values through fixed tables. Each setter except the counter ones
 * commits at once. All setters share one editor, so any committing setter also writes counter
 * changes that were staged earlier. The value lookups index a table built on each call, and an
 * index outside that table throws ArrayIndexOutOfBoundsException.
 */
package classes;

import android.content.Context;
import android.content.SharedPreferences;

public class DataHandler {
	
	SharedPreferences theData;
	/**
	 * Created once in the constructor and reused for every write, so pending edits from setCounter
	 * or incrementCounter go out with the next commit from any setter.
	 */
	SharedPreferences.Editor dataEditor;
	Context aContext;
	int testVal;
	int[] extree = new int[16];
	
	public DataHandler(Context c){
		aContext = c;
		// Private mode keeps the file readable only by this app; every instance opens the same
		// file.
		theData = aContext.getSharedPreferences("someData", Context.MODE_PRIVATE);
		dataEditor = theData.edit();
	}
	
	public int getProvince(){
		return theData.getInt("province", 0);
	}
	
	public void setProvince(int val){
		dataEditor.putInt("province", val);
		dataEditor.commit();
	}
	
	public int getCity(){
		return theData.getInt("city", 0);
	}
	
	public void setCity(int val){
		dataEditor.putInt("city", val);
		dataEditor.commit();
	}
	
	public String getNumber(){
		// Stored as a String, with "0" when nothing has been saved yet.
		return theData.getString("number", "0");
	}
	
	public void setNumber(String aNumber){
		dataEditor.putString("number", aNumber);
		dataEditor.commit();
	}
	
	public int getIam(){
		return theData.getInt("iam",0);
	}
	
	public void setIam(int iAm){
		dataEditor.putInt("iam", iAm);
		dataEditor.commit();
	}
	
	public int getSeeking(){
		return theData.getInt("seeking", 0);
	}
	
	public void setSeeking(int val){
		dataEditor.putInt("seeking", val);
		dataEditor.commit();
	}
	
	public int getDistance(){
		return theData.getInt("distance", 0);
	}
	
	public void setDistance(int val){
		dataEditor.putInt("distance", val);
		dataEditor.commit();
	}
	
	/**
	 * Valid indexes are 0 to 5; index 2, for example, gives 20.
	 */
	public int getDistanceValue(int val){
		int[] distances = {5, 10, 20, 50, 100, 200};
		return distances[val];
	}
	
	//min and max age
	public int getMinAge(){
		// Defaults to 18 and 99 for max age when no range has been saved.
		return theData.getInt("minage", 18);
	}
	
	public void setMinAge(int val){
		dataEditor.putInt("minage", val);
		dataEditor.commit();
	}
	
	public int getMaxAge(){
		return theData.getInt("maxage", 99);
	}
	
	public void setMaxAge(int val){
		dataEditor.putInt("maxage", val);
		dataEditor.commit();
	}
	
	//getting height val
	public int getMinHeight(){
		return theData.getInt("minheight", 0);
	}
	
	public void setMinHeight(int val){
		dataEditor.putInt("minheight", val);
		dataEditor.commit();
	}
	
	public int getMaxHeight(){
		// The default of 26 is the last index of the height tables, so unsaved settings map to 85
		// through getHeightValueMax.
		return theData.getInt("maxheight", 26);
	}
	
	public void setMaxHeight(int val){
		dataEditor.putInt("maxheight", val);
		dataEditor.commit();
	}
	
	/**
	 * Entry i holds i+59 for i from 0 to 26, so index 1 gives 60 and index 26 gives 85. Index 0 is
	 * then forced to 0.
	 */
	public int getHeightValueMin(int val){
		int[] heights = new int[27];
		for (int i = 0; i<heights.length; i++){
			heights[i] = i+59;
		}
		heights[0] = 0;
		return heights[val];
	}
	
	/**
	 * Uses the same table without the override, so index 0 gives 59 here.
	 */
	public int getHeightValueMax(int val){
		int[] heights = new int[27];
		for (int i = 0; i<heights.length; i++){
			heights[i] = i+59;
		}
		return heights[val];
	}
	
	
	//getting weight range
	public int getMinWeight(){
		return theData.getInt("minweight", 0);
	}
	
	public void setMinWeight(int val){
		dataEditor.putInt("minweight", val);
		dataEditor.commit();
	}
	
	public int getMaxWeight(){
		// The default of 22 is the last weight index, which getWeightValueMax maps to 22*10+90 =
		// 310.
		return theData.getInt("maxweight", 22);
	}
	
	public void setMaxWeight(int val){
		dataEditor.putInt("maxweight", val);
		dataEditor.commit();
	}
	
	
	/**
	 * Entry i holds i*10+90 for i from 0 to 22, so index 1 gives 100 and index 22 gives 310. Index
	 * 0 is then forced to 0.
	 */
	public int getWeightValueMin(int val){
		int[] weights = new int[23];
		for (int i = 0; i<weights.length; i++){
			weights[i] = i*10+90;
		}
		weights[0] = 0;
		return weights[val];
	}
	
	public int getWeightValueMax(int val){
		int[] weights = new int[23];
		for (int i = 0; i<weights.length; i++){
			weights[i] = i*10+90;
		}
		// Index 0 is forced to 99 instead of the table's 90.
		weights[0] = 99;
		return weights[val];
	}
	
	//income value
			public int getIncome(){
				return theData.getInt("income", 0);
			}
			
			public void setIncome(int val){
				dataEditor.putInt("income", val);
				dataEditor.commit();
			}
			
			public int getIncomeValue(int val){
				// There are twelve entries, so valid indexes are 0 to 11; index 3 gives 15000.
				int[] incomes = {0, 5000, 10000, 15000, 20000, 30000, 40000, 50000, 60000, 80000, 100000, 125000};
				return incomes[val];
			}
	
	///education
			public int getEducation(){
				return theData.getInt("education", 63);
			}
			
			public void setEducation(int val){
				dataEditor.putInt("education", val);
				dataEditor.commit();
			}
			
	////race
		public int getRace(){
			return theData.getInt("race", 4095);
		}
	
		public void setRace(int val){
			dataEditor.putInt("race", val);
			dataEditor.commit();
		}
	
	///religion
		public int getReligion(){
			return theData.getInt("religion", 131071);
		}
	
		public void setReligion(int val){
			dataEditor.putInt("religion", val);
			dataEditor.commit();
		}
		
		
		//drugs
				public int getDrugs(){
					return theData.getInt("drugs", 2340);
				}
			
				public void setDrugs(int val){
					dataEditor.putInt("drugs", val);
					dataEditor.commit();
				}
				//marital
				public int getMarital(){
					return theData.getInt("marital", 1);
				}
				
				public void setMarital(int val){
					dataEditor.putInt("marital", val);
					dataEditor.commit();
				}
		
		
		//counter; changes are only stored by commitment()
			public int getCounter(){
				return theData.getInt("counter", 0);
			}
			
			/**
			 * Only stages the value. It reaches storage through commitment() or through the commit
			 * of any other setter.
			 */
			public void setCounter(int val){
				dataEditor.putInt("counter", val);
			}
	
	//increase counter		
			public void incrementCounter(){
				// Reads the committed value, not a staged one, so two calls before a commit raise
				// the stored counter by one only.
				dataEditor.putInt("counter", theData.getInt("counter", 0)+1);
				
			}
	//this is only to be called when all variables to be written to preferences
			public void commitment(){
				// Writes every staged change at once and blocks until the write finishes.
				dataEditor.commit();
			}
	
	
}
