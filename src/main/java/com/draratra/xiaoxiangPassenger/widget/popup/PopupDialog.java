package com.draratra.xiaoxiangPassenger.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.draratra.xiaoxiangPassenger.R;

/**
 * PopupWindow built from a layout by its Builder. The inflated layout is handed to the callbacks
 * set on the builder, which wire its buttons.
 */
public class PopupDialog extends PopupWindow {

    private PopupDialog(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Receives the popup's inflated content view.
     */
    public interface ChildViewCallback {
        void getChildView(View view);
    }

    /**
     * Receives the popup's inflated content view.
     */
    public interface PopupChildListener {
        void getChildView(View view);
    }

    /**
     * Several callers name the same setting differently (setView, setLayout and layout; setHeight
     * and height; setOutsideTouchable and outsideTouchable); each pair does the same.
     */
    public static class Builder {
        private final Activity activity;
        private int layoutRes;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchable;
        private int animationStyle = -1;
        private boolean dismissOnContentClick;
        public ChildViewCallback childViewCallback;
        public ChildViewCallback callback;
        public PopupChildListener childListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setView(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setLayout(int layoutRes) {
            return setView(layoutRes);
        }

        public Builder layout(int layoutRes) {
            return setView(layoutRes);
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder height(int height) {
            return setHeight(height);
        }

        /** Full screen width, as a bottom sheet. */
        public Builder useDefaultWidth() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder setWidthMatchParent() {
            return useDefaultWidth();
        }

        /** Keeps the height set with setHeight, or wraps the content when none was set. */
        public Builder useDefaultHeight() {
            if (height <= 0) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return this;
        }

        /** A touch outside the popup dismisses it. */
        public Builder setOutsideTouchable() {
            this.outsideTouchable = true;
            return this;
        }

        public Builder outsideTouchable() {
            return setOutsideTouchable();
        }

        /** Slides in from the bottom and out again. */
        public Builder setAnimationStyle() {
            this.animationStyle = R.style.BottomDialogAnimation;
            return this;
        }

        public Builder setDefaultAnimation() {
            return setAnimationStyle();
        }

        /** Full width, dismissed by an outside touch. */
        public Builder setDefaults() {
            useDefaultWidth();
            return setOutsideTouchable();
        }

        /** A tap on the content outside its buttons dismisses the popup. */
        public Builder setAddViewOnclick() {
            this.dismissOnContentClick = true;
            return this;
        }

        public PopupDialog create() {
            View content = LayoutInflater.from(activity).inflate(layoutRes, null);
            final PopupDialog popup = new PopupDialog(content, width, height);
            if (outsideTouchable) {
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (animationStyle != -1) {
                popup.setAnimationStyle(animationStyle);
            }
            if (dismissOnContentClick) {
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
            if (childViewCallback != null) {
                childViewCallback.getChildView(content);
            }
            if (callback != null) {
                callback.getChildView(content);
            }
            if (childListener != null) {
                childListener.getChildView(content);
            }
            return popup;
        }
    }
}
