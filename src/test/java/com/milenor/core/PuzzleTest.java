/*
 * Drives the game through the engine's static DataProvider: it presses at computed screen points,
 * steps animations in 16 ms frames, and checks the result two ways. One is pixels of the shown
 * scene painted into an off-screen image. The other is the text of the StepCounter element. A cell
 * counts as showing the stage picture when its sampled pixel equals that picture's top-left pixel,
 * so every check depends on the layout numbers in pressCell and cell. The tests expect each run to
 * begin at stage 1 with Step: 0.
 */
package com.milenor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.toxic.core.engine.DataProvider;
import com.toxic.core.engine.Launcher;
import com.toxic.core.engine.base.IElement;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.Permission;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game as it is started, by presses at screen points and by what the shown scene
 * paints there.
 */
public class PuzzleTest
{
	// In the gap between the chips of rows 1 and 2, which only the hint image and the overlay
	// cover.
	private static final int GAP_X = 193;
	private static final int GAP_Y = 100;
	/**
	 * A point on the Hint button, which toggles the hint image.
	 */
	private static final int HINT_X = 762;
	private static final int HINT_Y = 534;

	@Before
	public void start()
	{
		// Runs the launcher's start-up before every test; DataProvider keeps the shown scene and
		// event manager in static fields shared by all tests.
		Launcher.main( new String[0] );
	}

	@Test
	public void startShowsTheBoardWithTheLastCellEmpty() throws IOException
	{
		BufferedImage screen = screen();
		for ( int row = 1; row <= 4; row++ )
		{
			for ( int col = 1; col <= 4; col++ )
			{
				// Expected true for every cell but (4,4), the only one whose pixel must differ
				// from the first picture's.
				assertEquals( "cell " + row + "," + col, row != 4 || col != 4, cell( screen, row, col ) == picture( 1 ) );
			}
		}
		assertEquals( "Step: 0", label() );
		assertEquals( 0xFFDDDDDD, screen.getRGB( 740, 440 ) );
	}

	@Test
	public void onlyAChipNextToTheEmptyCellMovesAndCounts() throws IOException
	{
		// (4,3) is next to the empty (4,4), so its chip slides into (4,4), the empty cell moves to
		// (4,3) and the counter reaches 1.
		pressCell( 4, 3 );
		assertEquals( picture( 1 ), cell( screen(), 4, 4 ) );
		assertNotEquals( picture( 1 ), cell( screen(), 4, 3 ) );
		assertEquals( "Step: 1", label() );

		// Same row, two cells away; same column, three cells away; neither row nor column.
		pressCell( 4, 1 );
		pressCell( 1, 3 );
		pressCell( 1, 1 );
		BufferedImage screen = screen();
		// None of the three presses moved a chip: (4,3) is still empty and the count stayed at 1.
		assertNotEquals( picture( 1 ), cell( screen, 4, 3 ) );
		assertEquals( picture( 1 ), cell( screen, 4, 1 ) );
		assertEquals( picture( 1 ), cell( screen, 1, 3 ) );
		assertEquals( "Step: 1", label() );
	}

	@Test
	public void hintShowsTheImageUntilHintOrTheImageIsPressed() throws IOException
	{
		DataProvider.press( HINT_X, HINT_Y );
		assertEquals( picture( 1 ), screen().getRGB( GAP_X, GAP_Y ) );
		DataProvider.press( HINT_X, HINT_Y );
		assertNotEquals( picture( 1 ), screen().getRGB( GAP_X, GAP_Y ) );

		DataProvider.press( HINT_X, HINT_Y );
		// (100,100) lies on the shown hint image, and pressing it hides the image as Hint would.
		DataProvider.press( 100, 100 );
		assertNotEquals( picture( 1 ), screen().getRGB( GAP_X, GAP_Y ) );
	}

