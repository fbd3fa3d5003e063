/*
 * Shows the user's live coin balance from Users/<uid> and hosts tabs from FragmentAdapter in a
 * ViewPager linked to a TabLayout. The redeem control opens WithdrawActivity, after an
 * interstitial when one is loaded. The balance listener is kept in a field so onDestroy can detach
 * it from the same path. init must run before the banner, data and click setup because it assigns
 * the views, user and reference they use.
 */
package com.selletor.freepass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selletor.freepass.Adapters.FragmentAdapter;
import com.selletor.freepass.model.ProfileModel;

public class WalletActivity extends AppCompatActivity {
  private TextView coins,header;
  private TextView redeem;
  private ImageView back;
  FirebaseUser user;
  FirebaseAuth auth;
  DatabaseReference reference;
  /**
   * Holds the listener addValueEventListener returns, so removal targets the same instance.
   */
  ValueEventListener listener;
  CustomProgressBar customProgressBar;
  private TabLayout tablayout;
  private ViewPager viewPager;
  private AdView mAdView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wallet);
    Full.loadAd(WalletActivity.this);
    init();
    loadBanner();
    getData();
    clickListner();

  }

  private void loadBanner() {
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
  }


  private void getData() {
    // Listens persistently, so the displayed balance updates as soon as another screen changes the
    // stored coins.
    listener = reference.child("Users").child(user.getUid())
        .addValueEventListener(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot snapshot) {
            ProfileModel profileModel = snapshot.getValue(ProfileModel.class);
            // The profile node must exist; a missing node gives a null model here.
            coins.setText(String.valueOf(profileModel.getCoins()));
          }

          @Override
          public void onCancelled(DatabaseError error) {
            Toast.makeText(WalletActivity.this, "Error" + error.getMessage(),
                Toast.LENGTH_SHORT).show();
          }
        });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removal needs the same path and listener instance used in getData; otherwise snapshots keep
    // arriving after the activity is gone.
    reference.child("Users").child(user.getUid()).removeEventListener(listener);
  }

  private void clickListner() {
    redeem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        InterstitialAd interstitialAd = Full.getAd();
        if (interstitialAd != null) {
          interstitialAd.show();
          interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              // A new ad is loaded before navigating so the next tap has one ready. This activity
              // is not finished, so back from WithdrawActivity returns here.
              Full.loadAd(WalletActivity.this);
              startActivity(new Intent(WalletActivity.this, WithdrawActivity.class));
            }
          });
        } else {
          startActivity(new Intent(WalletActivity.this, WithdrawActivity.class));
        }
      }
    });

    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private void init() {
    coins = findViewById(R.id.wallet_coin_tv);
    redeem = findViewById(R.id.wallet_redeem_btn);
    header = findViewById(R.id.header_tv);
    back = findViewById(R.id.back_img);
    MobileAds.initialize(this);
    mAdView = findViewById(R.id.wallet_adview);
    header.setText("WALLET");
    viewPager = findViewById(R.id.view_pager);
    tablayout = findViewById(R.id.tab_layout);
    viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
    // Builds the tabs from the pager adapter's pages, so the adapter must be set before this call.
    tablayout.setupWithViewPager(viewPager);
    customProgressBar = new CustomProgressBar(this);
    auth = FirebaseAuth.getInstance();
    user = auth.getCurrentUser();
    reference = FirebaseDatabase.getInstance().getReference();
  }

}
