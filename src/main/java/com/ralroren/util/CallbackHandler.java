/*
 * Passes each message's obj, which must be a DispatchMessage, to onResult on this handler's
 * thread.
 */
package com.ralroren.util;

import android.os.Handler;
import android.os.Message;

public abstract class CallbackHandler extends Handler {
    public abstract void onResult(DispatchMessage dispatchMessage);

    @Override
    public void handleMessage(Message message) {
        onResult((DispatchMessage) message.obj);
    }
}
