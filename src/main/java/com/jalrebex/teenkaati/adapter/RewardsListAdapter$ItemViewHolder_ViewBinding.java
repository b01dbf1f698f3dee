/*
 * Attaches and detaches the four views of a RewardsListAdapter item holder in ButterKnife's
 * Unbinder form. The constructor finds the title, detail and win-quantity text views and the
 * enroll-status image in the row and stores them in the holder. unbind nulls all four and refuses
 * a second call.
 */
package com.jalrebex.teenkaati.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class RewardsListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RewardsListAdapter.ItemViewHolder target;

  public RewardsListAdapter$ItemViewHolder_ViewBinding(RewardsListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another type, so the row layout
    // must contain all four views with these types.
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tvOfferTitle, "field 'tvOfferTitle'", CustomTextView.class);
    target.tvOfferDetail = Utils.findRequiredViewAsType(source, R.id.tvOfferDetail, "field 'tvOfferDetail'", CustomTextView.class);
    target.tvWinGameQuantity = Utils.findRequiredViewAsType(source, R.id.tvWinGameQuantity, "field 'tvWinGameQuantity'", CustomTextView.class);
    target.ivEnrollStatus = Utils.findRequiredViewAsType(source, R.id.ivEnrollStatus, "field 'ivEnrollStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardsListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOfferTitle = null;
    target.tvOfferDetail = null;
    target.tvWinGameQuantity = null;
    target.ivEnrollStatus = null;
  }
}
