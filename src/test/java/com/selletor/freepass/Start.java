package com.selletor.freepass;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// Starts the app in its host here, Robolectric, and opens the screen that Splash_Activity goes on to. Not a test.
@RunWith(RobolectricTestRunner.class)
public class Start {
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Start.class);
    result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void start() throws Exception {
    Activity splash = Robolectric.setupActivity(Splash_Activity.class);
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent next = shadowOf(splash).getNextStartedActivity();
    Class<?> screen = Class.forName(next.getComponent().getClassName());
    Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup();
    System.out.println("Splash_Activity opened " + screen.getSimpleName());
  }
}
