// Stand-in for the circle view library: a filled amber circle with its title text centred on it.
package com.github.pavlospt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        // Colours are fixed and attrs go only to View; the library reads its colours and title
        // from XML attributes.
        super(context, attrs);
        circle.setColor(0xFFFFA000);
        text.setColor(0xFF212121);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    public void setTitleText(String title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, circle);
        text.setTextSize(r * 0.8f);
        canvas.drawText(title, cx, cy - (text.ascent() + text.descent()) / 2, text);
    }
}
