package com.ralroren.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;



import com.ralroren.joyride.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckBoxRowAdapterTest {
    @Test
    public void rowShowsItsLabelAndCheckedState() {
        CheckBoxRowAdapter adapter =
            new CheckBoxRowAdapter(RuntimeEnvironment.getApplication(), "Keep awake", true);
        View row = adapter.getSectionView(0, null,
            new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Keep awake", ((TextView) row.findViewById(R.id.checkBoxTextView)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
    }
}
