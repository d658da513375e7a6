/*
 * Completion callback tied to one FAQActivity. Plain success, success with a value and error are
 * handled identically, so the waiting side cannot tell the outcomes apart.
 */
package app.feedback.faq;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapp.feedback.entrance.FAQActivity;

import app.bridge.ResultCallback4;

// Clears the activity's waiting flag and wakes the thread blocked on its lock, whatever the outcome
public class FaqResultWaiter implements ResultCallback4 {

	public final FAQActivity activity;

	public FaqResultWaiter(FAQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		if (FAQActivity.getWaitingFlag(activity) != null) {
			FAQActivity.getWaitingFlag(activity).set(false);
		}
		// The flag is set to false before notify, so a woken thread re-checking it sees the wait
		// as over. notify must hold the lock's monitor, or it throws IllegalMonitorStateException.
		synchronized (FAQActivity.getLock(activity)) {
			FAQActivity.getLock(activity).notify();
		}
	}

	@Override
	public void onSuccess(@Nullable Object s) {
		if (FAQActivity.getWaitingFlag(activity) != null) {
			FAQActivity.getWaitingFlag(activity).set(false);
		}
		synchronized (FAQActivity.getLock(activity)) {
			FAQActivity.getLock(activity).notify();
		}
	}

	@Override
	public void onError(@NonNull Throwable throwable) {
		if (FAQActivity.getWaitingFlag(activity) != null) {
			FAQActivity.getWaitingFlag(activity).set(false);
		}
		synchronized (FAQActivity.getLock(activity)) {
			FAQActivity.getLock(activity).notify();
		}
	}
}
