package com.ralroren.util;

import com.ralroren.service.DeviceEvent;
import com.ralroren.service.LogCategory;

/**
 * Mutable record passed from MessageDispatcher to each CallbackHandler; fields that a send method
 * leaves unset stay 0 or null.
 */
public final class DispatchMessage {
    public final String defaultDescription = "No description available";
    public LogCategory target;
    public DeviceEvent callback;
    public int code;
    public Object payload;
    public String description;
}
