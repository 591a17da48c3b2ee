/*
 * Lists the ten button actions as radio rows, one per entry in labels, and marks the row at the
 * constructor's currentPosition as selected. Labels are read from string resources once, in the
 * constructor. Each row's icon comes from setIcon's table at the same index, so the two arrays
 * must stay in step. When currentApp names an installed package, row 1 uses a richer layout that
 * also shows that app's label in red and its icon. Every other row, and row 1 when no such app is
 * installed, uses the plain radio layout.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.joyride.R;

/**
 * The ButtonActionAdapter class create the list of menu items when a button event occur.
 */
public final class ButtonActionAdapter extends BaseAdapter {

    /**
     * Sized to ten, and getCount returns this length. Adding an action means growing this array,
     * the constructor's assignments and the icon table together.
     */
    private CharSequence[]                   labels               = new String[10];

    /**
     * Set only when currentApp is an installed package; it alone decides whether row 1 uses the
     * app layout.
     */
    private boolean                          hasApp               = false;

    private String                           appLabel;

    private Drawable                         appIcon;

    /** The mInflater. */
    private LayoutInflater                   inflater;

    /** The selected. */
    private int                              selected;

    /**
     * Index-matched to labels: position 3, for example, gets ic_live_police beside the live-police
     * label. A position outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     */
    private static void setIcon(ImageView v, int position) {
        int icons[] = { 
                R.drawable.ic_launch_iradar, 
                R.drawable.ic_launch_app, 
                R.drawable.ic_launch_app_loop,
                R.drawable.ic_live_police,
                R.drawable.ic_pause_play,
                R.drawable.ic_settings,
                R.drawable.ic_contact_number,
                R.drawable.ic_contact_address,
                R.drawable.ic_answer_phone,
                R.drawable.ic_do_nothing
                };
        v.setImageResource(icons[position]);
    }

    /**
     * Gets the label.
     * 
     * @param position the position
     * @return the label
     */
    public final String getLabel(int position) {
        // Converts the stored CharSequence to a String; the position must lie within 0 to 9.
        return labels[position].toString();
    }

    public ButtonActionAdapter(Context context, int currentPosition, String currentApp) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = currentPosition;

        labels[0] = context.getString(R.string.ON_BUTTON_LAUNCH_COBRA_IRADAR);
        labels[1] = context.getString(R.string.ON_BUTTON_LAUNCH_OTHER_APP);
        labels[2] = context.getString(R.string.ON_BUTTON_LAUNCH_APP_LOOP);
        labels[3] = context.getString(R.string.ON_BUTTON_REPORT_LIVE_POLICE);
        labels[4] = context.getString(R.string.ON_BUTTON_PLAY_PAUSE);
        labels[5] = context.getString(R.string.ON_BUTTON_OPEN_JOYRIDE_SETTINGS);
        labels[6] = context.getString(R.string.ON_BUTTON_CALL_A_PERSON);
        labels[7] = context.getString(R.string.ON_BUTTON_NAVIGATE);
        labels[8] = context.getString(R.string.ON_BUTTON_ANSWER);
        labels[9] = context.getString(R.string.ON_BUTTON_DO_NOTHING);

        if (AppUtils.isPackageInstalled(context, currentApp)) {
            appLabel = AppUtils.getAppLabel(context, currentApp);
            appIcon = AppUtils.getAppIcon(context, currentApp);
            hasApp = true;
        }
    }

    @Override
    public final int getCount() {
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return labels[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only position 1, the launch-other-app action, gets the app layout, and only when an
        // installed app was found at construction.
        if (position == 1 && hasApp) {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.other_app_item, parent, false);
                convertView.setTag("ViewApp");
            } else if (!convertView.getTag().equals("ViewApp")) {
                convertView = inflater.inflate(R.layout.other_app_item, parent, false);
                convertView.setTag("ViewApp");
            }

            // set the label text.
            ((TextView) convertView.findViewById(R.id.tvApp)).setText(labels[position]);
            ((TextView) convertView.findViewById(R.id.tvApp)).setTextColor(Color.BLACK);

            // if it's the selected item, show that.
            if (position == selected) {
                ((RadioButton) convertView.findViewById(R.id.radioApp)).toggle();
            }

            ((TextView) convertView.findViewById(R.id.tvOtherApp)).setText(appLabel);
            ((TextView) convertView.findViewById(R.id.tvOtherApp)).setTextColor(Color.RED);
            ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageDrawable(appIcon);

            // Passes 1 explicitly because this branch is reached only for position 1, which gives
            // the launch-app icon.
            setIcon(((ImageView) convertView.findViewById(R.id.icon_other_app_item)), 1);
        } else {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.radio_button_item, parent, false);
                // The tag embeds the label, so a recycled view is reused only by the row with the
                // same label. A view tagged for label 4, for example, is not reused for label 5; a
                // new view is inflated instead.
                convertView.setTag("ViewVisualFeedback" + labels[position]);
            } else if (!convertView.getTag().equals("ViewVisualFeedback" + labels[position])) {
                convertView = inflater.inflate(R.layout.radio_button_item, parent, false);
                convertView.setTag("ViewVisualFeedback" + labels[position]);
            }

            // set the label text.
            ((TextView) convertView.findViewById(R.id.radioButtonTextView)).setText(labels[position]);

            // if it's the selected item, show that.
            if (position == selected) {
                ((RadioButton) convertView.findViewById(R.id.radioBox)).toggle();
            }

            ((TextView) convertView.findViewById(R.id.radioButtonTextView)).setTextColor(Color.BLACK);
            setIcon(((ImageView) convertView.findViewById(R.id.icon_radio_button_item)), position);
        }

        return convertView;
    }
}
