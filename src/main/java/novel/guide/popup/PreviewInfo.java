/*
 * Plain holder for a label and a detail text, both public and mutable.
 */
package novel.guide.popup;

import app.config2.NovelConfig;
import app.novel.bonus.RewardListDialog;

public class PreviewInfo {
    public String label;
    public String detail;

    public PreviewInfo(RewardListDialog dialog, NovelConfig data) {

    }
}
