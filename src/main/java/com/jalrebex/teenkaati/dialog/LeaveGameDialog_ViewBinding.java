/*
 * Wires the leave dialog's yes and no images and its banner ad view to the dialog's fields, and
 * routes yes and no taps to the dialog's onClick. unbind nulls all three fields and removes both
 * listeners, and it may run only once.
 */
package com.jalrebex.teenkaati.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.google.android.gms.ads.AdView;

public class LeaveGameDialog_ViewBinding implements Unbinder {
    private LeaveGameDialog target;
    private View yesView;
    private View noView;

    public LeaveGameDialog_ViewBinding(LeaveGameDialog leaveGameDialog, View view) {
        this.target = leaveGameDialog;
        // findRequiredView throws if ivYes is missing, and castView throws if it is not an
        // ImageView.
        View yes = Utils.findRequiredView(view, R.id.ivYes, "field 'ivYes' and method 'onClick'");
        leaveGameDialog.ivYes = Utils.castView(yes, R.id.ivYes, "field 'ivYes'", ImageView.class);
        this.yesView = yes;
        // The debouncing listener keeps a double tap on yes from calling onLeaveGame twice.
        yes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                leaveGameDialog.onClick(view);
            }
        });
        View no = Utils.findRequiredView(view, R.id.ivNo, "field 'ivNo' and method 'onClick'");
        leaveGameDialog.ivNo = Utils.castView(no, R.id.ivNo, "field 'ivNo'", ImageView.class);
        this.noView = no;
        no.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                leaveGameDialog.onClick(view);
            }
        });
        // The banner is found and cast in one step, and it gets no click listener.
        leaveGameDialog.ivBanner2 = Utils.findRequiredViewAsType(view, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
    }

    @Override
    public void unbind() {
        LeaveGameDialog leaveGameDialog = this.target;
        if (leaveGameDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        leaveGameDialog.ivYes = null;
        leaveGameDialog.ivNo = null;
        leaveGameDialog.ivBanner2 = null;
        // Only yes and no had listeners, so only those two are cleared here.
        this.yesView.setOnClickListener(null);
        this.yesView = null;
        this.noView.setOnClickListener(null);
        this.noView = null;
    }
}
