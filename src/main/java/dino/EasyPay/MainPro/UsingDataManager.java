/*
 * Persists the current shop id, deal info and account info through ConfigManager, storing the two
 * entities as JSON text under fixed keys. Readers always get a new entity object, filled from the
 * stored JSON only when some is present, so nothing saved yields a default-constructed one. A
 * failed save shows a toast on mContext instead of throwing.
 */
package dino.EasyPay.MainPro;

import android.content.Context;
import android.text.TextUtils;

import dino.EasyPay.Entity.AccountInfo;
import dino.EasyPay.Entity.DealInfo;
import dino.EasyPay.UI.CustomWidget.PopToast;

public class UsingDataManager {
    private ConfigManager mConfigManager;
    private Context mContext;

    public UsingDataManager(Context context)
    {
        mContext = context;
        mConfigManager = new ConfigManager(context);
    }

    public void saveShopId(String shopId) {
        mConfigManager.putString(ConfigManager.USER_SHOPID,shopId);
    }

    public void saveDealInfo(DealInfo dealInfo)
    {
        // Any exception from serializing, including a null dealInfo, is caught before putString
        // runs, so the previously stored value stays in place.
        try {
            mConfigManager.putString(ConfigManager.USER_DEALINFO,dealInfo.toJsonString());
        }catch (Exception e)
        {
            PopToast t = new PopToast(mContext,"保存关键数据失败");
            t.show();
        }
    }

    public void saveAccountInfo(AccountInfo accountInfo)
    {
        // Same failure handling as saveDealInfo: on an exception the earlier account JSON is left
        // as it was.
        try {
            mConfigManager.putString(ConfigManager.USER_ACCOUNTINFO,accountInfo.toJsonString());
        }catch (Exception e)
        {
            PopToast t = new PopToast(mContext,"保存关键数据失败");
            t.show();
        }
    }

    public String getShopId()
    {
        return mConfigManager.getString(ConfigManager.USER_SHOPID);
    }

    public DealInfo getDealInfo()
    {
        DealInfo dealInfo = new DealInfo();
        // An empty string means nothing was saved or null was saved; getFromJson is skipped in
        // that case.
        String dealJson = mConfigManager.getString(ConfigManager.USER_DEALINFO);
        if (!TextUtils.isEmpty(dealJson))
        {
            dealInfo.getFromJson(dealJson);
        }
        return dealInfo;
    }

    public AccountInfo getAccountInfo()
    {
        AccountInfo accountInfo = new AccountInfo();
        String accountJson = mConfigManager.getString(ConfigManager.USER_ACCOUNTINFO);
        if (!TextUtils.isEmpty(accountJson))
        {
            accountInfo.getFromJson(accountJson);
        }
        return accountInfo;
    }
}
