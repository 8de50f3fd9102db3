/*
 * An empty package-private class with no members.
 */
package com.ixneren.reader.monthly.adapter;

class MonthlyAdapterStub {

}
