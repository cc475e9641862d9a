/*
 * Drives a merchant registration screen in two stages: an account step (phone, SMS code, password,
 * referee, company name) and a shop step (up to four photos, then shop and bank-account details).
 * When the launching intent carries a non-empty "DEFAULT" shop id, the account step is hidden and
 * the shop step is shown. Validators return 0 on success or a string resource id that the click
 * handlers show as a toast; each network call runs in a DinoSyncTask subclass that reads the
 * fields those validators filled. All four photo views share one click listener; the tapped view
 * is kept in mCurrentClick, and its integer tag picks the slot that onActivityResult fills. Each
 * SMS request starts a 90-second countdown thread that signals mHandler to allow resending when it
 * reaches zero.
 */
package dino.EasyPay.UI.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import dino.EasyPay.CallEntry;
import dino.EasyPay.Capture.BitmapToolkit;
import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.FileFun;
import dino.EasyPay.Common.StringFun;
import dino.EasyPay.DataDefine.Const;
import dino.EasyPay.Entity.RegistInfo;
import dino.EasyPay.Entity.ShopInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.BankAndCardManager;
import dino.EasyPay.MainPro.PhotoManager;
import dino.EasyPay.R;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.Item_input;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.EasyPay.UI.CustomWidget.PopRadio;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class Regist extends BaseActivity {
    /**
     * Step markers; mStep starts at FIRST.
     */
    private static final int FIRST = 1;
    private static final int SECOND = 2;
    /**
     * Company type read from the "comptype" intent extra (null when absent), copied into
     * mRegistInfo and sent with every SMS request.
     */
    private String CompType;
    /**
     * Agreement checkbox state; starts ticked, flipped by clickAccept, and clickNext1 refuses to
     * submit while it is false.
     */
    private boolean mbAccepted = true;

    /**
     * Photo source chosen in the popup: true means camera, false means gallery; set by selectType.
     */
    private boolean mbIsTakePhoto = true;
    /**
     * Photo slot view most recently tapped; onActivityResult reads its tag to know which slot the
     * returned image belongs to.
     */
    private TextView mCurrentClick;
    /**
     * Chosen image paths by slot: 0 ID front, 1 ID back, 2 card front, 3 card back; an entry stays
     * null until a photo is picked for it.
     */
    private String[] mPhotoPaths = new String[4];
    /**
     * File names for the saved copies of each slot's image, mapped to slot indexes through
     * mPhotoNameMap.
     */
    private static final String ID_FACE = "id_face.jpg";
    private static final String ID_BACK = "id_back.jpg";
    private static final String BANK_FACE = "bank_face.jpg";
    private static final String BANK_BACK = "bank_back.jpg";
    /**
     * Slot index being filled, taken from the tapped view's tag in onActivityResult.
     */
    private int mCurrentGet = 0;

    /**
     * Zero until onWindowFocusChanged has measured the first photo view; a non-zero value stops
     * the photo views from being resized again.
     */
    private int mPhotoWidth = 0;

    /**
     * Filled by checkStep1 and sent by SyncTaskSetp1.
     */
    private RegistInfo mRegistInfo = new RegistInfo();
    /**
     * Filled by checkStep3 and sent by SyncTaskSubmit.
     */
    private ShopInfo mShopInfo = new ShopInfo();
    /**
     * Slot index to file name, filled in initView.
     */
    private HashMap<Integer, String> mPhotoNameMap = new HashMap<Integer, String>();

    private LinearLayout llStep1;
    private LinearLayout llRoot;

    private LinearLayout llTab, llPhoto, llShop, llStep2;
    private TextView tvPhoto, tvShopInfo;
    private View tvIDFace, tvIDBack, tvBankFace, tvBankBack;
    private EditText iiPhone, iiSms, iiPassword;

    private Item_input iiShopName, iiBank, iiAccount, iiAccountName, iiKey,
            iiReferee, iiCompType, iiCompName;

    private TextView tvRemain;

    private HttpRequest mHttpRequest;

    private PopRadio mPopRadio, mPopBank, mPopGoods;

    private TextView tvType;

    /**
     * Photo source labels; index 0 is the camera, matching the position test in selectType.
     */
    private String[] mTypes = {
            "拍照", "从相册中选择"
    };

    private String[] mGoods;
    private String[] mBanks;

    /**
     * Shop id from the "DEFAULT" extra; a non-empty value skips the account step, and checkStep3
     * requires it.
     */
    private String mShopId;

    /**
     * Confirmation dialog builder, created on the first valid submit and reused afterwards.
     */
    private AlertDialog.Builder mDialog;

    private PhotoManager mPhotoManager;

    /**
     * Prefix of the key hint; watcher appends the typed length to it.
     */
    private String mKeyNote;
    /**
     * Gate for SMS requests: true before the first request and after each countdown ends, false
     * while counting down.
     */
    private Boolean reSendFlag = false;

    private TextView tvResend;
    /**
     * Seconds left in the SMS countdown.
     */
    private int mResend;
    /**
     * Kept so onDestroy can interrupt the countdown.
     */
    private Thread mCountThread;
    private String title;
    private int mStep = FIRST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks its views up by id.
        setContentView(R.layout.regist);
        mHttpRequest = new HttpRequest();
        mPhotoManager = new PhotoManager(context);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        CompType = intent.getStringExtra("comptype");
        initTitle("注册");
        llTab = getLinearLayout(R.id.llTab);
        getTextView(R.id.tvAccept, clickAccept);

        getTextView(R.id.tvRead, clickRead);
        getTextView(R.id.tvSubmit, clickSubmit);
        getTextView(R.id.tvNext2, clickNext2);
        getTextView(R.id.tvNext1, clickNext1);
        getTextView(R.id.regist_tvRead, clickRegistRead);
        getTextView(R.id.tvRegistBack, clickRegistBack);
        tvPhoto = getTextView(R.id.tvPhoto, switchFunction);
        tvShopInfo = getTextView(R.id.tvShopInfo, switchFunction);
        // The tag is the index of the photo slot
        tvIDFace = getView(R.id.tvIDFace, clickGetPhoto, 0);
        tvIDBack = getView(R.id.tvIDBack, clickGetPhoto, 1);
        tvBankFace = getView(R.id.tvCardFace, clickGetPhoto, 2);
        tvBankBack = getView(R.id.tvCardBack, clickGetPhoto, 3);
        mGoods = BankAndCardManager.getmNormalCompType();
        llRoot = getLinearLayout(R.id.llRoot);

        iiPhone = (EditText) findViewById(R.id.iiPhone);
        iiSms = (EditText) findViewById(R.id.iiSms);
        iiPassword = (EditText) findViewById(R.id.iiPassword);

        iiShopName = (Item_input) findViewById(R.id.iiShopName);
        iiShopName.setName(R.string.regist_shop_name,
                R.string.hint_regist_shop_name);

        iiBank = (Item_input) findViewById(R.id.iiBank);
        iiBank.setName(R.string.regist_shop_bank, R.string.hint_regist_bank);
        // The bank field is read-only; its value is set only from the bank popup through
        // clickBank.
        iiBank.invokeFunction(R.drawable.icon_drop_down, clickLoadBank);
        iiBank.setEditable(false);

        iiAccount = (Item_input) findViewById(R.id.iiAccount);
        iiAccount
                .setName(R.string.regist_shop_account,
                        R.string.hint_regist_account);
        iiAccount.setInputType(Item_input.NUMBER);

        iiAccountName = (Item_input) findViewById(R.id.iiAccountName);
        iiAccountName.setName(R.string.regist_shop_accountname,
                R.string.hint_regist_account_name);

        iiKey = (Item_input) findViewById(R.id.iiKey);
        iiKey.setName(R.string.regist_shop_key, R.string.hint_regist_key);

        iiReferee = (Item_input) findViewById(R.id.iiReferee);
        iiReferee.setName(R.string.regist_referee,
                R.string.hint_regist_refereephone);

        iiCompName = (Item_input) findViewById(R.id.iiCompName);
        iiCompName.setName(R.string.regist_compname,
                R.string.hint_regist_compname);

        llStep1 = getLinearLayout(R.id.step1);
        llStep2 = getLinearLayout(R.id.step2);
        llRoot = getLinearLayout(R.id.llRoot);
        llPhoto = getLinearLayout(R.id.llPhoto);
        llShop = getLinearLayout(R.id.llShop);
        // Each edit of the key field refreshes the length hint in tvRemain.
        iiKey.getEditText().addTextChangedListener(watcher);
        tvRemain = getTextView(R.id.tvRemain);

        // The account step is shown by default; the check below may switch to the shop step.
        showView(llStep1);
        goneView(llStep2);

        mBanks = BankAndCardManager.getAllBanks();
        mPhotoNameMap.put(0, ID_FACE);
        mPhotoNameMap.put(1, ID_BACK);
        mPhotoNameMap.put(2, BANK_FACE);
        mPhotoNameMap.put(3, BANK_BACK);

        getTextView(R.id.tvSelect, clickSelect);
        tvType = getTextView(R.id.tvType);
        tvType.setText(mTypes[0]);

        intent = getIntent();
        // A non-empty "DEFAULT" extra is the shop id of an existing account, so the shop step is
        // shown directly.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mShopId = bundle.getString("DEFAULT");
            }
        }

        if (!TextUtils.isEmpty(mShopId)) {
            goneView(llStep1);
            showView(llStep2);
        }

        CallEntry entry = CallEntry.getInstance();
        String appName = entry.getAppName();
        mKeyNote = appName + "请输入16位的机构编号";
        tvRemain.setText(mKeyNote);
        // Highlights tab 0, the photo tab, to match the photo panel shown first.
        setSelection(0, llTab);

        tvResend = getTextView(R.id.tvResend, clickResend);
        tvResend.setText("点击获取");
        // Allows the first SMS request; the countdown clears this flag.
        reSendFlag = true;
    }

    /**
     * The photo tab's id shows the photo panel and highlights tab index 0; any other id, in
     * practice the shop info tab, shows the shop panel and highlights index 2.
     */
    private void showLayout(int id) {
        if (id == R.id.tvPhoto) {
            showView(llPhoto);
            goneView(llShop);
            setSelection(0, llTab);
        } else {
            goneView(llPhoto);
            showView(llShop);
            setSelection(2, llTab);
        }
    }

    /**
     * Returns 0 or the string id of the first failure, checked in order: phone, empty password,
     * password length outside 6 to 16. For example, phone "13800000000" fits the pattern of a 1
     * followed by ten digits, and password "abc12" (length 5) returns err_regist_password_length.
     * The SMS code, referee and company name are copied without checks, and mRegistInfo is written
     * only after every check passes.
     */
    private int checkStep1() {
        String mPhone = iiPhone.getText().toString().trim();
        int mPasswordLength;
        if (!StringFun.checkInput(mPhone, "[1]{1}[0-9]{10}")) {
            return R.string.err_regist_phone;
        } else {
            String mPassword = iiPassword.getText().toString().trim();
            if (TextUtils.isEmpty(mPassword)) {
                return R.string.err_regist_password;
            } else {
                mPasswordLength = mPassword.length();
                if (mPasswordLength > 16 || mPasswordLength < 6) {
                    return R.string.err_regist_password_length;
                }
            }
            String mSms = iiSms.getText().toString().trim();
            String mReferee = iiReferee.getValue();
            String mCompName = iiCompName.getValue();
            mRegistInfo.phone = mPhone;
            mRegistInfo.userPassword = mPassword;
            mRegistInfo.sms = mSms;
            mRegistInfo.referee = mReferee;
            mRegistInfo.comptype = CompType;
            mRegistInfo.compname = mCompName;
        }
        return 0;
    }

    /**
     * Returns 0 as soon as any slot has a path, so a single photo is enough; with only slot 2
     * filled, the loop returns 0 at i = 2. Returns 1 only when all four slots are empty.
     */
    private int checkStep2() {
        for (int i = 0; i < 4; i++) {
            if (!TextUtils.isEmpty(mPhotoPaths[i])) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * Returns 0 or the string id of the first failure: empty or non-Chinese shop name, no bank,
     * account not 1 to 19 digits, account name rejected by checkName, empty key, then no shop id.
     * For "ABC店", the loop fails at index 0. The key's length is not checked here; watcher only
     * displays it. mShopInfo is written only after every check passes, so a failed attempt leaves
     * earlier values in place.
     */
    private int checkStep3() {
        String shopName = iiShopName.getValue().trim();
        if (!TextUtils.isEmpty(shopName)) {
            int iLen = shopName.length();
            for (int i = 0; i < iLen; i++) {
                if (!StringFun.isChinese(shopName.charAt(i))) {
                    return R.string.err_regist_shopname;
                }
            }
            String bank = iiBank.getValue();
            if (TextUtils.isEmpty(bank)) {
                return R.string.err_regist_bank;
            }

            String account = iiAccount.getValue().trim();
            if (!StringFun.checkInput(account, "[0-9]{1,19}")) {
                return R.string.err_regist_account;
            }

            String accountName = iiAccountName.getValue().trim();
            if (!StringFun.checkName(accountName)) {
                return R.string.err_regist_accountame;
            }

            String key = iiKey.getValue().trim();
            if (TextUtils.isEmpty(key)) {
                return R.string.err_regist_key;
            }
            if (TextUtils.isEmpty(mShopId)) {
                return R.string.err_regist_shopid;
            }
            mShopInfo.shopid = mShopId;
            mShopInfo.account = account;
            mShopInfo.accountName = accountName;
            mShopInfo.bank = bank;
            mShopInfo.key = key;
            mShopInfo.shopName = shopName;
            return 0;
        } else {
            return R.string.err_regist_shopname;
        }
    }

    /**
     * Sends mRegistInfo; the reply body is ignored, and on success a toast is shown and the screen
     * closes one second later through a Handler on the UI thread.
     */
    private class SyncTaskSetp1 extends DinoSyncTask {
        public SyncTaskSetp1(Context context, int msgid,
                             MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {
        }

        @Override
        protected Integer doInBackground() {
            int iRes = mHttpRequest.registComp(mRegistInfo, receive);
            return iRes;
        }

        @Override
        protected void onSuccess() {
            showToast(R.string.regist_finish);
            (new Handler()).postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        }

    }

    /**
     * Sends mShopInfo and closes the screen on every reply; the finish toast is shown when
     * "resultmsg" is missing or empty, and skipped when it has text.
     */
    private class SyncTaskSubmit extends DinoSyncTask {
        public SyncTaskSubmit(Context context, int msgid,
                              MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {
            if (receivedData.has("resultmsg")) {
                String login = receivedData.getString("resultmsg");
                if (TextUtils.isEmpty(login)) {
                    showToast(R.string.regist_step2_shop_finish);
                    finish();
                } else {
                    finish();
                }
            } else {
                showToast(R.string.regist_step2_shop_finish);
                finish();
            }
        }

        @Override
        protected Integer doInBackground() {
            int iRes = mHttpRequest.registShopInfo(mShopInfo, receive);
            return iRes;
        }

    }

    /**
     * Uploads all four slot paths with mShopId, including empty slots; on success it switches to
     * the shop panel just as selecting the shop tab does.
     */
    private class SyncTaskSetp2 extends DinoSyncTask {
        public SyncTaskSetp2(Context context, int msgid,
                             MyProgressDialog progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected Integer doInBackground() {
            int iRes = mHttpRequest.registPhoto(mShopId, mPhotoPaths, receive);
            return iRes;
        }

        @Override
        protected void onSuccess() {
            goneView(llPhoto);
            showView(llShop);
            setSelection(2, llTab);
            showToast(R.string.regist_photo_finish);
        }
    }

    /**
     * The icon shows the state after the toggle: while accepted, a tap switches to the unticked
     * "check" icon and clears the flag.
     */
    private OnClickListener clickAccept = new OnClickListener() {

        public void onClick(View v) {
            if (mbAccepted) {
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.check, 0, 0, 0);
            } else {
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.checked, 0, 0, 0);
            }
            mbAccepted = !mbAccepted;
        }
    };

    private OnClickListener clickRead = new OnClickListener() {

        public void onClick(View v) {
        }
    };

    /**
     * Opens the registration agreement screen.
     */
    private OnClickListener clickRegistRead = new OnClickListener() {

        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(Regist.this, EmployerProtocol.class);
            startActivity(intent);
        }
    };

    /**
     * Validates the shop step, then continues only when setNetWorkOnDisconnect returns true and
     * the user confirms in the dialog; the positive button starts SyncTaskSubmit, and the neutral
     * button only dismisses.
     */
    private OnClickListener clickSubmit = new OnClickListener() {

        public void onClick(View v) {
            int res = checkStep3();
            if (res != 0) {
                showToast(res);
            } else {
                if (setNetWorkOnDisconnect()) {
                    if (mDialog == null) {
                        mDialog = new AlertDialog.Builder(context);
                        mDialog.setTitle(R.string.regist_submit_title);
                        mDialog.setMessage(getString(R.string.regist_submit_message));
                        mDialog.setNeutralButton(R.string.regist_submit_back,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });

                        mDialog.setPositiveButton(
                                R.string.regist_submit_confirmed,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        (new SyncTaskSubmit(context,
                                                R.string.proc_shop,
                                                progressDialog)).excute();
                                    }
                                });
                    }
                    mDialog.show();
                }
            }
        }
    };

    /**
     * checkStep1 runs before the agreement test, so mRegistInfo can be filled even when the
     * agreement is unticked; the agreement message takes priority over any validation error.
     */
    private OnClickListener clickNext1 = new OnClickListener() {

        public void onClick(View v) {
            int res = checkStep1();
            if (!mbAccepted) {
                showToast("请阅读并同意注册协议");
            } else if (res == 0) {
                if (setNetWorkOnDisconnect()) {
                   (new SyncTaskSetp1(context, R.string.regist_setp1,
                   progressDialog)).excute();
                }
            } else {
                showToast(res);
            }
        }
    };

    /**
     * Uploads photos when at least one slot is filled; otherwise it shows a reminder to add
     * photos.
     */
    private OnClickListener clickNext2 = new OnClickListener() {

        public void onClick(View v) {
            int res = checkStep2();
            if (res == 0) {
                if (setNetWorkOnDisconnect()) {
                    (new SyncTaskSetp2(context, R.string.regist_setp2,
                            progressDialog)).excute();
                }
            } else {
                showToast(R.string.regist_step2_photo_finish);
            }
        }
    };

    private OnClickListener clickRegistBack = new OnClickListener() {

        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Shared by both tabs; showLayout picks the panel from the clicked view's id.
     */
    private OnClickListener switchFunction = new OnClickListener() {

        public void onClick(View v) {
            showLayout(v.getId());
        }
    };

    /**
     * Starts the camera or gallery according to mbIsTakePhoto; a non-zero return from PhotoManager
     * is a string id to show. The image comes back in onActivityResult, which uses the view stored
     * here.
     */
    private OnClickListener clickGetPhoto = new OnClickListener() {

        public void onClick(View v) {
            mCurrentClick = (TextView) v;
            if (mbIsTakePhoto) {
                int res  = mPhotoManager.takePhoto();
                if (res != 0) {
                    showToast(res);
                }
            } else {
                int res  = mPhotoManager.selectPhoto();
                if (res != 0) {
                    showToast(res);
                }
            }
        }

    };

    /**
     * Only afterTextChanged does work: 17 characters give the "over 16" note, and 10 characters
     * give "10 entered".
     */
    private TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            int len = s.toString().length();
            if (len > 16) {
                tvRemain.setText(mKeyNote + ":超过16位");
            } else {
                tvRemain.setText(mKeyNote + ":已输入" + len + "位");
            }
        }
    };

    /**
     * The source popup is built once on first use and anchored to tvType.
     */
    private OnClickListener clickSelect = new OnClickListener() {
        public void onClick(View v) {
            if (mPopRadio == null) {
                mPopRadio = new PopRadio(context);
                mPopRadio.setData(
                        new String[]{
                                "拍照", "从相册中选择"
                        }
                );
                mPopRadio.setOnItemClickListener(selectType);
            }
            mPopRadio.show(tvType);
        }

    };


    /**
     * Position 0 selects the camera and any other the gallery; the label comes from mTypes at the
     * same index.
     */
    private AdapterView.OnItemClickListener selectType = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            mPopRadio.dismiss();
            mbIsTakePhoto = position == 0 ? true : false;
            tvType.setText(mTypes[position]);
        }
    };

    /**
     * Hides the keyboard before the bank popup opens; the popup is built once from mBanks.
     */
    private OnClickListener clickLoadBank = new OnClickListener() {
        public void onClick(View v) {
            hideInput();
            if (mPopBank == null) {
                mPopBank = new PopRadio(context);
                mPopBank.setData(mBanks);
                mPopBank.setOnItemClickListener(clickBank);
            }
            mPopBank.show(llRoot);

        }
    };

    /**
     * Writes the chosen bank name into the read-only bank field.
     */
    private AdapterView.OnItemClickListener clickBank = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            mPopBank.dismiss();
            iiBank.setValue(mBanks[position]);
        }

    };

    private OnClickListener clickCompType = new OnClickListener() {
        public void onClick(View v) {
            hideInput();
            if (mPopGoods == null) {
                mPopGoods = new PopRadio(context);
                mPopGoods.setData(mGoods);
                mPopGoods.setOnItemClickListener(clickGoods);
            }
            mPopGoods.show(llRoot);
        }
    };

    private OnItemClickListener clickGoods = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        }
    };

    /**
     * Checks for an empty phone first, then its format; the request starts only when
     * setNetWorkOnDisconnect returns true and reSendFlag is set, so taps during a countdown send
     * nothing.
     */
    private OnClickListener clickResend = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String loginname = iiPhone.getText().toString().trim();
            if (loginname == null || "".equals(loginname)) {
                showToast(R.string.null_regist_phone);
            } else if (!StringFun.checkInput(loginname, "[1]{1}[0-9]{10}")) {
                showToast(R.string.err_regist_phone);
            } else if (setNetWorkOnDisconnect() && reSendFlag) {
                (new SyncTaskReSend(context, 0, progressDialog)).excute();
            }

        }
    };

    /**
     * Requests an SMS code for the current phone and company type using its own HttpRequest, with
     * message id 0, and starts the resend countdown once a reply is processed.
     */
    private class SyncTaskReSend extends DinoSyncTask {

        public SyncTaskReSend(Context context, int msgid, MyProgressDialog
                progressDialog) {
            super(context, msgid, progressDialog);
        }

        @Override
        protected Integer doInBackground() {
            // The phone is read again here, so edits made after the tap are used.
            String loginname = iiPhone.getText().toString().trim();
            HttpRequest httpRequest = new HttpRequest();
            int result = httpRequest.registCompSms(loginname, CompType, receive);
            return result;
        }

        @Override
        protected void processReceivedData(JSONObject receivedData)
                throws Exception {
            if (receivedData.has("resultmsg")) {
                String resultMsg = receivedData.getString("resultmsg");
                // The success toast appears only when "resultmsg" is present and empty; the
                // countdown below starts whenever this method runs.
                if (TextUtils.isEmpty(resultMsg)) {
                    showToast("发送成功，请输入新的验证码");
                }
            }
            reSendFlag = false;
            // A 90-second wait before another code can be requested.
            mResend = 90;
            tvResend.setText(getString(R.string.pay_mobile_resends, mResend));
            // Count down once per second; mHandler re-enables resending at zero
            mCountThread = (new Thread(new Runnable() {
                public void run() {
                    // Ninety one-second steps bring mResend from 90 to 0 on the last pass; an
                    // interrupt, as sent by onDestroy, ends the thread early.
                    for (int i = 0; i < 90; i++) {
                        try {
                            Thread.sleep(1000);
                            mResend--;
                            // View updates must run on the UI thread, not this worker.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    tvResend.setText(getString(R.string.pay_mobile_resends, mResend));
                                }
                            });
                            // At zero, message 1 tells mHandler to restore the resend label and
                            // allow another request.
                            if (mResend == 0) {
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            }));
            mCountThread.start();
        }
    }

    /**
     * Runs on the UI thread; message 1 ends the countdown by resetting the label and setting
     * reSendFlag.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvResend.setText(R.string.pay_mobile_resend);
                    reSendFlag = true;
                    break;
            }
        }
    };

    /**
     * Handles only RESULT_OK camera or gallery results. With no intent or no data URI, the image
     * is read from PhotoManager's temp file; otherwise the URI is resolved to a path. The image is
     * then decoded and saved under the slot's file name, and when that save succeeds the saved
     * copy's path replaces the original. The final path becomes the slot's preview background and
     * its entry in mPhotoPaths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Const.RequestCode.PHOTO_PICKED_WITH_DATA:
                case Const.RequestCode.CAMERA_PICKED_WITH_DATA: {
                    String path;
                    try {
                        if(data == null) {
                            File picFile = PhotoManager.getTempFile();
                            if(picFile == null) {
                                showToast(R.string.err_photo_not_found);
                                // Leaving the switch here records nothing for the slot.
                                break;
                            }
                            path = picFile.getAbsolutePath();
                        } else if(data.getData() == null) {
                            File picFile = PhotoManager.getTempFile();
                            if(picFile == null) {
                                showToast(R.string.err_photo_not_found);
                                break;
                            }
                            path = picFile.getAbsolutePath();
                        } else {
                            path = mPhotoManager.getRealPath(data.getData());
                        }
                    } catch (Exception e) {
                        showToast(R.string.err_photo_not_found);
                        break;
                    }
                    // The tag set in initView, 0 to 3, picks both the saved file name and the
                    // mPhotoPaths entry.
                    mCurrentGet = (Integer) mCurrentClick.getTag();

                    Bitmap bmp = mPhotoManager.getBitmapFromPath(path);
                    // When decoding fails, the original path is kept for the preview and the
                    // upload.
                    if (bmp != null) {
                        String fileName = mPhotoNameMap.get(mCurrentGet);
                        String savePath = FileFun.getDefaultOutputPath(context,
                                fileName);
                        if (BitmapToolkit.saveFile(savePath, bmp)) {
                            path = savePath;
                        }
                    }

                    // The preview is loaded from whichever path was kept, the saved copy or the
                    // original.
                    Drawable drawable = BitmapDrawable.createFromPath(path);
                    mCurrentClick.setBackgroundDrawable(drawable);
                    mPhotoPaths[mCurrentGet] = path;
                    break;
                }
            }
        }
    }

    /**
     * Views have real widths only after layout, so sizing happens here once: height is width times
     * 0.618, so a width of 500 gives 309. The back views get the same height; if the width is
     * still 0, the check repeats on the next focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mPhotoWidth == 0) {
            mPhotoWidth = tvIDFace.getWidth();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvIDFace.getLayoutParams();
            lp.height = (int) (mPhotoWidth * 0.618);
            tvIDFace.setLayoutParams(lp);
            tvBankFace.setLayoutParams(lp);
            lp = (LinearLayout.LayoutParams) tvIDBack.getLayoutParams();
            lp.height = mPhotoWidth;
            lp.height = (int) (mPhotoWidth * 0.618);
            tvIDBack.setLayoutParams(lp);
            tvBankBack.setLayoutParams(lp);
        }
    }

    /**
     * Stops the countdown so it no longer posts label updates after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (mCountThread != null) {
            mCountThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    protected void saveUsingData() {
        super.saveUsingData();
    }

    @Override
    protected void restoreUsingData() {
        super.restoreUsingData();
    }
}
