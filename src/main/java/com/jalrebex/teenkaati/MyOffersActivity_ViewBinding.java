/*
 * Assigns each view field of MyOffersActivity by looking up its id in the given root view, and
 * clears those fields again on unbind. findRequiredViewAsType throws when the view is absent or of
 * another type, and the quoted field name goes into the message. unbind sets target to null before
 * clearing the fields, so a second call throws IllegalStateException.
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

public class MyOffersActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private MyOffersActivity target;
    
    public MyOffersActivity_ViewBinding(MyOffersActivity target, View source) {
        this.target = target;
        
        target.rvOfferList =
                Utils.findRequiredViewAsType(source, R.id.rvOfferList, "field 'rvOfferList'", RecyclerView.class);
        target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
        target.pbView = Utils.findRequiredViewAsType(source, R.id.pbView, "field 'pbView'", ProgressBar.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'",
                CustomTextView.class);
        target.tvAllOffers = Utils.findRequiredViewAsType(source, R.id.tvAllOffers, "field 'tvAllOffers'",
                CustomTextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
    }

    @Override
    public void unbind() {
        MyOffersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        
        target.rvOfferList = null;
        target.constraintLayoutId = null;
        target.pbView = null;
        target.tvNoData = null;
        target.tvAllOffers = null;
        target.ivBanner = null;
    }
}
