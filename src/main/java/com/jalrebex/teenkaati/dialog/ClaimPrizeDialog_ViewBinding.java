/*
 * Connects the claim prize dialog to its inflated layout by looking up the close and okay images
 * and the email and mobile fields, storing them in the dialog's fields and sending taps on the two
 * images to the dialog's onClick. unbind reverses this, clearing the fields and the click
 * listeners, and may run only once.
 */
package com.jalrebex.teenkaati.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;

public class ClaimPrizeDialog_ViewBinding implements Unbinder {
    private ClaimPrizeDialog target;
    private View closeView;
    private View okayView;

    public ClaimPrizeDialog_ViewBinding(ClaimPrizeDialog claimPrizeDialog, View view) {
        this.target = claimPrizeDialog;
        // findRequiredView throws if the layout lacks the id, and the quoted text names the field
        // and method in that error.
        View close = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        claimPrizeDialog.ivClose = Utils.castView(close, R.id.ivClose, "field 'ivClose'", ImageView.class);
        this.closeView = close;
        // Debounced: after one tap, later taps on any debounced view are ignored until the main
        // thread enables clicks again, so one press gives one onClick.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                claimPrizeDialog.onClick(view);
            }
        });
        View okay = Utils.findRequiredView(view, R.id.ivOkay, "field 'ivOkay' and method 'onClick'");
        claimPrizeDialog.ivOkay = Utils.castView(okay, R.id.ivOkay, "field 'ivOkay'", ImageView.class);
        this.okayView = okay;
        okay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                claimPrizeDialog.onClick(view);
            }
        });
        claimPrizeDialog.etEmail = Utils.findRequiredViewAsType(view, R.id.etEmail, "field 'etEmail'", EditText.class);
        claimPrizeDialog.etMobile = Utils.findRequiredViewAsType(view, R.id.etMobile, "field 'etMobile'", EditText.class);
    }

    @Override
    public void unbind() {
        ClaimPrizeDialog claimPrizeDialog = this.target;
        if (claimPrizeDialog == null) {
            // A second unbind fails here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        claimPrizeDialog.ivClose = null;
        claimPrizeDialog.ivOkay = null;
        claimPrizeDialog.etEmail = null;
        claimPrizeDialog.etMobile = null;
        // Removing the listeners keeps the views from holding on to the dialog after unbinding.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.okayView.setOnClickListener(null);
        this.okayView = null;
    }
}
