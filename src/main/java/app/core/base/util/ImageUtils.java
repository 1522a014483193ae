/*
 * getRotationDegree turns a file's EXIF orientation into degrees and rotateBitmap applies them, so
 * a caller reads the angle from the path and passes it along with the decoded bitmap.
 */
package app.core.base.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 圖片方向工具: reads a photo's EXIF rotation and turns a bitmap upright.
 */
public class ImageUtils {

    /**
     * The clockwise rotation in degrees that the file's EXIF orientation asks for: 90, 180, 270,
     * or 0 when the tag is missing, the path is null or the file cannot be read.
     */
    public static int getRotationDegree(String path) {
        if (path == null) {
            return 0;
        }
        try {
            // A missing tag reads as ORIENTATION_NORMAL; flipped and transposed values also fall
            // through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            // A read failure is printed and treated as no rotation.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A copy of the bitmap rotated clockwise by degree; a null bitmap gives null.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix rotates about the origin and createBitmap sizes the result to the rotated
        // bounds, so 90 turns a 400x300 bitmap into 300x400; the true flag filters the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
