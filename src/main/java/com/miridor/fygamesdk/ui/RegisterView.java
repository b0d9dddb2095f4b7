/*
 * Builds a registration popup in code on the PopupLayout base: a title bar in headerLayout, then
 * in listContainer an account row, a password row, a red message line, an agreement line and a
 * register button. Clicks on the back button, the agreement text and the register button all reach
 * this view's onClick, which hands them to the one listener given by setClickListener. That
 * listener tells them apart by view id, reads the input through getAccount and getPassword, and
 * reports problems with setMessage. Nothing is checked or sent from this class.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.ui.base.PopupLayout;
import com.miridor.fygamesdk.ui.base.TitleBar;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;
import com.miridor.fygamesdk.util.ImageLoader;

public class RegisterView extends PopupLayout implements View.OnClickListener {
    private EditText accountInput;
    private EditText passwordInput;
    /**
     * One receiver for all forwarded clicks; a second setClickListener call replaces the first.
     */
    private View.OnClickListener clickListener;
    /**
     * Red line under the password row; it stays empty until setMessage is called.
     */
    private TextView messageText;

    public RegisterView(Context context) {
        super(context);
        // initViews uses context, headerLayout and listContainer, which are not declared in this
        // class and come from PopupLayout.
        initViews();
    }

    @Override
    public void initViews() {
        TitleBar titleBar = new TitleBar(this, context, "注  册");
        // Routing back through onClick sends it to the same listener as the other actions.
        titleBar.backButton.setOnClickListener(this);
        headerLayout.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 内容主体
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyLayoutParams.leftMargin = DimenUtil.dp(context, 20);
        bodyLayoutParams.rightMargin = DimenUtil.dp(context, 20);
        // body holds the two input rows inside 20dp side margins.
        listContainer.addView(body, bodyLayoutParams);

        // This one drawable instance becomes the background of both input rows, so any change to
        // it shows on both. The stroke width 1 is in pixels, not dp.
        GradientDrawable border = GradientView.createHorizontalGradient(0xFFFFFFFF, 7, 0);
        border.setStroke(1, 0xFFDDDDDD);

        LinearLayout inputLayout = new LinearLayout(context);
        ImageLoader.createGradientView(context);
        inputLayout.setBackgroundDrawable(border);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each input row is 40dp tall.
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
        body.addView(inputLayout, inputLayoutParams);

        ImageView icon = new ImageView(context);
        icon.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_account.png"));
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconLayoutParams.leftMargin = DimenUtil.dp(context, 8);
        iconLayoutParams.rightMargin = DimenUtil.dp(context, 8);
        inputLayout.addView(icon, iconLayoutParams);

        TextView divider = new TextView(context);
        divider.setBackgroundColor(0xFFD6D6D6);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLayoutParams.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        inputLayout.addView(divider, dividerLayoutParams);

        accountInput = new EditText(context);
        accountInput.setBackgroundDrawable(null);
        accountInput.setHint("请输入样例平台账号");
        accountInput.setSingleLine();
        accountInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams userLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With weight 1, the field takes the row width left after the icon and the divider.
        userLayoutParams.weight = 1;
        userLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        inputLayout.addView(accountInput, userLayoutParams);

        LinearLayout pwLayout = new LinearLayout(context);
        pwLayout.setOrientation(LinearLayout.HORIZONTAL);
        pwLayout.setBackgroundDrawable(border);
        LinearLayout.LayoutParams pwRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
        // A 15dp gap separates the password row from the account row.
        pwRowLayoutParams.topMargin = DimenUtil.dp(context, 15);
        body.addView(pwLayout, pwRowLayoutParams);

        // The icon, iconLayoutParams and divider variables are reused but get fresh objects, so
        // the account row keeps its own views and params.
        icon = new ImageView(context);
        icon.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_pw.png"));
        iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        iconLayoutParams.leftMargin = DimenUtil.dp(context, 8);
        iconLayoutParams.rightMargin = DimenUtil.dp(context, 8);
        pwLayout.addView(icon, iconLayoutParams);

        divider = new TextView(context);
        divider.setBackgroundColor(0xFFD6D6D6);
        dividerLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLayoutParams.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        pwLayout.addView(divider, dividerLayoutParams);

        passwordInput = new EditText(context);
        passwordInput.setBackgroundDrawable(null);
        passwordInput.setSingleLine();
        passwordInput.setHint("请输入密码");
        passwordInput.setInputType(129);
        passwordInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams pwLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pwLayoutParams.weight = 1;
        pwLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        pwLayout.addView(passwordInput, pwLayoutParams);

        LinearLayout empty = new LinearLayout(context);
        // This 30dp padding plus messageText's 15dp puts the message 45dp in from listContainer's
        // edge, against 20dp for the input rows and 25dp for the agreement and button rows.
        empty.setPadding(DimenUtil.dp(context, 30), 0, 0, 0);
        LinearLayout.LayoutParams emptyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyLayoutParams.topMargin = DimenUtil.dp(context, 3);
        listContainer.addView(empty, emptyLayoutParams);

        messageText = new TextView(context);
        messageText.setPadding(DimenUtil.dp(context, 15), 0, 0, 0);
        messageText.setTextColor(0xFFFF0000);
        empty.addView(messageText);

        LinearLayout agreementBar = new LinearLayout(context);
        agreementBar.setOrientation(LinearLayout.HORIZONTAL);
        agreementBar.setGravity(Gravity.CENTER_VERTICAL);
        emptyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        emptyLayoutParams.setMargins(DimenUtil.dp(context, 25), 0, 0, 0);
        listContainer.addView(agreementBar, emptyLayoutParams);

        // The check mark is a static image with no listener; nothing in this class reads or
        // changes it.
        ImageView agreementCheck = new ImageView(context);
        agreementCheck.setBackgroundDrawable(ImageLoader.loadDrawable(context, "sdk_game_check.png"));
        agreementBar.addView(agreementCheck);

        TextView agreementText = new TextView(context);
        agreementText.setTextSize(16);
        // The agreement text is clickable, and its id text_service is what onClick matches.
        agreementText.setOnClickListener(this);
        agreementText.setId(R.id.text_service);
        // Html.fromHtml gives the two phrases different colours in one TextView, so the whole
        // text, not just the coloured part, is the click target.
        agreementText.setText(Html.fromHtml("<font color='#5a5a5a'>同意</font><font color='#009be5'>样例用户服务协议</font>"));
        agreementBar.addView(agreementText);

        LinearLayout control = new LinearLayout(context);
        control.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams controlLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        controlLayoutParams.topMargin = DimenUtil.dp(context, 10);
        controlLayoutParams.leftMargin = DimenUtil.dp(context, 25);
        controlLayoutParams.rightMargin = DimenUtil.dp(context, 25);
        controlLayoutParams.bottomMargin = DimenUtil.dp(context, 20);
        listContainer.addView(control, controlLayoutParams);

        Button registerButton = new Button(context);
        registerButton.setText("注  册");
        registerButton.setOnClickListener(this);
        registerButton.setTextSize(22);
        registerButton.setId(R.id.btn_register);
        registerButton.setTextColor(0xFFFFFFFF);
        registerButton.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xFFFE8340, 0xFFDF6131, 7));
        registerButton.setPadding(0, DimenUtil.dp(context, 5), 0, DimenUtil.dp(context, 5));
        LinearLayout.LayoutParams registerButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 stretches the button across the control row between its 25dp side margins.
        registerButtonLayoutParams.weight = 1;
        control.addView(registerButton, registerButtonLayoutParams);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public String getAccount() {
        String s = accountInput.getText().toString();
        // "".endsWith(s) is true only when s is empty, so an empty field gives null. Any other
        // text comes back untrimmed: a single space returns " ", not null.
        return "".endsWith(s) ? null : s;
    }

    public String getPassword() {
        String s = passwordInput.getText().toString();
        // Same rule as getAccount: empty gives null, and anything else is returned as typed.
        return "".endsWith(s) ? null : s;
    }

    /**
     * Only back, agreement and register clicks are forwarded. Other ids are
     * ignored, and every click is dropped while no listener is set.
     */
    @Override
    public void onClick(View v) {
        // The clicked view itself is forwarded, so the listener can switch on the same three ids.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.text_service:
            case R.id.btn_register:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;

            default:
                break;
        }
    }
}
