/*
 * Connects the game activity to its layout. The constructor finds each bound view in source by id,
 * stores it in the activity's field, and wires the six shield views and the back icon to
 * onViewClicked. unbind reverses this by clearing the fields and click listeners, and it may run
 * only once. ButterKnife.bind in the activity's onCreate creates this object.
 */
package com.jalrebex.teenkaati;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrebex.teenkaati.view.CustomTextView;
import com.jalrebex.teenkaati.view.KaatiDashboardView;

public class GamePlayActivityCopy_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private GamePlayActivityCopy target;

  /**
   * Each clickable view is also kept here so unbind can remove its listener after the activity's
   * fields are cleared.
   */
  private View ivShieldGreen1Click;

  private View ivShieldGreen2Click;

  private View ivShieldGreen3Click;

  private View ivShieldYellow1Click;

  private View ivShieldYellow2Click;

  private View ivShieldYellow3Click;

  private View ivBackClick;

  /**
   * findRequiredView fails with an exception naming the field when the id is missing from source,
   * and castView fails when the view is not of the field's type, so a layout mismatch surfaces
   * here rather than as a later null field.
   */
  public GamePlayActivityCopy_ViewBinding(final GamePlayActivityCopy target, View source) {
    this.target = target;

    // Reused for each clickable view so one lookup serves both the field assignment and the
    // listener registration.
    View view;
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    target.tvPlayer1Timer = Utils.findRequiredViewAsType(source, R.id.tvPlayer1Timer, "field 'tvPlayer1Timer'", CustomTextView.class);
    target.frameLayout1 = Utils.findRequiredViewAsType(source, R.id.frameLayout1, "field 'frameLayout1'", FrameLayout.class);
    target.ivShieldGreen = Utils.findRequiredViewAsType(source, R.id.ivShieldGreen, "field 'ivShieldGreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivShieldGreen1, "field 'ivShieldGreen1' and method 'onViewClicked'");
    target.ivShieldGreen1 = Utils.castView(view, R.id.ivShieldGreen1, "field 'ivShieldGreen1'", ImageView.class);
    ivShieldGreen1Click = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches onViewClicked once; every listener passes the clicked view on so the activity
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldGreen2, "field 'ivShieldGreen2' and method 'onViewClicked'");
    target.ivShieldGreen2 = Utils.castView(view, R.id.ivShieldGreen2, "field 'ivShieldGreen2'", ImageView.class);
    ivShieldGreen2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldGreen3, "field 'ivShieldGreen3' and method 'onViewClicked'");
    target.ivShieldGreen3 = Utils.castView(view, R.id.ivShieldGreen3, "field 'ivShieldGreen3'", ImageView.class);
    ivShieldGreen3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Board view, board frame and player 2's tray are plain lookups with no click handling.
    target.kaatiView = Utils.findRequiredViewAsType(source, R.id.kaatiView, "field 'kaatiView'", KaatiDashboardView.class);
    target.frameLayoutBoard = Utils.findRequiredViewAsType(source, R.id.frameLayoutBoard, "field 'frameLayoutBoard'", FrameLayout.class);
    target.tvPlayer2Timer = Utils.findRequiredViewAsType(source, R.id.tvPlayer2Timer, "field 'tvPlayer2Timer'", CustomTextView.class);
    target.frameLayout2 = Utils.findRequiredViewAsType(source, R.id.frameLayout2, "field 'frameLayout2'", FrameLayout.class);
    target.ivShieldYellow = Utils.findRequiredViewAsType(source, R.id.ivShieldYellow, "field 'ivShieldYellow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivShieldYellow1, "field 'ivShieldYellow1' and method 'onViewClicked'");
    target.ivShieldYellow1 = Utils.castView(view, R.id.ivShieldYellow1, "field 'ivShieldYellow1'", ImageView.class);
    ivShieldYellow1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldYellow2, "field 'ivShieldYellow2' and method 'onViewClicked'");
    target.ivShieldYellow2 = Utils.castView(view, R.id.ivShieldYellow2, "field 'ivShieldYellow2'", ImageView.class);
    ivShieldYellow2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShieldYellow3, "field 'ivShieldYellow3' and method 'onViewClicked'");
    target.ivShieldYellow3 = Utils.castView(view, R.id.ivShieldYellow3, "field 'ivShieldYellow3'", ImageView.class);
    ivShieldYellow3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
    // The back icon is bound the same way as the shields and also routes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvLabelPlayer1 = Utils.findRequiredViewAsType(source, R.id.tvLabelPlayer1, "field 'tvLabelPlayer1'", CustomTextView.class);
    target.tvLabelPlayer2 = Utils.findRequiredViewAsType(source, R.id.tvLabelPlayer2, "field 'tvLabelPlayer2'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    GamePlayActivityCopy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails at the check above.
    this.target = null;

    target.tvTimer = null;
    target.tvPlayer1Timer = null;
    target.frameLayout1 = null;
    target.ivShieldGreen = null;
    target.ivShieldGreen1 = null;
    target.ivShieldGreen2 = null;
    target.ivShieldGreen3 = null;
    target.kaatiView = null;
    target.frameLayoutBoard = null;
    target.tvPlayer2Timer = null;
    target.frameLayout2 = null;
    target.ivShieldYellow = null;
    target.ivShieldYellow1 = null;
    target.ivShieldYellow2 = null;
    target.ivShieldYellow3 = null;
    target.ivBanner = null;
    target.ivBack = null;
    target.tvLabelPlayer1 = null;
    target.tvLabelPlayer2 = null;

    // Listeners are removed through the stored views because the activity's own fields are already
    // null at this point.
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
