package com.ixneren.reader.index.newboard.info;

public class NewBoardBaseInfo {
}
