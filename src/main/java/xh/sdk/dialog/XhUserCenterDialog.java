/*
 * Builds the account center, shown as a bottom sheet. The constructor shows the bound email or the
 * account name and sizes the window for the orientation. It then wires click handlers for email
 * binding or password change, per-network binding, account deletion and logout. initBindStatus
 * shows or hides each social network row using the game's enabled list from XhDataCacheHelper, and
 * marks it bound or unbound using the user's own list. Bound rows get setUnbindOnclick, which asks
 * for confirmation through XhInfoDialog and then calls the unbind service. Most handlers dismiss
 * this dialog before opening the next screen and report an AliReportHelper event.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 用户账号中心弹窗类
 */
public class XhUserCenterDialog extends XhBaseDialog {
    /**
     * xhLoginInfo supplies the displayed name and the user's linked-network codes, while the
     * game's enabled codes are read from the cache further down.
     */
    public XhUserCenterDialog(final Activity activity, XhLoginInfo xhLoginInfo) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
        final TextView tv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        String bindEmail = xhLoginInfo.getEmail();
        // The bound email is preferred as the displayed name. When TextUtils.isEmpty finds it null
        // or empty, the account name is used and the other label translation is applied.
        String userName = bindEmail;
        if (TextUtils.isEmpty(bindEmail)) {
            userName = xhLoginInfo.getAccount();
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                    XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                    XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        tv.setText(userName);
        Window window = getWindow();
        // Gravity, animation and size are applied only when getWindow() returns a window.
        if(window != null){
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{}, new byte[]{})));
            // In landscape the width is 70% of the display, e.g. 2400 px gives (int)(2400 * 0.7) =
            // 1680 px. In portrait it fills the width. Height wraps content in both cases.
            if(Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation){
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                window.setLayout((int) (displayMetrics.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Read once and shared by all five initBindStatus calls below.
        final List<Integer> gameSnsList = XhDataCacheHelper.getInstance().getXhGameInfo().getSnsList();
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
            // The email is read from the cache at click time, not from the constructor argument.
            // With no email the user is sent to bind one; otherwise the password change dialog
            // opens.
            String email = XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
            if(TextUtils.isEmpty(email)){
                XHEmailBindDialog emailBindDialog = new XHEmailBindDialog(mActivity);
                emailBindDialog.setOnDismissListener(dialog -> {
                    // Updates the name label only if xhLoginInfo now carries an email. An empty
                    // value leaves the account name shown.
                    if(!TextUtils.isEmpty(xhLoginInfo.getEmail())){
                        tv.setText(xhLoginInfo.getEmail());
                        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                                XhString.decrypt(new byte[]{}, new byte[]{}));
                    }
                });
                emailBindDialog.show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                XhUserCenterDialog.this.dismiss();
            }else{
                // Unlike the other actions, the password change opens on top without dismissing
                // this dialog.
                new XhChangePasswordDialog(activity, bindEmail, false).show();
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_PASSWORD_MOD);
            }
        });

        // Codes of the networks this user has already linked.
        final List<Integer> userSnsList = xhLoginInfo.getSnsList();

        // Each call pairs one row id and label id with an SnsType. This bind listener only stays
        // on rows the user has not linked, because a linked row's listener is replaced by the
        // unbind handler.
        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.GOOGLE,
                gameSnsList,
                userSnsList,
                v -> {
                    // This dialog closes before the network helper starts its bind flow on the
                    // activity.
                    XhUserCenterDialog.this.dismiss();
                    XhGoogleHelper.getInstance().bind(activity);
                    // The double-brace HashMap is an anonymous subclass holding one entry, the
                    // network's description under a decrypted key.
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.GOOGLE.getDesc());
                        }
                    });
                });

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.FACE_BOOK,
                gameSnsList,
                userSnsList,
                v -> {
                    XhUserCenterDialog.this.dismiss();
                    XhFacebookHelper.getInstance().bind(activity);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.FACE_BOOK.getDesc());
                        }
                    });
                });

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.TWITTER,
                gameSnsList,
                userSnsList,
                v -> {
                    XhUserCenterDialog.this.dismiss();
                    XhTwitterHelper.getInstance().bind(activity);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.TWITTER.getDesc());
                        }
                    });
                });

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.LINE,
                gameSnsList,
                userSnsList,
                v -> {
                    XhUserCenterDialog.this.dismiss();
                    XhLineHelper.getInstance().bind(activity);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.LINE.getDesc());
                        }
                    });
                });

        initBindStatus(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}),
                XhConstants.SnsType.NAVER,
                gameSnsList,
                userSnsList,
                v -> {
                    XhUserCenterDialog.this.dismiss();
                    XhNaverHelper.getInstance().bind(activity);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_OTHER, new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhConstants.SnsType.NAVER.getDesc());
                        }
                    });
                });

        // The delete-account row closes this dialog and opens the deletion dialog in its place.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(v -> {
                    XhLogger.invoke();
                    XhUserCenterDialog.this.dismiss();
                    XhDeleteAccountDialog deleteAccountDialog = new XhDeleteAccountDialog(activity);
                    deleteAccountDialog.show();
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL);
                });

        // A translated label with no click action attached.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}));

        // translateTextFromIdName returns the view, so the logout listener is chained onto it.
        // Logout is signalled only by publishing ON_LOGOUT_SUCCESS to SDK subscribers.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
                XhString.decrypt(new byte[]{}, new byte[]{}))
                .setOnClickListener(v -> {
                    XhLogger.invoke();
                    XhUserCenterDialog.this.dismiss();
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_LOGOUT);
                });

        // A back press or a touch outside the sheet closes it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // One user-center view event is reported each time the dialog is constructed.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_USER_CENTER);
    }

    /**
     * Row visibility follows the game list and the label follows the user list, both matched by
     * type.getTypeCode() with List.contains. An unlinked label reads as the localized prefix, a
     * space, then type.getDesc().
     */
    private TextView initBindStatus(String layoutIdName, String textIdName, final XhConstants.SnsType type, List<Integer> gameSnsList,
                                    List<Integer> userSnsList, View.OnClickListener bindListener){
        // The unbind request takes its user id and token from the cached login info, not from the
        // constructor argument.
        XhLoginInfo loginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        View snsLl = findViewByIdName(layoutIdName);
        // A network the game does not enable is hidden with GONE and gets no bind listener.
        if(gameSnsList.contains(type.getTypeCode())){
            snsLl.setOnClickListener(bindListener);
        }else{
            snsLl.setVisibility(View.GONE);
        }
        TextView snsTv;
        // Calling setUnbindOnclick here overwrites the bind listener set just above, so a linked
        // row offers unbinding instead.
        if(userSnsList.contains(type.getTypeCode())){
            //已经绑定的，设置为绑定状态，并添加解绑的监听
            snsTv = translateTextFromIdName(textIdName, XhString.decrypt(new byte[]{}, new byte[]{}));
            setUnbindOnclick(type, loginInfo, snsLl);
        }else{
            //没有绑定的
            snsTv = setTextFromIdName(textIdName, LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + " " + type.getDesc());
        }
        return snsTv;
    }

    /**
     * Sets a click handler that opens a confirmation dialog. Only the sure button sends the unbind
     * request for bindType.
     */
    private void setUnbindOnclick(final XhConstants.SnsType bindType, final XhLoginInfo finalLoginInfo, View snsLl) {
        snsLl.setOnClickListener(v -> {
            XhInfoDialog xhInfoDialog = new XhInfoDialog(mActivity);
            String noticeMsgResId = "";
            // Each of the five networks picks its own notice key. Any other SnsType leaves the key
            // empty, and the confirmation then shows an empty message.
            switch (bindType){
                case FACE_BOOK:
                    noticeMsgResId = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case TWITTER:
                    noticeMsgResId = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case GOOGLE:
                    noticeMsgResId = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case LINE:
                    noticeMsgResId = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
                case NAVER:
                    noticeMsgResId = XhString.decrypt(new byte[]{}, new byte[]{});
                    break;
            }
            String unbindNoticeMsg = "";
            if (!TextUtils.isEmpty(noticeMsgResId)) {
                unbindNoticeMsg = LanguageHelper.getInstance().getString(noticeMsgResId);
            }
            xhInfoDialog.getContentTv().setText(unbindNoticeMsg);
            // Cancel only closes the confirmation and leaves the user center open.
            xhInfoDialog.getCancelBtn().setOnClickListener(cancelView -> xhInfoDialog.dismiss());
            xhInfoDialog.getSureBtn().setOnClickListener(sureView -> {
                // enqueue runs the request asynchronously. Both dialogs are dismissed right after
                // it is queued, without waiting for the response.
                XhRetrofitHelper.getInstance().service().unBindSns(bindType.getTypeCode(), finalLoginInfo.getUserId(), finalLoginInfo.getToken()).enqueue(new XhResponseBaseCallBack<Void>() {
                    @Override
                    protected void processData(Void v) {
                        XhLogger.d(bindType.getDesc() + XhString.decrypt(new byte[]{}, new byte[]{}));
                        ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                        // Boxing to Integer makes snsList.remove pick remove(Object) and delete
                        // the matching code. An int argument would select remove(int index), e.g.
                        // remove(3) would drop the fourth element.
                        Integer typeCode = bindType.getTypeCode();
                        List<Integer> snsList = finalLoginInfo.getSnsList();
                        // The cached list is changed in place so later checks see the network as
                        // unlinked. A null list is left alone.
                        if (snsList != null) {
                            snsList.remove(typeCode);
                        }
                    }
                });
                xhInfoDialog.dismiss();
                XhUserCenterDialog.this.dismiss();
            });
            xhInfoDialog.show();
        });
    }
}
