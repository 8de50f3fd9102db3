package com.ixneren.reader.util.cache;

import com.google.gson.reflect.TypeToken;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.reader.util.volume.VolumeRepository;

import java.io.File;
import java.util.List;

/**
 * A book's state on storage (BOOK_ROOT_PATH/bookId): whether chapters of it are cached, and its
 * volume list kept there as volumes.json.
 */
public final class BookStateUtil {
    private BookStateUtil() {
    }

    private static File bookDir(String bookId) {
        return new File(GlobalConstants.BOOK_ROOT_PATH, String.valueOf(bookId));
    }

    /** True when the book's folder holds cached chapters. */
    public static boolean isCached(String bookId) {
        if (bookId == null || GlobalConstants.BOOK_ROOT_PATH == null) {
            return false;
        }
        String[] names = bookDir(bookId).list();
        if (names == null) {
            return false;
        }
        for (String name : names) {
            if (name.endsWith(".json") && !name.equals("volumes.json")) {
                return true;
            }
        }
        return false;
    }

    /** The stored volume list; fetched (and stored) from the service when there is none. */
    public static List<Volume> readVolumes(String bookId) {
        if (bookId == null || GlobalConstants.BOOK_ROOT_PATH == null) {
            return VolumeRepository.getVolumes(bookId);
        }
        String path = new File(bookDir(bookId), "volumes.json").getPath();
        if (BookFileUtils.isFileExist(path)) {
            try {
                List<Volume> stored = JsonUtils.fromJson(BookFileUtils.readFile(path, "UTF-8"),
                        new TypeToken<List<Volume>>() {}.getType());
                if (stored != null) {
                    return stored;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<Volume> volumes = VolumeRepository.getVolumes(bookId);
        if (volumes != null) {
            BookFileUtils.writeFile(path, JsonUtils.toJson(volumes), false, "UTF-8");
        }
        return volumes;
    }
}
