package app.core.book.manager;

import com.ixneren.reader.index.entity.BookStacksInfo;

import java.util.List;

import core.data.book.store.BookRankingsManager;

/** The rankings page's view of the book stacks data kept by BookRankingsManager. */
public class RankingsManager {
    private static RankingsManager instance;

    /** Told the tab names after each load (a BookRankingsManager listener). */
    public static class Callback extends BookRankingsManager.DataListener {
    }

    public static synchronized RankingsManager getInstance() {
        if (instance == null) {
            instance = new RankingsManager();
        }
        return instance;
    }

    public List<BookStacksInfo> getItems(String tab) {
        return BookRankingsManager.getInstance().getItems(tab);
    }

    public void requestData(boolean refresh) {
        BookRankingsManager.getInstance().refreshRankings(refresh);
    }
}
