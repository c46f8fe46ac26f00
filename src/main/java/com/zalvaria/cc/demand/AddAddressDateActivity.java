/*
 * Lets the user enter up to three meeting time-and-place pairs and submit them to the server to
 * accept the invitation named by the "skill_id" extra. onCreate links each time field to a
 * month-day-hour-minute picker. The chosen time gets a year from withYear and must pass
 * isTrueDate. Each place field opens a popup leading to a map list or a manual address screen.
 * Picked addresses come back through MyApplication's static seleAddress fields, which onResume
 * copies in and onDestroy clears. The plus button reveals hidden rows, and the confirm button
 * leads to accept, which posts the filled pairs as pipe-joined strings.
 */
package com.zalvaria.cc.demand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.NewBaiduMapListActivity;
import com.zalvaria.cc.pickerView.TimePickerView;
import com.zalvaria.cc.utils.BuildDialogUtils;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;
import com.zalvaria.cc.view.UpdatePhotosPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:添加约见时段.
 */
public class AddAddressDateActivity extends BaseActivity implements OnClickListener {
    /**
     * Activity context kept for the anonymous listeners and pickers, where a bare this would mean
     * the inner class instead of the activity.
     */
    private Context mContext = this;

    /**
     * Holds the launching intent first, then is reassigned to each address-screen intent the place
     * popups start; skill_id is read from it before any reassignment.
     */
    private Intent intent;

    /**
     * Time fields of rows one to three; each gets its own picker in onCreate.
     */
    private EditText add_time, add_time1, add_time2;

    /**
     * Place fields of rows one to three, filled from the static seleAddress fields in onResume.
     */
    private EditText add_place, add_place1, add_place2;

    /**
     * Row containers revealed by the plus button, first no1, then no2, then no3; add_address_add
     * is the plus button itself, hidden once the last row is reached.
     */
    private LinearLayout add_address_time_no1, add_address_time_no2, add_address_time_no3, add_address_add;


    private Button add_address_bt_ok;

    /**
     * Broadcast action sent after a successful submit, carrying the extra "data" set to "addRess".
     */
    public final static String action = "com.zalvaria.cc.broadcast.action";

    /**
     * Invitation id from the "skill_id" extra, appended to the submit URL as the skillInvitId
     * query parameter.
     */
    private String skill_id = "";

