/*
 * Binds the views of a DashboardActivity from an inflated view tree and releases them again. The
 * constructor finds the same eight clickable ids as the other dashboard bindings, casts each into
 * the activity's field and forwards its clicks to onViewClicked. Unlike those bindings, it binds
 * only one further view, the constraint layout, and no drawer, navigation view or toolbar. unbind
 * nulls the activity's nine fields and then detaches the eight listeners; it may run only once per
 * binding.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;

public class DashboardActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the next unbind call sees that and throws IllegalStateException.
   */
  private DashboardActivity target;

  /**
   * These eight View fields keep the clickable views, so unbind can still reach them after the
   * activity's fields have been set to null.
   */
  private View winCountView;

  private View offersView;

  private View localPlayerView;

  private View onlinePlayerView;

  private View friendsPlayerView;

  private View guideBookView;

  private View topListView;

  private View rewardView;

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    // A lookup throws, with the field name in the message, when an id is missing or its view has
    // another type, so a layout without one of these ids fails while binding.
    View view;
    view = Utils.findRequiredView(source, R.id.tvWinCount, "field 'tvWinCount' and method 'onViewClicked'");
    target.tvWinCount = Utils.castView(view, R.id.tvWinCount, "field 'tvWinCount'", CustomTextView.class);
    winCountView = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a double tap reaches onViewClicked once.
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
    // The only view bound without a listener. It is looked up by the constraintLayout_id id and
    // cast in one call.
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayout_id, "field 'constraintLayoutId'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // The field is read into a local and cleared before anything else, so a repeated call fails
    // here.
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
    target.constraintLayoutId = null;

    // Removing each listener drops the captured reference to the activity that the view tree would
    // otherwise keep. The View field is then cleared as well.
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
