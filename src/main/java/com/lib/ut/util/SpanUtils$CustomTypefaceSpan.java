/*
 * Text span that puts a stored Typeface on the paint for both drawing and measuring. When the
 * previous typeface had bold or italic style that the new one lacks, it imitates that style with
 * fake bold or text skew.
 */
package com.lib.ut.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
public class SpanUtils$CustomTypefaceSpan extends TypefaceSpan {

    private Typeface typeface;

    private void applyStyle(Paint paint, Typeface typeface) {
        Typeface oldTypeface = paint.getTypeface();
        // A paint with no typeface counts as plain style 0.
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // Keeps only the styles the new typeface lacks: old BOLD|ITALIC (3) with new ITALIC (2)
        // gives 3 & ~2 = 1, so only fake bold is applied.
        int newStyle = oldStyle & (~typeface.getStyle());
        if ((newStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((newStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.getShader();
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyStyle(textPaint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyStyle(textPaint, typeface);
    }

    protected SpanUtils$CustomTypefaceSpan() {
        super((String) null);
    }
}
