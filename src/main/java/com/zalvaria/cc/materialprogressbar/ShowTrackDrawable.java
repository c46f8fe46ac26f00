package com.zalvaria.cc.materialprogressbar;

public interface ShowTrackDrawable {

  boolean getShowTrack();

  void setShowTrack(boolean show);
}
