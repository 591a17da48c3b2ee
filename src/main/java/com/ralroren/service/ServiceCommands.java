/*
 * Sends a service-category quit event, described as QUIT ALL, through the environment's
 * dispatcher.
 */
package com.ralroren.service;

public final class ServiceCommands
{
	public static void sendQuit(ServiceEnvironment env)
	{
		env.getDispatcher().sendDescription(LogCategory.SERVICE, DeviceEvent.USR_QUIT_JOYRIDE_ACTIVITY, "QUIT ALL");
	}
}
