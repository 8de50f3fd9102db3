/*
 * Reads the book's volumes on a separate thread and appends their chapters to the activity's
 * shared chapter list in volume order, so every chapter is added before message 1001 reaches the
 * chapter handler.
 */
package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.Chapter;
import com.ixneren.reader.util.volume.VolumeRepository;
import com.ixneren.readerapi.entity.Volume;

import java.util.Iterator;
import java.util.List;

class BookDetailChapterLoader
  extends Thread
{
  final BookDetailActivity activity;

  BookDetailChapterLoader(BookDetailActivity activity)
  {
    this.activity = activity;
  }
  
  // Collects the chapters of all volumes, then notifies the chapter handler
  @Override
  public void run()
  {
    List<Volume> volumes = VolumeRepository.getVolumes(this.activity.mBookId);
    // With no volumes, the list stays as it is and no message is sent.
    if (volumes != null)
    {
      Iterator<Volume> iterator = volumes.iterator();
      while (iterator.hasNext())
      {
        for (Chapter chapter : iterator.next().getChapters()) {
          this.activity.mChapterList.add(chapter);
        }
      }
      this.activity.mChapterHandler.sendEmptyMessage(1001);
    }
  }
}
