/*
 * Holds a reference to its frame but decodes no fields.
 */
package com.ralroren.service;

public final class ReservedFrameSectionB {

	final ResponseFrame owner;

	public ReservedFrameSectionB(ResponseFrame owner) {
		this.owner = owner;
	}
}
