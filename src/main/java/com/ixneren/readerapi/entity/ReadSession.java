/*
 * Plain holder for one reading session's name, remark and timing values.
 */
package com.ixneren.readerapi.entity;

public class ReadSession{
    public String name;

    public String remark = "";

    public long startTime = 0;
    public long endTime = 0;
    public long duration = 0;
}
