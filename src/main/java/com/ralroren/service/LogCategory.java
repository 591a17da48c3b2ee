/*
 * Lists the categories that dispatched log and debug messages are tagged with.
 */
package com.ralroren.service;

public enum LogCategory
{
	SIO,
	READ,
	WRITE,
	USB,
	SERVICE,
	PROTOCOL,
	BUTTON,
	LED,
	THREAT,
	APP
}
