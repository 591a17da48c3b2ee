/*
 * Lists three choices for what to launch on connect as radio rows, and marks the constructor's
 * currentPosition as selected. The labels array is static, so every constructor call rewrites the
 * same three entries, and the static getLabel reads whatever the latest instance loaded. Row 1
 * switches to a layout showing the installed app's label and icon when currentApp names an
 * installed package. All other rows use the plain radio layout, with an icon from setIcon at the
 * same index.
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
 * The Class LaunchOnConnectAdapter.
 */
public final class LaunchOnConnectAdapter extends BaseAdapter {

    /** The labels. */
    private static CharSequence[]       labels = new String[3];

    /**
     * Per instance, unlike labels; true only when currentApp was an installed package at
     * construction.
     */
    private boolean                     hasApp = false;

    private String                      appLabel;

    private Drawable                    appIcon;

    private LayoutInflater              inflater;

    /**
     * The row index shown as selected; a value outside 0 to 2 leaves every row unselected.
     */
    private int                         selected;

    /**
     * Gets the label.
     * 
     * @param position the position
     * @return the label
     */
    public static String getLabel(int position) {
        // Static access needs no instance, but the entries are null until some constructor has
        // run, so calling this earlier throws NullPointerException.
        return labels[position].toString();
    }

    private static void setIcon(ImageView v, int position) {
        // Index-matched to labels: 0 is iRadar, 1 another app, 2 do not launch.
        int icons[] = { R.drawable.ic_launch_iradar, R.drawable.ic_launch_app, R.drawable.ic_do_nothing };
        v.setImageResource(icons[position]);
    }

    /**
     * Instantiates a new launch on connect adapter.
     * 
     * @param context the context
     * @param currentPosition the current position
     * @param currentApp the current app
     */
    public LaunchOnConnectAdapter(Context context, int currentPosition, String currentApp) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selected = currentPosition;

        // Rewrites the shared static array, so two instances built from different contexts both
        // see the later one's strings.
        labels[0] = context.getString(R.string.LAUNCH_ON_CONNECT_IRADAR);
        labels[1] = context.getString(R.string.LAUNCH_ON_CONNECT_OTHER_APP);
        labels[2] = context.getString(R.string.LAUNCH_ON_CONNECT_DO_NOT_LAUNCH);

        // The label and icon are read once, here, so an app installed or removed later is not
        // reflected until a new adapter is built.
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
        // All rows report id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only row 1, launching another app, takes the app layout, and only if an installed app
        // was found.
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

            // Hard-coded 1 since this branch handles position 1 only.
            setIcon(((ImageView) convertView.findViewById(R.id.icon_other_app_item)), 1);
        } else {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.radio_button_item, parent, false);
                // The tag includes the label, so a recycled radio view is reused only by a row
                // with the same label. A view tagged for row 0, for example, is not reused for row
                // 2.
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
