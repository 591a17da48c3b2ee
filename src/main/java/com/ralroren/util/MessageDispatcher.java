/*
 * Fans DispatchMessage records out to every registered CallbackHandler. Each send method fills a
 * new record, and dispatch posts it as message code 0 to each handler's queue, so delivery happens
 * later on each handler's own thread. The handler list is guarded by lock, which dispatch holds
 * while posting, so adding or removing a handler waits for a dispatch in progress. Removing a
 * handler also discards its pending code-0 messages, and handler errors are caught and ignored.
 */
package com.ralroren.util;

import android.os.Message;

import com.ralroren.service.DeviceEvent;
import com.ralroren.service.LogCategory;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessageDispatcher {
    private Object lock;
    private ArrayList<CallbackHandler> handlers;

    public MessageDispatcher() {
        lock = new Object();
        handlers = new ArrayList<CallbackHandler>();
    }

    /**
     * All handlers receive the same DispatchMessage object, so a change one receiver makes to it
     * is visible to the others.
     */
    private void dispatch(DispatchMessage dispatchMessage) {
        synchronized (lock) {
            Iterator<CallbackHandler> iterator = handlers.iterator();
            while (iterator.hasNext()) {
                CallbackHandler handler = iterator.next();
                // A failure for one handler, such as a null entry, is ignored so the remaining
                // handlers still get the message.
                try {
                    Message message = Message.obtain(handler, 0, 0, 0, dispatchMessage);
                    try {
                        message.sendToTarget();
                    } catch (Exception exception) {
                    }
                } catch (Exception exception) {
                }
            }
        }
    }

    public final void clearHandlers() {
        try {
            synchronized (lock) {
                Iterator<CallbackHandler> iterator = handlers.iterator();
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the list.
                while (iterator.hasNext()) {
                    CallbackHandler handler = iterator.next();
                    iterator.remove();
                    // With a null object, removeMessages drops every pending code-0 message for
                    // this handler, so undelivered dispatches are lost.
                    handler.removeMessages(0, null);
                }
            }
        } catch (Exception exception) {
        }
    }

    public final void addHandler(CallbackHandler callbackHandler) {
        // Removing first keeps at most one entry per handler, so a handler added twice still gets
        // each message only once.
        removeHandler(callbackHandler);
        try {
            synchronized (lock) {
                handlers.add(callbackHandler);
            }
        } catch (Exception exception) {
        }
    }

    public final void send(LogCategory targetCategory, DeviceEvent deviceCallback) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        // code stays 0 and payload null.
        dispatchMessage.description = dispatchMessage.defaultDescription;
        dispatch(dispatchMessage);
    }

    public final void sendWithCode(LogCategory targetCategory, DeviceEvent deviceCallback, int statusCode) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.code = statusCode;
        dispatchMessage.description = dispatchMessage.defaultDescription;
        dispatch(dispatchMessage);
    }

    public final void sendWithPayload(LogCategory targetCategory, DeviceEvent deviceCallback, int messageCode, Object messagePayload) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.code = messageCode;
        dispatchMessage.payload = messagePayload;
        dispatchMessage.description = dispatchMessage.defaultDescription;
        dispatch(dispatchMessage);
    }

    /**
     * The only variant that sets every field from its arguments.
     */
    public final void sendFull(LogCategory targetCategory, DeviceEvent deviceCallback, int messageCode, Object messagePayload, String messageDesc) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.code = messageCode;
        dispatchMessage.payload = messagePayload;
        dispatchMessage.description = messageDesc;
        dispatch(dispatchMessage);
    }

    public final void sendCodeWithDescription(LogCategory targetCategory, DeviceEvent deviceCallback, int messageCode, String messageDesc) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.code = messageCode;
        dispatchMessage.description = messageDesc;
        dispatch(dispatchMessage);
    }

    public final void sendPayload(LogCategory targetCategory, DeviceEvent deviceCallback, Object messagePayload) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.payload = messagePayload;
        // Unlike send, sendWithCode and sendWithPayload, this leaves description null rather than
        // using the default text.
        dispatchMessage.description = null;
        dispatch(dispatchMessage);
    }

    public final void sendPayloadWithDescription(LogCategory targetCategory, DeviceEvent deviceCallback, Object messagePayload, String messageDesc) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.payload = messagePayload;
        dispatchMessage.description = messageDesc;
        dispatch(dispatchMessage);
    }

    public final void sendDescription(LogCategory targetCategory, DeviceEvent deviceCallback, String messageDesc) {
        DispatchMessage dispatchMessage = new DispatchMessage();
        dispatchMessage.target = targetCategory;
        dispatchMessage.callback = deviceCallback;
        dispatchMessage.description = messageDesc;
        dispatch(dispatchMessage);
    }

    public final void removeHandler(CallbackHandler callbackHandler) {
        try {
            synchronized (lock) {
                handlers.remove(callbackHandler);
                // For a null argument, removing from the list succeeds and this call throws
                // NullPointerException, which the catch absorbs.
                callbackHandler.removeMessages(0, null);
            }
        } catch (Exception exception) {
        }
    }
}
