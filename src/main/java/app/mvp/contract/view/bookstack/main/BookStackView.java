package app.mvp.contract.view.bookstack.main;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.BookStacksInfo;

import java.util.List;
import java.util.Map;

/** The book stacks page: the cells of each tab (in the server's order), and the end of a request. */
public interface BookStackView extends MvpView {
    void resultBookStacks(Map<String, List<BookStacksInfo>> stacks);

    void finishRequest();
}
