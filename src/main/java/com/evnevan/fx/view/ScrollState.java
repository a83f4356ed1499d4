package com.evnevan.fx.view;

/**
 * The direction of a list's last scroll: UP toward its first row (the finger moves down),
 * DOWN toward its last row (the finger moves up).
 */
public enum ScrollState {
	UP,
	DOWN
}
