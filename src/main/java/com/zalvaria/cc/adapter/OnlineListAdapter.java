/*
 * Lists online users from an OnlinePo. It picks a larger row layout on screens whose diagonal is
 * over six inches, and binds each row's avatar, sex icon, badge area, video icon and a last-active
 * label. The last-active text is not read from the data: getMathRandom picks one of a few fixed
 * phrases with Math.random, so it can change each time a row is rebound. Tapping a row opens
 * HomePreviewTableActivity with the user's id, sex and type "skill".
 */
package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.PersonalDetails.HomePreviewTableActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.online.OnlinePo;
import com.zalvaria.cc.finals.MyApplication;

public class OnlineListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	OnlinePo onlinePo;

	public OnlineListAdapter(OnlinePo onlinePo, Activity context) {
		this.onlinePo = onlinePo;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return onlinePo.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return onlinePo.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen only at inflation, so a recycled row keeps the size it was
			// inflated with; the diagonal is recomputed for each new row.
			if (getScreenSizeOfDevice2() > 6)
				convertView = inflater.inflate(
						R.layout.new_online_list_item_big, null);
			else
				convertView = inflater.inflate(R.layout.new_online_list_item,
						null);

			holder.online_list_iv = (ImageView) convertView
					.findViewById(R.id.online_list_iv);
			holder.online_list_tx_time = (TextView) convertView
					.findViewById(R.id.online_list_tx_time);
			holder.online_list_iv_sex = (ImageView) convertView
					.findViewById(R.id.online_list_iv_sex);

			holder.online_list_tx_video = (ImageView) convertView
					.findViewById(R.id.online_list_tx_video);

			holder.online_list_lin_isReally = (LinearLayout) convertView
					.findViewById(R.id.online_list_lin_isReally);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call so the listener captures this row's position rather than a
		// recycled row's.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						HomePreviewTableActivity.class);
				intent.putExtra("id", onlinePo.getData().get(position).getId());
				intent.putExtra("sex", onlinePo.getData().get(position)
						.getSex());
				intent.putExtra("type", "skill");
				context.startActivity(intent);
			}
		});

		// getMathRandom returns only 1 to 4, so the default case does not run. Case 1 sets "just
		// now" only for positions up to 10; for later positions the label keeps the text the view
		// already had.
		switch (getMathRandom(position)) {
		case 1:
			if (position <= 10)
				holder.online_list_tx_time.setText("刚刚");
			break;
		case 2:
			holder.online_list_tx_time.setText("3分钟前");
			break;
		case 3:

			holder.online_list_tx_time.setText("5分钟前");
			break;
		case 4:

			holder.online_list_tx_time.setText("10分钟前");
			break;
		default:
			holder.online_list_tx_time.setText("1小时前");
			break;
		}

		// Any sex value other than "male" gets the woman icon; a null sex throws
		// NullPointerException.
		if (onlinePo.getData().get(position).getSex().equals("male"))
			holder.online_list_iv_sex.setImageResource(R.mipmap.man_icon);
		else
			holder.online_list_iv_sex.setImageResource(R.mipmap.woman_icon);
		// INVISIBLE hides the badge area but keeps its space, so rows keep the same layout whether
		// or not the badge shows.
		if (onlinePo.getData().get(position).getOneself().equals("0")) {
			holder.online_list_lin_isReally.setVisibility(View.INVISIBLE);
		} else {
			holder.online_list_lin_isReally.setVisibility(View.VISIBLE);
		}
		// Only an exactly empty video string hides the icon; any other value, including
		// whitespace, shows it.
		if (onlinePo.getData().get(position).getVideo().equals(""))
			holder.online_list_tx_video.setVisibility(View.INVISIBLE);
		else
			holder.online_list_tx_video.setVisibility(View.VISIBLE);
		// The avatar is requested from a fixed host prefix plus face_s, with the app-wide options
		// and loading listener from MyApplication.
		ImageLoader.getInstance().displayImage(
				"http://img.media.example"
						+ onlinePo.getData().get(position).getFace_s(),
				holder.online_list_iv, MyApplication.optionsaappdefaul,
				MyApplication.mImageLoadingListenerImpl);

		return convertView;
	}

	/**
	 * Position 0 always yields 1. For other positions, a random integer in [0, position) is taken
	 * and its remainder mod 4 mapped to 1–4. For example, position 7 with Math.random() = 0.5
	 * gives (int) 3.5 = 3, and 3 % 4 = 3 returns 4.
	 */
	public int getMathRandom(int position) {
		int text = 1;
		if (position != 0)
			position = (int) (Math.random() * position);
		switch (position % 4) {
		case 0:
			text = 1;
			break;
		case 1:
			text = 2;
			break;
		case 2:
			text = 3;
			break;
		case 3:
			text = 4;
			break;

		default:
			break;
		}
		return text;
	}

	class ViewHolder {
		ImageView online_list_iv, online_list_tx_video, online_list_iv_sex;

		TextView online_list_tx_time;
		LinearLayout online_list_lin_isReally;
	}

	// 获取屏幕尺寸
	private double getScreenSizeOfDevice2() {
		Point point = new Point();
		context.getWindowManager().getDefaultDisplay().getSize(point);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Pixels divided by dots per inch give inches per axis, and the diagonal follows by
		// Pythagoras. For example, 1080×1920 at 480 dpi on both axes gives 2.25 and 4.0 inches,
		// and sqrt(5.0625 + 16) ≈ 4.59, so the small layout is used.
		double x = Math.pow(point.x / dm.xdpi, 2);
		double y = Math.pow(point.y / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);// 屏幕尺寸

		return screenInches;
	}

}
