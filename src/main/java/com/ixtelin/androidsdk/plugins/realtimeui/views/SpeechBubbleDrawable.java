/*
 * Paints a speech bubble: a rounded rectangle with a triangular arrow on one side, filled and
 * optionally outlined. The constructor fixes the colors, the stroke and the corner radius.
 * setTarget supplies the inset, the arrow size and the arrow's anchor point. updatePath rebuilds
 * the path whenever the bounds change, or when setTarget is called while the bounds are non-empty.
 * draw only replays the cached path, first with the fill paint and then with the stroke paint.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;

import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.ArrowStyle;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.DisplayUtils;

public class SpeechBubbleDrawable extends BaseShapeDrawable {
    private static final String TAG = SpeechBubbleDrawable.class.getSimpleName();
    private Paint fillPaint, strokePaint;
    private Path path = new Path();
    private ArrowDirection direction;
    private float cornerRadius = 0;
    private int arrowSize;
    private int inset;
    private float density;
    private int alignOffset;
    /**
     * The arrow tip position, taken relative to the body's left and top edges and recomputed from
     * anchorPoint on each path update.
     */
    private Point arrowPosition =  new Point();
    private Rect padding;
    private int alignMode;
    private Point anchorPoint;

    SpeechBubbleDrawable(int alignMode, int alignOffset, float density, final String contentColor, final ArrowDirection direction, final ArrowStyle arrowStyle, final Rect padding) {
        super();
        this.direction = direction;
        this.alignMode = alignMode;
        this.padding = padding;
        this.alignOffset = alignOffset;
        this.density = density;

        // With no content color there is no fill paint, and only the outline, if any, is drawn. A
        // color that fails to parse leaves the paint at its default color.
        if (contentColor != null) {
            fillPaint = new Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            try {
                fillPaint.setColor(Color.parseColor(contentColor));
            } catch (Exception ex) {
                Logger.e(TAG, "Failed to set the bg_color", null);
            }
            fillPaint.setStyle(android.graphics.Paint.Style.FILL);
        }

        // A stroke needs both a border color and a positive width. Any exception while building it
        // drops the outline.
        if (arrowStyle.getBorderColor() != null) {
            try {
                int borderWidth = arrowStyle.getBorderWidth();
                if (borderWidth > 0) {
                    strokePaint = new Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                    strokePaint.setColor(Color.parseColor(arrowStyle.getBorderColor()));
                    strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
                    strokePaint.setStrokeWidth(borderWidth);
                }
            } catch (Exception ex) {
                strokePaint = null;
                Logger.e(TAG, "Failed to set the bg_color", null);
            }
        }

        if (arrowStyle.hasCornerRadius()) {
            cornerRadius = (float) arrowStyle.getCornerRadius();
        }
        path = new Path();
    }

    /**
     * Builds the outline clockwise from the top-left corner. The body is the bounds shrunk by
     * inset on each side, after which one side is moved by 1.5 × inset. With bounds 0..200 and
     * inset 10, LEFT gives left -15, RIGHT gives right 215, BOTTOM gives top 15, and TOP gives
     * bottom 185.
     */
    private void updatePath(Rect rect) {
        int left = rect.left + inset;
        int right = rect.right - inset;
        int top = rect.top + inset;
        int bottom = rect.bottom - inset;

        switch (direction) {
            case LEFT:
                left = rect.left - (int)(inset * 1.5f);
                break;
            case RIGHT:
                right = rect.right + (int)(inset * 1.5f);
                break;
            case BOTTOM:
                top = rect.top + (int)(inset * 1.5f);
                break;
            case TOP:
                bottom = rect.bottom - (int)(inset * 1.5f);
                break;
        }
        // The inner edges mark where the straight sides meet the rounded corners; the arrow's base
        // is kept between them.
        float innerBottom = bottom - cornerRadius;
        float innerRight = right - cornerRadius;
        float innerTop = top + cornerRadius;
        float innerLeft = left + cornerRadius;
        arrowPosition.set(anchorPoint.x, anchorPoint.y);
        // For side arrows, an anchor inside the body is pulled in so that its base of ±arrowSize
        // does not run into a corner. With top 10, bottom 110, corner radius 8 and arrowSize 6,
        // innerBottom is 102. An anchor y of 90 gives 90 + 10 + 6 = 106, which is more than 102,
        // so y becomes 102 - 6 - 10 = 86. The same adjustment is made on x for top and bottom
        // arrows.
        if ((direction == ArrowDirection.RIGHT ||
                direction == ArrowDirection.LEFT)) {
            if (arrowPosition.y < top || arrowPosition.y > bottom) {
            } else if ((arrowPosition.y + top) + arrowSize > innerBottom) {
                arrowPosition.y = (int) (innerBottom - arrowSize - top);
            } else if (arrowPosition.y + top - arrowSize < innerTop) {
                arrowPosition.y = (int) (innerTop + arrowSize - top);
            }
        } else {
            if (arrowPosition.x < left || arrowPosition.x > right) {
            } else if (arrowPosition.x < left || arrowPosition.x > right) {
            } else if ((arrowPosition.x + left) + arrowSize > innerRight) {
                arrowPosition.x = (int) (innerRight - arrowSize - left);
            } else if (arrowPosition.x + left - arrowSize < innerLeft) {
                arrowPosition.x = (int) (innerLeft + arrowSize - left);
            }
        }
        if (arrowPosition.x < left ) {
            arrowPosition.x= left;
        }
        if (arrowPosition.x > right) {
            arrowPosition.x = right;
        }
        if (arrowPosition.y < top) {
            arrowPosition.y = top;
        } else if (arrowPosition.y > bottom) {
            arrowPosition.y = bottom;
        }
        path.reset();
        // alignment modes 1 and 3 shift the arrow when there is left padding
        if(alignMode == 1 && padding.left > 0) {
            // Both shifts happen after clamping, so they can move the arrow outside the clamped
            // range.
            arrowPosition.x -= padding.left;
        }
        if(alignMode == 3 && padding.left > 0) {
            arrowPosition.x += alignOffset;
        }
        // Each quadTo uses the corner point as its control point, rounding the corner by
        // cornerRadius; with a radius of 0 the corners are square.
        path.moveTo(left  + cornerRadius, top);
        // A BOTTOM arrow notches the top edge, with its tip at rect.top, 1.5 × inset above the
        // body.
        if (direction ==  ArrowDirection.BOTTOM) {
            path.lineTo(left + arrowPosition.x - arrowSize, top);
            path.lineTo(left + arrowPosition.x , rect.top);
            path.lineTo(left + arrowPosition.x + arrowSize, top);
        }
        path.lineTo(right - cornerRadius, top);
        path.quadTo(right, top, right, top + cornerRadius);
        // A LEFT arrow sits on the right edge, with its tip at rect.right.
        if (direction ==  ArrowDirection.LEFT) {
            path.lineTo(right, top + arrowPosition.y - arrowSize);
            path.lineTo(rect.right, top + arrowPosition.y);
            path.lineTo(right, top + arrowPosition.y + arrowSize);
        }
        path.lineTo(right, bottom - cornerRadius);
        path.quadTo(right, bottom, right - cornerRadius, bottom);
        // A TOP arrow sits on the bottom edge, with its tip at rect.bottom, and is drawn right to
        // left to follow the clockwise path.
        if (direction ==  ArrowDirection.TOP) {
            path.lineTo(left + arrowPosition.x + arrowSize, bottom);
            path.lineTo(left + arrowPosition.x, rect.bottom);
            path.lineTo(left +arrowPosition.x - arrowSize, bottom);
        }
        path.lineTo(left  + cornerRadius, bottom);
        path.quadTo(left, bottom, left, bottom - cornerRadius);
        // A RIGHT arrow sits on the left edge, with its tip at rect.left, and is drawn bottom to
        // top.
        if (direction ==  ArrowDirection.RIGHT) {
            path.lineTo(left, top + arrowPosition.y + arrowSize);
            path.lineTo(rect.left, top + arrowPosition.y);
            path.lineTo(left, top + arrowPosition.y - arrowSize);
        }
        path.lineTo(left, top +cornerRadius);
        path.quadTo(left, top, left + cornerRadius, top);
    }

    /**
     * updatePath reads anchorPoint, so an anchor has to be set here before any bounds are applied;
     * a null point keeps the previous anchor. arrowSize is derived from the arrow length and the
     * inset divided by density.
     */
    void setTarget(final Point p, final int inset, final double arrowLength) {
        this.inset = inset;
        this.arrowSize = DisplayUtils.computeArrowSize(arrowLength, inset/density);
        if (p != null) {
            anchorPoint = new Point(p);
        }
        // With empty bounds the path is left for onBoundsChange to build.
        if (!getBounds().isEmpty()) {
            updatePath(getBounds());
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first and the stroke second, so the outline is not covered.
        if (fillPaint != null) canvas.drawPath(path, fillPaint);
        if (strokePaint != null) canvas.drawPath(path, strokePaint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {

    }

    @Override
    public void onBoundsChange(final Rect rect) {
        super.onBoundsChange(rect);
        updatePath(rect);
    }
}
