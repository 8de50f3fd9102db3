/*
 * Lets the user pick where the currently selected shelf books should go. onInitView builds a mixed
 * list and hands it to the inner adapter, with a MoveShelfCallback for item clicks. The list holds
 * the shelf groups parsed from the database service's JSON, then a "添加新分组" text entry, then a
 * "移动至书架" entry only when a group is among the selections. The close button and cancelling the
 * dialog both report onConfirm to the listener given to newInstance.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.ui.view.BaseDialog;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class MoveShelfBookDialog extends BaseDialog implements View.OnClickListener{

    
    private RecyclerView recyclerView;

    private MoveShelfBookAdapter adapter;

    /**
     * Package-visible and kept only in this field; onCancel and the close button report to it,
     * each after a null check.
     */
    DialogActionListener listener;

    public static MoveShelfBookDialog newInstance(DialogActionListener listener)
    {
        MoveShelfBookDialog dialog =new MoveShelfBookDialog();

        dialog.setListener(listener);

        return dialog;
    }

    private void setListener(DialogActionListener listener)
    {
        this.listener=listener;
    }
    
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with the back key, reports onConfirm just like the close button,
        // so callers see the same outcome either way.
        super.onCancel(dialog);

        if(listener!=null)
            listener.onConfirm();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.ygz_common_bottom_cancel:


                // The listener is told before dismiss, so it runs while the dialog is still
                // showing.
                if(listener!=null)
                    listener.onConfirm();

                dismiss();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter!=null)
        {
            adapter=null;
        }

    }

    /**
     * 初始化View
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {

        findView(R.id.ygz_common_bottom_cancel).setOnClickListener(this);

        TextView moveTitle=(TextView) findView(R.id.ygz_common_move_title);

        // The title reads the selection count at setup time and is not refreshed if the selection
        // changes later.
        moveTitle.setText("已选择"+SelectedBooks.getSelectedCount()+"本书移动至:");
        
        List<Object> items=new ArrayList<>();

        boolean hasGroupSelected=SelectedBooks.hasGroupSelected();

        try {
            // A null or empty JSON string, an empty group list, or a RemoteException from the
            // service leaves the list holding just the text entries added below.
            String json= GlobalApp.getDbService().getShelfBookGroupsJson();

            if(json!=null&&!json.isEmpty())
            {
                List<ShelfBookGroup> groups=(List<ShelfBookGroup>) JsonUtils.fromJson(json,new TypeToken<List<ShelfBookGroup>>(){}.getType());
                if(groups!=null&&!groups.isEmpty())
                    items.addAll(groups);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        
        // Text entries come after the groups, so groups start at position 0; with three groups and
        // a selected group the list has five rows, with the two strings at positions 3 and 4.
        items.add("添加新分组");
        
        if(hasGroupSelected)
            items.add("移动至书架");
        
        recyclerView=(RecyclerView) findView(R.id.ygz_common_move_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration=new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
       
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.shape_diver));
        recyclerView.addItemDecoration(itemDecoration);

       adapter=new MoveShelfBookAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setData(items);

        adapter.setItemListener(new MoveShelfCallback(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ygz_shelf_move_book_dialog_layout;
    }
    
    
    /**
     * Renders the mixed list: String rows as bold action text in a colour from the com.cysanor.mt
     * resources, and ShelfBookGroup rows as bold group names in #5C6773.
     */
    public class MoveShelfBookAdapter extends RecyclerView.Adapter<MoveShelfBookAdapter.MoveShelfBookViewHolder>
    {
        List<Object> dataList=new ArrayList<>();

        private Context mContext;

        ItemClickListener mListener;
        
        public MoveShelfBookAdapter(Context context)
        {
            mContext=context;
        }
        @Override
        public int getItemCount() {
            return dataList.size();
        }
        
        public void setData(List<Object> data)
        {
            // A null list is ignored and keeps the current rows; otherwise the rows are copied, so
            // later changes to the caller's list do not show here.
            if(data != null)
            {
                dataList.clear();
                dataList.addAll(data);
                notifyDataSetChanged();
            }
        }
        
        public void setItemListener(ItemClickListener listener)
        {
            mListener=listener;

        }

        @Override
        public void onBindViewHolder(MoveShelfBookAdapter.MoveShelfBookViewHolder holder, int position) {

            Object item=dataList.get(position);
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Any other item type keeps only the bold typeface, along with whatever text and
            // colour the recycled row had before.
            if(item instanceof String)
            {

                holder.textView.setText((String)item);


                holder.textView.setTextColor(mContext.getResources().getColor(com.cysanor.mt.R.color.mfszs));
            }else if(item instanceof ShelfBookGroup)
            {
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                ShelfBookGroup group=(ShelfBookGroup)item;

                holder.textView.setText(group.getGroupName());

                holder.textView.setTextColor(Color.parseColor("#5C6773"));
            }

            // Rebinding a recycled row replaces its click listener, so the listener carries the
            // position of the row now shown.
            holder.container.setOnClickListener(new MoveShelfItemClickListener(this,position));

        }

        @Override
        public MoveShelfBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view= LayoutInflater.from(mContext).inflate(R.layout.ygz_common_bottom_move_item,parent,false);


            return new MoveShelfBookViewHolder(view);
        }


        class MoveShelfBookViewHolder extends RecyclerView.ViewHolder
        {

            LinearLayout container;

            TextView textView;
            private MoveShelfBookViewHolder(View itemView) {
                super(itemView);

                container=(LinearLayout) itemView.findViewById(R.id.linerar_container);
                textView=(TextView)itemView.findViewById(R.id.bottom_move_text);
            }
        }
    }
    
    
   public interface ItemClickListener
    {
          void onItemClick(View view,Object data,int position);
    }
}
