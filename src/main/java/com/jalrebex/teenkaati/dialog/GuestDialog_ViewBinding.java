/*
 * Binds the guest dialog's close and go-now images to its fields and routes taps on them, and on
 * the login view, to the dialog's onClick. unbind clears both fields and all three click
 * listeners, and it throws on a second call.
 */
package com.jalrebex.teenkaati.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;

public class GuestDialog_ViewBinding implements Unbinder {
    private GuestDialog target;
    private View closeView;
    private View goNowView;
    private View fbLoginView;

    public GuestDialog_ViewBinding(GuestDialog guestDialog, View view) {
        this.target = guestDialog;
        View close = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        guestDialog.ivClose = Utils.castView(close, R.id.ivClose, "field 'ivClose'", ImageView.class);
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                guestDialog.onClick(view);
            }
        });
        // Each of the three listeners is a separate debounced wrapper around the same onClick,
        // which branches on the view's id.
        View goNow = Utils.findRequiredView(view, R.id.ivGoNow, "field 'ivGoNow' and method 'onClick'");
        guestDialog.ivGoNow = Utils.castView(goNow, R.id.ivGoNow, "field 'ivGoNow'", ImageView.class);
        this.goNowView = goNow;
        goNow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                guestDialog.onClick(view);
            }
        });
        // The login view is looked up only for its click, so it is not cast and has no dialog
        // field, and the error text names only the method.
        View fbLogin = Utils.findRequiredView(view, R.id.ivFbLogin, "method 'onClick'");
        this.fbLoginView = fbLogin;
        fbLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                guestDialog.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        GuestDialog guestDialog = this.target;
        if (guestDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw instead of touching views that were
        // already released.
        this.target = null;
        guestDialog.ivClose = null;
        guestDialog.ivGoNow = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.goNowView.setOnClickListener(null);
        this.goNowView = null;
        this.fbLoginView.setOnClickListener(null);
        this.fbLoginView = null;
    }
}
