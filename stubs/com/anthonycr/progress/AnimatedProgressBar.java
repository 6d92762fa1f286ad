// Stand-in for com.anthonycr.progress.AnimatedProgressBar: a bar drawn across the given share
// (0-100) of the width, without animation.
package com.anthonycr.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnimatedProgressBar extends View {
  private final Paint paint = new Paint();
  private int progress;

  public AnimatedProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The colour is fixed in this stub, while the library's bar reads it from a layout attribute.
    paint.setColor(0xFF2196F3);
  }

  public void setProgress(int progress) {
    this.progress = Math.max(0, Math.min(100, progress));
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
  }
}
