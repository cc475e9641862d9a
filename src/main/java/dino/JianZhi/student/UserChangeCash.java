/*
 * Lists the user's cash records of one kind at a time, chosen by three tabs, in a ListView fed by
 * AdapterUserChangeCash. onCreate sets the title from the intent's "title" extra and adds a
 * loading footer. onResume binds the tabs, builds a fresh adapter over the shared mCashInfos list
 * and starts a query. A tab tap updates the shared accttype and cashname fields and runs the same
 * query. Its processReceivedData fills mCashInfos through MainPro.getCashFromJson, stamps each
 * record with cashname and refreshes the adapter.
 */
package dino.JianZhi.student;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dino.EasyPay.Common.DinoSyncTask;
import dino.EasyPay.Common.MainPro;
import dino.EasyPay.Entity.CashInfo;
import dino.EasyPay.HttpTool.HttpRequest;
import dino.EasyPay.MainPro.AccountManager;
import dino.EasyPay.UI.Adapter.AdapterUserChangeCash;
import dino.EasyPay.UI.Base.BaseActivity;
import dino.EasyPay.UI.CustomWidget.MyProgressDialog;
import dino.JianZhi.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserChangeCash extends BaseActivity {
  private ListView lvRecord;
  private LinearLayout llTab;
  private View footerView;
  public AccountManager accountModule;
  private TextView tvhkjl, tvtxjl, tvgzjl;
  private AdapterUserChangeCash mAdapter;
  private int  lastVisibleIndex;
  private String tasktype, lasttaskid;
  /**
   * Shared by the adapter and the query: onResume hands this list to the adapter, and
   * processReceivedData passes the same list to getCashFromJson to be filled.
   */
  private ArrayList<CashInfo> mCashInfos = new ArrayList<CashInfo>();
  private ArrayList<CashInfo> mCashInfosIndex = new ArrayList<CashInfo>();
  /**
   * Row limit for the footer check in onScroll: a total of MAXNUM + 1 counts MAXNUM records plus
   * the footer row.
   */
  private final int MAXNUM = 10000;
  private CashInfo mSelectCash;
  private String cashname = "提现记录";
  private String accttype="3";
  

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
   		setContentView(R.layout.user_changecash);
    accountModule = AccountManager.getInstance(context);
   
   
    initViewRecord();
  }

  
  @Override
  protected void onResume() {
    super.onResume();
    tvhkjl = getTextView(R.id.tvhkjl, switchFunction);
    tvtxjl = getTextView(R.id.tvtxjl, switchFunction);
    tvgzjl = getTextView(R.id.tvgzjl, switchFunction);
    llTab = getLinearLayout(R.id.llTab);
    mAdapter = new AdapterUserChangeCash(context);
    mAdapter.setData(mCashInfos);
    lvRecord.setAdapter(mAdapter);
    lvRecord.setOnItemClickListener(clickItem);
    lvRecord.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible row 5 with 8 rows on screen gives index 12.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        if (totalItemCount == (MAXNUM + 1)) {
          lvRecord.removeFooterView(footerView);
        }

      }
    });
    lasttaskid = null;
    new SyncTaskSelectCashDetail(context, R.string.proc_query, null).excute();
  }

  private void initViewRecord() {
    String title = getIntent().getStringExtra("title");
    initTitle(title);
    lvRecord = (ListView) findViewById(R.id.lvRecord);
    footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
    // The footer is added once, here; only the scroll limit or a successful load removes it.
    lvRecord.addFooterView(footerView);
  

  }

  // 点击导航栏切换不同的记录
  private View.OnClickListener switchFunction = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      // Each tab sets the accttype code sent to historycash (3, 4 or 5), together with the label
      // later written into every loaded record.
      if (v.getId() == R.id.tvhkjl) {
        setSelection(0, llTab);
        cashname = "提现记录";
       accttype="3";
      } else if (v.getId() == R.id.tvtxjl) {
        setSelection(1, llTab);
        cashname = "还款记录";
       accttype="4";
      } else if (v.getId() == R.id.tvgzjl) {
        setSelection(2, llTab);
        cashname = "工资记录";
       accttype="5";
      }

      // Both fields are set above before the query starts, since doInBackground reads accttype and
      // processReceivedData reads cashname.
      new SyncTaskSelectCashDetail(context, R.string.proc_query, null).excute();
    }
  };
  private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
  };

  private class SyncTaskSelectCashDetail extends DinoSyncTask {
    public SyncTaskSelectCashDetail(Context context, int msgid, MyProgressDialog dialog) {
      super(context, msgid, dialog);
    }

    @Override
    protected Integer doInBackground() {
      return new HttpRequest().historycash(accountModule.getUserInfoId(), accttype,receive);
       
    }

    @Override
    protected void processReceivedData(JSONObject receivedData) throws Exception {

      StringBuffer total = new StringBuffer();
      // Only when getCashFromJson returns true does this method remove the footer, relabel the
      // records and refresh the adapter; otherwise it changes nothing on screen.
      if (MainPro.getCashFromJson(receivedData, mCashInfos, total)) {
        lvRecord.removeFooterView(footerView);
        for (int i = 0; i < mCashInfos.size(); i++) {
          mCashInfos.get(i).cashname = cashname;
        }
        mAdapter.setData(mCashInfos);
        mAdapter.notifyDataSetChanged();
      }

    }
  }


}
