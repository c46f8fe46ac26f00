/*
 * Shows the details of one demand that the current user owns, and lets the user confirm an
 * invitation, pay out, or open arbitration on it. onCreate reads the demand id from the intent,
 * initView binds the views, and initData fetches the demand with Volley and fills the screen.
 * Promiseinvitation and Meplaymoney each send a request. On status "0" they broadcast the action
 * and re-run initData after 2500 ms. The fields demandHallInformationPo, id, ls and isloading are
 * shared by these paths, and the click handlers read whatever the last successful fetch stored.
 */
package com.zalvaria.cc.demand;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.home.ArbitrationCentreActivity;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.MyDemandHallInvitationArbitrationListAdapter;
import com.zalvaria.cc.adapter.MyDemandHallInvitationOperListAdapter;
import com.zalvaria.cc.beans.demand.DemandHallInformationPo;
import com.zalvaria.cc.beans.demand.InvitationList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求大厅详情 一详情
 */

public class MyDeamdInviationAndOperation extends PublicActivity implements View.OnClickListener {
    /**
     * Loading dialog that the network methods show and dismiss. It is created in onCreate before
     * initData runs, because initData shows it at once.
     */
    LoadingDialog dialog;
    private LinearLayout top_Left_bton, top_right_bton, hallInfo_lin_num_days, hallInfo_lin_Operation, hallInfo_lin_date;
    private TextView toptitle_name1, hallInfo_tx_num_days, top_tv_left, top_tv_right, hallInfo_tx_date;
    private ImageView top_iv_return, top_iv_right;
    private CircularImage hallInfo_iv_logo;
    private TextView hallInfo_tx_nickName, hallInfo_tx_age, hallInfo_tx_reward,
            hallInfo_tx_title, hallInfo_tx_num_demands,
            hallInfo_tx_num_selected, hallInfo_tx_expire_in,
            hallInfo_tx_address, hallInfo_tx_intro,
            hallInfo_tx_place, hallInfo_tx_num_invited, hallInfo_tx_distance;
    private Button hallInfo_bt_Arbitration, hallInfo_bt_buy;
    private ListView hallInfo_tx_num_invited_List;
    /**
     * Demand id from the "id" intent extra. initData and Meplaymoney send it as demandId, and
     * showDialog passes it to arbitration as the "invitationId" extra.
     */
    private String id;
    /**
     * Last response parsed by initData, replaced on each successful fetch. onClick, showDialog and
     * both list adapters read their data from it.
     */
    private DemandHallInformationPo demandHallInformationPo;
    private MyDemandHallInvitationArbitrationListAdapter arbitrationListAdapter;
    /**
     * Member ids collected each time arbitration is confirmed. strAnswer joins them into one
     * string.
     */
    private List<String> ls = new ArrayList<>();
    /**
     * Starts false and is set to true only by a successful Promiseinvitation. While true, initData
     * neither shows nor dismisses the loading dialog, and nothing in this class sets it back to
     * false.
     */
    private boolean isloading = false;
    private MyDemandHallInvitationOperListAdapter myDemandHallInvitationOperListAdapter;

    /**
     * Action of the broadcast sent after a successful confirm or payment, with extra "data" set to
     * "true". Any receiver registered for this action is notified.
     */
    public static final String action = "com.zalvaria.cc.broadcast.action";//广播

