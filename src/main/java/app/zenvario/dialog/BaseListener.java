package app.zenvario.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.minigame.R;

import app.bridge.ExecutorFactory;

/**
 * The real-name fill dialog of the anti-addiction rules: the user's name and id card go to the
 * platform's check (VerifyInfoSubmitter); its answer (VerifyResultHandler) shows as a message that
 * fades in and out, and a passed check closes the dialog. The left button exits the game when it
 * reads so, else it only closes the dialog.
 */
public class BaseListener extends AppContext {
    /** Nothing sent yet, or the answer is in. */
    public static final int STATUS_IDLE = 1;
    /** Waiting for the check's answer. */
    public static final int STATUS_VERIFYING = 2;

    private String userId;
    private String from;
    private CharSequence leftButtonText;
    private int status = STATUS_IDLE;
    private TextView messageView;
    private TextView submitView;
    private final Animation firstAnim = new AlphaAnimation(0f, 1f);
    private final Animation secondAnim = new AlphaAnimation(1f, 0f);

    public BaseListener() {
        firstAnim.setDuration(300L);
        secondAnim.setDuration(300L);
        secondAnim.setStartOffset(1300L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("KEY_UID");
            from = args.getString("KEY_FROM");
            leftButtonText = args.getCharSequence("KEY_L_BTN_TXT");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.microapp_g_dialog_health_cert_fill, container, false);
        final EditText nameView = view.findViewById(R.id.et_name);
        final EditText idCardView = view.findViewById(R.id.et_id_card);
        messageView = view.findViewById(R.id.tv_message);
        submitView = view.findViewById(R.id.btn_right);
        TextView leftView = view.findViewById(R.id.btn_left);
        leftView.setText(leftButtonText);
        leftView.setVisibility(TextUtils.isEmpty(leftButtonText) ? View.GONE : View.VISIBLE);
        leftView.setOnClickListener(v -> {
            if (TextUtils.equals(leftButtonText, getString(R.string.microapp_g_health_vg_btn_exit))) {
                ZenvaRioDialogHelper.requestExit();
            }
            dismissAllowingStateLoss();
        });
        submitView.setOnClickListener(v -> {
            String name = nameView.getText().toString().trim();
            String idCard = idCardView.getText().toString().trim();
            if (status == STATUS_VERIFYING || name.isEmpty() || idCard.isEmpty()) {
                return;
            }
            setStatus(this, STATUS_VERIFYING);
            VerifyInfoSubmitter submitter = new VerifyInfoSubmitter(this, name, idCard, new VerifyResultHandler(this));
            ExecutorFactory.getIoExecutor().execute(submitter::execute3);
        });
        return view;
    }

    /** True once the dialog is gone (closed or its game ended): an answer has nothing to show on. */
    public boolean isStopped(boolean log) {
        boolean stopped = !isAdded() || getActivity() == null || getActivity().isFinishing();
        if (stopped && log) {
            AppBrandLogger.i("Anti-CertDialog", "answer after the dialog closed");
        }
        return stopped;
    }

    /**
     * The host's own check answered (ZenvaRioDialogHelper.onCertResult): shown as the platform's
     * answer is.
     */
    public boolean handleResult(boolean verified, int errInfo) {
        VerifyResultHandler handler = new VerifyResultHandler(this);
        if (verified) {
            handler.onVerifyPassed();
        } else {
            handler.onVerifyFailed(getString(R.string.microapp_g_health_vi_res_exp) + " (" + errInfo + ")");
        }
        return true;
    }

    public static void setStatus(BaseListener dialog, int status) {
        dialog.status = status;
        if (dialog.submitView != null) {
            dialog.submitView.setEnabled(status != STATUS_VERIFYING);
        }
    }

    /** The message fades in, stays a second, and fades out. */
    public static void showMessage(BaseListener dialog, String message) {
        if (dialog.messageView == null) {
            return;
        }
        dialog.messageView.setText(message);
        dialog.messageView.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(dialog.firstAnim);
        set.addAnimation(dialog.secondAnim);
        set.setFillAfter(true);
        dialog.messageView.startAnimation(set);
    }

    public static Animation getFirstAnim(BaseListener dialog) {
        return dialog.firstAnim;
    }

    public static Animation getSecondAnim(BaseListener dialog) {
        return dialog.secondAnim;
    }

    public static String getFrom(BaseListener dialog) {
        return dialog.from;
    }

    public static String getUserId(BaseListener dialog) {
        return dialog.userId;
    }
}
