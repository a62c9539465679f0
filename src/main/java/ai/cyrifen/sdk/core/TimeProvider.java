package ai.cyrifen.sdk.core;

/**
 * Calling this always throws NullPointerException, so subclasses must override it.
 */
class TimeProvider
{
	public long getTimeMillis()
	{
		// No implementation in the base class.
		throw null;
	}
}
