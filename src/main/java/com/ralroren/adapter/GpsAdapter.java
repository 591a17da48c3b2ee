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
 * Radio list of auto-reply texts where entry 0 is the user's custom text shown with a suffix.
 */
public final class GpsAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private CharSequence[] labels = new String[5];
	// Suffix appended to the customized label
	private String customLabel;
	private int	selectedIndex;
	
	public GpsAdapter (Context context, String customLabel, int selectedIndex) 
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.selectedIndex = selectedIndex;
		// Suffix for the customized label
		this.customLabel = context.getString(R.string.AUTO_TEXT_CUSTOMIZE);
		// retrieve common labels from strings.xml
		this.labels[0] = customLabel; //this is customized.
		this.labels[1] = context.getString(R.string.AUTO_TEXT_DEFAULT2);
		this.labels[2] = context.getString(R.string.AUTO_TEXT_DEFAULT3);
		this.labels[3] = context.getString(R.string.AUTO_TEXT_DEFAULT4);
		this.labels[4] = context.getString(R.string.AUTO_TEXT_DEFAULT5);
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
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		/* if the convertView is not null and the tag is right,
		  it will be reused, otherwise, it will be a new one, so 
		  we need to set the contents of the convertView */
		if (convertView == null || !(convertView.getTag().equals("GpsAdapterTag" + this.labels[position])))
		{
			convertView = this.inflater.inflate(R.layout.select_auto_text_reply, parent, false);
			convertView.setTag("GpsAdapterTag" + this.labels[position]);
		}
	
		TextView text = (TextView) convertView.findViewById(R.id.radioButtonTextView);
		text.setText(this.labels[position]);

		if (position == 0)
		{
			text.setTextColor(Color.GRAY);
			// The suffix is appended only on display, so getLabel(0) and getItem(0) return the
			// custom text without it.
			text.setText(this.labels[position] + this.customLabel);
		}	
		else
		{
			text.setTextColor(Color.BLACK);
			text.setText(this.labels[position]);
		}
		// Is item selected
		if (position == this.selectedIndex)
		{
			RadioButton rb = (RadioButton) convertView.findViewById(R.id.radioBox);
			rb.toggle();
		}
		
		return convertView;
	}
	
}
