package app.mvp.contract.view.detail.main;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;

/** The book detail screen: raw bodies of the details and topic requests ("" when one failed). */
public interface DetailView extends MvpView {
    void resultDetails(String body);

    void resultTopic(String body);
}
