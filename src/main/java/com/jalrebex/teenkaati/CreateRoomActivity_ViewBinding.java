/*
 * Wires CreateRoomActivity's annotated fields to views in its layout in the ButterKnife manner.
 * The constructor finds each required view in source, casts it to the field's type and assigns it
 * on the target, and for tvShare and ivBack it also installs click listeners that forward to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners, and it may
 * run only once.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdView;

public class CreateRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private CreateRoomActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View ivBackView;

  private View tvShareView;

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.tvCreateRoomName = Utils.findRequiredViewAsType(source, R.id.tvCreateRoomName, "field 'tvCreateRoomName'", CustomTextView.class);
    // Throws if the id is missing from the layout; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", CustomTextView.class);
    tvShareView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not open two share
    // choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
    target.ivBanner2 = Utils.findRequiredViewAsType(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
  }

  @Override
  public void unbind() {
    CreateRoomActivity target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayoutId = null;
    target.tvCreateRoomName = null;
    target.tvShare = null;
    target.ivBack = null;
    target.ivBanner1 = null;
    target.ivBanner2 = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
