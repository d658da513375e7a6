/*
 * Group entry holding its child items, an expanded flag and an index, with a constructor that sets
 * type 1.
 */
package ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model;

import java.util.ArrayList;

public class DownloadGroup extends DownloadEntry {

    public ArrayList<DownloadItem> items = new ArrayList<>();
    public boolean expanded = false;
    public int index;

    public DownloadGroup() {
        type = 1;
    }
}
