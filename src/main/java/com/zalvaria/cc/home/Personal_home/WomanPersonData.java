/*
 * Fills a fragment with a female user's profile page from the WomanUserInfo passed to its
 * constructor. onCreateView inflates the layout and initView looks up each widget. setData then
 * writes the body measurements, text fields and the admirer, gift and private-photo lists, and
 * hides each section whose data is empty. When no profile was given, as with the empty
 * constructor, only the bare layout is returned and no listeners are attached. The admirer list is
 * cut to five rows until the expand row is tapped, which raises it to at most ten;
 * setListViewHeightBasedOnChildren sets that height in pixels. Taps on a photo or an admirer open
 * another screen with the matching id.
 */
package com.zalvaria.cc.home.Personal_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvaria.cc.home.GirlPrivateImage_List;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.adapter.AdmirersListAdapter;
import com.zalvaria.cc.adapter.GirlGiftListAdapter;
import com.zalvaria.cc.adapter.GirlPrivareImageListAdapter;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.view.HorizontalListView;

/**
 * 女性 -- 个人信息
 * */
public class WomanPersonData extends Fragment{

	WindowManager.LayoutParams lp;
	private WomanUserInfo womanUserInfo; // 用户资料的JavaBean
	private HorizontalListView female_user__priimageList; // 私人照片列表
	private GirlPrivareImageListAdapter girlPrivareImageListAdapter; // 私人照片列表的适配器
	Intent intent; //跳转界面的意图
	private GirlGiftListAdapter girlGiftListAdapter;// 收到的礼物列表的适配器
	/**
	 * Number of admirer rows measured for the first list height: the admirer count capped at five,
	 * set in setData.
	 */
	private int size;
	private LinearLayout user_gifts,lin_open_top10; // 收到的礼物
	private RelativeLayout female_rel_giftls; // 显示礼物列表
	private TextView female_user_giftsNums,female_height,female_user_priPhotoNums,female_user_loves,female_weight,
			female_bust,female_Measurements; // 收到的礼物个数,身高，体重，罩杯，三围,私人照片个数，爱慕我的人数
	private GridView female_griv_giftlist;
	private HorizontalScrollView female_gridViewgiftlist;
	private ListView female_user_lovelist; // 爱慕我的人的列表
	private AdmirersListAdapter admirersListAdapter; // 爱慕我的人的列表的适配器
	private LinearLayout user_priavte_loveList,user_data,user_priavte_photo,user_want_self,user_want_likeYue,user_want_hobby,
			user_want_skills; // 收到的人的列表的根布局，用户资料的根布局,想法的根布局,想要玩伴的信息的根布局,
	private TextView male_user_age,male_user_weight,male_user_height,male_user_constellation,male_user_likeposition,
			male_user_city,male_user_self,male_user_likeYue,male_user_hobby,male_user_wantSkills; // 年龄,体重,身高,星座,想要玩伴，城市，自我介绍,爱玩的,想要的才艺,
	private View data_line29;
	private DisplayMetrics dm;
	private float density;
	private RelativeLayout Rel_Selfintroduction, Rel_Like_date, Rel_Hobby, Rel_skills;
	private TextView perho_tx_Selfintroduction,perho_tx_Like_date,perho_tx_Hobby,perho_tx_Learningskills;
	GridView gridView;
	LinearLayout lins;
	Window window;
	int width;
	/**参数:TA的用户资料的JavaBean*/
	public WomanPersonData(WomanUserInfo womanUserInfo){
		// The profile is kept only in this field and not in the fragment arguments, so an instance
		// built by the empty constructor has null here and shows an empty layout.
		this.womanUserInfo=womanUserInfo;
	}

