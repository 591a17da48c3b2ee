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
 * Single-row section showing an installed app's label and icon, or the plain label in a layout
 * without an icon.
 */
public final class LabelAdapter extends SectionAdapter 
{
	private LayoutInflater inflater;
	private String label;
	private Context context;
	
	public LabelAdapter(Context context, String label) 
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.label = label;
		this.context = context;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}
	
	@Override
	public int getCount() 
	{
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
		// else title = the plain label, without icon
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

			label = (TextView) convertView.findViewById(R.id.tv_li_row_with_icon);
			icon = (ImageView) convertView.findViewById(R.id.iv_li_row_with_icon);
			
			// Set the app label and icon
			label.setText(AppUtils.getAppLabel(context, this.label));
			icon.setImageDrawable(AppUtils.getAppIcon(context, this.label));
		}
		else
		{
			/* if the convertView is not null and the tag is right,
			  it will be reused, otherwise, it will be a new one, so 
			  we need to set the contents of the convertView */
			if (convertView == null || !(convertView.getTag().equals("OnButtonPressViewWithoutIcon")))
			{
				// Root XML of li_row_without_icon.xml 
				convertView = this.inflater.inflate(R.layout.li_row_without_icon, parent, false);
				// set Tag
				convertView.setTag("OnButtonPressViewWithoutIcon");
			}
			
			// The without-icon layout has its own view id; it must not be swapped for the
			// with-icon id.
			label = (TextView) convertView.findViewById(R.id.tv_li_row_without_icon);

			// Set the text
			label.setText(this.label);		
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
