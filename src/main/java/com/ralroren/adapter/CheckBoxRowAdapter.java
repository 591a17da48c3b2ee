/*
 * Presents one labeled checkbox as a section row and holds its checked state. The row is drawn
 * from the stored flag, toggleChecked flips it, and isChecked or getItem read it back. The visible
 * checkbox changes only when the row is rendered again. Header, footer and plain views are null.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class CheckBoxRowAdapter extends SectionAdapter
{
   private boolean checked;
   private LayoutInflater inflater;
   private String label;

   public CheckBoxRowAdapter(Context context, String label, boolean checked)
   {
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.checked = checked;
      this.label = label;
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

   /**
    * Boxes the stored flag, so callers get a Boolean rather than the row view's state.
    */
   @Override
   public final Object getItem(int i)
   {
      return Boolean.valueOf(checked);
   }

   @Override
   public final long getItemId(int i)
   {
      return 1L;
   }

   @Override
   public final View getSectionView(int i, View view, ViewGroup viewgroup)
   {
      // Recycled views are reused only when tagged as the checkbox layout.
      if(view == null)
      {
         view = inflater.inflate(R.layout.check_box_item, viewgroup, false);
         view.setTag("CheckBoxView");
      } else
      if(!view.getTag().equals("CheckBoxView"))
      {
         view = inflater.inflate(R.layout.check_box_item, viewgroup, false);
         view.setTag("CheckBoxView");
      }
      CheckBox checkbox = (CheckBox)view.findViewById(R.id.checkBox);
      TextView textview = (TextView)view.findViewById(R.id.checkBoxTextView);
      // Sets the box from the stored flag on every render, so a recycled view never keeps an
      // earlier check state.
      checkbox.setChecked(checked);
      textview.setText(label);
      return view;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      return null;
   }

   public final boolean isChecked()
   {
      return checked;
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
    * Touches no view; callers must redraw the row to show the change.
    */
   public final void toggleChecked()
   {
      checked = !checked;
   }
}
