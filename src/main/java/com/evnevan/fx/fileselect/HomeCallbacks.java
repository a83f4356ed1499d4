/*
 * Empty marker interface; HomeFragment implements it and keeps an attaching context that does.
 */
package com.evnevan.fx.fileselect;

public interface HomeCallbacks {
}
