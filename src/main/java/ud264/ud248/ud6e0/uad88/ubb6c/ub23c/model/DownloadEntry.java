/*
 * Base for list entries, holding a type code and the entry's check status.
 */
package ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model;

import novel.shared.reader.download.view.list.status.CheckStatus;

public class DownloadEntry {
    // 1 for a group
    public int type;
    public CheckStatus status;
}
