/*
 * Shows a tip as a full-window overlay: a dimmed backdrop with a white text box on top. Builder
 * gathers the settings and build passes them to the private constructor. When gravity is auto,
 * onLayout moves the box to sit just below or just above the target view. show attaches the
 * overlay to the activity's decor view, and dismiss detaches it.
 */
package com.obvelia.medical.obvelia.Helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A tip laid over the whole screen, dimming it, with its text beside a target view. Built with
 * Builder; show() puts it on the activity's window and dismiss() takes it off.
 */
public class GuideView extends FrameLayout {

    /** auto: below the target when the target is in the upper half of the screen, else above it. */
    public enum Gravity {
        /**
         * This is the only placement onLayout acts on; with any other gravity, including null, the
         * box stays at the top.
         */
        auto
    }

    /** outside: a tap anywhere but on the text dismisses the tip. */
    public enum DismissType {
        outside
    }

    private final View target;
    private final TextView message;
    private final Gravity gravity;

    /**
     * gravity and dismissType may be null when the Builder setters were not called.
     */
    private GuideView(Context context, View target, String text, Gravity gravity, DismissType dismissType) {
        super(context);
        this.target = target;
        this.gravity = gravity;
        setBackgroundColor(0xB3000000);
        // This is 16dp converted to pixels, used for both the padding and the margins; at density
        // 2.0 it gives 32 px.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.BLACK);
        message.setBackgroundColor(Color.WHITE);
        message.setPadding(margin, margin, margin, margin);
        // Making the text clickable lets it consume its own taps, so taps on it do not reach the
        // backdrop's dismiss listener.
        message.setClickable(true);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        addView(message, params);
        if (dismissType == DismissType.outside) {
            setOnClickListener(v -> dismiss());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without auto gravity or a target, the box keeps the plain FrameLayout position: the top,
        // inside its margins.
        if (gravity != Gravity.auto || target == null) {
            return;
        }
        int[] at = new int[2];
        int[] self = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(self);
        int targetTop = at[1] - self[1];
        // The target's centre is compared with the overlay's centre. Example: overlay height 2000,
        // target top 300 and height 100: the centre is 350, which is below 1000, so y = 400 and
        // the box goes under the target. With target top 1500, the centre is 1550, so with a
        // message height of 200, y = 1300 and the box goes above the target.
        int y = targetTop + target.getHeight() / 2 < getHeight() / 2
                ? targetTop + target.getHeight() : targetTop - message.getHeight();
        // y is clamped to the range 0 to (height − message height) so the box stays on screen.
        // offsetTopAndBottom takes a delta, so the box's current top is subtracted from the target
        // y.
        message.offsetTopAndBottom(Math.max(0, Math.min(y, getHeight() - message.getHeight())) - message.getTop());
    }

    /**
     * The context must be an Activity or the cast throws. The overlay is added with MATCH_PARENT
     * so it covers the whole window.
     */
    public void show() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView())
                .addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * When the overlay has no parent (not shown yet, or already dismissed), this does nothing.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Unset fields stay null: without a target or auto gravity there is no placement, and without
     * a dismissType the overlay closes only when dismiss() is called.
     */
    public static class Builder {
        private final Context context;
        private View targetView;
        private String contentText;
        private Gravity gravity;
        private DismissType dismissType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, targetView, contentText, gravity, dismissType);
        }
    }
}
