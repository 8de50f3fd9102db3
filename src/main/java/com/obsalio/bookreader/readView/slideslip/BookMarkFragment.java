/*
 * Shows one book's bookmarks in a list and lets the user open or delete them. loadBookMarks asks
 * BookDatabase for the records. BookMarkLoadCallback passes them to showBookMarks, which posts a
 * BookMarkUpdateTask to the UI thread; that task stores the list in bookMarks and gives it to the
 * adapter. The tap and long-press listeners read bookMarks when they fire, so bookMarks is state
 * shared with them. It is null before the first load and after onDestroyView. A confirmed delete
 * goes through DeleteBookMarkListener, which calls loadBookMarks again to refresh the list.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.LoadEmptyView;
import com.obsalio.bookreader.readView.slideslip.adapter.BookMarkAdapter;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookMarkFragment extends Fragment {
    /**
     * Package-private fields below are read or written directly by the listener and task classes
     * in this package.
     */
    private ListView listView;
    LoadEmptyView emptyView;
    private View rootView;

    List<ReaderRecordInfo> bookMarks;
    BookMarkAdapter adapter;

    /**
     * Entry point for the database callback; it gives no guarantee about the calling thread, so
     * the update is always posted with runOnUiThread. Results are dropped when the fragment has no
     * activity or the activity is finishing.
     */
    void showBookMarks(final List<ReaderRecordInfo> records){
        if (getActivity()== null || getActivity().isFinishing()) return;
        getActivity().runOnUiThread(new BookMarkUpdateTask(this, records));
    }

    /**
     * May be called before the view exists (SlideslipFunctionView calls it on demand); emptyView
     * is null then, so no loading state shows, but the query still runs.
     */
    public void loadBookMarks(String bookId){
        if (emptyView!= null)
            emptyView.showLoading("");
        BookDatabase.getInstance().queryBookmarks(true, bookId, new BookMarkLoadCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the framework does not apply the root's layout_*
        // attributes from a container here.
        rootView = inflater.inflate(R.layout.book_mark_layout, null, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The list is emptied and dropped so the click listeners' null/size checks ignore clicks
        // until a new load arrives.
        if ( bookMarks!= null ){
            bookMarks.clear();
        }
        bookMarks = null;
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(R.id.listView);
        // emptyView and adapter are created here; BookMarkUpdateTask returns early while adapter
        // is still null.
        emptyView = new LoadEmptyView(view);
        adapter = new BookMarkAdapter(getContext());
        listView.setAdapter(adapter);

        // Both listeners keep a reference to this fragment rather than to a list, so they always
        // see the current bookMarks.
        listView.setOnItemClickListener(new BookMarkItemClickListener(this));
        listView.setOnItemLongClickListener(new BookMarkItemLongClickListener(this));

        // Applied last so the new view, adapter and emptyView pick up the style that is active
        // now.
        applyStyle(StyleManager.instance().getCurrentStyle());
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Callable before or after the view exists, hence each null check. The style name "night_open"
     * clears the background; any other name uses the fixed light colour.
     */
    public void applyStyle(String styleName){
        if ( styleName.equals("night_open")){
            if ( rootView!= null )
                rootView.setBackground(null);
        }else{
            if ( rootView!= null )
                rootView.setBackgroundColor(Color.parseColor("#F4F6F9"));
        }
        if ( adapter!= null )
            adapter.notifyDataSetChanged();
        if ( emptyView!= null )
            emptyView.setStyle(styleName);
    }

    /**
     * Yes deletes this mark and reloads; No only dismisses. Both listeners receive the same dialog
     * so they can close it.
     */
    void confirmDelete( ReaderRecordInfo mark ){
        View  dialogView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_open, null);
        Dialog dialog = new Dialog(getContext(),R.style.dialog);
        dialog.setContentView(dialogView);
        TextView tv_open_info1 = dialogView.findViewById(R.id.tv_open_info1);
        TextView tv_open_info2 = dialogView.findViewById(R.id.tv_open_info2);
        tv_open_info1.setText("请确认删除书签");
        tv_open_info2.setVisibility(View.GONE);
        LinearLayout btn_yes = dialogView.findViewById(R.id.btn_yes);
        LinearLayout btn_no = dialogView.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new DeleteBookMarkListener(this, dialog, mark));
        btn_no.setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
        //根据屏幕大小按比例设置弹出框的大小
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Pair<Integer, Integer> pair = ReaderServices.getReaderController().getScreenSize();
        // Example: a 1080×1920 screen gives a width of 1080/1.3 = 830.7, truncated to 830, and a
        // height of 1920/5 = 384.
        params.width = (int) (pair.first / 1.3);
        params.height = pair.second / 5;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * This override and the two below only forward the lifecycle event to the analytics helper
     * after calling the framework.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
