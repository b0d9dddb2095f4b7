/*
 * Builds a scrollable form for choosing a recharge amount: a number input, a grid of preset
 * amounts from the pay channel, a confirm button and a tip taken from the channel's description. A
 * shared CardPayInfo holder flows through it: its money seeds the input and the grid highlight,
 * and confirmAmount writes the validated amount back into it. Tapping a grid cell fills the input
 * through QuickSelectClickListener, while touching the input rebuilds the grid with no current
 * amount through AmountTouchListener. The confirm button only forwards to the listener given to
 * setConfirmClickListener; reading the amount is a separate call to confirmAmount.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.miridor.fygamesdk.adapter.PriceAdapter;
import com.miridor.fygamesdk.model.CardPayInfo;
import com.miridor.fygamesdk.model.DeviceInfo;
import com.miridor.fygamesdk.model.PayChannel;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.ImageLoader;

/**
 * 充值金额选择和确认
 * @see RechargeAmountView#confirmAmount()
 */
public class RechargeAmountView extends LinearLayout implements View.OnClickListener {
	
	 /**
	  * These package-private fields are read by AmountTouchListener and QuickSelectClickListener,
	  * so they must be set before buildLayout attaches those listeners.
	  */
	 Context context;
	 PayChannel channel;
	 EditText amountInput;
	 QuickSelectGrid quickGrid;
	 boolean readOnly;
	/**
	 * The caller's holder is updated in place and never replaced, so the caller sees both the pay
	 * id and the confirmed money.
	 */
	private CardPayInfo amountHolder;
	/**
	 * The grid column count and the width used to size the input and the confirm button are both
	 * fixed by screen orientation in the constructor.
	 */
	private int columnCount;
	private int contentWidth;
	
	/**
	 * The pay id is copied into amountHolder only when channel is non-null. confirmAmount later
	 * writes the money into the same amountHolder. readOnly shows a lock icon and turns off typing
	 * and quick selection.
	 */
	public RechargeAmountView(Context context, PayChannel channel,CardPayInfo amountHolder, boolean readOnly) {
		super(context);
		this.context = context;
		this.channel = channel;
		this.readOnly = readOnly;
		this.amountHolder = amountHolder;
		if(channel!=null){
			amountHolder.setPayId(channel.getPayId());
		}
		// The shorter display side becomes the content width. On a 1080x1920 screen that is 1080
		// with 3 columns; on a 1920x1080 screen it is also 1080 but with 5 columns. A screen with
		// equal sides takes the landscape branch.
		DeviceInfo deviceInfo = new DeviceInfo(context);
		if(deviceInfo.getDisplayHeight()>deviceInfo.getDisplayWidth()){
			contentWidth = deviceInfo.getDisplayWidth();
			this.columnCount  = 3;
		}else{
			this.columnCount  = 5;
			contentWidth = deviceInfo.getDisplayHeight();
		}
		buildLayout();
	}
		  
	
	 private void buildLayout() {
		setOrientation(LinearLayout.VERTICAL);
		
		ScrollView scrollView = new ScrollView(context);
		addView(scrollView);
		
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(container,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fillParams.leftMargin = DimenUtil.dp(context, 25);
		fillParams.topMargin = DimenUtil.dp(context, 10);
		
		TextView title = new TextView(context);
		title.setTextSize(19);
		title.setTextColor(0xFF8C8C8C);
		title.setText("选择金额:");
		container.addView(title,fillParams);
		
		LinearLayout inputLayout = new LinearLayout(context);
		inputLayout.setBackgroundDrawable(ImageLoader.loadNinePatch(context, "input_bg.9.png"));
		inputLayout.setOrientation(LinearLayout.HORIZONTAL);
		inputLayout.setFocusable(true);
		
		amountInput = new EditText(context);
		LayoutParams weightParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		weightParams1.weight = 1;
		weightParams1.gravity = Gravity.CENTER_VERTICAL;
		inputLayout.addView(amountInput,weightParams1);
		amountInput.setHint("输入金额");
		// The money is cast to int for display, so 50.0 shows as "50". A holder with 0 money shows
		// "0", which confirmAmount would reject.
		amountInput.setText(""+(int)amountHolder.getMoney());
		amountInput.setTextSize(19);
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		amountInput.setSingleLine();
		amountInput.setPadding(DimenUtil.dp(context, 10), 0, 0, 0);
		// Removing the EditText's own background leaves the nine-patch of inputLayout as the
		// visible frame.
		amountInput.setBackgroundDrawable(null);
		
		ImageView lockIcon = new ImageView(context);
		lockIcon.setVisibility(View.GONE);
		lockIcon.setBackgroundDrawable(ImageLoader.loadDrawable(context, "sdk_game_lock.png"));
		LayoutParams wrapParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		wrapParams1.gravity = Gravity.CENTER_VERTICAL;
		wrapParams1.rightMargin = DimenUtil.dp(context, 10);
		inputLayout.addView(lockIcon,wrapParams1);
		// In read-only mode the field cannot take focus, so it cannot be typed into. It also gets
		// no touch listener, so the grid is never rebuilt from here.
		if (readOnly) {
			lockIcon.setVisibility(View.VISIBLE);
			amountInput.setFocusable(false);
		}else{
			amountInput.setOnTouchListener(new AmountTouchListener(this));
		}
		
		
	    // The input has the same width as the confirm button below, so the two line up.
	    LayoutParams wrapParams2 = new LayoutParams(contentWidth - DimenUtil.dp(context, 140), DimenUtil.dp(context, 40));
		wrapParams2.leftMargin = DimenUtil.dp(context, 25);
		wrapParams2.topMargin = DimenUtil.dp(context, 10);
		container.addView(inputLayout,wrapParams2);
		
		
		LayoutParams fillParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fillParams2.leftMargin = DimenUtil.dp(context, 25);
		fillParams2.topMargin = DimenUtil.dp(context, 15);
		
		TextView title2 = new TextView(context);
		title2.setTextSize(19);
		title2.setTextColor(0xFF8C8C8C);
		title2.setText("快速选择:");
		container.addView(title2,fillParams2);
		
		quickGrid = new QuickSelectGrid(this, context);
		quickGrid.setHorizontalSpacing(DimenUtil.dp(context, 10));
		quickGrid.setVerticalSpacing(DimenUtil.dp(context, 8));
		quickGrid.setNumColumns(columnCount);
		// A transparent selector hides the grid's own press highlight; selection is drawn by
		// PriceItemView.select and deselect instead.
		quickGrid.setSelector(android.R.color.transparent);
		// itemClickListener is a field initializer, which runs after super() and before the
		// constructor body, so it is already set when buildLayout reads it here.
		if (!readOnly) 
			quickGrid.setOnItemClickListener(itemClickListener);
		
		LayoutParams gridParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridParams.leftMargin = DimenUtil.dp(context, 20);
		gridParams.rightMargin = DimenUtil.dp(context, 20);
		gridParams.topMargin = DimenUtil.dp(context, 8);
		container.addView(quickGrid,gridParams);
		
		// The current amount is passed in the same truncated text form shown in the input field.
		// Without a channel the grid stays empty.
		if (channel != null) {
			PriceAdapter adapter = new PriceAdapter(channel.getMoneySet(), ""+(int)amountHolder.getMoney(), context, readOnly);
			quickGrid.setAdapter(adapter);
		}
		
		Button confirmButton = new Button(context);
		confirmButton.setText("确   认");
		confirmButton.setOnClickListener(this);
		confirmButton.setTextSize(22);
		confirmButton.setId(R.id.btn_confirm);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xFFFE8340, 0xFFDF6131, 7));
		confirmButton.setPadding(0, DimenUtil.dp(context, 5), 0, DimenUtil.dp(context, 5));
		
