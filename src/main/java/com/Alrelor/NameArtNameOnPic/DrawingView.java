package com.Alrelor.NameArtNameOnPic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.Alrelor.NameArtNameOnPic.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.RandomHolder;

/**
 * A finger-drawing surface. Strokes in progress live in paths and are drawn over a backing bitmap.
 * Each finished stroke is painted into that bitmap and the paths are emptied.
 */
public class DrawingView extends View {
    private float lastBrushSize;

    //canvas
    private Canvas canvas;

    //the brush size
    private float brushSize;

    //bitmap
    private Bitmap bitmap;

    //bounds for the shapes
    private RectF bounds;

    //drawing path
    private Path currentPath;

    //initial set-up
    private boolean erasing = false; //flag for eraser mode
    /**
     * Opaque ARGB value. setColor replaces it when given a "#..." string.
     */
    private int color = 0xff660000; //brush colour

    //paint
    private Paint bitmapPaint;
    private Paint strokePaint;
    //origin of the extra paths
    float startX, startY;

    //list of path objects
    private List<Path> paths;

    //number of extra paths added in onSizeChanged
    int pathCount = 2;

    //distance between the extra paths
    private int pathSpacing = 5;

    // Defines a custom drawable resource as the line style
    int drawableId;

    // Random factor per extra path
    private List<Float> speeds;

    private ArrayList<Path> pathHistory = new ArrayList<>();

    // Constructor
    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // call method to set up paint
        init();
    }

    // Set up paths and paints
    private void init() {
        //initial brush size is small
        brushSize = getResources().getInteger(R.integer.small_size);
        //to remember the last used size for draw, etc.
        lastBrushSize = brushSize;
        speeds = new ArrayList<>(pathCount);
        // set up the paths based on the count
        paths = new ArrayList<>(pathCount);
        // get drawing area setup for interaction
        currentPath = new Path();
        // One paint serves every path, so changes to colour, width, shader or eraser mode also
        // affect a stroke still in progress.
        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(brushSize);
        strokePaint.setShadowLayer(12, 2, 2, 0xff7f5b05);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeCap(Paint.Cap.SQUARE);

        // currentPath is the first entry, so startDrawing resetting it also empties paths.get(0).
        paths.add(currentPath);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //canvas
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // canvas draws into bitmap, which onDraw shows. ACTION_UP and clearCanvas need this to
        // have run first.
        canvas = new Canvas(bitmap);

        bounds = new RectF(startX, startY, startX, startY);

        for (int i = 0; i < pathCount; i++) {
            // pathCount / pathSpacing is integer division: 2 / 5 = 0, so the offsets are 0 and 5
            // pixels.
            int offset = pathSpacing * (i - pathCount / pathSpacing);
            Path path = new Path();
            path.moveTo(startX + offset, startY + offset);
            // bounds starts as a zero-size rectangle at the start point and grows to cover each
            // extra path's start.
            bounds.union(startX + offset, startY + offset);
            paths.add(path);
            // Each factor lies in [1.0, 8.0).
            speeds.add(RandomHolder.random.nextFloat() * 7.0f + 1.0f);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Every redraw clears the pending flag in MainActivity.
        MainActivity.newDrawingPending = false;

        // draw view
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // draw all paths
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), strokePaint);
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {

            // Every path restarts at the touch point, so all of them follow the same finger
            // positions.
            case MotionEvent.ACTION_DOWN:
                for (Path p : paths) {
                    p.moveTo(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // commit every path to the bitmap and start over
                for (Path p : paths) {
                    p.lineTo(touchX, touchY);
                    // The stroke is drawn into the backing bitmap before reset, so it stays
                    // visible after the path is emptied. With the CLEAR xfermode it clears bitmap
                    // pixels instead.
                    canvas.drawPath(p, strokePaint);
                    p.reset();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (Path p : paths) {
                    p.lineTo(touchX, touchY);
                }
                break;
            // Other actions are not consumed and cause no redraw.
            default: return false;
        }
        invalidate();
        return true;
    }


    // Set color for brush
    // a "#..." string sets a plain colour, any other string names a drawable used as the brush pattern
    public void setColor(String newColor) {

        invalidate();
        if (newColor.startsWith("#")) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            color = Color.parseColor(newColor);
            strokePaint.setColor(color);
            strokePaint.setShader(null);

        }
        else {
            // locate the drawable resource in the project
            drawableId = getResources().getIdentifier(newColor, "drawable", DrawingView.class.getPackage().getName());
            BitmapShader imageShader = new BitmapShader(BitmapFactory.decodeResource(getResources(), drawableId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // set the color of the brush and apply the bitmap shader
            strokePaint.setColor(Color.WHITE);
            strokePaint.setShader(imageShader);

        }

    }

    public void setBrushSize(float newSize) {

        // newSize is in dp. For example, 10 at density 2.0 gives a 20 pixel stroke.
        float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                newSize, getResources().getDisplayMetrics());
        brushSize = pixelAmount;
        strokePaint.setStrokeWidth(brushSize);
    }

    public void setLastBrushSize(float lastSize) {
        // Only stored for callers. It does not change the stroke width.
        lastBrushSize = lastSize;
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    public void setErase(boolean isErase) {
        //set erase true or false
        erasing = isErase;
        if (erasing) strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        else strokePaint.setXfermode(null);
    }

    public void clearCanvas() {
        // Wipes the backing bitmap to fully transparent. Strokes not yet committed stay in paths.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void startErasing() {

        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        invalidate();
    }

    public void startDrawing() {
        strokePaint.setXfermode(null);
        currentPath.reset();
    }
}
