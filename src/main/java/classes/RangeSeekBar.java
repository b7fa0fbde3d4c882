package classes;

import android.content.Context;

/**
 * The served range seek bar, taking its range in the constructor and handing its change calls on
 * to a listener that receives this class.
 */
public class RangeSeekBar<T extends Number> extends org.florescu.android.rangeseekbar.RangeSeekBar<T> {

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context){
		super(context);
		setRangeValues(absoluteMinValue, absoluteMaxValue);
	}

	public interface OnRangeSeekBarChangeListener<T> {
		public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener<T> listener){
		super.setOnRangeSeekBarChangeListener(new org.florescu.android.rangeseekbar.RangeSeekBar.OnRangeSeekBarChangeListener<T>() {
			public void onRangeSeekBarValuesChanged(org.florescu.android.rangeseekbar.RangeSeekBar<?> bar, T minValue, T maxValue){
				listener.onRangeSeekBarValuesChanged(RangeSeekBar.this, minValue, maxValue);
			}
		});
	}

}
