package com.cysanor.freebook.common.enity;

/** A video about a book, as the video list sends it. */
public class BookVideoBean {
}
