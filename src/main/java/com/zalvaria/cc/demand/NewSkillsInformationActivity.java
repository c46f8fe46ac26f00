/*
 * Shows the details of one published skill, fetched by its id, and lets the viewer book it, chat
 * with its owner, edit it if they own it, or share the app. onCreate reads the id, title, status
 * and chatStatus extras and binds the views. initData then posts a request whose callback fills
 * the views, builds the comment list and decides which buttons appear. The parsed
 * SkillInformationPo and the isnone flag are shared with onClick. onClick uses them to open the
 * booking and edit screens and, through initGirlData, to send a second request that loads the
 * owner's profile before opening chat.
 */
package com.zalvaria.cc.demand;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.SkillsInfoCommentListAdapter;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.beans.demand.SkillInformationPo;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.Encoding_String;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.ShareUtils;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

//新更新的 约技能的 信息
public class NewSkillsInformationActivity extends BaseActivity implements  View.OnClickListener{
    /**
     * Parsed reply of the skill request; it is null until the first reply arrives, and onClick and
     * initGirlData read it afterwards.
     */
    private SkillInformationPo skillInformationPo;
    /**
     * Built once per reply from the whole SkillInformationPo, so the comment rows come from the
     * same object as the header fields.
     */
    private SkillsInfoCommentListAdapter skillsInfoCommentListAdapter;
    //标题 昵称 价格  城市 描述 约多少小时
    private TextView n_skills_info_nickName,n_skills_info_title,n_skills_info_price,n_skills_info_city,n_skills_info_intro,n_skills_info_Whenlong,n_skills_info_nickName2;
    //button
    private Button n_skills_info_rel_Ok,n_skill_info_rel_upadte;
    //初始化
    private String id,title,status="",take_ove="",chatStatus="";
    //用于判断是否获取网络信息
    private boolean isnone=false;
    /**
     * The time-type text is filled from about_time in the reply; the unit view is bound but not
     * written here.
     */
    private TextView n_skills_info_time_type,n_skills_info_unit;
    //评论列表
    private ListView skills_hall_info_list;
    private ImageButton n_skills_info_rel_Chat;
    /**
     * Starts as the launching intent and is later replaced by the intents for the booking and chat
     * screens.
     */
    private Intent intent;
    /**
     * chat_yuue is hidden together with the edit button when the owner views a skill whose status
     * is not "0".
     */
    private LinearLayout chat_yuue,durian_back_lin_share;
    private TextView durian_title_text;
    //统计
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visit is recorded as one pair.
        MobclickAgent.onPageStart("NewSkillsInformationActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewSkillsInformationActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_skills_information);
        setImmerseLayout(findViewById(R.id.common_back));
        // The extras are read before initData runs, because the request URL is built from id and
        // the reply callback compares status and chatStatus.
        intent=getIntent();
        id=intent.getStringExtra("id");
        title=intent.getStringExtra("title");
        status=intent.getStringExtra("status");
        chatStatus=intent.getStringExtra("chatStatus");
        initBackButton();
        setHideSaveBtn();
        setHideCenterBtn();
        // initView must run before initData, because the reply callback writes to the views it
        // binds. It must also run before the share setup below, which uses durian_back_lin_share.
        initView();
        initData();
        // The title from the extras is shortened by Encoding_String.subStringCN with a limit of 20
        // before it is shown.
        setTitleBar(Encoding_String.subStringCN(title,20));
        // Ripple drawables need Lollipop, so older versions get a selector drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            durian_back_lin_share.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            durian_back_lin_share.setBackgroundResource(R.drawable.others_button_down_selector);
        }
        durian_back_lin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing always sends the same fixed link, image and text, whatever skill is
                // shown.
                ShareUtils.Share(NewSkillsInformationActivity.this,"http://share.example/","http://share.example/images/logo.png","约TA时间电商---时间和技能的交易平台。");
            }
        });
    }

    //初始化控件
    private void initView() {
        chat_yuue=(LinearLayout)findViewById(R.id.chat_yuue);
        durian_back_lin_share=(LinearLayout)findViewById(R.id.durian_back_lin_share);
        n_skill_info_rel_upadte=(Button)findViewById(R.id.n_skill_info_rel_upadte);
        n_skills_info_time_type=(TextView)findViewById(R.id.n_skills_info_time_type);
        n_skills_info_unit=(TextView)findViewById(R.id.n_skills_info_unit);
        n_skills_info_rel_Chat=(ImageButton)findViewById(R.id.n_skills_info_rel_Chat);
        n_skills_info_rel_Ok=(Button)findViewById(R.id.n_skills_info_rel_Ok);
        n_skills_info_intro=(TextView)findViewById(R.id.n_skills_info_intro);
        n_skills_info_city=(TextView)findViewById(R.id.n_skills_info_city);
        n_skills_info_price=(TextView)findViewById(R.id.n_skills_info_price);
        n_skills_info_Whenlong=(TextView)findViewById(R.id.n_skills_info_Whenlong);
        n_skills_info_nickName2=(TextView)findViewById(R.id.n_skills_info_nickName2);
        n_skills_info_nickName=(TextView)findViewById(R.id.n_skills_info_nickName);
        n_skills_info_title=(TextView)findViewById(R.id.n_skills_info_title);
        skills_hall_info_list=(ListView)findViewById(R.id.skills_hall_info_list);
        //点击事件
        n_skills_info_rel_Chat.setOnClickListener(this);
        // The chat, booking and edit buttons share this activity's onClick, which tells them apart
        // by view id.
        n_skills_info_rel_Ok.setOnClickListener(this);
        n_skill_info_rel_upadte.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        // When offline, only a toast is shown and no request is made, so isnone stays false and
        // the chat button does nothing.
        if (!NetSattusUtils.isNetworkAvailable(this)){
            Toast.makeText(this,"网络开小差了",5000).show();
            return;
        }else{
            ShowProressDialog();
            // The skill id is appended to the query string as given. The request is sent after
            // VolleyNet.Http_net(this) is called, with a retry policy of 500000 ms initial timeout
            // (50*10000), one retry and backoff multiplier 1.0.
            String Url="http://api.example/v3/member/releaseSkillInfo?m_skill_id="+id;
            //初始化volley
            VolleyNet.Http_net(this);
            //变成json串需要的请求
            StringRequest gsonRequest = new StringRequest(Request.Method.POST,Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            // Marks that a reply arrived, which unlocks the chat button in
                            // onClick. It is set before parsing, so it is true even when the
                            // status is not "0".
                            isnone=true;
                            //返回的数据
                            DissMissProressDialog();
                            Gson gson=new Gson();
                            skillInformationPo=gson.fromJson(s,SkillInformationPo.class);
                            // The views are filled only when the server status is "0"; any other
                            // status leaves the layout as inflated.
                            if (skillInformationPo.getStatus().equals("0")){
                                // The four null checks choose company, job, both joined by a
                                // space, or the placeholder text, and the block after them
                                // overrides this for empty strings. Example: company "" and job
                                // "Designer" first give " Designer", then the later check replaces
                                // it with "Designer".
                                if (skillInformationPo.getData().getCompany()==null&&skillInformationPo.getData().getJob()!=null){
                                    n_skills_info_nickName.setText(skillInformationPo.getData().getJob());
                                }
                                if (skillInformationPo.getData().getCompany()!=null&&skillInformationPo.getData().getJob()==null){
                                    n_skills_info_nickName.setText(skillInformationPo.getData().getCompany());
                                }
                                if (skillInformationPo.getData().getCompany()!=null&& skillInformationPo.getData().getJob()!=null){
                                    n_skills_info_nickName.setText(skillInformationPo.getData().getCompany()+" "+skillInformationPo.getData().getJob());
                                }
                                if (skillInformationPo.getData().getCompany()==null&&skillInformationPo.getData().getJob()==null){
                                    n_skills_info_nickName.setText("暂无信息");
                                }
                                // This block runs only when both values are non-null, so the
                                // equals calls inside always have a receiver.
                                if (skillInformationPo.getData().getCompany()!=null&&skillInformationPo.getData().getJob()!=null) {
                                    if (skillInformationPo.getData().getCompany().equals("")&&skillInformationPo.getData().getJob().equals("")){
                                        n_skills_info_nickName.setText("暂无信息");
                                    }
                                    if (skillInformationPo.getData().getCompany().equals("")&&!skillInformationPo.getData().getJob().equals("")){
                                        n_skills_info_nickName.setText(skillInformationPo.getData().getJob());
                                    }
                                    if (!skillInformationPo.getData().getCompany().equals("")&&skillInformationPo.getData().getJob().equals("")){
                                        n_skills_info_nickName.setText(skillInformationPo.getData().getCompany());
                                    }
                                    if (!skillInformationPo.getData().getCompany().equals("")&&!skillInformationPo.getData().getJob().equals("")){
                                        n_skills_info_nickName.setText(skillInformationPo.getData().getCompany()+" "+skillInformationPo.getData().getJob());
                                    }
                                }
                                n_skills_info_nickName2.setText(skillInformationPo.getData().getNickname());
                                n_skills_info_title.setText(skillInformationPo.getData().getTitle());
                                if (skillInformationPo.getData().getCityName()==null){
                                    n_skills_info_city.setText("暂无");
                                }else{
                                    // A tab is appended after the city name; a null city shows the
                                    // short placeholder instead.
                                    n_skills_info_city.setText(skillInformationPo.getData().getCityName()+"\t");
                                }
                                // about_time is placed between the fixed prefix and suffix text.
                                n_skills_info_time_type.setText("约"+skillInformationPo.getData().getAbout_time()+"小时");
                                n_skills_info_price.setText(skillInformationPo.getData().getPrice());
                                n_skills_info_intro.setText(skillInformationPo.getData().getIntro());
                                skillsInfoCommentListAdapter=new SkillsInfoCommentListAdapter(skillInformationPo,NewSkillsInformationActivity.this);
                                skills_hall_info_list.setAdapter(skillsInfoCommentListAdapter);
                                // The list height is fixed to the sum of its rows plus 200 extra
                                // pixels, so every comment row is laid out even when the list sits
                                // inside a scrolling parent.
                                setListViewHeightBasedOnChildren(skills_hall_info_list,200);
                                // Ownership is decided by comparing the skill's member_id with the
                                // logged-in user id held on MyApplication.loginReturn. Owners
                                // never see the booking button.
                                if(skillInformationPo.getData().getMember_id().equals(MyApplication.loginReturn.getUserid())){
                                    // For owners, status "0" from the extras allows editing; any
                                    // other status hides both the edit button and chat_yuue.
                                    if (status.equals("0")){
                                        n_skill_info_rel_upadte.setVisibility(View.VISIBLE);
                                    }else{
                                        n_skill_info_rel_upadte.setVisibility(View.GONE);
                                        chat_yuue.setVisibility(View.GONE);
                                    }
                                    n_skills_info_rel_Ok.setVisibility(View.GONE);
                                }else{
                                    n_skill_info_rel_upadte.setVisibility(View.GONE);
                                    n_skills_info_rel_Ok.setVisibility(View.VISIBLE);
                                }
                                // chatStatus from the extras alone decides the chat button: "0"
                                // hides it and any other value shows it.
                                if (chatStatus.equals("0")){
                                    n_skills_info_rel_Chat.setVisibility(View.GONE);
                                }else{
                                    n_skills_info_rel_Chat.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors only close the dialog and show a toast, so isnone stays false
                            // and chat stays locked.
                            DissMissProressDialog();
                            ToastUtils.DiyToast(getApplicationContext(),"服务器异常！");
                        }
                    });
            //设置网络请求超时时间
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50*10000, 1, 1.0f));
            //加入请求队列
            VolleyNet.mQueue.add(gsonRequest);
        }
    }
    /**
     * 当ListView外面嵌套一个ScrollView的时候  (item为LinearLayout布局的时候可用)
     * 需要重新计算ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView,int height){
        // Sets the ListView's height to the total of its rows so it can show every row without
        // scrolling by itself. A missing list or adapter leaves the layout untouched.
        if (listView == null){
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null){
            return;
        }
        // The caller's height is extra space added on top of the measured rows.
        int totalHeight = height;
        for(int i = 0;i<listAdapter.getCount();i++){
            // Each row is built fresh. measure(0, 0) passes UNSPECIFIED specs, so each row reports
            // its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers appear only between rows, hence count minus one. Example: three rows of 100 px,
        // a 2 px divider and height 200 give 200 + 300 + 2 × 2 = 504.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.n_skills_info_rel_Chat:
                // Chat opens only after the skill reply has arrived, because initGirlData needs
                // the owner's member_id from it.
                if (isnone==true){
                    initGirlData();
                }
                break;
            case R.id.n_skills_info_rel_Ok:
                // The booking screen gets this screen's id plus the title, owner id, price and
                // about_time from the reply. This screen then finishes, so going back does not
                // return here.
                intent=new Intent(getApplicationContext(),AppointmentSkillActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("title",skillInformationPo.getData().getTitle());
                intent.putExtra("member_id",skillInformationPo.getData().getMember_id());
                intent.putExtra("price",skillInformationPo.getData().getPrice());
                intent.putExtra("about_time",skillInformationPo.getData().getAbout_time());
                startActivity(intent);
                finish();
                break;
            case R.id.n_skill_info_rel_upadte:
                // The confirm text warns that an edited skill must be reviewed again. Confirming
                // opens EditSkillActivity with the id taken from the reply, not from the extras,
                // and with the nickname. The second listener is empty.
                new UserDefinedDialog(this,"确认修改此技能？","修改此技能后需要重新审核，请知悉",0.95,"确认",new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewSkillsInformationActivity.this, EditSkillActivity.class);
                        intent.putExtra("id", skillInformationPo.getData().getId());
                        intent.putExtra("nickname", skillInformationPo.getData().getNickname());
                        startActivity(intent);
                    }
                }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }, false).show();
                break;
        }
    }

    //初始化对方数据
    private void initGirlData() {
        if (!NetSattusUtils.isNetworkAvailable(this)){
            Toast.makeText(this,"网络开小差了",5000).show();
            return;
        }else{
            // The owner id from the skill reply is required to build the profile URL.
            if (skillInformationPo.getData().getMember_id()==null){
                Toast.makeText(this,"稍后重试",5000).show();
                return;
            }else{
                ShowProressDialog();
                // A StringRequest built without a method uses GET. It gets the same timeout and
                // single retry as the skill request.
                String Url= "http://api.example/v3/member/memberinfo.html?uid="+skillInformationPo.getData().getMember_id();
                VolleyNet.Http_net(this);
                final StringRequest stringRequest = new StringRequest(Url,
                        new Response.Listener<String>() {//响应成功
                            @Override
                            public void onResponse(String s) {
                                Gson gson = new Gson();
                                //隐藏对话框
                                DissMissProressDialog();
                                //解析数据
                                userInfoData userInfoData =  gson.fromJson(s, userInfoData.class);
                                //状态为0时     获取成功
                                if(userInfoData.getStatus().equals("0")){
                                    //跳转到聊天界面
                                    intent = new Intent(NewSkillsInformationActivity.this, ChatActivity.class);
                                    // The profile fields are written into static fields on
                                    // MyApplication before ChatActivity starts. The remaining chat
                                    // fields are reset to "" and ischat to "0", which replaces any
                                    // values left from an earlier chat.
                                    MyApplication.userId = userInfoData.getData().getPhone();
                                    MyApplication.id=userInfoData.getData().getId();
                                    MyApplication.url = userInfoData.getData().getFace_s();
                                    MyApplication.nicakName = userInfoData.getData().getNickname();
                                    MyApplication.sex=userInfoData.getData().getSex();
                                    MyApplication.take_over=userInfoData.getData().getTake_over();
                                    MyApplication.needVip=userInfoData.getData().getNeedVip();
                                    MyApplication.chatStatus=userInfoData.getData().getChatStatus();
                                    MyApplication.filepath = "";
                                    MyApplication.ischat = "0";
                                    MyApplication.giftName="";
                                    MyApplication.isChatred="";
                                    MyApplication.money1="";
                                    startActivity(intent);

                                }
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                //出异常时提示
                                ToastUtils.DiyToast(getApplicationContext(), "服务器异常！");
                                // When the profile request fails, the user sees a toast and stays
                                // on this screen; a reply with a status other than "0" also opens
                                // nothing.
                                DissMissProressDialog();
                            }
                        });
                //设置网络请求超时时间
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        50*10000, 1, 1.0f));
                //加入请求队列
                VolleyNet.mQueue.add(stringRequest);
            }
        }
    }
}
