/*
 * Tree node used both for a group, which carries a name or a date plus a list of child FileGroups,
 * and for a leaf wrapping one FileItem.
 */
package com.evnevan.fx.fileselect;

import com.evnevan.fx.bean.FileItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FileGroup {

    public FileGroup(String s, FileItem fileitem) {
        children = new ArrayList();
        name = s;
        file = fileitem;
    }

    public FileGroup(Date date, FileItem fileitem) {
        children = new ArrayList();
        this.date = date;
        file = fileitem;
    }


    public final void addChild(FileGroup filegroup) {
        children.add(filegroup);
    }

    public List children;
    public Date date;
    public FileItem file;
    public String name;
}
