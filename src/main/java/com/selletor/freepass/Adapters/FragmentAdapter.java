/*
 * Supplies a pager with exactly one page, a new RedeemFragment titled "REDEEM HISTORY", whatever
 * position is asked for.
 */
package com.selletor.freepass.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selletor.freepass.RedeemFragment;

public class FragmentAdapter extends FragmentPagerAdapter {
  public FragmentAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    // The position is ignored, which holds only while getCount reports a single page.
    return new RedeemFragment();
  }

  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return "REDEEM HISTORY";
  }
}
