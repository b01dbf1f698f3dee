/*
 * Binds the three text views and the enrol-status image of an OfferListAdapter row holder from a
 * source view, and clears them on unbind. No listeners are attached here, and a second unbind
 * throws IllegalStateException.
 */
package com.jalrebex.teenkaati.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class OfferListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OfferListAdapter.ItemViewHolder target;

  public OfferListAdapter$ItemViewHolder_ViewBinding(OfferListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different class.
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tvOfferTitle, "field 'tvOfferTitle'", CustomTextView.class);
    target.tvOfferDetail = Utils.findRequiredViewAsType(source, R.id.tvOfferDetail, "field 'tvOfferDetail'", CustomTextView.class);
    target.tvWinGameQuantity = Utils.findRequiredViewAsType(source, R.id.tvWinGameQuantity, "field 'tvWinGameQuantity'", CustomTextView.class);
    target.ivEnrollStatus = Utils.findRequiredViewAsType(source, R.id.ivEnrollStatus, "field 'ivEnrollStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, which the null check above relies on.
    this.target = null;

    target.tvOfferTitle = null;
    target.tvOfferDetail = null;
    target.tvWinGameQuantity = null;
    target.ivEnrollStatus = null;
  }
}