	@Test
	public void finishingAStageStartsTheNextOne() throws IOException
	{
		solve();
		BufferedImage screen = screen();
		assertEquals( picture( 1 ), cell( screen, 3, 3 ) );
		assertEquals( picture( 1 ), cell( screen, 3, 4 ) );
		assertEquals( picture( 1 ), cell( screen, 4, 3 ) );
		assertEquals( "Step: 4", label() );

		// Input is off while the last chip grows: Hint does nothing.
		advance( 16 );
		DataProvider.press( HINT_X, HINT_Y );
		assertNotEquals( picture( 1 ), screen().getRGB( GAP_X, GAP_Y ) );

		// A press on the overlay while it fades in does nothing.
		advance( 800 );
		DataProvider.press( 100, 100 );
		advance( 800 );
		assertEquals( "Step: 4", label() );
		// After 1600 ms in all, the overlay shows the picture in the gap, and the ignored press
		// left the counter at 4.
		assertEquals( picture( 1 ), screen().getRGB( GAP_X, GAP_Y ) );

		// Once the overlay is fully shown, a press starts stage 2; 800 ms lets the change finish.
		DataProvider.press( 100, 100 );
		advance( 800 );
		assertEquals( "Step: 0", label() );
		screen = screen();
		assertEquals( picture( 2 ), cell( screen, 3, 3 ) );
		assertNotEquals( picture( 2 ), cell( screen, 4, 4 ) );
		assertNotEquals( picture( 2 ), screen.getRGB( GAP_X, GAP_Y ) );

		pressCell( 4, 3 );
		assertEquals( "Step: 1", label() );
		assertEquals( picture( 2 ), cell( screen(), 4, 4 ) );
		DataProvider.press( HINT_X, HINT_Y );
		assertEquals( picture( 2 ), screen().getRGB( GAP_X, GAP_Y ) );
	}

	@Test
	public void solvingTheLastStageEndsTheProgramWithStatus1()
	{
		solve();
		advance( 1600 );
		DataProvider.press( 100, 100 );
		advance( 800 );
		// Allows every permission but turns System.exit into a SecurityException carrying the
		// status, so the exit is caught here instead of ending the test JVM.
		System.setSecurityManager( new SecurityManager()
		{
			@Override
			public void checkPermission( Permission permission )
			{
			}

			@Override
			public void checkExit( int status )
			{
				throw new SecurityException( "exit " + status );
			}
		} );
		try
		{
			solve();
			fail( "the program goes on" );
		} catch ( SecurityException e )
		{
			assertEquals( "exit 1", e.getMessage() );
		} finally
		{
			// Cleared even when an assertion fails, so later code can exit normally.
			System.setSecurityManager( null );
		}
	}

	/**
	 * Walks the empty cell round the 2x2 block at the bottom-right corner and back to (4,4) in
	 * four counted moves; from the start board this finishes a stage.
	 */
	private static void solve()
	{
		pressCell( 4, 3 );
		pressCell( 3, 3 );
		pressCell( 3, 4 );
		pressCell( 4, 4 );
	}

	/**
	 * Rows run along x, and columns run down y in reverse: x = 106 + 175*(row-1), y = 96 +
	 * 175*(4-col), so (4,3) is pressed at (631, 271); cell samples the same point.
	 */
	private static void pressCell( int row, int col )
	{
		DataProvider.press( 106 + 175 * ( row - 1 ), 96 + 175 * ( 4 - col ) );
	}

	private static int cell( BufferedImage screen, int row, int col )
	{
		return screen.getRGB( 106 + 175 * ( row - 1 ), 96 + 175 * ( 4 - col ) );
	}

	/**
	 * Splits ms into 16 ms frames, rounding up: 800 gives 50 frames and 16 gives one.
	 */
	private static void advance( int ms )
	{
		for ( int frame = 0; frame < ms; frame += 16 )
		{
			DataProvider.advance( 16 );
		}
	}

	private static BufferedImage screen()
	{
		// A new image on every call, so a screen taken earlier keeps its pixels after later
		// presses; unpainted pixels stay 0.
		BufferedImage screen = new BufferedImage( 1024, 768, BufferedImage.TYPE_INT_ARGB );
		Graphics2D g = screen.createGraphics();
		DataProvider.shownScene().paint( g );
		g.dispose();
		return screen;
	}

	private static int picture( int stage ) throws IOException
	{
		// Reads the picture on every call; a missing resource makes getResource return null, which
		// ImageIO.read rejects with an exception.
		return ImageIO.read( PuzzleTest.class.getResource( "/images/pic_" + stage + ".jpg" ) ).getRGB( 0, 0 );
	}

	private static String label()
	{
		for ( IElement element : DataProvider.shownScene().children() )
		{
			if ( "StepCounter".equals( element.id() ) )
				return element.text();
		}
		// No StepCounter child gives null, which makes the step assertions fail.
		return null;
	}
}
