package com.ralroren.actions;

/**
 * Result of a reply limit check.
 */
public enum ReplyDecision
{
	/**
	 * Outcome of ReplyLimiter.shouldReply.
	 */
	REPLY,
	DO_NOT_REPLY,
}
