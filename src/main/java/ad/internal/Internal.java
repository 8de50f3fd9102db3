/*
 * Declares an empty package-private class with no fields or methods.
 */
package ad.internal;

class Internal {

}
