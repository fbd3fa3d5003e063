/*
 * Shows one button per row of PACKS, in table order, inside withdraw_packs. Clicking a button
 * opens RedeemActivity with the pack's coin price under "coins" and its diamond count under
 * "diamond".
 */
package com.selletor.freepass;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WithdrawActivity extends AppCompatActivity {
  // Each pack: its diamonds, then its price in coins.
  private static final int[][] PACKS = {{100, 1000}, {310, 3000}, {520, 5000}, {1060, 10000}};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw);
    ((TextView) findViewById(R.id.header_tv)).setText("REDEEM");
    findViewById(R.id.back_img).setOnClickListener(view -> onBackPressed());
    LinearLayout packs = findViewById(R.id.withdraw_packs);
    for (int[] pack : PACKS) {
      Button button = new Button(this);
      button.setText(pack[0] + " DIAMONDS  -  " + pack[1] + " COINS");
      // Each lambda captures its own button's pack array, so the second button always sends 3000
      // coins and 310 diamonds.
      button.setOnClickListener(view -> startActivity(new Intent(this, RedeemActivity.class)
          .putExtra("coins", pack[1]).putExtra("diamond", pack[0])));
      packs.addView(button);
    }
  }
}
