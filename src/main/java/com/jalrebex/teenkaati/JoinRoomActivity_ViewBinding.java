/*
 * Connects JoinRoomActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view in source, casts it into the matching field of target, and routes
 * clicks on the join button and the back view to onViewClicked. unbind undoes all of this once.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdView;

public class JoinRoomActivity_ViewBinding implements Unbinder {
    private JoinRoomActivity target;

    /**
     * Kept only so unbind can remove the listeners set on these two views.
     */
    private View backView;

    private View joinButtonView;

    public JoinRoomActivity_ViewBinding(final JoinRoomActivity target, View source) {
        this.target = target;

        View view;
        target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
        // Each required lookup throws an exception naming the field or method from its description
        // string when the ID is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.tvJoinButton, "field 'tvJoinButton' and method 'onViewClicked'");
        target.tvJoinButton = Utils.castView(view, R.id.tvJoinButton, "field 'tvJoinButton'", CustomTextView.class);
        joinButtonView = view;
        // Debounced listener: a rapid second tap is dropped instead of calling onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditText.class);
        target.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
        target.ivBanner2 = Utils.findRequiredViewAsType(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        JoinRoomActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.constraintLayoutId = null;
        target.tvJoinButton = null;
        target.etRoomName = null;
        target.ivBanner1 = null;
        target.ivBanner2 = null;

        joinButtonView.setOnClickListener(null);
        joinButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
