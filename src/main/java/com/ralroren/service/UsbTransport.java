/*
 * Connects to the first attached USB accessory that the app already has permission for and exposes
 * it as a Transport over the accessory's file descriptor. open() must succeed before read() or
 * write() do anything; until then both see null streams, so read() returns -1 and write() writes
 * nothing. Errors are caught rather than thrown: read() returns -1, write() always returns 0, and
 * only a flag records that the last call failed.
 */
package com.ralroren.service;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UsbTransport extends Transport
{
	//	Accessory connection objects
	private UsbAccessory mAccessory;
	private ParcelFileDescriptor mPfd = null;
	private FileInputStream mInputStream = null;
	private FileOutputStream mOutputStream = null;

	//	Diagnostic variables
	private boolean mReadError = false;
	/**
	 * These flags are set on a failed call and reset by the next successful one, so they show only
	 * the outcome of the most recent read or write.
	 */
	private boolean mWriteError = false;

	@Override
	final int write(byte[] buffer, int length)
	{
		try
		{
			if(mOutputStream != null)
			{
				mOutputStream.write(buffer, 0, length);
				mWriteError = false;
			}
		}
		catch (IOException e)
		{
			if (!mWriteError)
			{
				mWriteError = true;
			}
		}

		// Callers get 0 whether or not the write succeeded.
		return 0;
	}

	@Override
	public final boolean close()
	{
        // Each resource is closed in its own try, so one failure does not skip the rest; success
        // ends false if any close threw.
        boolean success = true;

        try
        {
			if (mPfd != null)
			{
				mPfd.close();
			}
        }
        catch (IOException e)
        {
        	success = false;
        }

        try
        {
			if (mOutputStream != null)
			{
				mOutputStream.close();
			}
        }
        catch (IOException e)
        {
        	success = false;
        }

        try
        {
			if (mInputStream != null)
			{
				mInputStream.close();
			}
        }
        catch (IOException e)
        {
        	success = false;
        }
    
        return success;
    }

	@Override
	public final boolean open(Context context)
	{
		//	Reset accessory field
		mAccessory = null;

		//	Open successful result
		boolean success = false;

		//	First we must check if an accessory is attached
		UsbManager mgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (mgr != null)
		{
			UsbAccessory[] accessories = mgr.getAccessoryList();
			// A null list means no accessory is attached; otherwise only the first entry is used,
			// and permission must already be granted because none is requested here.
			if (accessories != null)
			{
				//	Record the accessory
				mAccessory = accessories[0];

				if (mAccessory != null)
				{
					//	Now check if we have permission to interact with the accessory
					if (mgr.hasPermission(mAccessory))
					{
						success = true;
					}
				}
			}
		}

		//	If we hit a snag, exit now
		if (!success)
		{
			return false;
		}

		//	Generate a connection descriptor
		UsbManager usbMgr = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// openAccessory returns null when the accessory cannot be opened, and in that case the
		// streams stay unset.
		mPfd = usbMgr.openAccessory(mAccessory);
		if(mPfd == null){
			return false;
		}

		//	Attempt output stream
		mOutputStream = new FileOutputStream(mPfd.getFileDescriptor());
		if(mOutputStream == null){
			return false;
		}

		//	Attempt input stream
		mInputStream = new FileInputStream(mPfd.getFileDescriptor());
		if(mInputStream == null){
			return false;
		}
	    
		//	Complete success here
		return true;
	}

	@Override
	final int read()
	{
		int byteRead = -1;

		try
		{
            if(mInputStream != null)
            {
            	// Blocks until a byte arrives and returns -1 at end of stream.
            	byteRead = mInputStream.read();
            	mReadError = false;
            }
        }
        catch (IOException e)
        {
			if (!mReadError)
			{
				mReadError = true;
			}
		}

		return byteRead;
	}

}
