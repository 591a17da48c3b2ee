package com.ralroren.service;

/** States of the JoyrideService connection.
 *
 */
enum ConnectionState {
	/**
	 * ON_CREATE and ON_START mirror the matching LifecycleEvent names.
	 */
	ON_CREATE,
	ON_START,
	CONNECTED,
	DISCONNECTING,
	DCP_ENTER,
	DCP_LEAVE,
	ON_DESTROY,
	WAIT_BEFORE_CONNECTING
	
}
