package com.ralroren.service;

import android.content.Context;
import com.ralroren.util.MessageDispatcher;

/**
 * Holds the service's Android context and its message dispatcher.
 *
 */
public final class ServiceEnvironment {

	/**
	 * One instance per service; every component sharing it talks over the same dispatcher.
	 */
	private Context context;
	private MessageDispatcher dispatcher;

	/** @param context is the Service Android Context
	 */
	public ServiceEnvironment(Context context)
	{
		this.context = context;
		// Made once here, so the getter always returns the same dispatcher.
		dispatcher = new MessageDispatcher();
	}

	public final Context getContext()
	{
		return context;
	}

	/** @return the MessageDispatcher as used by the Service. */
	public final MessageDispatcher getDispatcher()
	{
		return dispatcher;
	}

}
