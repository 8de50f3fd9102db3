package com.fenvozo.ffmob.video;

/** Load listener of a draw video view, as the insert ads name it. */
public interface DrawVideoLoadListener extends VideoLoadListener {
}
