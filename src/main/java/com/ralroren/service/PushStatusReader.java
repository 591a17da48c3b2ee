/*
 * Decodes the authentication answer: the session id is the int at byte 1 and the counter is the
 * int at byte 5.
 */
package com.ralroren.service;

public final class PushStatusReader {

	final ResponseFrame owner;

	private int challengeA;
	private int challengeB;

	public PushStatusReader(ResponseFrame owner) {
		this.owner = owner;
	}

	/**
	 * Re-read on every getter call, so no value is cached between calls.
	 */
	private void refresh() {
		challengeA = owner.readInt(1);
		challengeB = owner.readInt(5);
	}

	public final int getSessionId() {
		refresh();
		return challengeA;
	}

	public final int getCounter() {
		refresh();
		return challengeB;
	}

}
