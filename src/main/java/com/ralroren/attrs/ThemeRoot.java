/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralroren.attrs;

public final class ThemeRoot {
}
