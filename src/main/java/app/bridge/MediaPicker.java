package app.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.host.core.model.ActivityResultInfo;
import com.tt.miniapphost.entity.MediaEntity;

import java.util.List;

/**
 * 媒体选择器接口
 */
public interface MediaPicker {
    /**
     * 选择器的配置属性
     */
    interface PickerOptions {
    }

    /**
     * 媒体选择接口回调
     */
    interface MediaSelectCallback {
        /**
         * 选择成功
         *
         * @param mediaList 媒体数据列表
         */
        void onSuccess(List<MediaEntity> mediaList);

        /**
         * 取消选择
         */
        void onCancel();

        /**
         * 选择失败
         *
         * @param errMsg 失败原因
         */
        void onFail(String errMsg);
    }

    /**
     * 媒体列表选择接口回调，返回文件列表
     */
    interface MediaListCallback {
        /**
         * 选择成功
         *
         * @param pathList 媒体文件地址列表
         */
        void onSuccess(List<String> pathList);

        /**
         * 取消选择
         */
        void onCancel();

        /**
         * 选择失败
         *
         * @param errMsg 失败原因
         */
        void onFail(String errMsg);
    }

    /**
     * 获得一个媒体项选择器
     */
    @Nullable
    NavigationHook getPicker(final Activity context);

    /**
     * 媒体项选择方法
     *
     * @param context          {@link Activity}
     * @param maxCount         可选择项的最大数量
     * @param supportVideo     是否支持视频
     * @param needCompress     图片是否需要压缩
     * @param selectCallback   媒体项选择回调
     * @param resultCallback   额外的选择项回调
     */
    void        pickMedia(@NonNull Activity context, int maxCount, boolean supportVideo, boolean needCompress, final MediaSelectCallback selectCallback, final PickerResultCallback resultCallback);
    /**
     * 图片选择方法
     *
     * @param context          {@link Activity}
     * @param maxCount         可选择项的最大数量
     * @param needCompress     图片是否需要压缩
     * @param selectCallback   媒体项选择回调
     */
    void   pickImages(@NonNull Activity context, int maxCount, boolean needCompress, boolean supportMediaType, MediaListCallback selectCallback);

    /**
     * 媒体选择器对应的权限检测
     * @return boolean 是否已有权限
     */
    boolean checkPermission(@NonNull Activity context, @NonNull PickerOptions options);

    /**
     * 选择额外项的回调
     */
    interface PickerResultCallback {
        /**
         * 处理选择项
         *
         * @param message 通过ActivityResult传回的数据
         */
        void onResult(ActivityResultListener message);
    }

    /**
     * 处理选择器返回的 Activity 结果
     */
    @NonNull
ActivityResultInfo onActivityResult(int requestCode, int resultCode, Intent data);
}
