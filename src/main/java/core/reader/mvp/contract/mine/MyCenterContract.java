package core.reader.mvp.contract.mine;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.SliderBean;

/** The my-center tab and its presenter (MyCenterPresenter). */
public interface MyCenterContract {

    interface View extends MvpView {
        void resultSliderBarData(SliderBean sliderBean);

        void finishRequest();
    }

    interface Presenter {
        void getSliderBarData();
    }
}
