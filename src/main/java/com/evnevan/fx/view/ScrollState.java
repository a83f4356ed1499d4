package com.evnevan.fx.view;

/**
 * The direction of a list's last scroll: UP when the content moves up (the finger moves up),
 * DOWN when it moves down.
 */
public enum ScrollState {
	UP,
	DOWN
}
