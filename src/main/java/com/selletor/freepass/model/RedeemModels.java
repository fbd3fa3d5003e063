/*
 * A redeem record read from the database; of its eight text fields, only diamonds, status, coins
 * and date can be read back.
 */
package com.selletor.freepass.model;

public class RedeemModels {
  private String uid, diamonds, name, status, coins, date, country, id;

  public RedeemModels() {
  }

  public String getDiamonds() {
    return diamonds;
  }

  public String getStatus() {
    return status;
  }

  public String getCoins() {
    return coins;
  }

  public String getDate() {
    return date;
  }
}
