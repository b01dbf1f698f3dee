/*
 * Connects PlayFriendsActivity to its layout. The constructor looks up each view, stores it in the
 * activity's field, and attaches click listeners that forward to onViewClicked. unbind reverses
 * this once by clearing the fields and listeners; a second call throws.
 */
package com.jalrebex.teenkaati;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class PlayFriendsActivity_ViewBinding implements Unbinder {
    private PlayFriendsActivity target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View createRoomView;
    private View joinRoomView;
    private View backView;

    public PlayFriendsActivity_ViewBinding(final PlayFriendsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the string names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.ivCreateRoom, "field 'ivCreateRoom' and method 'onViewClicked'");
        target.ivCreateRoom = Utils.castView(view, R.id.ivCreateRoom, "field 'ivCreateRoom'", ImageView.class);
        createRoomView = view;
        // The debouncing listener drops rapid repeat clicks before calling doClick, which hands
        // the clicked view to the activity's shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivJoinRoom, "field 'ivJoinRoom' and method 'onViewClicked'");
        target.ivJoinRoom = Utils.castView(view, R.id.ivJoinRoom, "field 'ivJoinRoom'", ImageView.class);
        joinRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The banners take no click handling, so each is looked up and cast in a single call.
        target.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
        target.ivBanner2 = Utils.findRequiredViewAsType(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a repeat call finds null
        // and throws instead of clearing twice.
        PlayFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCreateRoom = null;
        target.ivJoinRoom = null;
        target.ivBack = null;
        target.ivBanner1 = null;
        target.ivBanner2 = null;

        // Removing each listener drops that view's reference to the activity through the anonymous
        // listener.
        createRoomView.setOnClickListener(null);
        createRoomView = null;
        joinRoomView.setOnClickListener(null);
        joinRoomView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
