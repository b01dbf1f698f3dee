/*
 * Copies the rewards list screen's views from an inflated layout into the activity's fields, and
 * clears them again on release. Each lookup throws if the id is missing or the view has another
 * type, so the layout must hold all five views.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdView;

public class RewardsListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private RewardsListActivity target;

  public RewardsListActivity_ViewBinding(RewardsListActivity target, View source) {
    this.target = target;

    target.rvOfferList = Utils.findRequiredViewAsType(source, R.id.rvOfferList, "field 'rvOfferList'", RecyclerView.class);
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.pbView = Utils.findRequiredViewAsType(source, R.id.pbView, "field 'pbView'", ProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", CustomTextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
  }

  @Override
  public void unbind() {
    RewardsListActivity target = this.target;
    // The saved target is nulled before the fields, so any second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOfferList = null;
    target.constraintLayoutId = null;
    target.pbView = null;
    target.tvNoData = null;
    target.ivBanner = null;
  }
}
