/*
 * Single-method callback through which an AdResult is handed to the caller.
 */
package app.callback;

import app.model.result.AdResult;

public interface AdResultCallback {
    void onAdResult(AdResult data);
}
