/*
 * Renders the first screen after the splash at a fixed phone size, saves it as a PNG and prints
 * its class and visible text. The server is up before the launch so the app's calls get answers.
 * next waits for the splash to start its successor and then opens it.
 */
package com.jalrebex.teenkaati;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.GameServer;

/**
 * The start command (README): the stand-in server on 127.0.0.1, the launcher activity in its host,
 * the splash timer run out; prints the screen that comes up and saves target/start-screen.png.
 * Not part of the test run (the pom excludes it); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    GameServer.get();
    Activity screen = TestSupport.next(TestSupport.launch());
    View root = screen.getWindow().getDecorView();
    // Measure and layout at exactly 1080 by 1920, the bitmap's size, so the whole screen lands in
    // it; draw on its own lays nothing out.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/start-screen.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    StringBuilder text = new StringBuilder();
    collectText(root, text);
    System.out.println("Screen: " + screen.getClass().getName() + "\nText:" + text
        + "\nScreenshot: " + file.getAbsolutePath());
  }

  /**
   * Walks the tree depth first in child order, adding each non-empty TextView's text, buttons
   * included, on its own indented line; an invisible or gone view is skipped with all its
   * children.
   */
  private static void collectText(View view, StringBuilder text) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      text.append("\n  ").append(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectText(((ViewGroup) view).getChildAt(i), text);
      }
    }
  }
}
