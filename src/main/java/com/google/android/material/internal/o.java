/*
 * An image button that keeps its own record of visibility: every ordinary setVisibility call
 * stores the value, while calling a with false changes what is shown without updating that record.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A {@link ImageButton} that remembers the visibility last set by the user.
 */
public class o extends ImageButton {

  private int b;

  public o(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public o(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    b = getVisibility();
  }

  /**
   * When notifyUser is false, b keeps its earlier value, so getUserSetVisibility can differ from
   * getVisibility.
   */
  public final void a(int visibility, boolean notifyUser) {
    super.setVisibility(visibility);
    if (notifyUser) {
      this.b = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return b;
  }

  @Override
  public void setVisibility(int visibility) {
    a(visibility, true);
  }
}
