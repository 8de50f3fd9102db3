package com.ixneren.reader.search;

import java.util.List;

/** One page of a book search: the total matches, how many this page holds, the books and extra words. */
public class SearchResult {
    private int total;
    private int count;
    private List<SearchBookItem> items;
    private List<String> extras;
    private Object data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SearchBookItem> getItems() {
        return items;
    }

    public void setItems(List<SearchBookItem> items) {
        this.items = items;
    }

    /** Related words the server suggests with the results. */
    public List<String> getExtras() {
        return extras;
    }

    public void setExtras(List<String> extras) {
        this.extras = extras;
    }

    /** The raw "data" object of the answer. */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
