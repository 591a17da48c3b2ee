/*
 * Stores one set of DCP timing settings (VBUS timeout, retry delay, DCP timeout and auto-start) as
 * a serialized record under a single storage key. load() reads that record; when none is returned,
 * or a reset is asked for, it writes defaults and returns them. save() overwrites the record with
 * whatever object it is given. The dirty flag is only set and read through its accessors, and
 * neither load() nor save() checks or clears it.
 */
package com.ralroren.service;

import android.content.Context;
import android.util.Log;

import com.ralroren.settings.ObjectStorage;

import java.io.Serializable;

//********************************************************************
//	DcpParams Class
//********************************************************************

public final class DcpParams implements Serializable
{
	//	The private record data
	private String name;
	private int vbusTimeout;
	private int retryDelay;
	private int dcpTimeout;
	private boolean autoStart;
	private boolean dirty;

	//	Add a constructor
	public DcpParams(String name, int vbusDelay, int retryTimeout, int dcpTimeout, boolean autoStart)
	{
		this.name = name;
		// The parameter names differ from the fields: vbusDelay is stored as vbusTimeout and
		// retryTimeout as retryDelay.
		this.vbusTimeout = vbusDelay;
		this.retryDelay = retryTimeout;
		this.dcpTimeout = dcpTimeout;
		this.autoStart = autoStart;
		this.dirty = false;
	}

	public final static DcpParams load(Context context, boolean reset)
	{
		//	Look for the latest file to retrieve
		DcpParams object = (DcpParams) ObjectStorage.read(context, "DcpParamRecord");
		
		// The defaults are 3500, 500 and 7000 with auto-start off, and they are written back so
		// the next load reads them instead of resetting again.
		if (object == null || reset)
		{
			//	Reset to the defaults
			object = new DcpParams("No Name", 3500, 500, 7000, false);
			ObjectStorage.write(context, "DcpParamRecord", object);
		}

		//	Return the object
		Log.d("DcpParamRecord", "mVBUSTImeout=" + object.vbusTimeout);
		return object;
	}

	public final static void save(Context context, DcpParams param)
	{
		ObjectStorage.write(context, "DcpParamRecord", param);
	}

	public final String getName()
	{
		return name;
	}

	public final void setVbusTimeout(int timeout)
	{
		vbusTimeout = timeout;
	}

	public final void setAutoStart(boolean autoStart)
	{
		this.autoStart = autoStart;
	}

	public final int getVbusTimeout()
	{
		return vbusTimeout;
	}

	public final void setRetryDelay(int delay)
	{
		retryDelay = delay;
	}

	public final int getRetryDelay()
	{
		return retryDelay;
	}

	public final void setDcpTimeout(int timeout)
	{
		dcpTimeout = timeout;
	}

	public final int getDcpTimeout()
	{
		return dcpTimeout;
	}

	public final boolean isAutoStart()
	{
		return autoStart;
	}

	public final void setDirty(boolean dirty)
	{
		this.dirty = dirty;
	}

	public final boolean isDirty()
	{
		return dirty;
	}
}
