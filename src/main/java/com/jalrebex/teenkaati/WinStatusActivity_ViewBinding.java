/*
 * Binds the single root ConstraintLayout of a WinStatusActivity from a source view and nulls it
 * again on unbind; a second unbind throws IllegalStateException.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WinStatusActivity_ViewBinding implements Unbinder {
  private WinStatusActivity target;

  public WinStatusActivity_ViewBinding(WinStatusActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ConstraintLayout.
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WinStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutId = null;
  }
}
