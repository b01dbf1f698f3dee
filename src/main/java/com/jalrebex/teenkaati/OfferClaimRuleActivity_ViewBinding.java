/*
 * Binds ivBack and ivBanner1 of OfferClaimRuleActivity and sends back-button clicks to
 * onViewClicked through a DebouncingOnClickListener, which drops repeated clicks in quick
 * succession. unbind throws if called a second time. Otherwise it clears both fields and removes
 * the listener from the saved view.
 */
package com.jalrebex.teenkaati;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class OfferClaimRuleActivity_ViewBinding implements Unbinder {
    private OfferClaimRuleActivity target;
    
    /**
     * Kept only so unbind can detach the click listener after the activity's own field is nulled.
     */
    private View ivBackView;
    
    public OfferClaimRuleActivity_ViewBinding(OfferClaimRuleActivity target, View source) {
        this.target = target;
        
        View view;
        // The lookup and the cast are separate steps, so the untyped View can both fill the typed
        // field and receive the listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures target, so removing it in unbind drops the view's
                // reference to the activity.
                target.onViewClicked(clickedView);
            }
        });
        target.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
    }

    @Override
    public void unbind() {
        OfferClaimRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        
        target.ivBack = null;
        target.ivBanner1 = null;
        
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
