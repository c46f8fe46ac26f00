/*
 * Shows one member's profile page, filled from a single network request. onCreate reads the member
 * id and name from the launching Intent, binds the views and starts the request in initData. The
 * response listener copies the "data" object into userDataMan and the six typed lists, parses the
 * whole response into manUserInfo with Gson, then posts message 1 to the Handler. The Handler
 * writes the text fields and sizes the gift, public-photo and private-photo grids, hiding any
 * section whose list is empty. The avatar, public photo grid and chat button read userDataMan and
 * lspublicphoto, so they show real data only after that response has been handled. They pass data
 * to other screens through Intent extras and static MyApplication fields.
 */
package com.zalvaria.cc.home.Personal_home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.BigImageActivity;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.ViewPagerBigImage;
import com.zalvaria.cc.adapter.ManpulicImageListAdapter;
import com.zalvaria.cc.adapter.SendGirlGiftListAdapter;
import com.zalvaria.cc.adapter.priveImageListAdapter2;
import com.zalvaria.cc.beans.ImagePo;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.beans.userinfoman.AdmirersMan;
import com.zalvaria.cc.beans.userinfoman.DynamicMan;
import com.zalvaria.cc.beans.userinfoman.EnvelopeMan;
import com.zalvaria.cc.beans.userinfoman.MemgiftsMan;
import com.zalvaria.cc.beans.userinfoman.PriPhotosMan;
import com.zalvaria.cc.beans.userinfoman.PubPhotosMan;
import com.zalvaria.cc.beans.userinfoman.SpoorMan;
import com.zalvaria.cc.beans.userinfoman.UserDataMan;
import com.zalvaria.cc.chat.ChatActivity;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.UserDefinedDialog;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 男性个人主页
 */
public class PersonhomePagMan extends PublicActivity {


    /**
     * Read from the "id" Intent extra in onCreate and appended as the uid query parameter in
     * initData; string concatenation turns a missing extra into the text "null".
     */
    private String id;// 用户id
    /**
     * Read from the "Name" Intent extra and set as the title text in initView, before the request
     * runs.
     */
    private String Name;// 用户名称
    private LinearLayout man_lin_selfintriduction, man_lin_Like_date, man_lin_Hobby, man_lin_Learningskills;
    private LinearLayout icd;
    private HorizontalScrollView hs_gridViewgiftlist, mian_person_hptoto, mian_pri_hptoto;
    private CircularImage man_perho_iv_userImg;
    private LinearLayout ic_publicPhoto, ic_priPhoto;
    private LinearLayout man_perho_lin_chat;
    private TextView man_perho_tx_level, man_perho_tx_haoqi, man_perho_tx_gifts, man_perho_tx_data, man_perho_tx_photoNums
            , man_perho_tx_Mostsatisfactory, man_perho_tx_city, man_perho_tx_Selfintroduction, man_perho_tx_Like_date, man_perho_tx_Hobby
            , man_perho_tx_Learningskills, man_pri_tx_photoNums;
    private TextView toptitle_name1;// 标题
    private TextView top_tv_left;// 左边返回
    private GridView sett_lv_imageListmain;// 公开相册
    private GridView sett_prilv_imageListmain;// 私照
    private ImageView top_iv_return;
    private GridView perho_man_griv_giftlist;
    private LinearLayout top_Left_bton;
    /**
     * Filled setter by setter in the response listener, then read by Handler case 1 and by the
     * avatar and chat click handlers.
     */
    private UserDataMan userDataMan = new UserDataMan();
    /**
     * Each element becomes one column of the public photo grid, and the photo-pager handler copies
     * the whole list into MyApplication.ls.
     */
    private List<PubPhotosMan> lspublicphoto = new ArrayList<PubPhotosMan>();
    private List<AdmirersMan> lsAdmirersMan = new ArrayList<AdmirersMan>();
    private List<DynamicMan> lsDynamicMan = new ArrayList<DynamicMan>();
    private List<EnvelopeMan> lsEnvelopeMan = new ArrayList<EnvelopeMan>();
    /**
     * Its size decides whether the gift section is shown and how wide the gift grid is made.
     */
    private List<MemgiftsMan> lsMemgiftsMan = new ArrayList<MemgiftsMan>();
    /**
     * Handed directly to priveImageListAdapter2, unlike the gift and public photo adapters, which
     * receive manUserInfo.
     */
    private List<PriPhotosMan> lsPriPhotosMan = new ArrayList<PriPhotosMan>();
    private List<SpoorMan> lsSpoorMan = new ArrayList<SpoorMan>();
    private ManpulicImageListAdapter manpulicImageListAdapter;
    private SendGirlGiftListAdapter sendGirlGiftListAdapter;
    private priveImageListAdapter2 priveImageListAdapter;
    /**
     * Gson parse of the entire response body, not just the "data" object; the gift and public
     * photo adapters take this object rather than the typed lists.
     */
    private UserInfo manUserInfo;// 显示用户信息
    /**
     * Display scale factor, read again before each grid is sized; at density 2.0 one dp is two
     * pixels.
     */
    private float density;
    /**
     * Shown at the start of initData and dismissed in both the success and the error listener, so
     * it stays up for exactly one request.
     */
    LoadingDialog dialog;

