/*
 * Draws a line chart of one or more integer series on a white background, with labelled axes, a
 * circle and value label at each point, and a filled band under each segment. setList must be
 * called before the first draw because onDraw reads the list directly. drawXY runs first and sets
 * xSpace, ySpace and max, which drawChar then uses to place every point, so that order must stay.
 * Series colours come from the color list, which is topped up with random colours when it is
 * short.
 */
package com.zalvaria.cc.circularyImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LineChar extends View {
    private int xSize = 5;// x轴大小
    private int ySize = 5;// y轴大小
    private float xSpace;
    private float ySpace;

    /**
     * These are the margins between the chart and the view edges; the y axis and the ends of the x
     * axis sit a further 20 px inside them.
     */
    private final int left = 20;// 坐标系距离画布的位置
    private final int right = 20;
    private final int top = 20;
    private final int bottom = 20;
    /**
     * Each inner list is one series, and value j is drawn at x step j+1, so step 0 stays on the y
     * axis.
     */
    private List<List<Integer>> list;
    private float max;
    private List<Integer> color = new ArrayList<Integer>();

    public int getxSize() {
        return xSize;
    }

    public void setxSize(int xSize) {
        this.xSize = xSize;
    }

    public int getySize() {
        return ySize;
    }

    public void setySize(int ySize) {
        this.ySize = ySize;
    }

    public List<Integer> getColor() {
        return color;
    }

    public void setColor(List<Integer> color) {
        this.color = color;
    }

    public List<List<Integer>> getList() {
        return list;
    }

    public void setList(List<List<Integer>> list) {
        this.list = list;
    }

    public LineChar(Context context) {
        this(context, null);
    }

    public LineChar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        drawXY(canvas);
        drawChar(canvas);
    }

    private void drawXY(Canvas canvas) {
        // 设置背景颜色为白色
        canvas.drawColor(Color.WHITE);

        // The width minus both margins is split into xSize+1 integer steps, e.g. width 640 and
        // xSize 5 give 600/6 = 100 px. The height is split into ySize steps the same way, e.g. 420
        // gives 400/5 = 80 px.
        Paint paint = new Paint();
        // 设置画笔颜色为黑色
        paint.setColor(Color.BLACK);

        // 平均分配的x间隔
        xSpace = (getWidth() - left - right) / (xSize + 1);
        // 画y轴
        canvas.drawLine(0 * xSpace + left + 20, top, 0 * xSpace + left + 20, getHeight() - bottom, paint);
        for (int i = 0; i < xSize + 1; i++) {
            Paint paintt = new Paint();
            paintt.setColor(Color.BLACK);
            paintt.setTextSize(20f);
            canvas.drawText("" + i, left + i * xSpace + 15f, getHeight() - 4, paintt);
        }
        // 平均分配后的y间隔
        ySpace = (getHeight() - top - bottom) / ySize;
        // 画x轴
        canvas.drawLine(left + 20f, top + ySpace * ySize, getWidth() - right - 20f, top + ySpace * ySize, paint);
        // max is the largest value in all series and sets the top of the y scale.
        max = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                if (list.get(i).get(j) > max) {
                    max = list.get(i).get(j);
                }
            }
        }
        // Labels run from the top down: with max 100 and ySize 5 they read 100, 80, 60, 40, 20 for
        // i = 0 to 4, and zero gets no label.
        for (int i = 0; i < ySize; i++) {
            Paint paintt = new Paint();
            paintt.setColor(Color.BLACK);
            paintt.setTextSize(20f);
            canvas.drawText((int) (max / ySize * (ySize - i)) + "", left - 10f, top + i * ySpace + 5f, paintt);
        }
    }

    /**
     * 画图形
     *
     * @param canvas
     */
    private void drawChar(Canvas canvas) {
        // Added colours stay in the list, so each series keeps its random colour on later redraws;
        // colours set by the caller are used first.
        if(color.size() < list.size()){
            for(int i = color.size() ; i < list.size() ;i++){
                int R = (int)Math.round(Math.random()*255);
                int G = (int)Math.round(Math.random()*255);
                int B = (int)Math.round(Math.random()*255);
                color.add(Color.rgb(R, G, B));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).size(); j++) {
                Paint paintCicle = new Paint();
                paintCicle.setColor(color.get(i));
                paintCicle.setAntiAlias(true);
                paintCicle.setStyle(Paint.Style.STROKE);
                // A value v sits v/(max/ySize) steps above the x axis. With max 100, ySize 5,
                // ySpace 80 and v 40 that is 2 steps, so y = 20 + (5-2)*80 = 260 while the axis is
                // at 420; for j = 0, x = 40 + 100 = 140.
                canvas.drawCircle(left + 20 + (j + 1) * xSpace, top + (ySize - list.get(i).get(j) / (max / ySize)) * ySpace, 5,
                        paintCicle);
                String text = list.get(i).get(j) + "";
                // From here the paint fills, so the label and the segment shapes below are solid
                // in the series colour.
                paintCicle.setStyle(Paint.Style.FILL);
                canvas.drawText(text, left + 20 + (j + 1) * xSpace - 10, top + (ySize - list.get(i).get(j) / (max / ySize)) * ySpace - 5,
                        paintCicle);
                if (j < list.get(i).size()) {
                    Path path = new Path();
                    // The first point is joined to the origin on the x axis with the triangle
                    // under it filled; later points join the previous one with the area down to
                    // the axis filled.
                    if (j == 0) {
                        canvas.drawLine(left + 20, top + ySize * ySpace, left + 20 + xSpace, top + (ySize - list.get(i).get(0) / (max / ySize))
                                * ySpace, paintCicle);
                        path.moveTo(left + 20, top + ySize * ySpace);
                        path.lineTo(left + 20 + xSpace, top + (ySize - list.get(i).get(0) / (max / ySize)) * ySpace);
                        path.lineTo(left + 20 + xSpace, top + ySize * ySpace);
                        path.close();
                        canvas.drawPath(path, paintCicle);
                    } else {
                        canvas.drawLine(left + 20 + j * xSpace, top + (ySize - list.get(i).get(j - 1) / (max / ySize)) * ySpace, left + 20
                                + (j + 1) * xSpace, top + (ySize - list.get(i).get(j) / (max / ySize)) * ySpace, paintCicle);
                        path.moveTo(left + 20 + j * xSpace, top + (ySize - list.get(i).get(j - 1) / (max / ySize)) * ySpace);
                        path.lineTo(left + 20 + (j + 1) * xSpace, top + (ySize - list.get(i).get(j) / (max / ySize)) * ySpace);
                        path.lineTo(left + 20 + (j + 1) * xSpace, top + ySize * ySpace);
                        path.lineTo(left + 20 + j * xSpace, top + ySize * ySpace);
                        path.close();
                        canvas.drawPath(path, paintCicle);
                    }

                }

            }
        }
    }
}
