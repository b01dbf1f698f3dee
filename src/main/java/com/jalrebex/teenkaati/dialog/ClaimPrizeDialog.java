/*
 * Collects an email address and a mobile number for an offer and hands them to a ResultListener
 * once both pass their checks. newInstance stores the offer id and the listener, onCreate sets the
 * style and restores the id, onCreateView inflates the layout and binds its views, and onClick
 * validates and reports. The offer id survives recreation through onSaveInstanceState and
 * onCreate, while a lost listener is replaced in onAttach by the host screen.
 */
package com.jalrebex.teenkaati.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.listener.ResultListener;
import com.jalrebex.teenkaati.util.AppUtils;

import java.util.regex.Pattern;

public class ClaimPrizeDialog extends DialogFragment {
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivOkay)
    ImageView ivOkay;
    private String offerId;
    private ResultListener onValidSuccess;

    /**
     * The listener and offer id are held in fields, not arguments, which is why
     * onSaveInstanceState has to write the id itself.
     */
    public static ClaimPrizeDialog newInstance(String offerId, ResultListener resultListener) {
        ClaimPrizeDialog claimPrizeDialog = new ClaimPrizeDialog();
        claimPrizeDialog.setOnValidSuccess(resultListener);
        claimPrizeDialog.setOfferId(offerId);
        return claimPrizeDialog;
    }

    private void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOnValidSuccess(ResultListener resultListener) {
        this.onValidSuccess = resultListener;
    }

    /**
     * A dialog that the system recreates comes back without its listener. The screen it is
     * attached to, which is the listener newInstance was given, takes its place.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (onValidSuccess == null && activity instanceof ResultListener) {
            onValidSuccess = (ResultListener) activity;
        }
    }

    public boolean isValidEmail(String email) {
        return Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+").matcher(email).matches();
    }

    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        // Ids other than close and okay return with no effect, and close only dismisses.
        if (id != R.id.ivClose) {
            if (id != R.id.ivOkay) {
                return;
            }
            // The email is trimmed before matching, so spaces around it do not fail the check.
            if (!isValidEmail(this.etEmail.getText().toString().trim())) {
                AppUtils.showToast(getActivity(), "Enter valid email");
            } else if (this.etMobile.getText().toString().length() < 10) {
                AppUtils.showToast(getActivity(), "Enter 10 digit mobile number");
            } else {
                // The dialog is dismissed before the listener runs.
                dismiss();
                // A listener is required here, from newInstance, setOnValidSuccess or the host
                // screen in onAttach.
                this.onValidSuccess.onResult(this.offerId, this.etEmail.getText().toString(), this.etMobile.getText().toString());
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set in onCreate, before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.DialogTheme);
        // a recreated dialog keeps the offer it claims
        if (bundle != null) {
            this.offerId = bundle.getString("offerId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the same key that onCreate reads back.
        bundle.putString("offerId", this.offerId);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.dialog_claim_prize, viewGroup);
        // Binding fills the four view fields and sends close and okay taps to onClick.
        ButterKnife.bind(this, view);
        return view;
    }
}
