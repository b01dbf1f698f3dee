/*
 * Connects SelectCityActivity's fields to its layout's views and sends taps on the ready and city
 * images to onViewClicked, which tells them apart by view id. Both listeners are ButterKnife
 * debouncing listeners, which drop further clicks until the next frame once one is handled. unbind
 * clears the fields and detaches both listeners, and may run only once.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  /**
   * Kept apart from the typed fields so unbind can still remove the listeners after the activity's
   * fields are nulled.
   */
  private View readyToPlayView;
  private View selectCityView;

  public SelectCityActivity_ViewBinding(final SelectCityActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; the cast then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.ivReadyToPlay, "field 'ivReadyToPlay' and method 'onViewClicked'");
    target.ivReadyToPlay = Utils.castView(view, R.id.ivReadyToPlay, "field 'ivReadyToPlay'", ImageView.class);
    readyToPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSelectCity, "field 'ivSelectCity' and method 'onViewClicked'");
    target.ivSelectCity = Utils.castView(view, R.id.ivSelectCity, "field 'ivSelectCity'", ImageView.class);
    selectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvTos = Utils.findRequiredViewAsType(source, R.id.tvTos, "field 'tvTos'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReadyToPlay = null;
    target.tvCityName = null;
    target.ivSelectCity = null;
    target.constraintLayoutId = null;
    target.checkBox = null;
    target.tvTos = null;

    // Detaching the listeners drops their references to the activity, so the views no longer call
    // into it.
    readyToPlayView.setOnClickListener(null);
    readyToPlayView = null;
    selectCityView.setOnClickListener(null);
    selectCityView = null;
  }
}
