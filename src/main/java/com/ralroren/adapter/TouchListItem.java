/*
 * Mutable per-section record that the drag, check and remove handlers read and update.
 */
package com.ralroren.adapter;

final class TouchListItem {
	public SectionAdapter rowAdapter;

	public int listIndex;

	public boolean checked;

	public int mode;

	public int position;
	final SectionedListAdapter owner;

	TouchListItem(SectionedListAdapter owner) {
		this.owner = owner;
	}

}
