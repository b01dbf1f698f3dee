/*
 * Shows an end-of-game screen as a dialog with a banner ad and three image buttons. During
 * onCreateView the Butter Knife binding fills the view fields, and then the ad library is
 * initialised and a banner is requested. A tap on replay, share or menu closes the dialog and
 * hands control back to the OfferStatusListener. That listener comes from newInstance or, after
 * the system recreates the dialog, from the attached activity. show adds the fragment with a
 * commit that tolerates state loss, so it can be shown late in the host's lifecycle.
 */
package com.jalrebex.teenkaati.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

public class WinGameDialog extends DialogFragment {

    /**
     * Set by newInstance or setOnActivityFinish, or by onAttach when it is still null. onClick
     * needs it to be set by the time any button is tapped.
     */
    private OfferStatusListener onActivityFinish;
    @BindView(R.id.ivBanner2)
    AdView ivBanner2;
    @BindView(R.id.ivWinReplay)
    ImageView ivWinReplay;
    @BindView(R.id.ivWinShare)
    ImageView ivWinShare;
    @BindView(R.id.ivWinMenu)
    ImageView ivWinMenu;
    @BindView(R.id.constraintLayoutWin)
    ConstraintLayout constraintLayoutWin;

    /**
     * The listener lives in a plain field, not in the arguments bundle; onAttach restores it on a
     * fragment the system recreates.
     */
    public static WinGameDialog newInstance(OfferStatusListener onActivityFinish) {
        final WinGameDialog dialog = new WinGameDialog();
        dialog.setOnActivityFinish(onActivityFinish);
        return dialog;
    }

    public void setOnActivityFinish(OfferStatusListener onActivityFinish) {
        this.onActivityFinish = onActivityFinish;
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

    /**
     * The binding routes all three buttons here. An id outside the three cases leaves the dialog
     * open and calls nothing.
     */
    @OnClick({R.id.ivWinMenu, R.id.ivWinReplay, R.id.ivWinShare})
    public void onClick(View view) {
        // Every branch dismisses first and then calls back. Replay maps to onReplay, share to
        // onShare and menu to onCloseGame.
        switch (view.getId()) {
            case R.id.ivWinReplay:
                dismiss();
                onActivityFinish.onReplay();
                break;
            case R.id.ivWinShare:
                dismiss();
                onActivityFinish.onShare();
                break;
            case R.id.ivWinMenu:
                dismiss();
                onActivityFinish.onCloseGame();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog and its window are built from it.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_win, container);
        // Binding has to come before ivBanner2 is used below, because the binding is what assigns
        // that field.
        ButterKnife.bind(this, root);

        // The ad library is initialised before the first loadAd. This runs again each time the
        // view is rebuilt.
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        //ADs request
        AdRequest adRequest = new AdRequest.Builder().build();
        ivBanner2.loadAd(adRequest);
        return root;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state, where a plain commit would throw. If the host is later restored from that
            // state, the addition is lost.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // Any other IllegalStateException from the transaction is only logged, so show returns
            // without the dialog appearing.
            AppUtils.logDebug("Teenkaati Dialog", e.getMessage());
        }
    }
}
