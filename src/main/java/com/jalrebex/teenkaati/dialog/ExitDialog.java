package com.jalrebex.teenkaati.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.listener.OfferStatusListener;

/**
 * Yes-or-no confirmation. tvYes dismisses and then calls onCloseGame on the listener, and tvNo only
 * dismisses.
 */
public class ExitDialog extends DialogFragment {
    private OfferStatusListener onActivityFinish;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.tvYes)
    TextView tvYes;

    public static ExitDialog newInstance(OfferStatusListener offerStatusListener) {
        ExitDialog exitDialog = new ExitDialog();
        exitDialog.setOnActivityFinish(offerStatusListener);
        return exitDialog;
    }

    public void setOnActivityFinish(OfferStatusListener offerStatusListener) {
        this.onActivityFinish = offerStatusListener;
    }

    /**
     * A dialog that the system recreates comes back without its listener. The screen it is
     * attached to, which is the listener newInstance was given, takes its place.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (onActivityFinish == null && activity instanceof OfferStatusListener) {
            onActivityFinish = (OfferStatusListener) activity;
        }
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.tvNo) {
            if (id != R.id.tvYes) {
                return;
            }
            dismiss();
            this.onActivityFinish.onCloseGame();
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme shows the dialog full screen with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_game_exit, viewGroup);
        ButterKnife.bind(this, view);
        return view;
    }
}
