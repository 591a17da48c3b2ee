/*
 * One postal address whose fields start as placeholder words. Setters overwrite a field only with
 * non-null text stripped of newlines, and getFormattedAddress joins the fields that aren't still
 * placeholders.
 */
package com.ralroren.contact;

import java.io.Serializable;

public final class PostalAddress extends ContactBase implements Serializable
{
	private String label;
	private String country;
	private String region;
	private String city;
	private String street;
	private String postCode;
	private String poBox;

	public PostalAddress()
	{
		super();
		label		= new String("Label");
		country		= new String("Country");
		street		= new String("Street");
		city		= new String("City");
		region		= new String("Region");
		postCode	= new String("PostCode");
		poBox		= new String("POBox");
	}
	
	/**
	 * Matches on equal formatted text and equal names, so addresses differing only in PO box or
	 * label still match.
	 */
	public final boolean matches(final PostalAddress a)
	{
		final String c = getFormattedAddress();
		return (a != null) && c.equals(a.getFormattedAddress()) && this.getName().equals(a.getName());
	}
	
	/**
	 * Joins country, region, city, street and post code with commas, skipping any field still
	 * equal to its placeholder. For example, country UK, city Leeds and post code LS1, with the
	 * rest unset, give UK,Leeds,LS1; with all unset the result is an empty string. A real value
	 * equal to its placeholder word, such as a city named City, is skipped as well.
	 */
	public final String getFormattedAddress()
	{
		String c = new String("");  

		if (!country.equals("Country"))
			c = c + country;

		if (!region.equals("Region"))
		if (!c.equals(""))
			c = c + "," + region;
		else
			c = c + region;

		if (!city.equals("City"))
		if (!c.equals(""))
			c = c + "," + city;
		else
			c = c + city;

		if (!street.equals("Street"))
		if (!c.equals(""))
			c = c + "," + street;
		else
			c = c + street;

		if (!postCode.equals("PostCode"))
		if (!c.equals(""))
			c = c + "," + postCode;
		else
			c = c + postCode;
		
		return c;
	}

	public final String getStreet()
	{
		return street;
	}

	public final String getLabel()
	{
		return label;
	}

	/**
	 * Null is ignored, so the label keeps its previous value.
	 */
	public final void setLabel(String l)
	{
		if (l != null)
		{
			if (l.contains("\n"))
				l = l.replace("\n", "");

			label = l;
		}
	}

	public final void setCountry(String c)
	{
		if (c != null)
		{
			if (c.contains("\n"))
				c = c.replace("\n", "");

			country = c;
		}
	}

	public final void setStreet(String s)
	{
		if (s != null)
		{
			if (s.contains("\n"))
				s = s.replace("\n", "");

			street = s;
		}
	}
	
	public final void setCity(String c)
	{
		if (c != null)
		{
			if (c.contains("\n"))
				c = c.replace("\n", "");

			city = c;
		}
	}

	public final void setRegion(String r)
	{
		if (r != null)
		{
			if (r.contains("\n"))
				r = r.replace("\n", "");

			region = r;
		}
	}

	public final void setPostCode(String p)
	{
		if (p != null)
		{
			if (p.contains("\n"))
				p = p.replace("\n", "");

			postCode = p;
		}
	}

	public final void setPoBox(String p)
	{
		if (p != null)
		{
			if (p.contains("\n"))
				p = p.replace("\n", "");

			poBox = p;
		}
	}
}
