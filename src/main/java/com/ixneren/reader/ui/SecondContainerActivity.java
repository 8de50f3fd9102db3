/*
 * Hosts a single secondary page chosen by an integer flag. Flags 6 and 7 load the class named by
 * BOOK_RANKINGS_FRAGMENT_NAME, and flags 8 and 9 end with the class named by
 * BOOK_STORE_CHILD_FRAGMENT_NAME. Callers build the launch intent with one of the static
 * factories, and onCreate copies its extras into fields. createFragment then turns those fields
 * into a reflectively created fragment with an argument bundle and sets fragmentTag. onCreate adds
 * that fragment to frame_container, commits it at once and sets up the title bar; if no fragment
 * results, the activity finishes.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.xiadu.book.R;

public class SecondContainerActivity extends AnalyticsSupportedActivity {

    /**
     * Key for the page selector; several factories write the same key as the literal "flag", which
     * has the same text.
     */
    private static final String EXTRA_FLAG = "flag";
    // 排行榜页面FragmentName
    private static final String BOOK_RANKINGS_FRAGMENT_NAME = "com.ixneren.reader.index.fragment.BookRankingsFragment";
    private static final String BOOK_STORE_MAIN_FRAGMENT_NAME = "com.ixneren.reader.index.fragment.BookStoreMainFragment";
    /**
     * These fragment classes are referenced only by string and loaded by reflection in
     * instantiateFragment. A renamed or removed class therefore shows up as a null result at run
     * time, not as a compile error.
     */
    private static final String BOOK_STORE_FRAGMENT_NAME = "com.ixneren.reader.index.fragment.BookStoreFragment";
    private static final String BOOK_STORE_CHILD_FRAGMENT_NAME = "com.ixneren.reader.index.fragment.BookStoreChildFragment";

    // 排行榜Fragment 标签
    private static final String RANKINGS_TAG = "BookRankingsFragment";
    /**
     * Used as the tag for flag 6, while RANKINGS_TAG is used for flag 7.
     */
    private static final String CLASSIFICATION_TAG = "BookStoreClassficationFragment";
    private static final String STORE_FRAGMENT_TAG = "BookStoreFragment";
    /**
     * Has the same text as STORE_FRAGMENT_TAG, so flags 8 and 9 both add their fragment under one
     * tag.
     */
    private static final String STORE_FRAGMENT_TAG_ALT = "BookStoreFragment";

    /**
     * These fields hold intent extras read once in onCreate and copied into fragment arguments by
     * createFragment. Any extra the caller did not supply stays null.
     */
    private String boardName;
    private String from;
    private String actionType;
    private String modleName;
    private String leftTypeName;
    /**
     * Selects the page in createFragment. Any value other than 6 to 9, including the default 0 for
     * a missing extra, yields no fragment.
     */
    private int flag;
    private String currentBookRankType;
    private String rankClassifyType;
    private String labelTitle;
    private String pindaoId;
    private String flid;
    /**
     * Set by createFragment and used by onCreate as the tag when adding the fragment.
     */
    private String fragmentTag;

    public static final String RANKING_URL = "client://ranking";

    public static final String STORE_URL = "client://store";

    public static final String STORE_CHILD_URL = "client://store_child";

    public static final String RANK_PATH = "rank";

    /**
     * The factories only fill extras, and each key must match the key onCreate reads: the board
     * name travels as mBoardName, the action type as mActionType and the module name as
     * modle_name.
     */
    public static Intent createFlagIntent(Context context, int flag) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        return intent;
    }

    public static Intent createRankIntent(Context context, int flag, String rankType, String classifyType) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("currentBookRankType", rankType);
        intent.putExtra("rankClassifyType", classifyType);
        return intent;
    }

    public static Intent createRankTypeIntent(Context context, int flag, String rankType) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("currentBookRankType", rankType);
        return intent;
    }

    /**
     * The from extra reaches the page only under flag 6; the flag 7 bundle does not carry it.
     */
    public static Intent createRankFromIntent(Context context, int flag, String rankType, String classifyType, String from) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("currentBookRankType", rankType);
        intent.putExtra("rankClassifyType", classifyType);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * The board name becomes the title bar text, and a null or empty name hides the bar.
     */
    public static Intent createBoardIntent(Context context, int flag, String boardName, String flid) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra("flid", flid);
        intent.putExtra("mBoardName", boardName);
        return intent;
    }

    /**
     * labelTitle reaches the child store page under the argument name channelType.
     */
    public static Intent createLabelIntent(Context context, int flag, String mBoardName, String flid, String labelTitle) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra("flid", flid);
        intent.putExtra("labelTitle", labelTitle);
        intent.putExtra("mBoardName", mBoardName);
        return intent;
    }

    /**
     * mBoardName and mActionType are passed on to the child store page as boardName and
     * actionType.
     */
    public static Intent createModuleIntent(Context context, int flag, String mBoardName, String flid, String labelTitle, String actionType, String from, String modleName) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra("flid", flid);
        intent.putExtra("labelTitle", labelTitle);
        intent.putExtra("mBoardName", mBoardName);
        intent.putExtra("mActionType", actionType);
        intent.putExtra("from", from);
        intent.putExtra("modle_name", modleName);
        return intent;
    }

    /**
     * Carries every extra the child store page reads. Its argument order differs from
     * createModuleIntent: pindaoId and leftTypeName come before modelName, and mBoardName comes
     * near the end.
     */
    public static Intent createFullIntent(Context context, int flag, String flid, String labelTitle, String pindaoId, String leftTypeName, String modelName, String mBoardName, String actionType, String from) {
        Intent intent = new Intent(context, SecondContainerActivity.class);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra("flid", flid);
        intent.putExtra("labelTitle", labelTitle);
        intent.putExtra("pindaoId", pindaoId);
        intent.putExtra("leftTypeName", leftTypeName);
        intent.putExtra("modle_name", modelName);
        intent.putExtra("mBoardName", mBoardName);
        intent.putExtra("mActionType", actionType);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Swipe-to-go-back is turned off for this container.
     */
    @Override
    protected boolean isCanSwipeBack() {
        return false;
    }

    /**
     * Loads the class by name and calls its no-argument constructor. A missing class, an
     * inaccessible constructor or a failed instantiation prints the stack trace and returns null.
     */
    private Fragment instantiateFragment(String className) {
        try {
            return (Fragment) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getPageId() {
        // The flag and the hash code keep ids apart across pages and instances; for example, flag
        // 7 gives SecondContainerActivity.7 followed by the instance hash.
        return "SecondContainerActivity." + flag + "." + this.hashCode();
    }

    /**
     * Reads the fields onCreate fills, so it must run after the extras are read. Each flag gets
     * one shared bundle with isMain set to false plus its own keys, and fragmentTag is set along
     * the way.
     */
    public Fragment createFragment() {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (flag) {
            case 6:
                // Only flag 6 logs this statistics event and forwards from to the page.
                StatisticsManager.getInstance().logEvent("2401", "1-2");
                fragment = instantiateFragment(BOOK_RANKINGS_FRAGMENT_NAME);
                bundle.putBoolean("isMain", false);
                bundle.putString("currentBookRankType", currentBookRankType);
                bundle.putString("rankClassifyType", rankClassifyType);
                bundle.putString("from", from);
                fragmentTag = CLASSIFICATION_TAG;
                fragment.setArguments(bundle);
                break;
            case 7:
                // Same arguments as flag 6 without from, and no event is logged.
                fragment = instantiateFragment(BOOK_RANKINGS_FRAGMENT_NAME);
                bundle.putBoolean("isMain", false);
                bundle.putString("currentBookRankType", currentBookRankType);
                bundle.putString("rankClassifyType", rankClassifyType);
                fragmentTag = RANKINGS_TAG;
                fragment.setArguments(bundle);
                break;
            case 8:
                fragment = instantiateFragment(BOOK_STORE_FRAGMENT_NAME);
                bundle.putBoolean("isMain", false);
                fragmentTag = STORE_FRAGMENT_TAG;
                fragment.setArguments(bundle);
                // no break: continues into the child store page below
            case 9:
                // Reached for flag 9 directly and for flag 8 through fall-through, so the bundle
                // filled above also receives these keys.
                fragment = instantiateFragment(BOOK_STORE_CHILD_FRAGMENT_NAME);
                bundle.putBoolean("isMain", false);
                bundle.putString("channelType", labelTitle);
                bundle.putString("pindaoId", pindaoId);
                bundle.putString("leftTypeName", leftTypeName);
                bundle.putString("modle_name", modleName);
                bundle.putString("boardName", boardName);
                bundle.putString("actionType", actionType);
                bundle.putString("from", from);
                // flid is parsed to an int when it is numeric text: "12" puts 12, while null or
                // non-numeric text leaves flid out of the bundle.
                try {
                    int id = Integer.parseInt(flid);
                    bundle.putInt("flid", id);
                } catch (Exception e) {
                }
                fragmentTag = STORE_FRAGMENT_TAG_ALT;
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_second_container_layout);
        initSuspension();
        // A missing flag extra reads as 0, which createFragment does not handle, so the activity
        // finishes.
        flag = getIntent().getIntExtra(EXTRA_FLAG, 0);
        boardName = getIntent().getStringExtra("mBoardName");
        currentBookRankType = getIntent().getStringExtra("currentBookRankType");
        rankClassifyType = getIntent().getStringExtra("rankClassifyType");
        labelTitle = getIntent().getStringExtra("labelTitle");
        pindaoId = getIntent().getStringExtra("pindaoId");
        flid = getIntent().getStringExtra("flid");
        from = getIntent().getStringExtra("from");
        actionType = getIntent().getStringExtra("mActionType");
        modleName = getIntent().getStringExtra("modle_name");
        leftTypeName = getIntent().getStringExtra("leftTypeName");
        // Must come after every extra is read, because createFragment builds its arguments from
        // these fields.
        Fragment fragment = createFragment();

        if (fragment == null)
            finish();
        else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // The fragment is added under the tag chosen by createFragment.
                transaction.add(R.id.frame_container, fragment, fragmentTag);
            }
            // Nothing is committed once the activity is finishing.
            if (!isFinishing()) {
                // commitAllowingStateLoss lets the commit go through even after state was saved,
                // and executePendingTransactions applies it immediately instead of on a later pass
                // of the main thread.
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }

            TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
            titleBarView.setTitle(boardName);
            titleBarView.setLeftDrawable(R.drawable.icon_back);
            titleBarView.setOnTitleBarClickListener(new SecondContainerTitleBarListener(this));
            // TextUtils.isEmpty treats null as empty, so a launch without mBoardName also hides
            // the bar.
            if (TextUtils.isEmpty(boardName)) {
                titleBarView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
