/*
 * Shows a bottom sheet with a single non-looping wheel of strings and reports the chosen index to
 * an onSelectedItemListener. Call order matters. setDatas fills the list, then builder() inflates
 * the sheet and hands that list to the LoopView with the middle item preselected. Only after that
 * may show() or dismiss() run, since they use the Dialog that builder() creates.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.singlewheel.LoopView;

import java.util.ArrayList;

public class WheelSelectorDialog {
    private Context context;
    private Dialog dialog;
    private LoopView loopView;
    private TextView tvCancel;
    private TextView tvOK;
    private Display display;
    /**
     * The dialog's own list; setDatas replaces its contents rather than the reference, so later
     * changes to the caller's list are not picked up.
     */
    ArrayList<String> datas = new ArrayList<>();
    private onSelectedItemListener listener = null;

    public WheelSelectorDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void setDatas(ArrayList<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public WheelSelectorDialog builder() {
        //获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_single_wheel_list, null);
        //设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());
        //定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOK = (TextView) view.findViewById(R.id.tv_ok);
        loopView = (LoopView) view.findViewById(R.id.loopview);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int index = loopView.getSelectedItem();
                    // An index outside the list, which is any index when the list is empty, is not
                    // reported; the sheet is dismissed either way.
                    if (index >= 0 && index < datas.size())
                        listener.onSelected(index);
                }
                dismiss();
            }
        });
        loopView.setNotLoop();
        loopView.setItems(datas);
        // Integer halving picks the middle row: 5 items start at index 2, 4 items at index 2, and
        // an empty list at 0.
        loopView.setInitPosition(datas.size() / 2);
        loopView.setTextSize(20);
        //定义Dialog布局和参数
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets pins the sheet to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(onSelectedItemListener listener) {
        this.listener = listener;
    }

    public interface onSelectedItemListener {
        void onSelected(int index);
    }

}
