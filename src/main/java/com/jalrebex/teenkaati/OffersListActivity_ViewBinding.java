/*
 * Looks up OffersListActivity's two RecyclerViews, root layout, progress bar, no-data label and
 * banner by id and assigns them to its fields. It throws with the field name when a view is
 * missing or of the wrong type. unbind clears target first, so a repeat call throws
 * IllegalStateException, and then nulls each of those six fields. No click listeners are attached
 * here.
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

public class OffersListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect an earlier call.
     */
    private OffersListActivity target;

    public OffersListActivity_ViewBinding(OffersListActivity target, View source) {
        this.target = target;

        target.rvTopOfferList =
                Utils.findRequiredViewAsType(source, R.id.rvTopOfferList, "field 'rvTopOfferList'", RecyclerView.class);
        target.rvOfferList =
                Utils.findRequiredViewAsType(source, R.id.rvOfferList, "field 'rvOfferList'", RecyclerView.class);
        target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
        target.pbView = Utils.findRequiredViewAsType(source, R.id.pbView, "field 'pbView'", ProgressBar.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", CustomTextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
    }

    @Override
    public void unbind() {
        OffersListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvTopOfferList = null;
        target.rvOfferList = null;
        target.constraintLayoutId = null;
        target.pbView = null;
        target.tvNoData = null;
        target.ivBanner = null;
    }
}