		LayoutParams buttonParams = new LayoutParams(contentWidth - DimenUtil.dp(context, 140), LayoutParams.WRAP_CONTENT);
		buttonParams.leftMargin = DimenUtil.dp(context, 25);
		buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonParams.rightMargin = DimenUtil.dp(context, 25);
		buttonParams.topMargin = DimenUtil.dp(context, 25);
		container.addView(confirmButton,buttonParams);
		
		TextView tip = new TextView(context);
		tip.setTextSize(19);
		tip.setTextColor(0xFF8C8C8C);
		// The description is parsed as HTML, so any markup in it is rendered. Without a channel
		// only the label is shown.
		tip.setText(Html.fromHtml("温馨提示:"+(channel == null ? "" : channel.getDescr())));
		
		LayoutParams fillParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fillParams3.gravity = Gravity.CENTER;
		fillParams3.topMargin = DimenUtil.dp(context, 25);
		fillParams3.leftMargin = DimenUtil.dp(context, 25);
		fillParams3.rightMargin = DimenUtil.dp(context, 25);
		fillParams3.bottomMargin = DimenUtil.dp(context, 25);
		container.addView(tip,fillParams3);
		
	}
	 
	 private AdapterView.OnItemClickListener itemClickListener = new QuickSelectClickListener(this);
	/**
	 * 确认充值金额
	 */
	 public CardPayInfo confirmAmount(){
		 // Returns null for an empty input, silently, and for an out-of-range one, after a toast,
		 // so callers must check for null.
		 CardPayInfo result = null;
			 String str = amountInput.getText().toString();
			 if(!"".equals(str)){
				 // Accepts values above 0 and below 10001: "10000" passes, while "0" and "10001"
				 // show the toast. Only an accepted value is written into the holder.
				 if(Double.valueOf(str)>=10001||Double.valueOf(str)<=0){
					 AccountUtils.showToast(context, "有效充值金额为1~10000！");
				 }else{
					 amountHolder.setMoney(Double.valueOf(str));
					 result = amountHolder;
				 }
			 }
		 return result;
	 }

	private View.OnClickListener confirmClickListener;
	
	public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
		this.confirmClickListener = confirmClickListener;
	}


	/**
	 * Only the confirm button's id is handled. confirmAmount is not called here, so the listener
	 * decides when to read the amount.
	 */
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {    
		case R.id.btn_confirm://确认
			if (confirmClickListener!=null) confirmClickListener.onClick(view);
			break;
		}
	}
	
}
