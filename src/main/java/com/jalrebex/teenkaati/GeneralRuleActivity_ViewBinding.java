/*
 * Attaches ivBack and ivBanner1 to GeneralRuleActivity and forwards back taps to its
 * onViewClicked; unbind reverses both and may run only once.
 */
package com.jalrebex.teenkaati;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class GeneralRuleActivity_ViewBinding implements Unbinder {
  private GeneralRuleActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's ivBack field is cleared.
   */
  private View ivBackClick;

  /**
   * Both ids are required: a missing view, or an ivBanner1 that is not an AdView, makes
   * construction throw IllegalStateException.
   */
  public GeneralRuleActivity_ViewBinding(final GeneralRuleActivity activity, View source) {
    this.target = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    activity.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // Debouncing drops a second tap arriving before the listener re-enables itself, so finish is
    // not requested twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.ivBanner1 = Utils.findRequiredViewAsType(source, R.id.ivBanner1, "field 'ivBanner1'", AdView.class);
  }

  /**
   * A second call throws IllegalStateException because target was cleared the first time.
   */
  @Override
  public void unbind() {
    GeneralRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivBanner1 = null;

    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
  }
}
