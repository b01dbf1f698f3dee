// Stand-in for Fabric's preference store interface (io.fabric.sdk.android.services.persistence,
// obfuscated b.a.a.a.a.f.c): a() the preferences, b() an editor on them, a(editor) saves the edits.
package b.a.a.a.a.f;

import android.content.SharedPreferences;

public interface c_2 {

  SharedPreferences a();

  SharedPreferences.Editor b();

  boolean a(SharedPreferences.Editor editor);
}
