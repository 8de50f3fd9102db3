/*
 * Declares a single no-argument completion callback, onFinish.
 */
package ad.listener;

public interface AdCallback{
    void onFinish();
}
