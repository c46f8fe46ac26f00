package com.zalvaria.cc.materialprogressbar;

public interface IntrinsicPaddingDrawable {

  boolean getUseIntrinsicPadding();

  void setUseIntrinsicPadding(boolean paddingMode);
}
