/*
 * Lets the seller request a withdrawal of the shop balance, either to a bank card (type 0) or to a
 * 支付宝 account (type 1). onCreate loads the user and shop from the local database, and the form
 * shows one of two field groups according to withdraw_type. The confirm button runs login,
 * pay-password, field and amount checks, then opens a six-digit password dialog. The server checks
 * the password first, and only its success message (10041) sends the withdrawal request with
 * request code 104. The chosen bank card comes in through preferences: onResume reads it and
 * onDestroy clears it.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.R;
import com.cz.xfqc_seller.URLS;
import com.cz.xfqc_seller.activity.BaseActivity;
import com.cz.xfqc_seller.activity.account.registerorlogin.LoginActivity;
import com.cz.xfqc_seller.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc_seller.api.ConsoleApi;
import com.cz.xfqc_seller.bean.Category;
import com.cz.xfqc_seller.bean.FoodShop;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.popwin.TextListPopupWindow;
import com.cz.xfqc_seller.util.StringUtil;
import com.cz.xfqc_seller.util.UserUtil;
import com.cz.xfqc_seller.widget.MyTitleView;
import com.cz.xfqc_seller.widget.paypwd.GridPasswordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请提现界面
 *
 */
public class ApplyForWithdrawActivity extends BaseActivity implements View.OnClickListener {

