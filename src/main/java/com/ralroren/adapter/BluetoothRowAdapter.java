/*
 * Shows the current Bluetooth choice as a single section row, with the label and icon picked by
 * selectedIndex. setSelectedIndex changes which option appears on the next render. getItem returns
 * that option's label whatever position is asked for. Header, footer and plain views are null, and
 * the drag and click callbacks do nothing.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class BluetoothRowAdapter extends SectionAdapter
{
   private LayoutInflater inflater;

   private CharSequence labels[];

   /**
    * Must stay 0 to 2, since it indexes both the labels and the icon array. For example, 1 shows
    * the turn-on label with ic_bluetooth_on.
    */
   private int selectedIndex;

   public BluetoothRowAdapter(Context context, int selectedIndex)
   {
	   labels = new String[3];
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.selectedIndex = selectedIndex;
      labels[0] = context.getString(R.string.BLUETOOTH_LEAVE_ALONE);
      labels[1] = context.getString(R.string.BLUETOOTH_TURN_ON);
      labels[2] = context.getString(R.string.BLUETOOTH_TURN_OFF);
   }

   @Override
   public final View getFooterView(int i, View view, ViewGroup viewgroup)
   {
      return null;
   }

   @Override
   public final View getHeaderView(int i, View view, ViewGroup viewgroup)
   {
      return null;
   }

   @Override
   public final int getCount()
   {
      return 1;
   }

   @Override
   public final Object getItem(int i)
   {
      // Ignores i because there is only one row.
      return labels[selectedIndex];
   }

   @Override
   public final long getItemId(int i)
   {
      return 1L;
   }

   @Override
   public final View getSectionView(int i, View view, ViewGroup viewgroup)
   {
      // One fixed tag; a recycled view of any other kind is replaced by a fresh inflation.
      if(view == null || !view.getTag().equals("BluetoothAdapter"))
      {
         view = inflater.inflate(R.layout.li_row_with_icon, viewgroup, false);
         view.setTag("BluetoothAdapter");
      }
      TextView textview = (TextView)view.findViewById(R.id.tv_li_row_with_icon);
      ImageView imageview = (ImageView)view.findViewById(R.id.iv_li_row_with_icon);
      textview.setText(labels[selectedIndex]);
      imageview.setImageResource(new int[] {R.drawable.ic_bluetooth_leave_alone, R.drawable.ic_bluetooth_on, R.drawable.ic_bluetooth_off}[selectedIndex]);
      return view;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      return null;
   }

   @Override
   public final void onSectionChanged(int i, int j)
   {
   }

   @Override
   public final void onSectionClicked(int i)
   {
   }

   /**
    * No range check here, so an index outside 0 to 2 fails when the row is rendered.
    */
   public final void setSelectedIndex(int i)
   {
      selectedIndex = i;
   }
}
