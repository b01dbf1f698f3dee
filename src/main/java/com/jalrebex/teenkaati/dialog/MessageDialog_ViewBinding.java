/*
 * Binds the message dialog's close and okay images and its message view, and routes taps on the
 * two images to the dialog's onClick. unbind clears the fields and listeners, and it throws if
 * called twice.
 */
package com.jalrebex.teenkaati.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.view.CustomTextView;

public class MessageDialog_ViewBinding implements Unbinder {
    private MessageDialog target;
    private View closeView;
    private View okayView;

    public MessageDialog_ViewBinding(MessageDialog messageDialog, View view) {
        this.target = messageDialog;
        View close = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onClick'");
        messageDialog.ivClose = Utils.castView(close, R.id.ivClose, "field 'ivClose'", ImageView.class);
        this.closeView = close;
        // Debounced, so a burst of taps closes the dialog through a single onClick.
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                messageDialog.onClick(view);
            }
        });
        View okay = Utils.findRequiredView(view, R.id.ivOkay, "field 'ivOkay' and method 'onClick'");
        messageDialog.ivOkay = Utils.castView(okay, R.id.ivOkay, "field 'ivOkay'", ImageView.class);
        this.okayView = okay;
        okay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                messageDialog.onClick(view);
            }
        });
        // The message view is only found and cast and gets no listener, which is why unbind clears
        // just two listeners.
        messageDialog.tvMessage = Utils.findRequiredViewAsType(view, R.id.tvMessage, "field 'tvMessage'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        MessageDialog messageDialog = this.target;
        if (messageDialog == null) {
            // target is null only after an earlier unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        messageDialog.ivClose = null;
        messageDialog.ivOkay = null;
        messageDialog.tvMessage = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.okayView.setOnClickListener(null);
        this.okayView = null;
    }
}
