/*
 * Defines the byte link the service uses: open it against a context, read one byte at a time,
 * write a buffer prefix, and close it.
 */
package com.ralroren.service;

import android.content.Context;

public abstract class Transport
{
	abstract int write(byte[] buffer, int length);
	abstract int read();
	public abstract boolean open(Context context);
	public abstract boolean close();
}
