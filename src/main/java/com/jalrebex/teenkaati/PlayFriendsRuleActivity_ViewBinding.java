/*
 * Binds PlayFriendsRuleActivity to its layout. The back button gets a debouncing listener that
 * forwards to onViewClicked, and the tutorial text and banner are found and cast into their
 * fields. unbind clears all three fields and the listener, and throws if called a second time.
 */
package com.jalrebex.teenkaati;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class PlayFriendsRuleActivity_ViewBinding implements Unbinder {
    private PlayFriendsRuleActivity target;

    /**
     * Held only so unbind can remove the back button's listener.
     */
    private View backView;

    public PlayFriendsRuleActivity_ViewBinding(final PlayFriendsRuleActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the string describes the field and method in that
        // message.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFriendVideoTutorial = Utils.findRequiredViewAsType(source, R.id.tvFriendVideoTutorial, "field 'tvFriendVideoTutorial'", TextView.class);
        target.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the field before anything else makes a repeat call fail at once on the null
        // check.
        PlayFriendsRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvFriendVideoTutorial = null;
        target.ivBanner1 = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
