package com.zalratec.inter;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

/**
 * Answer of the reader activity-banner request, handed to the controller for today's date.
 */
class ActivityAdCallback extends StringCallback {
    final CarouselController owner;
    final String bookId;
    final String today;

    ActivityAdCallback(CarouselController owner, String bookId, String today) {
        this.owner = owner;
        this.bookId = bookId;
        this.today = today;
    }

    @Override
    public void onSuccess(Response<String> response) {
        if (response != null) {
            owner.handleActivityAd(response.body(), bookId, today);
        }
    }
}
