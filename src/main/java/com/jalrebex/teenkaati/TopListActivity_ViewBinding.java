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
  private TopListActivity target;

  public TopListActivity_ViewBinding(TopListActivity target, View source) {
    this.target = target;

    // A new @BindView field in the activity needs a matching line here, with the same id and view
    // type.
    target.rvTopList = Utils.a(source, R.id.rvTopList, "field 'rvTopList'", RecyclerView.class);
    target.constraintLayoutId = Utils.a(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    target.rlTopFirstUser = Utils.a(source, R.id.rlTopFirstUser, "field 'rlTopFirstUser'", RelativeLayout.class);
    target.rlTopSecondUser = Utils.a(source, R.id.rlTopSecondUser, "field 'rlTopSecondUser'", RelativeLayout.class);
    target.rlTopThirdUser = Utils.a(source, R.id.rlTopThirdUser, "field 'rlTopThirdUser'", RelativeLayout.class);
    target.tvUserName1 = Utils.a(source, R.id.tvUserName1, "field 'tvUserName1'", CustomTextView.class);
    target.tvUserName2 = Utils.a(source, R.id.tvUserName2, "field 'tvUserName2'", CustomTextView.class);
    target.tvUserName3 = Utils.a(source, R.id.tvUserName3, "field 'tvUserName3'", CustomTextView.class);
    target.tvGameType = Utils.a(source, R.id.tvGameType, "field 'tvGameType'", CustomTextView.class);
    target.ivUserImage1 = Utils.a(source, R.id.ivUserImage1, "field 'ivUserImage1'", HexagonImageView.class);
    target.ivUserImage2 = Utils.a(source, R.id.ivUserImage2, "field 'ivUserImage2'", HexagonImageView.class);
    target.ivUserImage3 = Utils.a(source, R.id.ivUserImage3, "field 'ivUserImage3'", HexagonImageView.class);
    target.pbView = Utils.a(source, R.id.pbView, "field 'pbView'", ProgressBar.class);
    target.ivBanner = Utils.a(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
  }
}
