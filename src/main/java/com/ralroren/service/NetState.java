/*
 * Possible outcomes of a battery check: loss, insufficient gain, good.
 */
package com.ralroren.service;

enum NetState {
	NET_LOSS, NOT_ENOUGHT_GAIN, GOOD
}
