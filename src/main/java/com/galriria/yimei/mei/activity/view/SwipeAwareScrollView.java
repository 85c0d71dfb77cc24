/*
 * Vertical ScrollView that stops intercepting a gesture once it has moved more horizontally than
 * vertically, leaving such gestures to its children.
 */
package com.galriria.yimei.mei.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SwipeAwareScrollView extends ScrollView {
  /**
   * The totals are sums of absolute per-event moves since ACTION_DOWN, so back-and-forth motion
   * still adds up.
   */
  private float lastX, lastY;
  private float totalDeltaX;
  private float totalDeltaY;

  public SwipeAwareScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        totalDeltaX = totalDeltaY = 0.0f;
        lastX = event.getX();
        lastY = event.getY();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        float currentX = event.getX();
        float currentY = event.getY();
        // Example: moves of (5, 2) and then (1, 6) give totals 6 and 2, then 6 and 8. The first
        // event returns false, and the second goes to ScrollView; a tie also goes to ScrollView.
        totalDeltaX += Math.abs(currentX - lastX);
        totalDeltaY += Math.abs(currentY - lastY);
        lastX = currentX;
        lastY = currentY;
        // Mostly horizontal moves are left to the children.
        if (totalDeltaX > totalDeltaY) {
          return false;
        }
        break;
      }
    }
    return super.onInterceptTouchEvent(event);
  }
}
