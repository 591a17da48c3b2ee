/*
 * Declares a final class with no fields or methods.
 */
package com.ralroren.service;

public final class ServiceUtil
{
}
