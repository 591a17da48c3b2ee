package com.ralroren.debug;

/**
 * Ordinals are the wire format in Message.what; reordering breaks both sides.
 */
public enum LogCommand {
	GET_LOG, // Update client debug buffer
	CLR_LOG; // Reset log
}
