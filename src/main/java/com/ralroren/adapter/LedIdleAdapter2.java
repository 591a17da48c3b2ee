/*
 * Supplies a six-row radio list of idle timeouts, from the 30-second label through to the never
 * label, all read from string resources in the constructor. The row whose position equals
 * selectedIndex, fixed at construction, has its radio button checked in getView; getLabel and
 * getItem both return the label at a position, and valid positions run 0 to 5.
 */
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

public final class LedIdleAdapter2 extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Slot order is position order: index 0 holds the 30-second label and index 5 the never label,
	 * so a stored selectedIndex maps straight onto these slots.
	 */
	private CharSequence[] labels = new String[6];
	private int	selectedIndex;
	
	public LedIdleAdapter2 (Context context, int selectedIndex) 
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.selectedIndex = selectedIndex;
		// Strings from strings.xml
		this.labels[0] = context.getString(R.string.RAPID_CHANGE_ADAPTER_30_SEC);
		this.labels[1] = context.getString(R.string.RAPID_CHANGE_ADAPTER_1_MIN);
		this.labels[2] = context.getString(R.string.RAPID_CHANGE_ADAPTER_2_MIN);
		this.labels[3] = context.getString(R.string.RAPID_CHANGE_ADAPTER_5_MIN);
		this.labels[4] = context.getString(R.string.RAPID_CHANGE_ADAPTER_10_MIN);
		this.labels[5] = context.getString(R.string.RAPID_CHANGE_ADAPTER_NEVER);
	}
	
	
	public CharSequence getLabel(int position)
	{
		return (this.labels[position]);
	}
	
	
	@Override
	public int getCount() 
	{
		return this.labels.length;
	}


	@Override
	public Object getItem(int position) 
	{
		return (this.labels[position]);
	}


	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		/* if the convertView is not null and the tag is right,
		  it will be reused, otherwise, it will be a new one, so 
		  we need to set the contents of the convertView */
		if (convertView == null || !(convertView.getTag().equals("LedIdleAdapterTag" + this.labels[position])))
		{ 
			// A recycled view is kept only if its tag carries this very label, so each option
			// keeps its own inflated view and any other row's view is replaced by a fresh one.
			convertView = this.inflater.inflate(R.layout.hw_action_item_without_icon, parent, false);
			convertView.setTag("LedIdleAdapterTag" + this.labels[position]);
		}
	
		TextView text = (TextView) convertView.findViewById(R.id.hw_action_item_tv);
		text.setText(this.labels[position]);
		
		// Is item selected
		if (position == this.selectedIndex)
		{
			RadioButton rb = (RadioButton) convertView.findViewById(R.id.hw_action_item_radio_box);
			// On a RadioButton, toggle only checks an unchecked button and never clears one that
			// is already checked.
			rb.toggle();
		}
		
		text.setTextColor(Color.BLACK);
		
		return convertView;
	}

	
	
}
