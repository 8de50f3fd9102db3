package com.ixneren.reader.search;

public class SearchResult {
}
