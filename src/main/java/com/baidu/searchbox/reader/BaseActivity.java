/*
 * Empty FragmentActivity subclass used as a shared base; it adds nothing.
 */
package com.baidu.searchbox.reader;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
