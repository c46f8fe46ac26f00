/*
 * Feeds a list with the activities in a MyLaunchedActivityPo, one row per entry of
 * getData().getActivityList(), which is read again on every count, item and bind call. getView
 * inflates activity_activity_list_item only when no row is handed in for reuse, keeps its child
 * views in a ViewHolder stored as the row's tag, and then fills them from the entry at the given
 * position. Text fields are copied or formatted, two images are fetched by the Universal Image
 * Loader singleton from a fixed host prefix plus the entry's relative path, and coded fields pick
 * labels and icons.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.MyLaunchedActivity.MyLaunchedActivityList;
import com.zalvaria.cc.beans.MyLaunchedActivity.MyLaunchedActivityPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.utils.DateUtil;

public class MyLaunchedActivityListAdapter extends BaseAdapter {
	/**
	 * Source of every row; count, item and binding all walk getData().getActivityList() on it, so
	 * it and that list must be non-null while the adapter is attached.
	 */
	private MyLaunchedActivityPo myLaunchedActivityPo;
	private Context context;
	/**
	 * Built once from the context in the constructor and reused for every row inflation.
	 */
	private LayoutInflater inflater;

	public MyLaunchedActivityListAdapter(MyLaunchedActivityPo myLaunchedActivityPo,
			Context context) {
		this.myLaunchedActivityPo = myLaunchedActivityPo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		// Read on each call, so the row count follows whatever the list holds when the list view
		// asks.
		return myLaunchedActivityPo.getData().getActivityList().size();
	}

	@Override
	public Object getItem(int position) {
		return myLaunchedActivityPo.getData().getActivityList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Rows are recycled: with a null convertView a new row is inflated and its views looked up
	 * once; otherwise the holder from its tag is reused. The fields are then set from the entry at
	 * position, because a reused row still shows the previous entry. The date string goes through
	 * Long.parseLong before DateUtil.DateS, so a non-numeric date throws NumberFormatException.
	 * Any sex value other than male gets the 女 label, with the age appended after the label and
	 * spaces.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		/**
		 * 设置适配器
		 */
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_activity_list_item, null);
			/**
			 * 头像
			 */
			holder.activity_item_iv_userimg = (CircularImage) convertView
					.findViewById(R.id.activity_item_iv_userimg);
			/**
			 * 报名人数
			 */

			holder.activity_item_iv_registrationNum = (TextView) convertView
					.findViewById(R.id.activity_item_iv_registrationNum);
			/**
			 * 约菜类型
			 */
			holder.activity_item_iv_type = (TextView) convertView
					.findViewById(R.id.activity_item_iv_type);
			/**
			 * 发布时间
			 */
			holder.activity_item_iv_date = (TextView) convertView
					.findViewById(R.id.activity_item_iv_date);
			/**
			 * 年龄性别
			 */
			holder.activity_item_iv_age_sex = (TextView) convertView
					.findViewById(R.id.activity_item_iv_age_sex);
			/**
			 * 活动标题
			 */
			holder.activity_item_tx_Theme = (TextView) convertView
					.findViewById(R.id.activity_item_tx_Theme);
			/**
			 * 用户名
			 */
			holder.activity_item_iv_NickName = (TextView) convertView
					.findViewById(R.id.activity_item_iv_NickName);
			/**
			 * 图片
			 */
			holder.activity_item_iv_img = (ImageView) convertView
					.findViewById(R.id.activity_item_iv_img);
			/**
			 * 约菜图标
			 */
			holder.activity_item_iv_icon = (ImageView) convertView
					.findViewById(R.id.activity_item_iv_icon);
			/**
			 * 地址
			 */
			holder.activity_item_iv_address = (TextView) convertView
					.findViewById(R.id.activity_item_iv_address);
			// Storing the holder on the row is what lets the reuse branch below get its views back
			// without another findViewById.
			convertView.setTag(holder);
		} else {
			// The cast holds only because every row this adapter inflates gets a ViewHolder tag in
			// the branch above.
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 赋值
		 */

		/**
		 * 用户名
		 */

		
		holder.activity_item_iv_NickName.setText(myLaunchedActivityPo.getData().getActivityList().get(position).getNickname());
		/**
		 * 发布的时间
		 */

		holder.activity_item_iv_date.setText(DateUtil.DateS((Long.parseLong((myLaunchedActivityPo.getData().getActivityList().get(position).getDate())))));

		/**
		 * 活动标题
		 */
		holder.activity_item_tx_Theme.setText(myLaunchedActivityPo.getData().getActivityList().get(position).getTitle());
		/**
		 * 用户头像
		 */
		
		ImageLoader.getInstance().displayImage(("http://img.photos.example"+myLaunchedActivityPo.getData().getActivityList().get(position).getFace_s()), holder.activity_item_iv_userimg);
		
		
		/**
		 * 活动图片
		 */
		ImageLoader.getInstance().displayImage(("http://img.photos.example"+myLaunchedActivityPo.getData().getActivityList().get(position).getPic()), holder.activity_item_iv_img);
		/**
		 * 报名人数
		 */
		holder.activity_item_iv_registrationNum.setText(myLaunchedActivityPo.getData().getActivityList().get(position).getMem_number()+"人报名"); 
		/**
		 * 地址
		 */
		holder.activity_item_iv_address.setText(myLaunchedActivityPo.getData().getActivityList().get(position).getAddress()); 
		/**
		 * 付款方式
		 */
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getPay_method().equals("AA"))
		holder.activity_item_iv_type.setText("AA制");
		// Pay_method codes AA, Me and You are tested in turn with equals, each setting its own
		// label on the type view, so pay_method must be non-null.
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getPay_method().equals("Me"))
			holder.activity_item_iv_type.setText("我请客");
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getPay_method().equals("You"))
			holder.activity_item_iv_type.setText("求请客");
		/**
		 * 年龄性别
		 */
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getSex().equals("male"))
			holder.activity_item_iv_age_sex.setText("男  "+myLaunchedActivityPo.getData().getActivityList().get(position).getAge()); 
		else
			holder.activity_item_iv_age_sex.setText("女 "+myLaunchedActivityPo.getData().getActivityList().get(position).getAge()); 
		/**
		 * 约菜图标
		 */
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getType().equals("1"))
		holder.activity_item_iv_icon.setBackgroundResource(R.drawable.eat_icon_r);
		// Type codes 1 to 5 choose the icon, set as a background resource: eat_icon_r,
		// movie_icon_r, sing_icon_r, wuzhi_icon_r and shopping_icon_r in that order.
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getType().equals("2"))
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.movie_icon_r);
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getType().equals("3"))
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.sing_icon_r);
		// Only codes 4 and 5 are chained with else; for code 5 the check for 4 fails first and the
		// else-if then sets shopping_icon_r.
		if(myLaunchedActivityPo.getData().getActivityList().get(position).getType().equals("4"))
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.wuzhi_icon_r);
		else if(myLaunchedActivityPo.getData().getActivityList().get(position).getType().equals("5"))
			holder.activity_item_iv_icon.setBackgroundResource(R.drawable.shopping_icon_r);
		
		
		return convertView;
	}

	/**
	 * Holds the ten child views of one inflated row so getView can rebind them without searching
	 * the view tree again; one instance lives in each row's tag.
	 */
	class ViewHolder {
		CircularImage activity_item_iv_userimg;// 头像
		TextView activity_item_iv_registrationNum;// 报名人数
		TextView activity_item_iv_type;// 约菜类型
		TextView activity_item_iv_date;// 发布时间
		TextView activity_item_iv_age_sex;// 年龄和性别
		TextView activity_item_tx_Theme;// 活动标题
		TextView activity_item_iv_NickName;// 用户名
		ImageView activity_item_iv_img;// 图片
		ImageView activity_item_iv_icon;// 图标

		
		TextView activity_item_iv_address;// 地址
	}

}
