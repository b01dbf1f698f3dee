/*
 * Wires the exit dialog's yes and no text views into its fields and sends a tap on either one to
 * the dialog's onClick, which tells them apart by id. unbind clears both fields and both
 * listeners, and it throws if the bindings were already cleared.
 */
package com.jalrebex.teenkaati.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;

public class ExitDialog_ViewBinding implements Unbinder {
    private ExitDialog target;
    private View yesView;
    private View noView;

    public ExitDialog_ViewBinding(ExitDialog exitDialog, View view) {
        this.target = exitDialog;
        // Each lookup throws if its id is missing from the layout, and the message names the field
        // and the method.
        View yes = Utils.findRequiredView(view, R.id.tvYes, "field 'tvYes' and method 'onClick'");
        exitDialog.tvYes = Utils.castView(yes, R.id.tvYes, "field 'tvYes'", TextView.class);
        this.yesView = yes;
        yes.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                exitDialog.onClick(view);
            }
        });
        View no = Utils.findRequiredView(view, R.id.tvNo, "field 'tvNo' and method 'onClick'");
        exitDialog.tvNo = Utils.castView(no, R.id.tvNo, "field 'tvNo'", TextView.class);
        this.noView = no;
        no.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                exitDialog.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        ExitDialog exitDialog = this.target;
        // target is null only after an earlier unbind.
        if (exitDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        exitDialog.tvYes = null;
        exitDialog.tvNo = null;
        // The listeners are removed as well as the fields being nulled, so the views no longer
        // reach the dialog.
        this.yesView.setOnClickListener(null);
        this.yesView = null;
        this.noView.setOnClickListener(null);
        this.noView = null;
    }
}
