/*
 * Binds the views of a DashboardActivityBeforeRemoveSide from an inflated view tree and later
 * releases them. The constructor looks up eight clickable views by id, casts each into the
 * matching target field and sends its clicks to the target's onViewClicked. It then looks up the
 * navigation view, drawer layout, toolbar and constraint layout, which get no listeners. The eight
 * private View fields keep the clickable views so unbind can detach their listeners. unbind may
 * run only once after construction; a second call throws.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;

public class DashboardActivityBeforeRemoveSide_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its already-cleared marker.
   */
  private DashboardActivityBeforeRemoveSide target;

  /**
   * Each of these eight fields keeps one clickable view from the constructor. They are needed
   * because unbind sets the target's own fields to null before it clears the listeners.
   */
  private View winCountView;

  private View offersView;

  private View localPlayerView;

  private View onlinePlayerView;

  private View friendsPlayerView;

  private View guideBookView;

  private View topListView;

  private View rewardView;

  public DashboardActivityBeforeRemoveSide_ViewBinding(final DashboardActivityBeforeRemoveSide target, View source) {
    this.target = target;

    // This one local is reused for every lookup. findRequiredView throws an IllegalStateException
    // naming the field and method when the id is absent, and castView throws if the view has
    // another type. A layout lacking any of these ids therefore fails here, not on the first
    // click.
    View view;
    view = Utils.findRequiredView(source, R.id.tvWinCount, "field 'tvWinCount' and method 'onViewClicked'");
    target.tvWinCount = Utils.castView(view, R.id.tvWinCount, "field 'tvWinCount'", CustomTextView.class);
    winCountView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click's
    // re-enable has run on the main thread, so a fast double tap reaches onViewClicked once. The
    // anonymous listener captures the final target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOffers, "field 'ivOffers' and method 'onViewClicked'");
    target.ivOffers = Utils.castView(view, R.id.ivOffers, "field 'ivOffers'", ImageView.class);
    offersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocalPlayer, "field 'ivLocalPlayer' and method 'onViewClicked'");
    target.ivLocalPlayer = Utils.castView(view, R.id.ivLocalPlayer, "field 'ivLocalPlayer'", ImageView.class);
    localPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOnlinePlayer, "field 'ivOnlinePlayer' and method 'onViewClicked'");
    target.ivOnlinePlayer = Utils.castView(view, R.id.ivOnlinePlayer, "field 'ivOnlinePlayer'", ImageView.class);
    onlinePlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFriendsPlayer, "field 'ivFriendsPlayer' and method 'onViewClicked'");
    target.ivFriendsPlayer = Utils.castView(view, R.id.ivFriendsPlayer, "field 'ivFriendsPlayer'", ImageView.class);
    friendsPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGuideBook, "field 'tvGuideBook' and method 'onViewClicked'");
    target.tvGuideBook = Utils.castView(view, R.id.tvGuideBook, "field 'tvGuideBook'", CustomTextView.class);
    guideBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopList, "field 'tvTopList' and method 'onViewClicked'");
    target.tvTopList = Utils.castView(view, R.id.tvTopList, "field 'tvTopList'", CustomTextView.class);
    topListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReward, "field 'tvReward' and method 'onViewClicked'");
    target.tvReward = Utils.castView(view, R.id.tvReward, "field 'tvReward'", CustomTextView.class);
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These four views get no click listener. findRequiredViewAsType finds and casts each in one
    // step, and no View field is kept for them.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayout_id, "field 'constraintLayoutId'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivityBeforeRemoveSide target = this.target;
    // The target is read into a local and the field is nulled before any clearing. A repeated call
    // then fails at once instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWinCount = null;
    target.ivOffers = null;
    target.ivLocalPlayer = null;
    target.ivOnlinePlayer = null;
    target.ivFriendsPlayer = null;
    target.tvGuideBook = null;
    target.tvTopList = null;
    target.tvReward = null;
    target.navView = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.constraintLayoutId = null;

    // Removing each listener drops the view tree's reference to the target through the anonymous
    // listener. The View field is then nulled too, so this binding holds no views.
    winCountView.setOnClickListener(null);
    winCountView = null;
    offersView.setOnClickListener(null);
    offersView = null;
    localPlayerView.setOnClickListener(null);
    localPlayerView = null;
    onlinePlayerView.setOnClickListener(null);
    onlinePlayerView = null;
    friendsPlayerView.setOnClickListener(null);
    friendsPlayerView = null;
    guideBookView.setOnClickListener(null);
    guideBookView = null;
    topListView.setOnClickListener(null);
    topListView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}
