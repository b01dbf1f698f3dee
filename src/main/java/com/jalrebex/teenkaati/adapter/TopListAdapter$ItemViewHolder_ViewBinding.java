/*
 * Connects the user image and name views of a TopListAdapter item holder to views in its row and
 * clears them on unbind, in ButterKnife's Unbinder form.
 */
package com.jalrebex.teenkaati.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class TopListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopListAdapter.ItemViewHolder target;

  public TopListAdapter$ItemViewHolder_ViewBinding(TopListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the row lacks the id or holds a view of the wrong type.
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    TopListAdapter.ItemViewHolder target = this.target;
    // target is nulled after the first unbind, so a repeated call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImage = null;
    target.tvUserName = null;
  }
}
