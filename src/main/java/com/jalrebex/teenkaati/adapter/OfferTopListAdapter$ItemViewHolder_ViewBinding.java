/*
 * Connects and releases the two text views of an OfferTopListAdapter item holder in ButterKnife's
 * Unbinder form. The constructor finds each view in the row and stores it in the holder's field,
 * and unbind clears both fields.
 */
package com.jalrebex.teenkaati.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class OfferTopListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OfferTopListAdapter.ItemViewHolder target;

  public OfferTopListAdapter$ItemViewHolder_ViewBinding(OfferTopListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not a CustomTextView,
    // and the quoted field name appears in that error.
    target.tvEnroll = Utils.findRequiredViewAsType(source, R.id.tvEnroll, "field 'tvEnroll'", CustomTextView.class);
    target.tvOfferDetail = Utils.findRequiredViewAsType(source, R.id.tvOfferDetail, "field 'tvOfferDetail'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    OfferTopListAdapter.ItemViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnroll = null;
    target.tvOfferDetail = null;
  }
}
