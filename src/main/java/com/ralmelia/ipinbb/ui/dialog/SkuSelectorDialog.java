/*
 * Bottom-anchored dialog for choosing one value per SKU property and a purchase count. The
 * constructor builds per-value enabled flags from the SKU path ids. onCreate then draws one
 * checkbox row per property, restores the earlier selection and sets up the count buttons. Each
 * check change writes into the selection lists it was given, recomputes which values can still
 * form an existing SKU by regex-matching path ids, and refreshes the price. Confirming requires
 * every property to be chosen, then sets confirmed to 1 and dismisses.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.image.ImageLoader;
import com.ralmelia.ipinbb.model.GoodsInfo;
import com.ralmelia.ipinbb.model.SkuInfo;
import com.ralmelia.ipinbb.model.SkuInfo.PropEntity;
import com.ralmelia.ipinbb.model.SkuInfo.SkuEntity;
import com.ralmelia.ipinbb.model.SkuInfo.ValueEntity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

public class SkuSelectorDialog extends AppCompatDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@Bind(R.id.iv_goods)
	ImageView mGoodsIv;
	@Bind(R.id.tv_goods_name)
	TextView mGoodsTitleTv;
	@Bind(R.id.tv_goods_price)
	TextView mGoodsPriceTv;
	@Bind(R.id.skuSelLayout)
	LinearLayout mSkuSelLayout;
	@Bind(R.id.purchaseLimitTv)
	TextView mPurchaseLimitTv;
	@Bind(R.id.goodsCountLayout)
	View mGoodsCountLayout;
	@Bind(R.id.tv_goods_count)
	TextView mGoodsCountTv;
	@Bind(R.id.decreaseBtn)
	ImageView mDecreaseBtn;
	@Bind(R.id.increaseBtn)
	ImageView mIncreaseBtn;

	private static final String TAG = SkuSelectorDialog.class.getSimpleName();

	/**
	 * Only the exact string "SINGLE" selects single prices and no purchase limit; any other mode
	 * uses group prices and goods_limit.
	 */
	private String buyMode = "GROUP";

	/**
	 * Stays 0 until onViewClick finds every property selected, then becomes 1 just before
	 * dismissal.
	 */
	public int confirmed = 0;

	private Context context;

	private GoodsInfo goods;

	private SkuInfo skuInfo;

	/**
	 * One entry per property, "propId:valueId" or empty when unselected; these are the lists
	 * passed to the constructor, changed in place.
	 */
	private List<String> selectedValues;

	private List<String> selectedNames;

	public int goodsCount = 1;

	/**
	 * Copy of the ppathIdmap keys, scanned linearly for every value on each refresh.
	 */
	private List<String> skuPPathIdList = new ArrayList<String>();

	/**
	 * Indexed [property][value] in skuProps order; created all true, then overwritten by
	 * refreshEnabledFlags.
	 */
	private List<List<Boolean>> skuEnabledFlags = new ArrayList<List<Boolean>>();

	/**
	 * One slot per property, null while nothing in that group is checked.
	 */
	private List<CompoundButton> selectedButtons = new ArrayList<CompoundButton>();

	/**
	 * Checkboxes per property in the same order as that property's values, so indices line up with
	 * skuEnabledFlags.
	 */
	private List<List<CompoundButton>> skuButtonGroups = new ArrayList<List<CompoundButton>>();

	/**
	 * Builds a regex for every SKU path that is compatible with choosing value valueIndex of
	 * property keyIndex. That property contributes its own "propId:valueId", and every other
	 * property contributes its current selection, or (.*) when it is empty. Parts are joined by
	 * ";". Example: with size "2:5" chosen, choosing colour value 3 of prop 1 gives "1:3;2:5";
	 * with size unselected it gives "1:3;(.*)".
	 */
	private String combineTwo(int keyIndex, int valueIndex) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < skuInfo.skuProps.size(); i++) {
			PropEntity propEntity = skuInfo.skuProps.get(i);
			if (i != keyIndex) {
				String selectedValue = selectedValues.get(i);
				result.append(TextUtils.isEmpty(selectedValue) ? "(.*)" : selectedValue);
			} else {
				ValueEntity valueEntity = propEntity.values.get(valueIndex);
				result.append(propEntity.propId + ":" + valueEntity.valueId);
			}
			if (i < skuInfo.skuProps.size() - 1) {
				result.append(";");
			}
		}
		return result.toString();
	}

	/**
	 * 更新购买数量
	 */
	private void updateCountButtons() {
		// Decrease is enabled only above 1. Increase is capped by goods_limit in group mode, or by
		// 999 in single mode or when the limit is 0 or less. Example: goods_limit 3 with count 3
		// disables increase.
		mGoodsCountTv.setText(String.valueOf(goodsCount));
		mDecreaseBtn.setEnabled(goodsCount > 1);
		int goods_limit = "SINGLE".equals(buyMode) ? 0 : goods.goods_limit;
		if (goods_limit <= 0)
			goods_limit = 999;
		mIncreaseBtn.setEnabled(goodsCount < goods_limit);
	}

	/**
	 * 显示当前价格
	 */
	private void updatePriceText() {
		// A SKU price is used only when is_contain_sku isn't 2 and the selection maps to a SKU
		// key; if skuMap has no entry for that key, the text is left as it was. Otherwise the
		// goods-level promote price (single) or group price is shown.
		if (goods.is_contain_sku != 2 && !TextUtils.isEmpty(getCurrentSkuKey())) {
			String currentSkuKey = getCurrentSkuKey();
			SkuEntity skuEntity = skuInfo.skuMap.get(currentSkuKey);
			if (skuEntity != null) {
				if ("SINGLE".equals(buyMode)) {
					mGoodsPriceTv.setText("￥" + skuEntity.price);
				} else {
					mGoodsPriceTv.setText("￥" + skuEntity.groupPrice);
				}
			}
		} else {
			if ("SINGLE".equals(buyMode)) {
				mGoodsPriceTv.setText("￥" + goods.goods_promote_price);
			} else {
				mGoodsPriceTv.setText("￥" + goods.goods_group_price);
			}
		}
	}

	private String getCurrentSkuKey() {
		// Turns the selection into a path id and looks it up in ppathIdmap; updatePriceText treats
		// an empty result as no SKU.
		String currentPPathId = SkuInfo.getPPathId(selectedValues);
		return skuInfo.ppathIdmap.get(currentPPathId);
	}

	private String getPurchaseLimitText() {
		// Empty in single mode or when goods_limit is 0 or less; onCreate uses that emptiness to
		// decide whether the count row is visible.
		int goods_limit = "SINGLE".equals(buyMode) ? 0 : goods.goods_limit;
		if (goods_limit <= 0)
			return "";
		return String.format(Locale.CHINESE, getContext().getString(R.string.goods_purchase_limit_fmt), goods_limit);
	}

	private void initEnabledFlags() {
		// Must run before refreshEnabledFlags, which sets flags by index and needs every list
		// already sized to its property's values.
		for (int i = 0; i < skuInfo.skuProps.size(); i++) {
			PropEntity propEntity = skuInfo.skuProps.get(i);
			List<Boolean> flags = new ArrayList<Boolean>();
			skuEnabledFlags.add(flags);
			for (int j = 0; j < propEntity.values.size(); j++) {
				flags.add(true);
			}
		}
		for (String key : skuInfo.ppathIdmap.keySet()) {
			skuPPathIdList.add(key);
		}
		LogUtils.log(TAG, "init mSkuPPathIdList = " + skuPPathIdList);
	}

	public SkuSelectorDialog(Context context, String buyMode, GoodsInfo goods, SkuInfo skuInfo,
			List<String> selectedValues, List<String> selectedNames, int goodsCount) {
		super(context, R.style.Theme_Dialog_From_Bottom);
		this.buyMode = buyMode;
		this.context = context;
		this.goods = goods;
		this.skuInfo = skuInfo;
		this.selectedValues = selectedValues;
		this.selectedNames = selectedNames;
		this.goodsCount = goodsCount;
		// The flags are computed here, before onCreate, because onCreate reads them to set each
		// checkbox's initial enabled state.
		initEnabledFlags();
		refreshEnabledFlags();
	}

	private boolean hasSelectedImage() {
		// Tells whether any still-selected value has an image; an uncheck uses this to decide
		// whether to go back to the goods image.
		for (CompoundButton compoundButton : selectedButtons) {
			if (compoundButton != null) {
				SkuTag skuTag = (SkuTag) compoundButton.getTag();
				if (skuTag != null && !TextUtils.isEmpty(skuTag.value.imgUrl)) {
					return true;
				}
			}
		}
		return false;
	}

	private void refreshEnabledFlags() {
		// A value is enabled when it is its property's current choice, or when at least one SKU
		// path id fully matches its combineTwo pattern. Example: with size "2:5" chosen, colour
		// "1:3" is disabled unless some path is exactly "1:3;2:5".
		for (int i = 0; i < skuInfo.skuProps.size(); i++) {
			PropEntity propEntity = skuInfo.skuProps.get(i);
			for (int j = 0; j < propEntity.values.size(); j++) {
				ValueEntity valueEntity = propEntity.values.get(j);
				String currentKey = propEntity.propId + ":" + valueEntity.valueId;
				// The chosen value is enabled without matching, so it never becomes disabled while
				// it is checked.
				if (currentKey.equals(selectedValues.get(i))) {
					// 当前选中的值也设置为可用
					skuEnabledFlags.get(i).set(j, true);
					continue;
				}
				boolean hasFound = false;
				String pattern = combineTwo(i, j);
				int k;
				for (k = 0; k < skuPPathIdList.size(); k++) {
					String skuPPathId = skuPPathIdList.get(k);
					if (skuPPathId.matches(pattern)) {
						hasFound = true;
						break;
					}
				}
				if (k == skuPPathIdList.size() && !hasFound) {
					skuEnabledFlags.get(i).set(j, false);
				} else {
					// 存在可匹配的SKU组合，可用
					skuEnabledFlags.get(i).set(j, true);
				}
			}
		}
	}

	private void applyEnabledStates() {
		// Does nothing until onCreate has filled skuButtonGroups.
		for (int i = 0; i < skuButtonGroups.size(); i++) {
			for (int j = 0; j < skuButtonGroups.get(i).size(); j++) {
				CompoundButton compoundButton = skuButtonGroups.get(i).get(j);
				compoundButton.setEnabled(skuEnabledFlags.get(i).get(j));
			}
		}
	}

	/**
	 * After handling a check or an uncheck, recomputes the flags, applies them to the buttons and
	 * refreshes the price.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SkuTag tag = (SkuTag) buttonView.getTag();
		// 如果是选中，需要将组内另外的button同时置为不选
		if (isChecked) {
			// Unchecking siblings calls this listener again with isChecked false, which blanks
			// this group's slot. The selection is recorded below, after that, so it overwrites the
			// blank. setChecked(true) on the clicked box changes nothing and so triggers no
			// callback.
			List<CompoundButton> groupBtns = skuButtonGroups.get(tag.groupIndex);
			for (int i = 0; i < groupBtns.size(); i++) {
				CompoundButton valueBtn = groupBtns.get(i);
				if (i != tag.valueIndex) {
					valueBtn.setChecked(false);
				} else {
					valueBtn.setChecked(true);
				}
			}
		}
		if (isChecked) {
			selectedButtons.set(tag.groupIndex, buttonView);
			selectedValues.set(tag.groupIndex, tag.getKey());
			selectedNames.set(tag.groupIndex, tag.prop.propName + ":" + tag.value.name);
			if (!TextUtils.isEmpty(tag.value.imgUrl)) {
				ImageLoader.loadImage(context, tag.value.imgUrl, R.drawable.bg_default_head, mGoodsIv);
			}
		} else {
			// Unchecking clears this property's entries; the goods image comes back only if no
			// other chosen value has an image.
			selectedButtons.set(tag.groupIndex, null);
			selectedValues.set(tag.groupIndex, "");
			selectedNames.set(tag.groupIndex, "");
			if (!hasSelectedImage()) {
				ImageLoader.loadImage(context, goods.goods_img, R.drawable.bg_default_head, mGoodsIv);
			}
		}
		refreshEnabledFlags();
		applyEnabledStates();
		updatePriceText();
	}

	/**
	 * Changes the count by one without checking bounds; it stays between 1 and the cap only
	 * because updateCountButtons disables the buttons at the edges.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.decreaseBtn:
			goodsCount -= 1;
			break;
		case R.id.increaseBtn:
			goodsCount += 1;
			break;
		}
		updateCountButtons();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailog_sku_selector);
		Window window = this.getWindow();
		// The window sits at the bottom of the screen, full width, with height fitting the
		// content.
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);
		// Binding has to come before any use of the bound fields below.
		ButterKnife.bind(this);
		ImageLoader.loadImage(getContext(), goods.goods_img, R.drawable.bg_default_head, mGoodsIv);
		updatePriceText();
		mGoodsTitleTv.setText(goods.goods_title);
		mPurchaseLimitTv.setText(getPurchaseLimitText());
		// The count row is visible only when there is no limit text; with a limit it is INVISIBLE
		// but still takes up its space.
		mGoodsCountLayout.setVisibility(TextUtils.isEmpty(getPurchaseLimitText())?View.VISIBLE:View.INVISIBLE);
		mDecreaseBtn.setOnClickListener(this);
		mIncreaseBtn.setOnClickListener(this);
		updateCountButtons();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Resources rs = context.getResources();
		// Rows are built in skuProps order, so group index i matches the flag and selection lists.
		for (int i = 0; i < skuInfo.skuProps.size(); i++) {
			PropEntity propEntity = skuInfo.skuProps.get(i);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			llp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.5f, dm);
			llp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
			LinearLayout container = new LinearLayout(context);
			container.setLayoutParams(llp);
			container.setOrientation(LinearLayout.VERTICAL);
			mSkuSelLayout.addView(container);
			TextView propNameTextView = new TextView(context);
			propNameTextView.setText(propEntity.propName);
			propNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			propNameTextView.setTextColor(rs.getColor(R.color.black_text_deep_color));
			container.addView(propNameTextView);
			FlowLayout valueFlow = new FlowLayout(context);
			valueFlow.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			valueFlow.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(valueFlow);
			List<CompoundButton> valueGroups = new ArrayList<CompoundButton>();
			skuButtonGroups.add(valueGroups);
			// A null placeholder per property lets set(i, ...) here and in onCheckedChanged fill
			// that slot.
			selectedButtons.add(null);
			for (int j = 0; j < propEntity.values.size(); j++) {
				ValueEntity valueEntity = propEntity.values.get(j);
				FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm);
				lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm);
				int paddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, dm);
				int paddingLeft = paddingH;
				int paddingRight = paddingH;
				int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, dm);
				int paddingBottom = paddingV;
				int paddingTop = paddingV;
				CheckBox checkBox = new CheckBox(context);
				checkBox.setLayoutParams(lp);
				checkBox.setGravity(Gravity.CENTER);
				checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				checkBox.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				checkBox.setBackgroundResource(R.drawable.bg_checkbox);
				checkBox.setTextColor(rs.getColorStateList(R.color.textcolor_checkbox));
				checkBox.setButtonDrawable(R.drawable.check_pic_selector);
				checkBox.setText(valueEntity.name);
				valueFlow.addView(checkBox);
				SkuTag skuTag = new SkuTag();
				skuTag.groupIndex = i;
				skuTag.valueIndex = j;
				skuTag.prop = propEntity;
				skuTag.value = propEntity.values.get(j);
				checkBox.setTag(skuTag);
				valueGroups.add(checkBox);
				// Initial enabled state comes from the flags computed in the constructor.
				checkBox.setEnabled(skuEnabledFlags.get(i).get(j));
				// 恢复之前的选中状态
				boolean isSelected = skuTag.getKey().equals(selectedValues.get(i));
				if (isSelected) {
					selectedButtons.set(i, checkBox);
					if (!TextUtils.isEmpty(skuTag.value.imgUrl)) {
						ImageLoader.loadImage(context, skuTag.value.imgUrl, R.drawable.bg_default_head, mGoodsIv);
					}
				}
				// The listener is attached only after the restored check, so restoring does not
				// run onCheckedChanged and rewrite the selection lists.
				checkBox.setChecked(isSelected);
				checkBox.setOnCheckedChangeListener(this);
			}
		}
	}

	/**
	 * Checks the properties in order; at the first empty selection it shows a toast naming that
	 * property and keeps the dialog open.
	 */
	@OnClick(R.id.confirmBtn)
	public void onViewClick(View view) {
		for (int i = 0; i < selectedValues.size(); i++) {
			String cValue = selectedValues.get(i);
			if (TextUtils.isEmpty(cValue)) {
				PropEntity propEntity = skuInfo.skuProps.get(i);
				CommonUtils.showToast(getContext(), String.format(getContext().getString(R.string.fmt_sku_not_selected), propEntity.propName));
				return;
			}
		}
		confirmed = 1;
		this.dismiss();
	}
}
