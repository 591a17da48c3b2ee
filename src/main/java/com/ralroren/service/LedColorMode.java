/*
 * Four LED color modes: red, green, blue, or a user color.
 */
package com.ralroren.service;

enum LedColorMode {
	RED,
	GREEN,
	BLUE,
	USER_COLOR
}
