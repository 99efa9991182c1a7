/*
 * Shows one line of text as a sticker. The box is the measured text width by the font's
 * ascent-to-descent height, with PADDING on every side. The text is drawn at the padded baseline,
 * in white with a black shadow.
 */
package sticker.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One line of text as a sticker.
 */
public class TextSticker extends Sticker {

    private static final int PADDING = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextSticker(Context context) {
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, context.getResources().getDisplayMetrics()));
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getWidth() {
        // The max keeps empty text from giving a zero width; "" gives 1 + 16 = 17 pixels.
        return Math.max(1, (int) paint.measureText(text)) + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.descent - metrics.ascent + 2 * PADDING;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // ascent is negative, so PADDING - ascent puts the baseline far enough down for the
        // tallest glyphs to start at the padding.
        canvas.drawText(text, PADDING, PADDING - paint.getFontMetricsInt().ascent, paint);
    }
}
