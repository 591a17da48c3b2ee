/*
 * Abstract builder for choosing a TimeoutDuration: show() lists the options through
 * LedIdleAdapter2 with the current ordinal, and IntervalSelectListener maps the tapped row back to
 * the enum for onIntervalSelected. getIntervalLabel gives the display text for one value.
 */
package com.ralroren.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.ralroren.adapter.LedIdleAdapter2;
import com.ralroren.joyride.R;
import com.ralroren.settings.TimeoutDuration;

public abstract class IntervalDialog extends AlertDialog.Builder {

    /**
     * Indexes six labels by ordinal, so TimeoutDuration must declare its values in this order;
     * ordinal 3 returns the 5-minute label and an ordinal of 6 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getIntervalLabel(Context context, TimeoutDuration interval) {
        //labels are ordered like the interval values
        String[] labels = new String[]{
                context.getString(R.string.RAPID_CHANGE_ADAPTER_30_SEC),
                context.getString(R.string.RAPID_CHANGE_ADAPTER_1_MIN),
                context.getString(R.string.RAPID_CHANGE_ADAPTER_2_MIN),
                context.getString(R.string.RAPID_CHANGE_ADAPTER_5_MIN),
                context.getString(R.string.RAPID_CHANGE_ADAPTER_10_MIN),
                context.getString(R.string.RAPID_CHANGE_ADAPTER_NEVER)};
        return labels[interval.ordinal()];
    }

    private Context context;

    public IntervalDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void onIntervalSelected(TimeoutDuration interval);

    public final void show(String title, TimeoutDuration interval) {
        setTitle(title);
        setCancelable(true);
        final LedIdleAdapter2 adapter = new LedIdleAdapter2(context, interval.ordinal());
        setAdapter(adapter, new IntervalSelectListener(this));
        setNegativeButton(R.string.CANCEL, new IntervalCancelListener(this));
        super.create();
    }
}
