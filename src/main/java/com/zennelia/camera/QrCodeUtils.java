/*
 * Renders text as a QR code bitmap with ZXing, with or without a logo over the centre. Both
 * variants encode to a BitMatrix and turn each module into an opaque black or white ARGB pixel.
 * The logo variant first scales the logo to an 80x80 square. It then encodes with UTF-8 and high
 * error correction, and paints logo pixels into the central square instead of modules.
 */
package com.zennelia.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {


    /**
     * Half the side of the central logo square in output pixels, so the logo is scaled to 2 * 40 =
     * 80 px.
     */
    private final static int IMAGE_HALFWIDTH = 40; //宽度值，影响中间图片大小


    /**
     * 生成二维码方法
     * 带logo
     */
    public static Bitmap createCode(Context context, String content, Bitmap logoBitmap, int width, int height) throws OutOfMemoryError, WriterException {
        Bitmap scaledLogo;

        Matrix scaleMatrix = new Matrix();
        // Scales each axis independently to 80 px, ignoring aspect ratio; e.g. a 200x100 logo gets
        // sx = 0.4 and sy = 0.8.
        float sx = (float) (2 * IMAGE_HALFWIDTH) / logoBitmap.getWidth();
        float sy = (float) (2 * IMAGE_HALFWIDTH) / logoBitmap.getHeight();

        scaleMatrix.setScale(sx, sy);//设置缩放信息
        //将logo图片按scaleMatrix设置的信息缩放
        scaledLogo = Bitmap.createBitmap(logoBitmap, 0, 0,
                logoBitmap.getWidth(), logoBitmap.getHeight(), scaleMatrix, false);


        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置字符编码
        // Level H keeps the code decodable with about 30% of it damaged, which covers the modules
        // hidden by the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The returned matrix can be larger than requested when the content needs more modules, so
        // its own size is used below.
        BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int halfW = matrixWidth / 2;
        int halfH = matrixHeight / 2;

        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {

                // Strict bounds select 79 columns and rows around the centre; e.g. with a 400 px
                // matrix, halfW = 200, so x from 161 to 239 maps to logo column 1 to 79, and logo
                // row and column 0 are never drawn.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {//该位置用于存放图片信息

                    int newX = x - halfW
                            + IMAGE_HALFWIDTH;
                    int newY = y - halfH
                            + IMAGE_HALFWIDTH;
                    pixels[y * matrixWidth + x] = scaledLogo.getPixel(
                            newX, newY);
                } else {

                    if (matrix.get(x, y)) {
                        // Set modules become opaque black, unset ones opaque white.
                        pixels[y * matrixWidth + x] = 0xff000000;
                    } else {
                        pixels[y * matrixWidth + x] = 0xffffffff;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
                Bitmap.Config.ARGB_8888);

        // Stride equals the width because pixels are stored row by row with no padding.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;

    }


    /**
     * 生成二维码方法
     * 不带logo
     */
    public static Bitmap createCode(Context context, String content, int width, int height) throws WriterException {

        MultiFormatWriter writer = new MultiFormatWriter();
        // No hints are passed, so the library's default error correction and character set apply.
        BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height);
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();

        int[] pixels = new int[matrixWidth * matrixHeight];

        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * matrixWidth + x] = 0xff000000;
                } else {
                    pixels[y * matrixWidth + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
                Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;

    }


}
