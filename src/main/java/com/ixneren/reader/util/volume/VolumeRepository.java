package com.ixneren.reader.util.volume;

import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ReaderDataService;

import java.util.List;

/** A book's volumes with their chapters, from the reading service; null when they cannot be had. */
public final class VolumeRepository {
    private VolumeRepository() {
    }

    public static List<Volume> getVolumes(String bookId) {
        try {
            return ReaderDataService.getVolumes(bookId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<Volume> loadVolumes(String bookId) {
        return getVolumes(bookId);
    }

    public static List<Volume> loadChapterVolumes(String bookId) {
        return getVolumes(bookId);
    }
}
