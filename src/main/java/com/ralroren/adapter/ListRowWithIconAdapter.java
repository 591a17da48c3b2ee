package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.joyride.R;

/**
 * Single-row section adapter: shows an installed app's own label and icon when the label names an
 * installed package, otherwise the label text with a predefined icon picked by index.
 */
public final class ListRowWithIconAdapter extends SectionAdapter 
{

	private LayoutInflater inflater;
	private Context context;
	// icon index
	private int 	iconIndex;
	private String 	label;
	
	public ListRowWithIconAdapter(Context context, String label, int iconIndex) 
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.label = label;
		this.iconIndex = iconIndex;
		this.context = context;
	}

	/**
	 * Takes effect only on the next getSectionView call; callers need to refresh the list to see
	 * it.
	 */
	public void setLabelAndIcon(String label, int iconIndex)
	{
		this.label = label;
		this.iconIndex = iconIndex;
	}
	
	@Override
	public int getCount() 
	{
		// Always exactly one row, so position is ignored by getItem and getSectionView.
		return 1;
	}

	@Override
	public Object getItem(int position) 
	{
		return this.label;
	}

	@Override
	public long getItemId(int position) 
	{
		return 1;
	}

	/**
	 * Only getSectionView builds a row; the header, footer and plain views return null here.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) 
	{
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		return null;
	}

	@Override
	public View getFooterView(int position, View convertView, ViewGroup parent)
	{
		return null;
	}

	@Override
	public View getSectionView(int position, View convertView, ViewGroup parent) 
	{
		TextView label;
		ImageView icon;
		
		// check if the package is installed.
		// if installed package appLabel = title in list, appIcon = icon in list
		// else title = predefined titles, icon = predefined icons
		if (AppUtils.isPackageInstalled(this.context, this.label))
		{
			/* if the convertView is not null and the tag is right,
			  it will be reused, otherwise, it will be a new one, so 
			  we need to set the contents of the convertView */
			if (convertView == null || !(convertView.getTag().equals("OnButtonPressViewWithIcon")))
			{
				// Root XML of li_row_with_icon.xml 
				convertView = this.inflater.inflate(R.layout.li_row_with_icon, parent, false);
				// set Tag
				convertView.setTag("OnButtonPressViewWithIcon");
			}

			// Both branches inflate the same layout and differ only in tag, so a row built for one
			// branch is never reused by the other.
			label = (TextView) convertView.findViewById(R.id.tv_li_row_with_icon);
			icon = (ImageView) convertView.findViewById(R.id.iv_li_row_with_icon);
		
			// Set the app label and icon
			label.setText(AppUtils.getAppLabel(context, this.label));
			// Here the label is treated as a package name, so the shown title can differ from
			// getItem's value.
			icon.setImageDrawable(AppUtils.getAppIcon(context, this.label));
		}
		else
		{
			/* if the convertView is not null and the tag is right,
			  it will be reused, otherwise, it will be a new one, so 
			  we need to set the contents of the convertView */
			if (convertView == null || !(convertView.getTag().equals("OnButtonPressViewWithoutIcon")))
			{
				// Root XML of li_row_with_icon.xml 
				convertView = this.inflater.inflate(R.layout.li_row_with_icon, parent, false);
				// set Tag
				convertView.setTag("OnButtonPressViewWithoutIcon");
			}

			label = (TextView) convertView.findViewById(R.id.tv_li_row_with_icon);
			icon = (ImageView) convertView.findViewById(R.id.iv_li_row_with_icon);
		
			// Set the text and the predefined icon from the array below
			label.setText(this.label);
			// Position in this table is the iconIndex meaning; reordering it changes which icon
			// every caller gets.
			int[] id = {R.drawable.ic_launch_iradar, // 0
					R.drawable.ic_launch_app, // 1
					R.drawable.ic_launch_app_loop, // 2
					R.drawable.ic_live_police,  // 3
					R.drawable.ic_pause_play,  // 4
					R.drawable.ic_settings,  // 5
					R.drawable.ic_contact_number,  // 6
					R.drawable.ic_contact_address, // 7
					R.drawable.ic_answer_phone, // 8
					R.drawable.ic_do_nothing}; // 9
			
			// Set the predefined icon in the list
			icon.setImageResource(id[iconIndex]);
		}
				
		return convertView;
	}
	
	@Override
	public void onSectionClicked(int position) 
	{	
	}

	@Override
	public void onSectionChanged(int oldPosition, int position) 
	{
	}
}
