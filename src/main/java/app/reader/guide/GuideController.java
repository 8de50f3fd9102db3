/*
 * Shows or hides the reading guide image in ReaderActivity. show puts up the first guide picture
 * only when canShowGuide holds, which here means a reader controller exists and reports night
 * mode; it then resets clickCount, marks the guide unfinished at step "1" and attaches a
 * GuideClickListener, which changes guideImage, guideVisible and clickCount through package
 * access. Otherwise the activity's menu is closed and the image hidden.
 */
package app.reader.guide;

import android.view.View;
import android.widget.ImageView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.obsalio.bookreaderlibrary.R;

import app.reader.manager.ReaderServices;

public class GuideController {

    private final ReaderActivity activity;

    final ImageView guideImage;
    boolean guideVisible = false;
    private boolean enabled = false;

    int clickCount;

    public GuideController(ReaderActivity activity) {
        this.activity = activity;
        this.guideImage = activity.findViewById(R.id.iv_guide);
    }

    public void refresh() {
        show();
    }

    public void show() {
        if (canShowGuide()) {
            int fontSize2 = ReaderFacade.getInstance().getFontDefaultValue2();
            ReaderServices.getReaderUi().setGuideFontSize(fontSize2 + "");
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setImageResource(R.drawable.read_guide);
            guideVisible = true;
            clickCount = 0;
            ReaderServices.getReaderUi().setGuideFinished(false);
            ReaderServices.getReaderUi().setGuideStep("1");
            guideImage.setOnClickListener(new GuideClickListener(this));
        } else {
            activity.closeMenu();
            guideImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when ReaderServices has no reader controller.
     */
    public boolean canShowGuide() {
        ReaderServices.ReaderController controller = ReaderServices.getReaderController();
        if (controller != null) {
            return controller.isNightMode();
        }
        return false;
    }
}
