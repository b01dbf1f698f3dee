/*
 * Shows a message string taken from its arguments and closes when either the close image or the
 * okay image is tapped.
 */
package com.jalrebex.teenkaati.dialog;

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
import com.jalrebex.teenkaati.view.CustomTextView;

public class MessageDialog extends DialogFragment {
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivOkay)
    ImageView ivOkay;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;

    /**
     * The bundle must be non-null, since onCreateView reads its "message" string.
     */
    public static MessageDialog newInstance(Bundle bundle) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setArguments(bundle);
        return messageDialog;
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        // Both ids do the same thing, and any other id is ignored.
        if (id == R.id.ivClose || id == R.id.ivOkay) {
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
        View view = layoutInflater.inflate(R.layout.dialog_message, viewGroup);
        ButterKnife.bind(this, view);
        // Binding first fills tvMessage. A bundle without the key gives null, which a plain
        // TextView shows as empty text.
        this.tvMessage.setText(getArguments().getString("message"));
        return view;
    }
}
