/*
 * A user's stored email and coin balance; the empty constructor lets database mapping create the
 * object before it fills the fields.
 */
package com.selletor.freepass.model;

public class ProfileModel {
  private String email;
  private int coins;

  public ProfileModel() {
  }

  public ProfileModel(String email, int coins) {
    this.email = email;
    this.coins = coins;
  }

  public String getEmail() {
    return email;
  }

  public int getCoins() {
    return coins;
  }
}
