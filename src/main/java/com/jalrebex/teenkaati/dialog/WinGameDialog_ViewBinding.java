/*
 * Wires WinGameDialog to its layout. The constructor finds five required views in source and
 * assigns them to the dialog's fields. It also attaches a debouncing click listener to the menu,
 * replay and share images, and each listener forwards to the dialog's single onClick. unbind may
 * run only once; it sets every field it assigned to null and removes the three listeners.
 */
package com.jalrebex.teenkaati.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.google.android.gms.ads.AdView;

public class WinGameDialog_ViewBinding implements Unbinder {
    private WinGameDialog target;

    /**
     * The three clickable views are kept here because unbind removes their listeners after
     * clearing the dialog's fields.
     */
    private View viewIvWinMenu;
    private View viewIvWinReplay;
    private View viewIvWinShare;

    @UiThread
    public WinGameDialog_ViewBinding(final WinGameDialog target, View source) {
        this.target = target;

        View view;
        // Each clickable view is found untyped, cast separately and given its own listener. The
        // string names both the field and the method for the error raised if the view is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.ivWinMenu, "field 'ivWinMenu' and method 'onClick'");
        target.ivWinMenu = Utils.castView(view, R.id.ivWinMenu, "field 'ivWinMenu'", ImageView.class);
        viewIvWinMenu = view;
        // The debouncing wrapper filters clicks that arrive in quick succession before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivWinReplay, "field 'ivWinReplay' and method 'onClick'");
        target.ivWinReplay = Utils.castView(view, R.id.ivWinReplay, "field 'ivWinReplay'", ImageView.class);
        viewIvWinReplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivWinShare, "field 'ivWinShare' and method 'onClick'");
        target.ivWinShare = Utils.castView(view, R.id.ivWinShare, "field 'ivWinShare'", ImageView.class);
        viewIvWinShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The layout and the ad view only need fields, so each is found and cast in one step.
        target.constraintLayoutWin = Utils.findRequiredViewAsType(source, R.id.constraintLayoutWin, "field 'constraintLayoutWin'", ConstraintLayout.class);
        target.ivBanner2 = Utils.findRequiredViewAsType(source, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WinGameDialog target = this.target;
        // Clearing target first makes a repeat call throw here, before any view reference is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivWinMenu = null;
        target.ivWinReplay = null;
        target.ivWinShare = null;
        target.constraintLayoutWin = null;
        target.ivBanner2 = null;

        viewIvWinMenu.setOnClickListener(null);
        viewIvWinMenu = null;
        viewIvWinReplay.setOnClickListener(null);
        viewIvWinReplay = null;
        viewIvWinShare.setOnClickListener(null);
        viewIvWinShare = null;
    }
}
