/*
 * Stand-in for the game engine's event manager: turns the selection of elements on and off.
 */
package com.toxic.core.engine;

public class IEventManager
{
	boolean enabled = true;

	public void enableInteraction( boolean enabled )
	{
		this.enabled = enabled;
	}
}
