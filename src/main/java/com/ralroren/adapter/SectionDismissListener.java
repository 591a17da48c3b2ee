/*
 * Clears a section's stored row index to -1 when a value is picked at a list position, then
 * redraws; header positions match no section and are ignored.
 */
package com.ralroren.adapter;

import com.ralroren.screen.ValueSelectListener;

final class SectionDismissListener implements ValueSelectListener 
{
	final SectionedListAdapter adapter;
	
	SectionDismissListener(SectionedListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public final void onValueSelected(int index)
	{
		TouchListItem section = this.adapter.findSection(index);
		if (section != null)
		{
			section.listIndex = -1;
			this.adapter.notifyDataSetChanged();
		}
	}
}