    private MyTitleView mMyTitleView;
    private RelativeLayout lay_withdraw_type;
    private TextView tv_withdraw_type;
    private LinearLayout lay_bank, lay_zfb;
    private RelativeLayout lay_bank_card_choose;
    private TextView tv_bank_card_choose;
    private EditText et_zfb_name;
    private EditText et_zfb_code, et_zfb_phone;
    private EditText et_withdraw_money;
    private Button btn_ensure;
    Context context;
    /**
     * Created on the first tap of the type row and reused on later taps.
     */
    private TextListPopupWindow textPop;
    /**
     * Shop snapshot read once in onCreate. Its balance feeds the hint and is the upper bound for
     * the amount, and this class never refreshes it.
     */
    private FoodShop food_shop;
    /**
     * Any value other than 1 takes the bank path in chooseWithdrawType and in the 10041 request.
     * The value changes only through the Category id in message 4001.
     */
    private int withdraw_type = 0;//提现方式 0：银联；1：支付宝
    private BankCardBean bank_card;
    /**
     * Set only by getChosenBankCard from preferences. It stays null until a card is chosen, and the
     * bank path refuses to submit without it.
     */
    private String bank_card_id;
    /**
     * Its id goes to the password check and its shop id to the withdrawal request.
     */
    UserBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tx_activity_apply_for_withdraw);
        context = this;
        UserDBUtils userDBUtils = new UserDBUtils(this);
        user = userDBUtils.getDbUserData();
        UserDBUtils dbUtils = new UserDBUtils(this);
        // Must be loaded before findViews, which reads the balance for the amount hint.
        food_shop = dbUtils.getFoodShopData();
        findViews();
        setListeners();
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("申请提现");
        mMyTitleView.setLeftBackGround(R.drawable.back_left2);
        mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }
        });
        lay_withdraw_type = (RelativeLayout) findViewById(R.id.lay_withdraw_type);
        tv_withdraw_type = (TextView) findViewById(R.id.tv_withdraw_type);
        lay_bank = (LinearLayout) findViewById(R.id.lay_bank);
        lay_bank_card_choose = (RelativeLayout) findViewById(R.id.lay_bank_card_choose);
        tv_bank_card_choose = (TextView) findViewById(R.id.tv_bank_card_choose);
        lay_zfb = (LinearLayout) findViewById(R.id.lay_zfb);
        et_zfb_name = (EditText) findViewById(R.id.et_zfb_name);
        et_zfb_code = (EditText) findViewById(R.id.et_zfb_code);
        et_zfb_phone = (EditText) findViewById(R.id.et_zfb_phone);
        et_withdraw_money = (EditText) findViewById(R.id.et_withdraw_money);
        btn_ensure = (Button) findViewById(R.id.btn_ensure);
        et_withdraw_money.setHint("请填写提现金额（当前金额￥" + food_shop.getBalance() + "）");
        // withdraw_type starts at 0, so the label and the visible section both start on the bank
        // path.
        tv_withdraw_type.setText("银联");
        chooseWithdrawType();
    }

    /**
     * Shows exactly one of the two field groups. It is called once at start and again after each
     * type change from message 4001.
     */
    private void chooseWithdrawType() {
        if (withdraw_type == 1) {// 支付宝
            lay_bank.setVisibility(View.GONE);
            lay_zfb.setVisibility(View.VISIBLE);
        } else {// 银联
            lay_bank.setVisibility(View.VISIBLE);
            lay_zfb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lay_withdraw_type:
                if (textPop == null) {
                    // The popup gets this activity's handler. A Category choice is applied in
                    // handleMsg's 4001 case.
                    textPop = new TextListPopupWindow(this, handler, 2);
                }
                textPop.showAtLocation((View) findViewById(R.id.lay_withdraw_type), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.lay_bank_card_choose:
                // The chosen card is not read from the activity result. onResume picks it up from
                // preferences via getChosenBankCard.
                intent = new Intent(this, BindBankCardActivity.class);
                // BindBankCardActivity reads choose_type (default 0) and passes it to its list
                // adapter.
                intent.putExtra("choose_type", 1);
                startActivityForResult(intent, 555);
                break;

            case R.id.btn_ensure:
                // 判断是否登录
                boolean isLogin = UserUtil.isLogin(context);
                if (!isLogin) {
                    jumpToPage(LoginActivity.class);
                    break;
                }
                UserDBUtils userDBUtils = new UserDBUtils(context);
                // Re-read on every submit, so a pay password set on the setup screen is seen
                // without reopening this screen.
                user = userDBUtils.getDbUserData();

                if (StringUtil.isNullOrEmpty(user.getPay_password())) {
                    // With no pay password, the user is sent to set one and nothing is submitted.
                    showDialog(context);
                    break;
                }
                if (withdraw_type == 1) {// 支付宝
                    if (StringUtil.isNullOrEmpty(et_zfb_name.getText().toString())) {
                        showToastMsg("请输入您的支付宝全名");
                        break;
                    }
                    if (StringUtil.isNullOrEmpty(et_zfb_code.getText().toString())) {
                        showToastMsg("请输入您的支付宝账号");
                        break;
                    }
                    if (StringUtil.isNullOrEmpty(et_zfb_phone.getText().toString())) {
                        showToastMsg("请输入您的电话");
                        break;
                    }
                    if (!StringUtil.isMobiPhoneNum(et_zfb_phone.getText().toString())) {
                        showToastMsg("请输入正确的手机号");
                        break;
                    }
                } else {// 银联
                    // The id and the label are written together by getChosenBankCard, so an empty
                    // id means no card has been picked since this screen opened.
                    if (StringUtil.isNullOrEmpty(bank_card_id) || StringUtil.isNullOrEmpty(tv_bank_card_choose.getText().toString())) {
                        showToastMsg("请选择提现银行卡");
                        break;
                    }
                }
                if (StringUtil.isNullOrEmpty(et_withdraw_money.getText().toString())) {
                    showToastMsg("请输入提现金额");
                    break;
                }
                // The amount is checked in this order: not empty, not above the cached balance,
                // then greater than zero. For example, a balance of 50.0 rejects "60" and "0" but
                // accepts "0.5". Text that is no number, such as ".", is refused first.
                double money;
                try {
                    money = Double.parseDouble(et_withdraw_money.getText().toString());
                } catch (NumberFormatException e) {
                    showToastMsg("请输入正确的提现金额");
                    break;
                }
                if (money > food_shop.getBalance()) {
                    showToastMsg("您的账户余额不足！");
                    break;
                }
                if (money <= 0) {
                    showToastMsg("提现金额必须大于0元,请重新输入提现金额");
                    break;
                }
                // Passing every check only opens the password dialog. The withdrawal itself is
                // sent later, from the 10041 case.
                payDialog(context);
                break;

            default:
                break;
        }
    }

    /**
     * Static so it can take any Context. Confirm both closes the dialog and opens the pay-password
     * setup screen.
     */
    public static void showDialog(final Context context) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The custom layout is set on the window after show(), replacing the dialog's default
        // content.
        window.setContentView(R.layout.dialog_good_pay_hint);
        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent intent = new Intent(context, SetPayPwdFristActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void payDialog(final Context context) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        // Without clearing this flag, an AlertDialog window keeps the soft keyboard from appearing
        // for the password input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_good_pay_pwd);
        final GridPasswordView gridPasswordView = (GridPasswordView) window.findViewById(R.id.gridPasswordView1);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                ((BaseActivity) context).finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open on a bad entry. Only exactly six characters are sent, e.g.
                // "12345" gets the 6-digit toast.
                if (StringUtil.isNullOrEmpty(gridPasswordView.getPassWord())) {
                    showToastMsg("请输入密码");
                } else if (gridPasswordView.getPassWord().length() != 6) {
                    showToastMsg("请输入6位密码");
                } else {
                    showProgressDialog();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("id", user.getId() + "");
                    params.put("payPassword", gridPasswordView.getPassWord());
                    // These are the message codes that handleMsg treats as password accepted
                    // (10041) and rejected (10042).
                    params.put("succ_code", 10041);
                    params.put("fail_code", 10042);
                    ConsoleApi.consoleProt(handler, context, 0, params, null, URLS.VERIFY_PAY_PWD);
                    // The dialog closes as soon as the request is sent. The progress dialog stays
                    // up until 10042, 90002 or the withdrawal's 10001 reply.
                    dlg.dismiss();
                }
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Selection from the type popup. The Category id becomes withdraw_type and its name
            // becomes the label.
            case 4001:
                // 提现方式
                Category category = (Category) msg.obj;
                if (category != null) {
                    withdraw_type = category.getId();
                    tv_withdraw_type.setText(category.getName());
                    chooseWithdrawType();
                }
                break;
            case 10001:
                dismissProgressDialog();
                // Only the withdrawal reply (request code 104) finishes the screen. Other 10001
                // replies just dismiss the progress dialog.
                if (msg.arg1 == 104) {
                    if (msg.obj != null) {
                        showToastMsg("申请提现提交成功！");
                    }
                    btn_ensure.setClickable(true);
                    finish();
                }
                break;
            // Error reply. Re-enabling the button lets the user submit again after a failed
            // withdrawal request.
            case 90002:
                dismissProgressDialog();
                showToastMsgLong(msg.obj.toString());
                btn_ensure.setClickable(true);
                break;
            // Password accepted. The withdrawal request is built from the form as it stands now,
            // so the fields must not be cleared between the checks and this step.
            case 10041:
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userId", user.getShop_id() + "");
                // Type "2" is the same value BindBankCardActivity sends when listing cards.
                params.put("type", 2 + "");
                params.put("withdrawType", withdraw_type + "");
                if (withdraw_type == 1) {// 支付宝
                    params.put("alipayNum", et_zfb_code.getText().toString() + "");
                    params.put("alipayName", et_zfb_name.getText().toString() + "");
                    params.put("phone", et_zfb_phone.getText().toString() + "");
                } else {// 银联
                    params.put("bankCardId", bank_card_id + "");
                }
                // The typed text is sent as is, e.g. "0.5", not the parsed double.
                params.put("money", et_withdraw_money.getText().toString());
                ConsoleApi.consoleProt(handler, context, 104, params, null, URLS.APPLY_FOR_WITHDRAW);
                // Disabled until a reply arrives, so a second tap cannot send a duplicate
                // withdrawal.
                btn_ensure.setClickable(false);
                break;
            // Password rejected. The dialog is already closed, so the user must tap confirm again
            // to retry.
            case 10042:
                dismissProgressDialog();
                showToastMsg(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListeners() {
        lay_bank_card_choose.setOnClickListener(this);
        btn_ensure.setOnClickListener(this);
        lay_withdraw_type.setOnClickListener(this);
    }

    /**
     * Deliberately empty. The chosen card arrives through preferences in onResume, not through the
     * result Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Needs both the label key and the id key. If either is missing, the previous selection and
     * label stay as they are.
     */
    public void getChosenBankCard() {
        PreferencesManager manager = PreferencesManager.getInstance();
        String bank_card_code = manager.getString("bank_card_code", null);
        String bank_card_id_ = manager.getString("bank_card_id", null);
        if (bank_card_code != null && bank_card_id_ != null) {
            tv_bank_card_choose.setText(bank_card_code);
            tv_bank_card_choose.setTextColor(Color.parseColor("#000000"));
            bank_card_id = bank_card_id_;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on return from BindBankCardActivity, which is when a new
        // choice shows up.
        getChosenBankCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing here means the next time this screen opens, it starts without a card until one
        // is picked again.
        clearChosenBankCard();
    }

    /**
     * Removes the two keys that getChosenBankCard reads.
     */
    public void clearChosenBankCard() {
        PreferencesManager manager = PreferencesManager.getInstance();
        manager.clearData("bank_card_id");
        manager.clearData("bank_card_code");
    }
}
