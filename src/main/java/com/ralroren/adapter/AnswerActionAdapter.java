/*
 * Supplies three radio-style rows (Bluetooth, speaker, handset) for choosing how calls are
 * answered, each with a label, a matching icon and a radio button. The constructor loads the
 * localized labels into a static array, so getLabel and every instance read whatever the most
 * recently constructed adapter loaded. Before any construction the entries are null. getView
 * inflates or reuses a row and fills it by index.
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

public final class AnswerActionAdapter extends BaseAdapter
{
   /**
    * Static and sized once in the initializer. Index i maps to the same position in the icon array
    * in getView, so both must keep the same order.
    */
   private static CharSequence labels[];

   private LayoutInflater inflater;

   private int selectedIndex;

   static
   {
	   labels = new String[3];
   }

   public AnswerActionAdapter(Context context, int selectedIndex)
   {
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.selectedIndex = selectedIndex;
      labels[0] = context.getString(R.string.ANSWER_BLUETOOTH);
      labels[1] = context.getString(R.string.ANSWER_SPEAKER);
      labels[2] = context.getString(R.string.ANSWER_HANDSET);
   }

   public static CharSequence getLabel(int i)
   {
      return labels[i];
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
      // The tag embeds the row's label, so a recycled view is reused only for the row it was built
      // for; any other row gets a fresh inflation.
      if(view == null || !view.getTag().equals("AnswerActionAdapterTag" + labels[i]))
      {
         view = inflater.inflate(R.layout.hw_action_item, viewgroup, false);
         view.setTag("AnswerActionAdapterTag" + labels[i]);
      }
      TextView textview = (TextView)view.findViewById(R.id.hw_action_item_tv);
      textview.setText(labels[i]);
      // toggle flips the button's current state rather than setting it, and only the row at
      // selectedIndex is touched.
      if(i == selectedIndex)
         ((RadioButton)view.findViewById(R.id.hw_action_item_radio_box)).toggle();
      textview.setTextColor(Color.BLACK);
      ((ImageView)view.findViewById(R.id.icon_radio_button)).setImageResource(new int[] {
         R.drawable.ic_bluetooth_on, R.drawable.ic_speaker, R.drawable.ic_handset
      }[i]);
      return view;
   }
}
