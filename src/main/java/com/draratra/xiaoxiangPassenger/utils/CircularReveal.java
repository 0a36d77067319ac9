/*
 * Runs circular reveal and hide animations on a view. reveal and hide create a Builder that fixes
 * the direction and sets one radius to 0. The caller may set anchorView, then calls go, which
 * works out the center and a radius that covers the view and runs the platform animation. finish
 * then sets the final visibility and calls the listener. Below API 21, or when the animator cannot
 * be built or started, go goes straight to finish.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 圆形展开 / 消失动画
 */

public final class CircularReveal {

  /**
   * When set, it overrides the duration for Builders created afterwards; null means 618 ms.
   */
  static Long revealDuration; // 时长

  public static Builder reveal(View revealView) {
    return new Builder(revealView, true);
  }

  public static Builder hide(View revealView) {
    return new Builder(revealView, false);
  }

  @SuppressLint("NewApi")
  public static final class Builder {

    private boolean show;

    private long duration;

    /**
     * Optional; when set before go, the circle starts at the anchor's center, clamped into
     * revealView's bounds.
     */
    public View anchorView;

    private View revealView;

    /**
     * Boxed so that null marks the radius go still has to compute.
     */
    private Float startRadius, endRadius;

    private RevealListener listener;

    public Builder(View revealView, boolean show) {
      // 默认属性
      this.duration = (revealDuration != null) ? revealDuration : 618L;

      this.revealView = revealView;
      this.show = show;

      // Showing grows from radius 0 and hiding shrinks to 0; the other radius is filled in by
      // go().
      if (show) {
        startRadius = 0f;
      } else {
        endRadius = 0f;
      }
    }

    public final void go(RevealListener listener) {
      this.listener = listener;
      // The circular reveal API needs API 21, so older devices get the end state with no
      // animation.
      if (Build.VERSION.SDK_INT < 21) {
        finish();
        return;
      }

      int cx, cy;
      int finalRadiusWidth, finalRadiusHeight;
      if (anchorView != null) {
        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        int anchorCenterX = anchorLocation[0] + anchorView.getWidth() / 2;
        int anchorCenterY = anchorLocation[1] + anchorView.getHeight() / 2;
        int[] location = new int[2];
        revealView.getLocationInWindow(location);
        int leftRevealView = location[0], topRevealView = location[1];
        // Clamping example: an anchor center at window x 50 with revealView spanning x 100 to 400
        // gives clampedX 100, so cx is 0.
        int clampedX = Math.min(Math.max(leftRevealView, anchorCenterX), leftRevealView + revealView.getWidth());
        int clampedY = Math.min(Math.max(topRevealView, anchorCenterY), topRevealView + revealView.getHeight());
        cx = clampedX - leftRevealView;
        cy = clampedY - topRevealView;
        int revealViewWidth = revealView.getWidth();
        int revealViewHeight = revealView.getHeight();
        // Takes the distance to the farther edge on each axis; the hypotenuse plus one reaches the
        // farthest corner. With cx and cy both 0 in a 300 by 400 view, that gives sqrt(300² +
        // 400²) = 500, so the radius is 501.
        finalRadiusWidth = Math.max(cx, revealViewWidth - cx);
        finalRadiusHeight = Math.max(cy, revealViewHeight - cy);
        int finalRadius = (int) Math.sqrt(finalRadiusWidth * finalRadiusWidth + finalRadiusHeight * finalRadiusHeight) + 1;
        finalRadiusWidth = finalRadiusHeight = finalRadius;
      } else {
        // With no anchor, the center is the middle of the view but the radius uses the full width
        // and height, so a 300 by 400 view gets 501 from its center.
        cx = revealView.getWidth() / 2;
        cy = revealView.getHeight() / 2;
        finalRadiusWidth = revealView.getWidth();
        finalRadiusHeight = revealView.getHeight();
        int finalRadius = (int) Math.sqrt(finalRadiusWidth * finalRadiusWidth + finalRadiusHeight * finalRadiusHeight) + 1;
        finalRadiusWidth = finalRadiusHeight = finalRadius;
      }
      // Both branches leave width and height equal, so this is just their shared radius.
      int finalRadius = (int) Math.max(finalRadiusWidth, finalRadiusHeight);
      // Fills only the radius the constructor left null.
      if (show && endRadius == null) {
        endRadius = finalRadius + 0f;
      } else if (!show && startRadius == null) {
        startRadius = finalRadius + 0f;
      }

      try {
        Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, startRadius, endRadius);
        // Made visible before the start so a reveal is seen growing from radius 0.
        revealView.setVisibility(View.VISIBLE);
        anim.setDuration(duration);
        anim.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finish();
          }
        });
        anim.start();
      } catch (Exception e) {
        e.printStackTrace();
        finish();
      }
    }

    /**
     * A hide ends INVISIBLE, not GONE, so the view keeps its place in the layout.
     */
    final void finish() {
      if (show) {
        revealView.setVisibility(View.VISIBLE);
      } else {
        revealView.setVisibility(View.INVISIBLE);
      }
      if (listener != null) {
        listener.onEnd();
      }
    }
  }

  public interface RevealListener {
    /**
     * 结束回调
     */
    void onEnd();
  }

}
