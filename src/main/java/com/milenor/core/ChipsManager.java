/*
 * Runs a 4x4 sliding-tile puzzle. The stage image is cut into sixteen tiles, the last tile is
 * hidden to form the gap, and the rest are laid out rotated a quarter turn. init must run once
 * before play; it builds the tiles, places them, and adds the hint button and the step label. Each
 * tile selection arrives through move, which slides a tile next to the gap, counts the step and
 * checks for completion. When every tile is home, the last tile fades in, then an overlay appears
 * whose click advances the stage and rebuilds the tiles from the next image.
 */
package com.milenor.core;

import com.toxic.core.engine.DataProvider;
import com.toxic.core.engine.IEventManager;
import com.toxic.core.engine.animation.CustomAnimation;
import com.toxic.core.engine.base.Background;
import com.toxic.core.engine.base.IElement;
import com.toxic.core.engine.base.IScene;
import com.toxic.core.engine.events.ActionEvent;
import com.toxic.core.engine.handlers.SelectHandler;
import com.toxic.core.engine.resources.IImage;
import com.toxic.core.engine.resources.ITextFormat;

import java.util.ArrayList;
import java.util.List;

import playn.core.Font;
import playn.core.TextFormat;

import tripleplay.util.Interpolator;

public class ChipsManager implements IChipListener
{
	private List<Chip> chipList = new ArrayList<Chip>();
	/**
	 * 1-based row and column of the gap. setChipPosition sets it, and move shifts it each time a
	 * tile slides into it.
	 */
	private Point emptyPosition;
	private final IScene scene;
	/**
	 * getImageUrl combines this with stage, so stage 2 gives images/pic_2.jpg.
	 */
	private String path = "images/pic_";

	private static final int ROW_NUMBERS = 4;
	private static final int COLLUM_NUMBERS = 4;

	private final float chipWidth = 172f;
	private final float chipHeight = 172f;
	private final float chipOffsetX = 20f;
	private final float chipOffsetY = 10f;
	private final float spaceBetweenChip = 3f;

	/**
	 * Records whether hintImgEl is currently a child of the scene, so the hint button can toggle
	 * it.
	 */
	private boolean isHintShown = false;
	private final IElement hintImgEl;

	private boolean isAnimationPlaying = false;
	
	/**
	 * 1-based stage number, incremented only by the click animation on the completion overlay.
	 */
	private int stage = 1;
	/**
	 * Holds the next value to display: the label draws it and then increments it. After n moves
	 * the label reads Step: n and the field holds n + 1.
	 */
	private int stepCounter = 0;
	private final IElement stepCounterLabel;

	public ChipsManager( IScene scene )
	{
		this.scene = scene;
		hintImgEl = DataProvider.createElement();
		this.stepCounterLabel = createStepCounterLabel();
	}

	/**
	 * Order matters, because setChipPosition reads chipList, which generateChips fills and
	 * shuffles first.
	 */
	public void init()
	{
		generateChips();
		setChipPosition();
		createHintElement();
		scene.addChild( stepCounterLabel );
	}

	private void createHintElement()
	{
		ITextFormat labelFormat = DataProvider.createTextFormat( DataProvider.createFont( "HintLabelFont", Font.Style.BOLD_ITALIC, 20f ), TextFormat.Alignment.CENTER, 0xFF0F0F0F );
		IElement hintBttn = DataProvider.createElement();
		hintBttn.setSize( 200f, 50f );
		hintBttn.setPosition( 737f, 634f );
		hintBttn.setTextFormat( labelFormat );
		hintBttn.setId( "hint_bttn" );
		hintBttn.drawText( "Hint" );
		hintBttn.setBackGround( new Background( 0xFFDDDDDD ) );
		hintBttn.setRotation( -1.5707964f );
		hintBttn.addSelectHandler( new SelectHandler()
		{
			@Override
			public void onSelect( ActionEvent e )
			{
				// Each press either adds the hint picture with depth 10000 or removes it, and
				// keeps isHintShown in step.
				if ( !isHintShown )
				{
					scene.addChild( hintImgEl );
					hintImgEl.setDepth( 10000f );
					isHintShown = true;
				} else
				{
					scene.removeChild( hintImgEl );
					isHintShown = false;
				}
			}
		} );

		IImage img = DataProvider.getImage( getImageUrl() );
		// 172 * 4 + 3 * 3 = 697 on each side, the same span as four tiles with three 3-pixel gaps.
		hintImgEl.setSize( chipWidth * COLLUM_NUMBERS + spaceBetweenChip * spaceBetweenChip, chipWidth * ROW_NUMBERS + spaceBetweenChip * spaceBetweenChip );
		// Y uses offsetY plus the element's own height, as the tiles' baseY does, so the rotated
		// picture lines up with the rotated board.
		hintImgEl.setPosition( chipOffsetX, chipOffsetY + hintImgEl.height() );
		hintImgEl.setBackGround( new Background( img ) );
		hintImgEl.setId( "hint_image" );
		hintImgEl.setRotation( -1.5707964f );
		// Clicking the shown picture also hides it and clears the flag, so the next press of the
		// button shows it again.
		hintImgEl.addSelectHandler( new SelectHandler()
		{
			@Override
			public void onSelect( ActionEvent e )
			{
				System.out.println( "This is it motherfucker!!! HInt depth is: " + hintImgEl.depth() );
				scene.removeChild( hintImgEl );
				isHintShown = false;
			}
		} );

		scene.addChild( hintBttn );
	}
	
