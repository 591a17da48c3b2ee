/*
 * Service states; AlertManager's notification id is 0x12345 plus ordinal, so order matters.
 */
package com.ralroren.actions;

public enum ServiceState {

	SERVICE_STARTED,
	SERVICE_STOPPED,
	SERVICE_DCP_ENTER,
	SERVICE_DCP_LEAVE
}
