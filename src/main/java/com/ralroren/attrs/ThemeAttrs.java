/*
 * Holds two public integer arrays of attribute ids, one with six entries and one with one.
 */
package com.ralroren.attrs;

public final class ThemeAttrs {
    public static final int[] multiAttrIds = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
    public static final int[] singleAttrIds = {2130771968};
}
