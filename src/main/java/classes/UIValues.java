/*
 * Supplies gradient colours, spacing, font colours, font sizes and typefaces for screens built in
 * code. Sizes depend on a width field that starts at 720 pixels. It takes the device's real width
 * only after setWidth is called, so callers should call setWidth before reading sizes.
 */
package classes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

public class UIValues {
	
	private int width = 720;
	

	/**
	 * Codes 1 to 7 select fixed colour lists; any other code, including 0, falls through to the
	 * last list.
	 */
	public int[] getGrad(int bkgColour){
		int[] gradArr;
		if (bkgColour == 1){
			gradArr = new int[] {0xff1a1a1a,0xff1a1a1a,0xff1a1a1a};
		}else if (bkgColour == 2){
			gradArr = new int[] {0xff81fffe,0xff00ffff,0xff00c8cc};
		}else if (bkgColour == 3){
			gradArr = new int[] {0xffe4cc8c,0xfffffac3,0xfffffac3,0xff92783d};
		}else if (bkgColour == 4){
			gradArr = new int[] {0xffe7bc99,0xffd69256,0xff78481e};
		}else if (bkgColour == 5){
			gradArr = new int[] {0xffd499e7,0xffa634cc,0xff621e78};
		}else if (bkgColour == 6){
			gradArr = new int[] {0xffff0000,0xffffffff,0xffffffff,0xffff0000};
		}else if (bkgColour == 7){
			gradArr = new int[] {0xff3c3b6e,0xff3c3b6e,0xff3c3b6e,
					0xffff0000,0xffffffff,
					0xffff0000,0xffffffff,
					0xffff0000,0xffffffff,
					0xffff0000,0xffffffff,
					0xffff0000,0xffffffff,
					0xffff0000,0xffffffff,
					0xffff0000};
		}else{
			gradArr = new int[] {0xfffee6e6,0xffebb1b1,0xffebb1b1};
		}
		return gradArr;
	}
	
	public void setWidth(Activity aContext){
		DisplayMetrics dm = new DisplayMetrics();
		aContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Reads the width of the activity's default display in pixels.
		width = dm.widthPixels;
	}
	
	public int spacer(){
		int s = 50;
		// Only widths below 720 get the smaller value; exactly 720 keeps the larger one. The font
		// size methods below follow the same rule.
		if (width < 720){
			s = 35;
		}
		return s;
	}
	
	public int getTitleFontColour(){
		return 0xFFd40014;
	}
	
	public int getTitleFontSize(){
		int s = 24;
		if (width < 720){
			s = 20;
		}
		return s;
	}
	
	public int getBoxFontColour(){
		return 0xFFFFFFFF;
	}
	
	public int getBoxFontSize(){
		int s = 18;
		if (width < 720){
			s = 14;
		}
		return s;
	}
	
	public Typeface boxTypeFace(Context aContext){
		// Loads the font from the app's assets, so the file must exist under assets/fonts.
		return Typeface.createFromAsset(aContext.getAssets(), "fonts/Comfortaa-Regular.ttf");
	}
	
	public Typeface titleTypeFace(Context aContext){
		return Typeface.createFromAsset(aContext.getAssets(), "fonts/Belgrad.ttf");
	}

}
