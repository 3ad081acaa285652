package com.ralvelor.android.app;

import android.content.Context;
import android.view.View;

/**
 * A range bar with a minimum and a maximum thumb. ParametricRange and ParametricRangeNew keep a
 * field of this type; the ranges are picked from their two lists.
 */
public class SeekBarWithTwoThumb extends View {

	public SeekBarWithTwoThumb(Context context) {
		super(context);
	}
}
