/*
 * Moves sixteen search values between a Bundle, an int array and an Intent. getExtras reads fixed
 * keys, each with its own default, into array slots in a fixed order. setExtras writes those same
 * slots back as Intent extras under the same keys. A slot's position must therefore match in both
 * methods.
 */
package classes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Extrees {

	Bundle extras;

	public Extrees(Bundle b){

		extras = b;

	}


	/**
	 * Matches the size of the array that getExtras builds and that setExtras reads.
	 */
	public final int getLength(){

		return 16;

	}

	public int[] getExtras(){
		// Slot 2 uses the key "dis"; a missing key yields the default shown, such as 18 for slot
		// 3.
		int[] extree = {extras.getInt("iam", 0), extras.getInt("seeking", 0), 
				extras.getInt("dis", 0), extras.getInt("minage", 18), extras.getInt("maxage", 100), 
				extras.getInt("minheight", 0), extras.getInt("maxheight", 0), 
				extras.getInt("minweight", 0), 
				extras.getInt("maxweight", 0), extras.getInt("income", 0), 
				extras.getInt("education", 0), extras.getInt("race", 0), extras.getInt("religion", 0), 
				extras.getInt("drugs", 0), extras.getInt("marital", 0), extras.getInt("number", 0)};

		return extree;
	}

	/**
	 * The ext array needs at least 16 entries, or an ArrayIndexOutOfBoundsException is thrown
	 * before the Intent is returned.
	 */
	public Intent setExtras(Context aContext, Class<?> aClass, int[] ext){
	
		Intent endIntent = new Intent(aContext, aClass);
		endIntent.putExtra("iam", ext[0]);
        endIntent.putExtra("seeking", ext[1]);
        endIntent.putExtra("dis", ext[2]);
        endIntent.putExtra("minage", ext[3]);
        endIntent.putExtra("maxage", ext[4]);
        endIntent.putExtra("minheight", ext[5]);
        endIntent.putExtra("maxheight", ext[6]);
        endIntent.putExtra("minweight", ext[7]);
        endIntent.putExtra("maxweight", ext[8]);
        endIntent.putExtra("income", ext[9]);
        endIntent.putExtra("education", ext[10]);
        endIntent.putExtra("race", ext[11]);
        endIntent.putExtra("religion", ext[12]);
        endIntent.putExtra("drugs", ext[13]);
        endIntent.putExtra("marital", ext[14]);
        endIntent.putExtra("number", ext[15]);
		
		return endIntent;
	}



}
