/*
 * Stand-in for the game engine's DataProvider, which no registry serves: it makes elements,
 * scenes, fonts, text formats and images, and runs the shown scene in a Swing window.
 */
package com.toxic.core.engine;

import com.toxic.core.engine.base.IElement;
import com.toxic.core.engine.base.IScene;
import com.toxic.core.engine.resources.IImage;
import com.toxic.core.engine.resources.ITextFormat;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.Timer;

import playn.core.Font;
import playn.core.TextFormat;

public class DataProvider
{
	private static final int FRAME_MS = 16;
	private static final IEventManager eventManager = new IEventManager();
	private static IScene shownScene;

	public static IElement createElement()
	{
		return new IElement();
	}

	public static IScene createScene()
	{
		return new IScene();
	}

	public static java.awt.Font createFont( String name, Font.Style style, float size )
	{
		// Font.Style lists PLAIN, BOLD, ITALIC, BOLD_ITALIC: the values of java.awt.Font's styles.
		return new java.awt.Font( name, style.ordinal(), 1 ).deriveFont( size );
	}

	public static ITextFormat createTextFormat( java.awt.Font font, TextFormat.Alignment align, int argb )
	{
		return new ITextFormat( font, align, argb );
	}

	/**
	 * The classpath resource url, or null where there is none.
	 */
	public static IImage getImage( String url )
	{
		URL resource = DataProvider.class.getClassLoader().getResource( url );
		if ( resource == null )
			return null;
		try
		{
			return new IImage( ImageIO.read( resource ) );
		} catch ( IOException e )
		{
			throw new UncheckedIOException( e );
		}
	}

	public static IImage getImage( String url, float x, float y, float w, float h )
	{
		return getImage( url ).region( x, y, w, h );
	}

	public static IEventManager getEventManager()
	{
		return eventManager;
	}

	public static IScene shownScene()
	{
		return shownScene;
	}

	/**
	 * A mouse press at a point of the shown scene; nothing is selected while interaction is off.
	 */
	public static void press( float x, float y )
	{
		if ( eventManager.enabled )
			shownScene.select( x, y );
	}

	/**
	 * Runs the shown scene's animations one frame on, ms milliseconds after the last.
	 */
	public static void advance( int ms )
	{
		shownScene.advance( ms );
	}

	/**
	 * Makes the scene the shown one, in a window of its size unless Java runs headless.
	 */
	public static void show( final IScene scene )
	{
		shownScene = scene;
		if ( GraphicsEnvironment.isHeadless() )
			return;
		final JComponent view = new JComponent()
		{
			@Override
			protected void paintComponent( Graphics g )
			{
				scene.paint( (Graphics2D)g );
			}
		};
		view.setPreferredSize( new Dimension( Math.round( scene.width() ), Math.round( scene.height() ) ) );
		view.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mousePressed( MouseEvent e )
			{
				press( e.getX(), e.getY() );
			}
		} );
		new Timer( FRAME_MS, new ActionListener()
		{
			@Override
			public void actionPerformed( ActionEvent e )
			{
				advance( FRAME_MS );
				view.repaint();
			}
		} ).start();
		JFrame frame = new JFrame( scene.id() );
		frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		frame.setResizable( false );
		frame.add( view );
		frame.pack();
		frame.setVisible( true );
	}
}
