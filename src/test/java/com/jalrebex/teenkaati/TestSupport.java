package com.jalrebex.teenkaati;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.GameServer;

/** The stand-in server, fresh for each test, and a wait that keeps the main looper running. */
final class TestSupport {

  private TestSupport() {
  }

  static GameServer server() {
    GameServer server = GameServer.get();
    server.reset();
    return server;
  }

  /** Runs the main looper until the condition holds; fails after 15 s. */
  static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 15000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      Thread.sleep(20);
    }
    fail("timed out waiting for " + what);
  }
}
