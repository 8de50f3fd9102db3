package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.StartNewWebActivity;

/** The points shop: a web page opened with the shop url (extras "url", "duiba", "isFrontPage"). */
public class NewShoppingActivity extends StartNewWebActivity {
}
