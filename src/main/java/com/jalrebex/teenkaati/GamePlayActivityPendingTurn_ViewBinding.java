/*
 * Connects the views of a two-player game screen's layout to fields of GamePlayActivityPendingTurn
 * and routes taps on six shield images and the back image to the activity's onViewClicked. The
 * constructor looks up each view by id under the given root, casts it to the field's type and
 * assigns it. It stops at the first id that is missing or of the wrong type. Clickable views are
 * also kept in private fields here so that unbind can later detach their listeners. unbind works
 * once: it nulls every bound activity field, and after that no further callbacks reach the
 * activity.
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

public class GamePlayActivityPendingTurn_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private GamePlayActivityPendingTurn target;

  /**
   * Clickable views are held apart from the activity's fields because unbind nulls the activity
   * fields first and still needs these references to remove the listeners.
   */
  private View ivShieldGreen1Click;
  private View ivShieldGreen2Click;
  private View ivShieldGreen3Click;
  private View ivShieldYellow1Click;
  private View ivShieldYellow2Click;
  private View ivShieldYellow3Click;
  private View ivBackClick;

  /**
   * source is the root that every lookup searches. Each binding is required, so a layout lacking
   * any listed id, or holding it under an incompatible view class, makes construction throw
   * IllegalStateException whose message includes the quoted description.
   */
  public GamePlayActivityPendingTurn_ViewBinding(final GamePlayActivityPendingTurn activity,
      View source) {
    this.target = activity;

    // Views without click handlers use findRequiredViewAsType, which finds and casts in one step.
    // Only views that get listeners take the separate find, cast and remember path below.
    activity.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    activity.tvPlayer1Timer = Utils.findRequiredViewAsType(source, R.id.tvPlayer1Timer, "field 'tvPlayer1Timer'", CustomTextView.class);
    activity.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.frameLayout1, "field 'frameLayout1'", FrameLayout.class);
    activity.llPlayer1 = Utils.findRequiredViewAsType(source, R.id.llPlayer1, "field 'llPlayer1'", LinearLayout.class);
    activity.ivShieldGreen = Utils.findRequiredViewAsType(source, R.id.ivShieldGreen, "field 'ivShieldGreen'", ImageView.class);
    // One local is reused for every clickable id. The order for each is: find the view untyped,
    // cast it into the activity field, save it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivShieldGreen1, "field 'ivShieldGreen1' and method 'onViewClicked'");
    activity.ivShieldGreen1 = Utils.castView(view, R.id.ivShieldGreen1, "field 'ivShieldGreen1'", ImageView.class);
    ivShieldGreen1Click = view;
    // The debouncing listener drops taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap on a shield produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view itself is passed on, so onViewClicked must tell the seven clickable
        // views apart by id.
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
    // The layout must declare this id as a KaatiDashboardView or a subclass of it; anything else
    // fails the cast check.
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
    // Here ivBanner is cast to ImageView, so the view under this id in the layout must be an
    // ImageView or a subclass of it.
    activity.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    // The back image shares onViewClicked with the shields, and the activity chooses what each id
    // does.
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
  }

  /**
   * The target is read and cleared before any other work. A second call finds it null and throws
   * IllegalStateException instead of running the clearing again. After a successful call, the
   * activity's bound fields all read null.
   */
  @Override
  public void unbind() {
    GamePlayActivityPendingTurn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree once the bindings are
    // released.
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
    target.ivBanner = null;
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

    // Clearing each listener removes the anonymous listener, which holds the activity. The views
    // can then no longer call onViewClicked, and the saved references are dropped as well.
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
