package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdView;

public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  private View ivBackView;

  private View tvShareView;

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    target.constraintLayoutId = b_2.a(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.tvCreateRoomName = b_2.a(source, R.id.tvCreateRoomName, "field 'tvCreateRoomName'", CustomTextView.class);
    // One view supplies both the field and the click handler, and it is kept so unbind can detach
    // the listener.
    view = b_2.a(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = b_2.b(view, R.id.tvShare, "field 'tvShare'", CustomTextView.class);
    tvShareView = view;
    // Both clickable views forward to onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = b_2.a(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = b_2.b(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBanner1 = b_2.a(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
    target.ivBanner2 = b_2.a(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
  }

  @Override
  public void unbind() {
    CreateRoomActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a repeated unbind is detected.
    this.target = null;

    target.constraintLayoutId = null;
    target.tvCreateRoomName = null;
    target.tvShare = null;
    target.ivBack = null;
    target.ivBanner1 = null;
    target.ivBanner2 = null;

    // Listeners are removed so the views stop holding anonymous classes that reference the
    // activity.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
