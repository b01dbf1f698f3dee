/*
 * Shows the user's name and picture with a 45-second countdown while a multiplayer opponent is
 * sought, and stops the search on cancel or timeout. onCreateView starts a CountDownTimer held in
 * a field, and dismiss, the cancel tap and onDestroyView each cancel it. The cancel tap and
 * onFinish ask the app's service to leave multiplayer mode when both the app instance and the
 * service exist. show commits with state loss allowed so it can run after the host has saved its
 * state.
 */
package com.jalrebex.teenkaati.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.TeenKaatiApp;
import com.jalrebex.teenkaati.util.AppUtils;
import com.jalrebex.teenkaati.view.CustomTextView;

public class MultiPlayerFindDialog extends DialogFragment {
    /**
     * Null until onCreateView creates it, so every cancel first checks it for null.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.ivUserImage1)
    ImageView ivUserImage1;
    @BindView(R.id.tvCancel)
    CustomTextView tvCancel;
    @BindView(R.id.tvTimer)
    CustomTextView tvTimer;
    @BindView(R.id.tvUserName1)
    CustomTextView tvUserName1;

    public static MultiPlayerFindDialog newInstance() {
        return new MultiPlayerFindDialog();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling a timer that has already finished or been cancelled does no harm, so the
        // extra cancel after the cancel tap is harmless.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            // This reads as "both are non-null": the service is told to cancel only when the app
            // instance and its service both exist.
            if (!(TeenKaatiApp.getInstance() == null || TeenKaatiApp.getInstance().getService() == null)) {
                TeenKaatiApp.getInstance().getService().cancelMultiPlayerMode();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_multiplayer_find, viewGroup);
        ButterKnife.bind(this, view);
        // The name and picture are the logged-in user's, read from the preferences.
        this.tvUserName1.setText(TeenKaatiApp.getPreferenceManager().getUserName());
        // Glide loads the profile address into the image, crops it to a circle, and ties the load
        // to this fragment's lifecycle.
        Glide.with(this).load(TeenKaatiApp.getPreferenceManager().getProfileUrl()).apply(RequestOptions.circleCropTransform()).into(this.ivUserImage1);
        // Gives up the search after 45 seconds, showing the remaining time as mm:ss
        this.countDownTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onFinish() {
                if (!(TeenKaatiApp.getInstance() == null || TeenKaatiApp.getInstance().getService() == null)) {
                    TeenKaatiApp.getInstance().getService().cancelMultiPlayerMode();
                }
                // The search may end while the screen is in the background, after its state was
                // saved, when a plain dismiss would throw.
                MultiPlayerFindDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 32500 ms left this gives 32 seconds, so 0 minutes and 32 seconds,
                // shown as 00:32. Within 45 seconds the minutes part stays 0.
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;
                MultiPlayerFindDialog.this.tvTimer.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }
        }.start();
        return view;
    }

    /**
     * Back, an outside tap or a new view closes this one without dismiss, so its timer stops here;
     * a new view starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            // The add is committed even after the host has saved its state, and an
            // IllegalStateException is only logged.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            AppUtils.logDebug("Teenkaati Dialog", e.getMessage());
        }
    }
}
