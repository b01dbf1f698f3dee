// Stand-in for Fabric's preference store (io.fabric.sdk.android.services.persistence, obfuscated
// b.a.a.a.a.f.d): keeps its values in the app's SharedPreferences file of the name it is given.
package b.a.a.a.a.f;

import android.content.Context;
import android.content.SharedPreferences;

public class d_2 implements c_2 {

  private final SharedPreferences sharedPreferences;

  public d_2(Context context, String name) {
    this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  @Override
  public SharedPreferences a() {
    return sharedPreferences;
  }

  @Override
  public SharedPreferences.Editor b() {
    return sharedPreferences.edit();
  }

  @Override
  public boolean a(SharedPreferences.Editor editor) {
    return editor.commit();
  }
}
