package com.ixneren.player.pop;

import android.view.View;

/**
 * A tap on the popup's background, outside its rows, closes it.
 */
class RootClickListener implements View.OnClickListener {
    final PlayerMorePop pop;

    RootClickListener(PlayerMorePop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View v) {
        pop.dismiss();
    }
}
