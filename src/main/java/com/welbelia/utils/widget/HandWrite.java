/*
 * Holds a picture and a list of strokes recorded in the picture's own pixel coordinates.
 * updateMatrix fits the picture into the view and keeps the inverse. onTouchEvent maps finger
 * points back through the inverse into a stroke, and onDraw draws the picture and strokes through
 * the forward matrix. Undone strokes move to a second list that next_do pops from; a new stroke or
 * a new picture clears that list. getBitmap replays the same strokes on a full-size copy of the
 * picture.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a picture, fitted and centred, and lets the finger draw on it in red, yellow or green
 * while editing is on. Strokes are kept in the picture's own pixels: undo takes the last one off,
 * next_do puts it back until a new stroke starts, and getBitmap gives the picture with them.
 */
public class HandWrite extends View {
    private static final int YELLOW = 0xFFFFD600;
    /**
     * Width on screen; each stroke stores it converted to picture pixels at the scale in force
     * when the stroke began.
     */
    private static final float STROKE_WIDTH_DP = 4;

    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * Strokes taken off by undo, with the last one undone at the end, so next_do restores them in
     * the reverse order of undoing.
     */
    private final List<Stroke> mUndone = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    /**
     * Maps view coordinates back to picture coordinates; updateMatrix keeps it in step with
     * mMatrix.
     */
    private final Matrix mInverse = new Matrix();
    private Bitmap mPicture;
    private boolean mEditEnable;
    private int mColor = Color.RED;

    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    public HandWrite(Context context) {
        this(context, null);
    }

    public HandWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One Paint serves every stroke: drawStrokes sets the colour and width for each stroke,
        // and round caps and joins smooth the polyline built from touch points.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Shows the picture and drops the strokes drawn on the one before. */
    public void setPicture(Bitmap picture) {
        mPicture = picture;
        mStrokes.clear();
        mUndone.clear();
        updateMatrix();
        invalidate();
    }

    public void setEditEnable(boolean editEnable) {
        mEditEnable = editEnable;
    }

    public void setPaintColorAsRed() {
        mColor = Color.RED;
    }

    public void setPaintColorAsYellow() {
        mColor = YELLOW;
    }

    public void setPaintColorAsGreen() {
        mColor = Color.GREEN;
    }

    public void undo() {
        if (!mStrokes.isEmpty()) {
            mUndone.add(mStrokes.remove(mStrokes.size() - 1));
            invalidate();
        }
    }

    /** Redoes the last undone stroke. */
    public void next_do() {
        if (!mUndone.isEmpty()) {
            mStrokes.add(mUndone.remove(mUndone.size() - 1));
            invalidate();
        }
    }

    /** A new bitmap: the picture at its own size with the strokes on it; null without a picture. */
    public Bitmap getBitmap() {
        if (mPicture == null) {
            return null;
        }
        // A mutable ARGB_8888 copy, so the picture on screen stays free of the strokes.
        Bitmap bitmap = mPicture.copy(Bitmap.Config.ARGB_8888, true);
        drawStrokes(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        mMatrix.reset();
        // Without a picture, or before the view has a size, the matrix stays identity, and so does
        // its inverse.
        if (mPicture != null && getWidth() > 0 && getHeight() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, mPicture.getWidth(), mPicture.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mMatrix.invert(mInverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPicture == null) {
            return;
        }
        canvas.save();
        canvas.concat(mMatrix);
        canvas.drawBitmap(mPicture, 0, 0, null);
        drawStrokes(canvas);
        canvas.restore();
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : mStrokes) {
            mPaint.setColor(stroke.color);
            mPaint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditEnable || mPicture == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        mInverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The screen width mapped through the inverse: with the picture shown at half
                // size, a 4 dp line on screen is stored as twice as many picture pixels.
                float width = mInverse.mapRadius(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
                Stroke stroke = new Stroke(mColor, width);
                stroke.path.moveTo(point[0], point[1]);
                mStrokes.add(stroke);
                // Starting a stroke drops the undone ones, so next_do cannot put them back over
                // the new stroke.
                mUndone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            // UP also adds a point, so the line ends where the finger lifts; other actions, such
            // as cancel, add nothing.
            case MotionEvent.ACTION_UP:
                if (!mStrokes.isEmpty()) {
                    mStrokes.get(mStrokes.size() - 1).path.lineTo(point[0], point[1]);
                }
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event, DOWN included, keeps MOVE and UP coming to this view.
        return true;
    }
}