    /**
     * Parallel lists: index i of lsda and index i of lspl form one time/place pair. accept
     * rebuilds both, and getParams reads them when Volley builds the request body.
     */
    List<String> lsda = new ArrayList<String>();
    List<String> lspl = new ArrayList<String>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared static addresses stops a later instance of this screen from picking
        // up this one's choices in onResume.
        MyApplication.seleAddress = "";
        MyApplication.seleAddress1 = "";
        MyApplication.seleAddress2 = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddAddressDateActivity");
        MobclickAgent.onResume(this);
        // Each non-empty static seleAddress value is copied into its matching place field; an
        // empty one leaves the field as it is, so text already typed or picked stays.
        if (!MyApplication.seleAddress.equals("")) {
            add_place.setText(MyApplication.seleAddress);
        }
        if (!MyApplication.seleAddress1.equals("")) {
            add_place1.setText(MyApplication.seleAddress1);
        }
        if (!MyApplication.seleAddress2.equals("")) {
            add_place2.setText(MyApplication.seleAddress2);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddAddressDateActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_add_address_date);
        setImmerseLayout(findViewById(R.id.common_back));
        intent = getIntent();
        skill_id = intent.getStringExtra("skill_id");
        initBackButton();
        setTitleBar("添加约见时段");
        setHideCenterBtn();
        setHideRightBtn();
        setHideSaveBtn();
        initView();
        //填写约见时间
        add_time.setOnClickListener(new OnClickListener() {
            // The first tap builds a picker and swaps this listener for one that only shows it, so
            // this time field keeps a single picker reused on every later tap.
            @Override
            public void onClick(View v) {
                // Each time input builds its own picker here, so one input's picker never
                // replaces another's.
                final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    public void onTimeSelect(Date date) {
                        // The picker gives "MM-dd HH:mm" and the year is put in front (the next
                        // year for a month already past), so 5 May 10:00 becomes "<year>-05-05
                        // 10:00", the pattern isTrueDate parses.
                        String time = withYear(date);
                        // isTrueDate rejects any time not later than the current minute; on
                        // rejection the picker stays open with a toast so the user can choose
                        // again, and only an accepted time closes it and fills add_time.
                        boolean sd = isTrueDate(time);

                        if (sd == false) {
                            ToastUtils.DiyToast(AddAddressDateActivity.this, "请选择一个比较合适的时间段");
                        } else {
                            pvTime.dismiss();
                            add_time.setText(time);
                        }
                    }
                });
                // After this replacement the setup above never runs again for add_time; each later
                // tap calls show on the same pvTime.
                add_time.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.show();
                    }
                });
            }
        });

        // Same flow as add_time for the second row, writing the accepted time into add_time1.
        add_time1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    public void onTimeSelect(Date date) {


                        String time = withYear(date);
                        boolean sd = isTrueDate(time);

                        if (sd == false) {
                            ToastUtils.DiyToast(AddAddressDateActivity.this, "请选择一个比较合适的时间段");
                        } else {
                            pvTime.dismiss();
                            add_time1.setText(time);
                        }

                    }
                });
                add_time1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.show();
                    }
                });
            }
        });

        // Same flow as add_time for the third row, writing the accepted time into add_time2.
        add_time2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.MONTH_DAY_HOUR_MIN);
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    public void onTimeSelect(Date date) {

                        String time = withYear(date);
                        boolean sd = isTrueDate(time);

                        if (sd == false) {
                            ToastUtils.DiyToast(AddAddressDateActivity.this, "请选择一个比较合适的时间段");
                        } else {
                            pvTime.dismiss();
                            add_time2.setText(time);
                        }
                    }
                });
                add_time2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvTime.show();
                    }
                });
            }
        });

        // Popup offering a map-based place list or a manual address editor, plus a cancel action
        // that does nothing; both screens receive "type" "0", which marks this first place field.
        add_place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhotosPopWindow updatePhotosPopWindow = new UpdatePhotosPopWindow(AddAddressDateActivity.this,
                        new OnClickListener() {
                            // 百度地址
                            @Override
                            public void onClick(View view) {
                                intent = new Intent(AddAddressDateActivity.this, NewBaiduMapListActivity.class);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            }
                        }, new OnClickListener() {
                    // 自定义地址
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(AddAddressDateActivity.this, EditAddressActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                }, new OnClickListener() {

                    // 取消
                    @Override
                    public void onClick(View view) {
                    }
                }, "具体地点", "大概地点", "#ff6450", "#0076fe");
                // The popup is anchored to the place field that was tapped.
                updatePhotosPopWindow.showPopupWindow(AddAddressDateActivity.this, add_place);
            }
        });
        // Same popup for the second place field, passing "type" "1" to either address screen.
        add_place1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhotosPopWindow updatePhotosPopWindow = new UpdatePhotosPopWindow(AddAddressDateActivity.this,
                        new OnClickListener() {
                            // 百度地址
                            @Override
                            public void onClick(View view) {
                                intent = new Intent(AddAddressDateActivity.this, NewBaiduMapListActivity.class);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }
                        }, new OnClickListener() {
                    // 自定义地址
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(AddAddressDateActivity.this, EditAddressActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }, new OnClickListener() {

                    // 取消
                    @Override
                    public void onClick(View view) {
                    }
                }, "具体地点", "大概地点", "#ff6450", "#0076fe");
                updatePhotosPopWindow.showPopupWindow(AddAddressDateActivity.this, add_place1);
            }
        });
        // Same popup for the third place field, passing "type" "2" to either address screen.
        add_place2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhotosPopWindow updatePhotosPopWindow = new UpdatePhotosPopWindow(AddAddressDateActivity.this,
                        new OnClickListener() {
                            // 百度地址
                            @Override
                            public void onClick(View view) {
                                intent = new Intent(AddAddressDateActivity.this, NewBaiduMapListActivity.class);
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            }
                        }, new OnClickListener() {
                    // 自定义地址
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(AddAddressDateActivity.this, EditAddressActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                }, new OnClickListener() {

                    // 取消
                    @Override
                    public void onClick(View view) {
                    }
                }, "具体地点", "大概地点", "#ff6450", "#0076fe");
                updatePhotosPopWindow.showPopupWindow(AddAddressDateActivity.this, add_place2);
            }
        });


    }

    // 判断时间合不合格
    public static boolean isTrueDate(String inputDateStr) {
        // Both times are compared at minute precision: the current time is formatted and parsed
        // back, which drops its seconds. At 10:00:45 currTime becomes 10:00, so an input ending
        // "10:00" fails and one ending "10:01" passes. An equal time returns false, and a string
        // that does not parse lands in the catch and also returns false.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 当前时间
            String curFormatDate = df.format(new Date(
                    System.currentTimeMillis()));
            Date currTime = df.parse(curFormatDate);
            // 输入时间
            Date inputDate = df.parse(inputDateStr);
            if (inputDate.after(currTime)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 初始化View
    private void initView() {
        // initView must run before onCreate attaches the field listeners, since those calls use
        // these fields.
        add_time = (EditText) findViewById(R.id.add_time);
        add_time1 = (EditText) findViewById(R.id.add_time1);
        add_time2 = (EditText) findViewById(R.id.add_time2);

        add_place1 = (EditText) findViewById(R.id.add_place1);
        add_place2 = (EditText) findViewById(R.id.add_place2);
        add_place = (EditText) findViewById(R.id.add_place);

        // 选择时间地点
        add_address_time_no1 = (LinearLayout) findViewById(R.id.add_address_time_no1);
        add_address_time_no2 = (LinearLayout) findViewById(R.id.add_address_time_no2);
        add_address_time_no3 = (LinearLayout) findViewById(R.id.add_address_time_no3);
        add_address_add = (LinearLayout) findViewById(R.id.add_address_add);

        add_address_bt_ok = (Button) findViewById(R.id.add_address_bt_ok);

        // The activity itself handles clicks on the confirm and plus buttons, telling them apart
        // by view id in onClick.
        add_address_bt_ok.setOnClickListener(this);
        add_address_add.setOnClickListener(this);

        // Only hints and hint colours are set here; the fields start empty, which the plus button
        // and accept treat as unfilled.
        add_time.setHint("添加约见时间");
        add_time.setHintTextColor(Color.parseColor("#ffa79f"));

        add_time1.setHint("添加约见时间");
        add_time1.setHintTextColor(Color.parseColor("#ffa79f"));

        add_time2.setHint("添加约见时间");
        add_time2.setHintTextColor(Color.parseColor("#ffa79f"));


        add_place.setHint("添加约见地点");
        add_place.setHintTextColor(Color.parseColor("#ffa79f"));

        add_place1.setHint("添加约见地点");
        add_place1.setHintTextColor(Color.parseColor("#ffa79f"));

        add_place2.setHint("添加约见地点");
        add_place2.setHintTextColor(Color.parseColor("#ffa79f"));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_add: // 加号

                // Reveals rows by checking pairs in order. If pair one lacks a time or place, no1
                // shows; else if pair two is incomplete, no2 shows; otherwise no3 shows when pair
                // three is incomplete, and the plus button hides. Example: with pairs one and two
                // filled, a tap shows no3 and hides the plus button; with pair one empty, every
                // tap only shows no1 again.
                if (add_time.getText().toString().equals("") || add_place.getText().toString().equals("")) {
                    add_address_time_no1.setVisibility(View.VISIBLE);
                } else if (add_time1.getText().toString().equals("") || add_place1.getText().toString().equals("")) {
                    add_address_time_no2.setVisibility(View.VISIBLE);
                } else {
                    if (add_time2.getText().toString().equals("") || add_place2.getText().toString().equals("")) {
                        add_address_time_no3.setVisibility(View.VISIBLE);
                    }
                    add_address_add.setVisibility(View.GONE);
                }
                break;
            case R.id.add_address_bt_ok: // 完成
                // Submitting needs a yes in the confirmation dialog; only yes calls accept, while
                // no does nothing.
                BuildDialogUtils.showQuestionDialog(this, "提示",
                        "您确定要提交吗？",
                        new BuildDialogUtils.OnClickYesListener() {

                            @Override
                            public void onClickYes() {

                                accept();
                            }
                        }, new BuildDialogUtils.OnClickNoListener() {
                            @Override
                            public void onClickNo() {
                            }
                        });


                break;

            default:
                break;
        }

    }

    /**
     * Formats only month, day, hour and minute; withYear puts the year in front.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    private static String withYear(Date date) {
        // Calendar.MONTH counts from 0. A picked month earlier than the current one is taken as
        // next year: in December (11), picking January (0) gives the current year plus one. A past
        // day in the current month keeps the current year, and isTrueDate then rejects it.
        Calendar now = Calendar.getInstance();
        Calendar picked = Calendar.getInstance();
        picked.setTime(date);
        int year = now.get(Calendar.YEAR);
        if (picked.get(Calendar.MONTH) < now.get(Calendar.MONTH)) {
            year++;
        }
        return year + "-" + getTime(date);
    }

    /**
     * 提交约见时间地点,接受邀约
     */
    private void accept() {
        // Without a network the user gets a toast and nothing is sent.
        if (!NetSattusUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络开小差了", Toast.LENGTH_SHORT).show();
        } else {

            // 判断日期和地址有没有填写

            lsda.clear();
            lspl.clear();

            // The first pair is added even when empty, while rows two and three are added only
            // when both of their fields are filled, so a half-filled later row is left out. The
            // lists therefore hold one to three entries in row order, and the server's statuses
            // "2" and "3" report an empty time or place.
            lsda.add(add_time.getText().toString());
            lspl.add(add_place.getText().toString());


            if (!add_time1.getText().toString().equals("") && !add_place1.getText().toString().equals("")) {
                lsda.add(add_time1.getText().toString());
                lspl.add(add_place1.getText().toString());
            }

            if (!add_time2.getText().toString().equals("") && !add_place2.getText().toString().equals("")) {
                lsda.add(add_time2.getText().toString());
                lspl.add(add_place2.getText().toString());
            }

            if (lsda.size() != 0 && lspl.size() != 0) {
                Log.e("FFFFFFFFFFFFFFF1", lsda.toString());
                Log.e("FFFFFFFFFFFFFFF222222", lspl.toString());

                // The progress dialog shown here is dismissed by both the response and the error
                // listener.
                ShowProressDialog();

                // skill_id travels in the query string, while the pairs go in the POST body built
                // by getParams.
                String url = "http://app.demo.example/v3/member/acceptInvitationOrder?skillInvitId=" + skill_id;

                // Called before VolleyNet.mQueue is used at the end of this branch.
                VolleyNet.Http_net(getApplicationContext());

                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        DissMissProressDialog();

                        // status starts empty, so an unparsable body or a missing key matches none
                        // of the codes below, and the user sees only the progress dialog close.
                        String status = "";
                        try {
                            JSONObject json = new JSONObject(response);
                            status = json.optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // "0" means success: a notice dialog opens, the broadcast goes out, and
                        // finish runs 1500 ms later through a Handler on the main thread.
                        if (status.equals("0")) {


                            new UserDefinedDialog(mContext, "提交成功", "时间和地点如有变更\n可在对方付款后通过私聊联系", 0.85, "知道了", null, null, true).show();
                            Intent intent = new Intent(action);
                            intent.putExtra("data", "addRess");
                            sendBroadcast(intent);


                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            };
                            Handler handler = new Handler();
                            handler.postDelayed(runnable, 1500);

                        }

                        // Codes "1", "2", "3" and "9" each map to a toast; any other code is
                        // ignored.
                        if (status.equals("1")) {
                            ToastUtils.DiyToast(getApplicationContext(), "没有应邀对象!");
                        }

                        if (status.equals("2")) {
                            ToastUtils.DiyToast(getApplicationContext(), "约见时间不能为空");
                        }

                        if (status.equals("3")) {
                            ToastUtils.DiyToast(getApplicationContext(), "约见地点不能为空");
                        }

                        if (status.equals("9")) {
                            ToastUtils.DiyToast(getApplicationContext(), "操作失败!");
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DissMissProressDialog();
                        ToastUtils.DiyToast(getApplicationContext(), "连接服务器失败！");
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();

                        // Each list becomes one pipe-separated string via strString, in the same
                        // row order for times and places.
                        params.put("date_star", strString(lsda.toString()));
                        params.put("place", strString(lspl.toString()));

                        return params;
                    }
                };

                // DefaultRetryPolicy gets an initial timeout of 50 * 10000 = 500000 ms, one retry,
                // and a backoff multiplier of 1.0, so the retry keeps the same timeout.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(50 * 10000, 1, 1.0f));
                VolleyNet.mQueue.add(stringRequest);
            } else {

                ToastUtils.DiyToast(getApplicationContext(), "约见时间地点不能为空");
            }
        }
    }

    private String strString(String string) {
        // Turns a list's toString into a pipe-joined string. For places "A B" and "C", toString
        // gives "[A B, C]", then commas become "|" giving "[A B| C]", spaces go giving "[AB|C]",
        // and brackets go giving "AB|C". Every space is removed, including the one between date
        // and time, and a comma inside a place also becomes a separator.
        return string.replaceAll(",", "|").replaceAll(" ", "").replaceAll("\\[", "").replaceAll("\\]", "");
    }

}