    /**
     * Pairs with onResume: the page name given to onPageEnd must match the one given to
     * onPageStart, or the analytics page timing is not closed.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDeamdInviationAndOperation");
        MobclickAgent.onPause(this);
    }

    /**
     * Order matters here: the dialog and id must exist and the views must be bound before
     * initData, because initData shows the dialog, builds its URL from id and writes into the
     * views from its callback.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydemand_and_operation);
        dialog = new LoadingDialog(MyDeamdInviationAndOperation.this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        initView();
        initData();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyDeamdInviationAndOperation");
        MobclickAgent.onResume(this);
    }

    /**
     * Looks up every view used later. Only the back button, the arbitration button and the pay
     * button get click listeners, and all three go to onClick.
     */
    private void initView() {
        hallInfo_lin_date = (LinearLayout) findViewById(R.id.hallInfo_lin_date);
        hallInfo_bt_Arbitration = (Button) findViewById(R.id.hallInfo_bt_Arbitration);
        hallInfo_bt_buy = (Button) findViewById(R.id.hallInfo_bt_buy);
        hallInfo_lin_Operation = (LinearLayout) findViewById(R.id.hallInfo_lin_Operation);
        hallInfo_tx_date = (TextView) findViewById(R.id.hallInfo_tx_date);
        toptitle_name1 = (TextView) this.findViewById(R.id.toptitle_name1);
        toptitle_name1.setText("我的需求");
        hallInfo_lin_num_days = (LinearLayout) findViewById(R.id.hallInfo_lin_num_days);
        hallInfo_tx_num_days = (TextView) findViewById(R.id.hallInfo_tx_num_days);
        hallInfo_iv_logo = (CircularImage) findViewById(R.id.hallInfo_iv_logo);
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        hallInfo_tx_nickName = (TextView) findViewById(R.id.hallInfo_tx_nickName);
        hallInfo_tx_age = (TextView) findViewById(R.id.hallInfo_tx_age);
        hallInfo_tx_distance = (TextView) findViewById(R.id.hallInfo_tx_distance);
        hallInfo_tx_reward = (TextView) findViewById(R.id.hallInfo_tx_reward);
        hallInfo_tx_title = (TextView) findViewById(R.id.hallInfo_tx_title);
        hallInfo_tx_num_demands = (TextView) findViewById(R.id.hallInfo_tx_num_demands);
        hallInfo_tx_num_selected = (TextView) findViewById(R.id.hallInfo_tx_num_selected);
        hallInfo_tx_expire_in = (TextView) findViewById(R.id.hallInfo_tx_expire_in);
        hallInfo_tx_address = (TextView) findViewById(R.id.hallInfo_tx_address);
        hallInfo_tx_intro = (TextView) findViewById(R.id.hallInfo_tx_intro);
        hallInfo_tx_place = (TextView) findViewById(R.id.hallInfo_tx_place);
        hallInfo_tx_num_invited = (TextView) findViewById(R.id.hallInfo_tx_num_invited);
        hallInfo_tx_num_invited_List = (ListView) findViewById(R.id.hallInfo_tx_num_invited_List);

        top_Left_bton.setOnClickListener(this);
        hallInfo_bt_Arbitration.setOnClickListener(this);
        hallInfo_bt_buy.setOnClickListener(this);
    }

