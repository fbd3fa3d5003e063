/*
 * Lets a signed-in user request a diamond redemption: the coin cost and diamond amount arrive as
 * intent extras, the profile under Users/<uid> supplies the live balance and email, and two stored
 * counters supply the next request IDs. The game ID field enables the redeem button only past five
 * characters. Confirming writes a per-user record under Withdraw/<uid>/WithdrawList/<msgid> and an
 * admin record under AdminWithdraw/WithdrawList/<wid>, then bumps both counters. A successful
 * per-user write also lowers the balance and shows a success dialog that returns to HomeActivity.
 * The confirm handler uses whatever counter and balance values the listeners last delivered.
 */
package com.selletor.freepass;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;
import com.selletor.freepass.model.ProfileModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RedeemActivity extends AppCompatActivity {
  private TextView howmuchcoin, email,header;
  private TextView howmuchdiamonds;
  private EditText ffid;
  private Button redeem;
  private ImageView back;
  private CountryCodePicker picker;
  /**
   * Default country sent in both records until the picker reports a different selection.
   */
  private String country = "India";
  FirebaseAuth auth;
  FirebaseUser user;
  /**
   * Balance last delivered by the profile listener in loaddata; it stays 0 until the first
   * snapshot arrives.
   */
  private int coins;
  /**
   * Cost taken from the "coins" extra; setData passes it to Integer.parseInt, so it must hold a
   * decimal integer.
   */
  private String coin;
  private String diamonds;

  DatabaseReference reference;
  CustomProgressBar bar;
  private AdView mAdView;
  /**
   * Next per-user request ID, starting at "1" and replaced by the stored counter once
   * getmessageid's listener fires.
   */
  String msgid1 = "1",adminemail;
  /**
   * Next admin list ID, kept in step with AdminWithdraw/wid/ids the same way msgid1 is.
   */
  String wid1 = "1";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_redeem);

    // The launching intent must carry both "coins" and "diamond" extras; getExtras returns null
    // when an intent has no extras at all.
    Bundle bundle = getIntent().getExtras();
    coin = String.valueOf(bundle.get("coins"));
    diamonds = String.valueOf(bundle.get("diamond"));
    Full.loadAd(RedeemActivity.this);
    // init must run first because every later call uses the views, user and reference it assigns.
    init();
    loadBanner();
    clicklisner();
    loaddata();
    getmessageid();

  }

  private void loadBanner() {
    AdRequest adRequest =
        new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
  }

  /**
   * Keeps msgid1 and wid1 current through persistent listeners on the two counters. A counter that
   * does not exist yet is seeded with the default "1".
   */
  private void getmessageid() {
    DatabaseReference database = FirebaseDatabase.getInstance().getReference().child("Withdraw")
        .child(user.getUid()).child("msgid").child("ids");

    database.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
          msgid1 = snapshot.getValue().toString();
        } else {
          // Writing the default makes this listener fire again, and on that pass the snapshot
          // exists, so msgid1 is read back.
          database.setValue(msgid1);
        }
      }

      @Override
      public void onCancelled(DatabaseError error) {
        Toast.makeText(RedeemActivity.this, "Error" + error.getMessage(),
            Toast.LENGTH_SHORT).show();
      }
    });

    DatabaseReference database1 = FirebaseDatabase.getInstance().getReference().child("AdminWithdraw")
        .child("wid").child("ids");

    database1.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.exists()) {
          wid1 = snapshot.getValue().toString();
        } else {
          database1.setValue(wid1);
        }
      }

      @Override
      public void onCancelled(DatabaseError error) {

        Toast.makeText(RedeemActivity.this, "Error" + error.getMessage(),
            Toast.LENGTH_SHORT).show();

      }
    });
  }


  private void clicklisner() {
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    ffid.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String text = ffid.getText().toString().trim();
        // Trimmed length decides, so "123456" enables the button while "12345" or "  1234  " keep
        // it disabled.
        if (text.length() > 5) {
          redeem.setBackgroundColor(getResources().getColor(R.color.blue));
          redeem.setEnabled(true);
        }
        if (text.length() <= 5) {
          redeem.setBackgroundColor(getResources().getColor(R.color.grey));
          redeem.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
    redeem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(RedeemActivity.this);
        builder.setMessage("Are you sure want to Redeem?");

        // add the buttons
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {

            // The ID is sent as typed, untrimmed, even though the enable check trimmed it.
            String gameid = ffid.getText().toString();
            // Disabling blocks a second submission while the writes are pending. Only a failed
            // per-user write turns it back on.
            redeem.setEnabled(false);
            bar.show();
            // The two writes start independently, and the admin record does not wait for the
            // per-user one. The balance passed here is the one known at tap time.
            setData(msgid1, country, coins);
            setAdminData(wid1, msgid1, country,gameid);
          }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
      }
    });
    picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
      @Override
      public void onCountrySelected() {
        country = picker.getSelectedCountryName();
      }
    });
  }

  /**
   * Fills the labels from the extras, then listens to the profile. The listener re-fires after
   * each profile change, including the balance write in setData, which keeps coins current.
   */
  private void loaddata() {
    howmuchdiamonds.setText("FREE FIRE " + diamonds + " DIAMONDS");
    howmuchcoin.setText(coin);

    reference.child(user.getUid()).addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        // The profile node must exist; getValue yields null for a missing node and the next line
        // dereferences it.
        ProfileModel profileModel = snapshot.getValue(ProfileModel.class);
        adminemail = profileModel.getEmail();
        email.setText(profileModel.getEmail());
        coins = profileModel.getCoins();


      }

      @Override
      public void onCancelled(DatabaseError error) {

      }
    });
  }

  private void init() {
    howmuchcoin = findViewById(R.id.textView38);
    howmuchdiamonds = findViewById(R.id.diamond_redeem);
    email = findViewById(R.id.email_tv);
    ffid = findViewById(R.id.editTextTextPersonName2);
    redeem = findViewById(R.id.button2);
    back = findViewById(R.id.back_img);
    header = findViewById(R.id.header_tv);
    picker = findViewById(R.id.ccp);

    header.setText("DIAMONDS");
    MobileAds.initialize(this);
    mAdView = findViewById(R.id.redeem_adview);
    auth = FirebaseAuth.getInstance();
    user = auth.getCurrentUser();
    reference = FirebaseDatabase.getInstance().getReference().child("Users");
    bar = new CustomProgressBar(this);
  }

  /**
   * Stores a pending request keyed by msgid, so writing an msgid that is already stored replaces
   * its record. The date is written as two-digit day/month/year.
   */
  private void setData(String msgid, String country, int coins) {
    Calendar currentDate = Calendar.getInstance();
    Date date = currentDate.getTime();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
    String formattedDate = dateFormat.format(date);
    String diamonds1 = "FREE FIRE " + diamonds + " DIAMONDS";

    HashMap<String, String> hashMap = new HashMap<>();

    hashMap.put("uid", user.getUid());
    hashMap.put("diamonds", diamonds1);
    hashMap.put("name", "FREE FIRE");
    hashMap.put("status", "Pending");
    hashMap.put("coins", coin);
    hashMap.put("date", formattedDate);
    hashMap.put("country", country);
    hashMap.put("id",msgid);

    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

    databaseReference.child("Withdraw").child(user.getUid()).child("WithdrawList").child(msgid).setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public void onComplete(@NonNull Task<Void> task) {
        // On failure the balance and counter are left untouched, and the user can retry.
        if (!task.isSuccessful()) {
          bar.cancel();
          redeem.setEnabled(true);
          Utils.setToast(RedeemActivity.this, "Error" + task.getException().getMessage());
          return;
        }

        int intcoins = Integer.parseInt(coin);
        // Example: a balance of 500 and a cost of "100" write 400 to Users/<uid>/coins.
        int decrementcoins = coins - intcoins;
        reference.child(user.getUid()).child("coins").setValue(decrementcoins);
        // Example: msgid "7" stores "8"; getmessageid's listener then sets msgid1 to "8" for the
        // next request.
        int msgid2 = Integer.parseInt(msgid)+1;
        databaseReference.child("Withdraw").child(user.getUid()).child("msgid").child("ids").setValue(String.valueOf(msgid2));

       bar.cancel();
        dialogesuccess();

      }
    });


  }

  /**
   * Writes the admin-side copy under the admin counter. "wid" holds the per-user msgid and "awid"
   * holds the admin ID, which links the two records.
   */
  private void setAdminData(String wid,String msgid1, String country,String gameid) {
    Calendar currentDate = Calendar.getInstance();
    Date date = currentDate.getTime();
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
    String formattedDate = dateFormat.format(date);

    HashMap<String, String> hashMap = new HashMap<>();

    hashMap.put("email",user.getEmail());
    hashMap.put("uid", user.getUid());
    hashMap.put("diamond", diamonds.trim());
    hashMap.put("date", formattedDate);
    hashMap.put("country", country);
    hashMap.put("wid",msgid1);
    hashMap.put("awid",wid);
    hashMap.put("gameid",gameid);


    DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    db.child("AdminWithdraw").child("WithdrawList").child(wid).setValue(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
      @Override
      public void onComplete(@NonNull Task<Void> task) {
        // The task result is not checked here, so the counter advances whether or not the write
        // above succeeded.
        int awid2 = Integer.parseInt(wid)+1;
        db.child("AdminWithdraw").child("wid").child("ids").setValue(String.valueOf(awid2));
      }
    });
  }


  /**
   * Success dialog that cannot be cancelled, so its done button is the only way out; it leads to
   * HomeActivity.
   */
  private void dialogesuccess() {
    Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Context.getDrawable(int) exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.view_background));
    }


    dialog.setCancelable(false);
    dialog.setContentView(R.layout.redeemsuccess);
    dialog.show();

    Button done = dialog.findViewById(R.id.button3);

    done.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {


        InterstitialAd interstitialAd = Full.getAd();
        if (interstitialAd != null) {
          interstitialAd.show();
          interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              // An ad is loaded again for the next use before leaving. finish drops this screen
              // from the back stack so back does not return to the form.
              Full.loadAd(RedeemActivity.this);
              dialog.dismiss();
              startActivity(new Intent(RedeemActivity.this,HomeActivity.class));
              finish();
            }
          });
        } else {
          dialog.dismiss();
          startActivity(new Intent(RedeemActivity.this,HomeActivity.class));
          finish();
        }


      }
    });
  }
}
