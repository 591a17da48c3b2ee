/*
 * Supplies three radio-style rows for the Bluetooth choice: leave alone, turn on, turn off, each
 * with a label, an icon and a radio button. Labels are loaded per instance from resources, and
 * getView builds each row by index, marking the row at selectedIndex.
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

public final class BluetoothActionAdapter extends BaseAdapter
{
   private LayoutInflater inflater;

   /**
    * Indexes 0 to 2 line up with the icon array in getView, so both must keep the same order.
    */
   private CharSequence labels[];

   private int selectedIndex;

   public BluetoothActionAdapter(Context context, int selectedIndex)
   {
	   labels = new String[3];
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.selectedIndex = selectedIndex;
      labels[0] = context.getString(R.string.BLUETOOTH_LEAVE_ALONE);
      labels[1] = context.getString(R.string.BLUETOOTH_TURN_ON);
      labels[2] = context.getString(R.string.BLUETOOTH_TURN_OFF);
   }

   @Override
   public final int getCount()
   {
      return labels.length;
   }

   @Override
   public final Object getItem(int i)
   {
      return labels[i];
   }

   @Override
   public final long getItemId(int i)
   {
      return 0L;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      // The tag includes the row's label, so a recycled view is reused only for the same row.
      if(view == null || !view.getTag().equals("BluetoothActionAdapterTag" + labels[i]))
      {
         view = inflater.inflate(R.layout.hw_action_item, viewgroup, false);
         view.setTag("BluetoothActionAdapterTag" + labels[i]);
      }
      TextView textview = (TextView)view.findViewById(R.id.hw_action_item_tv);
      textview.setText(labels[i]);
      // toggle flips the radio button's current state rather than setting it; only the selected
      // row is touched.
      if(i == selectedIndex)
         ((RadioButton)view.findViewById(R.id.hw_action_item_radio_box)).toggle();
      textview.setTextColor(Color.BLACK);
      ((ImageView)view.findViewById(R.id.icon_radio_button)).setImageResource(new int[] {R.drawable.ic_bluetooth_leave_alone, R.drawable.ic_bluetooth_on, R.drawable.ic_bluetooth_off}[i]);
      return view;
   }
}
