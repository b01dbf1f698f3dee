/*
 * Connects each view field of a TopListActivity to the view with the matching id inside a source
 * view, and clears those fields again on unbind. The constructor does all lookups at once. unbind
 * can run only once: it drops the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.google.android.gms.ads.AdView;

public class TopListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private TopListActivity target;

  public TopListActivity_ViewBinding(TopListActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist and the view to have the given class.
    // findRequiredViewAsType throws with the quoted field description when either check fails, so
    // the layout must contain all fourteen views.
    target.rvTopList = Utils.findRequiredViewAsType(source, R.id.rvTopList, "field 'rvTopList'", RecyclerView.class);
    target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.rlTopFirstUser = Utils.findRequiredViewAsType(source, R.id.rlTopFirstUser, "field 'rlTopFirstUser'", RelativeLayout.class);
    target.rlTopSecondUser = Utils.findRequiredViewAsType(source, R.id.rlTopSecondUser, "field 'rlTopSecondUser'", RelativeLayout.class);
    target.rlTopThirdUser = Utils.findRequiredViewAsType(source, R.id.rlTopThirdUser, "field 'rlTopThirdUser'", RelativeLayout.class);
    target.tvUserName1 = Utils.findRequiredViewAsType(source, R.id.tvUserName1, "field 'tvUserName1'", CustomTextView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tvUserName2, "field 'tvUserName2'", CustomTextView.class);
    target.tvUserName3 = Utils.findRequiredViewAsType(source, R.id.tvUserName3, "field 'tvUserName3'", CustomTextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tvGameType, "field 'tvGameType'", CustomTextView.class);
    target.ivUserImage1 = Utils.findRequiredViewAsType(source, R.id.ivUserImage1, "field 'ivUserImage1'", HexagonImageView.class);
    target.ivUserImage2 = Utils.findRequiredViewAsType(source, R.id.ivUserImage2, "field 'ivUserImage2'", HexagonImageView.class);
    target.ivUserImage3 = Utils.findRequiredViewAsType(source, R.id.ivUserImage3, "field 'ivUserImage3'", HexagonImageView.class);
    target.pbView = Utils.findRequiredViewAsType(source, R.id.pbView, "field 'pbView'", ProgressBar.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields below can still be nulled.
    TopListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references; the fields must not be read
    // after this.
    target.rvTopList = null;
    target.constraintLayoutId = null;
    target.rlTopFirstUser = null;
    target.rlTopSecondUser = null;
    target.rlTopThirdUser = null;
    target.tvUserName1 = null;
    target.tvUserName2 = null;
    target.tvUserName3 = null;
    target.tvGameType = null;
    target.ivUserImage1 = null;
    target.ivUserImage2 = null;
    target.ivUserImage3 = null;
    target.pbView = null;
    target.ivBanner = null;
  }
}
