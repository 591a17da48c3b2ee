/*
 * Three primary LED colors, with ordinals in the order red, blue, green.
 */
package com.ralroren.service;

enum LedPrimaryColor {
	RED,
	BLUE,
	GREEN
}
