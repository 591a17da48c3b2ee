/*
 * Parses frames from a Transport byte stream with a three-state machine. 0xAA starts a frame, 0x55
 * ends it, and 0xBB escapes the next byte. Every accepted byte, including 0xAA, 0xBB and 0x55, is
 * stored raw in frameBuffer. ReadTask and ReadTimeoutTask both change state, and ReadTimeoutTask
 * sends the parser back to WAIT_SOF if a frame takes longer than 1000 ms. Completed frames and
 * errors go out through the environment's dispatcher as READ-category messages.
 */
package com.ralroren.service;

import com.ralroren.util.DelayedTask;

/**
 * Reads and parses frames coming from the device.
 */

public final class SerialReader {

    /**
     * Package-private so that ReadTask and ReadTimeoutTask can read and set these fields directly.
     */
    DelayedTask   readTimeout;
    ReaderState   state;
    Packet        frameBuffer;
    ReadTask      readTask;
    Transport     input;

    /**
     * Constructs new SerialReader instance using provided Input stream
     * 
     * @param stream
     *            the input stream
     * @param toastEnv
     *            the environment instance
     */
    public SerialReader(Transport stream, ServiceEnvironment toastEnv) {
        // initializing
        readTimeout = new ReadTimeoutTask(this);
        input = stream;
        frameBuffer = new Packet();
        env = toastEnv;
        readTask = new ReadTask(this);
    }

    /**
     * Sends a new Packet filled from frameBuffer, so the message does not carry the frameBuffer
     * object that parsing keeps reusing.
     */
    void postDebug(String message) {

        // dispatch copy
        Packet data = new Packet();
        data.copyFrom(frameBuffer);
        com.ralroren.util.MessageDispatcher dispatcher = env.getDispatcher();
        dispatcher.sendPayloadWithDescription(LogCategory.READ, DeviceEvent.DEBUG, data, message);
    }

    final void postEvent(DeviceEvent event, String message) {

        Packet data = new Packet();
        // copy framebuffer
        data.copyFrom(frameBuffer);
        com.ralroren.util.MessageDispatcher dispatcher = env.getDispatcher();
        dispatcher.sendPayloadWithDescription(LogCategory.READ, event, data, message);
    }

    /**
     * Only 0xAA, 0x55 or 0xBB may follow an escape. Each is stored as data, so an escaped 0x55
     * does not end the frame. Any other byte drops the frame and cancels the timeout.
     */
    void onAfterDle(int c) {

        switch (c) {
            case 0xAA :
            case 0x55 :
            case 0xBB : {
                state = ReaderState.WAIT_DATA;
                if (!frameBuffer.writeByte((byte) c, false)) {

                    readTimeout.cancel();
                    state = ReaderState.WAIT_SOF;
                    postDebug("BUFFER FULL");
                }

                break;
            }

            default : {
                readTimeout.cancel();
                state = ReaderState.WAIT_SOF;
                postDebug("WRONG DATA AFTER DLE");
                break;
            }
        }
    }

    /**
     * In WAIT_SOF, every byte other than 0xAA is ignored. An 0xAA clears the buffer and restarts
     * the 1000 ms frame timeout.
     */
    void onStartOfFrame(int c) {

        if (c == 0xAA) {
            // RESET BUFFER FIRST
            frameBuffer.reset();
            frameBuffer.writeByte((byte) c, false);
            // MOVE TO NEXT STATE
            state = ReaderState.WAIT_DATA;
            // CANCEL TIMEOUT
            readTimeout.cancel();
            // RESTART TIMEOUT
            readTimeout.scheduleAfter(1000);
        }
    }

    /**
     * Example: for AA 01 BB 55 02 55, AA opens the frame, 01 is stored, BB moves to
     * WAIT_AFTER_DLE, the escaped 55 is stored, 02 is stored, and the final 55 closes the frame.
     * All six bytes are then in the buffer.
     */
    void onDataByte(int c) {
        switch (c) {
            case 0xBB : {
                state = ReaderState.WAIT_AFTER_DLE;
                if (!frameBuffer.writeByte((byte) c, false)) {

                    readTimeout.cancel();
                    state = ReaderState.WAIT_SOF;
                    postDebug("BUFFER FULL");
                }

                break;
            }

            // A start byte in the middle of a frame drops the partial frame and begins a new one.
            case 0xAA : {
                onStartOfFrame(c);
                break;
            }

            case 0x55 : {
                frameBuffer.writeByte((byte) c, false);
                // The CRC check runs over the whole buffer, end byte included, and the result is
                // posted as either a valid or an invalid frame.
                if (frameBuffer.isCrcValid()) {
                    postEvent(DeviceEvent.VALID_FRAME, "VALID FRAME RECEIVED");
                } else {
                    postEvent(DeviceEvent.INVALID_FRAME, "INVALID FRAME RECEIVED");
                }

                readTimeout.cancel();
                state = ReaderState.WAIT_SOF;
                break;
            }

            default : {
                if (!frameBuffer.writeByte((byte) c, false)) {

                    readTimeout.cancel();
                    state = ReaderState.WAIT_SOF;
                    postDebug("BUFFER FULL");
                }
                break;
            }
        }
    }

    /**
     * The state is set before the task starts, so the first byte is read in WAIT_SOF. Because
     * readTask is built only once, an AsyncTask can be executed a single time per SerialReader.
     */
    public final void startReading() {

        state = ReaderState.WAIT_SOF;
        // launching
        readTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);

    }

    /**
     * Cancelling with interruption ends the read loop at its next isCancelled check.
     */
    public final void stopReading() {
        readTask.cancel(true);
    }

    final private ServiceEnvironment env;
}
