/*
 * Stand-in for net.steamcrafted:materialiconlib's MaterialDrawableBuilder, which no registry serves
 * here. Only its IconValue enum, with the two icons the app sets (TabPagerAdapter: the recent tab and
 * the storage tab).
 */
package net.steamcrafted.materialiconlib;

public class MaterialDrawableBuilder {
	public enum IconValue {
		/** The recent tab. */
		RECENT,
		/** The storage tab. */
		STORAGE
	}
}
