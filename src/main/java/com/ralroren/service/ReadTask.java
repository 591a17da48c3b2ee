/*
 * Runs the SerialReader's byte loop on an AsyncTask worker thread. Each byte is handed to the
 * SerialReader handler that matches its current state, and those handlers change that state.
 */
package com.ralroren.service;

import android.os.AsyncTask;

final class ReadTask extends AsyncTask {
    ReadTask(SerialReader serialReader) {
        super();
        reader = serialReader;
    }

    @Override
    protected Object doInBackground(Object... params) {

        reader.postDebug("READING_STARTED");

        // continuously read
        while (!reader.readTask.isCancelled()) {

            // A return of -1 carries no byte and is skipped, so the loop polls again. It stops
            // only when the SerialReader's own readTask is cancelled.
            int b = reader.input.read();

            if (b != -1) {
                // check the state
                if (reader.state == ReaderState.WAIT_SOF) {

                    reader.onStartOfFrame(b);

                } else if (reader.state == ReaderState.WAIT_DATA) {

                    reader.onDataByte(b);
                } else if (reader.state == ReaderState.WAIT_AFTER_DLE) {

                    reader.onAfterDle(b);
                }
            }
        }

        reader.postDebug("READING STOPPED");

        return null;
    }

    private final SerialReader reader;
}
