package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XhWebDialog extends XhBaseDialog {

    protected final WebView webView;

    public XhWebDialog(Activity context, boolean showClose) {
        super(context, XhString.decrypt(
                new byte[]{},
                new byte[]{}
        ));
        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (showClose) {
            this.findViewByIdName(XhString.decrypt(
                    new byte[]{},
                    new byte[]{}
            )).setVisibility(View.VISIBLE);
            this.findViewByIdName(XhString.decrypt(
                    new byte[]{},
                    new byte[]{}
            )).setOnClickListener(v -> dismiss());
        }
        webView = this.findViewByIdName(XhString.decrypt(
                new byte[]{},
                new byte[]{}
        ));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.addJavascriptInterface(this, XhString.decrypt(
                new byte[]{},
                new byte[]{}
        ));
        webView.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                return super.onConsoleMessage(consoleMessage);
            }

            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
        });
        webView.setWebViewClient(new CommonClient());
        //背景色设置为透明
        webView.setBackgroundColor(Color.TRANSPARENT);

    }

    public void loadUrl(String url) {
        XhLogger.d(XhString.decrypt(
                new byte[]{},
                new byte[]{}
        ) + url);
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void close() {
        mActivity.runOnUiThread(() -> dismiss());
    }

    /**
     * 拒绝操作
     */
    @JavascriptInterface
    public void refuse() {
        mActivity.runOnUiThread(() -> dismiss());
    }

    /**
     * 发送post请求
     * @param url 请求地址
     * @param params 参数值
     * @return 返回数据
     */
    public static String requestPost(String url,String params){
        String result = "";
        HttpURLConnection connection = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        try {
            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod(XhString.decrypt(
                    new byte[]{}, new byte[]{}));
            os = connection.getOutputStream();
            dos = new DataOutputStream(os);
            XhLogger.d(XhString.decrypt(
                    new byte[]{},
                    new byte[]{}) + url);
            XhLogger.d(XhString.decrypt(
                    new byte[]{},
                    new byte[]{}) + params);
            dos.write(params.getBytes());
            dos.flush();

            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                result = streamToString(is);
                XhLogger.d(XhString.decrypt(
                        new byte[]{},
                        new byte[]{}) + result);
            }else {
                InputStream is = connection.getErrorStream();
                result = streamToString(is);
                XhLogger.d(XhString.decrypt(
                        new byte[]{},
                        new byte[]{}) + connection.getResponseCode());
                XhLogger.d(XhString.decrypt(
                        new byte[]{},
                        new byte[]{}) + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(os);
            closeStream(dos);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * 关闭流
     */
    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private static String streamToString(InputStream inputStream){
        try {

            // 创建输出流
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // 定义缓冲区
            byte[] buffer = new byte[1024];
            int bytesRead;

            // 循环读取输入流并写入输出流
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // 关闭流
            outputStream.close();
            inputStream.close();


            // 转换为字节数组
            byte[] byteArray = outputStream.toByteArray();

            // 转换为字符串
            return new String(byteArray);
        } catch (Exception e) {
            XhLogger.e(e.toString());
        }
        return null;
    }

    class CommonClient extends WebViewClient {

        // 防止加载网页时调起系统浏览器

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XhLogger.d(XhString.decrypt(
                    new byte[]{},
                    new byte[]{}
            ) + url);
            if (url.contains(XhString.decrypt(
                    new byte[]{},
                    new byte[]{})) && url.contains(XhString.decrypt(
                            new byte[]{},
                            new byte[]{}))) {
                processTwitterLogin(url);

            }

            view.loadUrl(url);
            return true;
        }
        private void processTwitterLogin(String url) {
            try {
                URL urlO = new URL(url);
                String body = urlO.getQuery();
                ThreadManager.getInstance().executeOrderTask(()->{
                    String response = requestPost(
                            XhString.decrypt(
                                    new byte[]{},
                                    new byte[]{}),
                            body
                    );
                    Map<String,String> par = getQueryParams(response);
                    if (par.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))
                            && par.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))
                            && par.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))){

                        String firstValue=par.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        String secondValue=par.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        String thirdValue=par.get(XhString.decrypt(new byte[]{}, new byte[]{}));
                        SDKEventPublisher.getInstance().publish(SDKEventKey.TWITTER_AUTH_SUCCESS,thirdValue,secondValue,firstValue);
                        XhLogger.d(XhString.decrypt(
                                new byte[]{},
                                new byte[]{}) + response);
                    }
                    ThreadManager.getInstance().runOnUiThread(()->{
                        if(isShowing()){
                            dismiss();
                        }
                    });
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dismiss();
            }

        }

        private Map<String, String> getQueryParams(String queryString) {

            Map<String, String> queryParams = new HashMap<>();

            try {
                // 分割查询字符串为参数对
                String[] paramPairs = queryString.split(XhString.decrypt(
                        new byte[]{},
                        new byte[]{}));

                // 遍历每个参数对，将其解码并添加到参数Map中
                for (String paramPair : paramPairs) {
                    String[] keyValue = paramPair.split(XhString.decrypt(
                            new byte[]{},
                            new byte[]{}));

                    // 确保参数键值对的长度为2，即确保参数名和参数值都存在
                    if (keyValue.length == 2) {
                        String key = URLDecoder.decode(keyValue[0], XhString.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ));
                        String value = URLDecoder.decode(keyValue[1], XhString.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ));
                        queryParams.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return queryParams;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            toastFromKey(XhString.decrypt(
                    new byte[]{},
                    new byte[]{}
            ));
            mActivity.runOnUiThread(() -> dismiss());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

    }
}
