/*
 * Wraps a plain Dialog that asks for a payment password, with confirm and cancel buttons reported
 * through onPasswordClickListener. builder() inflates the layout, creates the dialog and wires the
 * buttons. It must run before show or dismiss, which both use the dialog it creates.
 */
package com.welvatro.yjnh.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvatro.yjnh.R;

public class PayPasswordDialog {
    private Context mContext;
    /**
     * May be set before or after builder(), because the button handlers read it at click time.
     */
    private onPasswordClickListener clickListener;

    private Dialog dialog;

    public PayPasswordDialog(Context context){
        mContext = context;
    }

    public void setClickListener(onPasswordClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * 创建对话框
     */
    public PayPasswordDialog builder() {
        // 获取Dialog布局
        View dialogview = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_password, null);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext,R.style.CustomizeDialogStyle);
        dialog.setContentView(dialogview);
        // Outside touches and the back key close the dialog without calling either listener
        // method, since only the two buttons call the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        EditText edtPwd = dialogview.findViewById(R.id.edt_pwd);
        TextView tvCancel = dialogview.findViewById(R.id.tv_cancel);
        TextView tvOk = dialogview.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then hands over the raw entered text, which may be empty.
                dismiss();
                if(clickListener != null)
                    clickListener.onPasswordConfirm(edtPwd.getText().toString());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(clickListener != null)
                    clickListener.onPasswordCancel();
            }
        });
        // Centred with zero offsets and sized to the layout's content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Returns itself so that builder() and show() can be chained.
        return this;
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public interface onPasswordClickListener{
        void onPasswordConfirm(String pwd);
        void onPasswordCancel();
    }
}
