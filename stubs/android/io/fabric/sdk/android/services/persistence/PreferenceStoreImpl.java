// Stand-in for Fabric's preference store: keeps its values in the app's SharedPreferences file of
// the name it is given.
package io.fabric.sdk.android.services.persistence;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStoreImpl implements PreferenceStore {

  private final SharedPreferences sharedPreferences;

  public PreferenceStoreImpl(Context context, String name) {
    this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  @Override
  public SharedPreferences get() {
    return sharedPreferences;
  }

  @Override
  public SharedPreferences.Editor edit() {
    return sharedPreferences.edit();
  }

  @Override
  public boolean save(SharedPreferences.Editor editor) {
    return editor.commit();
  }
}
