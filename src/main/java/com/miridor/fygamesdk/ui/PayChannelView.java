/*
 * Builds a payment-channel screen in code: a header with back button, logo and title, a thin
 * orange rule, then a body holding a 90dp sidebar list, a content area and a red failure tip. The
 * caller fills the list through setAdapter, handles picks through setItemClickListener and swaps
 * the right-hand panel with setContent. The tip is visible from construction until setAdapter
 * hides it. showError hides the whole sidebar and shows the tip again, so a failed channel load
 * shows the message where the list would be.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;
import com.miridor.fygamesdk.util.ImageLoader;

public class PayChannelView extends LinearLayout {
    private Context context;
    private ImageView backButton;
    private LinearLayout sidebar;
    private LinearLayout contentContainer;
    private TextView tipText;
    private ListView listView;

    public PayChannelView(Context context) {
        super(context);
        // Assigned before initViews runs, because initViews reads this field for every view it
        // creates.
        this.context = context;
        initViews();
    }

    private void initViews() {
        LinearLayout main = new LinearLayout(context);
        main.setOrientation(VERTICAL);
        main.setBackgroundColor(0xFFFFFFFF);
        // main fills this view, and every later row stacks vertically inside it.
        addView(main, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout header = new RelativeLayout(context);
        header.setBackgroundDrawable(GradientView.createVerticalGradient(0xFFFFFFFF, 0xFFEEECEC, 1, 0));
        // The 10dp top and bottom padding set the header height around the back button and title.
        header.setPadding(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));
        main.addView(header);

        backButton = new ImageView(context);
        backButton.setId(R.id.btn_back);
        backButton.setBackgroundDrawable(AccountUtils.buildImageStateDrawable(context, "sdk_game_back_nor.png", "sdk_game_back_sel.png"));
        RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        // The back button sits 15dp from the left, while the title bar is centred in the whole
        // header, so the title stays centred whatever the back button's width.
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayoutParams.leftMargin = DimenUtil.dp(context, 15);
        header.addView(backButton, backButtonLayoutParams);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER);
        ImageView logo = new ImageView(context);
        logo.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_logo.png"));
        titleBar.addView(logo);
        TextView titleText = new TextView(context);
        titleText.setText("示例手游支付");
        titleText.setTextSize(22);
        titleText.setTextColor(0xFF5A5A5A);
        titleBar.addView(titleText);

        RelativeLayout.LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        titleBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleBar, titleBarLayoutParams);

        // A TextView with no text serves only as a 2dp orange rule under the header.
        TextView line = new TextView(context);
        line.setBackgroundColor(0xFFFE8340);
        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            DimenUtil.dp(context, 2));
        main.addView(line, lineLayoutParams);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(HORIZONTAL);
        main.addView(body, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        sidebar = new LinearLayout(context);
        sidebar.setBackgroundDrawable(ImageLoader.loadNinePatch(context, "bg_left_sidebar.9.png"));
        sidebar.setOrientation(VERTICAL);
        // The sidebar width is fixed at 90dp, and the content area takes what is left.
        LayoutParams sidebarLayoutParams = new LayoutParams(DimenUtil.dp(context, 90),
            LayoutParams.MATCH_PARENT);
        body.addView(sidebar, sidebarLayoutParams);

        listView = new ListView(context);
        // Rows get no separator lines and no default press highlight, so any such look must come
        // from the adapter's own views.
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        sidebar.addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contentContainer = new LinearLayout(context);
        contentContainer.setGravity(Gravity.CENTER);
        contentContainer.setOrientation(HORIZONTAL);
        LayoutParams contentContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Weight 1 gives the content area the width left after the 90dp sidebar.
        contentContainerLayoutParams.weight = 1;
        body.addView(contentContainer, contentContainerLayoutParams);

        tipText = new TextView(context);
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextSize(20);
        tipText.setTextColor(0xFFFF0000);
        tipText.setText("获取充值通道失败，请联系技术人员处理..");
        // The tip is added last and starts visible, so the failure text shows until setAdapter is
        // called.
        body.addView(tipText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void showError(){
        // Hiding the sidebar removes the list and its background together.
        sidebar.setVisibility(GONE);
        tipText.setVisibility(VISIBLE);
    }

    public void setBackClickListener(OnClickListener l) {
        backButton.setOnClickListener(l);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        listView.setOnItemClickListener(itemClickListener);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The tip is hidden before the list receives its adapter.
        tipText.setVisibility(GONE);
        listView.setAdapter(adapter);
    }

    public void setContent(LinearLayout contentLayout) {
        // Clearing first keeps one content layout at a time, so each call replaces the previous
        // panel.
        contentContainer.removeAllViews();
        contentContainer.addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
