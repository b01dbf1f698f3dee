/*
 * Binds the four text views and the status button of a MyOfferListAdapter row holder, and wires
 * the button's click to the holder's claimPrize method. unbind clears the fields and detaches the
 * click listener, so the button no longer calls into a holder whose fields are null. A second
 * unbind throws IllegalStateException.
 */
package com.jalrebex.teenkaati.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class MyOfferListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyOfferListAdapter.ItemViewHolder target;

  /**
   * Kept separately so unbind can remove the listener after target.btOfferStatus has been nulled.
   */
  private View viewBtOfferStatus;

  public MyOfferListAdapter$ItemViewHolder_ViewBinding(final MyOfferListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tvOfferTitle, "field 'tvOfferTitle'", CustomTextView.class);
    target.tvOfferDetail = Utils.findRequiredViewAsType(source, R.id.tvOfferDetail, "field 'tvOfferDetail'", CustomTextView.class);
    target.tvWinCount = Utils.findRequiredViewAsType(source, R.id.tvWinCount, "field 'tvWinCount'", CustomTextView.class);
    target.tvMyWinCount = Utils.findRequiredViewAsType(source, R.id.tvMyWinCount, "field 'tvMyWinCount'", CustomTextView.class);
    // Looked up once as a plain View and then cast to Button; the same view object receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.btOfferStatus, "field 'btOfferStatus' and method 'claimPrize'");
    target.btOfferStatus = Utils.castView(view, R.id.btOfferStatus, "field 'btOfferStatus'", Button.class);
    viewBtOfferStatus = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a quick double tap calls claimPrize once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.claimPrize();
      }
    });
  }

  @Override
  public void unbind() {
    MyOfferListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOfferTitle = null;
    target.tvOfferDetail = null;
    target.tvWinCount = null;
    target.tvMyWinCount = null;
    target.btOfferStatus = null;

    // The listener is removed before the reference is dropped.
    viewBtOfferStatus.setOnClickListener(null);
    viewBtOfferStatus = null;
  }
}
