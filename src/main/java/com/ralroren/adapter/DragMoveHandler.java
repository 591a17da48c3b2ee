/*
 * Handles drag events from the sectioned list by swapping rows inside the owning section's
 * adapter, then refreshing the owner. A drag start records its position on the section's
 * TouchListItem. Later moves proceed only while isSameSection passes for the current and recorded
 * positions.
 */
package com.ralroren.adapter;

import com.ralroren.screen.SettingsChangeListener;

final class DragMoveHandler implements SettingsChangeListener
{
   final SectionedListAdapter owner;

   DragMoveHandler(SectionedListAdapter owner)
   {
      this.owner = owner;
   }

   @Override
   public final void onValueChanged(boolean dragStarted, int i, int j)
   {
      TouchListItem fromItem = owner.findSection(i);
      TouchListItem toItem = owner.findSection(j);
      // Both positions must resolve to a section; otherwise the event is ignored.
      if(fromItem != null)
         if(toItem != null)
         {
            boolean canMove;
            if(!dragStarted)
               canMove = SectionedListAdapter.isSameSection(owner, i, fromItem.position);
            else
               canMove = true;
            if(canMove)
            {
               if(dragStarted)
               {
                  fromItem.listIndex = 1 + owner.getPositionInSection(i);
                  fromItem.position = i;
               }
               else
                  fromItem.listIndex = 1 + owner.getPositionInSection(j);
               // Positions are converted to indexes within the section before the row adapter
               // swaps them.
               fromItem.rowAdapter.onSectionChanged(owner.getPositionInSection(i), owner.getPositionInSection(j));
               owner.notifyDataSetChanged();
            }
         }
   }
}
