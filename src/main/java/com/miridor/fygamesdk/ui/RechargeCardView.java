/*
 * Lays out a prepaid-card recharge form inside a scroll view: card-number and password fields, a
 * grid of operators, a grid of amounts, a confirm button, and a tip text taken from the pay
 * channel. The constructor picks sizes and column counts from the screen's shape, then builds
 * every view once. A tap in the operator grid stores the chosen operator string in the shared
 * CardPayInfo, and a tap in the amount grid, through AmountClickListener, stores the amount. The
 * confirm button only notifies the listener given to setSubmitListener; submit() checks the
 * collected values and returns the filled info, or null after a toast.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.adapter.ChannelAdapter;
import com.miridor.fygamesdk.adapter.ChannelItemView;
import com.miridor.fygamesdk.adapter.PriceAdapter;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.ImageLoader;
import com.miridor.fygamesdk.model.CardPayInfo;
import com.miridor.fygamesdk.model.DeviceInfo;
import com.miridor.fygamesdk.model.PayChannel;

/**
 * Acts as its own click listener for the confirm button and as the item-click listener for the
 * operator grid; the amount grid uses AmountClickListener instead.
 */
public class RechargeCardView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * onClick forwards only clicks from a view with this id, so the confirm button must keep it.
     */
    private static final int OK_BTN_ID = R.id.btn_call_alipay;

    private EditText passwordInput;
    private EditText cardNumberInput;
    private Context context;
    private OnClickListener clickListener;
    /**
     * MATCH_PARENT in portrait; in landscape it equals contentWidth, so the input rows get a fixed
     * width.
     */
    private int itemWidth;// 单行元素的宽度
    /**
     * The screen's shorter side in both orientations, because portrait takes the width and
     * landscape takes the height; the confirm button's width is derived from it.
     */
    private int contentWidth;
    private int operatorColumns;    // 运营商列数
    private int amountColumns;      // 充值面额列数
    private LinearLayout.LayoutParams layoutParams;
    private PayChannel payConfig;
    /**
     * Package-private so AmountClickListener can write the chosen amount; submit() returns this
     * same object when all checks pass.
     */
    CardPayInfo cardInfo;
    /**
     * When true, the amount grid gets no click listener, so the amount passed in cannot be changed
     * from this view.
     */
    private boolean amountFixed;

    /**
     * Field initializers run before the constructor body, so cardInfo is still null at this point;
     * the listener reads cardView.cardInfo only when a cell is tapped, and by then it is set.
     */
    private AdapterView.OnItemClickListener amountClickListener = new AmountClickListener(this);

    /**
     * payInfo is stored as given, so both grids and submit() write into the caller's own object.
     */
    public RechargeCardView(Context context, PayChannel payConfig, CardPayInfo payInfo, boolean amountFixed) {
        super(context);
        this.context = context;
        this.cardInfo = payInfo;
        this.payConfig = payConfig;
        this.amountFixed = amountFixed;

        DeviceInfo deviceInfo = new DeviceInfo(this.context);
        // The pay id is copied from the channel only when a channel is given.
        if (payConfig != null) {
            payInfo.setPayId(payConfig.getPayId());
        }

        // Only the operator grid uses these params; its side margins are set per orientation
        // below.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtil.dp(this.context, 10);

        // Portrait means the height exceeds the width, so a square screen counts as landscape.
        // Example: a 1080x1920 display gives contentWidth 1080, 2 operator columns, 3 amount
        // columns and 20dp side margins.
        if (deviceInfo.getDisplayHeight() > deviceInfo.getDisplayWidth()) {  // 竖屏
            this.contentWidth = deviceInfo.getDisplayWidth();
            operatorColumns = 2;
            amountColumns = 3;
            layoutParams.leftMargin = DimenUtil.dp(this.context, 20);
            layoutParams.rightMargin = DimenUtil.dp(this.context, 20);
            itemWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {    // 横屏
            // In landscape the height is the shorter side: 1920x1080 gives contentWidth 1080, 4
            // operator columns and 5 amount columns, and the operator grid gets no right margin.
            this.contentWidth = deviceInfo.getDisplayHeight();
            operatorColumns = 4;
            amountColumns = 5;
            layoutParams.leftMargin = DimenUtil.dp(this.context, 15);
            itemWidth = this.contentWidth;
        }


        // buildView reads every field set above, so it has to run last.
        buildView();
    }

    private void buildView() {
        setOrientation(LinearLayout.VERTICAL);

        // The whole form sits in one ScrollView whose only child is contentLayout; both grids
        // report their full height, so they scroll along with the rest.
        ScrollView scrollView = new ScrollView(context);
        addView(scrollView);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        scrollView.addView(contentLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = DimenUtil.dp(context, 15);
        contentParams.topMargin = DimenUtil.dp(context, 10);

        TextView cardNumberTipTxt = new TextView(context);
        cardNumberTipTxt.setTextSize(19);
        cardNumberTipTxt.setTextColor(0xFF8C8C8C);
        cardNumberTipTxt.setText("充值卡信息:");
        contentLayout.addView(cardNumberTipTxt, contentParams);

        LinearLayout cardNumberLayout = new LinearLayout(context);
        cardNumberLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cardNumberParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardNumberParams.leftMargin = DimenUtil.dp(context, 20);
        cardNumberParams.rightMargin = DimenUtil.dp(context, 20);
        contentLayout.addView(cardNumberLayout, cardNumberParams);

        LinearLayout cardNumberInputLayout = new LinearLayout(context);
        cardNumberInputLayout.setBackgroundDrawable(ImageLoader.loadNinePatch(context, "input_bg.9.png"));
        cardNumberInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams cardNumberInputLayoutParams = new LinearLayout.LayoutParams(
                itemWidth, DimenUtil.dp(context, 40));
        cardNumberLayout.addView(cardNumberInputLayout, cardNumberInputLayoutParams);

        ImageView imgNumber = new ImageView(context);
        imgNumber.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_card_num.png"));
        LinearLayout.LayoutParams imgNumberParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgNumberParams.gravity = Gravity.CENTER_VERTICAL;
        imgNumberParams.leftMargin = DimenUtil.dp(context, 8);
        imgNumberParams.rightMargin = DimenUtil.dp(context, 8);
        cardNumberInputLayout.addView(imgNumber, imgNumberParams);

        TextView tv1 = new TextView(context);
        tv1.setBackgroundColor(0xFFD6D6D6);
        LinearLayout.LayoutParams cardNumberInputLayoutParams1 = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        cardNumberInputLayoutParams1.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        cardNumberInputLayout.addView(tv1, cardNumberInputLayoutParams1);

        cardNumberInput = new EditText(context);
        cardNumberInput.setBackgroundDrawable(null);
        cardNumberInput.setSingleLine();
        cardNumberInput.setHint("请输入充值卡号");
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams cardNumberInputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardNumberInputParams.weight = 1;
        cardNumberInputParams.gravity = Gravity.CENTER_VERTICAL;
        cardNumberInputLayout.addView(cardNumberInput, cardNumberInputParams);

        LinearLayout passwordInputLayout = new LinearLayout(context);
        passwordInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        passwordInputLayout.setBackgroundDrawable(ImageLoader.loadNinePatch(context, "input_bg.9.png"));
        // The password row is added with the same params object as the card-number row, so this
        // 10dp top margin applies to both rows once they are laid out.
        cardNumberInputLayoutParams.topMargin = DimenUtil.dp(context, 10);
        cardNumberLayout.addView(passwordInputLayout, cardNumberInputLayoutParams);

        ImageView imgPw = new ImageView(context);
        imgPw.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_pw.png"));
        LinearLayout.LayoutParams imgPwParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgPwParams.gravity = Gravity.CENTER_VERTICAL;
        imgPwParams.leftMargin = DimenUtil.dp(context, 8);
        imgPwParams.rightMargin = DimenUtil.dp(context, 8);
        passwordInputLayout.addView(imgPw, imgPwParams);

        TextView tv2 = new TextView(context);
        tv2.setBackgroundColor(0xFFD6D6D6);
        LinearLayout.LayoutParams passwordInputLayoutParams1 = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        passwordInputLayoutParams1.setMargins(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        passwordInputLayout.addView(tv2, passwordInputLayoutParams1);

        passwordInput = new EditText(context);
        passwordInput.setBackgroundDrawable(null);
        passwordInput.setHint("请输入密码");
        // Like the card-number field, the password field uses the number input class.
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.setSingleLine();
        passwordInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams passwordInputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        passwordInputParams.weight = 1;
        passwordInputParams.gravity = Gravity.CENTER_VERTICAL;
        passwordInputLayout.addView(passwordInput, passwordInputParams);

        TextView operatorTipTxt = new TextView(context);
        operatorTipTxt.setTextSize(19);
        operatorTipTxt.setTextColor(0xFF8C8C8C);
        operatorTipTxt.setText("运营商:");
        LinearLayout.LayoutParams operatorTipTxtParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        operatorTipTxtParams.leftMargin = DimenUtil.dp(context, 15);
        operatorTipTxtParams.topMargin = DimenUtil.dp(context, 15);
        contentLayout.addView(operatorTipTxt, operatorTipTxtParams);

        ExpandedGridView gridView = new ExpandedGridView(this, context);
        gridView.setHorizontalSpacing(DimenUtil.dp(context, 10));
        gridView.setVerticalSpacing(DimenUtil.dp(context, 8));
        gridView.setNumColumns(operatorColumns);
        gridView.setSelector(android.R.color.transparent);
        // Taps in the operator grid go to this view's onItemClick.
        gridView.setOnItemClickListener(this);
        contentLayout.addView(gridView, layoutParams);

        // Operator names come from payConfig.getExtraInfo(); the string of the tapped cell becomes
        // cardInfo's extra info.
        gridView.setAdapter(new ChannelAdapter(payConfig.getExtraInfo(), context));

        TextView amountTipTxt = new TextView(context);
        amountTipTxt.setTextSize(19);
        amountTipTxt.setTextColor(0xFF8C8C8C);
        amountTipTxt.setText("充值面额:");
        LinearLayout.LayoutParams amountTipTxtParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        amountTipTxtParams.leftMargin = DimenUtil.dp(context, 15);
        amountTipTxtParams.topMargin = DimenUtil.dp(context, 15);
        contentLayout.addView(amountTipTxt, amountTipTxtParams);

        ExpandedGridView amountGridView = new ExpandedGridView(this, context);
        if (!amountFixed) {
            amountGridView.setOnItemClickListener(amountClickListener);
        }
        amountGridView.setHorizontalSpacing(DimenUtil.dp(context, 10));
        amountGridView.setVerticalSpacing(DimenUtil.dp(context, 8));
        amountGridView.setNumColumns(amountColumns);
        amountGridView.setSelector(android.R.color.transparent);
        LinearLayout.LayoutParams amountGridLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        amountGridLayoutParams.leftMargin = DimenUtil.dp(context, 25);
        amountGridLayoutParams.rightMargin = DimenUtil.dp(context, 25);
        amountGridLayoutParams.topMargin = DimenUtil.dp(context, 8);
        contentLayout.addView(amountGridView, amountGridLayoutParams);

        // The current amount goes to PriceAdapter as an integer string, dropping any fraction:
        // 30.0 gives "30" and 49.9 gives "49".
        amountGridView.setAdapter(new PriceAdapter(payConfig.getMoneySet(),
                (int) cardInfo.getMoney()+"", context, amountFixed));

        Button okBtn = new Button(context);
        okBtn.setText("确   认");
        okBtn.setTextSize(22);
        okBtn.setOnClickListener(this);
        okBtn.setId(OK_BTN_ID);
        okBtn.setTextColor(0xFFFFFFFF);
        okBtn.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xFFFE8340, 0xFFDF6131, 7));
        okBtn.setPadding(0, DimenUtil.dp(context, 5), 0, DimenUtil.dp(context, 5));
        // The width is contentWidth minus 140dp; for example, with contentWidth 1080 and dp(140)
        // returning 420, the button is 660 wide.
        LinearLayout.LayoutParams okBtnLayoutParams = new LinearLayout.LayoutParams(
                this.contentWidth - DimenUtil.dp(context, 140), LayoutParams.WRAP_CONTENT);
        okBtnLayoutParams.leftMargin = DimenUtil.dp(context, 15);
        okBtnLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        okBtnLayoutParams.rightMargin = DimenUtil.dp(context, 25);
        okBtnLayoutParams.topMargin = DimenUtil.dp(context, 25);
        contentLayout.addView(okBtn, okBtnLayoutParams);

        TextView tipTxt = new TextView(context);
        tipTxt.setTextSize(18);
        tipTxt.setTextColor(0xFF8C8C8C);
        // The channel's description is parsed as HTML, so tags in it are rendered rather than
        // shown as plain text.
        tipTxt.setText(Html.fromHtml("温馨提示:" + payConfig.getDescr()));
        LinearLayout.LayoutParams tipLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipLayoutParams.gravity = Gravity.CENTER;
        tipLayoutParams.topMargin = DimenUtil.dp(context, 20);
        tipLayoutParams.bottomMargin = DimenUtil.dp(context, 20);
        tipLayoutParams.leftMargin = DimenUtil.dp(context, 25);
        tipLayoutParams.rightMargin = DimenUtil.dp(context, 25);
        contentLayout.addView(tipTxt, tipLayoutParams);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which shows one toast and
     * returns null. On success, the trimmed card number and password are written into cardInfo,
     * and that same object is returned.
     */
    public CardPayInfo submit() {
        CardPayInfo payInfo = null;
        String cardNumber = cardNumberInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // Only a negative amount fails here and zero passes; with money -1, the amount toast shows
        // and null is returned even if every field is filled.
        if (cardInfo.getMoney() < 0) {
            AccountUtils.showToast(context, "请确定充值面额");
        } else if (cardInfo.getExtraInfo() == null) {
            AccountUtils.showToast(context, "请选择运营商！");
        } else if ("".equals(cardNumber)) {
            AccountUtils.showToast(context, "请输入充值卡号！");
        } else if ("".equals(password)) {
            AccountUtils.showToast(context, "请输入充值卡密码！");
        } else {
            cardInfo.setCardNumber(cardNumber);
            cardInfo.setCardPsw(password);
            payInfo = cardInfo;
        }

        return payInfo;
    }

    /**
     * The listener is read when the confirm button is clicked; a later call replaces the earlier
     * one.
     */
    public void setSubmitListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * This view does not call submit() itself; it only passes the confirm button to the listener,
     * if one is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case OK_BTN_ID:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
    }




    /**
     * Exactly one operator cell ends up selected. The loop matches child index against adapter
     * position; the two agree when every item is laid out as a child, which the full-height
     * measuring of ExpandedGridView provides.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position,
                            long id) {
        for (int i = 0; i < parent.getCount(); i++) {
            ChannelItemView view = (ChannelItemView) parent.getChildAt(i);
            if (position == i) {
                view.select();
                // The tapped operator string replaces any earlier choice, and tapping the same
                // cell again stores the same value.
                cardInfo.setExtraInfo((String) parent.getItemAtPosition(position));
            } else {
                view.deselect();
            }
        }
    }

}
