/*
 * Builds a popup form with an account row, a current-password row and a new-password row, a red
 * tip line and a submit button, and hands clicks to one outside listener. The constructor builds
 * every child view at once, so the getters and setTip work as soon as the object exists. The form
 * checks nothing itself: the caller reads the three fields through the getters when notified and
 * reports problems back through setTip. The title bar's back button and the submit button both
 * reach the caller through that one listener, told apart by view id.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;
import com.miridor.fygamesdk.util.ImageLoader;
import com.miridor.fygamesdk.ui.base.PopupLayout;
import com.miridor.fygamesdk.ui.base.TitleBar;

/**
 * Uses context, headerLayout and listContainer, which are inherited from PopupLayout rather than
 * declared here.
 */
public class ChangePasswordView extends PopupLayout implements View.OnClickListener {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private TextView tipText;

    /**
     * Set by setSubmitListener and null until then; while it is null, every click on this form is
     * ignored.
     */
    private OnClickListener clickListener;
    private EditText accountInput;

    /**
     * Builds the whole form during construction, so the three input fields and the tip text are
     * never null once the object is returned.
     */
    public ChangePasswordView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Each call adds a further full set of rows and points the fields at the newest inputs; the
     * constructor already makes one call.
     */
    public void initViews(){
        TitleBar titleBar= new TitleBar(this,context,"修改密码");
        titleBar.backButton.setOnClickListener(this);
        headerLayout.addView(titleBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = DimenUtil.dp(context, 20);
        contentParams.rightMargin = DimenUtil.dp(context, 20);
        // The 20dp side margins apply only to this input column; the tip row and the button row go
        // into listContainer separately with margins of their own.
        listContainer.addView(layout, contentParams);

        GradientDrawable drawable = GradientView.createHorizontalGradient(0xFFFFFFFF, 7, 0);
        // One drawable with a 1-pixel grey stroke becomes the background of all three input rows,
        // so any later change to it shows on every row at once.
        drawable.setStroke(1, 0xFFDDDDDD);


        LinearLayout accountLayout = new LinearLayout(context);
        ImageLoader.createGradientView(context);
        accountLayout.setBackgroundDrawable(drawable);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each input row is 40dp tall; the rows below it have their own params with a top margin.
        LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
        layout.addView(accountLayout, inputLayoutParams);

        ImageView img = new ImageView(context);
        img.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_account.png"));
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        imgParams.leftMargin = DimenUtil.dp(context, 8);
        imgParams.rightMargin = DimenUtil.dp(context, 8);
        accountLayout.addView(img, imgParams);

        TextView tv = new TextView(context);
        tv.setBackgroundColor(0xFFD6D6D6);
        // This 1-pixel-wide grey TextView acts as a vertical divider between icon and input; with
        // 10dp margins above and below, it spans 20dp of the 40dp row.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(1,
                LayoutParams.MATCH_PARENT);
        tvParams.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        accountLayout.addView(tv, tvParams);

        accountInput = new EditText(context);
        accountInput.setBackgroundDrawable(null);
        accountInput.setSingleLine();
        accountInput.setHint("请输入示例平台账号");
        accountInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the input take whatever width the icon and divider leave in the row; the
        // password rows below repeat the same pattern.
        inputParams.weight = 1;
        inputParams.gravity = Gravity.CENTER_VERTICAL;
        accountLayout.addView(accountInput, inputParams);

        LinearLayout oldLayout = new LinearLayout(context);
        oldLayout.setOrientation(LinearLayout.HORIZONTAL);
        oldLayout.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams oldLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
        // The old-password row sits 10dp below the account row, and the new-password row a further
        // 13dp below it.
        oldLayoutParams.topMargin = DimenUtil.dp(context, 10);
        layout.addView(oldLayout, oldLayoutParams);

        img = new ImageView(context);
        img.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_pw.png"));
        imgParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        imgParams.leftMargin = DimenUtil.dp(context, 8);
        imgParams.rightMargin = DimenUtil.dp(context, 8);
        oldLayout.addView(img, imgParams);

        tv = new TextView(context);
        tv.setBackgroundColor(0xFFD6D6D6);
        tvParams = new LinearLayout.LayoutParams(1,
                LayoutParams.MATCH_PARENT);
        tvParams.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        oldLayout.addView(tv, tvParams);

        oldPasswordInput = new EditText(context);
        oldPasswordInput.setBackgroundDrawable(null);
        oldPasswordInput.setSingleLine();
        oldPasswordInput.setHint("请输入密码");
        // Both password fields get this same input type; the account field keeps the default one.
        oldPasswordInput.setInputType(129);
        oldPasswordInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        inputParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.weight = 1;
        inputParams.gravity = Gravity.CENTER_VERTICAL;
        oldLayout.addView(oldPasswordInput, inputParams);

        LinearLayout newLayout = new LinearLayout(context);
        newLayout.setOrientation(LinearLayout.HORIZONTAL);
        newLayout.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams newLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
        newLayoutParams.topMargin = DimenUtil.dp(context, 13);
        layout.addView(newLayout, newLayoutParams);

        img = new ImageView(context);
        img.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_pw.png"));
        imgParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        imgParams.leftMargin = DimenUtil.dp(context, 8);
        imgParams.rightMargin = DimenUtil.dp(context, 8);
        newLayout.addView(img, imgParams);

        tv = new TextView(context);
        tv.setBackgroundColor(0xFFD6D6D6);
        tvParams = new LinearLayout.LayoutParams(1,
                LayoutParams.MATCH_PARENT);
        tvParams.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        newLayout.addView(tv, tvParams);

        newPasswordInput = new EditText(context);
        newPasswordInput.setBackgroundDrawable(null);
        newPasswordInput.setSingleLine();
        newPasswordInput.setHint("请输入新密码");
        newPasswordInput.setInputType(129);
        newPasswordInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        inputParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.weight = 1;
        inputParams.gravity = Gravity.CENTER_VERTICAL;
        newLayout.addView(newPasswordInput, inputParams);

        LinearLayout tipLayout = new LinearLayout(context);
        // The tip row is indented 30dp and the tip text a further 15dp, so a message starts 45dp
        // from listContainer's left edge.
        tipLayout.setPadding(DimenUtil.dp(context, 30), 0, 0, 0);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = DimenUtil.dp(context, 3);
        // It is added to listContainer and not to the margined input column, so its left offset
        // comes only from the two paddings.
        listContainer.addView(tipLayout, tipParams);

        tipText = new TextView(context);
        tipText.setPadding(DimenUtil.dp(context, 15), 0, 0, 0);
        // The text stays empty until setTip is called, and messages show in red.
        tipText.setTextColor(0xFFFF0000);
        tipLayout.addView(tipText);

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayoutParams.topMargin = DimenUtil.dp(context, 5);
        btnLayoutParams.leftMargin = DimenUtil.dp(context, 25);
        btnLayoutParams.rightMargin = DimenUtil.dp(context, 25);
        btnLayoutParams.bottomMargin = DimenUtil.dp(context, 15);
        listContainer.addView(btnLayout, btnLayoutParams);

        Button submitBtn = new Button(context);
        submitBtn.setText("提  交");
        submitBtn.setOnClickListener(this);
        submitBtn.setTextSize(22);
        // onClick matches on R.id.btn_reset; if this id changes, submit clicks stop reaching the
        // listener.
        submitBtn.setId(R.id.btn_reset);
        submitBtn.setTextColor(0xFFFFFFFF);
        submitBtn.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xFFFE8340, 0xFFDF6131, 7));
        submitBtn.setPadding(0, DimenUtil.dp(context, 5), 0, DimenUtil.dp(context, 5));
        LinearLayout.LayoutParams submitBtnParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In the horizontal btnLayout, weight 1 stretches the button across the row between the
        // 25dp side margins.
        submitBtnParams.weight = 1;
        btnLayout.addView(submitBtn, submitBtnParams);
    }


    /**
     * The listener is read only at click time, so it can be set at any point after construction; a
     * later call replaces the earlier listener.
     */
    public void setSubmitListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setTip(String tip) {
        tipText.setText(tip);
    }

    /**
     * The three getters return the raw field text with no trimming, so leading or trailing spaces
     * reach the caller unchanged.
     */
    public String getAccount() {
        return accountInput.getText().toString();
    }

    public String getOldPassword() {
        return oldPasswordInput.getText().toString();
    }

    public String getNewPassword() {
        return newPasswordInput.getText().toString();
    }


    /**
     * Back and submit both pass the clicked view to the same listener, which must check v.getId()
     * to tell them apart; clicks with any other id fall through the switch and are dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_reset:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
    }
}
