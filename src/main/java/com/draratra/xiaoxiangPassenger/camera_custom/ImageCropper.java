/*
 * Saves a captured JPEG cropped to an on-screen frame. The raw bytes are first written to the
 * target path so their EXIF orientation can be read from a file. They are then decoded, rotated
 * upright and scaled to the display width. The frame's screen rectangle is mapped proportionally
 * onto that image, and the cropped JPEG overwrites the same file. Screen size comes from the
 * Activity passed in, so the crop coordinates are taken as relative to the full display.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCropper {


    /**
     * 按照预览时候的裁剪区域比例，裁剪拍照的图片并保存文件。这里会涉及到画面的旋转和缩放
     * @param context 用于获取屏幕尺寸的 Activity
     * @param frontJpgPath 图片保存路径
     * @param bytes 原始图片字节流
     * @param left 裁剪区域左边坐标
     * @param top 顶部
     * @param width 宽度
     * @param height 高度
     * @return 裁剪后的图片文件，无法解码或裁剪时为 null
     * @throws IOException 关闭文件失败时
     */
    public static File saveCroppedImage(Context context,String frontJpgPath ,byte[] bytes, int left, int top, int width, int height) throws IOException {

        FileOutputStream out = null;

        // The same path first holds the raw capture and is later overwritten with the crop.
        File file= new File(frontJpgPath);

        try {
                out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }

        // 创建一张原始图片
        int rotation = readExifRotation(frontJpgPath);
        int r = rotation; // degrees
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which reduces memory
        // for large camera frames.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // Decodes from the byte array, not the file. A null result means the bytes were not a
        // decodable image, and the method then returns null.
        Bitmap originalImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);


        final Bitmap rotatedBitmap;
        if (originalImage == null) {
            rotatedBitmap = null;
        } else {
            int w = originalImage.getWidth();
            int h = originalImage.getHeight();
            Matrix mtx = new Matrix();
            // With a rotation matrix, createBitmap produces a bitmap that bounds the rotated
            // image, so 90 or 270 degrees swaps width and height.
            mtx.setRotate(r);
            // Rotating bitmap
            rotatedBitmap = Bitmap.createBitmap(originalImage, 0, 0, w, h, mtx, false);

            // For a 0-degree rotation createBitmap may return the same object, and recycling it
            // then would destroy the bitmap still in use.
            if (!rotatedBitmap.equals(originalImage)) {
                originalImage.recycle();
            }
        }


        if (rotatedBitmap == null) {
            return null;
        }

        //获取预览控件宽度
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics, from API 17 on, includes system bar areas; the older getMetrics call may
        // report a smaller area. The context must be an Activity, or the cast throws.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // The preview is taken to fill the display, so screen width stands in for preview width.
        int previewWidth = dm.widthPixels ;

        //获取预览控件高度
        DisplayMetrics dm2 = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(dm2);
        } else {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm2);
        }
        int previewHeight = dm2.heightPixels ;

        //将原始图片等比例放大到和预览图片一样宽
        float scale = previewWidth * 1.0f / rotatedBitmap.getWidth();
        Bitmap scaleBitmap=Bitmap.createScaledBitmap(rotatedBitmap, (int)(rotatedBitmap.getWidth()*scale), (int)(rotatedBitmap.getHeight()*scale), true);


        //按照预览的比例对图片进行裁剪
        Bitmap croppedImage = Bitmap.createBitmap(scaleBitmap, scaleBitmap.getWidth()   * left / previewWidth, scaleBitmap.getHeight() * top / previewHeight, scaleBitmap.getWidth() * width / previewWidth, scaleBitmap.getHeight() * height / previewHeight);


        if (croppedImage != null) {


            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // Quality 100 keeps the most detail. The rotation is already in the pixels, so the new
            // file needs no orientation tag.
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                fout.write(stream.toByteArray());
                fout.flush();
                fout.close();

            } catch (Exception e) {
                e.printStackTrace();
                // A failed write returns null, even though the file may still hold the earlier raw
                // bytes.
                return null;
            } finally {

                if (fout != null) {
                    try {
                        fout.close();

                    } catch (Exception e) {

                    }
                }

            }
            return file;
        } else {
            return null;
        }


    }

    /**
     * 获取照片的方向信息
     *
     * @param filepath 文件路径
     * @return 旋转角度，读取失败时为 0
     */
    private static int readExifRotation(String filepath) {
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; any other orientation value, such as a
            // mirrored one, is treated as 0.
            switch (rotation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }


}
