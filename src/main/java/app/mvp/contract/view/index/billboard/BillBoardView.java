package app.mvp.contract.view.index.billboard;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.BillBoardDataInfo;

import java.util.List;

/** The leaderboard page: its boards, or the empty state when there are none. */
public interface BillBoardView extends MvpView {
    void responseShowEmpty();

    void responseBillBoards(List<BillBoardDataInfo> boards);
}
