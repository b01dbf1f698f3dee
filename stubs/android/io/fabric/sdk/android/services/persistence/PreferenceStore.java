// Stand-in for Fabric's preference store interface: get() the preferences, edit() an editor on them, save(editor) saves the edits.
package io.fabric.sdk.android.services.persistence;

import android.content.SharedPreferences;

public interface PreferenceStore {

  SharedPreferences get();

  SharedPreferences.Editor edit();

  boolean save(SharedPreferences.Editor editor);
}