    /**
     * Logs a page-view event, then opens a page timing named "PersonhomePagMan" with the analytics
     * SDK; onPause closes it under the same name.
     */
    public void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onEvent(this, "user_details_male");
        MobclickAgent.onPageStart("PersonhomePagMan");//友盟
        MobclickAgent.onResume(this);          //友盟
    }

    /**
     * The page name must match the one passed to onPageStart in onResume, or the SDK cannot pair
     * the start and end of the visit.
     */
    public void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPageEnd("PersonhomePagMan");
        MobclickAgent.onPause(this);
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters here: the layout must be set before initView looks up views, and the
     * LoadingDialog must exist before initData shows it. id and Name must be read before initView
     * and initData use them, and listeners can only be attached once initView has found their
     * views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personhom_pageman);
        dialog = new LoadingDialog(this);
        // 拿到傳過來的參數
        Intent inte = getIntent();
        id = inte.getStringExtra("id");
        Name = inte.getStringExtra("Name");
        // 在onCreate中初始化控件
        initView();
        // 初始化數據
        initData();
        top_Left_bton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonhomePagMan.this.finish();
            }
        });

        // Opens the large avatar path in BigImageActivity; before the response arrives it passes
        // whatever userDataMan currently holds.
        man_perho_iv_userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BigImageActivity.class);
                intent.putExtra("url", userDataMan.getFace_l());
                startActivity(intent);
            }
        });
        sett_lv_imageListmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pager opens at the clicked photo. Every public photo is appended to the shared
                // MyApplication.ls, using its thumb as the URL, and nothing here clears that list,
                // so each tap adds the whole set again.
                for (int i = 0; i < lspublicphoto.size(); i++) {
                    ImagePo imagePo = new ImagePo();
                    imagePo.setId(lspublicphoto.get(i).getId());
                    imagePo.setUrl(lspublicphoto.get(i).getThumb());
                    MyApplication.ls.add(imagePo);
                }
                // Position goes as a String, so tapping the third photo sends "2"; it indexes the
                // photo order of lspublicphoto.
                Intent intent = new Intent(PersonhomePagMan.this,
                        ViewPagerBigImage.class);
                intent.putExtra("ismy","1");
                intent.putExtra("position", position + "");
                startActivity(intent);
            }
        });
        // The chat peer is handed to ChatActivity through static MyApplication fields, so they
        // must all be set before startActivity. The trailing fields are reset to "0" or "" so
        // state left by an earlier chat does not carry into this one.
        man_perho_lin_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                MyApplication.userId = userDataMan.getPhone();
                MyApplication.id = userDataMan.getId();
                MyApplication.url = userDataMan.getFace_s();
                MyApplication.nicakName = userDataMan.getNickname();
                MyApplication.sex = userDataMan.getSex();
                MyApplication.take_over = "0";
                MyApplication.needVip = "";
                MyApplication.filepath = "";
                MyApplication.ischat = "0";
                MyApplication.giftName = "";
                MyApplication.isChatred = "";
                MyApplication.money1 = "";
                startActivity(intent);
            }
        });
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there
     * and may touch views even when a message is posted from elsewhere.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Shows the "error" string from the message's Bundle in a dialog.
                case 0:
                    new UserDefinedDialog(PersonhomePagMan.this, msg.getData().getString("error"), null, null).show();
                    break;
                // Sent only after every field, every list and manUserInfo have been filled, so
                // this branch can rely on the list sizes being final.
                case 1:
                    // 约会对象
                    man_perho_tx_Like_date.setText(userDataMan.getDating());
                    man_perho_tx_Selfintroduction.setText(userDataMan.getIntro());
                    // The label follows the logged-in user's sex, not the sex of the profile shown.
                    if (MyApplication.loginReturn.getSex().equals("male")) {
                        man_perho_tx_haoqi.setText("豪气值：" + userDataMan.getHeroic());
                    } else {
                        man_perho_tx_haoqi.setText("魅力值：" + userDataMan.getCharm());
                    }
                    // 城市
                    man_perho_tx_city.setText(userDataMan.getProvname());
                    // 等级
                    man_perho_tx_level.setText("LV" + userDataMan.getLevel() + " " + userDataMan.getLevel_name());
                    // 头像
                    ImageLoader.getInstance().displayImage("http://img.example" + userDataMan.getFace_l(), man_perho_iv_userImg);
                    // 年龄
                    man_perho_tx_data.setText(userDataMan.getAge() + "岁" + "  " + userDataMan.getHeight() + "CM" + "  "
                            + userDataMan.getConstellation());
                    // 最满意的部位
                    man_perho_tx_Mostsatisfactory.setText(userDataMan.getPart());
                    // 兴趣爱好
                    man_perho_tx_Hobby.setText(userDataMan.getHobby());
                    // 技能
                    man_perho_tx_Learningskills.setText(userDataMan.getSkill_has());

                    // 礼物
                    if (lsMemgiftsMan.size() == 0) {
                        hs_gridViewgiftlist.setVisibility(View.GONE);
                        icd.setVisibility(View.GONE);
                    } else {
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                        density = outMetrics.density;
                        ViewGroup.LayoutParams params = perho_man_griv_giftlist.getLayoutParams();
                        // Gift cells are 150 dp wide with 5 dp gaps; at density 2 that is 300 px
                        // and 10 px.
                        int itemWidth = (int) (150 * density);
                        int spacingWidth = (int) (5 * density);
                        // Even counts use n*item/2 plus (n/2 - 1) gaps. With 300 px items and 10
                        // px gaps, 4 gifts give 600 + 10 = 610 px. Odd counts add one extra item
                        // and gap: 3 gifts give 450 + 300 + 10 + 0 = 760 px, and integer division
                        // rounds n/2 down.
                        if (lsMemgiftsMan.size() % 2 == 0) {
                            params.width = lsMemgiftsMan.size() * itemWidth / 2 + (lsMemgiftsMan.size() / 2 - 1) * spacingWidth;
                        } else {
                            params.width = lsMemgiftsMan.size() * itemWidth / 2 + itemWidth + spacingWidth
                                    + (lsMemgiftsMan.size() / 2 - 1) * spacingWidth;
                        }
                        // NO_STRETCH keeps the columns at the computed width, so the grid is as
                        // wide as params.width and scrolls inside its HorizontalScrollView.
                        perho_man_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
                        perho_man_griv_giftlist.setHorizontalSpacing(spacingWidth);
                        perho_man_griv_giftlist.setColumnWidth(itemWidth);
                        perho_man_griv_giftlist.setLayoutParams(params);
                        man_perho_tx_gifts.setText("已送出" + lsMemgiftsMan.size() + "件礼物");
                        // The adapter receives manUserInfo, not lsMemgiftsMan, so it reads the
                        // gift data from the Gson-parsed response.
                        sendGirlGiftListAdapter = new SendGirlGiftListAdapter(manUserInfo, PersonhomePagMan.this);
                        perho_man_griv_giftlist.setAdapter(sendGirlGiftListAdapter);
                    }

                    // 公照
                    if (lspublicphoto.size() == 0) {
                        mian_person_hptoto.setVisibility(View.GONE);
                        ic_publicPhoto.setVisibility(View.GONE);
                    } else {
                        man_perho_tx_photoNums.setText("照片" + lspublicphoto.size() + "张");
                        DisplayMetrics outMetricspu = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetricspu);
                        density = outMetricspu.density;
                        ViewGroup.LayoutParams params1 = sett_lv_imageListmain.getLayoutParams();
                        // Photo cells are 110 dp wide with 5 dp gaps, smaller than the gift cells.
                        int itemWidthpu = (int) (110 * density);
                        int spacingWidthpu = (int) (5 * density);
                        // The row width for n photos is n columns plus n-1 gaps. At density 2 (220 px
                        // items, 10 px gaps), 3 photos give 3*220 + 2*10 = 680 px.
                        params1.width = lspublicphoto.size() * itemWidthpu + (lspublicphoto.size() - 1) * spacingWidthpu;
                        sett_lv_imageListmain.setStretchMode(GridView.NO_STRETCH);
                        // One column per photo keeps every photo on a single row.
                        sett_lv_imageListmain.setNumColumns(lspublicphoto.size());
                        sett_lv_imageListmain.setHorizontalSpacing(spacingWidthpu);
                        sett_lv_imageListmain.setColumnWidth(itemWidthpu);
                        sett_lv_imageListmain.setLayoutParams(params1);
                        manpulicImageListAdapter = new ManpulicImageListAdapter(manUserInfo, getApplicationContext());
                        sett_lv_imageListmain.setAdapter(manpulicImageListAdapter);
                    }

                    // 私照
                    if (lsPriPhotosMan.size() == 0) {
                        mian_pri_hptoto.setVisibility(View.GONE);
                        ic_priPhoto.setVisibility(View.GONE);
                    } else {
                        man_pri_tx_photoNums.setText("私照" + lsPriPhotosMan.size() + "张");
                        DisplayMetrics outMetricspu = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(outMetricspu);
                        density = outMetricspu.density;
                        ViewGroup.LayoutParams params1 = sett_prilv_imageListmain.getLayoutParams();
                        int itemWidthpu = (int) (110 * density);
                        int spacingWidthpu = (int) (5 * density);
                        params1.width = lsPriPhotosMan.size() * itemWidthpu + (lsPriPhotosMan.size() - 1) * spacingWidthpu;
                        sett_prilv_imageListmain.setStretchMode(GridView.NO_STRETCH);
                        sett_prilv_imageListmain.setNumColumns(lsPriPhotosMan.size());
                        sett_prilv_imageListmain.setHorizontalSpacing(spacingWidthpu);
                        sett_prilv_imageListmain.setColumnWidth(itemWidthpu);
                        sett_prilv_imageListmain.setLayoutParams(params1);
                        // Unlike the public grid, this adapter is given the typed private photo
                        // list.
                        priveImageListAdapter = new priveImageListAdapter2(lsPriPhotosMan, getApplicationContext());
                        sett_prilv_imageListmain.setAdapter(priveImageListAdapter);
                    }
                    break;
            }
        }
    };

    // 在onCreate中初始化控件
    private void initView() {
        man_lin_selfintriduction = (LinearLayout) findViewById(R.id.man_lin_selfintriduction);
        man_lin_Like_date = (LinearLayout) findViewById(R.id.man_lin_Like_date);
        man_lin_Hobby = (LinearLayout) findViewById(R.id.man_lin_Hobby);
        man_lin_Learningskills = (LinearLayout) findViewById(R.id.man_lin_Learningskills);
        icd = (LinearLayout) findViewById(R.id.icd);
        hs_gridViewgiftlist = (HorizontalScrollView) findViewById(R.id.hs_gridViewgiftlist);
        mian_person_hptoto = (HorizontalScrollView) findViewById(R.id.mian_person_hptoto);
        sett_lv_imageListmain = (GridView) findViewById(R.id.sett_lv_imageListmain);
        man_perho_iv_userImg = (CircularImage) findViewById(R.id.man_perho_iv_userImg);
        man_perho_tx_level = (TextView) findViewById(R.id.man_perho_tx_level);
        ic_publicPhoto = (LinearLayout) findViewById(R.id.ic_publicPhoto);
        ic_priPhoto = (LinearLayout) findViewById(R.id.ic_priPhoto);
        mian_pri_hptoto = (HorizontalScrollView) findViewById(R.id.mian_pri_hptoto);
        sett_prilv_imageListmain = (GridView) findViewById(R.id.sett_prilv_imageLisMain);
        man_pri_tx_photoNums = (TextView) findViewById(R.id.man_pri_tx_photoNums);
        man_perho_lin_chat = (LinearLayout) findViewById(R.id.man_perho_lin_chat);
        man_perho_tx_haoqi = (TextView) findViewById(R.id.man_perho_tx_haoqi);// 好奇
        man_perho_tx_gifts = (TextView) findViewById(R.id.man_perho_tx_gifts);
        man_perho_tx_data = (TextView) findViewById(R.id.man_perho_tx_data);
        man_perho_tx_photoNums = (TextView) findViewById(R.id.man_perho_tx_photoNums);
        man_perho_tx_Mostsatisfactory = (TextView) findViewById(R.id.man_perho_tx_Mostsatisfactory);
        man_perho_tx_city = (TextView) findViewById(R.id.man_perho_tx_city);
        man_perho_tx_Selfintroduction = (TextView) findViewById(R.id.man_perho_tx_Selfintroduction);
        man_perho_tx_Like_date = (TextView) findViewById(R.id.man_perho_tx_Like_date);
        man_perho_tx_Hobby = (TextView) findViewById(R.id.man_perho_tx_Hobby);
        man_perho_tx_Learningskills = (TextView) findViewById(R.id.man_perho_tx_Learningskills);
        toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
        top_tv_left = (TextView) findViewById(R.id.top_tv_left);
        top_tv_left.setText("返回");
        toptitle_name1.setText(Name);// 显示对方的名称
        top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
        perho_man_griv_giftlist = (GridView) findViewById(R.id.perho_man_griv_giftlist);
        top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);

        // Making the title focusable and requesting focus gives initial focus to the title bar
        // rather than to any focusable view lower in the page.
        toptitle_name1.setFocusable(true);
        toptitle_name1.setFocusableInTouchMode(true);
        toptitle_name1.requestFocus();
    }

    // 初始化數據
    private void initData() {
        dialog.show();
        String url = "http://app.appserver.example/v1/member/memberinfo.html?uid=" + id;
        // VolleyNet.Http_net is called with this activity before the request is added to
        // VolleyNet.mQueue below.
        VolleyNet.Http_net(PersonhomePagMan.this);
        // The two-listener StringRequest constructor issues a GET and delivers the body as a
        // String.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Scalar fields use getString, so any missing key throws and jumps to the catch,
                // skipping everything after it.
                Gson gson = new Gson();
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                    // getJSONObject throws a JSONException when "data" is absent or not an
                    // object, which the catch below handles.
                    userDataMan.setId(jsonObject2.getString("id"));
                    userDataMan.setPhone(jsonObject2.getString("phone"));
                    userDataMan.setNickname(jsonObject2.getString("nickname"));
                    userDataMan.setSex(jsonObject2.getString("sex"));
                    userDataMan.setLevel(jsonObject2.getString("level"));
                    userDataMan.setLevel_name(jsonObject2.getString("level_name"));
                    userDataMan.setBirthday(jsonObject2.getString("birthday"));
                    userDataMan.setAge(jsonObject2.getString("age"));
                    userDataMan.setHeight(jsonObject2.getString("height"));
                    userDataMan.setWeight(jsonObject2.getString("weight"));
                    userDataMan.setBra(jsonObject2.getString("bra"));
                    userDataMan.setBwh_bust(jsonObject2.getString("bwh_bust"));
                    userDataMan.setBwh_waist(jsonObject2.getString("bwh_waist"));
                    userDataMan.setBwh_hips(jsonObject2.getString("bwh_hips"));
                    userDataMan.setConstellation(jsonObject2.getString("constellation"));
                    userDataMan.setFace_l(jsonObject2.getString("face_l"));
                    userDataMan.setFace_m(jsonObject2.getString("face_m"));
                    userDataMan.setFace_s(jsonObject2.getString("face_s"));
                    userDataMan.setPopularity(jsonObject2.getString("popularity"));
                    userDataMan.setPriase(jsonObject2.getString("priase"));
                    userDataMan.setCharm(jsonObject2.getString("charm"));
                    userDataMan.setHeroic(jsonObject2.getString("heroic"));
                    userDataMan.setOneself(jsonObject2.getString("oneself"));
                    userDataMan.setVip(jsonObject2.getString("vip"));
                    userDataMan.setHas_gift(jsonObject2.getString("has_gift"));
                    userDataMan.setAmount(jsonObject2.getString("amount"));
                    userDataMan.setRate_percent(jsonObject2.getString("rate_percent"));
                    userDataMan.setMoney(jsonObject2.getString("money"));
                    userDataMan.setSalary(jsonObject2.getString("salary"));
                    userDataMan.setProvid(jsonObject2.getString("provid"));
                    userDataMan.setProvname(jsonObject2.getString("provname"));
                    userDataMan.setCityid(jsonObject2.getString("cityid"));
                    userDataMan.setCityname(jsonObject2.getString("cityname"));
                    userDataMan.setPart(jsonObject2.getString("part"));
                    userDataMan.setDating(jsonObject2.getString("dating"));
                    userDataMan.setHobby(jsonObject2.getString("hobby"));
                    userDataMan.setSkill_want(jsonObject2.getString("skill_want"));
                    userDataMan.setSkill_has(jsonObject2.getString("skill_has"));
                    userDataMan.setIntro(jsonObject2.getString("intro"));
                    userDataMan.setVoice_heart(jsonObject2.getString("voice_heart"));
                    userDataMan.setVoice_time(jsonObject2.getString("voice_time"));
                    userDataMan.setTake_over(jsonObject2.getString("take_over"));
                    userDataMan.setIsBlack(jsonObject2.getString("isBlack"));
                    userDataMan.setIsYixinFriend(jsonObject2.getString("isYixinFriend"));
                    userDataMan.setIsMyself(jsonObject2.getString("isMyself"));
                    userDataMan.setDynamic_num(jsonObject2.getString("dynamic_num"));
                    // Each array is fetched with getJSONArray, so a missing array key aborts
                    // parsing. Lists filled before that point keep their entries, but message 1 is
                    // never sent.
                    JSONArray array = jsonObject2.getJSONArray("memgifts");
                    for (int i = 0; i < array.length(); i++) {
                        MemgiftsMan memgiftsMan = new MemgiftsMan();
                        // Gift entries use getJSONObject, which throws for an element that is not
                        // an object; optString then yields "" for absent keys inside each entry.
                        JSONObject object = array.getJSONObject(i);
                        memgiftsMan.setId(object.optString("id"));
                        memgiftsMan.setMember_id(object.optString("member_id"));
                        memgiftsMan.setGirl_id(object.optString("gift_id"));
                        memgiftsMan.setGiftname(object.optString("giftname"));
                        memgiftsMan.setGifticon(object.optString("gifticon"));
                        memgiftsMan.setGiftamount(object.optString("giftamount"));
                        lsMemgiftsMan.add(memgiftsMan);
                    }
                    // Red-envelope entries keep only id and amount.
                    JSONArray arrayenvelope = jsonObject2.getJSONArray("envelope");
                    for (int i = 0; i < arrayenvelope.length(); i++) {
                        EnvelopeMan envelopeMan = new EnvelopeMan();
                        JSONObject object = arrayenvelope.optJSONObject(i);
                        envelopeMan.setId(object.optString("id"));
                        envelopeMan.setAmount(object.optString("amount"));
                        lsEnvelopeMan.add(envelopeMan);
                    }
                    JSONArray arraydynamic = jsonObject2.getJSONArray("dynamic");
                    for (int i = 0; i < arraydynamic.length(); i++) {
                        DynamicMan dynamicMan = new DynamicMan();
                        JSONObject object = arraydynamic.optJSONObject(i);
                        dynamicMan.setId(object.optString("id"));
                        dynamicMan.setMember_id(object.optString("member_id"));
                        dynamicMan.setContents(object.optString("contents"));
                        dynamicMan.setResource(object.optString("resource"));
                        dynamicMan.setPraise(object.optString("praise"));
                        dynamicMan.setPraise_top3(object.optString("praise_top3"));
                        dynamicMan.setAddtime(object.optString("addtime"));
                        dynamicMan.setStatus(object.optString("status"));
                        lsDynamicMan.add(dynamicMan);
                    }
                    // Each entry in this array keeps only its small face image path.
                    JSONArray arrayspoor = jsonObject2.getJSONArray("spoor");
                    for (int i = 0; i < arrayspoor.length(); i++) {
                        SpoorMan spoorMan = new SpoorMan();
                        JSONObject object = arrayspoor.optJSONObject(i);
                        spoorMan.setFace_s(object.optString("face_s"));
                        lsSpoorMan.add(spoorMan);
                    }
                    JSONArray arraypriPhotos = jsonObject2.getJSONArray("priPhotos");
                    for (int i = 0; i < arraypriPhotos.length(); i++) {
                        PriPhotosMan priPhotosMan = new PriPhotosMan();
                        JSONObject object = arraypriPhotos.optJSONObject(i);
                        priPhotosMan.setId(object.optString("id"));
                        priPhotosMan.setMember_id(object.optString("member_id"));
                        priPhotosMan.setThumb(object.optString("thumb"));
                        priPhotosMan.setType(object.optString("type"));
                        priPhotosMan.setPriase(object.optString("priase"));
                        priPhotosMan.setStamp(object.optString("stamp"));
                        lsPriPhotosMan.add(priPhotosMan);
                    }
                    JSONArray arraypubPhotos = jsonObject2.getJSONArray("pubPhotos");
                    for (int i = 0; i < arraypubPhotos.length(); i++) {
                        PubPhotosMan pubPhotosMan = new PubPhotosMan();
                        JSONObject object = arraypubPhotos.optJSONObject(i);
                        pubPhotosMan.setId(object.optString("id"));
                        pubPhotosMan.setMember_id(object.optString("member_id"));
                        pubPhotosMan.setThumb(object.optString("thumb"));
                        pubPhotosMan.setType(object.optString("type"));
                        pubPhotosMan.setPriase(object.optString("priase"));
                        pubPhotosMan.setStamp(object.optString("stamp"));
                        lspublicphoto.add(pubPhotosMan);
                    }
                    // Runs only after all manual parsing succeeded, so manUserInfo and the lists
                    // describe the same response when message 1 is handled.
                    manUserInfo = gson.fromJson(response, UserInfo.class);
                    // Posted last, so the Handler never sees partially filled lists.
                    handler.sendEmptyMessage(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The failure path posts message 0 with no Bundle, so the dialog is shown
                    // without an "error" text from this method.
                    handler.sendEmptyMessage(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                new UserDefinedDialog(PersonhomePagMan.this, "服务器异常！", null, null).show();
            }
        });
        // Volley grows the timeout by timeout times the multiplier after each failed attempt. With
        // 1.0 it doubles: 10 s for the first try, then 20 s for the single retry
        // DEFAULT_MAX_RETRIES allows.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        VolleyNet.mQueue.add(stringRequest);
    }

    // 显示大图
    private void showBigImagedialog(String url) {
        View view = this.getLayoutInflater().inflate(R.layout.popwindow_big_image, null);
        // This local dialog hides the LoadingDialog field inside the method; it is final so the
        // image's click listener can dismiss it.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        ImageView big_image = (ImageView) view.findViewById(R.id.big_image);
        ImageLoader.getInstance().displayImage("http://img.appserver.example" + url, big_image);
        big_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window is pinned at the origin and set to MATCH_PARENT in both directions, then
        // onWindowAttributesChanged applies those attributes so the image fills the screen.
        Window window1 = dialog.getWindow();
        WindowManager.LayoutParams wl = window1.getAttributes();
        wl.x = 0;
        wl.y = 0;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
