package app.mvp.contract.module.detail.book;

/** Requests of the book detail presenter. */
public interface DetailContract {
    void getTopicById(String bookId, String topicId);

    void getBookDetails(String bookId);
}
