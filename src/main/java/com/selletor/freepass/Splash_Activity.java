/*
 * Splash screen that first asks Play Core whether an immediate in-app update is available and, if
 * so, starts it with request code 101. Otherwise, or when the check or launch fails, HomeScreen
 * waits two seconds and routes to GoogleLoginActivity or HomeActivity. The route depends on
 * whether FirebaseAuth had a user when onCreate ran. onResume restarts an immediate update that is
 * already in progress. onActivityResult routes onward after the update flow whatever its result.
 */
package com.selletor.freepass;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class Splash_Activity extends AppCompatActivity {
    FirebaseUser currentUser;
    FirebaseAuth mAuth;
    AppUpdateManager appUpdateManager;
    Context context;
    /**
     * Kept for the update lambdas, which need the activity as the host for
     * startUpdateFlowForResult.
     */
    Splash_Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        context = this;
        mAuth = FirebaseAuth.getInstance();
        // Captured once here; HomeScreen routes on this value, not on a fresh lookup.
        currentUser = mAuth.getCurrentUser();
        appUpdateManager = AppUpdateManagerFactory.create(context);
        UpdateApp();

    }

    @Override
    protected void onResume() {
        super.onResume();
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Reopens the immediate update flow when an update was already started and the app is
            // resumed mid-install.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity, 101);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void HomeScreen() {

        // Delays routing by 2000 ms; each branch finishes the splash so back does not return to
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (currentUser == null) {
                    Intent intent = new Intent(Splash_Activity.this, GoogleLoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent2 = new Intent(Splash_Activity.this, HomeActivity.class);
                    startActivity(intent2);
                    finish();

                }
            }

        }, 2000L);
    }

    public void UpdateApp() {

        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 101);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        // If the update flow cannot be launched, routing proceeds as though no
                        // update were available.
                        HomeScreen();
                    }
                } else {
                    HomeScreen();
                }
            }).addOnFailureListener(e -> {
                e.printStackTrace();
                HomeScreen();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches route the same way, so declining or completing the update both continue to
        // the next screen.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {

                HomeScreen();
            } else {

                HomeScreen();
            }
        }
    }
}
