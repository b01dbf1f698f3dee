package com.jalrebex.teenkaati.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

/**
 * Binds the four row views of OfferListAdapter.ItemViewHolder by id. The enroll click is wired in
 * the holder itself, not here.
 */
public class OfferListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OfferListAdapter.ItemViewHolder target;

  public OfferListAdapter$ItemViewHolder_ViewBinding(OfferListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvOfferTitle = Utils.a(source, R.id.tvOfferTitle, "field 'tvOfferTitle'", CustomTextView.class);
    target.tvOfferDetail = Utils.a(source, R.id.tvOfferDetail, "field 'tvOfferDetail'", CustomTextView.class);
    target.tvWinGameQuantity = Utils.a(source, R.id.tvWinGameQuantity, "field 'tvWinGameQuantity'", CustomTextView.class);
    target.ivEnrollStatus = Utils.a(source, R.id.ivEnrollStatus, "field 'ivEnrollStatus'", ImageView.class);
  }
}
