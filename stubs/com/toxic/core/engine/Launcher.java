/*
 * Stand-in for the engine's launcher: does the engine's part of starting the game.
 */
package com.toxic.core.engine;

import com.milenor.core.EntryPoint;

public class Launcher
{
	public static void main( String[] args )
	{
		new EntryPoint().init();
	}
}
