/*
 * Stand-in for the game engine's element: a box with a background and text, turned about its
 * top-left corner, that is pressed and animated.
 */
package com.toxic.core.engine.base;

import com.toxic.core.engine.animation.CustomAnimation;
import com.toxic.core.engine.events.ActionEvent;
import com.toxic.core.engine.handlers.SelectHandler;
import com.toxic.core.engine.resources.ITextFormat;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import tripleplay.util.Interpolator;

public class IElement
{
	private String id;
	private float x;
	private float y;
	private float width;
	private float height;
	private float rotation;
	private float depth;
	private float alpha = 1f;
	private boolean visible = true;
	private boolean propagative = false;
	private Background background;
	private ITextFormat textFormat;
	private String text;
	private final List<SelectHandler> selectHandlers = new ArrayList<SelectHandler>();
	private final List<Animation> animations = new ArrayList<Animation>();

	public String id()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public void setSize( float width, float height )
	{
		this.width = width;
		this.height = height;
	}

	public float width()
	{
		return width;
	}

	public float height()
	{
		return height;
	}

	public void setPosition( float x, float y )
	{
		this.x = x;
		this.y = y;
	}

	public void setPositionX( float x )
	{
		this.x = x;
	}

	public void setPositionY( float y )
	{
		this.y = y;
	}

	public float positionX()
	{
		return x;
	}

	public float positionY()
	{
		return y;
	}

	public void setRotation( float rotation )
	{
		this.rotation = rotation;
	}

	public void setDepth( float depth )
	{
		this.depth = depth;
	}

	public float depth()
	{
		return depth;
	}

	public void setVisible( boolean visible )
	{
		this.visible = visible;
	}

	public void setAplha( float alpha )
	{
		this.alpha = alpha;
	}

	public void setBackGround( Background background )
	{
		this.background = background;
	}

	public void setTextFormat( ITextFormat textFormat )
	{
		this.textFormat = textFormat;
	}

	public void drawText( String text )
	{
		this.text = text;
	}

	public String text()
	{
		return text;
	}

	public void addSelectHandler( SelectHandler handler )
	{
		selectHandlers.add( handler );
	}

	public void setPropagative( boolean propagative )
	{
		this.propagative = propagative;
	}

	public void animateAction( CustomAnimation animation, Interpolator interpolator, int ms )
	{
		animations.add( new Animation( animation, interpolator, ms ) );
	}

	public void animateOpacity( final float target, Interpolator interpolator, int ms )
	{
		final float start = alpha;
		animateAction( new CustomAnimation()
		{
			@Override
			public void update( float value )
			{
				alpha = start + ( target - start ) * value;
			}
		}, interpolator, ms );
	}

	public boolean isAnimated()
	{
		return !animations.isEmpty();
	}

	/**
	 * Runs the element's animations one frame on, ms milliseconds after the last.
	 */
	public void advance( int ms )
	{
		for ( Animation animation : new ArrayList<Animation>( animations ) )
		{
			if ( animation.step( ms ) )
				animations.remove( animation );
		}
	}

	/**
	 * Calls the select handlers when the point lies in the turned box. True stops the press here.
	 */
	public boolean select( float px, float py )
	{
		if ( !visible || !transform().createTransformedShape( new Rectangle2D.Float( 0f, 0f, width, height ) ).contains( px, py ) )
			return false;
		for ( SelectHandler handler : new ArrayList<SelectHandler>( selectHandlers ) )
		{
			handler.onSelect( new ActionEvent() );
		}
		return !propagative;
	}

	public void paint( Graphics2D g )
	{
		if ( !visible )
			return;
		Graphics2D g2 = (Graphics2D)g.create();
		g2.transform( transform() );
		g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, alpha ) );
		if ( background != null )
			background.paint( g2, width, height );
		if ( text != null )
			textFormat.paint( g2, text, width, height );
		g2.dispose();
	}

	private AffineTransform transform()
	{
		AffineTransform transform = AffineTransform.getTranslateInstance( x, y );
		transform.rotate( rotation );
		return transform;
	}

	private static class Animation
	{
		private final CustomAnimation animation;
		private final Interpolator interpolator;
		private final int duration;
		private int elapsed = -1;

		Animation( CustomAnimation animation, Interpolator interpolator, int duration )
		{
			this.animation = animation;
			this.interpolator = interpolator;
			this.duration = duration;
		}

		/**
		 * Updates with 0 on the first frame, then with the interpolated progress; true after
		 * the last update, with exactly 1.
		 */
		boolean step( int ms )
		{
			if ( elapsed < 0 )
			{
				elapsed = 0;
				animation.update( 0f );
				return false;
			}
			elapsed += ms;
			if ( elapsed >= duration )
			{
				animation.update( 1f );
				return true;
			}
			animation.update( interpolator.apply( elapsed / (float)duration ) );
			return false;
		}
	}
}
