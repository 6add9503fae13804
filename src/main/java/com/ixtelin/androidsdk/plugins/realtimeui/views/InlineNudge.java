/*
 * Shows an inline nudge beside a target view, either as a small tinted dot that bounces or as two
 * staggered ripple circles that pulse over the target, chosen by the config's dot-indicator flag.
 * InlineNudge is a thin handle whose show and dismiss calls go to an InlineNudgeOverlay. The
 * overlay adds its indicator only when no view in the root layout already carries its nudge tag,
 * it has been attached to a window, and the target overlaps the viewport. Once shown, a pre-draw
 * listener follows the target as it moves and hides the indicator when the target is not visible
 * to the user. The attached flag is set on a successful attach and cleared on detach, and it is
 * shared by the pre-draw listener and the ripple end listeners, so a detached overlay stops
 * tracking and stops restarting.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.NudgeConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.DisplayUtils;

/**
 * Holds one overlay for its whole life. The constructor is package-private, so instances are
 * created from within this package.
 */
public class InlineNudge {
    private static final String TAG = InlineNudge.class.getSimpleName();

    private InlineNudgeOverlay overlay;

    InlineNudge(Context context, NudgeConfig config, String nudgeId) {
        overlay = new InlineNudgeOverlay(context, config, nudgeId);
    }

    public String getNudgeId() {
        return overlay != null ? overlay.nudgeId : "";
    }

    /**
     * Does nothing visible unless the overlay's canShow flag is still true (see onPrepare).
     */
    public void show() {
        if (overlay != null)
            overlay.onPrepare();
    }

    public void dismiss() {
        if (overlay != null) {
            overlay.close(true);
        }
    }

    /**
     * Draws the indicator itself. Dot mode uses a child View with a tinted background, and ripple
     * mode paints two circles in dispatchDraw on top of its children.
     */
    static class InlineNudgeOverlay extends BaseNudgeView {
        /**
         * Dot side length in dp. addIndicatorView multiplies it by the display density, which
         * replaces the dot size from the config in dot mode.
         */
        private final int dotSize = 8;
        /**
         * Target position seen on the previous pre-draw pass. It starts at {0,0}, so the first
         * pass sees a move whenever the target is not at the origin.
         */
        private int[] lastLocation = new int[2];
        private final int defaultRepeatCount = 5;
        private final int defaultRingAlpha = 150;
        private final int defaultSecondRingAlpha = 130;
        private final int defaultDuration = 700;

        /**
         * The ring alphas are overwritten on every animation frame, so these starting values only
         * matter before the first frame.
         */
        private int ringAlpha = defaultRingAlpha;
        private int secondRingAlpha = defaultSecondRingAlpha;
        private int animationDuration = defaultDuration;
        /**
         * In dot mode this counts the bounce rounds left and playBounce decrements it. In ripple
         * mode the constructor raises it to Integer.MAX_VALUE.
         */
        private int repeatCount = defaultRepeatCount;
        private String viewTag;
        private Paint ringPaint, secondRingPaint;
        private ValueAnimator rippleAnimator;
        /**
         * Finished cycles of the first ripple only. The second ripple reads this value but never
         * adds to it.
         */
        private int completedCycles = 0;
        private float rippleRadius;
        private int centerX, centerY;
        private boolean useDotView;
        private String alignment;
        private int dotWidth, dotHeight;
        private float secondRippleRadius;
        private ValueAnimator secondRippleAnimator;

        /**
         * True between a successful onAttachedToWindow and onDetachedFromWindow. The pre-draw
         * listener and the ripple end listeners both read it.
         */
        private boolean attached;
        private AnimatorSet bounceSet;



