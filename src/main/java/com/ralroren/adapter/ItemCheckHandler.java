/*
 * Copies a checked state onto the TouchListItem of the section at that position and refreshes the
 * owner; unmatched positions are ignored.
 */
package com.ralroren.adapter;

import com.ralroren.screen.StateChangeListener;

final class ItemCheckHandler
   implements StateChangeListener
{
 final SectionedListAdapter owner;

   ItemCheckHandler(SectionedListAdapter owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onStateChanged(boolean checked, int i)
   {
      TouchListItem item = owner.findSection(i);
      if(item != null)
      {
         item.checked = checked;
         owner.notifyDataSetChanged();
      }
   }
}
