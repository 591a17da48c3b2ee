package com.ralroren.adapter;

/**
 * Per-section state kept by SectionedListAdapter.
 */
final class TouchListItem {
	public SectionAdapter rowAdapter;

	public int listIndex;

	public boolean checked;

	public int mode;

	public int position;
	final SectionedListAdapter owner;

	private TouchListItem(SectionedListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * The marker byte is ignored; it only selects this constructor.
	 */
	TouchListItem(SectionedListAdapter owner, byte marker) {
		this(owner);
	}

}
