/*
 * Offers a guest three choices: close, log in through a listener, or start a game at once as a
 * guest. newInstance stores the listener and sets the given bundle as arguments, onCreateView
 * inflates and binds the views, and onClick acts on the tapped id.
 */
package com.jalrebex.teenkaati.dialog;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.GamePlayActivity;
import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.listener.ProgressListener;

public class GuestDialog extends DialogFragment {
    private ProgressListener fbClickListener;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivGoNow)
    ImageView ivGoNow;

    public static GuestDialog newInstance(Bundle bundle, ProgressListener progressListener) {
        GuestDialog guestDialog = new GuestDialog();
        guestDialog.setFbClickListener(progressListener);
        guestDialog.setArguments(bundle);
        return guestDialog;
    }

    public void setFbClickListener(ProgressListener progressListener) {
        this.fbClickListener = progressListener;
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ivClose) {
            // The login button has no field and is reached only through its click binding.
            if (id != R.id.ivFbLogin) {
                if (id == R.id.ivGoNow) {
                    dismiss();
                    // dismiss only queues the removal, so getActivity still returns the host
                    // screen for the intent.
                    Intent intent = new Intent().setClass(getActivity(), GamePlayActivity.class);
                    // The game screen receives a game id and a flag that marks guest play.
                    intent.putExtra("gameId", "1");
                    intent.putExtra("isGuestPlaying", true);
                    startActivity(intent);
                }
            } else {
                dismiss();
                // A dialog whose listener was never set simply closes.
                if (this.fbClickListener != null) {
                    this.fbClickListener.onDone();
                }
            }
        } else {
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
        View view = layoutInflater.inflate(R.layout.dialog_guest, viewGroup);
        ButterKnife.bind(this, view);
        return view;
    }
}
