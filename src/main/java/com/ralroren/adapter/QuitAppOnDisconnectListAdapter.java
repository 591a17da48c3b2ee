/*
 * Shows the disconnect setting as a one-row section inside a sectioned list, displaying only the
 * currently chosen option's label and icon. selectedIndex, set in the constructor or through
 * setSelectedIndex, indexes both the labels array and the icon array, so it has to be 0 or 1. Only
 * getSectionView builds a view; the header, footer and plain row methods return null.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class QuitAppOnDisconnectListAdapter extends SectionAdapter
{
	private LayoutInflater inflater;
	private CharSequence[] labels = new String[2];
	private int selectedIndex;
	
	
	public QuitAppOnDisconnectListAdapter (Context context, int selectedIndex)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.selectedIndex = selectedIndex;
		// Strings from strings.xml
		this.labels[0] = context.getString(R.string.QUIT_APP_ON_DISCONNECT_DO_NOT_CLOSE);
		this.labels[1] = context.getString(R.string.QUIT_APP_ON_DISCONNECT_HOME_SCREEN);	
	}
	
	
	@Override
	public int getCount() 
	{
		// A single row, however many options exist, because only the selected one is displayed.
		return 1;
	}

	@Override
	public Object getItem(int position) 
	{
		// The position is ignored; the one row always stands for the selected option.
		return (this.labels[this.selectedIndex]);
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
		/* if the convertView is not null and the tag is right,
		  it will be reused, otherwise, it will be a new one, so 
		  we need to set the contents of the convertView */
		if (convertView == null || !(convertView.getTag().equals("QuitAppOnDisconnectListAdapter")))
		{
			// A single tag serves every selection because the layout is the same and the text and
			// icon are rewritten on each call.
			convertView = this.inflater.inflate(R.layout.li_row_with_icon, parent, false);
			convertView.setTag("QuitAppOnDisconnectListAdapter");
		}
		
		TextView text = (TextView) convertView.findViewById(R.id.tv_li_row_with_icon);
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_li_row_with_icon);
		text.setText(this.labels[this.selectedIndex]);
		
		int[] id = {R.drawable.ic_do_nothing, R.drawable.ic_launch_app_loop};
		// Same order as labels: index 0 is the do-nothing icon and index 1 the loop icon.
		icon.setImageResource( id[this.selectedIndex] );
		
		return convertView;
	}
	
	public void setSelectedIndex(int index)
	{
		// Only stores the index; the list holding this section has to redraw before the row shows
		// the new choice.
		this.selectedIndex = index;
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
