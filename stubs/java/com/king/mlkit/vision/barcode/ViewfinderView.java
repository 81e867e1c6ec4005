/*
 * While scanning, only a static green bar is drawn at mid-height, where the library draws a frame
 * and a moving laser.
 */
package com.king.mlkit.vision.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the jenly MLKit scan overlay (see com.king.mlkit.vision.camera.CameraScan): while
 * scanning it draws a laser line across the middle; once results are shown it draws a point at
 * each, and a tap on a point reports its index. Only the members the app calls.
 */
public class ViewfinderView extends View {

    /**
     * Only IMAGE exists here; the library's enum also has NONE, LINE and GRID.
     */
    public enum LaserStyle {
        IMAGE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> points = new ArrayList<>();
    private LaserStyle laserStyle;
    private boolean showPoints;
    private OnItemClickListener onItemClickListener;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLaserStyle(LaserStyle laserStyle) {
        this.laserStyle = laserStyle;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public void showScanner() {
        showPoints = false;
        points.clear();
        invalidate();
    }

    public void showResultPoints(List<Point> resultPoints) {
        points.clear();
        points.addAll(resultPoints);
        showPoints = true;
        invalidate();
    }

    private float pointRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showPoints) {
            paint.setColor(Color.GREEN);
            for (Point point : points) {
                canvas.drawCircle(point.x, point.y, pointRadius(), paint);
            }
        } else if (laserStyle != null) {
            paint.setColor(Color.GREEN);
            canvas.drawRect(getWidth() / 8f, getHeight() / 2f - 2, getWidth() * 7 / 8f, getHeight() / 2f + 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showPoints && event.getActionMasked() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                if (Math.hypot(point.x - event.getX(), point.y - event.getY()) <= pointRadius() * 2) {
                    onItemClickListener.onItemClick(i);
                    return true;
                }
            }
        }
        return showPoints;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
