package app.splash2;

import android.content.Intent;

import com.pribeza.board.R;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;

/**
 * The app's launcher: the statement, the permission request and the splash ads of
 * LauncherSplashActivity, then the board's main screen.
 */
public class SplashActivity extends LauncherSplashActivity {

    @Override
    public int getSplashBackgroundResId() {
        return 0;
    }

    @Override
    public int getNoAdProgressResId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public void onSplashSkipped() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
