package app.reader.listener;

import android.view.View;

/**
 * Base of the reader's click listeners.
 */
public abstract class ClickListener implements View.OnClickListener {
    @Override
    public abstract void onClick(View v);
}
