/*
 * Stand-in for the game engine's action event, handed to select handlers.
 */
package com.toxic.core.engine.events;

public class ActionEvent
{
}
