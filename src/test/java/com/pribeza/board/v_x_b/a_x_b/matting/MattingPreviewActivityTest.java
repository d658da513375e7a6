/*
 * One test builds the matting preview from an explicit intent with an empty tab list, category 1,
 * and a one-item background list at index 0. An empty ad scene map leaves no reward video to show.
 * The same action view is therefore tapped twice: first to unlock, then to start a pick for
 * result. The test then writes a PNG into the public DCIM directory and returns its file URI as
 * the pick result. It expects MattingEditActivity to start and the preview to finish.
 */
package com.pribeza.board.v_x_b.a_x_b.matting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.ads.core.AdManager;
import app.lifecycle.AdConfigHelper;

/**
 * With no reward video to be had the first tap unlocks the background; the next tap picks a
 * photo and opens the editor with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MattingPreviewActivityTest {

    @Test
    public void unlockThenPickOpensTheEditor() throws Exception {
        // An empty scenes object gives the ad manager nothing to load, and that is what makes the
        // first tap unlock directly.
        AdConfigHelper.getInstance().apply("{\"scenes\":{}}", true);
        AdManager.getInstance().init();
        // The user has let the app read the photos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<MattingBean> list = new ArrayList<>();
        MattingBean bean = new MattingBean();
        bean.id = 101;
        bean.title = "海边";
        list.add(bean);
        Intent intent = new Intent()
                .putParcelableArrayListExtra(MattingPreviewActivity.EXTRA_TAB_LIST, new ArrayList<MattingTabItem>())
                .putExtra(MattingPreviewActivity.EXTRA_CATEGORY_ID, 1)
                .putParcelableArrayListExtra(MattingPreviewActivity.EXTRA_LIST, list)
                .putExtra(MattingPreviewActivity.EXTRA_LIST_INDEX, 0);
        // setClassName gives the bare intent a component in the app's package, so buildActivity
        // can create the preview from it.
        MattingPreviewActivity activity = Robolectric.buildActivity(MattingPreviewActivity.class,
                intent.setClassName("com.pribeza.board", MattingPreviewActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ll_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After this flag is set, the second tap on the same view starts the photo pick.
        assertTrue(activity.unlocked);

        activity.findViewById(R.id.ll_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "me.png");
        // mkdirs makes sure the DCIM directory exists before the file is written into it.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with this photo's file URI as the data, as if the
        // gallery had returned it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MattingEditActivity.class.getName(), editor.getComponent().getClassName());
        // The preview finishes once it hands the photo to the editor.
        assertTrue(activity.isFinishing());
    }
}
