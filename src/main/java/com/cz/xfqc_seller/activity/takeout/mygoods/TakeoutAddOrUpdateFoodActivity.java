/*
 * Lets a takeout shop create a food item or, when the intent's "type" extra is 1, edit or delete
 * one passed in as a serialized FoodBean. onCreate reads the shop id from the stored user, binds
 * the views and then calls initData to prefill fields in edit mode. User choices arrive as handler
 * messages: 10040 for a category picked in the popup, 8000 for a specification added in the
 * dialog, and 8002 for a removed one. Network replies arrive as 10001 (success, with arg1 holding
 * the request code) or 90002 (failure). list_standards is shared state: when it is non-empty it
 * replaces the single price and is sent on submit.
 */
package com.cz.xfqc_seller.activity.takeout.mygoods;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.adapter.FoodStandardAdapter;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.Category;
import com.cz.xfqc_seller.bean.Food;
import com.cz.xfqc_seller.bean.FoodBean;
import com.cz.xfqc_seller.bean.GoodsStandardValue;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.popwin.HeadImgPopupWindow;
import com.cz.xfqc_seller.popwin.TextTypePopupWindow;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.ImageUtil;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UIUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.MyTitleView.LeftBtnListener;
import com.cz.xfqc_seller.widget.MyTitleView.RightBtnListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeoutAddOrUpdateFoodActivity extends BaseActivity implements
		LeftBtnListener, OnClickListener {

	public static final String TAG = "TakeoutAddOrUpdateFoodActivity";

	private MyTitleView mMyTitleView;

	private SimpleDraweeView iv_seller_update_touxiang;

	private Button btn_confirm_apply;
	private EditText et_name;
	private RelativeLayout lay_choose_type;
	private TextView tv_choose_type;
	private LinearLayout lay_price;
	private EditText et_price;
	private EditText et_box_fee;
	private EditText et_food_desc;
	private TextView tv_add;
	private TextView tv_add1;
	private LinearLayout lay_standard;
	private ListView lv_standard;

	private HeadImgPopupWindow imgPop;
	
	/**
	 * Holds the icon: in edit mode the FoodBean's existing icon value, and after a capture the
	 * string from bitmapToString. Submit refuses to run while it is empty.
	 */
	private String image;
	public int displayWidth;
	private Display currDisplay;
	private Context context;
	/**
	 * Set from the FoodBean or from a category picked in the popup; submit requires both this and
	 * the category label to be non-empty.
	 */
	private String category_id;
	private TextTypePopupWindow typePop;
	
	private FoodStandardAdapter standardAdapter;
	
	private int shop_id;
	
	/**
	 * A value of 1 means edit mode; any other value, including the default 0 when the extra is
	 * absent, means add mode.
	 */
	private int type;
	
	private FoodBean foodBean;
	
	/**
	 * Specifications for the food; while non-empty, the price row is hidden and the list is
	 * submitted instead of a price.
	 */
	private List<GoodsStandardValue> list_standards;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.takeout_activity_add_or_update_food);
		context = this;
		currDisplay = getWindowManager()
				.getDefaultDisplay();
		// Used only in saveFile to size the icon preview to a quarter of this width.
		displayWidth = currDisplay.getWidth();
		
		UserDBUtils mUserDBUtils = new UserDBUtils(context);
		UserBean user = mUserDBUtils.getDbUserData();
		shop_id = user.getShop_id();
		
		// Must be read before findViews, because findViews decides from it whether to show the
		// delete button.
		type = getIntent().getIntExtra("type", 0);
		findViews();
		setListeners();
		// The list exists before initData, which may fill it. The adapter gets the handler so it
		// can post messages back to handleMsg.
		list_standards= new ArrayList<GoodsStandardValue>();
		standardAdapter = new FoodStandardAdapter(context, handler);
		lv_standard.setAdapter(standardAdapter);
		initData();
	}
	
	private void initData(){
		// Only edit mode prefills; add mode starts with empty fields.
		if(type == 1){
			foodBean = (FoodBean) getIntent().getSerializableExtra("FoodBean");
			if(foodBean != null){
				category_id = foodBean.getCategory_id();
				image = foodBean.getIcon();
				ImageUtil.show(iv_seller_update_touxiang, foodBean.getIcon(), R.drawable.tianjiazhaopian);
				if(!StringUtil.isNullOrEmpty(foodBean.getName())){
					et_name.setText(foodBean.getName());
				}
				if(!StringUtil.isNullOrEmpty(foodBean.getTittle())){
					tv_choose_type.setText(foodBean.getTittle());
				}
				if(!StringUtil.isNullOrEmpty(foodBean.getDescr())){
					et_food_desc.setText(foodBean.getDescr());
				}
				// A zero box fee leaves the field empty, which submit turns back into 0.
				if(foodBean.getBox_fee() > 0){
					et_box_fee.setText(foodBean.getBox_fee() + "");
				}
				// Specification mode needs both is_standard == 1 and a non-null list; otherwise
				// the plain price row is shown, and a price of 0 leaves the field empty.
				if(foodBean.getIs_standard() == 1 && foodBean.getFood_standard_beans() != null){
					list_standards.clear();
					list_standards.addAll(foodBean.getFood_standard_beans());
					is_show_standard();
				}else{
					lay_price.setVisibility(View.VISIBLE);
					tv_add.setVisibility(View.VISIBLE);
					lay_standard.setVisibility(View.GONE);
					if(foodBean.getPrice() > 0){
						et_price.setText(foodBean.getPrice() + "");
					}
				}
			}
			
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("商品编辑");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		// The delete button appears only in edit mode; it is sized to wrap its text.
		if(type == 1){
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
			mMyTitleView.setRightText("删除");
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyTitleView.iv_right
					.getLayoutParams();
				params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				mMyTitleView.iv_right.setLayoutParams(params);
				mMyTitleView.setRightBtnListener(new RightBtnListener() {
					
					@Override
					public void onRightBtnClick() {
						// Disabling the button blocks repeated delete requests; a 90002 failure
						// re-enables it. Request code 201 sends the food id and shop id, and
						// success closes the screen.
						showProgressDialog();
						mMyTitleView.iv_right.setClickable(false);
						Map<String, String> map =  new HashMap<String, String>();
						map.put("id", foodBean.getId() + "");
						map.put("shopId", foodBean.getShop_id() + "");
						ConsoleApi.consoleProt(handler, context, 201, map, null, URLS.DETELE_SHOP_FOOD);
					}
				});
		}else{
			mMyTitleView.setRightButtonVisibility(View.GONE);
		}
		
		iv_seller_update_touxiang = findViewById(R.id.iv_seller_update_touxiang);
		et_name = findViewById(R.id.et_name);
		lay_choose_type = findViewById(R.id.lay_choose_type);
		tv_choose_type = findViewById(R.id.tv_choose_type);
		lay_price = findViewById(R.id.lay_price);
		et_price = findViewById(R.id.et_price);
		et_box_fee = findViewById(R.id.et_box_fee);
		et_food_desc = findViewById(R.id.et_food_desc);
		tv_add = findViewById(R.id.tv_add);
		tv_add1 = findViewById(R.id.tv_add1);
		lay_standard = findViewById(R.id.lay_standard);
		lv_standard = findViewById(R.id.lv_standard);
		btn_confirm_apply = findViewById(R.id.btn_confirm_apply);
		
	}

	@Override
	protected void setListeners() {
		iv_seller_update_touxiang.setOnClickListener(this);
		lay_choose_type.setOnClickListener(this);
		btn_confirm_apply.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		tv_add1.setOnClickListener(this);
		et_price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Clears the field whenever Double.parseDouble rejects the text, e.g. "1.2.3" or a
				// lone "." becomes "". The setText call fires the watcher again, but the empty
				// text then skips the check.
				if(!StringUtil.isNullOrEmpty(et_price.getText().toString())){
					try {
						Double.parseDouble(et_price.getText().toString());
					} catch (Exception e) {
						et_price.setText("");
					}
					
				}
			}
		});
		et_box_fee.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Same numeric guard for the box fee field.
				if(!StringUtil.isNullOrEmpty(et_box_fee.getText().toString())){
					try {
						Double.parseDouble(et_box_fee.getText().toString());
					} catch (Exception e) {
						et_box_fee.setText("");
					}
					
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.iv_seller_update_touxiang:
			if (imgPop == null) {
				imgPop = new HeadImgPopupWindow(this, this);
			}
			imgPop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.btn_confirm_apply:
			setDataAndSubmit();
			break;

		case R.id.paizhao:
			// Resets the inherited mHorizontalPadding and scale fields before starting the camera;
			// the album branch below does the same.
			mHorizontalPadding = 0;
			scale = 1.0f;
			startCaptureNew();
			if (imgPop != null) {
				imgPop.dismiss();
			}
			break;
		case R.id.xiangce:
			mHorizontalPadding = 0;
			scale = 1.0f;
			startAlbumNew();
			if (imgPop != null) {
				imgPop.dismiss();
			}
			break;
		case R.id.lay_choose_type:
			if(typePop == null){
				// The popup gets the handler and shop id and reports the picked Category back as
				// message 10040.
				typePop = new TextTypePopupWindow(this, handler, shop_id);
			}
			typePop.showAtLocation((View) findViewById(R.id.iv_seller_update_touxiang),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.tv_add:
		// Both add buttons open the same specification dialog.
		case R.id.tv_add1:
			showAddDialog(handler);
			break;
		default:
			break;
		}
	}

	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// The base class saves first. Then the preview is decoded as a square of displayWidth / 4,
		// e.g. 1080 gives 270 x 270, and image is set to the string form of the full bitmap.
		super.saveFile(bm, fileName);

		if (!StringUtil.isNullOrEmpty(fileName)) {
			int width = displayWidth / 4;
			int height = displayWidth / 4;
			Bitmap preview = getImageBitmap(width, height, fileName);
			iv_seller_update_touxiang.setImageBitmap(preview);
			image = bitmapToString(bm);
		}
	}

	/**
	 * Checks run in order: photo, then name, then category, then price unless specifications
	 * exist. The first failure shows a toast and nothing is sent.
	 */
	private void setDataAndSubmit() {
		Food food = new Food();
		if (StringUtil.isNullOrEmpty(image)) {
			showToastMsg("请上传照片");

		} else if (StringUtil.isNullOrEmpty(et_name.getText().toString())) {

			showToastMsg("请输入商品名称");

		} else if (StringUtil.isNullOrEmpty(tv_choose_type.getText().toString()) || StringUtil.isNullOrEmpty(category_id)) {

			showToastMsg("请选择商品所属分类");

		} else {
			// With specifications the price field is ignored; is_show_standard has already cleared
			// it.
			if(list_standards != null && list_standards.size() >0){
				food.setFoodStandardBeans(list_standards);
			}else if (StringUtil.isNullOrEmpty(et_price.getText().toString())) {

				showToastMsg("请输入商品价格");
				// The return is needed because the shared submit steps follow the if chain.
				return;
			}else{
				food.setPrice(Double.parseDouble(et_price.getText().toString()));
			}
			
			showProgressDialog();
			// The button stays disabled until a 90002 failure; on success the activity finishes.
			btn_confirm_apply.setClickable(false);
			food.setCategoryId(category_id);
			food.setDescr(et_food_desc.getText().toString());
			food.setName(et_name.getText().toString());
			food.setShopId(shop_id);
			if(StringUtil.isNullOrEmpty(et_box_fee.getText().toString())){
				food.setBoxFee(0);
			}else{
				food.setBoxFee(Double.parseDouble(et_box_fee.getText().toString()));
			}
			
			// Only edit mode sends the existing id; add mode leaves it unset.
			if(type == 1 && foodBean != null){
				food.setId(foodBean.getId() + "");
			}
			// The icon string goes in the file map under "icon", and the food is sent as JSON with
			// request code 202.
			Map<String, String> file = new HashMap<String, String>();
			file.put("icon", image);
			ConsoleApi.postOrder(handler, context, 202, null, GsonUtil.getJson(food), file, URLS.ADD_SHOP_FOOD);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10040:// 选择商品分类
			Category category = (Category)msg.obj;
			if(category != null){
				// The numeric category id is stored as a string, matching the FoodBean form.
				category_id = category.getId() + "";
				tv_choose_type.setText(category.getName());
			}
			break;
		case 8000:// 添加选项
			GoodsStandardValue standards = (GoodsStandardValue) msg.obj;
			// Appends without checking for duplicates, so the same name can be added twice.
			list_standards.add(standards);
			is_show_standard();
			
			break;
		case 8002:// 删除选项
			GoodsStandardValue standard = (GoodsStandardValue) msg.obj;
			// Removal depends on GoodsStandardValue equality. The view is refreshed before any
			// server call.
			list_standards.remove(standard);
			is_show_standard();
			// 将所删除的选项的id传给服务器
			if(standard != null && standard.getId() != 0){
				Map<String, String> map =  new HashMap<String, String>();
				map.put("id", standard.getId() + "");
				ConsoleApi.consoleProt(handler, context, 205, map, null, URLS.DELETE_FOOD_STANDARD);
			}
			break;
		case 10001:
			dismissProgressDialog();
			// Code 202 shows the server's description and closes, 201 closes after a toast, and
			// 205 only shows a toast and keeps the screen open.
			if (msg.arg1 == 202) {
				btn_confirm_apply.setClickable(true);
				ResultBaseBean result= (ResultBaseBean)msg.obj;
				showToastMsg(result.getDesc());
				finish();
			}
			else if (msg.arg1 == 201) {
				showToastMsg("删除成功！");
				finish();
			}
			else if (msg.arg1 == 205) {
				showToastMsg("删除外卖规格成功！");
			}
			break;
		case 90002:
			// A failure re-enables both the submit and delete buttons, whichever request failed.
			dismissProgressDialog();
			btn_confirm_apply.setClickable(true);
			mMyTitleView.iv_right.setClickable(true);
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Switches between specification mode and single-price mode according to whether
	 * list_standards has entries.
	 */
	private void is_show_standard(){
		if(list_standards != null && list_standards.size()>0){
			et_price.setText("");
			lay_price.setVisibility(View.GONE);
			tv_add.setVisibility(View.GONE);
			lay_standard.setVisibility(View.VISIBLE);
			standardAdapter.setData(list_standards);
			standardAdapter.notifyDataSetChanged();
			// 当添加所有选项的时候根据选项个数设置listview的高度
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_standard.getLayoutParams();
			// Each row gets 55dp, e.g. 3 specifications at density 2.0 give about 110 × 3 = 330
			// px.
			params.height = UIUtil.dip2px(context, 55) * list_standards.size();
			lv_standard.setLayoutParams(params);
		}else{
			lay_price.setVisibility(View.VISIBLE);
			tv_add.setVisibility(View.VISIBLE);
			lay_standard.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	/**
	 * Builds the add-specification dialog; a valid entry is posted to the given handler as message
	 * 8000.
	 */
	public void showAddDialog(final Handler handler) {

		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show comes before setContentView on the window so the custom layout is installed over
		// the dialog's own content. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for
		// the dialog's EditTexts.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_add_food_standard);
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final EditText et_standard = (EditText) window.findViewById(R.id.et_standard);
		// This local et_price shadows the activity's field; the watcher and button below use the
		// dialog's own field.
		final EditText et_price = (EditText) window.findViewById(R.id.et_price);
		ImageView iv_guan = (ImageView) window.findViewById(R.id.iv_guan);
		Button btn = (Button) window.findViewById(R.id.btn);
		et_price.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(!StringUtil.isNullOrEmpty(et_price.getText().toString())){
					try {
						Double.parseDouble(et_price.getText().toString());
					} catch (Exception e) {
						et_price.setText("");
					}
					
				}
			}
		});
		iv_guan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(et_standard.getText().toString())) {
					showToastMsg("请输入商品规格");
					
				}else if (StringUtil.isNullOrEmpty(et_price.getText().toString())) {
					showToastMsg("请输入商品价格");
				} else if (Double.parseDouble(et_price.getText().toString()) < 0) {
					showToastMsg("请输入合理的商品价格");
				}  else{
					GoodsStandardValue standard = new GoodsStandardValue();
					standard.setName(et_standard.getText().toString());
					standard.setPrice(Double.parseDouble(et_price.getText().toString()));
					// handleMsg receives this as case 8000, adds it to list_standards and redraws.
					Message msg = handler.obtainMessage(8000, standard);
					msg.sendToTarget();
					dlg.dismiss();
				}
			}
		});
	}
}
