/*
 * Holds a reference to its frame but decodes no fields.
 */
package com.ralroren.service;

public final class ReservedFrameSectionA {

	final ResponseFrame owner;

	public ReservedFrameSectionA(ResponseFrame owner) {
		this.owner = owner;
	}
}
