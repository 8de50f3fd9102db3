/*
 * Declares an empty public class with no fields or methods.
 */
package ad.base;

public class AdBase {

}
