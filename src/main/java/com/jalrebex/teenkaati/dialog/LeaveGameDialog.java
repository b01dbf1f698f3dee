/*
 * Confirms leaving a game, shows a banner ad, and reports a yes to an OfferStatusListener.
 * newInstance stores the listener, onAttach falls back to the host screen when the listener is
 * missing, onCreateView binds the views and starts the ad load, and onClick dismisses before
 * calling onLeaveGame.
 */
package com.jalrebex.teenkaati.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.listener.OfferStatusListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Asks whether to leave the game and shows a banner ad. Yes dismisses and calls onLeaveGame, and no
 * only dismisses.
 */
public class LeaveGameDialog extends DialogFragment {
    @BindView(R.id.ivBanner2)
    AdView ivBanner2;
    @BindView(R.id.ivNo)
    ImageView ivNo;
    @BindView(R.id.ivYes)
    ImageView ivYes;
    private OfferStatusListener onActivityFinish;

    public static LeaveGameDialog newInstance(OfferStatusListener offerStatusListener) {
        LeaveGameDialog leaveGameDialog = new LeaveGameDialog();
        leaveGameDialog.setOnActivityFinish(offerStatusListener);
        return leaveGameDialog;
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
        if (id != R.id.ivNo) {
            if (id != R.id.ivYes) {
                return;
            }
            // The dialog is dismissed before the listener acts on leaving, and the listener must
            // be set by this point.
            dismiss();
            this.onActivityFinish.onLeaveGame();
            return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set in onCreate so it applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_game_leave, viewGroup);
        // Binding must come first, because it fills ivBanner2, which the ad load below uses.
        ButterKnife.bind(this, view);
        // The ads library is started with the app id from resources each time the view is created,
        // before the banner asks for an ad.
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        // A default ad request with no extra options.
        this.ivBanner2.loadAd(new AdRequest.Builder().build());
        return view;
    }
}
