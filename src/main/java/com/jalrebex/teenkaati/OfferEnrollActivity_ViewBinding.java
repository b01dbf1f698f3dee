/*
 * Fills the seven view fields of OfferEnrollActivity by id and fails fast, with an exception
 * naming the field, when a view is absent or of the wrong type. ivBack's clicks are routed to
 * onViewClicked through a debouncing listener. unbind clears target first, so a repeat call throws
 * IllegalStateException. It then nulls every field and detaches the listener.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;

public class OfferEnrollActivity_ViewBinding implements Unbinder {
    private OfferEnrollActivity target;
    
    /**
     * Holds the clickable view so unbind can remove its listener after the activity's ivBack field
     * is cleared.
     */
    private View ivBackView;
    
    public OfferEnrollActivity_ViewBinding(OfferEnrollActivity target, View source) {
        this.target = target;
        
        target.tvEnrollOfferName = Utils.findRequiredViewAsType(source, R.id.tvEnrollOfferName, "field 'tvEnrollOfferName'", CustomTextView.class);
        target.tvEnrollOfferDescription = Utils.findRequiredViewAsType(source, R.id.tvEnrollOfferDescription, "field 'tvEnrollOfferDescription'", CustomTextView.class);
        target.tvEnrollOfferWinCount = Utils.findRequiredViewAsType(source, R.id.tvEnrollOfferWinCount, "field 'tvEnrollOfferWinCount'", CustomTextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", CustomTextView.class);
        target.pbView = Utils.findRequiredViewAsType(source, R.id.pbView, "field 'pbView'", ProgressBar.class);
        View view;
        // This one view fills a field and also triggers a method, so the failure message names
        // both.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops a second tap that arrives in quick succession, so a double tap on back
        // results in a single onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        OfferEnrollActivity target = this.target;
        // Guards against double unbinding, because this.target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        
        target.tvEnrollOfferName = null;
        target.tvEnrollOfferDescription = null;
        target.tvEnrollOfferWinCount = null;
        target.tvNoData = null;
        target.pbView = null;
        target.ivBack = null;
        target.constraintLayoutId = null;
        
        // The anonymous listener captured target, so removing it releases the view's path back to
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
