/*
 * Gives a fresh PojoParser on each call; nothing is shared between the parsers.
 */
package com.bravator.sdk.protocol;

/** Makes the parsers for the server's response bodies. */
public class ParserFactory
{
	public PojoParser CreateAdvertisementProperties()
	{
		return new PojoParser();
	}
}