	private IElement createStepCounterLabel()
	{
		ITextFormat labelFormat = DataProvider.createTextFormat( DataProvider.createFont( "StepLabelFont", Font.Style.BOLD_ITALIC, 20f ), TextFormat.Alignment.LEFT, 0xFF0F0F0F );
		final IElement counterLabel = DataProvider.createElement();
		counterLabel.setSize( 200f, 50f );
		counterLabel.setPosition( 737f, 334f );
		counterLabel.setTextFormat( labelFormat );
		counterLabel.setId( "StepCounter" );
		counterLabel.drawText( "Step: "+stepCounter++ );
		counterLabel.setRotation( -1.5707964f );
		return counterLabel;
	}

	/**
	 * The first call creates sixteen tiles. On later stages chipList is already full, so each slot
	 * i * 4 + j is reused with a new id, tile image and home cell. Tile (i, j) takes the source
	 * region at (width / 4 * j, height / 4 * i), a quarter of each side; for an 800x600 image, i=1
	 * and j=2 start at (400, 150), measure 200x150 and get home row 2, column 3.
	 */
	private void generateChips()
	{
		IImage img = DataProvider.getImage( getImageUrl() );
		System.out.println( "This is img: " + img );
		System.out.println( "This is img width: " + img.getWidth() + " heigth: " + img.getHeight() );
		System.out.println("Image URL= '"+getImageUrl()+"'");
		for ( int i = 0; i < ROW_NUMBERS; i++ )
		{
			for ( int j = 0; j < COLLUM_NUMBERS; j++ )
			{
				float offsetX = img.getWidth() / (float)ROW_NUMBERS * j;
				float offsetY = img.getHeight() / (float)COLLUM_NUMBERS * i;
				if ( chipList.size() <= i * ROW_NUMBERS + j )
				{
					IImage image = DataProvider.getImage( getImageUrl(), offsetX, offsetY, img.getWidth() / (float)ROW_NUMBERS, img.getHeight() / (float)COLLUM_NUMBERS );

					Chip chip = new Chip( image, chipWidth, chipHeight, i + 1, j + 1 );
					chip.addIChipListener( this );
					chipList.add( chip );
					scene.addChild( chip.getElement() );
				} else
				{
					System.out.println( "Setting new backGround for chips" );
					Chip chip = chipList.get( i * ROW_NUMBERS + j );
					chip.setId( i * ROW_NUMBERS + j + 1 );
					chip.setImage( DataProvider.getImage( getImageUrl(), offsetX, offsetY, img.getWidth() / (float)ROW_NUMBERS, img.getHeight() / (float)COLLUM_NUMBERS ) );
					chip.setFinishRow( i + 1 );
					chip.setFinishCol( j + 1 );
				}
			}
		}
		
		doSolvableShuffle();
	}

	/**
	 * Cycles slots 10, 11 and 14 so they hold the tiles first at 14, 10 and 11. A three-cycle is
	 * an even permutation and slot 15, the later gap, is untouched, so the puzzle stays solvable.
	 */
	private void doSolvableShuffle()
	{
		Chip temp = chipList.get( 10 );
		chipList.set( 10, chipList.get( 14 ) );
		chipList.set( 14, temp );
		
		temp = chipList.get( 11 );
		chipList.set( 11, chipList.get( 14 ) );
		chipList.set( 14, temp );
	}

