/*
 * Lists the signed-in user's redemption requests newest first. It reads
 * Withdraw/<uid>/WithdrawList once, ordered by each record's "id", maps every child to
 * RedeemModels in the list the adapter shares, then reverses that list. Because the read is
 * single-shot, the list reflects the data at view creation only.
 */
package com.selletor.freepass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.selletor.freepass.Adapters.RedeemAdapter;
import com.selletor.freepass.model.RedeemModels;

import java.util.ArrayList;
import java.util.Collections;

public class RedeemFragment extends Fragment {


  public RedeemFragment() {
    // Required empty public constructor
  }

  DatabaseReference database;
  RecyclerView recyclerView;
  ArrayList<RedeemModels> list;
  RedeemAdapter redeemAdapter;

  FirebaseUser user;
  FirebaseAuth auth;






  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_redeem, container, false);
    auth = FirebaseAuth.getInstance();
    user = auth.getCurrentUser();
    recyclerView = view.findViewById(R.id.redeem_cycle);
    database = FirebaseDatabase.getInstance().getReference();
    recyclerView.setHasFixedSize(true);
    // Uses the container's context, so the fragment must be attached to a non-null container.
    recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
    list = new ArrayList<>();
    redeemAdapter = new RedeemAdapter(container.getContext(), list);
    recyclerView.setAdapter(redeemAdapter);

    database.child("Withdraw").child(user.getUid()).child("WithdrawList")
        .orderByChild("id").addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
          RedeemModels model = dataSnapshot.getValue(RedeemModels.class);
          list.add(model);
        }
        // Reversal turns the ascending query order into descending order, so the highest id shows
        // first.
        Collections.reverse(list);
            // The adapter holds the same list instance, so notifying after filling it in place is
            // enough to redraw.
            redeemAdapter.notifyDataSetChanged();
      }

      @Override
      public void onCancelled(DatabaseError error) {

      }
    });
    return view;
  }
}
