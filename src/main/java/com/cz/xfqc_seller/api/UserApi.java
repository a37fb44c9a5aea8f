/*
 * Wraps the seller app's account, wallet and shop HTTP calls. Each one posts form fields to a URL
 * the caller passes in and reports the outcome through an Android Handler. Every public method
 * builds a fresh FinalHttp and AjaxParams, fills in its fields and posts; the reply arrives in an
 * anonymous AjaxCallBack<String>. onSuccess parses the body into ResultBaseBean and treats code
 * "1" as success. Any other code, a null parse or a thrown exception counts as failure, and
 * onFailure covers transport errors. Each outcome becomes one Message with a method-specific what
 * value, sent with sendToTarget, so callers switch on those numbers. login, refreshUser,
 * getUserBean and getCommonParams also write the returned user or common parameters to local
 * storage before building the message.
 */
package com.cz.xfqc_seller.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cz.xfqc_seller.PreferencesManager;
import com.cz.xfqc_seller.activity.account.tixian.BankBeanResp;
import com.cz.xfqc_seller.activity.account.tixian.BankCardBeanResp;
import com.cz.xfqc_seller.bean.CommonParameterBean;
import com.cz.xfqc_seller.bean.MoneyIncomeBean;
import com.cz.xfqc_seller.bean.ResultBaseBean;
import com.cz.xfqc_seller.bean.SmsCodeBean;
import com.cz.xfqc_seller.bean.message.MessageResp;
import com.cz.xfqc_seller.bean.user.NumberBean;
import com.cz.xfqc_seller.bean.user.UserBean;
import com.cz.xfqc_seller.db.CommonParamsDBUtils;
import com.cz.xfqc_seller.db.UserDBUtils;
import com.cz.xfqc_seller.util.FinalHttp;
import com.cz.xfqc_seller.util.GsonUtil;
import com.cz.xfqc_seller.util.LogUtil;
import com.cz.xfqc_seller.util.UserUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserApi {

    /**
     * Shared by every callback in this class. Each onSuccess or onFailure assigns it a Message
     * obtained from that call's handler and then sends it, so its value only matters inside that
     * one callback body. It stays null until the first callback runs.
     */
    static Message msg_ = null;

    /**
     * 获取公共参数列表
     *
     * @param handler
     * @param context
     * @param url
     */
    public static void getCommonParams(final Handler handler, final Context context, final String url) {
        // Posts with no form fields, so the reply alone decides the outcome. A code "1" reply
        // decodes data into CommonParameterBean, saves it through CommonParamsDBUtils and sends
        // 2001 with that bean. Every other path sends 2002 with a String.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The body arrives as one String t. handler, context and url are read inside the anonymous
        // callback, which is why they are declared final.
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("login onSuccess:" + t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    // GsonUtil.getObject returns Object, so the cast fixes the type. A null result
                    // goes to the outer else, and anything thrown while parsing or reading the
                    // result goes to the catch; both send 2002.
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        // Only the exact string "1" counts as success. A code such as "0" or "01"
                        // sends the server's desc with 2002. A null code throws
                        // NullPointerException here, which the catch turns into 2002 with the
                        // fixed load-failure text.
                        if (result.getCode().equals("1")) {
                            CommonParameterBean beanResp = (CommonParameterBean) GsonUtil.getObject(result.getData(), CommonParameterBean.class);
                            CommonParamsDBUtils dbu = new CommonParamsDBUtils(context);
                            // The parameters are stored before the 2001 message is built and sent.
                            // Any handler code for 2001 therefore runs after commonParamsCreateUpdate
                            // has returned.
                            dbu.commonParamsCreateUpdate(true, beanResp);
                            msg_ = handler.obtainMessage(2001, beanResp);
                        } else {
                            // A rejected reply forwards the server's desc as the message obj, so
                            // the text a screen shows comes from the server, not from this class.
                            msg_ = handler.obtainMessage(2002, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2002, "抱歉，加载失败，我们仍需努力。");
                    }

                } catch (Exception e) {
                    // printStackTrace only writes the trace to the log. The assignment after it
                    // gives the final send a message from this call, so no branch leaves msg_
                    // holding an older callback's message.
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2002, "抱歉，加载失败，我们仍需努力。");
                }
                // Reached on every onSuccess path, because both branches and the catch assign msg_
                // first. sendToTarget queues the message on the handler that obtained it, where
                // handleMessage reads what and obj.
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                // Transport failures never reach the parser. errorNo and strMsg are only logged,
                // and the handler gets the same 2002 with the fixed network text. The what value
                // therefore cannot tell a server rejection from a lost connection; only the obj
                // text differs.
                msg_ = handler.obtainMessage(2002, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * 用户登录
     *
     * @param handler
     * @param context
     * @param phone
     * @param password
     * @param wxCode
     * @param url
     */
    public static void login(final Handler handler, final Context context, String phone, String password, String wxCode, final String url) {
        // Posts phone, password and wxCode under those names. On success the user is stored and
        // initJPush runs before 2003 is sent with the UserBean. Every other outcome sends 2004
        // with a String, including a code "1" response whose data does not decode.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("wxCode", wxCode);
        // The same callback shape as getCommonParams. Only the what pair (2003/2004) and the
        // stored type (UserBean through UserDBUtils) change.
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("login onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        // As in every method here, a null code throws inside the try and ends in
                        // the catch with 2004 and the load-failure text, not in the rejection
                        // branch that forwards desc.
                        if (result.getCode().equals("1")) {
                            UserBean userBean = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
                            // A 2003 message is only built inside this check, so a 2003 handler
                            // can read msg.obj as a non-null UserBean without testing it.
                            if (userBean != null) {
                                LogUtil.showPrint("userBean:" + userBean);
                                UserDBUtils dbu = new UserDBUtils(context);
                                // Order matters here. The user is written first, then initJPush
                                // runs, then 2003 is built. Building the message earlier would let
                                // the handler run before the store.
                                dbu.userCreateUpdate(true, userBean, true);
                                UserUtil.initJPush(context);
                                msg_ = handler.obtainMessage(2003, userBean);
                            } else {
                                msg_ = handler.obtainMessage(2004, "抱歉，加载失败，我们仍需努力。");
                            }
                        } else {
                            // A non-"1" code, such as a wrong password, passes the server's desc
                            // through unchanged, so the wording the user sees is the server's.
                            msg_ = handler.obtainMessage(2004, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2004, "抱歉，加载失败，我们仍需努力。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2004, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                // Only the log sees errorNo and strMsg. The 2004 text is fixed, so every transport
                // error shows the same network message, whatever its cause.
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2004, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * 刷新用户信息
     *
     * @param handler
     * @param context
     * @param id
     * @param url
     */
    public static void refreshUser(final Handler handler, final Context context, String id, final String url) {
        // Posts only the user id. On code "1" it refreshes the stored user and the "phone"
        // preference before sending 2025. Every failure sends 2026 with a String.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
                            LogUtil.showPrint("user:" + user);
                            // Unlike login, a null decode is not a failure here. The store and
                            // preference writes are skipped, but 2025 is still sent, with a null
                            // obj, so a 2025 handler has to check msg.obj before use.
                            if (user != null) {
                                UserDBUtils dbu = new UserDBUtils(context);
                                dbu.userCreateUpdate(true, user, true);
                                // Written only after userCreateUpdate returns and before 2025 is
                                // built, so a handler that reads the "phone" preference on 2025
                                // sees the refreshed value.
                                PreferencesManager.getInstance().putString("phone", user.getPhone());
                            }
                            msg_ = handler.obtainMessage(2025, user);
                        } else {
                            msg_ = handler.obtainMessage(2026, result.getDesc());
                        }
                    } else {
                        // A null parse result sends 2026 with the network text. login uses the
                        // load-failure text for the same case, so the two screens word this case
                        // differently.
                        msg_ = handler.obtainMessage(2026, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2026, "暂无数据，请检查网络或稍候再试");
                }

                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                // Transport errors share 2026 with server rejections; only the obj text tells them
                // apart.
                msg_ = handler.obtainMessage(2026, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 注册验证
     *
     * @param handler
     * @param context
     * @param phone
     * @param url
     */
    public static void registerVertify(final Handler handler, final Context context, String phone, final String url) {
        // Checks a phone number by posting it alone. Both outcomes carry a String: 2005 with the
        // server's desc on code "1", and 2006 with the desc or the fixed network text otherwise.
        // No data object is decoded.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        // Success carries desc, not data, so whatever the server puts in data for
                        // this call is ignored.
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(2005, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2006, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2006, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2006, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2006, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * 上传手机号码并且获取验证码
     *
     * @param handler
     * @param context
     * @param phone
     * @param type
     * @param url
     */
    public static void getRandom(final Handler handler, final Context context, String phone, String type, final String url) {
        // Posts phone and type and, on code "1", decodes data into SmsCodeBean and sends it with
        // 6543. Rejections, exceptions and transport errors send 6753 with a String. type is
        // passed through as given, so its allowed values are set by the caller and the server.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("type", type);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // The decoded bean is sent without a null check, so whatever
                            // GsonUtil.getObject returns for data becomes msg.obj of the 6543
                            // message.
                            SmsCodeBean codebean = (SmsCodeBean) GsonUtil.getObject(result.getData(), SmsCodeBean.class);
                            msg_ = handler.obtainMessage(6543, codebean);
                        } else {
                            msg_ = handler.obtainMessage(6753, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(6753, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch uses the load-failure text, while onFailure below uses the network
                    // text. The same 6753 code carries both.
                    msg_ = handler.obtainMessage(6753, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(6753, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 用户注册
     *
     * @param handler
     * @param context
     * @param phone
     * @param password
     * @param sms
     * @param registerType
     * @param url
     */
    public static void register(final Handler handler, final Context context, String phone, String password, String sms, String registerType, final String url) {
        // Posts four fields. The sms argument travels under the field name content, which is also
        // the field findPwd, bindPhone and cancleShop use for the verification code. Code "1"
        // sends 2007 and anything else 2008, both with a String.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("content", sms);
        params.put("registerType", registerType);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // Registration success carries only desc. Nothing is stored locally,
                            // so a signed-in state still needs a later login call.
                            msg_ = handler.obtainMessage(2007, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2008, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2008, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2008, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2008, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 找回密码
     *
     * @param handler
     * @param context
     * @param phone
     * @param password
     * @param content
     * @param url
     */
    public static void findPwd(final Handler handler, final Context context, String phone, String password, String content, final String url) {
        // Posts phone, the new password and the code in content. 2009 carries the desc on code
        // "1". 2010 carries the desc, or the fixed network text when parsing throws, the result is
        // null or the transport fails.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("password", password);
        params.put("content", content);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(2009, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2010, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2010, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2010, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2010, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 获取个人中心信息
     *
     * @param handler
     * @param context
     * @param id
     * @param phone
     * @param url
     */
    public static void getMyInfoNumber(final Handler handler, final Context context, String id, String phone, final String url) {
        // Posts id and phone. On code "1" it sends 2049 with the NumberBean decoded from data,
        // without a null check. Every failure path sends 2050 with a String, and nothing is stored
        // locally.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("phone", phone);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            NumberBean number = (NumberBean) GsonUtil.getObject(result.getData(), NumberBean.class);
                            msg_ = handler.obtainMessage(2049, number);
                        } else {
                            msg_ = handler.obtainMessage(2050, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2050, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2050, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(2050, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 绑定手机号码
     *
     * @param handler
     * @param context
     * @param id
     * @param phone
     * @param password
     * @param content
     * @param url
     */
    public static void bindPhone(final Handler handler, final Context context, String id, String phone, String password, String content, final String url) {
        // Posts id, phone, password and the code in content. Results are Strings only: 2053 with
        // the desc on code "1", 2054 otherwise. The stored user keeps its old phone until
        // refreshUser or another call that stores the user runs.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("phone", phone);
        params.put("password", password);
        params.put("content", content);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(2053, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2054, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2054, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2054, "暂无数据，请检查网络或稍候再试");
                }

                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2054, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * 编辑个人接口
     *
     * @param handler
     * @param context
     * @param id
     * @param logo
     * @param nickName
     * @param sex
     * @param wxCode
     * @param url
     */
    public static void EditProfile(final Handler handler, final Context context, String id, String logo, String nickName, String sex, String wxCode, final String url) {
        // Posts id, logo, nickName, sex and wxCode as plain form strings, so logo goes out as
        // whatever string the caller passes. This method does not update the stored user;
        // refreshUser, login and getUserBean are the calls here that do. Code "1" sends 2057, all
        // else 2058. A four-argument EditProfile further down sends different fields and uses
        // other what values.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("logo", logo);
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("wxCode", wxCode);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // Success carries desc only, so a screen that shows the edited profile
                            // must keep its own copy of the values it sent or fetch them again.
                            msg_ = handler.obtainMessage(2057, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2058, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2058, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2058, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();

            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2058, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 发送信息
     *
     * @param handler
     * @param context
     * @param userId
     * @param content
     * @param url
     */
    public static void saveChat(final Handler handler, final Context context, String userId, String content, final String url) {
        // Posts userId and content. 2060 carries the desc on code "1" and 2061 carries a String
        // otherwise. The value 2061 is also the success code of feedBack, so the what value alone
        // does not say which of the two calls replied.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("content", content);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(2060, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2061, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2061, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2061, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2061, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 用户反馈信息
     *
     * @param handler
     * @param context
     * @param userId
     * @param content
     * @param name
     * @param phone
     * @param url
     */
    public static void feedBack(final Handler handler, final Context context, String userId, String content, String name, String phone, final String url) {
        // Posts userId, content, name and phone. Success sends 2061 with the desc and every
        // failure sends 2062. The load-failure text covers null parses and exceptions; the network
        // text covers transport errors.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("userId", userId);
        params.put("content", content);
        params.put("name", name);
        params.put("phone", phone);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("login onSuccess:" + t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(2061, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(2062, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2062, "抱歉，加载失败，我们仍需努力。");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2062, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2062, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 修改密码接口
     *
     * @param handler
     * @param context
     * @param id
     * @param password
     * @param newPassword
     * @param url
     */
    public static void update_pwd(final Handler handler, final Context context, String id, final String password, final String newPassword, final String url) {
        // Posts id, the current password and newPassword. Whether the current password matches is
        // decided by the server, whose desc passes through in both 2063 and 2064.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("password", password);
        params.put("newPassword", newPassword);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("login onSuccess:" + t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);

                    if (result != null) {
                        if (result.getCode().equals("1")) {

                            // The stored user is not touched on success, so any locally kept
                            // credential is left as it was.
                            msg_ = handler.obtainMessage(2063, result.getDesc());

                        } else {
                            msg_ = handler.obtainMessage(2064, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(2064, "抱歉，加载失败，我们仍需努力。");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(2064, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(2064, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 删除用户号码
     *
     * @param handler
     * @param context
     * @param id
     * @param type
     * @param url
     */
    public static void removeNumber(final Handler handler, final Context context, String id, String type, final String url) {
        // Posts id and type. The reply picks 7007 on code "1" or 7008 otherwise, each with a
        // String, and nothing changes locally.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("type", type);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);

                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(7007, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(7008, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7008, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7008, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7008, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 客户反馈接口
     *
     * @param handler
     * @param context
     * @param userId
     * @param content
     * @param contactNumber
     * @param url
     */
    public static void saveFeedback(final Handler handler, final Context context, String userId, String content, String contactNumber, final String url) {
        // Every field name carries a feedbackBean. prefix as part of the name sent, for example
        // feedbackBean.contactNumber rather than contactNumber. Renaming these changes what the
        // server receives. Replies map to 7018 on code "1" and 7019 otherwise.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("feedbackBean.userId", userId);
        params.put("feedbackBean.content", content);
        params.put("feedbackBean.contactNumber", contactNumber);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);

                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(7018, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(7019, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(7019, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(7019, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(7019, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 获取收支概况
     *
     * @param handler
     * @param context
     * @param url
     */
    public static void getMoneyIncome(final Handler handler, final Context context, final String url) {
        // Posts no fields. On code "1", GsonUtil.getMoneyList turns data into a
        // List<MoneyIncomeBean> and 17178 carries that list; every other outcome sends 17179 with
        // a String.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);

                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // getMoneyList decodes a list, not a single bean. The list is sent as
                            // is, with no null or empty check, so a reply with no entries still
                            // arrives as 17178.
                            List<MoneyIncomeBean> resp = GsonUtil.getMoneyList(result.getData());
                            LogUtil.showPrint("user:" + resp);
                            msg_ = handler.obtainMessage(17178, resp);
                        } else {
                            msg_ = handler.obtainMessage(17179, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(17179, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(17179, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                // Transport errors share 17179 with rejections and exceptions; the three only
                // differ in their obj text.
                msg_ = handler.obtainMessage(17179, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 手机号验证
     *
     * @param handler
     * @param context
     * @param phone
     * @param id
     * @param content
     * @param url
     */
    public static void authenticationPhone(final Handler handler, final Context context,
                                           String phone, String id, String content, final String url) {
        // Posts phone, id and the code in content. It shares 6544 and 6754 with
        // authenticationName, so a screen that starts both has to track which request is pending;
        // the what value does not say.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("id", id);
        params.put("content", content);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // Success carries desc. The stored user is not refreshed here, so a
                            // screen that shows a verified state reads it from a later refreshUser
                            // or getUserBean call.
                            msg_ = handler.obtainMessage(6544, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(6754, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(6754, result.getDesc());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(6754, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(6754, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 姓名核实
     * @param handler
     * @param context
     * @param id
     * @param realName
     * @param idcard
     * @param idcardFront
     * @param idcardBack
     * @param url
     */
    public static void authenticationName(final Handler handler, final Context context,
                                          String id, String realName, String idcard, String idcardFront, String idcardBack, final String url
    ) {
        // Posts id, realName, idcard and the two fields idcardFront and idcardBack, all as plain
        // form strings. No file body is attached in this method, so each image field carries
        // whatever string the caller passes. Replies reuse 6544 on code "1" and 6754 otherwise.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("realName", realName);
        params.put("idcard", idcard);
        params.put("idcardFront", idcardFront);
        params.put("idcardBack", idcardBack);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(6544, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(6754, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(6754, result.getDesc());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(6754, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(6754, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }



	/**
     * 注销餐馆
	 * @param handler
	 * @param context
	 * @param merchantId
	 * @param phone
	 * @param content
	 * @param url
	 */
	public static void cancleShop(final Handler handler, final Context context,
                                  String merchantId,String phone, String content, final String url) {

		// Posts merchantId, phone and the code in content. 9173 carries the desc on code "1"; 9174
		// carries the desc or the network text. No local data is cleared here, so the caller
		// decides what happens to the stored user after 9173.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
        params.put("merchantId", merchantId);
		params.put("phone", phone);
		params.put("content", content);
		
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {                            
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
							msg_ = handler.obtainMessage(9173, result.getDesc());
						}else{
                            msg_ = handler.obtainMessage(9174, result.getDesc());
                        }
					}else{
                        // Both the null-parse branch and the catch use the network text, so parse
                        // problems and transport errors look the same to the user.
                        msg_ = handler.obtainMessage(9174, "暂无数据，请检查网络或稍候再试");
                    }
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(9174,"暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
                msg_ = handler.obtainMessage(9174, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
			}
		});
	}


	/**
	 * 设置支付密码
	 * @param handler
	 * @param context
	 * @param id
	 * @param content
	 * @param newPassword
	 * @param url
	 */
	public static void setPayPassword(final Handler handler, final Context context, String id,
                                      String content, final String newPassword, final String url) {
		// Posts id, the code in content and newPassword. Results use 10044 and 10045, the same
		// pair as updateNewPayPassword and commitAnswer, while setNewPayPassword uses 10041 and
		// 10042.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("content", content);
        params.put("newPassword", newPassword);
		
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:" + t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);

					if (result != null) {
						if (result.getCode().equals("1")) {
                            // Success carries desc only. No pay-password state is kept locally by
                            // this method.
                            msg_ = handler.obtainMessage(10044, result.getDesc());
						}else{
                            msg_ = handler.obtainMessage(10045, result.getDesc());
                        }
					} else {
						msg_ = handler.obtainMessage(10045,"抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(10045,"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);

                msg_ = handler.obtainMessage(10045, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
			}
		});
	}

	/**
	 * 修改支付密码
	 * @param handler
	 * @param context
	 * @param id
	 * @param payNewPassword
	 * @param payPassword
	 * @param url
	 */
	public static void updateNewPayPassword(final Handler handler, final Context context, String id,
                                            String payNewPassword, final String payPassword, final String url) {
		// Posts id with payNewPassword and payPassword, each under a field name equal to its
		// parameter name. Replies reuse 10044 and 10045, so the handler cannot tell this call from
		// setPayPassword or commitAnswer by what alone.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("payNewPassword", payNewPassword);
        params.put("payPassword", payPassword);
		
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:" + t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);

					if (result != null) {
						if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(10044, result.getDesc());
						}else{
                            msg_ = handler.obtainMessage(10045, result.getDesc());
                        }
					} else {
						msg_ = handler.obtainMessage(10045, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(10045, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);

                msg_ = handler.obtainMessage(10045, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
			}
		});
	}


    /**
     * 提交问题答案
     * @param handler
     * @param context
     * @param id
     * @param answer
     * @param url
     */
	public static void commitAnswer(final Handler handler, final Context context, String id,
                                    String answer, final String url) {
		// Posts id and answer. It reports through the same 10044 and 10045 as setPayPassword and
		// updateNewPayPassword, both with a String.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("answer", answer);

		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:" + t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);

					if (result != null) {
						if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(10044, result.getDesc());
						}else{
                            msg_ = handler.obtainMessage(10045, result.getDesc());
                        }
					} else {
						msg_ = handler.obtainMessage(10045, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(10045, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);

				msg_ = handler.obtainMessage(10045, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}


	/**
	 * 设置支付密码
	 * @param handler
	 * @param context
	 * @param id
	 * @param payPassword
	 * @param url
	 */
	public static void setNewPayPassword(final Handler handler, final Context context, String id,
                                         final String payPassword, final String url) {
		// Posts only id and payPassword, with no content field, unlike setPayPassword. Its own
		// pair, 10041 and 10042, keeps its replies apart from the other pay-password calls.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("payPassword", payPassword);

		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("login onSuccess:" + t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);

					if (result != null) {
						if (result.getCode().equals("1")) {
                            // A non-"1" reply forwards desc with 10042. Null parses and exceptions
                            // use the load-failure text, and transport errors the network text.
                            msg_ = handler.obtainMessage(10041, result.getDesc());
						}else{
                            msg_ = handler.obtainMessage(10042, result.getDesc());
                        }
					} else {
						msg_ = handler.obtainMessage(10042, "抱歉，加载失败，我们仍需努力。");
					}
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(10042, "抱歉，加载失败，我们仍需努力。");
				}

				msg_.sendToTarget();
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);

				msg_ = handler.obtainMessage(10042, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}



    /**
     * 消息
     *
     * @param handler
     * @param userId
     * @param type
     * @param pageNo
     * @param url
     */
    public static void getMessageList(final Handler handler, String userId, String type, String pageNo, final String url) {

        // Takes no Context because nothing is stored. The caller's userId is sent under the field
        // name id, with type and pageNo passed through as given.
        FinalHttp finalHttp = new FinalHttp();

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("id", userId);
        ajaxParams.put("type", type);
        ajaxParams.put("pageNo", pageNo);
        // The page size is the fixed string "10" on every call; only pageNo changes between pages,
        // and the caller keeps track of which page comes next.
        ajaxParams.put("pageSize", "10");

        finalHttp.post(url, ajaxParams, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("getHomeCarefullyGoodsList url:" + url);
                LogUtil.showPrint("getHomeCarefullyGoodsList 数据：" + t);

                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (!"".equals(result) && result != null) {
                        if (result.getCode().equals("1")) {
                            // On code "1" the data decodes into MessageResp and goes out with
                            // 10001, without a null check; the other outcomes send 90002 with a
                            // String.
                            MessageResp resp = (MessageResp) GsonUtil.getObject(result.getData(),
                                    MessageResp.class);
                            // The four-argument EditProfile uses the same 10001 and 90002 pair, so
                            // one handler serving both must keep track of which request is
                            // pending.
                            msg_ = handler.obtainMessage(10001, resp);
                        } else {
                            msg_ = handler.obtainMessage(90002, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(90002, result.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    msg_ = handler.obtainMessage(90002, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("getHomeCarefullyGoodsList onFailure:errorNo=" + errorNo + " strMsg="
                        + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(90002, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     *  提现
     * @param handler
     * @param context
     * @param sessionid 用户id
     * @param type 类型
     * @param bank_card_id 卡id
     * @param money 金额
     * @param url
     */
    public static void applyForWithdraw(final Handler handler, final Context context, String sessionid,
                                        String type, String bank_card_id, String money, final String url) {
        // Posts sessionid, type, bank_card_id and money, all as strings. The amount is not parsed
        // or range-checked here, so a value like "100.50" reaches the server exactly as passed.
        // Replies map to 10024 on code "1" or 10025 otherwise.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("sessionid", sessionid);
        params.put("type", type);
        params.put("bank_card_id", bank_card_id);
        params.put("money", money);

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);

                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            // Success carries desc only. No balance is updated locally, so the
                            // income figures from getMoneyIncome stay as they were until fetched
                            // again.
                            msg_ = handler.obtainMessage(10024, result.getDesc());
                        } else {
                            msg_ = handler.obtainMessage(10025, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(10025, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(10025, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(10025, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }


    /**
     * 获取开户行
     *
     * @param handler
     * @param context
     * @param url
     */
    public static void getBankList(final Handler handler, final Context context, final String url) {

        // Posts no fields. On code "1" the data decodes into BankBeanResp and goes out with 10030,
        // without a null check; everything else sends 10031 with a String.
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            BankBeanResp user = (BankBeanResp) GsonUtil.getObject(result.getData(), BankBeanResp.class);
                            LogUtil.showPrint("user:" + user);
                            msg_ = handler.obtainMessage(10030, user);
                        } else {
                            msg_ = handler.obtainMessage(10031, result.getDesc());
                        }

                    } else {
                        msg_ = handler.obtainMessage(10031, "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(10031, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(10031, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * 获取银行卡列表
     * @param handler
     * @param context
     * @param sessionid
     * @param type
     * @param page_no
     * @param url
     */
	 public static void getBankCardList(final Handler handler, final Context context,String sessionid,
                                        String type, String page_no, final String url) {
		// Posts sessionid, type and page_no. No page size field is sent, unlike getMessageList, so
		// the server's default applies. Code "1" sends 10022 with a BankCardBeanResp; other
		// outcomes send 10023 with a String.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
        params.put("sessionid", sessionid);
		params.put("type", type);
        params.put("page_no", page_no);

		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {                            
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
                            // The response object is sent without a null check, so a 10022 handler
                            // receives whatever GsonUtil.getObject returns for data.
                            BankCardBeanResp resp = (BankCardBeanResp) GsonUtil.getObject(result.getData(),BankCardBeanResp.class);
                            msg_ = handler.obtainMessage(10022, resp);
                        } else {
							msg_ = handler.obtainMessage(10023, result.getDesc());
						}
					}else{
                        msg_ = handler.obtainMessage(10023, "暂无数据，请检查网络或稍候再试");
                    }
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(10023, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(10023, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
			}
		});
	}
	 
	 /**
	  * 保存银行卡
	  * @param handler
	  * @param context
	  * @param sessionid
	  * @param type
	  * @param bank_name
	  * @param open_branch
	  * @param name
	  * @param phone
	  * @param card_id
	  * @param url
	  */
	 public static void saveBindBankcard(final Handler handler, final Context context,String sessionid,
                                        String type, String bank_name, String open_branch, String name,
                                        String phone, String card_id, final String url) {
		// Posts seven fields: sessionid, type, bank_name, open_branch, name, phone and card_id,
		// each as given. Code "1" sends 10020 with the desc and everything else 10021. The card
		// list from getBankCardList is not refreshed here, so a screen showing cards needs to ask
		// for it again after 10020.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
        params.put("sessionid", sessionid);
		 params.put("type", type);
		 params.put("bank_name", bank_name);
		 params.put("open_branch", open_branch);
        params.put("name", name);
        params.put("phone", phone);
        params.put("card_id", card_id);

		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t,ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals("1")) {
                            msg_ = handler.obtainMessage(10020, result.getDesc());
                        } else {
							msg_ = handler.obtainMessage(10021, result.getDesc());
						}
					}else{
                        msg_ = handler.obtainMessage(10021, "暂无数据，请检查网络或稍候再试");
                    }
				} catch (Exception e) {
					e.printStackTrace();
                    msg_ = handler.obtainMessage(10021, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(10021, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	 
    /**
     * Sends the caller's merchantBean string as one form field, so any structure must already be
     * encoded in that string. The string and the url are also written to the Android log. Replies
     * use 10001 and 90002, the same pair as getMessageList; on code "1" the message carries desc.
     */
    public static void EditProfile(final Handler handler,final Context context,String merchantBean,final String url) {

        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("merchantBean", merchantBean);
        Log.i("merchantBean",merchantBean.toString());
        Log.i("url",url);
        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);

                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
                    LogUtil.showLog("result---", result.toString());
                    if (result != null) {
                        if (result.getCode().equals("1")) {
                            if (result.getData() != null) {
                                LogUtil.showPrint("返回的数据:" + result.getData());
                                msg_ = handler.obtainMessage(10001,result.getData());
                            }
                            msg_ = handler.obtainMessage(10001,result.getDesc());
                        }else{
                            // A non-"1" code forwards desc with 90002. The catch and onFailure
                            // both use the network text.
                            msg_ = handler.obtainMessage(90002, result.getDesc());
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    msg_ = handler.obtainMessage(90002, "暂无数据，请检查网络或稍候再试");
                }
                msg_.sendToTarget();
            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg=" + strMsg + " url=" + url);

                msg_ = handler.obtainMessage(90002, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }

        });

    }

	/**
	 * 获取餐馆商家信息
	 * @param handler
	 * @param context
	 * @param sessionid
	 *          用户id
	 * @param url
	 */
	 public static  void getUserBean(final Handler handler,final Context context,String sessionid,String url){
		  // Posts sessionid and, on code "1", stores the decoded UserBean through userCreateUpdate
		  // before sending 7174 with it. This is the same store-then-send order login uses, so a
		  // 7174 handler reads storage that already holds the new user. url is not declared final
		  // but is never reassigned, which lets the callback read it.
		  FinalHttp fh = new FinalHttp();  
	      AjaxParams params = new AjaxParams();
		  params.put("sessionid", sessionid);

	      fh.post(url,params,new AjaxCallBack<String>() {            

	          @Override
	          public void onSuccess(String t) {
	          super.onSuccess(t);	


	          LogUtil.showPrint("url:"+url);        
	          LogUtil.showPrint("onSuccess:"+t);   
	          try {
	              ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
	              if(result!=null){
	              if (result.getCode().equals("1")) {
	              
	                
	                  UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
	                  LogUtil.showPrint("user:"+user);
	                  UserDBUtils dbu = new UserDBUtils(context);
	                  dbu.userCreateUpdate(true, user, true);
					  msg_ = handler.obtainMessage(7174, user);
	              }else{
					  // A rejected reply sends 7175 with the server's desc and leaves the stored
					  // user unchanged.
					  msg_ = handler.obtainMessage(7175, result.getDesc());
	              }
	              } else{
					  msg_ = handler.obtainMessage(7175 , "暂无数据，请检查网络或稍候再试");
	              }
	          } catch (Exception e) {
	              e.printStackTrace();
				  msg_ = handler.obtainMessage(7175 , "暂无数据，请检查网络或稍候再试");
	          }
			  msg_.sendToTarget();
        }           

	@Override    
	    public void onFailure(Throwable t, int errorNo, String strMsg) {  
	         super.onFailure(t, errorNo, strMsg);
	          LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);  
			  msg_ = handler.obtainMessage(7175 , "暂无数据，请检查网络或稍候再试");
			  msg_.sendToTarget();
	       }
	  });
 }

	/**
     * 设置店铺信息
	 * @param handler
	 * @param context
	 * @param sessionid 用户id
	 * @param startShipLimit 起送价格
	 * @param limit 配送范围
	 * @param cut 减免金额
	 * @param average_duration  平均时间
	 * @param is_fu
	 * @param is_piao
	 * @param box_fee 餐盒费用
	 * @param fetch_food_location 取餐地点
	 * @param url
	 */
	 public static  void setFoodShopInfo(final Handler handler, final Context context, String sessionid, String startShipLimit,
                                         String limit, String cut, String average_duration, String is_fu, String is_piao,
                                         String box_fee, String fetch_food_location,String url){
		  // Posts nine shop settings, all as strings passed through unchanged. Numeric-looking
		  // fields such as startShipLimit, cut and box_fee are not parsed here, so a value like
		  // "15" or "2.5" reaches the server as passed. The flags is_fu and is_piao are likewise
		  // sent as given.
		  FinalHttp fh = new FinalHttp();  
	      AjaxParams params = new AjaxParams();
		  params.put("sessionid", sessionid);
		  params.put("startShipLimit", startShipLimit);
		  params.put("limit", limit);
		  params.put("cut", cut);
		  params.put("average_duration", average_duration);
	      params.put("is_fu", is_fu);
	      params.put("is_piao", is_piao);
	      params.put("box_fee", box_fee);
	      // The fetch_food_location argument goes out under the field name fetch_location. This is
	      // the only field in this method whose name differs from its parameter, so callers and
	      // server code must use the short name.
	      params.put("fetch_location", fetch_food_location);
		  fh.post(url,params,new AjaxCallBack<String>() {

	          @Override
	          public void onSuccess(String t) {
	          super.onSuccess(t);
	          LogUtil.showPrint("onSuccess:"+t);

	          LogUtil.showPrint("url:"+url);        
	          LogUtil.showPrint("onSuccess:"+t);
	          try {
	              ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t, ResultBaseBean.class);
	              if(result!=null){
	              if (result.getCode().equals("1")) {
					  // 18129 and 18130 belong to this method alone; both carry a String, the desc
					  // or a fixed text.
					  msg_ = handler.obtainMessage(18129, result.getDesc());
	              }else{
					  msg_ = handler.obtainMessage(18130, result.getDesc());
	              }
	              } else {
	                  msg_ = handler.obtainMessage(18130 , "抱歉，加载失败，我们仍需努力。");
	              }
	          } catch (Exception e) {
	              e.printStackTrace();
				  msg_ = handler.obtainMessage(18130 , "抱歉，加载失败，我们仍需努力。");
	          }
			  msg_.sendToTarget();
	     }

	 @Override    
	     public void onFailure(Throwable t, int errorNo, String strMsg) {  
	          super.onFailure(t, errorNo, strMsg);
	           LogUtil.showPrint("onFailure:errorNo="+errorNo+" strMsg="+strMsg+" url="+url);  
			   // Transport errors use the network text, while a null parse or an exception in
			   // onSuccess uses the load-failure text, all under 18130.
			   msg_ = handler.obtainMessage(18130 , "暂无数据，请检查网络或稍候再试");
			   msg_.sendToTarget();
	        }  
	   });  
	 }

}
