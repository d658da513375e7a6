/*
 * Holds the inflated view of a VIP toast, with its text and VIP icon, shared through getInstance.
 * Construction inflates the layout with the application context, registers for theme toggles and
 * applies the current night mode. Each later toggle resets the icon image and switches the text's
 * color and background between the day and night resources.
 */
package app.novel.reader.ui;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.host.runtime.ServiceRegistry;
import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.core.bridge.theme.ToggleListener;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

public class VipToastView implements ToggleListener {
    public static VipToastView instance;
    public View view;
    public TextView textView;
    public BdBaseImageView vipIcon;
    /**
     * Key object passed together with this listener to PlayerHelper.registerWithListener.
     */
    public final Object lock;

    public VipToastView() {
        this.lock = new Object();
        this.initView();
    }

    public final void initView() {
        // Guarded by the null check, so each object inflates its layout and registers only once.
        if (this.view == null) {
            this.view = LayoutInflater.from(NovelRuntime.getAppContext()).inflate(R.layout.bdreader_vip_toast_layout, null, false);
            this.textView = (TextView)this.view.findViewById(R.id.tv_toast_text);
            this.vipIcon = (BdBaseImageView)this.view.findViewById(R.id.iv_toast_vip);
            PlayerHelper.registerWithListener(this.lock, this);
            this.onNightModeChanged(ServiceRegistry.isNightMode());
        }
    }

    public static VipToastView getInstance() {
        if(instance == null) {
            synchronized (VipToastView.class){
                instance = new VipToastView();
            }
        }
        return instance;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        Resources res = NovelRuntime.getAppContext().getResources();
        if (this.vipIcon != null) {
            this.vipIcon.setImageResource(R.drawable.bdreader_vip_toast_icon);
        }

        // Without textView nothing is recolored, but the icon image above has already been reset.
        if (isNightMode) {
            if (this.textView == null) {
                return;
            }

            this.textView.setTextColor(res.getColor(R.color.novel_reader_toast_text_color_night));
            this.textView.setBackground(res.getDrawable(R.drawable.novel_reader_vip_toast_bg_night));
        } else {
            if (this.textView == null) {
                return;
            }

            this.textView.setTextColor(res.getColor(R.color.novel_reader_toast_text_color));
            this.textView.setBackground(res.getDrawable(R.drawable.novel_reader_vip_toast_bg));
        }

    }
}
