package app.model.result;

/**
 * Result of an ad request, handed to an AdResultCallback.
 */
public class AdResult {
}
