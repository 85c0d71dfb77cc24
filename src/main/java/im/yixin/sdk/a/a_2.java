/*
 * Converts between Bitmap and byte arrays. Decoding goes through the NBS instrumentation wrapper
 * for BitmapFactory, and encoding writes a full-quality JPEG into an in-memory stream.
 */
package im.yixin.sdk.a;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *  Bitmap和字节数组转换
 *
 */
public final class a_2 {

    /**
     *  Bitmap和字节数组互转工具
     */
    private a_2(){};

    /**
     *  从字节数组中创建Bitmap
     *
     * @param  data 数据,应该为有效的图片数据
     * @return 解码得到的Bitmap,失败时为null
     */
    public static Bitmap a(byte[] data) {
        Bitmap bitmap = null;
        if (data != null) {
            // Any decoding exception is swallowed, so both bad data and null input return null.
            try {
                bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     *  将图片编码成JPEG压缩字节数组
     *
     * @param src 要编码的Bitmap
     * @param recycle 表示是否回收Bitmap原始数据
     * @return 返回图片的JPEG压缩字节数组
     */
    public static byte[] a(Bitmap src, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            // Quality 100 is the JPEG maximum, so files are largest; any alpha channel is dropped.
            src.compress(Bitmap.CompressFormat.JPEG, 100, os);
            byte[] data = os.toByteArray();
            // The bytes are copied out first, so recycling only frees src's pixels; callers must
            // not use src afterwards.
            if (recycle) {
                src.recycle();
            }
            return data;
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
