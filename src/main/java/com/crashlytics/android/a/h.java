package com.crashlytics.android.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

class h
{
  private final b.a.a.a.a.f.c_2 prefStore;

  h(b.a.a.a.a.f.c_2 prefStore)
  {
    this.prefStore = prefStore;
  }

  /**
   * Backed by the preference file named "settings".
   */
  public static h a(Context context)
  {
    b.a.a.a.a.f.d_2 prefStoreImpl=new b.a.a.a.a.f.d_2(context, "settings");
    h launchStore = new h(prefStoreImpl);
    return launchStore;
  }

  /**
   * Sets the launch flag; nothing in this class ever clears it.
   */
  @SuppressLint({"CommitPrefEdits"})
  public void a()
  {
    b.a.a.a.a.f.c_2 store = this.prefStore;
    SharedPreferences.Editor editor = this.prefStore.b().putBoolean("analytics_launched", true);
    store.a(editor);
  }

  @SuppressLint({"CommitPrefEdits"})
  public boolean b()
  {
    SharedPreferences sharedPrefs = this.prefStore.a();
    boolean launched = sharedPrefs.getBoolean("analytics_launched", false);
    return launched;
  }
}
