/*
 * Shows a centered user-agreement dialog. create() builds it, with or without a theme, and sets
 * how it can be cancelled. createView inflates the layout, sends clicks from both buttons to this
 * dialog, and formats the body text. Each of the two bracketed titles in that text gets an
 * underline, a color and a clickable span that opens its page. onClick passes button clicks to the
 * listener set through setClickListener.
 */
package com.calratro.iot.user.activity.comm.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.calratro.iot.user.R;
import com.calratro.iot.user.widget.dialog.BaseDialog;

/**
 * 用户协议
 */
public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    private TextView contentView;
    private Button agreeButton, cancelButton;
    private View.OnClickListener clickListener;

    public AgreementDialog(Context context) {
        super(context);
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the dialog most recently built by create; each call replaces it.
     */
    private static AgreementDialog instance;
    /**
     * 创建用户协议对话框，listener 为空时对话框不可取消
     */
    public static AgreementDialog create(Context context, int theme, DialogInterface.OnCancelListener listener) {
        // A theme of 0 means no theme was given, so the single-argument constructor is used.
        if(theme != 0) {
            instance = new AgreementDialog(context, theme);
        } else {
            instance = new AgreementDialog(context);
        }
        // With no cancel listener, neither the back key nor a touch outside closes the dialog.
        // With a listener, the dialog keeps its existing cancel settings and the listener is
        // notified on cancel.
        if(listener == null) {
            instance.setCanceledOnTouchOutside(false);
            instance.setCancelable(false);
        } else {
            instance.setOnCancelListener(listener);
        }
        return instance;
    }

    @Override
    protected View createView(Context context) {
        // Both buttons are wired to this dialog, so onClick receives them and tells them apart
        // only through the forwarded view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_service_agreement, null);
        agreeButton = (Button) view.findViewById(R.id.btnOk);
        cancelButton = (Button) view.findViewById(R.id.btnCanel);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        agreeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setupAgreementText(context);
        return view;
    }

    /**
     * Both titles must appear in the string. indexOf returns -1 for a missing title, and setSpan
     * would reject that range.
     */
    private void setupAgreementText(Context context) {
        String content = context.getResources().getString(R.string.service_agreement_content);
        if(StringUtils.isNotBlank(content)) {
            SpannableString spannableString = new SpannableString(content);
            final int protocolIndexofUserProtocol = content.indexOf("《用户协议》");
            final int protocolIndexofPrivacyPolicy = content.indexOf("《隐私政策》");
            UnderlineSpan span = new UnderlineSpan();
            // The +6 is the length of each bracketed title. For example, if the text begins with
            // four characters and then 《用户协议》, the index is 4 and the spans cover 4 to 10.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            spannableString.setSpan(span, protocolIndexofUserProtocol,protocolIndexofUserProtocol+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UserAgreementSpan(this, context), protocolIndexofUserProtocol, protocolIndexofUserProtocol+6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each span gets its own ForegroundColorSpan, because one span object can be attached
            // to a Spannable only once.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.agreement_color));
            spannableString.setSpan(colorSpan, protocolIndexofUserProtocol, protocolIndexofUserProtocol+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            UnderlineSpan span2 = new UnderlineSpan();
            spannableString.setSpan(span2, protocolIndexofPrivacyPolicy,protocolIndexofPrivacyPolicy+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicySpan(this, context), protocolIndexofPrivacyPolicy, protocolIndexofPrivacyPolicy+6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.agreement_color));
            spannableString.setSpan(colorSpan2, protocolIndexofPrivacyPolicy, protocolIndexofPrivacyPolicy + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans,
            // and neither page could be opened.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button clicks do nothing, and this method never dismisses the
        // dialog itself.
        if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
