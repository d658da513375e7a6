/*
 * Holds the views of the update-prompt and write-comment area of the last page. It looks them up
 * from a container, applies their colors and backgrounds, and prepares the prompt animation once.
 * bindViews must first succeed with a container that has a context, because the toast helper and
 * the animation loader both read that container's context. The inherited bound flag tells other
 * code whether the lookup happened.
 */
package novel.lastpage.comment.card;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

/**
 * 扉页下半部分和更新提示相关的UI操作类
 */
public class PromptUpdateHolder extends BaseCommentHolder {

    public TextView updateNumView;

    public BdBaseImageView addOneImage;

    public BdBaseImageView faceImage;

    public TextView updateButton;

    public View updateContainer;

    public TextView writeCommentButton;

    public TextView subTitleView;

    public TextView titleView;

    public int promptCount = 0;

    public Animation animation;

    @Override
    public void bindViews(ViewGroup container) {
        // With no container or no context, the holder is only marked unbound, and every view field
        // keeps its previous value (null on first use).
        if (container != null && container.getContext() != null) {
            // This field must be assigned first, because the lookups below and initAnimation read
            // it.
            this.container = container;

            updateNumView = (TextView) this.container.findViewById(R.id.prompt_update_num);
            addOneImage = (BdBaseImageView) this.container.findViewById(R.id.prompt_update_add_one);
            faceImage = (BdBaseImageView) this.container.findViewById(R.id.novel_prompt_update_face);
            updateButton = (TextView) this.container.findViewById(R.id.last_page_prompt_update_button);
            updateContainer = this.container.findViewById(R.id.prompt_update_container);
            writeCommentButton = (TextView) this.container.findViewById(R.id.write_comment_button);
            subTitleView = (TextView) this.container.findViewById(R.id.title_sub);
            titleView = (TextView) this.container.findViewById(R.id.title);

            // 初始化动画
            initAnimation();

            // bound becomes true before the colors are applied, right after the views are found
            // and the animation is prepared.
            bound = true;

            // 设置背景颜色和文本颜色
            Resources res = this.container.getContext().getResources();
            // Colors and drawables are resolved again from the container's resources every time
            // bindViews succeeds.
            updateNumView.setTextColor(res.getColor(R.color.novel_color_999999));
            updateButton.setTextColor(res.getColor(R.color.novel_color_333333_title));
            updateButton.setBackground(res.getDrawable(R.drawable.novel_private_prompt_update_bg));
            writeCommentButton.setTextColor(res.getColor(R.color.novel_color_917b5f));
            writeCommentButton.setBackground(res.getDrawable(R.drawable.novel_private_write_comment_button_selector));
            subTitleView.setTextColor(res.getColor(R.color.novel_color_917b5f));
            titleView.setTextColor(res.getColor(R.color.novel_color_333333_title));
        } else {
            bound = false;
        }
    }

    /**
     * Static helper that shows a toast for the given string resource through the holder's
     * container context. The container is read without a check, so the holder must already be
     * bound.
     */
    public static void showToast(PromptUpdateHolder host, int id) {
        NoticeMaker.make(host.container.getContext(), id)
                .show(false);
    }

    /**
     * Loads the animation only when none exists yet and attaches an AnimationVisibilityListener
     * for this holder. Later binds reuse the same Animation object.
     */
    public final void initAnimation() {
        if (null == animation) {
            animation = AnimationUtils.loadAnimation(container.getContext(),
                    R.anim.novel_lastpage_prompt_update_anim);
            animation.setAnimationListener(new AnimationVisibilityListener(this));
        }
    }
}
