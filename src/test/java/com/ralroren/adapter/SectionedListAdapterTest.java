package com.ralroren.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import com.ralroren.joyride.R;
import com.ralroren.screen.TouchListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionedListAdapterTest {
    @Test
    public void eachSectionIsItsHeaderThenItsRowsInTheOrderAdded() {
        Context context = RuntimeEnvironment.getApplication();
        TouchListView list = new TouchListView(context, null);
        SectionedListAdapter adapter = new SectionedListAdapter(context, list);
        CheckBoxRowAdapter wake = new CheckBoxRowAdapter(context, "Keep awake", true);
        BluetoothRowAdapter bluetooth = new BluetoothRowAdapter(context, 1);
        adapter.addSection("Screen", wake);
        adapter.addSection("Bluetooth", bluetooth);

        // Every section adds a header row before its own rows: 1 + 1 for Screen, 1 + 1 for
        // Bluetooth, 4 in all.
        assertEquals(4, adapter.getCount());
        assertEquals("Screen", ((TextView) adapter.getView(0, null, list).findViewById(R.id.list_header_title)).getText().toString());
        // Position 1 is the first row under the Screen header, so its section position is 0.
        assertSame(wake, adapter.getSectionAdapter(1));
        assertEquals(0, adapter.getSectionPosition(1));
        assertEquals("Keep awake", ((TextView) adapter.getView(1, null, list).findViewById(R.id.checkBoxTextView)).getText().toString());
        // Position 3 is likewise row 0 of the Bluetooth section.
        assertSame(bluetooth, adapter.getSectionAdapter(3));
        assertEquals(0, adapter.getSectionPosition(3));
        assertEquals(context.getString(R.string.BLUETOOTH_TURN_ON),
                ((TextView) adapter.getView(3, null, list).findViewById(R.id.tv_li_row_with_icon)).getText().toString());
    }
}
