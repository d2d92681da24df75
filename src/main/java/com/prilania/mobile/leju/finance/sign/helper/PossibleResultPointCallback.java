/*
 * Forwards each candidate point that ZXing reports while decoding to the viewfinder view, which is
 * fixed in the constructor and kept for the callback's whole lifetime.
 */
package com.prilania.mobile.leju.finance.sign.helper;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

final class PossibleResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  PossibleResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
