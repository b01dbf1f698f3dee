/*
 * Attaches the views of a game screen's layout to GamePlayActivity fields, including the board
 * view, both players' timers and labels, and a banner AdView. Taps on the six shield images and
 * the back image all go to the activity's onViewClicked. Every id is required, so construction
 * fails at the first view that is missing or of the wrong class. unbind undoes the work once: it
 * nulls the fields, detaches the seven listeners and rejects a repeated call.
 */
package com.jalrebex.teenkaati;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.jalrebex.teenkaati.view.KaatiDashboardView;
import com.google.android.gms.ads.AdView;

public class GamePlayActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. A null value means unbind has already run.
   */
  private GamePlayActivity target;

  /**
   * These references exist only so unbind can remove the click listeners after the matching
   * activity fields have been nulled.
   */
  private View ivShieldGreen1Click;
  private View ivShieldGreen2Click;
  private View ivShieldGreen3Click;
  private View ivShieldYellow1Click;
  private View ivShieldYellow2Click;
  private View ivShieldYellow3Click;
  private View ivBackClick;

  /**
   * Must be given the root holding the inflated layout; lookups search beneath it. A failing
   * lookup throws IllegalStateException whose message includes the quoted field text, and fields
   * assigned before it stay set.
   */
  public GamePlayActivity_ViewBinding(final GamePlayActivity activity, View source) {
    this.target = activity;

    activity.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    activity.tvPlayer1Timer = Utils.findRequiredViewAsType(source, R.id.tvPlayer1Timer, "field 'tvPlayer1Timer'", CustomTextView.class);
    activity.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.frameLayout1, "field 'frameLayout1'", FrameLayout.class);
    activity.llPlayer1 = Utils.findRequiredViewAsType(source, R.id.llPlayer1, "field 'llPlayer1'", LinearLayout.class);
    activity.ivShieldGreen = Utils.findRequiredViewAsType(source, R.id.ivShieldGreen, "field 'ivShieldGreen'", ImageView.class);
    // Reused for each clickable view, which is found untyped, cast into its field, remembered for
    // unbind and given a listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.ivShieldGreen1, "field 'ivShieldGreen1' and method 'onViewClicked'");
    activity.ivShieldGreen1 = Utils.castView(view, R.id.ivShieldGreen1, "field 'ivShieldGreen1'", ImageView.class);
    ivShieldGreen1Click = view;
    // A debouncing listener ignores taps that come before it re-enables itself on the main thread,
    // so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity receives the tapped view and tells the shields and back image apart by id.
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldGreen2, "field 'ivShieldGreen2' and method 'onViewClicked'");
    activity.ivShieldGreen2 = Utils.castView(view, R.id.ivShieldGreen2, "field 'ivShieldGreen2'", ImageView.class);
    ivShieldGreen2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldGreen3, "field 'ivShieldGreen3' and method 'onViewClicked'");
    activity.ivShieldGreen3 = Utils.castView(view, R.id.ivShieldGreen3, "field 'ivShieldGreen3'", ImageView.class);
    ivShieldGreen3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Cast to KaatiDashboardView, so the layout must use that class or a subclass for this id.
    activity.kaatiView = Utils.findRequiredViewAsType(source, R.id.kaatiView, "field 'kaatiView'", KaatiDashboardView.class);
    activity.frameLayoutBoard = Utils.findRequiredViewAsType(source, R.id.frameLayoutBoard, "field 'frameLayoutBoard'", FrameLayout.class);
    activity.tvPlayer2Timer = Utils.findRequiredViewAsType(source, R.id.tvPlayer2Timer, "field 'tvPlayer2Timer'", CustomTextView.class);
    activity.frameLayout2 = Utils.findRequiredViewAsType(source, R.id.frameLayout2, "field 'frameLayout2'", FrameLayout.class);
    activity.llPlayer2 = Utils.findRequiredViewAsType(source, R.id.llPlayer2, "field 'llPlayer2'", LinearLayout.class);
    activity.ivShieldYellow = Utils.findRequiredViewAsType(source, R.id.ivShieldYellow, "field 'ivShieldYellow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivShieldYellow1, "field 'ivShieldYellow1' and method 'onViewClicked'");
    activity.ivShieldYellow1 = Utils.castView(view, R.id.ivShieldYellow1, "field 'ivShieldYellow1'", ImageView.class);
    ivShieldYellow1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldYellow2, "field 'ivShieldYellow2' and method 'onViewClicked'");
    activity.ivShieldYellow2 = Utils.castView(view, R.id.ivShieldYellow2, "field 'ivShieldYellow2'", ImageView.class);
    ivShieldYellow2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldYellow3, "field 'ivShieldYellow3' and method 'onViewClicked'");
    activity.ivShieldYellow3 = Utils.castView(view, R.id.ivShieldYellow3, "field 'ivShieldYellow3'", ImageView.class);
    ivShieldYellow3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // Back shares the same handler as the shields; what it does is decided in onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivUserImage1 = Utils.findRequiredViewAsType(source, R.id.ivUserImage1, "field 'ivUserImage1'", ImageView.class);
    activity.ivUserImage2 = Utils.findRequiredViewAsType(source, R.id.ivUserImage2, "field 'ivUserImage2'", ImageView.class);
    activity.tvLabelPlayer1 = Utils.findRequiredViewAsType(source, R.id.tvLabelPlayer1, "field 'tvLabelPlayer1'", CustomTextView.class);
    activity.tvLabelPlayer2 = Utils.findRequiredViewAsType(source, R.id.tvLabelPlayer2, "field 'tvLabelPlayer2'", CustomTextView.class);
    activity.tvGameTimerCount = Utils.findRequiredViewAsType(source, R.id.tvGameTimerCount, "field 'tvGameTimerCount'", CustomTextView.class);
    activity.rlGameTimer = Utils.findRequiredViewAsType(source, R.id.rlGameTimer, "field 'rlGameTimer'", RelativeLayout.class);
    activity.constraintLayoutId = Utils.findRequiredViewAsType(source, R.id.constraintLayoutId, "field 'constraintLayoutId'", ConstraintLayout.class);
    activity.flPlayer1 = Utils.findRequiredViewAsType(source, R.id.flPlayer1, "field 'flPlayer1'", FrameLayout.class);
    activity.flPlayer2 = Utils.findRequiredViewAsType(source, R.id.flPlayer2, "field 'flPlayer2'", FrameLayout.class);
    // ivBanner is bound last and must be an AdView in this layout, otherwise the cast check
    // throws.
    activity.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AdView.class);
  }

  /**
   * Reads target, clears it, and throws IllegalStateException if it was already null, so only the
   * first call does any work. Code in the activity that touches bound views after this call sees
   * null.
   */
  @Override
  public void unbind() {
    GamePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each field releases the activity's hold on the view hierarchy.
    target.tvTimer = null;
    target.tvPlayer1Timer = null;
    target.frameLayout1 = null;
    target.llPlayer1 = null;
    target.ivShieldGreen = null;
    target.ivShieldGreen1 = null;
    target.ivShieldGreen2 = null;
    target.ivShieldGreen3 = null;
    target.kaatiView = null;
    target.frameLayoutBoard = null;
    target.tvPlayer2Timer = null;
    target.frameLayout2 = null;
    target.llPlayer2 = null;
    target.ivShieldYellow = null;
    target.ivShieldYellow1 = null;
    target.ivShieldYellow2 = null;
    target.ivShieldYellow3 = null;
    target.ivBack = null;
    target.ivUserImage1 = null;
    target.ivUserImage2 = null;
    target.tvLabelPlayer1 = null;
    target.tvLabelPlayer2 = null;
    target.tvGameTimerCount = null;
    target.rlGameTimer = null;
    target.constraintLayoutId = null;
    target.flPlayer1 = null;
    target.flPlayer2 = null;
    target.ivBanner = null;

    // Removing the listeners breaks the path from each view back to the activity. The cached views
    // are then nulled so this binding no longer holds them.
    ivShieldGreen1Click.setOnClickListener(null);
    ivShieldGreen1Click = null;
    ivShieldGreen2Click.setOnClickListener(null);
    ivShieldGreen2Click = null;
    ivShieldGreen3Click.setOnClickListener(null);
    ivShieldGreen3Click = null;
    ivShieldYellow1Click.setOnClickListener(null);
    ivShieldYellow1Click = null;
    ivShieldYellow2Click.setOnClickListener(null);
    ivShieldYellow2Click = null;
    ivShieldYellow3Click.setOnClickListener(null);
    ivShieldYellow3Click = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
