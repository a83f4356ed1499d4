/*
 * Checks ImageSelectionFragment.sortComparator on FileItems that have only a name and lastModified
 * set. For each sort code it sorts a fresh copy of the same three images and compares the joined
 * names with the row of expected at that code.
 */
package com.evnevan.fx.fileselect;

import static org.junit.Assert.assertEquals;

import com.evnevan.fx.bean.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Photos sort codes (SortOrderDialog's 0 name A-Z, 1 Z-A, 4 oldest, 5 newest) over the fields ImageLoadTask fills. */
@RunWith(RobolectricTestRunner.class)
public class ImageSortTest {
	@Test
	public void sortCodesOrderImagesByNameIgnoringCaseOrByDateAdded() {
		List<FileItem> items = Arrays.asList(image("b.jpg", 3000), image("C.jpg", 1000), image("a.jpg", 2000));
		// Rows 2 and 3 are null because the loop skips those codes.
		String[] expected = {"a.jpg b.jpg C.jpg", "C.jpg b.jpg a.jpg", null, null, "C.jpg a.jpg b.jpg", "b.jpg a.jpg C.jpg"};
		for (int code : new int[]{0, 1, 4, 5}) {
			List<FileItem> sorted = new ArrayList<>(items);
			// For code 4, oldest first by lastModified: C (1000), a (2000), b (3000).
			sorted.sort(ImageSelectionFragment.sortComparator(null, code));
			List<String> names = new ArrayList<>();
			sorted.forEach(item -> names.add(item.name));
			assertEquals("code " + code, expected[code], String.join(" ", names));
		}
	}

	private static FileItem image(String name, long lastModified) {
		FileItem item = new FileItem();
		item.name = name;
		item.lastModified = lastModified;
		return item;
	}
}
