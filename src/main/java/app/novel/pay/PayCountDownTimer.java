/*
 * CountDownTimer that does no UI work itself. Each tick and the finish pass a task holding this
 * timer to NovelShelfUtil.runAsync, and those tasks reach the manager through the owner field.
 */
package app.novel.pay;

import android.os.CountDownTimer;

import app.novel.tts.pay.NovelShelfUtil;
import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayCountDownTimer extends CountDownTimer {

	public final PayPreviewManager owner;

	@Override
	public void onTick(long millisUntilFinished) {
		NovelShelfUtil.runAsync(new CountdownTickTask(this));
	}

	@Override
	public void onFinish() {
		NovelShelfUtil.runAsync(new CountdownFinishTask(this));
	}

	public PayCountDownTimer(PayPreviewManager owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

}
