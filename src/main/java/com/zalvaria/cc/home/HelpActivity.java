/*
 * Shows a static help-center screen of questions that expand into answers. onCreate sets up the
 * layout and title bar through BaseActivity helpers, then initView finds the expandable list and
 * initData fills helpTitlesList from two parallel string arrays. Only after both steps is the
 * adapter built over the filled list and attached. Page and time analytics are started in onResume
 * and ended in onPause.
 */
package com.zalvaria.cc.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.R;
import com.zalvaria.cc.activity.BaseActivity;
import com.zalvaria.cc.adapter.MyAdapter;
import com.zalvaria.cc.beans.HelpInfo;
import com.zalvaria.cc.beans.HelpTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:帮助中心
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Filled once by initData and then passed to the adapter, so it must be populated before the
	 * adapter is created.
	 */
	private List<HelpTitle> helpTitlesList = new ArrayList<>();
	private ExpandableListView help_list;
	private MyAdapter myAdapter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setImmerseLayout(findViewById(R.id.common_back));
		initBackButton();
		setTitleBar("帮助中心");
		setHideCenterBtn();
		setHideRightBtn();
		setHideSaveBtn();
		initView();
		initData();

		// Must run after initView and initData: help_list is null until initView runs, and the
		// adapter needs the finished group list when it binds.
		myAdapter = new MyAdapter(getApplicationContext(), helpTitlesList);
		help_list.setAdapter(myAdapter);
	}



	private void initView() {

		help_list = (ExpandableListView)findViewById(R.id.help_list);
		// Passing null removes the default expand/collapse arrow drawn beside each group row.
		help_list.setGroupIndicator(null);

	}

	/**
	 * The switch has only a default branch, so every click falls through and does nothing.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * Questions and answers are kept in parallel arrays: group i gets title country[i], and its
	 * children are the strings in citys[i].
	 */
	private void initData() {
		String country[] = {
				"1、【约TA】是个怎样的APP？",
				"2、时间和技能是否是一个意思？",
				"3、任何人都有技能？",
				"4、发布的时间或技能一定会被你们客服通过？",
				"5、【约TA】在交易中收取手续费吗？",
				"6、约见的流程是怎样的？",
				"7、目前有多少达人？在什么区域？",
				"8、你们只推女性达人？",
				"9、目前出售技能/时间的达人，主要来自于哪里？",
				"10、你们的【发布需求】是什么意思？",
				"11、【发布需求】需要先付款？",
				"12、你们的发布技能和发布需求，不允许有陪吃或者聊天之类的性质？",
				"13、技能/时间的出售者（俗称：达人）会拒绝技能购买者的约见吗？",
				"14、见面的时间地点如何选择？",
				"15、技能购买者可以变更见面的时间、地点吗？",
				"16、见面迟到怎么办？"
		};

		// Each inner array holds a single answer, so each group gets exactly one child. citys
		// needs at least as many rows as country has entries (16), or citys[i] in the loop throws
		// ArrayIndexOutOfBoundsException.
		String citys[][] = {
				{
						"简单来说：约TA是一个时间与技能的交易平台，任何人都可以在我们平台上发布自己的技能（需要通过审核）赚钱，任何人也可以购买别人的技能，以得到TA们的服务。\n详细来说：约TA是一款于2015年1月推出的专注于移动互联网社交的APP，目前有iOS版本和安卓版，登陆各大主流应用商店。\n这是个人时间交易的平台，是C2C的时间电商，在共享经济到来的今天，任何人都可以通过我们平台出售自己的时间或者技能，让有需要的朋友购买。让出售者获得应得的收入，让购买者获得相应的服务。从而通过这种方式，也能够更自然的结交朋友。\n如果你过几天出差，不方便溜狗和照料宠物，这个平台有大量爱宠物的人士，能帮你遛狗或帮你寄养宝贝；\n如果你需要学习英语，这里有英语很好的朋友，能够以性价比很高的价格，教你英语；\n如果你想找个外语翻译，这里有各国的翻译达人帮你解决难题；\n如果你是一名摄影师，想找男生或者女生作为你的专属平面模特，这个平台也是一个好的选择；\n如果你需要找运动教练，这里有专业的运动达人，为你量身定制健康运动方案；\n任何人都可以利用碎片时间在这里兼职，因为我们始终相信，这个世界上，任何人的时间都是有价值的！而与此同时，通过约TA，你也可以认识不同的陌生人，和TA们聊天，送TA们礼物，提升亲密度，博得好感，或者邀约其参加饭局，看电影，运动等不同的线下活动，让结交朋友不再是难事。\n另外，首批海量的真实女性用户入驻，也是约TA绝对不容忽视的壁垒。公司的创始人和核心团队均在互联网领域打拼多年，产品，技术，运营均属顶尖。",
				},{
				"在【约TA】APP里，时间与技能可以被看成是同一个意思。在我们平台上，技能出售者=时间出售者=达人",
		},{
				"是的，我们认为每个人的时间都是有价值的，只不过如果你是某个领域专家的话，时间成本会高，出售时间的价格也会贵些。但是【约TA】并不强求你一定要是某个领域的专家，只要是达人就可以。你也许对某个领域特别熟悉，那么你就是某个领域的达人了。",
		},{
				"当然不是，我们对于技能名称过于简单的和技能介绍过于简单的（少于100字的），一般不会通过。如果你不知道该怎么描述你想出售的时间或技能，可以使用我们提供的模板。譬如《瑜伽教练》这样的技能名称就不会被通过，如果修改成《如何科学有效地练习瑜伽》或者《教你在短时间内练习瑜伽》这种名称通过的可能性就会高许多。",
		},{
				"对于买家付给卖家（技能或时间的出售者）的费用，我们会收取10%的佣金。",
		},{
				"约见的大致流程如下：\n购买者申请→「约TA」筛选→达人同意见面→购买者付费→双方见面→达人确认见过→购买者评价→达人确认见过后72小时后学费将全部转入达人余额，达人可随时支取。",
		},{
				"我们【约TA】APP目前有会员40多万，但达人目前只开放上海这一个城市（稍后将会开通北京，深圳，杭州等地），目前达人95%以上均为女性，并且是有才华/才艺/技能的女性（一般多为白领女性，自由职业者等），而并非是网红脸的那种女孩。目前【约TA】上加认证标识并且已经发布技能的女性大多为创始人孙浩然在现实生活中的朋友，人数约有1500人。而40多万会员中，在其他城市的女孩也许也有发布技能的，只是我们并非做其他城市的技能归类，只能先委屈你通过搜索自己查找了。",
		},{
				"并不是，我们只是会在先期主要推女性达人，因为一来这是我们的特色，二来我们拥有线下大量的女性达人。",
		},{
				"上面已经说了，目前出售技能/时间的达人，主要来自于上海，并且大多数为【约TA】创始人孙浩然先生在现实生活中的朋友，人数约有1500人。这些女性达人大都是各个领域的精英，或人才。",
		},{
				"我们除了有技能大厅外，还有需求大厅，任何人也可以发布自己的需求，让达人或者有能力揭榜的人抢单。当然，如果你发布需求时设置的是只能一人抢单，如果有超过一人来应征你的需求，你可以根据对方的介绍和能力情况，排除其他人，而只让一个人来接你的单。",
		},{
				"需求发布是需要等待我们客服人员审核后，你才能付款托管在我们平台上的。因为如果你的需求不符合我们或者国家的法律规定，那么你就不必付款了。",
		},{
				"无论是技能/时间还是需求如果是纯聊天，或者纯陪吃之类的，你就不用发布了。肯定不会被我们通过的。【约TA】是个严肃正规的社交平台，不是你想的那种社交软件。你懂我们什么意思的。",
		},{
				"当然有可能，达人可以拒绝技能购买者的约见。达人的时间和精力有限，因此会根据技能购买者的自我介绍情况选择是否见面。\n请技能购买者在申请约见时，尽可能清晰、具体地介绍自己的个人背景情况，这会提高约见成功的几率。毕竟人都希望跟高质量的人交往。",
		},{
				"达人在确认接受约见前，会提供几个时间和地点的选项，请技能购买者在其中选择。技能购买者也可以与达人进行协商（当技能购买者付款后，会开放聊天入口，技能购买者可以与达人通过我们APP进行一对一的聊天，也可以向达人询问手机号）。\n我们建议双方约见在咖啡馆，茶坊之类，相对比较安全和安静的公共场合。",
		},{
				"可以，技能购买者在见面前24小时以上通知达人，双方协商一致，可以变更见面的时间、地点。\n但见面前24小时以内，变更见面时间，会影响达人的日程安排，因此除非达人同意，不能变更时间，即使技能购买者最后不能按时见面，也不能获得退款。",
		},{
				"如果其中一方见面迟到，在不影响对方后续安排的情况下，面谈时间顺延。\n如果迟到时间大于30分钟，则视为原计划约见已经完成。（双方协商一致的以协商结果为最终结果）",
		},
		};

		// Example: at i = 4 a group is titled with the fifth question, and one HelpInfo child is
		// created from citys[4][0], its only answer.
		for (int i = 0; i < country.length; i++) {
			HelpTitle helpTitle = new HelpTitle();
			helpTitle.setTitle(country[i]);

			List<HelpInfo> cityList = new ArrayList<>();
			for (int j = 0; j < citys[i].length; j++) {
				HelpInfo helpInfo = new HelpInfo();
				helpInfo.setMsg(citys[i][j]);
				cityList.add(helpInfo);
			}

			helpTitle.setLs(cityList);
			helpTitlesList.add(helpTitle);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name passed here must match the one given to onPageEnd in onPause, so that the
		// two calls pair up for this screen.
		MobclickAgent.onPageStart("HelpActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HelpActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}


}
