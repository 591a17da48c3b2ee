package com.ralroren.actions;

/**
 * List and map gestures that AlertManager.vibrateForListEvent gives a vibration each.
 */
public enum ListAction
{
	/**
	 * Enter and leave pair up as the start and end of one list edit.
	 */
	LIST_EDIT_ENTER,
	LIST_EDIT_LEAVE,
	LIST_DRAG_BEGIN,
	LIST_DROP,
	LIST_REMOVE,
	NEW_PARKING_LOCATION,
}
