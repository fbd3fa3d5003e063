/*
 * Turns a list of redeem records into rows of the redeem_item layout. Each ViewHolder finds its
 * four text views once, and onBindViewHolder fills them from the record at that position. The list
 * reference is kept as given, so the row count follows that list's current size.
 */
package com.selletor.freepass.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selletor.freepass.R;
import com.selletor.freepass.model.RedeemModels;

import java.util.ArrayList;

public class RedeemAdapter extends RecyclerView.Adapter<RedeemAdapter.ViewHolder> {
  Context context;
  ArrayList<RedeemModels> list;

  public RedeemAdapter(Context context, ArrayList<RedeemModels> list) {
    this.context = context;
    this.list = list;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing attachToRoot false lets the row take its layout params from the parent while the
    // RecyclerView does the attaching itself.
    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.redeem_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    RedeemModels model = list.get(position);
    holder.diamonds.setText(model.getDiamonds());
    // Coins is held as text, so "3000" shows as "3000 COINS".
    holder.coins.setText(model.getCoins() + " COINS");
    holder.date.setText(model.getDate());
    holder.status.setText(model.getStatus());
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView diamonds, coins, date, status;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      diamonds = itemView.findViewById(R.id.item_diamonds);
      coins = itemView.findViewById(R.id.item_coins);
      date = itemView.findViewById(R.id.item_date);
      status = itemView.findViewById(R.id.item_status);
    }
  }
}
