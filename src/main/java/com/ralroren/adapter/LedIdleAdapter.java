package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralroren.joyride.R;

/**
 * The Class LedIdleAdapter.
 */
public final class LedIdleAdapter extends BaseAdapter {

    /** The labels. */
    private CharSequence[]              labels = new String[6];

    /** The mInflater. */
    private LayoutInflater              inflater;

    /** The selected. */
    private int                         selected;

    /**
     * Gets the label.
     * 
     * @param position the position
     * @return the label
     */
    public final String getLabel(int position) {
        // The position must be 0 to 5; there is no bounds check.
        return labels[position].toString();
    }

    /**
     * Instantiates a new led idle adapter.
     * 
     * @param context the context
     * @param currentPosition the current position
     */
    public LedIdleAdapter(Context context, int currentPosition) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The radio button of this position is toggled when its row is drawn.
        selected = currentPosition;
        // The order here is the order of positions in the list; the selected index depends on it.
        labels[0] = context.getString(R.string.LED_IDLE_ADAPTER_5_SEC);
        labels[1] = context.getString(R.string.LED_IDLE_ADAPTER_1_MIN);
        labels[2] = context.getString(R.string.LED_IDLE_ADAPTER_10_MIN);
        labels[3] = context.getString(R.string.LED_IDLE_ADAPTER_30_MIN);
        labels[4] = context.getString(R.string.LED_IDLE_ADAPTER_1_HOUR);
        labels[5] = context.getString(R.string.LED_IDLE_ADAPTER_NEVER_DISABLE);
    }

    @Override
    public final int getCount() {
        // Always 6.
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return labels[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // if we haven't gotten a view to recycle, create a new one.
        if (convertView == null || !convertView.getTag().equals("LedIdleAdapterTag" + labels[position])) {
            convertView = inflater.inflate(R.layout.hw_action_item_without_icon, parent, false);
            convertView.setTag("LedIdleAdapterTag" + labels[position]);
        }
        // set the label text.
        ((TextView) convertView.findViewById(R.id.hw_action_item_tv)).setText(labels[position]);

        // if it's the selected item, show that.
        if (position == selected) {
            ((RadioButton) convertView.findViewById(R.id.hw_action_item_radio_box)).toggle();
        }

        ((TextView) convertView.findViewById(R.id.hw_action_item_tv)).setTextColor(Color.BLACK);
        return convertView;
    }

}
