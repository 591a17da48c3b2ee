/*
 * Supplies a one-row section that shows the app chosen to launch. getSectionView draws that row,
 * while getView, the header and the footer all return null. The stored selectedApp string is read
 * on each draw. It is shown either as an installed package, with that app's label and icon, or as
 * one of two known option strings. setSelectedApp replaces the string without notifying the list,
 * so the row changes only on its next redraw.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.joyride.R;

public final class AppListItem extends SectionAdapter {
    private Context        context;

    private LayoutInflater inflater;

    private String         selectedApp;

    public AppListItem(Context c, String s) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedApp = s;
        context = c;
    }

    @Override
    public final int getCount() {
        // The section always holds exactly one row, whatever selectedApp contains.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        return selectedApp;
    }

    @Override
    public final long getItemId(int position) {
        return 1;
    }

    @Override
    public final View getHeaderView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final View getFooterView(int section, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final View getSectionView(int section, View convertView, ViewGroup parent) {
        // if we haven't gotten a view to recycle, create a new one.
        if (convertView == null || !convertView.getTag().equals("LaunchAppForeBackAdapter")) {
            // A recycled view without this tag came from another layout and lacks the ids looked
            // up below, so a fresh row is inflated and tagged.
            convertView = inflater.inflate(R.layout.li_row_with_icon, parent, false);
            convertView.setTag("LaunchAppForeBackAdapter");
        }
        final TextView labelView = (TextView) convertView.findViewById(R.id.tv_li_row_with_icon);
        final ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_li_row_with_icon);

        // The installed-package check runs first, so a string naming an installed package shows
        // that app even if it also equals an option string. Anything else, including an
        // uninstalled package name, falls through to the plain-string cases.
        if (AppUtils.isPackageInstalled(context, selectedApp)) {
            labelView.setText(AppUtils.getAppLabel(context, selectedApp));
            iconView.setImageDrawable(AppUtils.getAppIcon(context, selectedApp));
        } else if (selectedApp.equals(context.getString(R.string.LAUNCH_ON_CONNECT_IRADAR))) {
            iconView.setImageResource(R.drawable.ic_launch_iradar);
            labelView.setText(selectedApp);
        } else if (selectedApp.equals(context.getString(R.string.LAUNCH_ON_CONNECT_DO_NOT_LAUNCH))) {
            iconView.setImageResource(R.drawable.ic_do_nothing);
            labelView.setText(selectedApp);
        } else {
            // Fallback for an unknown or uninstalled value: the row shows a prompt to select an
            // application instead of the stored string.
            iconView.setImageResource(R.drawable.ic_select);
            labelView.setText(context.getString(R.string.SELECT_APPLICATION));
        }
        return convertView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public final void onSectionChanged(int index, int position) {
    }

    @Override
    public final void onSectionClicked(int index) {
    }

    /**
     * Sets the selected app.
     * 
     * @param app the new selected app
     */
    public final void setSelectedApp(String app) {
        // Only stores the value; the list must be redrawn for the row to reflect it.
        selectedApp = app;
    }

}
