/*
 * Binds the lost dialog's menu and replay images and its banner ad view into its fields, and sends
 * taps on menu or replay to the dialog's onClick. unbind clears the three fields and both
 * listeners, and a second call throws.
 */
package com.jalrebex.teenkaati.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.R;
import com.google.android.gms.ads.AdView;

public class LostGameDialog_ViewBinding implements Unbinder {
    private LostGameDialog target;
    private View menuView;
    private View replayView;

    public LostGameDialog_ViewBinding(LostGameDialog lostGameDialog, View view) {
        this.target = lostGameDialog;
        // Both lookups throw if their id is missing, naming the field and the method in the
        // message.
        View menu = Utils.findRequiredView(view, R.id.ivLostMenu, "field 'ivLostMenu' and method 'onClick'");
        lostGameDialog.ivLostMenu = Utils.castView(menu, R.id.ivLostMenu, "field 'ivLostMenu'", ImageView.class);
        this.menuView = menu;
        // Debounced, so a double tap on menu calls onCloseGame once.
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lostGameDialog.onClick(view);
            }
        });
        View replay = Utils.findRequiredView(view, R.id.ivLostReplay, "field 'ivLostReplay' and method 'onClick'");
        lostGameDialog.ivLostReplay = Utils.castView(replay, R.id.ivLostReplay, "field 'ivLostReplay'", ImageView.class);
        this.replayView = replay;
        // This is the same debounced wrapper as for menu, and onClick tells replay apart by its
        // id.
        replay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                lostGameDialog.onClick(view);
            }
        });
        lostGameDialog.ivBanner2 = Utils.findRequiredViewAsType(view, R.id.ivBanner2, "field 'ivBanner2'", AdView.class);
    }

    @Override
    public void unbind() {
        LostGameDialog lostGameDialog = this.target;
        if (lostGameDialog == null) {
            // target is null only after an earlier unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        lostGameDialog.ivLostMenu = null;
        lostGameDialog.ivLostReplay = null;
        lostGameDialog.ivBanner2 = null;
        // Removing the listeners leaves the views with no reference to the dialog.
        this.menuView.setOnClickListener(null);
        this.menuView = null;
        this.replayView.setOnClickListener(null);
        this.replayView = null;
    }
}
