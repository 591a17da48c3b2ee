/*
 * Screen that lists the debug log and shows the device connection state in its title. onCreate
 * builds the list and adapter, registers with the device service and binds the event log
 * connection, whose first reply supplies the buffer; onDestroy unregisters and unbinds both.
 */
package com.ralroren.debug;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ralroren.util.CallbackHandler;
import com.ralroren.joyride.R;
import com.ralroren.service.JoyrideServiceConnection;

public class MonitorActivity extends Activity {
	LogAdapter adapter = null;
	private ListView listView;
	private CallbackHandler connectionHandler = new ConnectionStatusHandler(
			this);
	private CallbackHandler logUpdateHandler = new LogUpdateHandler(this);
	private JoyrideServiceConnection logSubscriber = new JoyrideServiceConnection(
			connectionHandler);
	private EventLogConnection eventLogConnection = new EventLogConnection(
			logUpdateHandler);

	/**
	 * Button callback that asks the log service to clear its buffer, refreshes the list and calls
	 * pushDcp on the device connection.
	 */
	public void onClearLog(View view) {
		eventLogConnection.sendClearCommand();
		adapter.notifyDataSetChanged();
		this.logSubscriber.pushDcp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.monitor);
		this.listView = (ListView) findViewById(R.id.listView1);
		this.adapter = new LogAdapter(this);
		// Together with stacking from the bottom, keeps the newest entries, added at the end, in
		// view.
		this.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		this.listView.setStackFromBottom(true);
		this.listView.setAdapter(this.adapter);
		this.logSubscriber.register(this);
		this.eventLogConnection.bind(this);
		Log.d("MonitorActivity", "Open");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.logSubscriber.unregister(this);
		this.eventLogConnection.unbind(this);
	}

}
