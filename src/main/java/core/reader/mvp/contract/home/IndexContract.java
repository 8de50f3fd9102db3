package core.reader.mvp.contract.home;

import android.app.Activity;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.reader.index.entity.SliderBean;
import com.ixneren.reader.index.entity.UserHobbyInfo;

/** The main frame and its home presenter (IndexPresenter). */
public interface IndexContract {

    interface IndexView extends MvpView {
        void resultSliderBarData(SliderBean sliderBean);

        void resultUserHobbyInfo(UserHobbyInfo userHobbyInfo);

        void resultSaveUserHobbyInfo(UserHobbyInfo userHobbyInfo);

        void resultSign(boolean isSign);

        void updateUserId();

        void updateMsgCount(int msgCount);
    }

    interface IndexPresent {
        void getTodaySign(int signType);

        void getSliderBarData();

        void getDialogData();

        void getUserHobby(String userId);

        void saveUserHobby(String userId, int preference);

        void reportDeviceInfo();

        void getClipboard(Activity activity);
    }
}
