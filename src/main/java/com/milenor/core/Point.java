/*
 * Holds a row and column pair that can be changed in place through its setters, so one instance
 * can follow a moving cell instead of being replaced.
 */
package com.milenor.core;

/**
 * A board cell, 1-based row and column; ChipsManager keeps the empty cell in it.
 */
public class Point
{
	private int row;
	private int col;

	public Point( int row, int col )
	{
		this.row = row;
		this.col = col;
	}

	public int getRow()
	{
		return row;
	}

	public void setRow( int row )
	{
		this.row = row;
	}

	public int getCol()
	{
		return col;
	}

	public void setCol( int col )
	{
		this.col = col;
	}
}
