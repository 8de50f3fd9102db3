package com.ixneren.reader.search;

public class SearchBookItem {
}
