package com.to.withdraw.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the withdraw SDK's screens (login, record list, feedback, withdraw pages).
 */
public class BaseWithdrawActivity extends AppCompatActivity {
}
