package com.ixneren.reader.ui;

import core.reader.mvp.contract.home.IndexContract;

/** The main frame as the home presenter's view. */
interface MainFrameView extends IndexContract.IndexView {
}
