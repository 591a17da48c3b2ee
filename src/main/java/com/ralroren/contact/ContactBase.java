/*
 * Shared name and URI holder; the URI is kept as a string and reparsed on each getUri, so the
 * field stays serializable.
 */
package com.ralroren.contact;

import android.net.Uri;

import java.io.Serializable;

public class ContactBase implements Serializable
{
	private String name;
	private String uri;

	public final void setUri(Uri u) { uri = u.toString(); }
	public final String getName() { return name; }
	public final Uri getUri() { return Uri.parse(uri); }
	public final void setName(String n) { name = n; }

}