    /**
     * When no network is reported, it shows a toast and sends nothing, with no automatic retry.
     * Otherwise it sends a GET for the demand and fills the screen from the callback.
     */
    private void initData() {
        if (!NetSattusUtils.isNetworkAvailable(MyDeamdInviationAndOperation.this)) {
            Toast.makeText(MyDeamdInviationAndOperation.this, "网络开小差了", 5000).show();
        } else {
            if (!isloading) {
                dialog.show();
            }
            String url = "http://app.sample-host.example/v1/member/demandinfo?demandId=" + id;
            // Called before VolleyNet.mQueue is used below.
            VolleyNet.Http_net(MyDeamdInviationAndOperation.this);
            GsonRequest<DemandHallInformationPo> gsonRequest = new GsonRequest<DemandHallInformationPo>(url, DemandHallInformationPo.class, new Response.Listener<DemandHallInformationPo>() {

                @Override
                public void onResponse(DemandHallInformationPo response) {
                    if (!isloading) {
                        dialog.dismiss();
                    }
                    demandHallInformationPo = response;
                    // Views are filled only when the top-level status is "0". For any other status
                    // the dialog is dismissed and the screen keeps its previous contents.
                    if (demandHallInformationPo.getStatus().equals("0")) {
                        // The operation bar is hidden when nobody is selected, when the demand
                        // status is "4" or "6", or when the invitation list is empty. Otherwise it
                        // is shown only for status "2". Example: num_selected "3" with status "2"
                        // and two invitations makes it visible, while num_selected "3" with status
                        // "5" leaves its visibility unchanged.
                        if (!(Integer.parseInt(demandHallInformationPo.getData().getNum_selected()) > 0) ||
                                demandHallInformationPo.getData().getStatus().equals("4") || demandHallInformationPo.getData().getStatus().equals("6") || demandHallInformationPo.getData().getInvitationList().size() == 0) {
                            hallInfo_lin_Operation.setVisibility(View.GONE);
                        } else {
                            if (Integer.parseInt(demandHallInformationPo.getData().getNum_selected()) > 0) {
                                if (demandHallInformationPo.getData().getStatus().equals("2")) {
                                    hallInfo_lin_Operation.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The face value is a path appended to the image host. The loader fetches
                        // the image into the round logo using the shared default display options.
                        ImageLoader.getInstance().displayImage("http://img.sample-host.example" + demandHallInformationPo.getData().getFace_s(), hallInfo_iv_logo, MyApplication.optionsaappdefaul);
                        hallInfo_tx_nickName.setText(demandHallInformationPo.getData().getNickname());
                        hallInfo_tx_age.setText(demandHallInformationPo.getData().getAge() + "岁");
                        hallInfo_tx_reward.setText(demandHallInformationPo.getData().getReward());
                        hallInfo_tx_title.setText(demandHallInformationPo.getData().getTitle());
                        hallInfo_tx_num_demands.setText(demandHallInformationPo.getData().getNum_demands() + "人");
                        hallInfo_tx_num_selected.setText("已选" + demandHallInformationPo.getData().getNum_selected() + "人");
                        // isEmptyValue treats null, "" and the literal text "null" as missing. Any
                        // other value must parse as a long to be formatted by DateUtil.Datedate.
                        if (!isEmptyValue(demandHallInformationPo.getData().getExpire_in())) {
                            hallInfo_tx_expire_in.setText(DateUtil.Datedate(Long.valueOf(Long.parseLong(demandHallInformationPo.getData().getExpire_in()))));
                        } else {
                            hallInfo_tx_expire_in.setText("暂无数据");
                        }
                        hallInfo_tx_place.setText(demandHallInformationPo.getData().getPlace());
                        // The distance view shows the city and zone on two lines, while the
                        // address view shows only the city.
                        hallInfo_tx_distance.setText(demandHallInformationPo.getData().getCityName() + "\n" + demandHallInformationPo.getData().getZoneName());
                        hallInfo_tx_address.setText(demandHallInformationPo.getData().getCityName());
                        hallInfo_tx_intro.setText(demandHallInformationPo.getData().getIntro());
                        hallInfo_tx_num_invited.setText(demandHallInformationPo.getData().getNum_invited() + "人已邀约");
                        // The list is hidden only when num_invited is exactly "0". The adapter is
                        // still built and attached below in that case.
                        if (demandHallInformationPo.getData().getNum_invited().equals("0")) {
                            hallInfo_tx_num_invited_List.setVisibility(View.GONE);
                        }
                        myDemandHallInvitationOperListAdapter = new MyDemandHallInvitationOperListAdapter(demandHallInformationPo, MyDeamdInviationAndOperation.this);
                        hallInfo_tx_num_invited_List.setAdapter(myDemandHallInvitationOperListAdapter);
                        // Fixes the list height to the total of its rows so every invitation row
                        // is laid out at once.
                        setListViewHeightBasedOnChildren(hallInfo_tx_num_invited_List);
                        if (!isEmptyValue(demandHallInformationPo.getData().getExpire_in())) {
                            hallInfo_tx_date.setText(DateUtil.Datedate(Long.valueOf(Long.parseLong(demandHallInformationPo.getData().getExpire_in()))));
                        }
                        // When is_fixed is "1", the date row is hidden and the days row shows the
                        // days left until expiry. Otherwise the days row is hidden. Days parses
                        // the Datedate text as yyyy-MM-dd, so if that text has another format the
                        // days label is not updated.
                        if (demandHallInformationPo.getData().getIs_fixed().equals("1")) {
                            hallInfo_lin_date.setVisibility(View.GONE);
                            if (!isEmptyValue(demandHallInformationPo.getData().getExpire_in())) {
                                Days(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),DateUtil.Datedate(Long.parseLong(demandHallInformationPo.getData().getExpire_in())));
                            }
                        }else{
                            hallInfo_lin_num_days.setVisibility(View.GONE);
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The loading dialog is dismissed only if this call showed it, which mirrors
                    // the isloading check made before sending.
                    if (!isloading) {
                        dialog.dismiss();
                    }
                    String message = error.getMessage();
                    // An error whose message contains "Request aborted" gets no toast. A null
                    // message is treated as a real failure and shows the server-error toast.
                    if (message == null || !message.contains("Request aborted")) {
                        ToastUtils.DiyToast(MyDeamdInviationAndOperation.this.getApplicationContext(),
                                "服务器异常！");
                    }
                }
            });
            // Timeout of 500000 ms with one retry and a backoff multiplier of 1.0, so up to two
            // attempts, each allowed up to 500000 ms.
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(gsonRequest);
        }
    }

    /**
     * The parameter id shadows the field and is sent as invitationId, not as the demand id. Unlike
     * initData, this method always shows the loading dialog, whatever isloading holds.
     */
    public void Promiseinvitation(String id) {

        if (!NetSattusUtils.isNetworkAvailable(MyDeamdInviationAndOperation.this)) {
            Toast.makeText(MyDeamdInviationAndOperation.this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "http://app.sample-host.example/v1/member/promiseinvitation?invitationId=" + id;
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            String meg = null;
                            try {
                                // Reads the top-level "status" as text, and each status value
                                // below is checked in turn.
                                meg = new JSONObject(response).optString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (meg.equals("0")) {
                                // Set before the delayed refresh is scheduled, so that refresh and
                                // every later initData call run without the loading dialog.
                                isloading = true;
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "操作成功！");
                                Intent intent = new Intent(action);
                                intent.putExtra("data", "true");
                                sendBroadcast(intent);
                                // Not once the screen has been left: its loading dialog can't show then.
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        if (!isFinishing()) {
                                            initData();
                                        }
                                    }
                                };
                                // The Handler binds to the thread that runs this callback. Volley
                                // delivers responses on the main thread by default, so the refresh
                                // runs there 2500 ms later.
                                Handler handler = new Handler();
                                handler.postDelayed(runnable, 2500);
                            }
                            // A status that matches none of these checks produces no message at
                            // all.
                            if (meg.equals("1")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "无ID！");
                            }
                            if (meg.equals("2")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "已选人数不能超过需求人数！");
                            }
                            if (meg.equals("9")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "操作失败！");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    ToastUtils.DiyToast(getApplicationContext(),
                            "操作失败！");
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * 打款
     */
    private void Meplaymoney(String id) {
        // Same offline check and request pattern as Promiseinvitation, but it sends the field id
        // as demandId and does not set isloading. The refresh after success therefore shows the
        // loading dialog unless an earlier confirm has already set isloading.
        if (!NetSattusUtils.isNetworkAvailable(MyDeamdInviationAndOperation.this)) {
            Toast.makeText(MyDeamdInviationAndOperation.this, "网络开小差了", 5000).show();
        } else {
            dialog.show();
            String url = "https://app.sample-host.example/v1/member/meplaymoney?demandId=" + id;
            VolleyNet.Http_net(getApplicationContext());
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            String meg = null;
                            try {
                                meg = new JSONObject(response).optString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (meg.equals("0")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "操作成功！");
                                Intent intent = new Intent(action);
                                intent.putExtra("data", "true");
                                sendBroadcast(intent);
                                // Not once the screen has been left: its loading dialog can't show then.
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        if (!isFinishing()) {
                                            initData();
                                        }
                                    }
                                };
                                Handler handler = new Handler();
                                handler.postDelayed(runnable, 2500);
                            }
                            if (meg.equals("1")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "无ID！");
                            }
                            if (meg.equals("2")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "正在仲裁不能打款！");
                            }
                            if (meg.equals("3")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "该需求不是你发布的！");
                            }
                            // Statuses "4" and "6" share one message.
                            if (meg.equals("4") || meg.equals("6")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "该需求已经结束！");
                            }
                            if (meg.equals("9")) {
                                ToastUtils.DiyToast(getApplicationContext(),
                                        "操作失败！");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // A network error here opens a UserDefinedDialog with null listeners, rather
                    // than the toast that Promiseinvitation shows.
                    new UserDefinedDialog(MyDeamdInviationAndOperation.this, "操作失败！", null, null).show();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }
    }

    /**
     * Sets an explicit height equal to 10 plus the measured height of each row plus one divider
     * between each pair of rows. measure(0, 0) passes the unspecified mode, so each row reports
     * its natural size. Example: three rows of 120 px with a 2 px divider give 10 + 360 + 4 = 374.
     * An empty adapter gives 10 minus one divider height. A null list or adapter leaves the layout
     * untouched.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 10;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // No recycled view is passed, so each row is built fresh just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * True for null, the empty string, or the text "null", which initData treats as an absent
     * value.
     */
    private boolean isEmptyValue(String s) {
        return s == null || s.equals("") || s.equals("null");
    }

    /**
     * Both dates are parsed as yyyy-MM-dd, and whole days are the millisecond difference divided
     * by 86400000, which truncates. Example: dates three days apart give 259200000 ms, which is 3
     * days. A stop date on or before the start date shows "0 天". A parse failure is caught and
     * leaves the label as it was.
     */
    private void Days(String dateStart, String dateStop) {
        //日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = sdf.parse(dateStart); //定义起始日期
            // 定义结束日期
            Date d2 = sdf.parse(dateStop);
            //相差的毫秒数
            long diff = d2.getTime() - d1.getTime();
            //计算相差天数
            long seconds = diff / 1000 % 60;
            long minutes = diff / (60 * 1000) % 60;
            long hours = diff / (60 * 60 * 1000) % 24;
            long days = diff / (24 * 60 * 60 * 1000);
            if (days <= 0) {
                hallInfo_tx_num_days.setText("0 天");
            } else {
                hallInfo_tx_num_days.setText(days + "天");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the three buttons registered in initView, using the data from the last successful
     * fetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hallInfo_bt_buy:
                // Opens a confirmation dialog. The first listener does nothing. The second pays
                // only if at least one invitee is selected, using num_selected from the last
                // fetch, and otherwise shows a toast.
                new UserDefinedDialog(MyDeamdInviationAndOperation.this, "你确定要付款吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Integer.parseInt(demandHallInformationPo.getData().getNum_selected()) > 0) {
                            Meplaymoney(id);
                        } else {
                            Toast.makeText(getApplicationContext(), "您还未选中邀约人呢", 5000).show();
                        }
                    }
                }).show();
                break;
            // Opens the dialog for choosing whom to take to arbitration.
            case R.id.hallInfo_bt_Arbitration:
                showDialog();
                break;

            case R.id.top_Left_bton:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a full-width dialog that lists the demand's invitations through the arbitration
     * adapter, using the current response. The local dialog shadows the loading-dialog field, so
     * dismissing it here does not touch the loading dialog.
     */
    private void showDialog() {

        // 自定义布局的Dialog
        View v = getLayoutInflater().inflate(R.layout.dialog_arbitration_list,
                null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView dialog_invitation_et_intro = (ListView) v
                .findViewById(R.id.arbitration_list);
        TextView arbitration_ok = (TextView) v
                .findViewById(R.id.arbitration_ok);
        TextView arbitration_cancel = (TextView) v
                .findViewById(R.id.arbitration_cancel);
        arbitrationListAdapter = new MyDemandHallInvitationArbitrationListAdapter(demandHallInformationPo, getApplicationContext());
        dialog_invitation_et_intro.setAdapter(arbitrationListAdapter);

        arbitration_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        arbitration_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cleared first so that confirming twice does not repeat ids. The list is then
                // refilled with the member ids of invitations whose type is 1.
                ls.clear();
                for (int i = 0; i < demandHallInformationPo.getData().getInvitationList().size(); i++) {
                    if (((InvitationList) demandHallInformationPo.getData().getInvitationList().get(i)).getType() == 1) {
                        ls.add(((InvitationList) demandHallInformationPo.getData().getInvitationList().get(i)).getMember_id());
                    }
                }
                // Arbitration opens only when at least one invitation has type 1. It receives the
                // joined ids as "idBlack", the demand id as "invitationId", and type "1".
                // Otherwise a toast asks the user to choose someone.
                if (ls.size() > 0) {
                    Intent intent_arbitration = new Intent(getApplicationContext(), ArbitrationCentreActivity.class);
                    intent_arbitration.putExtra("idBlack", strAnswer());
                    intent_arbitration.putExtra("invitationId", id);
                    intent_arbitration.putExtra("type", "1");
                    startActivity(intent_arbitration);
                } else {
                    Toast.makeText(getApplicationContext(), "请选择要仲裁的人！", 5000).show();
                }
            }
        });
        // Positions the window at x 0 and 100 px up from its default spot, with full width and
        // content height. onWindowAttributesChanged applies these attributes before the dialog is
        // shown.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -100; // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialog.onWindowAttributesChanged(lp);
        // Touching outside does not close the dialog, so the cancel and ok buttons are the
        // intended way to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * List.toString gives "[a, b]". Commas become "|" and the brackets are removed, while the
     * space after each comma stays. Example: ["12", "34"] becomes "[12, 34]", then "[12| 34]",
     * then "12| 34". An empty list gives "".
     */
    private String strAnswer() {
        String Answer;
        if (ls.size() > 0) {
            Answer = ls.toString().replaceAll("\\,", "|").replaceAll("\\[", "")
                    .replaceAll("\\]", "");
        } else {
            Answer = "";
        }
        return Answer;
    }
}
