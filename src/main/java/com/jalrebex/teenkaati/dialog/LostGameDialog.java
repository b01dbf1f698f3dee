/*
 * Reports the choice made after a lost game to an OfferStatusListener, and loads a banner ad when
 * shown. newInstance stores the listener, onAttach supplies the host screen if the listener is
 * lost, onCreateView binds the views and loads the ad, and onClick dismisses before calling
 * onCloseGame or onReplay. show is replaced so that it can run after the host has saved its state.
 */
package com.jalrebex.teenkaati.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.jalrebex.teenkaati.util.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Shown after a lost game. Menu dismisses and calls onCloseGame, replay dismisses and calls
 * onReplay, and any other id is ignored.
 */
public class LostGameDialog extends DialogFragment {
    @BindView(R.id.ivBanner2)
    AdView ivBanner2;
    @BindView(R.id.ivLostMenu)
    ImageView ivLostMenu;
    @BindView(R.id.ivLostReplay)
    ImageView ivLostReplay;
    private OfferStatusListener onActivityFinish;

    public static LostGameDialog newInstance(OfferStatusListener offerStatusListener) {
        LostGameDialog lostGameDialog = new LostGameDialog();
        lostGameDialog.setOnActivityFinish(offerStatusListener);
        return lostGameDialog;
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
        if (id != R.id.ivLostMenu) {
            if (id == R.id.ivLostReplay) {
                dismiss();
                // The dismiss comes before the callback, and the listener must be non-null here.
                this.onActivityFinish.onReplay();
            }
        } else {
            dismiss();
            this.onActivityFinish.onCloseGame();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_lost, viewGroup);
        // bind fills ivBanner2 before the ad code uses it.
        ButterKnife.bind(this, view);
        // Starts the ads library with the app id from resources on each view creation.
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        this.ivBanner2.loadAd(new AdRequest.Builder().build());
        return view;
    }

    // Commits with state loss allowed so showing after onSaveInstanceState does not crash
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The dialog is added as a fragment with no container, under the caller's tag.
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Any IllegalStateException raised while building or committing is logged under the
            // tag Teenkaati Dialog, and the dialog is not shown.
            AppUtils.logDebug("Teenkaati Dialog", e.getMessage());
        }
    }
}
