/*
 * Provides a popup for choosing one item from a wheel. The wheel's value-change callback records
 * the chosen index. The confirm button passes the stored value and index to the listener and then
 * closes the popup, while cancel just closes it.
 */
package com.prilania.mobile.leju.finance.view.timeselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.prilania.mobile.leju.finance.R;

import java.util.ArrayList;

public class SingleSelectedView extends PopupWindow implements View.OnClickListener, OnValueChangedListener {

	 private Context context = null;
	 private WheelView wheelView;
	 OnSelectedListener listener;
	 ArrayList<String> items=null;
	 String selectedValue;
	 int selectedIndex;
	 private boolean ready = false;
	public SingleSelectedView(Context context, AttributeSet attrs) {
		super(context,attrs);

		this.context = context;

	}

	@Override
	public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
		// Changes from any other wheel sharing this listener are ignored.
		if (wheel.equals(wheelView)) {
			selectedIndex = newValue;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with other ids fall through without any action.
		switch (v.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			// The listener is optional; the popup closes whether or not one is set.
			case R.id.confim:
				if (listener != null) {
					listener.onSelected(selectedValue, selectedIndex);
				}
				dismiss();
				break;
		}
	}

	public interface OnSelectedListener{
		void onSelected(String selected, int index);
	}
}
