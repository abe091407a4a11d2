/*
 * Stand-in for the game engine's text format: a font, an alignment and an ARGB colour.
 */
package com.toxic.core.engine.resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import playn.core.TextFormat;

public class ITextFormat
{
	private final Font font;
	private final TextFormat.Alignment align;
	private final int argb;

	public ITextFormat( Font font, TextFormat.Alignment align, int argb )
	{
		this.font = font;
		this.align = align;
		this.argb = argb;
	}

	/**
	 * Draws the text aligned across the width and centred in the height.
	 */
	public void paint( Graphics2D g, String text, float width, float height )
	{
		g.setFont( font );
		g.setColor( new Color( argb, true ) );
		FontMetrics metrics = g.getFontMetrics();
		g.drawString( text, align.getX( metrics.stringWidth( text ), width ), ( height + metrics.getAscent() - metrics.getDescent() ) / 2f );
	}
}
