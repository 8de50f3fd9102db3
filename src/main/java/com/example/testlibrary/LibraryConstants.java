/*
 * Holds a single shared integer constant whose value is zero.
 */
package com.example.testlibrary;

public class LibraryConstants {
    public static final int ZERO = 0;
}
