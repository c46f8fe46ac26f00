/*
 * Runs a screen where the user picks a gift from a horizontal list, a recipient count from five
 * bubble options, an age range and a city, then sends a request that spends gold on that choice.
 * On creation it fires two independent GET requests: one loads the gift list, builds the adapter
 * and preselects the first gift, and the other fills the balance view with the member's gold.
 * Gift-list taps, bubble taps and the two picker dialogs all write to shared fields (money, sums,
 * SelectgGifts, numsPeople, giftId, city_id) and refresh the displayed cost money * sums.
 * uploadData later reads those fields and checks the cost against the displayed balance before
 * submitting. Pull-to-refresh reloads only the balance.
 */
package com.zalvaria.cc.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.MyAccountActivity;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.SelectGiftsAdapter;
import com.zalvaria.cc.beans.GiftsList;
import com.zalvaria.cc.beans.chat.MemberMoneyPo;
import com.zalvaria.cc.newWheel.ChangeAddressDialog;
import com.zalvaria.cc.newWheel.SelectOptionsDialog;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.BubbleLayout;
import com.zalvaria.cc.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑选礼物或收到礼物
 */
public class SelectGiftsAndReceiveActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout select_gifts_lin_back; //礼物
    private TextView select_gifts_needGold;     //需要金币
    private TextView select_gifts_surplusGold;  //剩余金币
    private BubbleLayout select_bubbleLayout3;
    private BubbleLayout select_bubbleLayout2;
    private BubbleLayout select_bubbleLayout1;
    private BubbleLayout select_bubbleLayout4;
    private BubbleLayout select_bubbleLayout5;
    private SwipeRefreshLayout select_gifts_swipe_layout;
    private Button select_gifts_bton_OK;
    /**
     * Text of the currently chosen recipient bubble, parsed with Integer.parseInt whenever a cost
     * is computed, so each bubble must show a plain integer or the parse throws.
     */
    private String numsPeople = "";
    private ImageView select_gifts_isCheck1;
    private ImageView select_gifts_isCheck2;
    private ImageView select_gifts_isCheck3;
    private ImageView select_gifts_isCheck4;
    private ImageView select_gifts_isCheck5;
    private TextView select_gifts_txNums5;
    private TextView select_gifts_txNums4;
    private TextView select_gifts_txNums3;
    private TextView select_gifts_txNums2;
    private TextView select_gifts_txNums1;
    private HorizontalListView select_gift_giftlist;
    private TextView select_gifts_tx_age;
    private TextView select_gifts_tx_city;
    private GiftsList giftsList;
    private LinearLayout select_gifts_age;
    private LinearLayout select_gifts_city;
    private MemberMoneyPo memberMoneyPo; //自己的金币
    private IntentFilter filter;
    /**
     * Province and city ids and names are written only by the city dialog callback; of these, only
     * city_id is sent, and its empty value blocks submission.
     */
    private String province_id = "";
    private String city_id = "";
    private String provinceName = "";
    private String city = "321";
    private String giftId = "";
    private String cityName = "";
    /**
     * Unit price of the selected gift in gold; 0 when a bubble is tapped before any gift is known.
     */
    int money = 0;
    /**
     * Recipient count parsed from numsPeople; the cost shown and sent is always money * sums.
     */
    int sums = 0;
    /**
     * Stays empty until the gift list loads or a gift is tapped, which lets onClick fall back to a
     * price of 0.
     */
    String SelectgGifts = "";         //点的礼物的价钱
    private SelectGiftsAdapter selectGiftsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_select_gifts);
        setImmerseLayout(findViewById(R.id.common_back));
        initBackButton();
        setTitleBar("挑选礼物");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        initGiftsData();
        initData();
        select_gift_giftlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select_gifts_lin_back = (LinearLayout) view.findViewById(R.id.select_gifts_lin_back);
                // Marks the tapped row in the adapter and redraws it, then takes giftId and the
                // price from the same position in the loaded list, so the list must already be
                // loaded.
                selectGiftsAdapter.setSelectItem(position);
                selectGiftsAdapter.notifyDataSetChanged();
                giftId = giftsList.getData().getGift().get(position).getId();
                SelectgGifts = giftsList.getData().getGift().get(position).getAmount();
                // The price comes from the gift's amount string and the count from the current
                // bubble; for example, an amount of "20" with numsPeople "3" shows 60.
                money = Integer.parseInt(giftsList.getData().getGift().get(position).getAmount());
                sums = Integer.parseInt(numsPeople);
                select_gifts_needGold.setText("" + money * sums);
            }
        });
        select_gifts_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the balance one second after the pull; only a successful balance
                // response turns the refresh spinner off again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Validates the form and submits the purchase. It checks connectivity, resolves the age range,
     * requires a chosen city, then compares money * sums with the balance text. It either offers a
     * recharge screen or sends the GET request and reacts to its status code.
     */
    private void uploadData() {
        if (!NetSattusUtils.isNetworkAvailable(SelectGiftsAndReceiveActivity.this)) {
            Toast.makeText(SelectGiftsAndReceiveActivity.this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            String age = "";
            // When no range has been picked, the age view's hint text is sent instead of its text.
            if (select_gifts_tx_age.getText().toString().equals("")) {
                age = select_gifts_tx_age.getHint().toString().replaceAll("-","_");
            } else {
                // A range such as "20-30" is sent as "20_30".
                age = select_gifts_tx_age.getText().toString().replaceAll("-","_");
            }
            if (city_id.equals("")) {
                ToastUtils.DiyToast(SelectGiftsAndReceiveActivity.this, "城市不能为空！");
            } else {

                int sumMoneys = money * sums;
                // The balance is parsed from the on-screen text that initData filled in, so that
                // view must hold a plain integer when this runs.
                int mo = Integer.parseInt(select_gifts_surplusGold.getText().toString());
                // If the cost exceeds the balance, nothing is sent; the dialog only offers to open
                // MyAccountActivity, and the "no" choice does nothing.
                if (sumMoneys > mo) {
                    BuildDialogUtils.showQuestionDialog(SelectGiftsAndReceiveActivity.this, "提示", "账户余额不足，去充值？", new BuildDialogUtils.OnClickYesListener() {
                        @Override
                        public void onClickYes() {
                            Intent intent = new Intent(SelectGiftsAndReceiveActivity.this, MyAccountActivity.class);
                            startActivity(intent);
                        }
                    }, new BuildDialogUtils.OnClickNoListener() {
                        @Override
                        public void onClickNo() {
                        }
                    });
                } else {
                    ShowProressDialog();
                    // Every parameter is joined into the query string as it stands. For example, a
                    // price of 10 and a count of 5 give gold=50&number=5&price=10, along with
                    // giftId and city_id.
                    String url = "http://app.service.example/v3/member/OneHundredAnswer?" + "age=" + age + "&city=" + city_id + "&giftId=" + giftId + "&gold=" + sumMoneys + "&number=" + sums + "&price=" + money;
                    // VolleyNet.Http_net is called before each request is queued on
                    // VolleyNet.mQueue, here and in the two loaders.
                    VolleyNet.Http_net(getApplicationContext());
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    // The progress dialog is dismissed first, so it also closes
                                    // when the body is not valid JSON and the method returns
                                    // without any message.
                                    DissMissProressDialog();JSONObject jsonObject = null;
                                    try {
                                        jsonObject = new JSONObject(response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (jsonObject == null) {
                                        return;
                                    }
                                    String status = jsonObject.optString("status");
                                    // Status "0" means success, "4" means missing parameters and
                                    // "8" means not enough gold; any other status produces no
                                    // feedback. The checks are separate ifs, but a single status
                                    // string can match at most one of them.
                                    if (status.equals("0")) {
                                        ToastUtils.DiyToast(getApplicationContext(), "操作成功！");
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                //在这里执行一次性的定时任务
                                                SelectGiftsAndReceiveActivity.this.finish();
                                            }
                                        };
                                        // Finishing is delayed by 2000 ms so the success toast is
                                        // shown before the screen closes.
                                        new Handler().postDelayed(runnable,2000);
                                    }if(status.equals("4")){
                                        ToastUtils.DiyToast(getApplicationContext(),"无参数！");
                                    }if(status.equals("8")){
                                        ToastUtils.DiyToast(getApplicationContext(),"金币不足！");

                                    }
                                }

                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors only dismiss the dialog and show a generic
                            // toast; the user can tap OK again.
                            DissMissProressDialog();
                            ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");

                        }
                    });
                    // DefaultRetryPolicy takes a 500000 ms timeout, one retry and a backoff
                    // multiplier of 1.0, so the second attempt uses the same timeout.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
                    VolleyNet.mQueue.add(stringRequest);
                }

            }
        }
    }

    /**
     * Dispatches clicks for the five recipient bubbles, the city and age pickers, and the OK
     * button. Each bubble case marks its own check image, clears the other four, and recomputes
     * the cost from the stored gift price.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_bubbleLayout1:
                // For example, if the first bubble reads "5" and the selected gift costs "10",
                // needGold becomes 50. Before any gift is known, SelectgGifts is empty and the
                // cost shows 0.
                numsPeople = select_gifts_txNums1.getText().toString();
                select_gifts_isCheck1.setImageResource(R.mipmap.icon_pay_yes);
                select_gifts_isCheck2.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck3.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck4.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck5.setImageResource(R.mipmap.transtion);
                money = SelectgGifts.equals("") ? 0 : Integer.parseInt(SelectgGifts);
                sums = Integer.parseInt(numsPeople);
                select_gifts_needGold.setText("" + money * sums);
                break;
            case R.id.select_bubbleLayout2:
                numsPeople = select_gifts_txNums2.getText().toString();
                select_gifts_isCheck1.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck2.setImageResource(R.mipmap.icon_pay_yes);
                select_gifts_isCheck3.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck4.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck5.setImageResource(R.mipmap.transtion);
                money = SelectgGifts.equals("") ? 0 : Integer.parseInt(SelectgGifts);
                sums = Integer.parseInt(numsPeople);
                select_gifts_needGold.setText("" + money * sums);
                break;
            case R.id.select_bubbleLayout3:
                numsPeople = select_gifts_txNums3.getText().toString();
                select_gifts_isCheck1.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck2.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck3.setImageResource(R.mipmap.icon_pay_yes);
                select_gifts_isCheck4.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck5.setImageResource(R.mipmap.transtion);
                money = SelectgGifts.equals("") ? 0 : Integer.parseInt(SelectgGifts);
                sums = Integer.parseInt(numsPeople);
                select_gifts_needGold.setText("" + money * sums);
                break;
            case R.id.select_bubbleLayout4:
                numsPeople = select_gifts_txNums4.getText().toString();
                select_gifts_isCheck1.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck2.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck3.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck4.setImageResource(R.mipmap.icon_pay_yes);
                select_gifts_isCheck5.setImageResource(R.mipmap.transtion);
                money = SelectgGifts.equals("") ? 0 : Integer.parseInt(SelectgGifts);
                sums = Integer.parseInt(numsPeople);
                select_gifts_needGold.setText("" + money * sums);
                break;
            case R.id.select_bubbleLayout5:
                numsPeople = select_gifts_txNums5.getText().toString();
                select_gifts_isCheck1.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck2.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck3.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck4.setImageResource(R.mipmap.transtion);
                select_gifts_isCheck5.setImageResource(R.mipmap.icon_pay_yes);
                money = SelectgGifts.equals("") ? 0 : Integer.parseInt(SelectgGifts);
                sums = Integer.parseInt(numsPeople);
                select_gifts_needGold.setText("" + money * sums);
                break;
            case R.id.select_gifts_city:
                // The city dialog is rebuilt on every tap. The listener is attached after show(),
                // and its callback displays "province city" and stores the ids and names, of which
                // only city_id reaches the request.
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(SelectGiftsAndReceiveActivity.this, false);
                mChangeAddressDialog.setAddress("上海", "上海");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String zone, String provinceId, String cityid, String zoneId) {
                        select_gifts_tx_city.setText(province + " " + city);
                        //省id
                        province_id = provinceId;
                        provinceName = province;
                        //城市id
                        city_id = cityid;
                        cityName = city;
                    }
                });
                break;
            case R.id.select_gifts_age:
                List<String> lsage = new ArrayList<>();
                // Offers ages 18 to 59, because the loop stops before 60. Both wheels use the same
                // list.
                for (int i = 18; i < 60; i++) {
                    lsage.add(i + "");
                }
                SelectOptionsDialog selectOptionsDialog5 = new SelectOptionsDialog(SelectGiftsAndReceiveActivity.this,lsage,lsage,null);
                selectOptionsDialog5.show();
                selectOptionsDialog5.setBirthdayListener(new SelectOptionsDialog.OnSelectListener() {
                    @Override
                    public void onClick(String options1, String options2, String options3) {
                        // Stored as "min-max" text, such as "25-30", which uploadData later reads
                        // back from this view.
                        select_gifts_tx_age.setText(options1+"-"+options2);
                    }
                });
                break;
            case R.id.select_gifts_bton_OK:
                uploadData();
                break;
            default:
                break;
        }
    }

    /**
     * Finds every view and wires this activity as the click handler for the bubbles, the pickers
     * and the OK button. It must run before the two loaders.
     */
    private void initView() {
        select_gifts_swipe_layout = (SwipeRefreshLayout) findViewById(R.id.select_gifts_swipe_layout);
        select_gifts_swipe_layout.setColorSchemeResources(R.color.title_and_nack_color);
        select_gifts_age = (LinearLayout) findViewById(R.id.select_gifts_age);
        select_gifts_city = (LinearLayout) findViewById(R.id.select_gifts_city);
        select_gift_giftlist = (HorizontalListView) findViewById(R.id.select_gift_giftlist);
        select_gifts_isCheck1 = (ImageView) findViewById(R.id.select_gifts_isCheck1);
        select_gifts_isCheck2 = (ImageView) findViewById(R.id.select_gifts_isCheck2);
        select_gifts_isCheck3 = (ImageView) findViewById(R.id.select_gifts_isCheck3);
        select_gifts_isCheck4 = (ImageView) findViewById(R.id.select_gifts_isCheck4);
        select_gifts_isCheck5 = (ImageView) findViewById(R.id.select_gifts_isCheck5);
        select_gifts_txNums5 = (TextView) findViewById(R.id.select_gifts_txNums5);
        select_gifts_txNums4 = (TextView) findViewById(R.id.select_gifts_txNums4);
        select_gifts_txNums3 = (TextView) findViewById(R.id.select_gifts_txNums3);
        select_gifts_txNums2 = (TextView) findViewById(R.id.select_gifts_txNums2);
        select_gifts_txNums1 = (TextView) findViewById(R.id.select_gifts_txNums1);
        select_gifts_tx_age = (TextView) findViewById(R.id.select_gifts_tx_age);
        select_gifts_tx_city = (TextView) findViewById(R.id.select_gifts_tx_city);
        select_gifts_needGold = (TextView) findViewById(R.id.select_gifts_needGold);
        select_gifts_surplusGold = (TextView) findViewById(R.id.select_gifts_surplusGold);
        select_bubbleLayout3 = (BubbleLayout) findViewById(R.id.select_bubbleLayout3);
        select_bubbleLayout2 = (BubbleLayout) findViewById(R.id.select_bubbleLayout2);
        select_bubbleLayout1 = (BubbleLayout) findViewById(R.id.select_bubbleLayout1);
        select_bubbleLayout4 = (BubbleLayout) findViewById(R.id.select_bubbleLayout4);
        select_bubbleLayout5 = (BubbleLayout) findViewById(R.id.select_bubbleLayout5);
        select_gifts_bton_OK = (Button) findViewById(R.id.select_gifts_bton_OK);
        // numsPeople starts from the first bubble's text so the gift response can compute a cost
        // before any bubble is tapped.
        numsPeople = select_gifts_txNums1.getText().toString();
        select_gifts_isCheck1.setImageResource(R.mipmap.icon_pay_yes);
        select_bubbleLayout1.setOnClickListener(this);
        select_bubbleLayout2.setOnClickListener(this);
        select_bubbleLayout3.setOnClickListener(this);
        select_bubbleLayout4.setOnClickListener(this);
        select_bubbleLayout5.setOnClickListener(this);
        select_gifts_age.setOnClickListener(this);
        select_gifts_city.setOnClickListener(this);
        select_gifts_bton_OK.setOnClickListener(this);
        select_gifts_isCheck1.setImageResource(R.mipmap.transtion);
    }

    /**
     * Loads the gift list once and builds the adapter on the first successful response. It
     * preselects position 0 and seeds giftId, the price and the displayed cost, so OK can work
     * without a gift tap.
     */
    private void initGiftsData() {
        if (!NetSattusUtils.isNetworkAvailable(SelectGiftsAndReceiveActivity.this)) {
            Toast.makeText(SelectGiftsAndReceiveActivity.this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            ShowProressDialog();
            String url = "http://app.service.example/member/odataList.html?datatype=gift";
            VolleyNet.Http_net(SelectGiftsAndReceiveActivity.this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    // Gson maps the whole body onto GiftsList. Only status "0" updates the screen;
                    // the swipe layout is made visible only here, after a successful load.
                    giftsList = gson.fromJson(response, GiftsList.class);
                    if (giftsList.getStatus().equals("0")) {
                        // The adapter is created once; if it already exists, a later successful
                        // response only triggers a redraw.
                        if (selectGiftsAdapter == null) {
                            selectGiftsAdapter = new SelectGiftsAdapter(giftsList, SelectGiftsAndReceiveActivity.this);
                            select_gift_giftlist.setAdapter(selectGiftsAdapter);
                            selectGiftsAdapter.setSelectItem(0);
                            selectGiftsAdapter.notifyDataSetChanged();
                            // Reading item 0 requires the returned gift list to be non-empty; its
                            // amount must be an integer string for parseInt.
                            SelectgGifts = giftsList.getData().getGift().get(0).getAmount();
                            money = Integer.parseInt(giftsList.getData().getGift().get(0).getAmount());
                            sums = Integer.parseInt(numsPeople);
                            select_gifts_needGold.setText("" + money * sums);
                            giftId = giftsList.getData().getGift().get(0).getId();
                        } else {
                            selectGiftsAdapter.notifyDataSetChanged();
                        }
                        select_gifts_swipe_layout.setVisibility(View.VISIBLE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the member's gold balance into the surplus view. It is called on creation and after
     * each pull-to-refresh, and it must succeed before uploadData can compare costs.
     */
    private void initData() {
        if (!NetSattusUtils.isNetworkAvailable(SelectGiftsAndReceiveActivity.this)) {
            Toast.makeText(SelectGiftsAndReceiveActivity.this, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {
            ShowProressDialog();
            String url = "http://app.service.example/v3/member/memberMoney.html";
            VolleyNet.Http_net(SelectGiftsAndReceiveActivity.this);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Gson gson = new Gson();
                    DissMissProressDialog();
                    if (response != null) {
                        // The refresh spinner is cleared only on a non-null success response; the
                        // error path only dismisses the progress dialog.
                        select_gifts_swipe_layout.setRefreshing(false); //关闭刷新动画
                        memberMoneyPo = gson.fromJson(response, MemberMoneyPo.class);
                        // The amount string is shown as it arrives and later parsed by uploadData
                        // as the available balance.
                        select_gifts_surplusGold.setText(memberMoneyPo.getData().getAmount()); //金币数量
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DissMissProressDialog();
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    500000, 1, 1.0f));
            VolleyNet.mQueue.add(stringRequest);
        }

    }
}
