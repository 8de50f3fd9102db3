/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenvozo.ffmob.common.status;

class StatusStub {
}
