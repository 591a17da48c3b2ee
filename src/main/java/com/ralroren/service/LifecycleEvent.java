/*
 * Enumerates the service lifecycle events, from creation to destruction, as plain constants.
 */
package com.ralroren.service;

enum LifecycleEvent {
	ON_CREATE,
	ON_START,
	ON_DCP_SWITCH,
	ON_DCP_READY,
	ON_CONNECTION_COMPLETE,
	ON_HW_DETACHED,
	ON_TIMEOUT_EXPIRED,
	ON_DESTROY
}
