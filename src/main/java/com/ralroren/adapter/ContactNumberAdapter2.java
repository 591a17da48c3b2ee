package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralroren.contact.PhoneNumber;
import com.ralroren.joyride.R;

import java.util.ArrayList;

/**
 * Lists phone numbers, switching to a separate highlighted layout for entries that match the
 * filter.
 */
public final class ContactNumberAdapter2 extends BaseAdapter
{
	
	ArrayList items;
	/**
	 * May be null, in which case every row uses the normal layout.
	 */
	PhoneNumber filter;
	private LayoutInflater inflater;
		
	public ContactNumberAdapter2(Context context, ArrayList items, PhoneNumber filter) 
	{
		this.items = items;
		this.filter = filter;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public PhoneNumber getContact(int position)
	{
		// Casts without checking, so items must hold only PhoneNumber objects or this throws
		// ClassCastException.
		return (PhoneNumber) items.get(position);
	}


	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// All ids are 0, so the list cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		TextView number;
		TextView type;
		boolean selected = false;
		
		if (this.filter != null)// if filter exists
		{
			// A row is selected only if its number matches the filter, so several rows may be
			// highlighted at once.
			if (((PhoneNumber) this.items.get(position)).matches(this.filter))
			{
				selected = true;
			}
		}
		
		// Is item selected
		if (selected)
		{
			
			/* if the convertView is not null and the tag is right,
			  it will be reused, otherwise, it will be a new one, so 
			  we need to set the contents of the convertView */
			if (convertView == null || !(convertView.getTag().equals("PhoneNumberAdapterSelected")))
			{
				convertView = this.inflater.inflate(R.layout.contact_number_item_selected, parent, false);
				convertView.setTag("PhoneNumberAdapterSelected");
			}
			
			number = (TextView) convertView.findViewById(R.id.contact_number_item_selected_number);
			type = (TextView) convertView.findViewById(R.id.contact_number_item_selected_type);
		
		}
		else
		{
			/* if the convertView is not null and the tag is right,
			  it will be reused, otherwise, it will be a new one, so 
			  we need to set the contents of the convertView */
			if (convertView == null || !(convertView.getTag().equals("PhoneNumberAdapterNormal")))
			{
				convertView = this.inflater.inflate(R.layout.contact_number_item, parent, false);
				convertView.setTag("PhoneNumberAdapterNormal");
			}
			
			number = (TextView) convertView.findViewById(R.id.contact_number_item_number);
			type = (TextView) convertView.findViewById(R.id.contact_number_item_type);
		}
	
		// Text and colour are set after either branch so reused views never keep values from an
		// earlier row.
		type.setText(((PhoneNumber) this.items.get(position)).getType());
		number.setText(((PhoneNumber) this.items.get(position)).getNumber());
		
		number.setTextColor(Color.BLACK);
		type.setTextColor(Color.BLACK);
		
		return convertView;
	}
}
