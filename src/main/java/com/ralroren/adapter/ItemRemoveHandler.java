/*
 * Turns a remove tap at a list position into onSectionClicked on that section's row adapter, using
 * the index within the section, then logs and refreshes. For AppLoopAdapter this deletes the
 * package there.
 */
package com.ralroren.adapter;

import android.util.Log;

import com.ralroren.screen.IndexChangeListener;

final class ItemRemoveHandler
   implements IndexChangeListener
{
 final SectionedListAdapter owner;

   ItemRemoveHandler(SectionedListAdapter owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onIndexChanged(int i)
   {
      TouchListItem item = owner.findSection(i);
      if(item != null)
      {
         item.rowAdapter.onSectionClicked(owner.getPositionInSection(i));
         Log.d("TouchListGroupAdapter", String.format("REMOVE %d", owner.getPositionInSection(i)));
         owner.notifyDataSetChanged();
      }
   }

}
