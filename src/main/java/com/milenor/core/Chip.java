/*
 * Wraps one engine element as a puzzle tile that knows its current grid cell and its home cell,
 * both as 1-based row and column. Selecting the element calls move on every registered listener
 * with this tile and leaves any movement to the listener, while isAtFinishPlace compares the two
 * cells.
 */
package com.milenor.core;

import com.toxic.core.engine.DataProvider;
import com.toxic.core.engine.base.Background;
import com.toxic.core.engine.base.IElement;
import com.toxic.core.engine.events.ActionEvent;
import com.toxic.core.engine.handlers.SelectHandler;
import com.toxic.core.engine.resources.IImage;

import java.util.HashSet;
import java.util.Set;

public class Chip
{
	private final IElement el;
	/**
	 * Shared by all tiles. Each constructor takes the next value, so ids run 1, 2, 3 and so on
	 * over the whole run and are never reset here.
	 */
	private static int id_number = 1;
	private int id;
	private int currentRow;
	private int currentCol;
	private int finishRow;
	private int finishCol;
	
	/**
	 * A set, so adding the same listener twice still gives only one move call per selection.
	 */
	private Set<IChipListener> chipListeners = new HashSet<IChipListener>();
	
	public Chip( IImage img, float width, float heigth, int finishRow, int finishCol)
	{
		this.finishRow = finishRow;
		this.finishCol = finishCol;
		el = DataProvider.createElement();
		el.setSize( width, heigth );
		el.setBackGround( new Background( img ) );
		id = id_number++;
		el.setId( id + "" );
		System.out.println( "Id is "+id );
	
		el.addSelectHandler( new SelectHandler()
		{
			@Override
			public void onSelect( ActionEvent e )
			{
				for ( IChipListener listner : chipListeners )
				{
					listner.move( Chip.this );
				}
			}
		} );
	}
	
	public Chip( String img )
	{
		el = DataProvider.createElement();
		id = id_number++;
		el.setId( id + "" );
	}

	public IElement getElement()
	{
		return el;
	}
	
	public int getId()
	{
		return id;
	}

	public void setId( int id )
	{
		this.id = id;
	}

	public void setImage(IImage img )
	{
		el.setBackGround( new Background( img ) );
	}

	public void addIChipListener( IChipListener listener )
	{
		chipListeners.add( listener );
	}

	public void removeIChipListener( IChipListener listener )
	{
		chipListeners.remove( listener );
	}

	public int getCurrentRow()
	{
		return currentRow;
	}

	public void setCurrentRow( int row )
	{
		this.currentRow = row;
	}

	public int getCurrentCol()
	{
		return currentCol;
	}

	public void setCurrentCol( int col )
	{
		this.currentCol = col;
	}
	
	public int getFinishRow()
	{
		return finishRow;
	}

	public void setFinishRow( int finishRow )
	{
		this.finishRow = finishRow;
	}

	public int getFinishCol()
	{
		return finishCol;
	}

	public void setFinishCol( int finishCol )
	{
		this.finishCol = finishCol;
	}

	/**
	 * True only when both coordinates match. For example, current (3,4) with home (3,4) gives
	 * true, while current (4,3) gives false.
	 */
	public boolean isAtFinishPlace()
	{
		if(currentRow == finishRow && currentCol == finishCol)
			return true;
		return false;
	}
}
