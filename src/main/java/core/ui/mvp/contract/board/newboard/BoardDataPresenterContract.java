package core.ui.mvp.contract.board.newboard;

/** What the new store page asks of its presenter: the boards of a channel and the bottom book list. */
public interface BoardDataPresenterContract {
    void getNewBoardData(int pindaoId, int pdBoardId, int type, int page, int count);

    void doLoadBottom(int pindaoId);
}
