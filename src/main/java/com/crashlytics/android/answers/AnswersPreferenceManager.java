/*
 * Persists a single one-way flag, through a PreferenceStore, that records that analytics has been
 * launched, so later starts can check it.
 */
package com.crashlytics.android.answers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import io.fabric.sdk.android.services.persistence.PreferenceStore;
import io.fabric.sdk.android.services.persistence.PreferenceStoreImpl;

class AnswersPreferenceManager
{
  /**
   * The package-private constructor takes any store, while build wires the app's real preference
   * file.
   */
  private final PreferenceStore prefStore;

  AnswersPreferenceManager(PreferenceStore prefStore)
  {
    this.prefStore = prefStore;
  }

  /**
   * Backed by the preference file named "settings".
   */
  public static AnswersPreferenceManager build(Context context)
  {
    return new AnswersPreferenceManager(new PreferenceStoreImpl(context, "settings"));
  }

  /**
   * Sets the launch flag; nothing in this class ever clears it.
   */
  @SuppressLint({"CommitPrefEdits"})
  public void setAnalyticsLaunched()
  {
    SharedPreferences.Editor editor = this.prefStore.edit().putBoolean("analytics_launched", true);
    // The write goes through the store's save rather than editor.commit or apply, so the store
    // decides how it is flushed.
    this.prefStore.save(editor);
  }

  @SuppressLint({"CommitPrefEdits"})
  public boolean hasAnalyticsLaunched()
  {
    // Gives false while the key has never been written, as on a fresh install.
    return this.prefStore.get().getBoolean("analytics_launched", false);
  }
}
