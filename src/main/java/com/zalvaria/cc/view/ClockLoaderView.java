/*
 * Draws a clock-style loading animation: an outlined circle with a centre dot, a short blue hand
 * and a long green hand. A background thread started from every constructor advances the long hand
 * and requests redraws until killThread is called. Sizes come from onMeasure, and onDraw paints
 * from whatever angles the thread last wrote.
 */
package com.zalvaria.cc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ClockLoaderView extends View {
    private float width, height;
    private float radius;
    private float centerX, centerY;
    /**
     * Long-hand angle in degrees. It is wrapped to 0 whenever it reaches a multiple of 360, and it
     * is also reset by every measure pass.
     */
    private int angleLong;
    private int angleShort = 0;
    private Paint paint;
    private boolean isKill;
    private int speed;
    private float paintBaseWidth;

    public ClockLoaderView(Context context) {
        super(context);
        init();
    }

    public ClockLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircle(canvas);
        drawPointer(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Geometry comes from the size measured in this pass, so it is known before the first
        // layout. Example: width 400 gives radius 100 and a base stroke of 2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = width / 4;
        centerX = width / 2;
        centerY = height / 2;
        paintBaseWidth = width / 200;
        angleLong = 0;
    }

    private void init() {
        isKill = false;
        speed = 1;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // The loop adds speed about every millisecond and uses postInvalidate because it runs off
        // the UI thread. With speed 7 the first multiple of 360 is 2520, reached after 360 ticks.
        // At that point the long hand wraps and the short hand moves 15 degrees.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isKill) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    angleLong += speed;
                    if (angleLong % 360 == 0) {
                        angleLong = 0;
                        angleShort += 15;
                    }
                    Log.i("px", angleLong + "");
                    postInvalidate();
                }
            }
        }).start();
    }

    private void drawCircle(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(paintBaseWidth * 2);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // drawCircle leaves the paint in FILL and drawPointer switches it back to STROKE, so the
        // style is correct again at the next frame's circle.
        paint.setStyle(Paint.Style.FILL);
    }

    private void drawPointer(Canvas canvas) {
        //draw point
        paint.setStrokeWidth(paintBaseWidth * 5);
        paint.setColor(Color.BLACK);
        canvas.drawPoint(centerX, centerY, paint);

        //draw short pointer
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(paintBaseWidth * 3);
        canvas.rotate(angleShort, centerX, centerY);
        canvas.drawLine(centerX, centerY, centerX, centerY - radius / 3, paint);

        //draw long pointer
        canvas.rotate(angleLong, centerX, centerY);
        paint.setStrokeWidth(paintBaseWidth * 2);
        paint.setColor(Color.GREEN);
        canvas.drawLine(centerX, centerY, centerX, centerY - radius / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Ends the loop after its current pass. The thread is only started from the constructors, so
     * setting this flag cannot be undone.
     */
    public void killThread() {
        isKill = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
