/*
 * Empty interface with no methods; the fragment keeps an instance of it in its host field.
 */
package com.evnevan.fx.fileselect;

public interface SelectionCallback
{
}
