/*
 * Drives ad rotation with one message code on a handler: start() posts it now, next() posts it
 * after 30 seconds, and each handled message calls back into the controller.
 */
package com.bravator.sdk.ads;

/** Asks its controller for a new ad through message 1, now and then after each interval. */
final class AdRotator
{
	static final long INTERVAL = 30000;

	final AdController owner;
	private final AdMessageHandler handler;

	AdRotator(AdController owner)
	{
		this.owner = owner;
		handler = new AdMessageHandler(this);
	}

	/** Asks now, dropping the request that was waiting. */
	void start()
	{
		// Removes delayed messages too, so a restart leaves a single rotation chain instead of
		// two.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
	}

	void next()
	{
		// 30000 ms, so one ask every 30 seconds while the chain runs.
		handler.sendEmptyMessageDelayed(1, INTERVAL);
	}
}
