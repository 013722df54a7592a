/*
 * Encodes content as a QR code, with a WriterException giving null. toBitmap, which Barcode also
 * uses, turns any BitMatrix into a black-and-white Bitmap.
 */
package com.garnozo.swms.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRCode {
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        try {
            return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height));
        } catch (WriterException e) {
            return null;
        }
    }

    static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row-major at y * width + x, so x 2, y 1 in a width-3 matrix is
                // index 5.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