	/**
	 * Slot k goes to row k / 4 + 1 and column k % 4 + 1. Row maps to x, and column maps to y
	 * counted down from the last column. For example, slot 6 lands at row 2, column 3, with x = 20
	 * + 175 * 1 = 195 and y = 182 + 175 * 1 = 357. Stage changes rely on this to reset every
	 * current cell and hide slot 15 again.
	 */
	private void setChipPosition()
	{
		// setting position
		int counter = 1;
		for ( int i = 0; i < ROW_NUMBERS; i++ )
		{
			for ( int j = 0; j < COLLUM_NUMBERS; j++ )
			{
				Chip chip = chipList.get( counter - 1 );
				IElement el = chip.getElement();
				float width = el.width();
				float baseY = chipOffsetY + el.height();
				float height = el.height();
				el.setPosition( chipOffsetX + ( width + spaceBetweenChip ) * i, baseY + ( height + spaceBetweenChip ) * ( COLLUM_NUMBERS - j - 1 ) );
				chip.setCurrentRow( i + 1 );
				chip.setCurrentCol( j + 1 );
				el.setRotation( -1.5707964f );

				// setting empty position[last chip box]
				if ( counter == 16 )
				{
					el.setVisible( false );
					emptyPosition = new Point( i + 1, j + 1 );
				}
				counter = counter + 1;
			}
		}
	}

	/**
	 * Moves a tile only when it shares a row or column with the gap at distance 1. Completion is
	 * checked after every selection, whether or not a tile moved.
	 */
	@Override
	public void move( Chip chip )
	{
		System.out.println( "Chip id is " + chip.getId() );
		
		
		//if animated we should not react for piece moving 
		if( isAnimationPlaying )
			return;
		
		if ( chip.getCurrentRow() == emptyPosition.getRow() )
		{
			// Column distance from the gap. A tile at column 2 with the gap at 3 gives -1, so y
			// drops by 175 because y grows as column falls; the gap goes to column 2 and the tile
			// to column 3.
			int coef = chip.getCurrentCol() - emptyPosition.getCol(); 
			if ( Math.abs( coef ) <= 1 )
			{
				IElement element = chip.getElement();
				float positionY = element.positionY();
				float height = element.height();
				element.setPositionY( positionY + coef*( height + spaceBetweenChip ) );
				emptyPosition.setCol( emptyPosition.getCol() + coef );
				chip.setCurrentCol( chip.getCurrentCol() - coef );
				stepCounterLabel.drawText( "Step: "+stepCounter++ );
			}
		} else if ( chip.getCurrentCol() == emptyPosition.getCol() )
		{
			// The same along rows, but x grows with row, so the sign flips: tile row 2 and gap row
			// 3 give -1, and x rises by 175.
			int coef = chip.getCurrentRow() - emptyPosition.getRow(); 
			if ( Math.abs( coef ) <= 1 )
			{
				IElement element = chip.getElement();
				float positionX = element.positionX();
				float width = element.width();
				element.setPositionX( positionX - coef *( width + spaceBetweenChip ) );
				emptyPosition.setRow( emptyPosition.getRow() + coef );
				chip.setCurrentRow( chip.getCurrentRow() - coef );
				stepCounterLabel.drawText( "Step: "+stepCounter++ );
			}
		}
		stageComplited();
	}
	
	private String getImageUrl()
	{
		return path + stage +".jpg";
	}
	
	/**
	 * Counts tiles at home in list order and stops at the first one out of place, so 16 is reached
	 * only when every tile is home. If getImage returns non-null for the next stage's URL, the
	 * finish animation runs; otherwise the process exits with status 1.
	 */
	private void stageComplited()
	{
		int ctr = 0;
		for ( Chip chip : chipList )
		{
			if(chip.isAtFinishPlace())
				ctr++;
			else
				break;
		}
		
		if(ctr == 16)
		{
			System.out.println("Stage increased from "+stage+" to "+(stage+1));
			if(DataProvider.getImage( path + ( stage + 1 ) +".jpg" ) != null)
			{
				System.out.println("Set images for next stage!");
				animateStageComplite();
			}else
			{
				System.out.println("Game Over!!!");
				System.exit( 1 );
			}
		}
	}

