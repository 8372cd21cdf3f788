/*
 * Carries only whether the IA request got status 200; any failure arrives as false.
 */
package com.bravator.sdk.protocol.response;

/** The server's answer to an IA request, sent when a user taps an ad. */
public class IAResponse
{
	private final boolean successful;

	public IAResponse(boolean successful)
	{
		this.successful = successful;
	}

	public boolean isSuccessful()
	{
		return successful;
	}
}
