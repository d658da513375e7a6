/*
 * Implements the remaining-time view's listener type and only stores the video layer it is given.
 */
package ad.video.endframe;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliRemainTimeView;

public class RemainTimeListener implements NovelAdJiliRemainTimeView.RemainTimeListener {
	public final AdJiliVideoLayer layer;

	public RemainTimeListener(AdJiliVideoLayer owner) {
		this.layer = owner;
	}
}
