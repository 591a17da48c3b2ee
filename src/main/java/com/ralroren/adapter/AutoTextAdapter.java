/*
 * Backs a three-row settings section for an automatic reply. Row 0 shows the reply text in quotes,
 * and rows 1 and 2 are checkboxes for replying to texts and to calls. The two flags live here:
 * toggleTexts and toggleCalls flip them, and isTextsEnabled and isCallsEnabled read them back.
 * Only getSectionView produces views; the header, footer and plain views are null.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralroren.joyride.R;

public final class AutoTextAdapter extends SectionAdapter
{
   private String callsLabel;
   private boolean callsEnabled;
   private LayoutInflater inflater;
   private String replyText;
   private boolean textsEnabled;
   private String textsLabel;

   public AutoTextAdapter(Context context, String replyText, boolean textsEnabled, boolean callsEnabled)
   {
	  // English defaults, replaced below by the localized resource strings.
	  textsLabel = "Send Reply to incoming texts";
	  callsLabel = "Send Reply to incoming calls";
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.replyText = replyText;
      this.textsEnabled = textsEnabled;
      this.callsEnabled = callsEnabled;
      callsLabel = context.getString(R.string.AUTO_TEXT_SEND_REPLY_TO_INCOMING_CALLS);
      textsLabel = context.getString(R.string.AUTO_TEXT_SEND_REPLY_TO_INCOMING_TEXTS);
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
      // Fixed row count: the reply text plus the two checkbox rows.
      return 3;
   }

   @Override
   public final Object getItem(int i)
   {
      return null;
   }

   @Override
   public final long getItemId(int i)
   {
      return 0L;
   }

   @Override
   public final View getSectionView(int i, View view, ViewGroup viewgroup)
   {
      // Row 0 uses a text-only layout. The tags keep a checkbox layout from being reused for it,
      // and the reverse.
      if(i == 0)
      {
         if(view == null)
         {
            view = inflater.inflate(R.layout.li_row_without_icon, viewgroup, false);
            view.setTag("TextView");
         } else
         if(!view.getTag().equals("TextView"))
         {
            view = inflater.inflate(R.layout.li_row_without_icon, viewgroup, false);
            view.setTag("TextView");
         }
         ((TextView)view.findViewById(R.id.tv_li_row_without_icon)).setText((new StringBuilder()).append("\"").append(replyText).append("\"").toString());
      } else
      {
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
         // Rows 1 and 2 share one layout and differ only in which flag and label fill it.
         if(i == 1)
         {
            checkbox.setChecked(textsEnabled);
            textview.setText(textsLabel);
         }
         if(i == 2)
         {
            checkbox.setChecked(callsEnabled);
            textview.setText(callsLabel);
         }
      }
      return view;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      return null;
   }

   public final boolean isCallsEnabled()
   {
      return callsEnabled;
   }

   public final boolean isTextsEnabled()
   {
      return textsEnabled;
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
    * Takes effect on the next render of row 0.
    */
   public final void setReplyText(String replyText)
   {
      this.replyText = replyText;
   }

   /**
    * Flips the stored flag only; the checkbox shows the change when its row is next rendered.
    */
   public final void toggleCalls()
   {
      callsEnabled = !callsEnabled;
   }

   public final void toggleTexts()
   {
      textsEnabled = !textsEnabled;
   }
}
