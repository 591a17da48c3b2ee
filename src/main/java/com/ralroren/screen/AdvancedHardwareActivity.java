package com.ralroren.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.ralroren.service.DcpParams;
import com.ralroren.service.JoyrideServiceConnection;
import com.ralroren.util.DelayedTask;
import com.ralroren.joyride.R;

/**
 * Tunes the rapid-charge (DCP) timings stored in DcpParams; Reset applies them to the accessory.
 * With "use from now" checked the stored timings replace the phone model's own when leaving.
 */
public class AdvancedHardwareActivity extends Activity {
    JoyrideServiceConnection service = new JoyrideServiceConnection(new HardwareEventHandler(this));
    int countdown;
    DelayedTask countdownTask = new CountdownTask(this);
    boolean useFromNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_hardware);
        DcpParams params = DcpParams.load(this, false);
        // The checkbox starts as the stored flag, so the choice outlasts the screen.
        useFromNow = params.isDirty();
        bindSeekBar(R.id.SEEK_DCP_POWER_RESET, params.getVbusTimeout(), new DcpPowerTimeoutListener(this));
        bindSeekBar(R.id.SEEK_DCP_RESISTOR_TIME, params.getRetryDelay(), new DcpResistorTimeoutListener(this));
        bindSeekBar(R.id.SEEK_DCP_RECONNECTING_TIMEOUT, params.getDcpTimeout(), new DcpReconnectTimeoutListener(this));
        CheckBox keepUsb = (CheckBox) findViewById(R.id.CB_KEEP_USB_ENABLE);
        keepUsb.setChecked(params.isAutoStart());
        keepUsb.setOnClickListener(new KeepUsbClickListener(this));
        CheckBox fromNow = (CheckBox) findViewById(R.id.CB_USE_FROM_NOW);
        fromNow.setChecked(useFromNow);
        fromNow.setOnClickListener(new UseFromNowClickListener(this));
        findViewById(R.id.BT_DCP_RESET).setOnClickListener(new ResetClickListener(this));
        service.register(this);
    }

    private void bindSeekBar(int id, int value, SeekBar.OnSeekBarChangeListener listener) {
        SeekBar bar = (SeekBar) findViewById(id);
        // The listener is set first, so setProgress hands it the stored value (fromUser false)
        // when that value differs from the bar's current one.
        bar.setOnSeekBarChangeListener(listener);
        bar.setProgress(value);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Loaded again rather than kept, so values saved since onCreate stay; only the dirty flag
        // is written.
        DcpParams params = DcpParams.load(this, false);
        params.setDirty(useFromNow);
        DcpParams.save(this, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no countdown tick reaches a destroyed screen.
        countdownTask.cancel();
        service.unregister(this);
    }
}
