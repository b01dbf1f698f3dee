/*
 * Connects MultiPlayerFindDialog to its inflated layout. The constructor finds four required views
 * in source, stores them in the dialog's fields and sends clicks on tvCancel to the dialog's
 * onClick. unbind undoes this by setting those fields to null and removing the click listener, and
 * it may run only once for each binding.
 */
package com.jalrebex.teenkaati.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class MultiPlayerFindDialog_ViewBinding implements Unbinder {
    private MultiPlayerFindDialog target;

    /**
     * Kept so that unbind can still remove the click listener after the dialog's own tvCancel
     * field has been set to null.
     */
    private View viewTvCancel;

    @UiThread
    public MultiPlayerFindDialog_ViewBinding(final MultiPlayerFindDialog target, View source) {
        this.target = target;

        View view;
        target.ivUserImage1 = Utils.findRequiredViewAsType(source, R.id.ivUserImage1, "field 'ivUserImage1'", ImageView.class);
        target.tvUserName1 = Utils.findRequiredViewAsType(source, R.id.tvUserName1, "field 'tvUserName1'", CustomTextView.class);
        // tvCancel needs both a field and a click handler, so the view is found once untyped and
        // then cast, instead of being found by type.
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", CustomTextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiPlayerFindDialog target = this.target;
        // Clearing target first makes a second call throw here, before it reaches any view
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserImage1 = null;
        target.tvUserName1 = null;
        target.tvCancel = null;
        target.tvTimer = null;

        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
