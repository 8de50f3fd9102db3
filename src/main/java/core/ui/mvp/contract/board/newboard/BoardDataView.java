package core.ui.mvp.contract.board.newboard;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.BookListBean;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;

import java.util.List;

/** The new store page as the board data presenter's view. */
public interface BoardDataView extends MvpView {
    void responseData(List<NewBoardBaseInfo> data);

    void responseShowEmpty();

    void responseNoMore();

    void responseBottomData(BookListBean bean);

    void responseBottomError(String error);
}
