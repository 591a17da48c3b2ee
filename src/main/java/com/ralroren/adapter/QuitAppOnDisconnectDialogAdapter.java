/*
 * Backs a two-choice radio dialog for the disconnect behaviour, pairing each label with an icon.
 * Position 0 shows the do-not-close label with the do-nothing icon and position 1 the home-screen
 * label with the loop icon. The selectedIndex given to the constructor picks which row's radio
 * button is checked when getView draws it.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class QuitAppOnDisconnectDialogAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private CharSequence[] labels = new String[2];
	private int selectedIndex;

	
	public QuitAppOnDisconnectDialogAdapter (Context context, int selectedIndex) 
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
		// Fixed at 2 to match both the labels array and the icon array in getView; adding an
		// option means growing all three together.
		return 2;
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
		if (convertView == null || !(convertView.getTag().equals("QuitAppOnDisconnectDialogAdapter" + this.labels[position])))
		{
			// Views are reused only when their tag names the same label, so each of the two rows
			// keeps its own inflated view.
			convertView = this.inflater.inflate(R.layout.radio_button_item, parent, false);
			convertView.setTag("QuitAppOnDisconnectDialogAdapter" + this.labels[position]);
		}
		
		TextView text = (TextView) convertView.findViewById(R.id.radioButtonTextView);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon_radio_button_item);
		text.setText(this.labels[position]);
		
		// Parallel to labels: the icon at each index belongs to the label at the same index.
		int[] id = {R.drawable.ic_do_nothing, R.drawable.ic_launch_app_loop};
		
		icon.setImageResource(id[position]);
		
		// Is item selected
		if (position == this.selectedIndex)
		{
			RadioButton rb = (RadioButton) convertView.findViewById(R.id.radioBox);
			// RadioButton.toggle only checks an unchecked button and never clears a checked one.
			rb.toggle();
		}
		
		text.setTextColor(Color.BLACK);
		return convertView;
	}

	
}
