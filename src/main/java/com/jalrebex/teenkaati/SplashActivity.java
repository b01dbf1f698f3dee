/*
 * Shows the splash layout for three seconds, then opens the dashboard for a user who has a
 * non-empty user id and a completed profile, or the login screen otherwise, and closes itself.
 */
package com.jalrebex.teenkaati;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

  private Timer opening;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // The task runs on the timer's own thread and reads the stored user state only when it fires,
    // so changes made during the wait count.
    TimerTask task = new TimerTask() {
      @Override
      public void run() {
        Intent intent;
        if (TeenKaatiApp.getPreferenceManager().getUserId() != null &&
            TeenKaatiApp.getPreferenceManager().getUserId().length() > 0
            && TeenKaatiApp.getPreferenceManager().isProfileCompleted()) {
          intent = new Intent().setClass(SplashActivity.this,
              DashboardActivity.class);
        } else {
          intent = new Intent().setClass(SplashActivity.this,
              LoginActivity.class);
        }
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();
      }
    };

    opening = new Timer();
    // 3 * 1000 gives a single run after 3000 ms; the task is not repeated.
    opening.schedule(task, 3 * 1000);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Leaving the splash early stops the timer, so no screen opens after it is gone.
    opening.cancel();
  }
}
