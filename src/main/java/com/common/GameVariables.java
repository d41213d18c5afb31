package com.common;

/**
 * Marker for the game's screens.
 */
public interface GameVariables {
}
