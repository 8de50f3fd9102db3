package com.fenvozo.ffmob.video.a;

import com.fenvozo.ffmob.video.r;

/** Load listener of a draw video view, as the insert ads name it. */
public interface a_2 extends r {
}
