/*
 * Routes hot-word clicks to the adapter's listener, turning a RecommendItem's numeric recommend
 * type into the matching SearchAdapter click type.
 */
package com.ixneren.reader.search;

class HotWordClickRelay implements SearchHotWords.HotWordListener {
    final SearchAdapter.HotWordsHolder holder;

    HotWordClickRelay(SearchAdapter.HotWordsHolder hwHolder) {
        this.holder = hwHolder;
    }

    @Override
    public void onItemClick(Object target) {
        // Objects that are not RecommendItem, null included, are dropped without notifying anyone.
        if (!(target instanceof RecommendItem)) {
            return;
        }
        RecommendItem recommendItem = (RecommendItem) target;
        if (holder.adapter.mListener != null) {
            // Types 0 through 4 map, in that order, to keyword, keyword-book, author, board and
            // classify clicks. Any other type, say 5, matches no case, so the click is ignored
            // without notice.
            switch (recommendItem.getRecommendType()) {
                case 0: {
                    holder.adapter.mListener.onItemClick(recommendItem, SearchAdapter.ClickItemType.RECOMMEND_KEYWORD);
                    break;
                }
                case 1: {
                    holder.adapter.mListener.onItemClick(recommendItem, SearchAdapter.ClickItemType.RECOMMEND_KEYWORD_BOOK);
                    break;
                }
                case 2: {
                    holder.adapter.mListener.onItemClick(recommendItem, SearchAdapter.ClickItemType.RECOMMEND_AUTHOR);
                    break;
                }
                case 3: {
                    holder.adapter.mListener.onItemClick(recommendItem, SearchAdapter.ClickItemType.RECOMMEND_BOARD);
                    break;
                }
                case 4: {
                    holder.adapter.mListener.onItemClick(recommendItem, SearchAdapter.ClickItemType.RECOMMEND_CLASSIFY);
                    break;
                }
            }
        }
    }
}
