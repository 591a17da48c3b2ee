package com.ralroren.service;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves one client through a loopback server socket; close() also closes the server, so a closed
 * instance can't accept again.
 */
public final class SocketTransport extends Transport
{
	//	Connection objects
	private ServerSocket server = null;
	private Socket socket = null;
	private InputStream input = null;
	private OutputStream output = null;

	//	Connection active flag
	private Boolean connected = false;

	public SocketTransport(int port, int timeout)
	{
		//	Open the server port
		try
		{
			// getByName(null) yields the loopback address, so only connections from this device
			// are accepted.
			server = new ServerSocket(port, 50, InetAddress.getByName(null));
			server.setSoTimeout(timeout);
		}
		catch (IOException e)
		{
			// On failure server stays null and open() always returns false.
			Log.d("SioAdb", e.getLocalizedMessage());
		}
	}

	@Override
	final int write(byte[] buffer, int length)
	{
		try
		{
			if (output != null)
			{
				output.write(buffer, 0, length);
				// 1 after a full write; 0 when no client is connected or the write throws.
				return 1;
			}
		}
		catch (IOException e)
		{
			Log.d("SioAdb", "Exception while writting");
		}

		return 0;
	}

	@Override
	public final boolean close()
	{
		//	We will return false if something bad happened
		boolean success = false;

		//	Close the server
		try
		{
			if(server != null)
			{
				server.close();
			}
			
			if(socket != null)
			{
				socket.close();
			}
			
			if(input != null)
			{
				input.close();
			}
			
			if(output != null)
			{
				output.close();
			}
			
			connected = false;
			success = true;
		}
		catch (IOException e)
		{
			Log.d("SioAdb", e.getLocalizedMessage());
		}

		//	Return the result
		return success;
	}

	@Override
	public final boolean open(Context context)
	{
		if (server != null)
		{
			try
			{
				//	Blocks until a client connects or the socket timeout elapses
				socket = server.accept();

				if (socket != null)
				{
					//	Open streams
					input = socket.getInputStream();
					output = socket.getOutputStream();
					connected = true;

					//	Great success here
					return true;
				}
			}
			catch (IOException e)
			{
				Log.d("SioAdb", "Exception while open");
			}
		}
		
		//	Minimal failure here
		return false;
	}

	/**
	 * Blocks for the next byte; -1 at end of stream, on error, or with no client.
	 */
	@Override
	final int read()
	{
		int byteRead = -1;

		try
		{
			if (input != null)
			{
				//	Attempt a read
				byteRead = input.read();
			}
		}
		catch (IOException e)
		{
			Log.d("SioAdb", "Exception while reading");
		}

		return byteRead;
	}
}
