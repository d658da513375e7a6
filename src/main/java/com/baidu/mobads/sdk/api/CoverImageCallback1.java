/*
 * Decodes an image stream delivered by an af load callback into a Bitmap and shows it as the cover
 * image of the CpuVideoView given at construction, while failure callbacks leave the cover
 * unchanged.
 */
package com.baidu.mobads.sdk.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mobads.sdk.internal.af;

import java.io.InputStream;

public class CoverImageCallback1 implements af.c_2 {
   public final CpuVideoView cpuVideoView;

   public CoverImageCallback1(CpuVideoView view) {
      cpuVideoView = view;
   }

   @Override
   public void onFail(String message, int code) {
   }

   @Override
   public void onSuccess(InputStream stream, String url) {
      // decodeStream returns null for undecodable data, which is then passed on to setImageBitmap.
      Bitmap bitmap = BitmapFactory.decodeStream(stream);
      cpuVideoView.mCoverImg.setImageBitmap(bitmap);
   }
}
