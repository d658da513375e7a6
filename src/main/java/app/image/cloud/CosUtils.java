/*
 * Holds the shared pieces of the upload flow: the status codes and the mutable ImageUploadInfo
 * record that CosHelper fills in, and the replaceable pathProvider that names each uploaded
 * object. It also has an MD5 helper for file checksums and a random alphanumeric string generator
 * used in object names.
 */
package app.image.cloud;

import android.content.Context;

import com.pribeza.board.function.cos.S3ImageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Random;

public class CosUtils {
    public static final String TAG = "CosUtils";
    /**
     * Static and replaceable; getImagePath sends each key request to whatever provider is set here
     * at call time.
     */
    public static ImagePathProvider pathProvider = new FacePathProvider();

    /**
     * Zero means not yet processed and 1 means success; every failure code is negative.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_INVALID_PARAM = -1;
    public static final int STATUS_INVALID_FILE = -2;
    public static final int STATUS_UPLOAD_FAILED = -3;
    public static final int STATUS_NO_NETWORK = -4;

    /**
     * The caller creates it and the upload changes it in place; status starts at STATUS_PENDING,
     * and s3Info stays null unless the upload succeeds.
     */
    public static class ImageUploadInfo {
        public int width;
        public int height;
        public String filePath;
        public int type;
        public S3ImageInfo s3Info;
        public int status = STATUS_PENDING;
        public Throwable exception;

        public ImageUploadInfo(int width, int height, String filePath, @FacePathProvider.ImageType int type) {
            this.width = width;
            this.height = height;
            this.filePath = filePath;
            this.type = type;
        }

        @Override
        public String toString() {
            return new StringBuffer("ImageUploadInfo{")
                    .append("mWidth=").append(width)
                    .append(", mHeight=").append(height)
                    .append(", mFilePath='").append(filePath).append('\'')
                    .append(", mType=").append(type)
                    .append(", mS3Info=").append(s3Info)
                    .append('}').toString();
        }
        
        public S3ImageInfo getS3Info() {
            return s3Info;
        }
        
        public int getType() {
            return type;
        }

        public Throwable getException() {
            return exception;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSuccess() {
            return STATUS_SUCCESS == status;
        }
    }

    public static String getImagePath(int type,
                                      Context context) {
        return pathProvider.buildPath(type, context);
    }

    /**
     * Maps the whole file read-only, feeds it to an MD5 digest and returns the hash as lowercase
     * hex. BigInteger drops leading zeros, so a digest whose first byte is 0x0f gives 31
     * characters instead of 32. Any exception is printed and an empty string is returned.
     */
    public static String computeFileMd5(File file) {
        MappedByteBuffer buffer = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            buffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buffer);
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            return bigInt.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                 try {
                     in.close();
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
            }
        }
        return "";
    }

    public static  String randomString(int length) {
        // There are 62 symbols: ten digits plus upper and lower case letters. A length of zero or
        // less gives an empty string.
        String chars = "0123456789AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz";
        // 字符数量
        int strLength = chars.length();
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        char ch;
        // 循环生成
        int index = 0;
        while (index < length) {
            ch = chars.charAt(random.nextInt(strLength));
            builder.append(ch);
            index++;
        }
        return builder.toString();
    }
}
