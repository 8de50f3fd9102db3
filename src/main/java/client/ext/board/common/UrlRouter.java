package client.ext.board.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * Opens the links that boards, banners and tags carry, and holds the small helpers the store
 * lists share (tag shapes, the board grid and its spacing, the ad slots of a channel).
 * Links: "client://ranking?currentBookRankType=..&rankClassifyType=..", "client://board?bdId=..&name=.." (a board's
 * full list), "client://store",
 * "client://store_child?flid=..&mChannelType=..&pindaoId=..", "client://home_classify",
 * "readBook:bookId,chapterId,bookName" (or without the prefix), and http(s) pages.
 */
public class UrlRouter {

    public static final String SCHEME = "client";
    private static final String READ_BOOK = "readBook:";

    /** The board grid: 12 spans, so rows of 2, 3 and 4 all fit. */
    private static final int SPAN_COUNT = 12;

    /** Ad positions per channel (0 boutique, 1 boys, 2 girls); slots 1-2 in the boards, 3-5 the second series. */
    private static final String[][] AD_POSITIONS = {
            {"GG-45", "GG-57", "GG-69", "GG-70", "GG-71"},
            {"GG-58", "GG-59", null, null, null},
            {"GG-60", "GG-61", null, null, null},
    };

    public static void open(Context context, String url, String... from) {
        go(context, url, first(from));
    }

    public static void openUrl(Context context, String url, String... from) {
        go(context, url, first(from));
    }

    public static void route(Context context, String url, String... from) {
        go(context, url, first(from));
    }

    private static String first(String[] from) {
        return from != null && from.length > 0 && from[0] != null ? from[0] : "";
    }

    /** Starts the page the link names; an empty or unknown link opens nothing. */
    private static void go(Context context, String url, String from) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        if (url.startsWith(READ_BOOK)) {
            url = url.substring(READ_BOOK.length());
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (SCHEME.equals(scheme)) {
            openClient(context, uri, from);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            if (!ReaderNavigator.handleBookDetailUrl(context, url)) {
                Intent intent = new Intent(context, StartNewWebActivity.class);
                intent.putExtra("url", url);
                start(context, intent);
            }
        } else if (scheme == null && url.split(",").length == 3) {
            String[] parts = url.split(",");
            ShelfBook book = new ShelfBook();
            book.setBookId(parts[0]);
            book.setBookName(parts[2]);
            ReaderNavigator.openBookIntroduction(context, book, parts[1], from);
        }
    }

    private static void openClient(Context context, Uri uri, String from) {
        String host = uri.getHost();
        if ("ranking".equals(host)) {
            start(context, SecondContainerActivity.createRankFromIntent(context, 6,
                    uri.getQueryParameter("currentBookRankType"), uri.getQueryParameter("rankClassifyType"), from));
        } else if ("board".equals(host)) {
            int bdId;
            try {
                bdId = Integer.parseInt(uri.getQueryParameter("bdId"));
            } catch (NumberFormatException e) {
                return;
            }
            start(context, com.ixneren.reader.index.newboard.more.BoardMoreActivity.createIntent(context,
                    bdId, uri.getQueryParameter("name"), from));
        } else if ("store".equals(host) || "home_classify".equals(host)) {
            start(context, SecondContainerActivity.createFlagIntent(context, 8));
        } else if ("store_child".equals(host)) {
            start(context, SecondContainerActivity.createFullIntent(context, 9, uri.getQueryParameter("flid"),
                    uri.getQueryParameter("mChannelType"), uri.getQueryParameter("pindaoId"),
                    uri.getQueryParameter("leftTypeName"), uri.getQueryParameter("modle_name"),
                    boardName(uri), uri.getQueryParameter("mActionType"), from));
        }
    }

    /** The list's title: the link's board name, or else its channel (a category's name). */
    private static String boardName(Uri uri) {
        String name = uri.getQueryParameter("mBoardName");
        return TextUtils.isEmpty(name) ? uri.getQueryParameter("mChannelType") : name;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The ad position of a slot (1-5) in a channel's boards; null when the channel has none there. */
    public static String getAdPositionId(int channel, int slot) {
        if (channel < 0 || channel >= AD_POSITIONS.length || slot < 1 || slot > AD_POSITIONS[channel].length) {
            return null;
        }
        return AD_POSITIONS[channel][slot - 1];
    }

    public static boolean matchesChannel(int channel, String advId) {
        for (int slot = 1; slot <= 5; slot++) {
            if (advId != null && advId.equals(getAdPositionId(channel, slot))) {
                return true;
            }
        }
        return false;
    }

    /** The grey rounded background of a word-count tag. */
    public static Drawable createShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(NetworkUtils.dip2px(2));
        drawable.setColor(Color.parseColor("#F5F5F5"));
        return drawable;
    }

    /** A rounded outline of the given colour, for a category tag. */
    public static Drawable createStrokeShape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(NetworkUtils.dip2px(2));
        drawable.setStroke(1, color);
        return drawable;
    }

    public static Drawable createDefaultBackground() {
        return createShape();
    }

    public static Drawable createStrokeBackground(int color) {
        return createStrokeShape(color);
    }

    /** A grid where grid books and the 1+4 books go four a row, and banners as their holders need, all else a full row. */
    public static GridLayoutManager createLayoutManager(Context context, final BoardAdapter adapter) {
        GridLayoutManager manager = new GridLayoutManager(context, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SPAN_COUNT / itemsPerRow(adapter.getItemViewType(position));
            }
        });
        return manager;
    }

    static int itemsPerRow(int viewType) {
        switch (viewType) {
            case BoardAdapter.TYPE_GRID_BOOK:
            case BoardAdapter.TYPE_ONE_PLUS_FOUR_BOOK_2:
                return 4;
            case BoardAdapter.TYPE_GRID_BANNER:
                return 2;
            default:
                return 1;
        }
    }

    public static BoardItemDecoration createItemDecoration(BoardAdapter adapter) {
        return new BoardItemDecoration(adapter);
    }

    /** Side spacing for the cells of a two-a-row grid row. */
    public static class BoardItemDecoration extends RecyclerView.ItemDecoration {
        private BoardAdapter adapter;
        private final int space = NetworkUtils.dip2px(16);

        BoardItemDecoration(BoardAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (adapter == null || position == RecyclerView.NO_POSITION || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
                return;
            }
            int perRow = itemsPerRow(adapter.getItemViewType(position));
            // BoardAdapter pads the four-a-row book cells within their quarter of the width itself.
            if (perRow > 1 && perRow < 4) {
                int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() / (SPAN_COUNT / perRow);
                outRect.left = space - column * space / perRow;
                outRect.right = (column + 1) * space / perRow;
            }
        }

        /** Drops the adapter when the list goes away. */
        public void release() {
            adapter = null;
        }
    }
}
