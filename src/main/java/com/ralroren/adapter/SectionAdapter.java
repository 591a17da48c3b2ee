package com.ralroren.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base for adapters nested in SectionedListAdapter; each supplies row views for the three row
 * states that list can ask for.
 */
public abstract class SectionAdapter extends BaseAdapter
{
	/**
	 * Free slot for caller data; this class never reads it.
	 */
	private Object data;

	public final void setData(Object data)
	{
		this.data = data;
	}

	public final Object getData()
	{
		return this.data;
	}

	/**
	 * Subclasses must override this method to create a custom header view.
	 * @param position position (within this section) of the header to display.
	 * @param convertView The old view to overwrite, if one is passed
	 * @param parent The parent this view will eventually be attached to
	 * @return A header view.
	 */
	public abstract View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Subclasses must override this method to create a custom section view.
	 * @param position position (within this section) of the section to display.
	 * @param convertView The old view to overwrite, if one is passed
	 * @param parent The parent this view will eventually be attached to
	 * @return A section view.
	 */
	public abstract View getSectionView(int position, View convertView, ViewGroup parent);

	/**
	 * Subclasses must override this method to create a custom footer view.
	 * @param position position (within this section) of the footer to display.
	 * @param convertView The old view to overwrite, if one is passed
	 * @param parent The parent this view will eventually be attached to
	 * @return A footer view.
	 */
	public abstract View getFooterView(int position, View convertView, ViewGroup parent);

	public abstract void onSectionClicked(int position);

	public abstract void onSectionChanged(int oldPosition, int newPosition);
}
