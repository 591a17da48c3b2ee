package com.ralroren.screen;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralroren.Host;
import com.ralroren.adapter.SectionedListAdapter;
import com.ralroren.joyride.R;
import com.ralroren.settings.AppSettings;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Tall enough that every row of the list is on screen.
@Config(qualifiers = "w400dp-h1600dp")
public class AppLoopEditTest {
    private Host host;
    private ListView list;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; each event is then given 20 ms to be handled.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        host.pump(20);
    }

    /** The on-screen row of the app loop's n-th app. */
    private View row(int n) {
        // Finds the row through the app loop section's header text and the row's position in that
        // section.
        SectionedListAdapter adapter = (SectionedListAdapter) list.getAdapter();
        String header = list.getContext().getString(R.string.ON_BUTTON_ACTIVITY_AP_HEADER);
        for (int position = 0; position < adapter.getCount(); position++)
            if (adapter.getSectionAdapter(position) != null && header.equals(adapter.getSectionAdapter(position).getData())
                    && adapter.getSectionPosition(position) == n)
                return list.getChildAt(position - list.getFirstVisiblePosition());
        throw new AssertionError("no row " + n);
    }

    private static float middle(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }

    @Test
    public void holdingARowEntersEditModeWhereRowsAreDraggedAndRemoved() {
        host = new Host(RuntimeEnvironment.getApplication());
        for (String app : new String[] {"com.example.a", "com.example.b", "com.example.c"})
            host.install(app);
        AppSettings s = AppSettings.load(host.app);
        s.getAppWhitelist().clear();
        s.getAppWhitelist().addAll(Arrays.asList("com.example.a", "com.example.b", "com.example.c"));
        AppSettings.save(host.app, s);
        ActivityController<OnButtonPressActivity> controller = Robolectric.buildActivity(OnButtonPressActivity.class).setup();
        list = controller.get().getListView();
        host.pump(50);

        View first = row(0);
        float y = first.getTop() + first.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, middle(first.findViewById(R.id.appLabel_Editable)), y);
        // Held for 1400 ms without moving, the press counts as a long press and enters edit mode.
        host.pump(1400);
        // The up is sent at the same spot, so the press does not turn into a drag.
        touch(MotionEvent.ACTION_UP, middle(first.findViewById(R.id.appLabel_Editable)), y);

        // Drag the first app by its handle onto the second row.
        View handle = row(0).findViewById(R.id.imageDragDropIcon_Editable);
        // The drag starts on the handle, at the height of the first row.
        touch(MotionEvent.ACTION_DOWN, middle(handle), y);
        View second = row(1);
        touch(MotionEvent.ACTION_MOVE, middle(handle), second.getTop() + second.getHeight() / 2f);
        touch(MotionEvent.ACTION_UP, middle(handle), second.getTop() + second.getHeight() / 2f);
        // The new order shows at once in the activity's own settings.
        assertEquals(Arrays.asList("com.example.b", "com.example.a", "com.example.c"), controller.get().prefs.getAppWhitelist());

        // Remove the third by its minus.
        View third = row(2);
        // A touch down on the minus is enough to remove the row.
        touch(MotionEvent.ACTION_DOWN, middle(third.findViewById(R.id.imageRemoveIcon_Editable)), third.getTop() + third.getHeight() / 2f);
        // The list must be saved by the time the activity is destroyed.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("com.example.b", "com.example.a"), AppSettings.load(host.app).getAppWhitelist());
    }
}
