/*
 * Empty final class with no fields, constructors or methods.
 */
package com.ralroren.actions;

public final class Placeholder
{
}
