/*
 * Attaches seven views of GuideBookActivity: three rule images, a back image, two banner AdViews
 * and the tutorial text line. Taps on the three rule images and back go to the activity's
 * onViewClicked. The four clickable views are cached here so unbind can detach their listeners
 * after the activity's fields are cleared. Every lookup is required, so construction fails on the
 * first missing id or wrong view class. unbind may be called once, and a repeated call throws
 * IllegalStateException.
 */
package com.jalrebex.teenkaati;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class GuideBookActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private GuideBookActivity target;

  /**
   * One cached view per click target, matching the four ids handled in onViewClicked.
   */
  private View ivGeneralRuleClick;
  private View ivFriendRuleClick;
  private View ivOfferRuleClick;
  private View ivBackClick;

  /**
   * Runs in declaration order: the clickable images first, then the banners and the text view. A
   * failure partway leaves earlier fields assigned and later ones untouched.
   */
  public GuideBookActivity_ViewBinding(final GuideBookActivity activity, View source) {
    this.target = activity;

    View view;
    // The description string names both the field and the method, so a failure message shows which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.ivGeneralRule, "field 'ivGeneralRule' and method 'onViewClicked'");
    activity.ivGeneralRule = Utils.castView(view, R.id.ivGeneralRule, "field 'ivGeneralRule'", ImageView.class);
    ivGeneralRuleClick = view;
    // Debouncing ignores taps that land before the listener re-enables itself on the main thread,
    // so a double tap starts one rule screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity receives the tapped view and picks the screen to open from its id.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFriendRule, "field 'ivFriendRule' and method 'onViewClicked'");
    activity.ivFriendRule = Utils.castView(view, R.id.ivFriendRule, "field 'ivFriendRule'", ImageView.class);
    ivFriendRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOfferRule, "field 'ivOfferRule' and method 'onViewClicked'");
    activity.ivOfferRule = Utils.castView(view, R.id.ivOfferRule, "field 'ivOfferRule'", ImageView.class);
    ivOfferRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Both banners must be AdView instances in the layout, or the typed lookup throws.
    activity.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
    activity.ivBanner2 = Utils.findRequiredViewAsType(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
    activity.tvFriendVideoTutorial = Utils.findRequiredViewAsType(source, R.id.tvFriendVideoTutorial, "field 'tvFriendVideoTutorial'", TextView.class);
  }

  /**
   * Reads and clears target before anything else, so a repeated call hits the null check and
   * throws instead of touching fields that are already cleared.
   */
  @Override
  public void unbind() {
    GuideBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGeneralRule = null;
    target.ivFriendRule = null;
    target.ivOfferRule = null;
    target.ivBack = null;
    target.ivBanner1 = null;
    target.ivBanner2 = null;
    target.tvFriendVideoTutorial = null;

    // With the listeners removed, a later tap cannot call into the activity; the cached views are
    // then cleared so this binding holds nothing.
    ivGeneralRuleClick.setOnClickListener(null);
    ivGeneralRuleClick = null;
    ivFriendRuleClick.setOnClickListener(null);
    ivFriendRuleClick = null;
    ivOfferRuleClick.setOnClickListener(null);
    ivOfferRuleClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
