/*
 * Callback a tile uses to report that it was selected.
 */
package com.milenor.core;

public interface IChipListener
{
	public void move( Chip chip );
}
