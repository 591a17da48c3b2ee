/*
 * Holds a reference to its frame but decodes no fields.
 */
package com.ralroren.service;

public final class ReservedFrameSectionC {
	final ResponseFrame owner;

	public ReservedFrameSectionC(ResponseFrame owner) {
		this.owner = owner;
	}
}
