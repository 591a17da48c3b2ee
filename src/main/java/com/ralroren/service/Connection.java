/*
 * Empty type that each packet class keeps as a reference. It holds no state.
 */
package com.ralroren.service;

public final class Connection
{
}
