/*
 * Stand-in for the colour picker library's view, which no registry here serves: hues across its
 * width above a strip of the current colour; a touch picks the colour under the finger.
 */
package com.chiralcode.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View {

    private final Paint paint = new Paint();
    private ColorChangeListener listener;
    private int color;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    private int hueBottom() {
        return getHeight() * 3 / 4;
    }

    private int hueAt(float x) {
        float hue = 360f * Math.max(0, Math.min(x, getWidth() - 1)) / getWidth();
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Hues are drawn as a flat band, one vertical line per pixel column, in this stub, unlike
        // the library's view, which draws a circular colour wheel.
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(hueAt(x));
            canvas.drawRect(x, 0, x + 1, hueBottom(), paint);
        }
        paint.setColor(color);
        canvas.drawRect(0, hueBottom(), getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getY() < hueBottom()) {
            setColor(hueAt(event.getX()));
        }
        if (listener != null) {
            listener.onChangeColor(color);
        }
        return true;
    }
}
