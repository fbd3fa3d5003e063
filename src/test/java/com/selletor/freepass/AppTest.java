/*
 * Drives the app's screens under Robolectric, checking which screen each step opens and what the
 * database holds. signIn clicks through the login with a chosen account. next runs the main
 * looper's clock forward and reports the activity that was started. read fetches one stored value.
 * Database callbacks are posted to the main looper, so every check of stored or shown data idles
 * the looper first.
 */
package com.selletor.freepass;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Map;

// The database and sign-in outlive a test: each test signs in its own account.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private static final String HOME = HomeActivity.class.getName();

  @Test
  public void splashOpensSignInWhenNobodyIsSignedInElseHome() {
    FirebaseAuth.getInstance().signOut();
    Activity splash = Robolectric.setupActivity(Splash_Activity.class);
    // The splash waits two seconds: nothing has started at 1999 ms, and one more millisecond opens
    // the sign-in screen.
    assertNull(next(splash, 1999));
    assertEquals(GoogleLoginActivity.class.getName(), next(splash, 1));
    signIn("splash@example.com");
    Splash_Activity home = Robolectric.setupActivity(Splash_Activity.class);
    assertEquals(HOME, next(home, 2000));
    // A cancelled result for request code 101 must not change where the splash goes.
    home.onActivityResult(101, Activity.RESULT_CANCELED, null);
    assertEquals(HOME, next(home, 2000));
  }

  @Test
  public void signInCreatesTheProfileOnceAndOpensHome() {
    assertEquals(HOME, signIn("login@example.com"));
    // The new profile has the email and zero coins; whole numbers are read back as Long.
    assertEquals(Map.of("email", "login@example.com", "coins", 0L), read("Users", uid()));
    // Changing the balance and then signing in again checks that the existing profile is kept, not
    // reset to zero.
    ref("Users", uid(), "coins").setValue(40);
    assertEquals(HOME, signIn("login@example.com"));
    assertEquals(40L, read("Users", uid(), "coins"));
    assertNull(signIn(null));
  }

  @Test
  public void homeOpensTheWalletAndTheGameWhereItIsInstalled() throws Exception {
    Activity home = Robolectric.setupActivity(HomeActivity.class);
    home.findViewById(R.id.home_wallet_btn).performClick();
    assertEquals(WalletActivity.class.getName(), next(home, 0));
    home.findViewById(R.id.home_play_btn).performClick();
    // Before the game's package is registered, the play button shows the app_not_available toast.
    assertEquals(home.getString(R.string.app_not_available), ShadowToast.getTextOfLatestToast());
    ComponentName game = new ComponentName("com.dts.freefireth", "Main");
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // Adding an activity with a main launcher filter makes the package launchable, so the next
    // click starts its Main activity.
    shadowOf(home.getPackageManager()).addActivityIfNotPresent(game);
    shadowOf(home.getPackageManager()).addIntentFilterForActivity(game, launcher);
    home.findViewById(R.id.home_play_btn).performClick();
    assertEquals("Main", next(home, 0));
  }

  @Test
  public void walletShowsTheBalanceAsItChangesAndTheHistoryNewestFirst() {
    signIn("wallet@example.com");
    ref("Users", uid(), "coins").setValue(120);
    // Record 1 has only an id and a status, while record 2 is complete; the list must show record
    // 2 first.
    ref("Withdraw", uid(), "WithdrawList", "1").setValue(Map.of("id", "1", "status", "Paid"));
    ref("Withdraw", uid(), "WithdrawList", "2").setValue(Map.of("id", "2", "diamonds", "FREE FIRE 310 DIAMONDS",
        "coins", "3000", "date", "02/12/26", "status", "Pending"));
    var wallet = Robolectric.buildActivity(WalletActivity.class).setup();
    TextView coins = wallet.get().findViewById(R.id.wallet_coin_tv);
    assertEquals("120", coins.getText().toString());
    ref("Users", uid(), "coins").setValue(80);
    // Listeners are notified through posts to the main looper, so the text updates only after the
    // looper idles.
    shadowOf(getMainLooper()).idle();
    assertEquals("80", coins.getText().toString());
    ViewGroup list = wallet.get().findViewById(R.id.redeem_cycle);
    assertEquals(2, list.getChildCount());
    // innerText joins the row's texts with spaces, with " COINS" appended to the coins.
    assertEquals("FREE FIRE 310 DIAMONDS 3000 COINS 02/12/26 Pending", shadowOf(list.getChildAt(0)).innerText());
    assertTrue(shadowOf(list.getChildAt(1)).innerText().endsWith("Paid"));
    wallet.get().findViewById(R.id.wallet_redeem_btn).performClick();
    assertEquals(WithdrawActivity.class.getName(), next(wallet.get(), 0));
    // Once destroyed, the wallet must have removed its balance listener, so the later write of 50
    // leaves the text at 80.
    wallet.destroy();
    ref("Users", uid(), "coins").setValue(50);
    shadowOf(getMainLooper()).idle();
    assertEquals("80", coins.getText().toString());
  }

  @Test
  public void aPackRedeemedTwiceWritesBothRecordsMovesBothCountersAndTakesThePrice() {
    signIn("redeem@example.com");
    String uid = uid();
    ref("Users", uid, "coins").setValue(9000);
    // The admin counter outlives tests and accounts, so the expected admin record number starts
    // from its stored value, or from 1 if it was never set.
    Object ids = read("AdminWithdraw", "wid", "ids");
    int wid = ids == null ? 1 : Integer.parseInt(ids.toString());
    Activity withdraw = Robolectric.setupActivity(WithdrawActivity.class);
    ((ViewGroup) withdraw.findViewById(R.id.withdraw_packs)).getChildAt(1).performClick();
    Intent pack = shadowOf(withdraw).getNextStartedActivity();
    assertEquals(RedeemActivity.class.getName(), pack.getComponent().getClassName());
    for (int round = 1; round <= 2; round++, wid++) {
      Activity redeem = Robolectric.buildActivity(RedeemActivity.class, pack).setup().get();
      assertTrue(shadowOf((View) redeem.findViewById(R.id.diamond_redeem).getParent()).innerText()
          .contains("FREE FIRE 310 DIAMONDS 3000 redeem@example.com"));
      EditText gameId = redeem.findViewById(R.id.editTextTextPersonName2);
      View button = redeem.findViewById(R.id.button2);
      // A seven-digit game ID enables the confirm button and a four-digit one disables it.
      gameId.setText("1234567");
      assertTrue(button.isEnabled());
      gameId.setText("1234");
      assertFalse(button.isEnabled());
      gameId.setText("1234567");
      ((CountryCodePicker) redeem.findViewById(R.id.ccp)).setCountryForNameCode("DE");
      // In round 1, declining the confirmation first must write no record.
      if (round == 1) {
        answer(button, DialogInterface.BUTTON_NEGATIVE);
        assertNull(read("Withdraw", uid, "WithdrawList"));
      }
      answer(button, DialogInterface.BUTTON_POSITIVE);
      Map<?, ?> record = (Map<?, ?>) read("Withdraw", uid, "WithdrawList", String.valueOf(round));
      assertEquals("Pending Germany 3000", record.get("status") + " " + record.get("country") + " " + record.get("coins"));
      Map<?, ?> admin = (Map<?, ?>) read("AdminWithdraw", "WithdrawList", String.valueOf(wid));
      assertEquals("1234567 310 " + round, admin.get("gameid") + " " + admin.get("diamond") + " " + admin.get("wid"));
      // Each confirmed redeem takes the 3000-coin price: 6000 coins are left after round 1 and
      // 3000 after round 2.
      assertEquals(9000L - 3000 * round, read("Users", uid, "coins"));
      // Both counters are stored as text, one past the number this round used.
      assertEquals(String.valueOf(round + 1), read("Withdraw", uid, "msgid", "ids"));
      assertEquals(String.valueOf(wid + 1), read("AdminWithdraw", "wid", "ids"));
      // Pressing button3 in the dialog shown after confirming must lead home.
      ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
      assertEquals(HOME, next(redeem, 0));
    }
  }

  // Signs in the account picked in the chooser (null: cancelled); gives the screen that opens.
  private static String signIn(String email) {
    Activity login = Robolectric.setupActivity(GoogleLoginActivity.class);
    login.findViewById(R.id.google_signin_btn).performClick();
    Intent chosen = email == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
    // -1 is RESULT_OK and 0 is RESULT_CANCELED; the result answers the chooser intent that the
    // button started.
    shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), chosen == null ? 0 : -1, chosen);
    return next(login, 0);
  }

  private static String uid() {
    return FirebaseAuth.getInstance().getCurrentUser().getUid();
  }

  private static void answer(View redeem, int which) {
    redeem.performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    shadowOf(getMainLooper()).idle();
  }

  private static String next(Activity activity, long millis) {
    // Runs the delayed posts due within millis. getNextStartedActivity then consumes the intent,
    // so each started screen is reported once.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent().getClassName();
  }

  private static DatabaseReference ref(String... path) {
    DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
    for (String key : path) {
      reference = reference.child(key);
    }
    return reference;
  }

  private static Object read(String... path) {
    Object[] value = new Object[1];
    ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        value[0] = snapshot.getValue();
      }

      @Override
      public void onCancelled(DatabaseError error) {
      }
    });
    // The callback is posted to the main looper, so the value is set only after idling; a missing
    // path gives null.
    shadowOf(getMainLooper()).idle();
    return value[0];
  }
}
