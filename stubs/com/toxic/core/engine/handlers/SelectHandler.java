/*
 * Stand-in for the game engine's select handler: called when its element is pressed.
 */
package com.toxic.core.engine.handlers;

import com.toxic.core.engine.events.ActionEvent;

public interface SelectHandler
{
	public void onSelect( ActionEvent e );
}
