package app.splash2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the splash screens.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
}
