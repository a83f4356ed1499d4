package com.evnevan.fx.files;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

/**
 * List the entries in a file directory.
 *
 */
public final class DirectoryNavigator {
    /**
     * Comparator used to sort entry list in ascending name order.
     */
    private static final Comparator NAME_ASC = new NameAscComparator();

    /**
     * Comparator used to sort entry list in descending name order.
     */
    private static final Comparator NAME_DESC = new NameDescComparator();

    /**
     * True if hidden files are shown.
     */
    private boolean showHidden = false;

    private final Comparator dateComparator = new ModifiedTimeComparator(this);

    private final Comparator dateDescComparator = new ModifiedTimeDescComparator(this);

    private final Comparator sizeComparator = new SizeComparator(this);

    private final Comparator sizeDescComparator = new SizeDescComparator(this);

    private final Comparator extensionComparator = new ExtensionComparator(this);
    /**
     * True if we only show directories.
     */
    boolean dirsOnly = false;
    /**
     * Current path.
     */
    public String currentPath;
    /**
     * Current sort order.
     */
    public int sortMode = 0;
    /**
     * When we last loaded the directory.
     */
    private long lastLoaded = 0L;
    /**
     * List of entries in the directory.
     */
    private ArrayList entries = new ArrayList();
    /**
     * Stack of previous directories.
     */
    Stack pathStack = new Stack();

    /**
     * History starts as "/" then "/sdcard", with the top of the stack as the starting directory.
     */
    public DirectoryNavigator(final boolean dirsOnly) {
        super();
        this.dirsOnly = dirsOnly;
        pathStack.push("/");
        pathStack.push(pathStack.peek() + "sdcard");
    }

    /* Public methods. */
    public final ArrayList listDirectory(final String aPath) {
        // Load the entries into an ArrayList.
        return loadEntries(aPath);
    }

    /**
     * History is reset, so afterwards it holds only the root and the target.
     */
    public final ArrayList navigateTo(final String aFile) {
        pathStack.clear();
        pathStack.push("/");
        pathStack.push(aFile);

        return loadEntries((String)(pathStack.peek()));
    }

    /**
     * Method used to load entries in the current directory into a
     * ArrayList.
     *
     * @param aDir a path of the directory to read.
     * @return an ArrayList representing the entries in the directory.
     */
    final ArrayList loadEntries(final String aDir) {

        // Clear out entries just in case it's populated.
        if (!entries.isEmpty()) {
            // The same list instance is returned on every call, so a list from an earlier call is
            // cleared and refilled by this one.
            entries.clear();
        }

        final File currDir = new File(aDir);

        if (!currDir.exists() || !currDir.canRead()) {
            // A missing or unreadable directory yields a single placeholder entry rather than an
            // empty list.
            entries.add("Emtpy");
            return entries;
        }

        //
        // If the directory listing is null, then bail.
        //
        final String[] list = currDir.list();
        // list() returns null on an I/O error, which here gives an empty list.
        if (list == null) {
            return entries;
        }

        // Load all entries.
        for (int i = 0, n = list.length; i < n; i++) {

            // The check resolves names against currentPath, not aDir, so currentPath has to point
            // at the listed directory before this call.
            if (dirsOnly && !(new File(currentPath, list[i])).isDirectory()) {
                continue;
            }

            // Show hidden files.
            if (!showHidden) {
                // Skip files that start with a dot.
                if (list[i].charAt(0) != '.') {
                    entries.add(list[i]);
                }
            } else {
                // Show all.
                entries.add(list[i]);
            }
        }

        // Apply sort based on sortMode
        switch (sortMode) {
            // Modes 2 and 3 use the size comparators and modes 4 and 5 the modified-time
            // comparators. Any mode outside 0 to 5 leaves the entries unsorted, and directories
            // are not moved first.
            case 0:
                sortEntries(NAME_ASC);
                break;
            case 1:
                sortEntries(NAME_DESC);
                break;
            case 2:
                sortEntries(sizeComparator);
                break;
            case 3:
                sortEntries(sizeDescComparator);
                break;
            case 4:
                sortEntries(dateComparator);
                break;
            case 5:
                sortEntries(dateDescComparator);
                break;
        }

        return entries;
    }

    /**
     * Sorts the entries, then moves directories ahead of files and keeps each group's sorted
     * order. Ascending [c, a.txt, b], where b and c are folders, becomes [b, c, a.txt]. Paths are
     * built from currentPath.
     */
    private void sortEntries(Comparator order) {
        Object[] objs = entries.toArray();
        String path = currentPath;
        Arrays.sort(objs, order);
        entries.clear();
        int s = 0;
        for (Object obj : objs) {
            if (new File(path + "/" + obj).isDirectory()) {
                // Inserting at s places each directory after the previous ones but before all
                // files.
                entries.add(s, (String) obj);
                s++;
            } else {
                entries.add((String) obj);
            }
        }
    }
}