        public InlineNudgeOverlay(final Context context, final NudgeConfig item, final String nudgeId) {
            super(context, item, nudgeId);
            useDotView = item.isDotIndicator();
            animationDuration = item.getAnimationDuration();
            repeatCount = item.getRepeatCount();
            alignment = item.getAlignment();

            // Config sizes are in dp and are converted using densityDpi. In dot mode
            // addIndicatorView replaces them; in ripple mode they size the indicator view in
            // onLayout.
            dotWidth = DisplayUtils.dpToPx(this.getResources().getDisplayMetrics().densityDpi, item.getDotWidth());
            dotHeight = DisplayUtils.dpToPx(this.getResources().getDisplayMetrics().densityDpi, item.getDotHeight());

            // canShow comes from the base view. When it is already false, the UI manager is told
            // that no inline nudge is showing.
            if (!canShow) {
                UIManager.getInstance().setShowingStatus("IN_LINE", false);
            }

            if (!useDotView) {
                // The ripple repeats without limit.
                repeatCount = Integer.MAX_VALUE;

                ringPaint = new Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                ringPaint.setColor(Color.parseColor(color));
                ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                ringPaint.setAlpha(ringAlpha);

                secondRingPaint = new Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
                secondRingPaint.setColor(Color.parseColor(color));
                secondRingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                secondRingPaint.setAlpha(secondRingAlpha);

                // The ripple center starts from the target's current rectangle: vertically at its
                // middle, and horizontally at its left edge, middle or right edge. For a target
                // with left 100 and width 60, centerX is 130 - 30 = 100 for left and 160 for
                // right; any other alignment leaves centerX at 0.
                getLatestPositionOfTargetView();
                centerY = targetRect.centerY();
                switch (alignment) {
                    case "left":
                        centerX = targetRect.centerX() - (targetRect.width() / 2) ;
                        break;

                    case "center":
                        centerX = targetRect.centerX();
                        break;

                    case "right":
                        centerX = targetRect.centerX() + (targetRect.width() / 2)  ;
                }

                // set first ripple property
                rippleAnimator = new AnimatorBuilder()
                        .setDuration(animationDuration)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setUpdateListener(new AnimatorBuilder.UpdateListener() {
                            @Override
                            public void onUpdate(float fraction) {
                                // Over one run the radius grows from 15 to 30 while alpha falls
                                // from 255 to 0; at fraction 0.5 the ring has radius 22.5 and
                                // alpha 127. invalidate leads to dispatchDraw, which paints using
                                // these fields.
                                rippleRadius = (fraction + 1) * 15;
                                ringAlpha = (int)((1 - fraction)* 255) ;
                                invalidate();
                            }
                        }).build();

                // set second ripple property
                secondRippleAnimator = new AnimatorBuilder()
                        .setDuration(animationDuration)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setUpdateListener(new AnimatorBuilder.UpdateListener() {
                            @Override
                            public void onUpdate(float fraction) {
                                // The second ring uses a factor of 14, so it spans 14 to 28. It
                                // also starts 180 ms later (see addIndicatorView), so it trails
                                // the first ring.
                                secondRippleRadius = (fraction + 1) * 14;
                                secondRingAlpha = (int)((1 - fraction)* 255) ;
                                invalidate();
                            }
                        }).build();


                // Only the first ripple advances completedCycles. Both ripples restart while it is
                // below repeatCount, and whichever ends after the limit closes the nudge.
                setupRepeat(rippleAnimator, true);
                setupRepeat(secondRippleAnimator, false);
            }

            // The tag ties the indicator view to this nudge id. It is set on the indicator in
            // addIndicatorView and checked here, so a second overlay for an id already on screen
            // sets canShow false and shows nothing.
            viewTag = "ApxNudge" + "-" + (nudgeId != null ? nudgeId : "");

            if (rootLayout.findViewWithTag(viewTag) != null) {
                canShow = false;
                attached = false;

            } else {
                // Runs before each frame of the target's view tree. It must return true, or the
                // frame is not drawn.
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // After detach the listener removes itself on its next call, because
                        // onDetachedFromWindow does not remove it.
                        if (!attached) {
                            detachPreDrawListener();
                            return true;
                        }
                        View target = targetView;
                        if (target != null) {
                            targetLocation[0] = targetLocation[1] = 0;

                            // The hit rect gives the target's size in parent coordinates. offsetTo
                            // below moves it to the window or screen position once the target has
                            // moved.
                            targetView.getHitRect(targetRect);

                            if (useLocationInWindow) {
                                target.getLocationInWindow(targetLocation);
                            } else {
                                target.getLocationOnScreen(targetLocation);
                            }

                            if (lastLocation == null) {
                                lastLocation = new int[]{targetLocation[0], targetLocation[1]};
                            } else {
                                // The indicator is moved only when the position differs from the
                                // last pass, so a still target costs just the visibility check.
                                if ((lastLocation[0] == targetLocation[0] && lastLocation[1] == targetLocation[1]) == false) {
                                    targetRect.offsetTo(targetLocation[0], targetLocation[1]);
                                    if (useDotView) {
                                        // Dot placement matches onLayout: the dot goes at the
                                        // target's top edge, with x set by alignment, and center
                                        // also moves y to the target's middle.
                                        indicatorView.setY(targetRect.top);
                                        switch (alignment) {

                                            case "left":
                                                indicatorView.setX(targetRect.left);
                                                break;

                                            case "top_center":
                                                int halfWidth = targetRect.width() / 2;
                                                indicatorView.setX(targetRect.left + halfWidth);
                                                break;

                                            case "center":
                                                indicatorView.setX(targetRect.centerX());
                                                indicatorView.setY(targetRect.centerY());
                                                break;

                                            case "right":
                                                indicatorView.setX(targetRect.left + targetRect.width());
                                        }
                                    } else {
                                        centerY = targetRect.centerY();
                                        switch (alignment) {

                                            case "left":
                                                centerX = targetRect.centerX() - (targetRect.width() / 2) ;
                                                break;

                                            case "center":
                                                centerX = targetRect.centerX();
                                                break;

                                            case "right":
                                                centerX = targetRect.centerX() + (targetRect.width() / 2)  ;
                                        }

                                    }
                                }
                            }

                            // Visibility follows the accessibility view of the target, so the
                            // indicator is made invisible whenever the target is not visible to
                            // the user. The node is recycled afterwards, returning it to the pool
                            // that obtain took it from.
                            AccessibilityNodeInfo nodeInfo = AccessibilityNodeInfo.obtain();
                            targetView.onInitializeAccessibilityNodeInfo(nodeInfo);
                            if (nodeInfo.isVisibleToUser()) {
                                indicatorView.setVisibility(VISIBLE);
                            } else {
                                indicatorView.setVisibility(INVISIBLE);
                            }
                            // Stored after every pass, moved or not, so the next pass compares
                            // against the latest position.
                            lastLocation[0] = targetLocation[0];
                            lastLocation[1] = targetLocation[1];
                            nodeInfo.recycle();
                        }
                        return true;
                    }
                };
            }
        }

        /**
         * Chains an animator to itself. Each end schedules the next run after a delay equal to the
         * animation duration, so a ring stays idle for as long as it moves.
         */
        private void setupRepeat(final ValueAnimator animator, final boolean countsCycles) {
            animator.addListener(new Animator.AnimatorListener() {
                @Override //repeats the animation
                public void onAnimationEnd(Animator animation) {
                    // A detached (dismissed) overlay restarts nothing.
                    if (!attached) {
                        return;
                    }
                    if(countsCycles) {
                        completedCycles++;
                    }
                    // With repeatCount at Integer.MAX_VALUE in ripple mode, this branch keeps
                    // restarting until the overlay is detached.
                    if (completedCycles < repeatCount) {
                        animator.setStartDelay(animationDuration);
                        animator.start();
                    } else {
                        // Reached once completedCycles reaches repeatCount. It closes the overlay
                        // with the same call that dismiss uses.
                        close(true);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // do nothing
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        /**
         * Called once from onAttachedToWindow, after the target has passed the bounds and viewport
         * checks. It also counts a show and logs the shown event, so each successful attach is
         * reported once.
         */
        private void addIndicatorView() {
            indicatorView = new View(hostContext);
            indicatorView.setTag(viewTag);
            if (useDotView) {
                // The background is tinted with SRC_ATOP, so only the drawable's own opaque pixels
                // take the nudge color.
                Drawable background = getContext().getResources().getDrawable(R.drawable.apx_background);
                // The dot size is fixed at 8 dp here, for example 24 px at density 3, replacing
                // the config size computed in the constructor.
                dotWidth = (int)(dotSize * this.getResources().getDisplayMetrics().density);
                dotHeight = (int)(dotSize * this.getResources().getDisplayMetrics().density);
                background.setBounds(0, 0, dotWidth, dotHeight);
                background.setColorFilter(android.graphics.Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                indicatorView.setBackgroundDrawable(background);
                int paddingInDp = (int)(10 * this.getResources().getDisplayMetrics().density);
                indicatorView.setPadding(paddingInDp, 0, 0, 0);
            } else {
                // The ripples start before the view is added. The second one is delayed 180 ms so
                // the two rings are staggered.
                rippleAnimator.start();
                secondRippleAnimator.setStartDelay(180);
                secondRippleAnimator.start();
            }

            addView(indicatorView);
            indicatorView.setVisibility(VISIBLE);
            ContextEvaluator.getInstance().updateShowCount(nudgeId);
            UIManager.getInstance().logEvent("inline_shown", nudgeId, nudgeName);
        }

        /**
         * Moves the whole overlay down, up and down by 4 px, each step taking 100 ms because
         * AnimatorSet.setDuration applies to every child. After each round repeatCount drops by
         * one and, while it stays above zero, the round replays after 1 s on the main thread. With
         * repeatCount 3 it plays three rounds: 3→2 replays, 2→1 replays, and 1→0 stops.
         */
        private void playBounce() {
            // One bounce chain per overlay: later layout passes do not start another.
            if (bounceSet != null) {
                return;
            }
            final AnimatorSet set = bounceSet = new AnimatorSet();
            set.playSequentially(
                    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 4),
                    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, -4),
                    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 4)
            );
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.setDuration(100);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    repeatCount--;
                    if(repeatCount > 0) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                set.start();
                            }
                        }, 1000);
                    }
                }
            });
            set.start();
        }

        /**
         * Touches the observer only while it is alive, because ViewTreeObserver throws when a dead
         * observer is used.
         */
        private void detachPreDrawListener() { // removes the pre-draw listener from the target view
            if (targetView != null && targetView.getViewTreeObserver().isAlive()) {
                targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        }

        @Override
        protected void onPrepare() {
            if (canShow) {
                attach();
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            getLatestPositionOfTargetView();

            if (targetRect.top == 0 && targetRect.left == 0 && targetRect.right == 0 && targetRect.bottom == 0) {
                Logger.e(TAG, "View bounds are zero. Can't proceed further", null);
            } else if (!targetRect.intersect(viewportRect)) {
                Logger.e(TAG, "View is not in viewport", null);
                setVisibility(GONE);
            } else {

                attached = true;
                // When skipPreDrawTracking is set, no pre-draw listener is added, and the
                // indicator stays where onLayout placed it.
                if (targetView.getViewTreeObserver().isAlive()) {
                    if (!skipPreDrawTracking) {
                        targetView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
                    }
                }

                addIndicatorView();
                // Returning here skips the status reset below, which runs only after one of the
                // two failed checks.
                return;
            }
            UIManager.getInstance().setShowingStatus("IN_LINE", false);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // A dismissed ripple stops; its listeners see attached false and restart nothing.
            attached = false;
            // rippleAnimator is null in dot mode, and both ripple animators are created together,
            // so checking one covers both. attached is cleared first because cancelling a running
            // animator also calls onAnimationEnd, whose restart check must already see false.
            if (rippleAnimator != null) {
                rippleAnimator.cancel();
                secondRippleAnimator.cancel();
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!useDotView) {
                ringPaint.setAlpha(ringAlpha);
                secondRingPaint.setAlpha(secondRingAlpha);
                canvas.drawCircle(centerX, centerY, rippleRadius, ringPaint);
                canvas.drawCircle(centerX, centerY, secondRippleRadius, secondRingPaint);
            }
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // No indicator was added (the target had no bounds), so there is nothing to place.
            if (indicatorView == null) {
                return;
            }
            // The indicator is always laid out at the origin with its own size and then placed
            // with setX and setY, which act as translations on top of this layout.
            indicatorView.layout(0, 0, dotWidth, dotHeight);
            // The target position is refreshed only when this view's own layout changed; otherwise
            // the pre-draw listener keeps targetRect current.
            if (changed && targetView != null) {
                getLatestPositionOfTargetView();
            }
            if (useDotView) {
                indicatorView.setY(targetRect.top);
                switch (alignment) {
                    case "left":
                        indicatorView.setX(targetRect.left);
                        break;

                    case "top_center":
                        int halfWidth = targetRect.width() / 2;
                        indicatorView.setX(targetRect.left + halfWidth);
                        break;

                    case "center":
                        indicatorView.setX(targetRect.centerX());
                        indicatorView.setY(targetRect.centerY());
                        break;

                    case "right":
                        indicatorView.setX(targetRect.left + targetRect.width());
                }
                if(!useLocationInWindow) {
                    rootLayout.bringChildToFront(indicatorView);
                }
                // Called on every layout pass, but bounceSet limits it to a single bounce chain.
                playBounce();
            } else {
                // Ripple mode uses the same center rule as the constructor and the pre-draw
                // listener; an alignment that is not listed keeps the previous centerX.
                centerY = targetRect.centerY();
                switch (alignment) {

                    case "left":
                        centerX = targetRect.centerX() - (targetRect.width() / 2) ;
                        break;

                    case "center":
                        centerX = targetRect.centerX();
                        break;

                    case "right":
                        centerX = targetRect.centerX() + (targetRect.width() / 2)  ;
                }
            }
        }
    }
}
