/*
 * A help-center screen that shows questions and answers in an expandable list. initData picks one
 * of two fixed question sets by the logged-in user's sex. It turns each question into a HelpTitle
 * whose children are HelpInfo answers, all added to helpTitlesList. onCreate then wraps that list
 * in MyAdapter and attaches it to the list view. The top-right button is hidden, so back is the
 * only action.
 */
package com.zalvaria.cc.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.PublicActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.HelpInfo;
import com.zalvaria.cc.beans.HelpTitle;
import com.zalvaria.cc.finals.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpActivity extends PublicActivity implements View.OnClickListener {
	private ExpandableListView help_list;// 显示内容的listview
	private TextView toptitle_name1, top_tv_right;// view:分别是中间的名字和右面的文字
	private ImageView top_iv_return, top_iv_right;// view：是左返回键和右侧图片
	private LinearLayout top_Left_bton, top_right_bton;// button：左右按键
	private TextView top_tv_left;
	private MyAdapter myAdapter;
	/**
	 * Filled once by initData; the same list object is passed to MyAdapter, so it must be complete
	 * before the adapter is set or the adapter must be notified.
	 */
	private List<HelpTitle> helpTitlesList=new ArrayList<HelpTitle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help);
		// initView must run first so that help_list exists for setAdapter. initData must run
		// before the adapter is attached, because no change notification follows.
		initView();
		initData();
		myAdapter=new MyAdapter(getApplicationContext(),helpTitlesList);
		help_list.setAdapter(myAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HelpActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpActivity"); // 统计页面结束
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 初始化View
	 */
	private void initView() {
		help_list=(ExpandableListView) findViewById(R.id.help_list);
		help_list.setGroupIndicator(null); // 不显示分组的指示图标
		toptitle_name1 = (TextView) findViewById(R.id.toptitle_name1);
		toptitle_name1.setText("帮助中心");
		top_tv_right = (TextView) findViewById(R.id.top_tv_right);
		top_tv_right.setText("提交");
		top_Left_bton = (LinearLayout) findViewById(R.id.top_Left_bton);
		top_right_bton = (LinearLayout) findViewById(R.id.top_right_bton);
		top_iv_return = (ImageView) findViewById(R.id.top_iv_return);
		top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
		top_Left_bton.setOnClickListener(this);
		top_right_bton.setOnClickListener(this);
		// The button is GONE even though its text is set, which is why onClick handles only the
		// back button.
		top_right_bton.setVisibility(View.GONE);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_Left_bton:
			finish();
			break;
		}
	}
	
	private void initData(){
		// MyApplication.loginReturn and its sex must be non-null here, or equals throws a
		// NullPointerException. The match is exact and case-sensitive.
		if(MyApplication.loginReturn.getSex().equals("female")){
			String counrtys[] = {"等级怎么划分？","收到的礼物有什么用？",
					"公开照片和私密照片分别放置什么样的照片？","公开照片和私密照片的区别？",
					"会员怎么提现？"};
			// Row i holds the answers for counrtys[i], so the array needs at least as many rows as
			// there are questions. Each row here has one string, giving each group exactly one
			// child.
			String msgs[][] = {
					{"等级根据金币以及在线时间划分。\n随着金币与在线时间的累计，等级从Lv1上升至Lv20.\n每个等级都有相应的封号。"},
					{"男性会员通过想你赠送礼物表示好感。\n收到的礼物可以增加亲密度，从而提高你的金币收入。"},
					{"公开照片适合放置普通的生活照、自拍照等。\n"
							+ "私密照片适合放置写真、私房照等高质量的吸引男性眼球的照片。\n在保护自己的前提下，上传合适尺度的私密照片可以收到更多的礼物。"},
					{"公开照片是其他会员可以不受限制免费浏览的普通照片。\n私密照片是男会员需要通过送礼物或付费方式才能查看的照片。"},
					{"进入个人中心，点击\"账户\"—\"申请提现\".\n第一次申请提现时，需要填写你的真实姓名、身份证号码，并且上传身份证正面和反面照片，用于代缴所得税；同时需要上传一段视频验证会员身份，视频要求为：用白纸展示“约TA”字样，并说出自己的会员昵称，视频长度不超过10秒。现金每个月发放一次，本月申请提取的现金收入于次月5日之后发放。"}
					};
			HelpTitle helpTitle;
			// Example: at i = 0 the title "等级怎么划分？" gets a cityList holding one HelpInfo with
			// msgs[0][0]. That group is then appended at position 0.
			for (int i = 0; i < counrtys.length; i++) {
				helpTitle = new HelpTitle();
				helpTitle.setTitle(counrtys[i]);
				List<HelpInfo> cityList = new ArrayList<HelpInfo>();
				for (int j = 0; j < msgs[i].length; j++) {
					HelpInfo helpInfo = new HelpInfo();
					helpInfo.setMsg(msgs[i][j]);
					cityList.add(helpInfo);
				}
				helpTitle.setLs(cityList);
				helpTitlesList.add(helpTitle);
			}	
		}else{
			// Any value other than "female" gets this six-question set, including an empty string.
			String counrtys[] = {"什么是VIP会员？","新手要怎么玩？","等级怎么划分？","为什么要送礼物？",
					"公开照片和私密照片的区别？","什么是金币？"};
			// Rows are matched to counrtys by index in the same way as in the branch above, and
			// the count is six for both.
			String msgs[][] = {
					{"VIP会员是有别于普通注册会员的，VIP会员目前拥有9大功能，且在不停的增加VIP会员专属的新功能。"},
					{"私密照片是深入了解女神的绝佳法宝，看了保证不后悔。\n该看哪张私密照片，选择被赞次数多的准没错。\n"
							+ "女神最喜欢收礼物，想拉近和她的亲密度，就多送礼物吧。"},
					{"等级根据金币以及在线时间划分。\n随着金币与在线时间的累计，等级从Lv1上升至Lv20.\n每个等级都有相应的封号。"},
					{"你可以向女性会员赠送礼物，除了向她表示好感，还可以解锁女性会员的私密照片。\n礼物需要用金币购买。"},
					{"公开照片是可以不受限制免费浏览的普通照片。\n私密照片是通过向女会员赠送礼物的方式才能查看的照片。"},
					{"金币是在应用内购买礼物的货币，可付费购买金币。"}
					};
			HelpTitle helpTitle;
			for (int i = 0; i < counrtys.length; i++) {
				helpTitle = new HelpTitle();
				helpTitle.setTitle(counrtys[i]);
				List<HelpInfo> cityList = new ArrayList<HelpInfo>();
				for (int j = 0; j < msgs[i].length; j++) {
					HelpInfo helpInfo = new HelpInfo();
					helpInfo.setMsg(msgs[i][j]);
					cityList.add(helpInfo);
				}
				helpTitle.setLs(cityList);
				helpTitlesList.add(helpTitle);
			}	
		}
	}

	
	
}
