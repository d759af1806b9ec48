/*
 * Shows the payment details for one chat payment order. initData reads a pay type, a JSON details
 * string and a QR image address from the launching intent's extras, and initView then fills two
 * frames by type and appends a fixed notice list in a third container. QR layouts load the image
 * through ImageLoader; the loaded bitmap comes back to mHandler as message 2, which stores it and
 * enables the save text. Saving needs that bitmap and the write-storage permission, runs on a
 * worker thread and reports back as message 0 or 1. Detail layouts give rows with copy buttons
 * that put a value on the clipboard.
 */
package org.brasato.wss.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.brasato.wss.R;
import org.brasato.wss.utils.ImageLoader;
import org.brasato.wss.utils.NameUtil;
import org.brasato.wss.utils.Utils;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

/**
 * <p>Description:; 支付信息界面</p>
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class ChatPayInfoActivity extends Activity{

    /**
     * This activity itself, kept so that anonymous listeners and the handler can build toasts,
     * inflaters and colors from it.
     */
    private Context mContext;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; both sides must use
     * the same value or a granted answer never starts the save.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_STORAGE = 0x12;

    /**
     * Chooses the layout in initView and the row set in showMsg. It stays 0 when the intent has no
     * extras, and then no frame is filled and only the notices appear.
     */
    private int PAY_TYPE = 0;
    private FrameLayout flOne;
    private FrameLayout flTwo;
    /**
     * name, account, bank and branchBank come from the JSON in data. Each falls back to "-" when
     * its key is missing, and all stay null when data is empty or fails to parse.
     */
    private String data, name, account, bank, branchBank;
    /**
     * Image address handed to ImageLoader; when empty, no QR layout can be shown.
     */
    private String qrCode;
    /**
     * Latest QR bitmap, set by message 2 or taken from the image view on a save tap;
     * saveImg4Storage reads only this field.
     */
    private Bitmap bitmap;
    /**
     * Save text of the last QR layout built. It is disabled while a load or save is pending and
     * re-enabled by mHandler.
     */
    private TextView tvSaveImg;
    /**
     * Mutable ARGB_8888 copy of bitmap that the worker thread in saveImg4Storage writes to the
     * gallery.
     */
    private Bitmap copyBitmap;
    /**
     * Set only by bankView and aliView, the only callers of showMsg, whose copy buttons use it
     * when tapped.
     */
    private ClipboardManager myClipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_activity_pay);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // initData must come first: it finds flOne and flTwo and fills the fields that initView's
        // branches read. A finish() inside it does not stop this method, so initView still runs
        // afterwards.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields 0, which matches no branch in initView.
            PAY_TYPE = bundle.getInt(getString(R.string.DEF_R_8));
            data = bundle.getString(getString(R.string.DEF_R_9));
            qrCode = bundle.getString(getString(R.string.RESP_CHAT_QRCODE));
            flOne = findViewById(R.id.chat_fl_view_one);
            flTwo = findViewById(R.id.chat_fl_view_two);
            // Gives up when there is no details JSON, unless the type is 5 and a QR address
            // exists. Example: type 7 with empty data and a QR address shows the toast and
            // finishes, while type 5 with the same extras goes on with the QR only.
            if (TextUtils.isEmpty(data) && (5 != PAY_TYPE || TextUtils.isEmpty(qrCode))) {
                Toast.makeText(this, "支付信息异常！", Toast.LENGTH_SHORT).show();
                finish();
            } else if (!TextUtils.isEmpty(data)) {
                try {
                    // A malformed string throws at this constructor, before any field is set, so
                    // the toast is shown and all four fields stay null.
                    JSONObject object = new JSONObject(data);
                    name = object.optString(getString(R.string.REQ_301), "-");
                    account = object.optString(getString(R.string.REQ_302), "-");
                    bank = object.optString(getString(R.string.REQ_303), "-");
                    branchBank = object.optString(getString(R.string.REQ_304), "-");
                } catch (JSONException e) {
                    Toast.makeText(mContext, "未获取到支付信息！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    private void initView() {
        Utils.setWindowStatusBarColor(this, R.color.color_d34b39);
        // Each known type fills flOne and sometimes flTwo; any other value leaves both frames
        // empty.
        if (5 == PAY_TYPE) {
            aliView();
        } else if (7 == PAY_TYPE) {
            weChatView();
        } else if (9 == PAY_TYPE) {
            bankView();
        } else if (6 == PAY_TYPE) {
            huaBeiView();
        } else if (8 == PAY_TYPE) {
            creditView();
        } else if (16 == PAY_TYPE) {
            cloudPayView();
        } else if (25 == PAY_TYPE) {
            jdBaiTiaoView();
        }
        initHintView();
    }

    private void jdBaiTiaoView() {
        // attachToRoot is true, so inflate returns flOne itself and showQrCode finds its views
        // inside that frame.
        View v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_img, flOne, true);
        showQrCode(v, R.drawable.chat_ic_game_pay_jd, R.string.txt_jd_transfer, R.string.txt_jd_transfer_text);
    }

    private void cloudPayView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_img, flOne, true);
        showQrCode(v, R.drawable.chat_ic_game_pay_cloud, R.string.txt_cloud_transfer, R.string.txt_cloud_transfer_text);
    }

    private void huaBeiView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_img, flOne, true);
        showQrCode(v, R.drawable.chat_ic_game_pay_huabei, R.string.txt_huabei_transfer, R.string.txt_huabei_transfer_text);
        // The first entry is drawn with a border because showHintText gets showBorder true.
        String[] arr = new String[]{"**花呗充值会收取手续费，详情请咨询专员**", "为避免扫码失败，使用支付宝或微信扫码之前，请关闭WiFi，用手机流量来扫码支付"};
        View two = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_text, flTwo, true);
        showHintText(two, arr, true);
    }

    private void creditView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_img, flOne, true);
        showQrCode(v, R.drawable.chat_ic_game_pay_visa, R.string.txt_credit_transfer, R.string.txt_credit_transfer_text);
        String[] arr = new String[]{"**信用卡充值会收取手续费，详情请咨询专员**", "同时支持支付宝与微信扫码", "为避免扫码失败，使用支付宝或微信扫码之前，请关闭WiFi，用手机流量来扫码支付", "若进行大额支付，使用微信扫码会比支付宝成功率高哦~"};
        View two = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_text, flTwo, true);
        showHintText(two, arr, true);
    }

    private void bankView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_msg, flOne, true);
        // Must be set before the copy buttons in showMsg can be tapped, since their listeners read
        // it.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        showMsg(v, R.drawable.chat_ic_game_pay_bank, R.string.txt_bank_transfer, R.string.txt_bank_transfer_text);
        String[] arr = new String[]{"支持各种银行，支付宝，微信的银行卡转账", "支付宝转到银行卡功能路径：打开支付宝>转账>转到银行卡", "微信转到银行卡功能路径：打开微信>右上角+号>收付款>转到银行卡"};
        View two = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_text, flTwo, true);
        showHintText(two, arr, false);
    }

    private void weChatView() {
        View v = LayoutInflater.from(this).inflate(R.layout.chat_layout_pay_img, flOne, true);
        showQrCode(v, R.drawable.chat_ic_game_pay_wechat, R.string.txt_wechat_transfer, R.string.txt_wechat_transfer_text);
    }

    private void aliView() {
        View v;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Four cases. With both data and a QR, the QR goes in flOne and the detail rows in flTwo.
        // With data only, the rows go in flOne. With a QR only, the QR goes in flOne. With
        // neither, the screen closes.
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(qrCode)) {
            v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_img, flOne, true);
            showQrCode(v, R.drawable.chat_ic_game_pay_alipay, R.string.txt_alipay_transfer1, R.string.txt_huabei_transfer_text);
            View v1 = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_msg, flTwo, true);
            showMsg(v1, R.drawable.chat_ic_game_pay_alipay, R.string.txt_alipay_transfer, R.string.txt_alipay_trannsfer_text);
        } else if (!TextUtils.isEmpty(data) && TextUtils.isEmpty(qrCode)) {
            v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_msg, flOne, true);
            showMsg(v, R.drawable.chat_ic_game_pay_alipay, R.string.txt_alipay_transfer, R.string.txt_alipay_trannsfer_text);
        } else if (TextUtils.isEmpty(data) && !TextUtils.isEmpty(qrCode)) {
            v = LayoutInflater.from(mContext).inflate(R.layout.chat_layout_pay_img, flOne, true);
            showQrCode(v, R.drawable.chat_ic_game_pay_alipay, R.string.txt_huabei_transfer, R.string.txt_huabei_transfer_text);
        } else {
            finish();
        }
    }


    /**
     * img, title and text are resource ids for the icon, heading and caption. This method also
     * rebinds tvSaveImg to this layout's save text.
     */
    private void showQrCode(View v, int img, int title, int text) {
        ImageView ivPayIcon = v.findViewById(R.id.chat_iv_pay_icon);
        TextView chatTvPayTitle = v.findViewById(R.id.chat_tv_pay_title);
        TextView chatTvPayText = v.findViewById(R.id.chat_tv_pay_img_text);
        ImageView ivQrCode = v.findViewById(R.id.chat_iv_qrcode);
        tvSaveImg = v.findViewById(R.id.chat_tv_pay_img_save_img);
        // The label is underlined through HTML markup so that it reads as a link.
        tvSaveImg.setText(Html.fromHtml("<u>" + getString(R.string.txt_save_img) + "</u>", FROM_HTML_MODE_LEGACY));
        ivPayIcon.setImageResource(img);
        chatTvPayTitle.setText(getString(title));
        chatTvPayText.setText(getString(text));
        // finish() only schedules closing, so the heading and icon set above still stay on screen
        // until the activity goes away.
        if (TextUtils.isEmpty(qrCode)) {
            Toast.makeText(mContext, "未获取到二维码信息", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // keep the save button disabled until the QR bitmap has been loaded
            tvSaveImg.setTextColor(Utils.getColor(mContext, R.color.text_black));
            tvSaveImg.setEnabled(false);
            // The bitmap arrives through a listener and is posted to mHandler as message 2. That
            // message stores it in bitmap and re-enables the save text.
            ImageLoader.getInstance(mContext).getBitmap(qrCode, new ImageLoader.OnBitmapListener() {
                @Override
                public void onBitmap(Bitmap bm) {
                    try {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = bm;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                    }
                }
            });
            // The image view is loaded separately. A save tap can fall back to its drawable when
            // message 2 has not arrived yet.
            ImageLoader.getInstance(mContext).setImage2View(qrCode, ivQrCode);
            tvSaveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawable is assumed to be a BitmapDrawable once ImageLoader has set the
                    // image.
                    if (bitmap == null) {
                        bitmap = ((BitmapDrawable) ivQrCode.getDrawable()).getBitmap();
                    }
                    // With no bitmap yet, the save text is disabled and the load is started again.
                    // The user must tap once more after message 2 re-enables it.
                    if (bitmap == null){
                        tvSaveImg.setTextColor(Utils.getColor(mContext, R.color.text_black));
                        tvSaveImg.setEnabled(false);
                        ImageLoader.getInstance(mContext).getBitmap(qrCode, new ImageLoader.OnBitmapListener() {
                            @Override
                            public void onBitmap(Bitmap bm) {
                                try {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    msg.obj = bm;
                                    mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                }
                            }
                        });

                        return;
                    }

                    int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // When the permission is missing the tap ends here; saving resumes in
                    // onRequestPermissionsResult if the user grants it.
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(ChatPayInfoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSIONS_REQUEST_WRITE_STORAGE);
                        return;
                    }

                    saveImg4Storage();

                }
            });

        }
    }

    /**
     * Fills the detail layout with one row per label from a string array. Values come from the
     * parsed JSON fields, and each row's copy button uses myClipboard.
     */
    private void showMsg(View v, int img, int title, int text) {
        ImageView ivPayIcon = v.findViewById(R.id.chat_iv_pay_icon);
        TextView chatTvPayTitle = v.findViewById(R.id.chat_tv_pay_title);
        TextView chatTvPayText = v.findViewById(R.id.chat_tv_pay_text);
        LinearLayout llPayView = v.findViewById(R.id.chat_ll_pay_view);
        ivPayIcon.setImageResource(img);
        chatTvPayTitle.setText(getString(title));
        chatTvPayText.setText(getString(text));
        // The single | evaluates both comparisons but acts as a logical or on booleans. Types 5
        // and 25 take the ali_info labels.
        if (5 == PAY_TYPE | 25 == PAY_TYPE) {
            List<String> list = Utils.res2Arr(mContext, R.array.ali_info);
            // getSurname and getName supply rows 1 and 2 from the same full name that row 3 shows
            // whole.
            NameUtil nameUtil = NameUtil.getInstance(name);
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.chat_item_pay_info, llPayView, false);
                final TextView chatTvPayInfoCopy = view.findViewById(R.id.chat_tv_pay_info_copy);
                TextView chatTvPayInfoKey = view.findViewById(R.id.chat_tv_pay_info_key);
                final TextView chatTvPayInfoValue = view.findViewById(R.id.chat_tv_pay_info_value);
                chatTvPayInfoKey.setText(list.get(i));
                // Row mapping: 0 shows the account, 1 the surname, 2 the given name and 3 the full
                // name. Rows past index 3 get a label but no value from this code.
                if (i == 0) {
                    chatTvPayInfoValue.setText(account);
                } else if (1 == i) {
                    chatTvPayInfoValue.setText(nameUtil.getSurname());
                } else if (2 == i){
                    chatTvPayInfoValue.setText(nameUtil.getName());
                }else if (3 == i){
                    chatTvPayInfoValue.setText(name);
                }
                llPayView.addView(view);
                chatTvPayInfoCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value is trimmed before copying. An empty value copies nothing and
                        // shows no toast.
                        String copyText = chatTvPayInfoValue.getText().toString().trim();
                        if (!TextUtils.isEmpty(copyText)) {
                            ClipData myClip = ClipData.newPlainText("text", copyText);
                            myClipboard.setPrimaryClip(myClip);
                            Toast.makeText(ChatPayInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        } else if (9 == PAY_TYPE | 16 == PAY_TYPE) {
            // Types 9 and 16 take the bank_info labels. Their rows hold name, account, bank and
            // branch, and only the first two keep a visible copy button.
            List<String> list = Utils.res2Arr(this, R.array.bank_info);
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.chat_item_pay_info, llPayView, false);
                final TextView chatTvPayInfoCopy = view.findViewById(R.id.chat_tv_pay_info_copy);
                TextView chatTvPayInfoKey = view.findViewById(R.id.chat_tv_pay_info_key);
                final TextView chatTvPayInfoValue = view.findViewById(R.id.chat_tv_pay_info_value);
                chatTvPayInfoKey.setText(list.get(i));
                if (i == 0) {
                    chatTvPayInfoValue.setText(name);
                    chatTvPayInfoCopy.setVisibility(View.VISIBLE);
                } else if (1 == i) {
                    chatTvPayInfoValue.setText(account);
                    chatTvPayInfoCopy.setVisibility(View.VISIBLE);
                } else if (2 == i) {
                    chatTvPayInfoValue.setText(bank);
                    chatTvPayInfoCopy.setVisibility(View.GONE);
                } else if (3 == i) {
                    chatTvPayInfoValue.setText(branchBank);
                    chatTvPayInfoCopy.setVisibility(View.GONE);
                }
                llPayView.addView(view);
                chatTvPayInfoCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String copyText = chatTvPayInfoValue.getText().toString().trim();
                        if (!TextUtils.isEmpty(copyText)) {
                            ClipData myClip = ClipData.newPlainText("text", copyText);
                            myClipboard.setPrimaryClip(myClip);
                            Toast.makeText(ChatPayInfoActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }

    }

    /**
     * Replaces the contents of the text container with one TextView per array entry.
     */
    private void showHintText(View view, String[] arr, boolean showBorder) {
        int textColor = Utils.getColor(mContext, R.color.chat_color_pay_info_hint);
        // One params object is shared by every row. setMargins and setPadding take pixels, and
        // setTextSize(15) is in sp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(5, 5, 5, 5);
        LinearLayout llPayInfoText = view.findViewById(R.id.chat_ll_pay_text_view);
        // Clearing first means a repeated call replaces the rows instead of stacking a second set.
        if (llPayInfoText.getChildCount() > 0) {
            llPayInfoText.removeAllViews();
        }

        for (int i = 0; i < arr.length; i++) {
            TextView textView = new TextView(this);
            textView.setText(arr[i]);
            textView.setTextSize(15);
            textView.setTextColor(textColor);
            textView.setPadding(5, 5, 5, 5);
            textView.setLayoutParams(params);
            // Only the first entry gets the border, and only when showBorder is true; huaBeiView
            // and creditView pass true, and bankView passes false.
            if (showBorder && i == 0){
                textView.setBackgroundResource(R.drawable.chat_shape_border_black);
            }
            llPayInfoText.addView(textView);
            llPayInfoText.invalidate();
        }
    }

    /**
     * Builds the fixed notice list in chat_ll_view_three for every pay type. The container is
     * cleared first, as in showHintText.
     */
    private void initHintView() {
        LinearLayout llPayInfoText = findViewById(R.id.chat_ll_view_three);
        if (llPayInfoText.getChildCount() > 0) {
            llPayInfoText.removeAllViews();
        }
        String[] arrStr = new String[]{"请注意：",
                "1.该充值信息，仅限对本次充值订单有效，切勿重复使用",
                "2.支付完成后请上传截图提供给代理核实后为您完成充值",
                "3.支付如遇问题，请联系代理协助",
                "4.有任何意见建议请在订单结束后对我们的服务进行评论"};
        for (int i = 0; i < arrStr.length; i++) {
            // Unlike showHintText, each row builds its own color and params, with 4-pixel vertical
            // margins and padding.
            int textColor = ContextCompat.getColor(this, R.color.color_d34b39);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.setMargins(5, 4, 5, 4);
            TextView textView = new TextView(this);
            textView.setText(arrStr[i]);
            textView.setTextSize(15);
            textView.setTextColor(textColor);
            textView.setPadding(5, 4, 5, 4);
            textView.setLayoutParams(params);
            if (3 == i) {
                // characters 12..16 of the third hint become a highlighted link that closes this screen
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(arrStr[i]);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        finish();
                    }
                };

                // The end index is exclusive, so characters 12 to 15 (four characters) carry the
                // span.
                builder.setSpan(clickableSpan, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
                // The color span covers the same range as the click span, so the tappable part
                // shows as highlighted.
                builder.setSpan(new ForegroundColorSpan(Utils.getColor(mContext, R.color.color_huabei)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The text is set again after the color span is added, so the shown text carries
                // both spans.
                textView.setText(builder);

            }

            llPayInfoText.addView(textView);

            llPayInfoText.invalidate();
        }
    }

    /**
     * Called from the save tap once the permission is held, or from onRequestPermissionsResult
     * after a grant. It needs bitmap to be set beforehand.
     */
    private void saveImg4Storage() {
        if (bitmap == null) {
            Toast.makeText(this, "图片数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Copies bitmap as a mutable ARGB_8888 copy; if copy returns null, the user gets the
            // same toast as for a missing bitmap.
            copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (copyBitmap == null) {
                Toast.makeText(this, "图片数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }

            // Disabling the save text blocks another save until mHandler answers this one.
            if (tvSaveImg != null) {
                tvSaveImg.setTextColor(Utils.getColor(mContext, R.color.text_black));
                tvSaveImg.setEnabled(false);
            }

            // The gallery write runs off the UI thread. Its outcome comes back through mHandler,
            // which runs on the thread that created it, the UI thread at field setup.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        boolean isSave = ImageLoader.saveImageToGallery(getApplicationContext(), copyBitmap);
                        Message message = Message.obtain();
                        message.what = 0;
                        // The boolean result is boxed into obj; message 0 shows a success or
                        // failure toast from it.
                        message.obj = isSave;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A thrown exception becomes message 1, which shows no toast and only
                        // re-enables the save text.
                        mHandler.sendEmptyMessage(1);

                    }
                }
            }.start();

        }
    }

    /**
     * Message codes: 0 carries the save result, 1 reports an exception during saving, and 2
     * carries a loaded QR bitmap.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        // A null result returns early and skips re-enabling below, so the save
                        // text stays disabled.
                        if (msg.obj == null) {
                            return false;
                        } else {
                            if ((boolean) msg.obj) {
                                Toast.makeText(mContext, "已保存至本地", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "保存失败!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 1:
                        //保存失败
                        break;

                    case 2:
                        // A null bitmap likewise returns before re-enabling, leaving the save text
                        // disabled until a later load succeeds.
                        if (msg.obj == null) {
                            return false;
                        } else {
                            bitmap = (Bitmap) msg.obj;
                        }
                        break;

                    default:
                        break;

                }

            }

            // Reached by message 0 with a result, by 1, by 2 with a bitmap, and by any other code.
            // Each re-enables the save text with its active color.
            if (tvSaveImg != null) {
                tvSaveImg.setEnabled(true);
                tvSaveImg.setTextColor(Utils.getColor(mContext, R.color.chat_color_save));
            }

            // Returning false lets Handler.handleMessage run too, which does nothing for a plain
            // Handler.
            return false;
        }
    });

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_STORAGE: {
                // grantResults is empty when the request is interrupted, so the length check keeps
                // index 0 from being read out of range.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImg4Storage();
                } else {
                    Toast.makeText(mContext, "请开启存储权限！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped, so none of them runs against
        // a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onBack(View v) {
        // Closes the screen; the view argument is not used.
        finish();
    }

}
