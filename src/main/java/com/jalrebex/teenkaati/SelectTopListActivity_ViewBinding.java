/*
 * Binds SelectTopListActivity's fields to the views of its layout and routes taps on the local,
 * online and friends images to onViewClicked. Each of the three images is found once, cast to
 * ImageView, stored both in the activity and in a field here, and given a ButterKnife debouncing
 * listener that drops extra clicks in the same frame. The heading and both banners are bound as
 * plain fields. unbind nulls the activity's fields, then removes the three listeners, and throws
 * on a second call.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdView;

public class SelectTopListActivity_ViewBinding implements Unbinder {
  private SelectTopListActivity target;

  /**
   * These three references let unbind detach listeners after the activity's own fields are nulled.
   */
  private View ivLocalPlayerView;
  private View ivOnlinePlayerView;
  private View ivFriendsPlayerView;

  public SelectTopListActivity_ViewBinding(final SelectTopListActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ivLocalPlayer, "field 'ivLocalPlayer' and method 'onViewClicked'");
    target.ivLocalPlayer = Utils.castView(view, R.id.ivLocalPlayer, "field 'ivLocalPlayer'", ImageView.class);
    ivLocalPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOnlinePlayer, "field 'ivOnlinePlayer' and method 'onViewClicked'");
    target.ivOnlinePlayer = Utils.castView(view, R.id.ivOnlinePlayer, "field 'ivOnlinePlayer'", ImageView.class);
    ivOnlinePlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFriendsPlayer, "field 'ivFriendsPlayer' and method 'onViewClicked'");
    target.ivFriendsPlayer = Utils.castView(view, R.id.ivFriendsPlayer, "field 'ivFriendsPlayer'", ImageView.class);
    ivFriendsPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no listener; a missing one or a wrong type still throws here.
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.tvRewardPoints = Utils.findRequiredViewAsType(source, R.id.tvRewardPoints, "field 'tvRewardPoints'", CustomTextView.class);
    target.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
    target.ivBanner2 = Utils.findRequiredViewAsType(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
  }

  @Override
  public void unbind() {
    SelectTopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocalPlayer = null;
    target.ivOnlinePlayer = null;
    target.ivFriendsPlayer = null;
    target.constraintLayoutId = null;
    target.tvRewardPoints = null;
    target.ivBanner1 = null;
    target.ivBanner2 = null;

    // Runs after the target's fields are nulled, which is why the views are read from this class's
    // own fields.
    ivLocalPlayerView.setOnClickListener(null);
    ivLocalPlayerView = null;
    ivOnlinePlayerView.setOnClickListener(null);
    ivOnlinePlayerView = null;
    ivFriendsPlayerView.setOnClickListener(null);
    ivFriendsPlayerView = null;
  }
}
