/*
 * Stand-in for the game engine's background: an image scaled to its element, or an ARGB colour.
 */
package com.toxic.core.engine.base;

import com.toxic.core.engine.resources.IImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class Background
{
	private IImage image;
	private int argb;

	public Background( IImage image )
	{
		this.image = image;
	}

	public Background( int argb )
	{
		this.argb = argb;
	}

	public void paint( Graphics2D g, float width, float height )
	{
		if ( image != null )
		{
			image.paint( g, width, height );
		} else
		{
			g.setColor( new Color( argb, true ) );
			g.fill( new Rectangle2D.Float( 0f, 0f, width, height ) );
		}
	}
}
