/*
 * Holds one image's path, type and pixel size, and turns them into the CosUtils upload-info
 * object. Only path and type have setters; width and height are set by the constructors or through
 * the public fields.
 */
package com.pribeza.board.model.camera;

import java.io.Serializable;

import app.image.cloud.CosUtils;
import app.image.cloud.FacePathProvider;

public class CameraImage implements Serializable {

    public String mPath;
    public @FacePathProvider.ImageType
    int mType;
    public int mWidth;
    public int mHeight;

    /**
     * @param path 图片路径
     * @param type 图片类型{@link FacePathProvider.ImageType}
     */
    public CameraImage(String path, int type, int width, int height) {
        mPath = path;
        mType = type;
        mWidth = width;
        mHeight = height;
    }

    public CameraImage(String path, int width, int height) {
        // Passes type 1 through to the full constructor, so an image built without a type always
        // gets that value.
        this(path, 1, width, height);
    }

    public CosUtils.ImageUploadInfo createImageUploadInfo() {
        // The upload-info arguments run width, height, path, type, which is not the constructor's
        // order, so keep them aligned if either signature changes.
        return new CosUtils.ImageUploadInfo(mWidth, mHeight, mPath, mType);
    }

    public int getHeight() {
        return mHeight;
    }

    public String getPath() {
        return mPath;
    }

    public int getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setType(int type) {
        mType = type;
    }
}
