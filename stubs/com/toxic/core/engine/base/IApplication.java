/*
 * Stand-in for the game engine's application: the engine calls init() to start the game.
 */
package com.toxic.core.engine.base;

public interface IApplication
{
	public void init();
}
