/*
 * Package-private enumeration of three headset action constants, with no fields or methods.
 */
package com.ralroren.actions;

enum HeadsetAction
{
	TURN_OFF_BLUETOOTH,
	ANSWER,
	SPEAKER_OR_HEADSET,
}
