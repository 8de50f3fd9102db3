package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

/** The new-user gift bag: shows its days and hands "receive" to the listener with the gift's id. */
public class CommonGiftBagDialog extends BaseDialog {

    public interface GiftBagClickListener {
        void onGiftBagReceived(CommonGiftBagDialog dialog, long plateId);
    }

    private GiftBagClickListener listener;

    public static CommonGiftBagDialog newInstance(int days, int id) {
        CommonGiftBagDialog dialog = new CommonGiftBagDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("days", days);
        bundle.putInt("id", id);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(GiftBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_gift_bag;
    }

    @Override
    protected void onInitView(final Bundle args) {
        TextView days = findView(R.id.gift_bag_days);
        days.setText(getString(R.string.shell_gift_bag_days, args.getInt("days")));
        findView(R.id.gift_bag_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiftBagReceived(CommonGiftBagDialog.this, args.getInt("id"));
                } else {
                    dismiss();
                }
            }
        });
        findView(R.id.gift_bag_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
