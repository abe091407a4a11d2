/*
 * Stand-in for the game engine's image: a picture read with Java's ImageIO.
 */
package com.toxic.core.engine.resources;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class IImage
{
	private final BufferedImage image;

	public IImage( BufferedImage image )
	{
		this.image = image;
	}

	public float getWidth()
	{
		return image.getWidth();
	}

	public float getHeight()
	{
		return image.getHeight();
	}

	public IImage region( float x, float y, float w, float h )
	{
		return new IImage( image.getSubimage( Math.round( x ), Math.round( y ), Math.round( w ), Math.round( h ) ) );
	}

	public void paint( Graphics2D g, float width, float height )
	{
		g.drawImage( image, 0, 0, Math.round( width ), Math.round( height ), null );
	}
}