	/**
	 * Fades in and grows the hidden last tile from its centre over 500 ms. The first update only
	 * disables input. Middle updates scale the size by value and re-centre it, so at 0.5 a 172
	 * tile is 86 wide and shifted by 43. Once value is within 0.02 of 1, the size and position are
	 * restored, input is re-enabled, and isFinished makes sure showComplite is called once.
	 */
	private void animateStageComplite()
	{
		final int duration = 500;
		final IElement lastChip = chipList.get( (ROW_NUMBERS*COLLUM_NUMBERS)-1 ).getElement();
		lastChip.setAplha( 0f );
		lastChip.setVisible( true );
		lastChip.animateAction( new CustomAnimation()
		{
			private float startX = lastChip.positionX();
			private float startY = lastChip.positionY();
			private float finishWidth = lastChip.width();
			private float finishHeight = lastChip.height();
		
			boolean isStarted = false;
			boolean isFinished = false;
			final IEventManager eventManager = DataProvider.getEventManager();
			
			@Override
			public void update( float value )
			{
				if(!isStarted)
				{
					isStarted = true;
					eventManager.enableInteraction( false );
					System.out.println("[LastCHip]Disabling Interaction "+value );
				} else if ( isStarted && 1f-value > 0.02f)
				{
					float currentWidth = finishWidth*value;
					float currentHeight = finishHeight*value;
					lastChip.setSize( currentWidth, currentHeight );
					lastChip.setPosition( startX+((finishWidth-currentWidth)/2f), startY + ((finishHeight-currentHeight)/2f) );
					lastChip.setAplha( value );
					System.out.println( "[LastCHip]MiddleValue "+value );
				} else if ( (1f-value) < 0.02f && isStarted && !isFinished)
				{
					isFinished = true;
					lastChip.setSize( finishWidth, finishHeight );
					lastChip.setPosition( startX, startY );
					System.out.println( "[LastCHip]Enabling Interaction "+value );
					eventManager.enableInteraction( true );
					showComplite();
					
				}
			}
		}, Interpolator.LINEAR, duration);
	}

	/**
	 * Puts a board-sized overlay with the stage picture and text at maximum depth, fading in over
	 * 700 ms. A click starts only while isAnimated() is false. The first update of its 700 ms
	 * animation increments stage, resets the step count, rebuilds and repositions the tiles and
	 * swaps the hint picture, and only after that the overlay fades out. The last update restores
	 * alpha, re-enables input and removes the overlay.
	 */
	private void showComplite()
	{
		final int animDuration = 700;
		ITextFormat compliteFormat = DataProvider.createTextFormat( DataProvider.createFont( "CompliteFont", Font.Style.PLAIN, 32f ), TextFormat.Alignment.CENTER, 0xFF99CC33 );
		IImage img = DataProvider.getImage( getImageUrl() );
		final IElement compliteElem = DataProvider.createElement();
		compliteElem.setSize( chipWidth * COLLUM_NUMBERS + spaceBetweenChip * spaceBetweenChip, chipWidth * ROW_NUMBERS + spaceBetweenChip * spaceBetweenChip );
		compliteElem.setBackGround( new Background( img ) );
		compliteElem.setPosition( chipOffsetX, chipOffsetY + compliteElem.height() );
		compliteElem.setTextFormat( compliteFormat );
		compliteElem.drawText( "Complited" );
		compliteElem.setPropagative( false );
		compliteElem.setAplha( 0f );
		compliteElem.setRotation( -1.5707964f );
		compliteElem.animateOpacity( 1f, Interpolator.LINEAR, animDuration );
		compliteElem.addSelectHandler( new SelectHandler()
		{
			@Override
			public void onSelect( ActionEvent e )
			{
				if(!compliteElem.isAnimated())
				{
					compliteElem.animateAction( new CustomAnimation()
					{
						boolean isStarted = false;
						boolean isFinished = false;
						final IEventManager eventManager = DataProvider.getEventManager();
						
						@Override
						public void update( float value )
						{
							if(!isStarted)
							{
								stage++;
								isStarted = true;
								eventManager.enableInteraction( false );
								System.out.println("[Complited]Disabling Interaction "+value );
								stepCounter = 0;
								stepCounterLabel.drawText( "Step: "+stepCounter++ );
								generateChips();
								setChipPosition();
								hintImgEl.setBackGround( new Background( DataProvider.getImage( getImageUrl() ) ) );
							} else 
							if ( value > 0 && 1f-value > 0.02f)
							{
								compliteElem.setAplha( 1f-value );
								System.out.println( "[Complited]MiddleValue "+value );
							}else if(isStarted && !isFinished)
							{
								isFinished = true;
								compliteElem.setAplha( 1f );
								eventManager.enableInteraction( true );
								scene.removeChild( compliteElem );
								System.out.println( "[Complited]Enabling Interaction "+value );
							}
						}
					}, Interpolator.LINEAR, animDuration);
				}
			}
		} );
		scene.addChild( compliteElem );
		compliteElem.setDepth( Float.MAX_VALUE );
	}
}
