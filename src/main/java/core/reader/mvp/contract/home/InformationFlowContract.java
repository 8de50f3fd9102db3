package core.reader.mvp.contract.home;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.InformationEnity;

import java.util.List;

/** An information-flow page and its presenter (InformationFlowPresenter). */
public interface InformationFlowContract {

    interface View extends MvpView {
        void showInformationFlow(List<InformationEnity.DataBean> data);

        void responseShowEmpty();
    }

    interface Presenter {
        void getInformaitonFlowData(String tagId, boolean isNewUrl);
    }
}
