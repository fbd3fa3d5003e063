package com.selletor.freepass;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// README's start: opens Splash_Activity in its host here, Robolectric, then the screen it goes on to. Not a test.
@RunWith(RobolectricTestRunner.class)
public class Start {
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
