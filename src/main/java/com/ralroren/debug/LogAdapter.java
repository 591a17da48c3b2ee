/*
 * Feeds LogBuffer entries to a ListView, one text row per DispatchMessage. Each row's text and
 * colour depend on the entry's LogCategory; READ and WRITE entries are expanded by formatEntry
 * into hex and checksum lines, while the other listed categories show only the description. The
 * buffer starts empty and is replaced by setBuffer, so getCount, getItem and getView all read
 * whichever buffer was set last.
 */
package com.ralroren.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralroren.util.DispatchMessage;
import com.ralroren.joyride.R;
import com.ralroren.service.LogCategory;
import com.ralroren.service.Packet;

public final class LogAdapter extends BaseAdapter {
	private LogBuffer buffer;
	private Context context;

	public LogAdapter(Context context) {
		this.buffer = new LogBuffer();
		this.context = context;
	}

	/**
	 * Builds the row text: the description, then BUF and PLD hex lines when the payload is a
	 * Packet, plus computed and received checksums for READ, or only the computed one for WRITE.
	 */
	private static String formatEntry(DispatchMessage message) {
		String buffer = "";
		buffer += message.description + "\n\r";
		if (message.payload != null && (message.payload instanceof Packet)) {
			buffer += "BUF :" + ((Packet) message.payload).encodeHex() + "\n\r";

			buffer += "PLD :" + ((Packet) message.payload).decodeHex() + "\n\r";
			
			if (message.target == LogCategory.READ) {
				// %04X prints the checksum as four uppercase hex digits, zero-padded; for example
				// 0x1A3 becomes 01A3.
				buffer += String.format("CKc : %04X\n\r", 
						((Packet) message.payload).getComputedCrc());
				buffer += String.format("CKr : %04X\n\r", 
						((Packet) message.payload).getReceivedCrc());
			}
			
			if (message.target == LogCategory.WRITE) {
				buffer += String.format("CKc : %04X\n\r", 
						((Packet) message.payload).getComputedCrc());
			}
		}
		return buffer;
	}
	
	/**
	 * Keeps the given buffer itself, so later additions to it appear after notifyDataSetChanged.
	 */
	public final void setBuffer(LogBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final int getCount() {
		return this.buffer.getEntries().size();
	}

	@Override
	public final Object getItem(int position) {
		return (this.buffer.getEntries()).get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		View root = view;
		TextView textView;
		DispatchMessage entry = null;

		// Rows are tagged with their position, so a recycled view is reused only for the same
		// position; any other recycled view is replaced by a newly inflated row.
		if (root == null) {
			root = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.monitor_row, parent, false);
			root.setTag("MonitorAdapter" + position);
		} else if (!root.getTag().equals("MonitorAdapter" + position)) {
			root = ((LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.monitor_row, parent, false);
			root.setTag("MonitorAdapter" + position);
		}
		textView = (TextView) root.findViewById(R.id.textView1);
		if (this.buffer != null) {
			// A position out of range, for example after the buffer was cleared or replaced since
			// getCount, is caught and shown as an error row.
			try {
				entry = ((DispatchMessage) (this.buffer.getEntries().get(position)));
			} catch (Exception e) {
				textView.setText("!!!! LOG ERROR !!!!");
				textView.setTextColor(Color.WHITE);
				return root;
			}
			if (entry != null) {
				if (entry.description != null) {
					switch (entry.target) {
					case THREAT:
					case SIO:
						textView.setText(entry.description);
						textView.setTextColor(Color.WHITE);
						break;
					case READ:
						textView.setText(LogAdapter.formatEntry(entry));
						textView.setTextColor(Color.YELLOW);
						break;
					case WRITE:
						textView.setText(LogAdapter.formatEntry(entry));
						textView.setTextColor(Color.CYAN);
						break;
					case USB:
						textView.setText(entry.description);
						textView.setTextColor(Color.RED);
						break;
					case SERVICE:
						textView.setText(entry.description);
						textView.setTextColor(Color.BLUE);
						break;
					case APP:
						textView.setText(entry.description);
						textView.setTextColor(Color.WHITE);
						break;
					case PROTOCOL:
						textView.setText(entry.description);
						textView.setTextColor(Color.MAGENTA);
						break;
					case BUTTON:
						textView.setText(entry.description);
						textView.setTextColor(Color.GREEN);
						break;
					// Categories not listed keep whatever text and colour the row already had.
					default:
						break;
					}
				} else {
					textView.setText("No Description available");
				}
			} else {
				textView.setText("Invalid Entry");
			}
		}
		return root;
	}
}
