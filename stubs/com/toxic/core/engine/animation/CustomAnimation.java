/*
 * Stand-in for the game engine's custom animation: the engine calls update once a frame with the
 * progress, from 0 to exactly 1.
 */
package com.toxic.core.engine.animation;

public abstract class CustomAnimation
{
	public abstract void update( float value );
}
