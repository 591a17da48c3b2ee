/*
 * Merges several SectionAdapters into one list, each preceded by a header row whose title is drawn
 * by headerAdapter. Sections live in a LinkedHashMap keyed by title, so insertion order is display
 * order, and every position lookup walks that map, subtracting one plus the section's count until
 * the position falls inside a section. The constructor installs the adapter and four listener
 * objects on the TouchListView. A section's checked flag and listIndex decide whether its rows are
 * drawn as header, footer or section views.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.ralroren.joyride.R;
import com.ralroren.screen.IndexChangeListener;
import com.ralroren.screen.SettingsChangeListener;
import com.ralroren.screen.StateChangeListener;
import com.ralroren.screen.TouchListView;
import com.ralroren.screen.ValueSelectListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SectionedListAdapter extends BaseAdapter
{
	/**
	 * Maps title to TouchListItem; a repeated title replaces the map value while headerAdapter
	 * still gains another entry.
	 */
	private Map sections;
	private LayoutInflater inflater;
	private ArrayAdapter headerAdapter;
	/**
	 * Incremented on each addSection, giving every section a distinct mode that isSameSection
	 * compares.
	 */
	private int nextOrder;

	/**
	 * Field initializers run before the constructor body, so all four handlers exist by the time
	 * the constructor hands them to the list view.
	 */
	private ValueSelectListener dropListener = new SectionDismissListener(this);

	private SettingsChangeListener dragListener = new DragMoveHandler(this);
	
	private IndexChangeListener removeListener = new ItemRemoveHandler(this);
	
	private StateChangeListener editListener = new ItemCheckHandler(this);
	
	public SectionedListAdapter(Context context, TouchListView listView)
	{
		this.headerAdapter = new ArrayAdapter(context, R.layout.list_header, R.id.list_header_title);
		this.sections = new LinkedHashMap();
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.nextOrder = 0;
	    listView.setAdapter(this);
		listView.setDropListener(this.dropListener);
		listView.setDragListener(this.dragListener);
		listView.setRemoveListener(this.removeListener);
		listView.setEditListener(this.editListener);
	    
	}

	// whether both list positions belong to the same section
	static Boolean isSameSection(SectionedListAdapter adapter, int position, int otherPosition)
	{
		// A header position yields null, so any comparison involving a header is false; otherwise
		// equal modes mean the same section.
		TouchListItem first = adapter.findSection(position);
		TouchListItem second = adapter.findSection(otherPosition);
		if (first != null && second != null)
		return first.mode == second.mode;
		else
		return false;
	}

	public final void addSection(String section, SectionAdapter adapter)
	{
		TouchListItem listItem = new TouchListItem(this);
		listItem.checked = false;
		listItem.rowAdapter = adapter;
		listItem.listIndex = -1;
		listItem.position = -1;
		// For example, the third section added gets mode 2.
		listItem.mode = this.nextOrder++;
		this.headerAdapter.add(section);
		this.sections.put(section, listItem);
	}

	public final SectionAdapter getSectionAdapter(int index)
	{
		TouchListItem listItem = this.findSection(index);
		if (listItem != null)
		return listItem.rowAdapter;
		else
		return null;
	}
	
	public final int getSectionPosition(int sectionAdapterPosition)
	{
		return this.getPositionInSection(sectionAdapterPosition);
	}
	
	@Override
	public final int getCount()
	{
		int count = 0;
		
		for (Iterator iterator = this.sections.values().iterator(); iterator.hasNext();)
		{
			TouchListItem section = (TouchListItem)iterator.next();
			SectionAdapter adapter = section.rowAdapter;
			// add 1 for header
			int adapterCount = 1 + adapter.getCount();
			// Example: section A with 2 rows and section B with 1 row give 3 + 2 = 5 positions: 0
			// is A's header, 1 and 2 are A's rows, 3 is B's header and 4 is B's row.
			count += adapterCount;
		}
	
		return count;
	}
	
	@Override
	public final Object getItem(int position)
	{
		// looking for the adapterIndex of the nested section the position of the sub-item is in
		// and looking for its internal index within that section
		Iterator iterator = this.sections.keySet().iterator();
		String key;
		while (iterator.hasNext())
		{
			key = (String)iterator.next();
			TouchListItem listItem = (TouchListItem)this.sections.get(key);
			SectionAdapter adapter = listItem.rowAdapter;
			
			// add 1 for header
			int adapterCount = 1 + adapter.getCount();
			if (position == 0)
			return key;
			else if (position < adapterCount)
			return adapter.getItem(position - 1);
			else
			position -= adapterCount;
		}
	
		return null;
	}
	
	@Override
	public final long getItemId(int position)
	{
		return (long)position;
	}
	
	@Override
	public final int getItemViewType(int position)
	{
		// looking for the adapterIndex of the nested section the position of the sub-item is in
		// and looking for its internal index within that section
		int typeOffset = 1;
		String key;
		Iterator iterator = this.sections.keySet().iterator();
		while (iterator.hasNext())
		{
			key = (String)iterator.next();
			TouchListItem listItem = (TouchListItem)this.sections.get(key);
			SectionAdapter adapter = listItem.rowAdapter;
			// add 1 for header
			int adapterCount = 1 + adapter.getCount();
			if (position == 0) // header row
			return 0;
			else if (position < adapterCount)
			return typeOffset + adapter.getItemViewType(position - 1);
			else
			{
				position -= adapterCount;
				// With the layout above and A reporting 1 view type, B's row at position 4 gets
				// type 1 + 1 + 0 = 2, while type 0 stays reserved for headers.
				typeOffset += adapter.getViewTypeCount();
			}	
		}
	
		return -1;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// looking for the adapterIndex of the nested section the position of the sub-item is in
		// and looking for its internal index within that section
		int sectionIndex;
		String key;
		Iterator iterator = this.sections.keySet().iterator();
		for (sectionIndex = 0; iterator.hasNext(); sectionIndex++)
		{
			key = (String)iterator.next();
			TouchListItem listItem = (TouchListItem)this.sections.get(key);
			SectionAdapter adapter = listItem.rowAdapter;
			int adapterCount = 1 + adapter.getCount();// add 1 for header
			if (position == 0)
			{
				if (convertView == null)
				{
					convertView = this.inflater.inflate(R.layout.list_header, parent, false);
					convertView.setTag("HeaderView");
				}
				else if (!convertView.getTag().equals("HeaderView"))
				{
					convertView = this.inflater.inflate(R.layout.list_header, parent, false);
					convertView.setTag("HeaderView");
				}
				// sectionIndex counts map entries, which lines up with headerAdapter's entries
				// because addSection fills both in the same order.
				return this.headerAdapter.getView(sectionIndex, convertView, parent);
			}
			else if (position < adapterCount)
			{
				// While checked, the row at listIndex gets the footer view and every other row of
				// the section gets the header view.
				if (listItem.checked)
				{
					// check if it is the row at the stored list index
					if (position == listItem.listIndex)
					{
						return adapter.getFooterView(position - 1, convertView, parent);
					}
					else
					{
						return adapter.getHeaderView(position - 1, convertView, parent);					
					}					
				}
				else
				{	
					return adapter.getSectionView(position - 1, convertView, parent);
				}	
			}
			else
			{
				position -= adapterCount;
			}
		}	
		// Reached only for positions past the last row.
		return null;
	}
	
	@Override
	public final int getViewTypeCount()
	{
		// Starts at 1 for the shared header type, then adds each section's type count so the type
		// ranges handed out by getItemViewType never overlap.
		int count = 1;
		for (Iterator iterator = this.sections.values().iterator(); iterator.hasNext();)
		{
			TouchListItem section = (TouchListItem)iterator.next();
			SectionAdapter adapter = section.rowAdapter;
			count += adapter.getViewTypeCount();
		}	
		return count;
	}
	
	@Override
	public final boolean isEnabled(int position)
	{
		// Header rows have type 0, so they cannot be selected.
		return (getItemViewType(position) != 0);
	}
	
	final TouchListItem findSection(int listIndex)
	{
		for (Iterator iter = this.sections.keySet().iterator(); iter.hasNext();)
		{
			String key = (String) iter.next();
			TouchListItem listItem = (TouchListItem)this.sections.get(key);
			SectionAdapter adapter = listItem.rowAdapter;
			int adapterCount = 1 + adapter.getCount();
			// Tested after every subtraction, so the header of any section, not only the first,
			// yields null.
			if (listIndex == 0)
			return null;
			else if (listIndex < adapterCount)
			return listItem;
			else
			listIndex -= adapterCount;
		}
		
		return null;
	}

	public final int getPositionInSection(int listIndex)
	{

		for (Iterator iter = this.sections.keySet().iterator(); iter
				.hasNext();)
		{
			String key = (String) iter.next();
			TouchListItem listItem = (TouchListItem)this.sections.get(key);
			SectionAdapter adapter = listItem.rowAdapter;
			int adapterCount = 1 + adapter.getCount();
			// A header row yields -1, as does a position past the end; with the layout above,
			// position 4 yields 0.
			if (listIndex < adapterCount)
				return listIndex - 1; // return index inside of the section
			else
				listIndex -= adapterCount;
		}

		return -1;	
	}
}
