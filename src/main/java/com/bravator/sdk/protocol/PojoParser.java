/*
 * Thin wrapper around one Gson instance per parser.
 */
package com.bravator.sdk.protocol;

import com.google.gson.Gson;

/** Reads a JSON response body into an object of the given class. */
public class PojoParser
{
	private final Gson gson = new Gson();

	public Object getPojo(String body, Class<?> type)
	{
		// Gson gives null for an empty body and throws on malformed JSON, so callers must handle
		// both.
		return gson.fromJson(body, type);
	}
}
