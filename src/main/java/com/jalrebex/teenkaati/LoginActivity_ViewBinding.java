/*
 * Wires LoginActivity's annotated fields to its layout. The constructor finds each required view
 * in source, casts it into target's field, and sends clicks on the Facebook and guest images
 * through debounced listeners to onClick. unbind clears the fields and detaches both listeners.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * These two references exist only so unbind can detach the click listeners.
     */
    private View fbLoginView;

    private View playGuestView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or a view of the wrong class, throws at once with the description string
        // in the message.
        view = Utils.findRequiredView(source, R.id.ivFbLogin, "field 'ivFbLogin' and method 'onClick'");
        target.ivFbLogin = Utils.castView(view, R.id.ivFbLogin, "field 'ivFbLogin'", ImageView.class);
        fbLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPlayGuest, "field 'ivPlayGuest' and method 'onClick'");
        target.ivPlayGuest = Utils.castView(view, R.id.ivPlayGuest, "field 'ivPlayGuest'", ImageView.class);
        playGuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
        target.pbFbLogin = Utils.findRequiredViewAsType(source, R.id.pbFbLogin, "field 'pbFbLogin'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFbLogin = null;
        target.ivPlayGuest = null;
        target.constraintLayoutId = null;
        target.pbFbLogin = null;

        // Removing the listeners drops their hold on the old target activity.
        fbLoginView.setOnClickListener(null);
        fbLoginView = null;
        playGuestView.setOnClickListener(null);
        playGuestView = null;
    }
}
