/*
 * Builds a 1024x768 scene with a tinted background and hands it to a ChipsManager. init creates
 * the tiles, hint button and step label before it activates the scene, and update does nothing.
 */
package com.milenor.core;

import com.toxic.core.engine.DataProvider;
import com.toxic.core.engine.base.Background;
import com.toxic.core.engine.base.IApplication;
import com.toxic.core.engine.base.IScene;

public class EntryPoint implements IApplication
{
	private IScene main;
	private ChipsManager manager;
	public static final float SCREEN_WIDTH = 1024f;
	public static final float SCREEN_HEIGTH = 768f;
	
	@Override
	public void init()
	{
		main = DataProvider.createScene();
		main.setId( "main" );
		main.setBackGround( new Background( 0x7FA3D185 ) );
		main.setSize( SCREEN_WIDTH, SCREEN_HEIGTH );
		manager = new ChipsManager( main );
		manager.init();
		
		main.activate();
	}
	
	
	public void update( int delta )
	{} 
	

}
