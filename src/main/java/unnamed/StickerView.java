/*
 * All geometry comes from the bitmap, the centre and the scale: bounds() gives the drawn
 * rectangle, and both onDraw and onTouchEvent read it, so setImageResource must run before the
 * view draws or is touched. The touch handler keeps a mode from DOWN to UP. DOWN chooses delete,
 * resize or drag by where it lands, MOVE applies the change, and UP may click.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A sticker over the picture. It spans its parent, draws its image (centred at first) and, unless
 * its controls are hidden, a border, a delete handle (top left) and a resize handle (bottom right).
 * Dragging the image moves it; a tap without a drag performs a click. A touch that starts outside
 * the sticker is not taken, so the views below get it.
 */
public class StickerView extends View {
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;

    private StickerControls.Listener listener;
    private Bitmap bitmap;
    /**
     * A centreX of -1 means not placed yet, so onSizeChanged centres the sticker only for the
     * first size.
     */
    private float centerX = -1, centerY, scale = 1;
    private boolean controlsHidden;
    private Paint borderPaint = new Paint();
    private Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handles are 12dp in radius, and touches count within 1.5 times that: 54 pixels at density 3.
     */
    private float handleRadius;
    private int touchSlop;
    private int mode = NONE;
    private boolean moved;
    /**
     * The down point marks where the gesture started and tells a tap from a drag; the last point
     * marks the previous event and gives each drag step.
     */
    private float downX, downY, lastX, lastY;

    public StickerView(Context context, StickerControls.Listener listener) {
        super(context);
        this.listener = listener;
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(handleRadius / 6);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setControlItemsHidden(boolean hidden) {
        controlsHidden = hidden;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (centerX < 0) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
    }

    private RectF bounds() {
        // For a 100 by 80 bitmap at scale 1.5 centred on (200, 200), the rectangle runs from (125,
        // 140) to (275, 260).
        float halfWidth = bitmap.getWidth() * scale / 2, halfHeight = bitmap.getHeight() * scale / 2;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // Hidden controls take no touches, so a touch there falls through to the drag test.
        return !controlsHidden && Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = bounds();
        canvas.drawBitmap(bitmap, null, bounds, null);
        if (!controlsHidden) {
            canvas.drawRect(bounds, borderPaint);
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, deletePaint);
            canvas.drawCircle(bounds.right, bounds.bottom, handleRadius, resizePaint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = bounds();
                // Delete is tested first, so where the two handle areas overlap on a small
                // sticker, deleting wins.
                if (onHandle(x, y, bounds.left, bounds.top)) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                if (onHandle(x, y, bounds.right, bounds.bottom)) {
                    // Resizing leaves the controls as they are; only a drag hides them.
                    mode = RESIZE;
                } else if (bounds.contains(x, y)) {
                    mode = DRAG;
                    listener.hideControls();
                } else {
                    // Refusing the DOWN keeps the rest of the gesture away from this view, so the
                    // parent offers it to the views below.
                    return false;
                }
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once past the touch slop, moved stays true for the rest of the gesture.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == RESIZE) {
                    // The resize handle follows the finger; the sticker keeps its centre.
                    float size = (float) Math.hypot(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    // For a 100 by 80 bitmap the half diagonal is about 64, so a finger 128 pixels
                    // from the centre gives scale 2. The scale never drops below 0.2.
                    scale = Math.max(0.2f, (float) Math.hypot(x - centerX, y - centerY) / size);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a drag that never left the slop counts as a click; a resize never clicks.
                if (mode == DRAG && !moved) {
                    performClick();
                }
                mode = NONE;
                return true;
            default:
                // Other actions, such as a cancel or a second finger, end the mode, so later moves
                // change nothing.
                mode = NONE;
                return false;
        }
    }
}
