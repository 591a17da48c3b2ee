/*
 * Shows the current Wi-Fi choice as one section row whose label and icon are chosen by
 * selectedIndex. setSelectedIndex changes the option shown on the next render. getItem returns the
 * current label for any position. Header, footer and plain views are null, and the drag and click
 * callbacks do nothing.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class WifiRowAdapter extends SectionAdapter
{
   private LayoutInflater inflater;

   private CharSequence labels[];

   /**
    * Valid values are 0 to 2. For example, 2 shows the turn-off label with ic_wi_fi_off.
    */
   private int selectedIndex;

   public WifiRowAdapter(Context context, int selectedIndex)
   {
	   labels = new String[3];
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.selectedIndex = selectedIndex;
      labels[0] = context.getString(R.string.WIFI_LEAVE_ALONE);
      labels[1] = context.getString(R.string.WIFI_TURN_ON);
      labels[2] = context.getString(R.string.WIFI_TURN_OFF);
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
      // Position is ignored since the adapter has a single row.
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
      // A single fixed tag decides whether a recycled view can be reused.
      if(view == null || !view.getTag().equals("WifiListAdapter"))
      {
         view = inflater.inflate(R.layout.li_row_with_icon, viewgroup, false);
         view.setTag("WifiListAdapter");
      }
      TextView textview = (TextView)view.findViewById(R.id.tv_li_row_with_icon);
      ImageView imageview = (ImageView)view.findViewById(R.id.iv_li_row_with_icon);
      textview.setText(labels[selectedIndex]);
      imageview.setImageResource(new int[] {R.drawable.ic_wi_fi_off_leave_alone, R.drawable.ic_wi_fi_on, R.drawable.ic_wi_fi_off}[selectedIndex]);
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
    * No range check, so values outside 0 to 2 fail when the row is next rendered.
    */
   public final void setSelectedIndex(int i)
   {
      selectedIndex = i;
   }
}
