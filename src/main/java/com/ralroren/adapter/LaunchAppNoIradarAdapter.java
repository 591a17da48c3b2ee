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
 * This gets inserted to the list of menu items for launching another program.
 */
public final class LaunchAppNoIradarAdapter extends BaseAdapter {

    /** The menu items. */
    private static CharSequence[]       labels = new String[2];

    /**
     * Becomes true only when the configured app package is installed; it enables the app row
     * layout.
     */
    private boolean                     hasApp = false;

    private String                      appLabel;

    private Drawable                    appIcon;

    /** The mInflater. */
    private LayoutInflater              inflater;

    /** The selected. */
    private int                         selected;

    /**
     * Icon order matches labels: 0 is launch app, 1 is do nothing.
     */
    private static void setIcon(ImageView v, int position) {
        int icons[] = { R.drawable.ic_launch_app, R.drawable.ic_do_nothing };
        v.setImageResource(icons[position]);
    }

    /**
     * Instantiates a new launch app no iradar adapter.
     * 
     * @param context the context
     * @param currentPosition the current position
     * @param currentApp the current app
     */
    public LaunchAppNoIradarAdapter(Context context, int currentPosition, String currentApp) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Position of the option currently chosen; its radio button is toggled when that row is
        // drawn.
        selected = currentPosition;
        // The static labels are shared; each construction overwrites them, and this class has no
        // iRadar entry.
        labels[0] = context.getString(R.string.LAUNCH_ON_CONNECT_OTHER_APP);
        labels[1] = context.getString(R.string.LAUNCH_ON_CONNECT_DO_NOT_LAUNCH);

        // The app label and icon are only filled when the package is installed, and stay null
        // otherwise.
        if (AppUtils.isPackageInstalled(context, currentApp)) {
            appLabel = AppUtils.getAppLabel(context, currentApp);
            appIcon = AppUtils.getAppIcon(context, currentApp);
            hasApp = true;
        }
    }

    @Override
    public final int getCount() {
        // Always 2, the fixed size of the label array.
        return labels.length;
    }

    @Override
    public final Object getItem(int position) {
        return labels[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Here the app row is position 0, not 1 as in the adapter that also lists iRadar.
        if (position == 0 && hasApp) {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.other_app_item, parent, false);
                // A "ViewApp" tag marks the app layout, so a radio-row view is never reused for
                // it.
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

            // Icon index 0 is the launch-app icon in this class's icon array.
            setIcon(((ImageView) convertView.findViewById(R.id.icon_other_app_item)), 0);
        } else {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.radio_button_item, parent, false);
                // The tag includes the label text, so a view is only reused for the row with the
                // same label.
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
            // The position indexes the two-item icon array, so it must be 0 or 1.
            setIcon(((ImageView) convertView.findViewById(R.id.icon_radio_button_item)), position);
        }

        return convertView;
    }

}
