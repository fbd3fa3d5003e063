/*
 * Home screen whose wallet button opens WalletActivity and whose play button passes the package
 * name com.dts.freefireth to Utils.OpenApp; it keeps no state.
 */
package com.selletor.freepass;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home);
    findViewById(R.id.home_wallet_btn).setOnClickListener(view ->
        startActivity(new Intent(this, WalletActivity.class)));
    findViewById(R.id.home_play_btn).setOnClickListener(view -> Utils.OpenApp(this, "com.dts.freefireth"));
  }
}