	/**
	 * Used by the system when the fragment is recreated; the profile is then not set.
	 */
	public WomanPersonData(){
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page start to the Umeng analytics session; onPause below reports the
		// matching end.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.female_person_home_page, container, false);
		initView(view); // 初始化控件
		// Without a profile, setData and all three click listeners are skipped, so every widget
		// keeps its layout defaults.
		if (womanUserInfo == null) {
			return view;
		}
		setData(); // 填数据
		female_user__priimageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 只有非女性用户才跳转到私人照片列表
				if(!MyApplication.loginReturn.getSex().equals("female")
						&& womanUserInfo.getData().getPriPhotos().size()>0){
					// The photo list screen gets only the user id, not the tapped position.
					intent=new Intent(getActivity(),GirlPrivateImage_List.class);
					intent.putExtra("id", womanUserInfo.getData().getId());
					startActivity(intent);
				}
			}
		});
		lin_open_top10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilds the adapter over all admirers and measures at most ten rows, e.g. 14
				// admirers give a height for 10 rows and 7 give 7; the expand row then hides, so
				// this runs once per view.
				admirersListAdapter=new AdmirersListAdapter(womanUserInfo, getActivity(), womanUserInfo.getData().getAdmirers().size());
				female_user_lovelist.setAdapter(admirersListAdapter);

				// This local size shadows the field, so the field keeps the cap of five set in
				// setData.
				int size = 0;
				if(womanUserInfo.getData().getAdmirers().size()>10){
					size = 10;
				}else{
					size = womanUserInfo.getData().getAdmirers().size();
				}
				setListViewHeightBasedOnChildren(female_user_lovelist, size); // 设置listview的高度
				lin_open_top10.setVisibility(View.GONE);
			}
		});

		female_user_lovelist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter,
									View itemView, int position, long itemId) {

				// The tapped position is used directly as an index into getAdmirers(), and the
				// opened profile is always passed sex male.
				intent=new Intent(getActivity(),HomePreviewTableActivity.class);
				intent.putExtra("id", womanUserInfo.getData().getAdmirers().get(position).getMember_id());
				intent.putExtra("sex", "male");
				startActivity(intent);
			}
		});
		return view;
	}

	//初始化控件
	private void initView(View view) {
		// Each lookup relies on an id in female_person_home_page; an id that is not found leaves
		// the field null, and the later setText or setVisibility on it throws.
		user_gifts=(LinearLayout) view.findViewById(R.id.user_gifts);
		female_rel_giftls=(RelativeLayout) view.findViewById(R.id.female_rel_giftls);
		female_user_giftsNums=(TextView) view.findViewById(R.id.female_user_giftsNums);
		female_griv_giftlist=(GridView) view.findViewById(R.id.female_griv_giftlist);
		female_gridViewgiftlist=(HorizontalScrollView) view.findViewById(R.id.female_gridViewgiftlist);
		female_user__priimageList=(HorizontalListView) view.findViewById(R.id.female_user__priimageList);
		data_line29=view.findViewById(R.id.data_line29);
		female_user_lovelist=(ListView) view.findViewById(R.id.female_user_lovelist1);
		user_priavte_loveList=(LinearLayout) view.findViewById(R.id.user_priavte_loveList);
		user_data=(LinearLayout) view.findViewById(R.id.user_data);
		user_priavte_photo=(LinearLayout) view.findViewById(R.id.user_priavte_photo);
		user_want_self=(LinearLayout) view.findViewById(R.id.user_want_self);
		user_want_likeYue=(LinearLayout) view.findViewById(R.id.user_want_likeYue);
		user_want_hobby=(LinearLayout) view.findViewById(R.id.user_want_hobby);
		user_want_skills=(LinearLayout) view.findViewById(R.id.user_want_skills);

		Rel_Selfintroduction=(RelativeLayout) view.findViewById(R.id.Rel_Selfintroduction);
		Rel_Like_date=(RelativeLayout) view.findViewById(R.id.Rel_Like_date);
		Rel_Hobby=(RelativeLayout) view.findViewById(R.id.Rel_Hobby);
		Rel_skills=(RelativeLayout) view.findViewById(R.id.Rel_skills);
		perho_tx_Selfintroduction=(TextView) view.findViewById(R.id.perho_tx_Selfintroduction);
		perho_tx_Like_date=(TextView) view.findViewById(R.id.perho_tx_Like_date);
		perho_tx_Hobby=(TextView) view.findViewById(R.id.perho_tx_Hobby);
		perho_tx_Learningskills=(TextView) view.findViewById(R.id.perho_tx_Learningskills);
		user_data=(LinearLayout) view.findViewById(R.id.user_data);
		user_want_self=(LinearLayout) view.findViewById(R.id.user_want_self);

		user_want_likeYue=(LinearLayout) view.findViewById(R.id.user_want_likeYue);
		lin_open_top10=(LinearLayout) view.findViewById(R.id.lin_open_top10);
		user_want_hobby=(LinearLayout) view.findViewById(R.id.user_want_hobby);
		user_want_skills=(LinearLayout) view.findViewById(R.id.user_want_skills);

		male_user_age=(TextView) view.findViewById(R.id.male_user_age);
		male_user_weight=(TextView) view.findViewById(R.id.male_user_weight);
		male_user_height=(TextView) view.findViewById(R.id.male_user_height);
		male_user_constellation=(TextView) view.findViewById(R.id.male_user_constellation);
		male_user_likeposition=(TextView) view.findViewById(R.id.male_user_likeposition);
		male_user_city=(TextView) view.findViewById(R.id.male_user_city);
		male_user_self=(TextView) view.findViewById(R.id.male_user_self);
		male_user_likeYue=(TextView) view.findViewById(R.id.male_user_likeYue);
		male_user_hobby=(TextView) view.findViewById(R.id.male_user_hobby);
		male_user_wantSkills=(TextView) view.findViewById(R.id.male_user_wantSkills);

		female_user_priPhotoNums=(TextView) view.findViewById(R.id.female_user_priPhotoNums);
		female_user_loves=(TextView) view.findViewById(R.id.female_user_loves);

		female_height=(TextView) view.findViewById(R.id.female_height);
		female_weight=(TextView) view.findViewById(R.id.female_weight);
		female_bust=(TextView) view.findViewById(R.id.female_bust);
		female_Measurements=(TextView) view.findViewById(R.id.female_Measurements);
	}

	//填数据
	private void setData() {

		// Height and weight appear twice: here with lower-case units and again below with
		// upper-case units.
		female_height.setText(womanUserInfo.getData().getHeight()+"cm");
		female_weight.setText(womanUserInfo.getData().getWeight()+"kg");
		// Calling equals on each returned string means these getters must not return null; an
		// empty bra value shows the placeholder 未填写.
		if(womanUserInfo.getData().getBra().equals("")){
			female_bust.setText("未填写");
		}else{
			female_bust.setText(womanUserInfo.getData().getBra());
		}
		// The measurements show only when all three parts are non-empty, in bust-waist-hips order,
		// e.g. 85-60-88; any one blank part shows 未填写 instead.
		if(!(womanUserInfo.getData().getBwh_bust().equals(""))&&!(womanUserInfo.getData().getBwh_hips().equals(""))&&!(womanUserInfo.getData().getBwh_waist().equals(""))){
			female_Measurements.setText(womanUserInfo.getData().getBwh_bust()+"-"+
					womanUserInfo.getData().getBwh_waist()+"-"+womanUserInfo.getData().getBwh_hips());
		}else{
			female_Measurements.setText("未填写");
		}

		male_user_age.setText(womanUserInfo.getData().getAge()+"岁  ");
		male_user_height.setText(womanUserInfo.getData().getHeight()+"CM");
		male_user_weight.setText(womanUserInfo.getData().getWeight()+"KG");

		male_user_city.setText(womanUserInfo.getData().getProvname());
		male_user_constellation.setText(womanUserInfo.getData().getConstellation());

		male_user_hobby.setText(womanUserInfo.getData().getHobby());
		male_user_wantSkills.setText(womanUserInfo.getData().getSkill_has());

		male_user_self.setText(womanUserInfo.getData().getIntro());
		male_user_likeYue.setText(womanUserInfo.getData().getDating());
		// Each free-text section is hidden when its source string is empty; the text is still set
		// above, so only visibility changes.
		if(womanUserInfo.getData().getIntro().equals("")) {
			user_want_self.setVisibility(View.GONE);
		}
		if(womanUserInfo.getData().getHobby().equals("")) {
			user_want_hobby.setVisibility(View.GONE);
		}

		if(womanUserInfo.getData().getSkill_want().equals("")) {
			user_want_skills.setVisibility(View.GONE);
		}

		if(womanUserInfo.getData().getDating().equals("")) {
			user_want_likeYue.setVisibility(View.GONE);
		}

		// With no admirers the whole section is hidden and no adapter is set, so the expand
		// listener is never reachable.
		if(womanUserInfo.getData().getAdmirers().size()==0){ // 设置爱慕我的人的
			user_priavte_loveList.setVisibility(View.GONE);
		}else{
			female_user_loves.setText("她有"+womanUserInfo.getData().getAdmirers().size()+"位爱慕者");
			// Up to five admirers are all measured and the expand row stays hidden; more are cut
			// to five, e.g. 8 admirers show 5 rows until the expand row is tapped.
			if(womanUserInfo.getData().getAdmirers().size()<=5){
				size = womanUserInfo.getData().getAdmirers().size();
				lin_open_top10.setVisibility(View.GONE);
			}else{
				size = 5;
				lin_open_top10.setVisibility(View.VISIBLE);
			}
			// The adapter is given the full admirer count; only the height set next limits how
			// many rows are visible.
			admirersListAdapter=new AdmirersListAdapter(womanUserInfo, getActivity(), womanUserInfo.getData().getAdmirers().size());
			female_user_lovelist.setAdapter(admirersListAdapter);
			setListViewHeightBasedOnChildren(female_user_lovelist, size); //设置listview的高度
		}
		if(womanUserInfo.getData().getMemgifts().size()>0){
			// 设置GridView的布局参数
			dm = new DisplayMetrics();
			// The display density turns the dp sizes below into pixels.
			this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			density = dm.density;
			// Gifts are laid out as (size+1)/2 columns, each 120dp wide, over two rows. For example, 6
			// or 5 gifts at density 2.0 give a layout width of 720px and 3 columns of 240px.
			int itemwidth = (int)(120*density); // item宽度
			// Column spacing is zero, so the spacing term in the width sum adds nothing.
			int horizontalSpac = (int)(0*density);// 列间隔
			ViewGroup.LayoutParams params = female_griv_giftlist.getLayoutParams();
			params.width = itemwidth*((womanUserInfo.getData().getMemgifts().size()+1)/2)+horizontalSpac*((womanUserInfo.getData().getMemgifts().size()+1)/2);// 设置GridView Layout 宽度
			female_griv_giftlist.setStretchMode(GridView.NO_STRETCH);
			// Matching the column count to the width formula fills two rows; an odd gift count
			// leaves the last cell of the second row empty.
			female_griv_giftlist.setNumColumns((womanUserInfo.getData().getMemgifts().size()+1)/2); // 设置列数
			female_griv_giftlist.setHorizontalSpacing(horizontalSpac); // 列间隔
			female_griv_giftlist.setColumnWidth(itemwidth);// 设置item里卖弄imagview和textview的宽度
			female_griv_giftlist.setLayoutParams(params);
			female_user_giftsNums.setText("已收到"+womanUserInfo.getData().getMemgifts().size()+"件礼物");
			//设置适配器
			girlGiftListAdapter=new GirlGiftListAdapter(womanUserInfo,getActivity());
			female_griv_giftlist.setAdapter(girlGiftListAdapter);
		}else if(womanUserInfo.getData().getMemgifts().size()==0){  // 设置礼物
			female_rel_giftls.setVisibility(View.GONE);
			user_gifts.setVisibility(View.GONE);
		}
		// 设置私人照片的列表
		if(womanUserInfo.getData().getPriPhotos().size()==0){
			// With no private photos the section is hidden and no adapter is set, so the photo
			// list has no items to tap.
			user_priavte_photo.setVisibility(View.GONE);
		}else{
			// The count label and adapter are set only here, when at least one photo exists.
			female_user_priPhotoNums.setText("私人照片"+womanUserInfo.getData().getPriPhotos().size()+"张");
			girlPrivareImageListAdapter=new GirlPrivareImageListAdapter(womanUserInfo,getActivity());
			female_user__priimageList.setAdapter(girlPrivareImageListAdapter);

		}

	}

	/**
	* 设置listview的高度
	* @param listView
	* */
	public static void setListViewHeightBasedOnChildren(ListView listView, int size) {
		// Starts from 10px, adds the measured height of the first size rows, then adds the divider
		// height times the adapter count minus one. For example, 5 rows of 100px with 8 admirers
		// and 2px dividers give 10+500+14 = 524px. Each row is built as a fresh view and measured
		// unconstrained by measure(0, 0), and size is expected to be at most the adapter count. A
		// null list or a list without an adapter keeps its height.
		if(listView == null) return;

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 10;
		for (int i = 0; i < size; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int itemheight = listView.getDividerHeight();
		params.height = totalHeight + (itemheight * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
