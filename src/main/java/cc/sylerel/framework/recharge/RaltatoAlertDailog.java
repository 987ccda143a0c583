/*
 * Message dialog whose fields are filled by the setters and replaceResource. They are read only
 * once, in onCreate, so changes after the first show do not reach the views. Commit dismisses the
 * dialog and then calls the listener, while cancel only dismisses it.
 */
package cc.sylerel.framework.recharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cc.sylerel.framework.util.ResourcesUtil;

/**
 * Message dialog (layout raltato_game_dialog) with a commit button and an optional cancel button.
 * Set everything before show(): the views are filled when the dialog is first created.
 */
public class RaltatoAlertDailog extends Dialog {
    private String mTitle;
    private String mMessage;
    private String mSureText;
    private String mCancelText;
    /**
     * The cancel button is hidden unless setCancelButtonShow(true) is called first.
     */
    private boolean mCancelShow = false;
    private GameDialogListener mListener;

    /**
     * Called when the commit button is pressed; the dialog is already dismissed.
     */
    public interface GameDialogListener {
        void onclick();
    }

    public RaltatoAlertDailog(Context context) {
        super(context);
    }

    /**
     * Title, message and button texts; an empty value keeps what is there.
     */
    public void replaceResource(String title, String message, String sureText, String cancelText) {
        // Unlike setMessage and setCommitButtonMsg, empty or null values here leave the earlier
        // value in place.
        if (!TextUtils.isEmpty(title)) {
            mTitle = title;
        }
        if (!TextUtils.isEmpty(message)) {
            mMessage = message;
        }
        if (!TextUtils.isEmpty(sureText)) {
            mSureText = sureText;
        }
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelText = cancelText;
        }
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setDialogListener(GameDialogListener listener) {
        mListener = listener;
    }

    public void setCancelButtonShow(boolean show) {
        mCancelShow = show;
    }

    public void setCommitButtonMsg(String text) {
        mSureText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The no-title feature has to be requested before setContentView. That is why the title
        // choice comes first.
        if (TextUtils.isEmpty(mTitle)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(mTitle);
        }
        setContentView(ResourcesUtil.getLayoutId(context, "raltato_game_dialog"));
        TextView message = (TextView) findViewById(ResourcesUtil.getViewID(context, "dialog_message"));
        Button sure = (Button) findViewById(ResourcesUtil.getViewID(context, "sure"));
        Button cancel = (Button) findViewById(ResourcesUtil.getViewID(context, "cancel"));
        message.setText(mMessage);
        // A null text keeps the label defined in the layout.
        if (mSureText != null) {
            sure.setText(mSureText);
        }
        if (mCancelText != null) {
            cancel.setText(mCancelText);
        }
        cancel.setVisibility(mCancelShow ? View.VISIBLE : View.GONE);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can safely
                // open another dialog.
                dismiss();
                if (mListener != null) {
                    mListener.onclick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the dialog without calling the listener, so the caller hears
                // nothing about it.
                dismiss();
            }
        });
    }
}
