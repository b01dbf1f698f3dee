/*
 * Connects ProfileActivity to its layout. The constructor looks up the root layout, the name, the
 * avatar, six score views, three rank views and the banner into the activity's fields. It also
 * attaches a debouncing click listener to six buttons, each forwarding the clicked view to
 * onViewClicked. Offers and back have no field in the activity, so they are held here only for
 * their listeners. unbind clears every field and listener once and throws on a second call.
 */
package com.jalrebex.teenkaati;

import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.google.android.gms.ads.AdView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * cleared.
     */
    private ProfileActivity target;

    /**
     * These six views are kept only so unbind can detach their listeners.
     */
    private View contactView;
    private View logoutView;
    private View offersView;
    private View backView;
    private View rateUsView;
    private View shareView;

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout or the view is not of the
        // stated class, with the quoted field name in the message.
        target.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", CustomTextView.class);
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", ImageView.class);
        // A view that is both a field and a click target is found once, cast into the field, and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.ivRateUs, "field 'ivRateUs' and method 'onViewClicked'");
        target.ivRateUs = Utils.castView(view, R.id.ivRateUs, "field 'ivRateUs'", ImageView.class);
        rateUsView = view;
        // Each listener ignores rapid repeat clicks and passes the view itself, so onViewClicked
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivContact, "field 'ivContact' and method 'onViewClicked'");
        target.ivContact = Utils.castView(view, R.id.ivContact, "field 'ivContact'", ImageView.class);
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLogout, "field 'ivLogout' and method 'onViewClicked'");
        target.ivLogout = Utils.castView(view, R.id.ivLogout, "field 'ivLogout'", ImageView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Score and rank views take no click handling, so each is looked up and cast in one call.
        target.tvLocalWinScore = Utils.findRequiredViewAsType(source, R.id.tvLocalWinScore, "field 'tvLocalWinScore'", CustomTextView.class);
        target.tvLocalLossScore = Utils.findRequiredViewAsType(source, R.id.tvLocalLossScore, "field 'tvLocalLossScore'", CustomTextView.class);
        target.tvOnlineWinScore = Utils.findRequiredViewAsType(source, R.id.tvOnlineWinScore, "field 'tvOnlineWinScore'", CustomTextView.class);
        target.tvOnlineLossScore = Utils.findRequiredViewAsType(source, R.id.tvOnlineLossScore, "field 'tvOnlineLossScore'", CustomTextView.class);
        target.tvFriendsWinScore = Utils.findRequiredViewAsType(source, R.id.tvFriendsWinScore, "field 'tvFriendsWinScore'", CustomTextView.class);
        target.tvFriendsLossScore = Utils.findRequiredViewAsType(source, R.id.tvFriendsLossScore, "field 'tvFriendsLossScore'", CustomTextView.class);
        target.tvUserLocalRank = Utils.findRequiredViewAsType(source, R.id.tvUserLocalRank, "field 'tvUserLocalRank'", CustomTextView.class);
        target.tvUserOnlineRank = Utils.findRequiredViewAsType(source, R.id.tvUserOnlineRank, "field 'tvUserOnlineRank'", CustomTextView.class);
        target.tvUserFriendRank = Utils.findRequiredViewAsType(source, R.id.tvUserFriendRank, "field 'tvUserFriendRank'", CustomTextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
        // Offers, like back below, has a click handler but no field, so the description names only
        // the method and no cast is made.
        view = Utils.findRequiredView(source, R.id.ivOffers, "method 'onViewClicked'");
        offersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying and then clearing the target first makes a second unbind fail on the null check
        // before it touches anything.
        ProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer refers to the layout's views after
        // unbind.
        target.constraintLayoutId = null;
        target.tvUserName = null;
        target.ivUserImage = null;
        target.ivRateUs = null;
        target.ivShare = null;
        target.ivContact = null;
        target.ivLogout = null;
        target.tvLocalWinScore = null;
        target.tvLocalLossScore = null;
        target.tvOnlineWinScore = null;
        target.tvOnlineLossScore = null;
        target.tvFriendsWinScore = null;
        target.tvFriendsLossScore = null;
        target.tvUserLocalRank = null;
        target.tvUserOnlineRank = null;
        target.tvUserFriendRank = null;
        target.ivBanner = null;

        // Clearing each listener drops the view's reference to the activity through the anonymous
        // listener.
        rateUsView.setOnClickListener(null);
        rateUsView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        contactView.setOnClickListener(null);
        contactView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        offersView.setOnClickListener(null);
        offersView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
