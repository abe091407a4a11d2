/*
 * Stand-in for the game engine's scene: an element that holds others, drawn and pressed by
 * depth, and at equal depth the child added later on top.
 */
package com.toxic.core.engine.base;

import com.toxic.core.engine.DataProvider;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IScene extends IElement
{
	private final List<IElement> children = new ArrayList<IElement>();

	public void addChild( IElement child )
	{
		children.add( child );
	}

	public void removeChild( IElement child )
	{
		children.remove( child );
	}

	public List<IElement> children()
	{
		return children;
	}

	public void activate()
	{
		DataProvider.show( this );
	}

	@Override
	public void advance( int ms )
	{
		for ( IElement child : new ArrayList<IElement>( children ) )
		{
			child.advance( ms );
		}
	}

	@Override
	public boolean select( float x, float y )
	{
		List<IElement> topFirst = byDepth();
		Collections.reverse( topFirst );
		for ( IElement child : topFirst )
		{
			if ( child.select( x, y ) )
				return true;
		}
		return false;
	}

	@Override
	public void paint( Graphics2D g )
	{
		super.paint( g );
		for ( IElement child : byDepth() )
		{
			child.paint( g );
		}
	}

	private List<IElement> byDepth()
	{
		List<IElement> sorted = new ArrayList<IElement>( children );
		Collections.sort( sorted, new Comparator<IElement>()
		{
			@Override
			public int compare( IElement a, IElement b )
			{
				return Float.compare( a.depth(), b.depth() );
			}
		} );
		return sorted;
	}
}
