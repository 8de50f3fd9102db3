/*
 * Shows a book's table of contents and scrolls to the current entry. Data arrives in one of two
 * forms. setVolumes flattens volume headers, each followed by its chapters, into items; setTocTree
 * copies a flat list of TOCTree nodes into items. Both mark the current entry as selected, refresh
 * ChapterTitleAdapter and register a CatalogueSelectCallback, which the LocationListView runs to
 * scroll once the data has changed. Taps go to CatalogueItemClickListener. Every setter first
 * checks that the view exists.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.LoadEmptyView;
import com.obsalio.bookreader.readView.LocationListView;
import com.obsalio.bookreader.readView.slideslip.adapter.ChapterTitleAdapter;
import com.obsalio.bookreaderlibrary.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.bookmodel.TOCTree;

public class CatalogueFragment extends Fragment {

    private ChapterTitleAdapter adapter;
    /**
     * Passed to ChapterTitleAdapter at construction; the setters refill this list in place and
     * only call notifyDataSetChanged. It holds mixed BookVolume, BookChapter or TOCTree objects.
     */
    private List<Object> items = new ArrayList<>();
    private LoadEmptyView emptyView;

    LocationListView listView;

    /**
     * Safe to call before the view exists; only the adapter refresh and empty-view style depend on
     * it.
     */
    public void applyStyle(String styleName){
        if ( adapter != null )
            adapter.notifyDataSetChanged();
        if ( emptyView != null )
            emptyView.setStyle(styleName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.catalogue_layout, null, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // items becomes null here and adapter is dropped, so the setters below return early until
        // the view is recreated.
        if ( items!= null ){
            items.clear();
            items = null;
        }
        if ( adapter!= null )
            adapter.release();
        adapter = null;
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (LocationListView) view.findViewById(R.id.listView);

        Context context = getContext();

        emptyView = new LoadEmptyView(view);

        // items is null after a previous onDestroyView, so a fresh list is made for the new
        // adapter.
        if ( items == null )
            items = new ArrayList<>();
        adapter = new ChapterTitleAdapter(context, items);
        adapter.setChapterClickListener(new CatalogueItemClickListener(this));
        listView.setAdapter(adapter);

        // The loading state stays until setVolumes, setTocTree or showError replaces it.
        emptyView.showLoading("正在加载...");

        applyStyle(StyleManager.instance().getCurrentStyle());
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Ignored once any entries are shown, so a failed refresh keeps the old contents; desc is not
     * displayed.
     */
    public void showError(String desc){
        if (items != null && items.size() > 0 ) return;
        if ( emptyView != null )
            emptyView.showEmpty(LoadEmptyView.EmptyType.NO_NET, -1, "");
    }

    public void setVolumes(String title, List<BookVolume> volumes){

        // isDetached covers only detachment; the null checks below cover a view that was never
        // created or was destroyed.
        if ( this.isDetached() ) return;

        if ( adapter== null || emptyView== null )
            return;

        // An empty title is treated like a load failure: the NO_NET state shows and items is left
        // unchanged.
        if ( TextUtils.isEmpty(title)){
            emptyView.showEmpty(LoadEmptyView.EmptyType.NO_NET, -1, "");
            return;
        }

        if ( volumes!= null && volumes.size() > 0 ){
            // index ends as the items position of the last volume header added before the current
            // chapter is found; chapIdx is that chapter's position inside its volume's chapter
            // list.
            int index = -1;
            items.clear();
            BookChapter curChapter = new BookChapter(title);
            int chapIdx = -1;
            for ( int i=0; i< volumes.size(); i++ ) {
                BookVolume volume = volumes.get(i);

                BookVolume newVolume = new BookVolume();
                newVolume.setBuyout(volume.getBuyout());
                newVolume.setId(volume.getId());
                newVolume.setName(volume.getName());

                items.add(volume);
                // Once the current chapter is found, index stops moving, so later volumes do not
                // shift it.
                if( chapIdx == -1 )
                    index = items.size() - 1;

                List<BookChapter> chapters = volume.getChapters();
                if ( chapters == null || chapters.size() <= 0 )
                    continue;

                // Matching uses BookChapter.equals against a chapter built only from the title.
                int idx = chapters.indexOf(curChapter);
                if ( idx!= -1 ){
                    BookChapter chapter = chapters.get(idx);
                        chapter.setSelect(true);
                    chapIdx = idx;
                }

                // A volume with no chapters adds only its header row.
                items.addAll(chapters);
            }

            adapter.notifyDataSetChanged();
            // The header is at index and its chapters start at index+1, so index+chapIdx is the
            // row just above the current chapter. Example: volume A has 3 chapters (rows 0–3) and
            // B's header is row 4; if the current chapter is B's second (chapIdx 1), the selection
            // is row 5. If no chapter matches, chapIdx stays -1 and the row is the one before the
            // last volume header.
            selectItemAfterChange(index + chapIdx);

            emptyView.hideAll();
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The scroll is not done now; it is deferred to the list view's data-changed callback so it
     * runs against the refreshed rows.
     */
    private void selectItemAfterChange(int position){
        listView.setDataChangedListener(new CatalogueSelectCallback(this, position));
    }

    public void setTocTree( TOCTree buyoutBase, List<TOCTree> treeList ){
        if (isDetached()) return;

        if ( adapter== null || emptyView== null )
            return;

        if ( treeList!=null && treeList.size()>0 ){
            int index = 0;
            if ( buyoutBase!= null ) {
                for (int i = 0; i < treeList.size(); i++) {
                    TOCTree tree = treeList.get(i);
                    // Entries are matched on ParagraphIndex only. Example: nodes with paragraph
                    // indexes 0, 120 and 450 and a buyoutBase of 120 select the second node and
                    // give index 1; the others are deselected.
                    if ( tree.getReference().ParagraphIndex == buyoutBase.getReference().ParagraphIndex ) {
                        tree.setSelect(true);
                        index = i;
                    } else
                        tree.setSelect(false);
                }
            }else
                treeList.get(0).setSelect(true);
            // The nodes themselves are shown, so their select flags set above are what the adapter
            // renders.
            items.clear();
            items.addAll(treeList);
            adapter.notifyDataSetChanged();
            selectItemAfterChange(index);

            emptyView.hideAll();
        }else {
            // A null or empty tree list shows NO_DATA, not NO_NET as setVolumes does.
            emptyView.showEmpty(LoadEmptyView.EmptyType.NO_DATA, -1, "");
        }
    }

    /**
     * This override and the two below only forward lifecycle events to the analytics helper.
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
