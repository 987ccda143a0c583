/*
 * Non-cancelable dialog that shows a payment outcome. The constructor inflates the layout, finds
 * the icon, the two texts and the button, and attaches the confirm listener before setting the
 * content. showResult stores the code and message and fills the icon and texts.
 * PayResultClickListener later reads those stored values and the host activity. showResult must
 * run before the button is pressed, or the listener reports code 0 and a null message.
 */
package com.galvafen.sdk.presentation.view.payresult;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;

public class PayResultDialog extends Dialog {

    private Button confirmButton;

    private View rootView;
    private ImageView iconView;
    private TextView statusView;
    private TextView messageView;

    /**
     * Package-visible so PayResultClickListener can read them; showResult is the only method here
     * that sets them.
     */
    int resultCode;
    String resultMessage;
    Activity activity;

    public PayResultDialog(@NonNull Activity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        initViews();
        bindListeners();
        this.setContentView(rootView);
        // The back key and outside touches cannot close it, so the confirm button is the user's
        // way out, and it both reports the result and finishes the activity.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public void initViews() {
        // Inflated with a null parent, so the layout's root layout parameters are not applied; the
        // constructor then sets this view as the dialog content.
        this.rootView = LayoutInflater.from(getContext()).inflate(GalvaFenResourceUtils.getLayout(getContext(), "xyw_dialog_pay_reslut"), null);
        this.iconView = (ImageView) rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "xyw_pay_reslut_iv"));
        this.statusView = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "xyw_pay_reslut_statu_tv"));
        this.messageView = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "xyw_pay_reslut_msg_tv"));
        this.confirmButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "xy_pay_reslut_bt"));
    }

    public void bindListeners() {
        confirmButton.setOnClickListener(new PayResultClickListener(this));
    }

    public void showResult(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;

        int drawableRes;
        String statusText;
        String messageText;
        // Only 100009 and 1000011 get their own icon and text; every other code, including unknown
        // ones, shows the failure state. The stored code is passed on unchanged whichever branch
        // is displayed.
        switch (resultCode) {
            case 100009:
                drawableRes = GalvaFenResourceUtils.getDrawable(getContext(), "xyw_success_icon");
                statusText = "交易成功";
                messageText = "您已经成功支付，请返回游戏查收";
                break;
            case 1000011:
                drawableRes = GalvaFenResourceUtils.getDrawable(getContext(), "xyw_ld_icon");
                statusText = "交易正在处理中";
                messageText = "可能是网络传输延时造成，请您耐心等待";
                break;
            default:
                drawableRes = GalvaFenResourceUtils.getDrawable(getContext(), "xyw_defeated_icon");
                statusText = "交易失败";
                messageText = "操作已经取消";
                break;
        }

        iconView.setImageResource(drawableRes);
        statusView.setText(statusText);
        messageView.setText(messageText);
    }

    @Override
    public void show() {
        super.show();
        System.out.println("show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        System.out.println("dismiss");
    }
}
