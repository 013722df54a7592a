/*
 * Draws content as a Code 128 barcode Bitmap through QRCode.toBitmap, with the text optionally
 * centred below it; returns null when the encoder rejects the content or the size.
 */
package com.garnozo.swms.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.oned.Code128Writer;

public class Barcode {
    public static Bitmap createBarcode(String content, int width, int height, boolean showText) {
        Bitmap bitmap;
        try {
            bitmap = QRCode.toBitmap(new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        if (!showText) {
            return bitmap;
        }
        // The text size is a quarter of the bar height, and the canvas grows by that plus 4 px.
        // For example, height 200 gives 50 px text, a 254 px bitmap and the baseline at 250.
        int textSize = height / 4;
        Bitmap withText = Bitmap.createBitmap(bitmap.getWidth(), height + textSize + 4, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withText);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, bitmap.getWidth() / 2f, height + textSize, paint);
        return withText;
    }
}
