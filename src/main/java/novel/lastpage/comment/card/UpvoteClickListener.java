/*
 * Counts taps on the holder's prompt-update button and escalates the response. The first tap with
 * a valid gid plays the add-one animation, submits a request and raises the shown number. Later
 * taps only show warning toasts and swap the face image.
 */
package novel.lastpage.comment.card;

import android.view.View;

import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ViewClickTracker;
import app.novel.task.TaskRequest;

public class UpvoteClickListener implements View.OnClickListener {
    public final PromptUpdateHolder holder;

    public UpvoteClickListener(PromptUpdateHolder promptUpdateHolder) {
        this.holder = promptUpdateHolder;
    }

    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        long gid = this.holder.getGid();
        // A gid of 0 ignores the tap entirely, without counting it.
        if (0 != gid) {
            PromptUpdateHolder promptUpdateHolder = this.holder;
            // The count is stored on the holder, so it carries over between taps on that holder.
            promptUpdateHolder.promptCount++;
            if (promptUpdateHolder.promptCount == 1) {
                // The animation and its toast need both the image and the animation; the request
                // is submitted either way.
                if (!(this.holder.addOneImage == null || this.holder.animation == null)) {
                    this.holder.addOneImage.startAnimation(this.holder.animation);
                    PromptUpdateHolder.showToast(this.holder, R.string.novel_prompt_normal_num);
                }
                new TaskRequest(gid).submit();
                if (this.holder.updateNumView != null) {
                    try {
                        // The shown number is parsed and raised by one, e.g. "41" becomes "42";
                        // text that is not a number is left unchanged.
                        int parseInt = Integer.parseInt(this.holder.updateNumView.getText().toString());
                        this.holder.updateNumView.setText(String.valueOf(parseInt + 1));
                        return;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            } else if (this.holder.promptCount == 2 || this.holder.promptCount == 3) {
                PromptUpdateHolder.showToast(this.holder, R.string.novel_prompt_over_num);
                this.holder.faceImage.setImageResource(R.drawable.novel_follow_face_tip2);
                return;
            } else {
                PromptUpdateHolder.showToast(this.holder, R.string.novel_prompt_serious_over_num);
                this.holder.faceImage.setImageResource(R.drawable.novel_follow_face_tip3);
            }
        }
    }
}
