/*
 * Supplies three radio-style rows for the Wi-Fi choice: leave alone, turn on, turn off. Each row
 * gets its label, a matching icon and a radio button that is flipped for the row at selectedIndex.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class WifiActionAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private int selectedIndex;

	/**
	 * Order must match the icon array in getView, which is indexed with the same i.
	 */
	private CharSequence labels[] = new String[3];

	public WifiActionAdapter(Context context, int selectedIndex) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedIndex = selectedIndex;
		labels[0] = context.getString(R.string.WIFI_LEAVE_ALONE);
		labels[1] = context.getString(R.string.WIFI_TURN_ON);
		labels[2] = context.getString(R.string.WIFI_TURN_OFF);
	}

	@Override
	public final int getCount() {
		return labels.length;
	}

	@Override
	public final Object getItem(int i) {
		return labels[i];
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// The tag embeds the label, so a recycled view is reused only for the same row.
		if (view == null || !view.getTag().equals("WifiDialogAdapterTag" + labels[i])) {
			view = inflater.inflate(R.layout.hw_action_item, viewgroup, false);
			view.setTag("WifiDialogAdapterTag" + labels[i]);
		}
		TextView textview = (TextView) view.findViewById(R.id.hw_action_item_tv);
		textview.setText(labels[i]);
		// toggle flips the button's current state rather than setting it, and only the selected
		// row is touched.
		if (i == selectedIndex)
			((RadioButton) view.findViewById(R.id.hw_action_item_radio_box)).toggle();
		textview.setTextColor(Color.BLACK);

		((ImageView) view.findViewById(R.id.icon_radio_button))
				.setImageResource(new int[] { R.drawable.ic_wi_fi_off_leave_alone, R.drawable.ic_wi_fi_on,
						R.drawable.ic_wi_fi_off }[i]);
		return view;
	}
}
