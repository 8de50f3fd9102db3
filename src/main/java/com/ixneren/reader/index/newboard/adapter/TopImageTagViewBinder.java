/*
 * Binds the image-tag row of the board list. An item's tag list is split into a two-wide row and a
 * three-wide row of ImageViews that are built at bind time, and each image opens its tag when
 * clicked. Tile sizes for both styles are computed once in the constructor from the screen width.
 * onBindViewHolder picks the layout from the number of tags, and addTagView fills one LinearLayout
 * container, replacing its previous children.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.RequestOptions;
import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.List;

public class TopImageTagViewBinder extends ItemViewBinder<NewBoardBaseInfo, TopImageTagViewBinder.TopImageTagViewHolder> {
    private static final String TYPE = "金刚区";
    private static final String TAG = "TopImageTagViewBinder";
    Context mContext;
    private int mChannel = -1;
    String pageNamme;
    private int widthStyle1;
    private int widthStyle2;
    private int heightStyle1;
    private int heightStyle2;
    private int maxHeight;

    public TopImageTagViewBinder(Context context,int channel,String pageName){
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
        // Two-wide width is the screen width less 38dp of spacing, halved; the height is 40% of
        // that width. On a 1080px screen at 3x density this gives (1080 - 114) / 2 = 483px wide
        // and 193px high.
        widthStyle1 = (NetworkUtils.getScreenSize().first - NetworkUtils.dip2px(14+12+6+6))/2;
        // Three-wide width is the screen width less 44dp, divided by 3; the height is 52% of that
        // width. At 1080px and 3x this gives (1080 - 132) / 3 = 316px wide and 164px high.
        widthStyle2 = (NetworkUtils.getScreenSize().first - NetworkUtils.dip2px(8+12+12+6+6))/3;
        heightStyle1 = (int)(widthStyle1 *0.4);
        heightStyle2 = (int)(widthStyle2 *0.52);
        maxHeight = NetworkUtils.dip2px(25*4);
    }

    /**
     * Style 1 uses the two-column size and any other style uses the three-column size. Any tag
     * views already in the container are removed before the tags of the given list are built.
     */
    public void addTagView(List<BoardTagInfo> list,int style,LinearLayout container){
        if (container == null){
            return;
        }
        container.removeAllViews();

        for (int i = 0; i < list.size(); i++){
            BoardTagInfo info = list.get(i);
            ImageView view = new ImageView(mContext);
            // An empty image URL skips loading entirely, so the view shows neither the placeholder
            // nor the error image.
            if (!TextUtils.isEmpty(info.getImageUrl()))
            ImageLoader.with(view).loadWithOptions(info.getImageUrl(), new RequestOptions().placeholder(style==1 ?R.mipmap.ic_defalu_tagimg:R.mipmap.ic_defalu_tagimg_small).error(style==1?R.mipmap.ic_defalu_tagimg:R.mipmap.ic_defalu_tagimg_small));
            //设置 LayoutParams
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(style ==1 ? widthStyle1 : widthStyle2, style ==1 ?heightStyle1 : heightStyle2);
            // Weight 1 lets each view take an equal share of any extra width in the container.
            layoutParams1.weight = 1;
            // In the two-wide style, 3dp on each side of the seam gives a 6dp gap between the two
            // images. In the three-wide style only the middle image (index 1) gets 6dp on both
            // sides.
            if (style == 1){
                layoutParams1.leftMargin = i ==0 ? 0 :NetworkUtils.dip2px(3);
                layoutParams1.rightMargin = i == 0 ? NetworkUtils.dip2px(3):0;
            }else {
                if (i == 1){
                    layoutParams1.leftMargin = NetworkUtils.dip2px(6);
                    layoutParams1.rightMargin = NetworkUtils.dip2px(6);
                }
            }

            container.addView(view,layoutParams1);
            // Each tile gets its own listener bound to its own tag info.
            view.setOnClickListener(new TopImageTagClickListener(this,info));
        }
    }
    @Override
    protected void onBindViewHolder(@NonNull TopImageTagViewHolder holder, @NonNull NewBoardBaseInfo book) {
        if (book.getData() != null && book.getData() instanceof List){
            List<BoardTagInfo> datas = (List) book.getData();
            if (datas != null && datas.size() > 0){
                int size = datas.size();
                // Five tags become two large tiles on the left container (indices 0–1) and three
                // small tiles on the right (indices 2–4). Three tags use only the small row, and
                // two tags use only the large row.
                if (size == 5){
                    holder.leftContainer.setVisibility(View.VISIBLE);
                    holder.leftContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    holder.rightContainer.setVisibility(View.VISIBLE);
                    holder.rightContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    List<BoardTagInfo> leftList = datas.subList(0,2);
                    List<BoardTagInfo> rightList = datas.subList(2,size);
                    addTagView(leftList,1,holder.leftContainer);
                    addTagView(rightList,2,holder.rightContainer);
                }else if (size == 3){
                    holder.leftContainer.setVisibility(View.GONE);
                    holder.rightContainer.setVisibility(View.VISIBLE);
                    holder.rightContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    addTagView(datas,2,holder.rightContainer);
                }else if (size == 2){
                    holder.rightContainer.setVisibility(View.GONE);
                    holder.leftContainer.setVisibility(View.VISIBLE);
                    holder.leftContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    addTagView(datas,1,holder.leftContainer);
                }else {
                    holder.leftContainer.setVisibility(View.GONE);
                    holder.rightContainer.setVisibility(View.GONE);
                }


                SensorsTracker.getInstance().trackReaderEvent("RecommendedPositonView", "" + book.getId(), book.getName(), new String[]{"金刚区",pageNamme});
            }
        }


    }

    @NonNull
    @Override
    protected TopImageTagViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TopImageTagViewHolder(inflater.inflate(R.layout.newboard_topimgtag, parent, false));
    }

    /**
     * Holds the two rows: linear_container1 takes the two-wide style and linear_container2 the
     * three-wide style.
     */
    static class TopImageTagViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final LinearLayout leftContainer;
        @NonNull
        private final LinearLayout rightContainer;
        TopImageTagViewHolder(@NonNull View itemView) {
            super(itemView);
            leftContainer =  itemView.findViewById(R.id.linear_container1);
            rightContainer =  itemView.findViewById(R.id.linear_container2);
        }
    }
}
