/*
 * Builds a confirmation popup from popup_util_layout, sets its title and button texts and forwards
 * button clicks to an OnPopupClickListener. When the popup is dismissed, it restores the window to
 * full opacity with setWindowAlpha, which undoes any dimming the caller applied.
 */
package com.c3.jbz.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3.xbj.R;

public class PopupUtils {

    public static PopupWindow createConfirmPopup(final Context context, String title, String ok, String cancel, final OnPopupClickListener listener){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_util_layout, null);
        // The popup wraps its content and is not focusable.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置外部显示后的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置外部可点击
        popupWindow.setOutsideTouchable(true);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvOk = view.findViewById(R.id.tvOk);
        tvOk.setText(ok);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvCancel.setText(cancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons do not dismiss the popup; the listener must do so if needed.
                // listener must be non-null, or clicks throw.
                listener.onConfirm();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The context passed in must be an Activity, because setWindowAlpha casts it.
                setWindowAlpha(context, 1f);
            }
        });
        return popupWindow;
    }
    /**
     * Receives the confirm and cancel clicks from createConfirmPopup.
     */
    public interface OnPopupClickListener{
        void onConfirm();
        void onCancel();
    }
    /**
     * The context must be an Activity or the cast throws ClassCastException. alpha runs from 0
     * (transparent) to 1 (opaque). FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    public static void setWindowAlpha(Context context, float alpha) {
        // Changes the window's current attributes and applies them again with setAttributes so
        // that the new alpha takes effect.
        WindowManager.LayoutParams p = ((Activity) context).getWindow().getAttributes();
        p.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(p);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
