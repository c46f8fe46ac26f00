/*
 * Feeds a ListView with rows built from a RecommendList, grouping every five data entries into
 * three rows: one row with a single large card, then two rows with two small cards each. getCount
 * turns the list size into a row count that leaves out any row whose entries are not all present.
 * getView maps each row position back to data indexes, fills the matching card views with text and
 * an image, and wires each card's click to open PersonalhomePageActivity with that entry's id. Row
 * views are recycled through a ViewHolder kept as the view's tag, so every bind resets which card
 * layout is visible and replaces the click listeners. Images load through the shared ImageLoader
 * instance using options held on MyApplication.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.reg.Recommend;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.finals.MyApplication;

/**
 * Adapter whose rows do not map one-to-one onto data entries: row r covers one entry when r is a
 * multiple of 3 and two entries otherwise, so both getCount and getView must use the same
 * five-entries-per-three-rows pattern. Changing how many cards a row shows means changing the
 * count formula, the explicit branches for rows 0 to 11 and the general formula together.
 */
public class RecommendListListAdapter extends BaseAdapter {

	/**
	 * Built once from the constructor's context. getView uses it only when the ListView hands in
	 * no recycled row to reuse.
	 */
	private LayoutInflater inflater;

	/**
	 * Used by every card click listener, both to build the Intent and to start the activity, so it
	 * must stay valid for as long as rows can be tapped.
	 */
	private Context context;

	private ListView gridView;

	/**
	 * Sole data source. getData() is called again on every access rather than cached, so getCount
	 * and getView always read whatever list the object holds at the time of the call.
	 */
	private RecommendList recommendList;

	/**
	 * Only stores its arguments and derives the inflater. It does no data work, so an empty or
	 * short list is handled later by getCount, which then returns few or no rows.
	 */
	public RecommendListListAdapter(RecommendList recommendList, Context context, ListView gridView) {
		this.recommendList = recommendList;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		// getData() must not be null, because the count is worked out from its size. Every
		// three rows use five items, and a row is counted only when all of its items exist.
		int size = recommendList.getData().size();
		// Worked example with size 7: 7 / 5 * 3 gives 3 rows for entries 0 to 4. The remainder is
		// 2, so (2 + 1) / 2 adds 1 row, row 3 showing entry 5. Row 4 would need entries 6 and 7,
		// and entry 7 does not exist, so that row is left out, for a total of 4 rows. With size 0
		// the result is 0 and getView is never asked for a row.
		return size / 5 * 3 + (size % 5 + 1) / 2;
	}

	/**
	 * Indexes the data list directly with the value passed in. It does not apply the row-to-entry
	 * mapping used in getView, so callers that want the entries shown on a given row must work
	 * them out with that mapping instead.
	 */
	@Override
	public Object getItem(int position) {
		return recommendList.getData().get(position);
	}

	/**
	 * Every row reports id 0, so row ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Builds or reuses a row view, then picks one branch by position. Rows 0 to 11 each have a
	 * branch with fixed data indexes, and later rows use a computed starting index. Rows at 0, 3,
	 * 6, 9 and so on show the large card. All other rows show the left and right small cards for
	 * two consecutive entries.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the ListView has no recycled row to offer, so the layout is
		// inflated and its child views are looked up once. Any other value is a row produced
		// earlier by this method, and it already carries its holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row is attached by the ListView itself rather than
			// by the inflater.
			convertView = inflater.inflate(R.layout.activity_recommed_list_item, null);
			
			// The first two lookups are the right small card's click target and the container that
			// holds the pair of small cards, which is shown or hidden as a unit. The lookups that
			// follow, without a suffix, are the left small card's image and text views.
			holder.reg_list_item_lin_windth1 = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windth1);
			holder.reg_list_item_lin_windthmall = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windthmall);
			holder.reg_list_item_ive_image = (ImageView) convertView.findViewById(R.id.reg_list_item_ive_image);
			holder.reg_list_item_iv_photos = (TextView) convertView.findViewById(R.id.reg_list_item_iv_photos);
			holder.reg_list_item_iv_age = (TextView) convertView.findViewById(R.id.reg_list_item_iv_age);
			holder.reg_list_item_iv_height = (TextView) convertView.findViewById(R.id.reg_list_item_iv_height);
			holder.reg_list_item_iv_Measurements = (TextView) convertView.findViewById(R.id.reg_list_item_iv_Measurements);
			holder.reg_list_item_iv_level_name = (TextView) convertView.findViewById(R.id.reg_list_item_iv_level_name);
			holder.reg_list_item_iv_nickName = (TextView) convertView.findViewById(R.id.reg_list_item_iv_nickName);
			
			// This lookup is the left small card's click target. The Max views after it make up
			// the large card, and the last of them is the large card's root, which is both toggled
			// and clicked.
			holder.reg_list_item_lin_windth = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windth);
			holder.reg_list_item_ive_imageMax = (ImageView) convertView.findViewById(R.id.reg_list_item_ive_imageMax);
			holder.reg_list_item_iv_photosMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_photosMax);
			holder.reg_list_item_iv_ageMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_ageMax);
			holder.reg_list_item_iv_heightMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_heightMax);
			holder.reg_list_item_iv_MeasurementsMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_MeasurementsMax);
			holder.reg_list_item_iv_level_nameMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_level_nameMax);
			holder.reg_list_item_iv_nickNameMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_nickNameMax);
			holder.reg_list_item_lin_windthMax = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windthMax);
			
			// The views with suffix 1 are the right small card's image and texts, filled only on
			// rows that show two entries.
			holder.reg_list_item_ive_image1 = (ImageView) convertView.findViewById(R.id.reg_list_item_ive_image1);
			holder.reg_list_item_iv_photos1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_photos1);
			holder.reg_list_item_iv_age1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_age1);
			holder.reg_list_item_iv_height1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_height1);
			holder.reg_list_item_iv_Measurements1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_Measurements1);
			holder.reg_list_item_iv_level_name1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_level_name1);
			holder.reg_list_item_iv_nickName1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_nickName1);
			
			// Storing the holder as the tag lets the else branch below skip all of these lookups
			// whenever a row is recycled.
			convertView.setTag(holder);
		} else {
			// A recycled row may last have shown the other layout and another entry's data, so
			// every branch below resets visibility, text, image and listener for the cards it
			// shows.
			holder = (ViewHolder) convertView.getTag();
		}
		
		//第0、3、6、9行显示一个大的，其余行各显示两个小的
		if(position == 0){
			// Both containers are set on every bind, never just one. A recycled small-card row
			// would otherwise keep its small cards visible under the large one. Views in the
			// hidden container keep their old text, but nothing can see them.
			holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
			
			// Here position is 0, so get(position) reads entry 0. The later explicit branches give
			// their index as a literal instead.
			holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData().get(position).getNickname());
			// Age and height are shown as the raw value followed by a unit suffix, built by string
			// concatenation, so a null value would show up as the text null.
			holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(position).getAge()+"岁");
			holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(position).getHeight()+"cm");
			// The leading spaces are part of the shown text, placed before the photo count.
			holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData().get(position).getPrivate_photos());
			// The large card's measurement line has three dash-joined values, then a second label
			// and getBra() again. The small cards' measurement lines stop after the waist value.
			holder.reg_list_item_iv_MeasurementsMax.setText("三围 "+recommendList.getData().get(position).getBra()+"-"
					+recommendList.getData().get(position).getBwh_bust()+"-"
					+recommendList.getData().get(position).getBwh_waist()+"  胸围"
					+recommendList.getData().get(position).getBra());
			// Level line in the form LV, the numeric level, a space, then the level name. Every
			// card type uses the same format.
			holder.reg_list_item_iv_level_nameMax.setText("LV "+recommendList.getData().get(position).getLevel()
						+" "+recommendList.getData().get(position).getLevel_name());
			
			// The image address is a fixed base address with getFace_m() appended, so getFace_m()
			// must hold a path that fits directly after that base. The ImageLoader singleton loads
			// the image asynchronously into the large card's image view, using the shared options
			// from MyApplication.
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(position).getFace_m(), holder.reg_list_item_ive_imageMax, MyApplication.options);
			
			// The listener is set again on every bind, which replaces any listener a recycled row
			// still holds. Without this, tapping a reused row would open the entry it showed
			// before. The anonymous class captures the final position, which here is always 0.
			holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// PersonalhomePageActivity receives the entry's id under the extra key id. The
					// key must match what that activity reads.
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(position).getId());
					context.startActivity(intent);
				}
			});
		}else if(position == 1){
			// Row 1 is the first row with two cards. By the five-per-three-rows pattern it shows
			// entries 1 and 2, because entry 0 was used by row 0.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// The left small card shows the lower of the row's two entries, here entry 1.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(1).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(1).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(1).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(1).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(1).getBra()+"-"
					+recommendList.getData().get(1).getBwh_bust()+"-"
					+recommendList.getData().get(1).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(1).getLevel()
						+" "+recommendList.getData().get(1).getLevel_name());
			
			// Loads into the left card's image view. The right card's entry loads further down
			// into its own image view.
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(1).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			// The left card's click target opens the same entry whose text was just filled. The
			// index is a literal, so the listener does not depend on position at click time.
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(1).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// The right card shows the next entry, here entry 2. getCount returns at least 2 only
			// when the list has 3 or more entries, so this index is within range whenever row 1 is
			// requested.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(2).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(2).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(2).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(2).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(2).getBra()+"-"
					+recommendList.getData().get(2).getBwh_bust()+"-"
					+recommendList.getData().get(2).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(2).getLevel()
						+" "+recommendList.getData().get(2).getLevel_name());
			
			// Right card's image, loaded with the same base address and options as the left card.
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(2).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			// The right card has its own click target, so each small card opens its own entry.
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(2).getId());
					context.startActivity(intent);
				}
			});
			
		}else if(position == 2){
				// Row 2 shows entries 3 and 4, which completes the first group of five entries, 0
				// to 4, across rows 0 to 2.
				holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
				holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
				
				// Left card of row 2, fed from entry 3.
				holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(3).getNickname());
				holder.reg_list_item_iv_age.setText(recommendList.getData().get(3).getAge()+"岁");
				holder.reg_list_item_iv_height.setText(recommendList.getData().get(3).getHeight()+"cm");
				holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(3).getPrivate_photos());
				holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(3).getBra()+"-"
						+recommendList.getData().get(3).getBwh_bust()+"-"
						+recommendList.getData().get(3).getBwh_waist());
				holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(3).getLevel()
							+" "+recommendList.getData().get(3).getLevel_name());
				
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(3).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
				
				holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(3).getId());
						context.startActivity(intent);
					}
				});
				
				
				
				// Right card of row 2, fed from entry 4. getCount reaches 3 rows only once the
				// list has 5 entries, so this read stays in range.
				holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(4).getNickname());
				holder.reg_list_item_iv_age1.setText(recommendList.getData().get(4).getAge()+"岁");
				holder.reg_list_item_iv_height1.setText(recommendList.getData().get(4).getHeight()+"cm");
				holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(4).getPrivate_photos());
				holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(4).getBra()+"-"
						+recommendList.getData().get(4).getBwh_bust()+"-"
						+recommendList.getData().get(4).getBwh_waist());
				holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(4).getLevel()
							+" "+recommendList.getData().get(4).getLevel_name());
				
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(4).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
				
				// Opens entry 4, the same entry just shown on the right card.
				holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(4).getId());
						context.startActivity(intent);
					}
				});
		}else if(position == 3){
				// Row 3 starts the second group of five, so it shows the large card for entry 5,
				// since 5 * (3 / 3) = 5. getCount gives 4 rows as soon as the list has 6 entries.
				holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
				holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
				
				// Fills the large card from entry 5, in the same format as row 0.
				holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData().get(5).getNickname());
				holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(5).getAge()+"岁");
				holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(5).getHeight()+"cm");
				holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData().get(5).getPrivate_photos());
				holder.reg_list_item_iv_MeasurementsMax.setText("三围 "+recommendList.getData().get(5).getBra()+"-"
						+recommendList.getData().get(5).getBwh_bust()+"-"
						+recommendList.getData().get(5).getBwh_waist()+"  胸围"
						+recommendList.getData().get(5).getBra());
				holder.reg_list_item_iv_level_nameMax.setText("LV "+recommendList.getData().get(5).getLevel()
							+" "+recommendList.getData().get(5).getLevel_name());
				
				// Image for entry 5, loaded into the large card's image view.
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(5).getFace_m(), holder.reg_list_item_ive_imageMax, MyApplication.options);
				
				// Re-binds the large card's click to entry 5, overwriting whatever a recycled row
				// held.
				holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(5).getId());
						context.startActivity(intent);
					}
				});
		}else if(position == 4){
			// Row 4 shows entries 6 and 7: group base 5, plus 1 to skip the large card's entry,
			// plus 2 * (4 % 3 - 1) = 0. This row is counted only when the list holds at least 8
			// entries.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Left card of row 4, fed from entry 6.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(6).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(6).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(6).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(6).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(6).getBra()+"-"
					+recommendList.getData().get(6).getBwh_bust()+"-"
					+recommendList.getData().get(6).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(6).getLevel()
						+" "+recommendList.getData().get(6).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(6).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(6).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// Right card of row 4, fed from entry 7.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(7).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(7).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(7).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(7).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(7).getBra()+"-"
					+recommendList.getData().get(7).getBwh_bust()+"-"
					+recommendList.getData().get(7).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(7).getLevel()
						+" "+recommendList.getData().get(7).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(7).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(7).getId());
					context.startActivity(intent);
				}
			});
		}else if(position == 5){
			// Row 5 shows entries 8 and 9: 5 + 1 + 2 * (5 % 3 - 1) = 8, which closes the second
			// group of five.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Left card of row 5, fed from entry 8.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(8).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(8).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(8).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(8).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(8).getBra()+"-"
					+recommendList.getData().get(8).getBwh_bust()+"-"
					+recommendList.getData().get(8).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(8).getLevel()
						+" "+recommendList.getData().get(8).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(8).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(8).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// Right card of row 5, fed from entry 9. getCount yields 6 rows only from 10 entries
			// upward.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(9).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(9).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(9).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(9).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(9).getBra()+"-"
					+recommendList.getData().get(9).getBwh_bust()+"-"
					+recommendList.getData().get(9).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(9).getLevel()
						+" "+recommendList.getData().get(9).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(9).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(9).getId());
					context.startActivity(intent);
				}
			});
		}else if(position == 6){
				// Row 6 opens the third group, with the large card for entry 10, since 5 * (6 / 3)
				// = 10.
				holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
				holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
				
				// Large card of row 6, filled from entry 10.
				holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData().get(10).getNickname());
				holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(10).getAge()+"岁");
				holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(10).getHeight()+"cm");
				holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData().get(10).getPrivate_photos());
				holder.reg_list_item_iv_MeasurementsMax.setText("三围 "+recommendList.getData().get(10).getBra()+"-"
						+recommendList.getData().get(10).getBwh_bust()+"-"
						+recommendList.getData().get(10).getBwh_waist()+"  胸围"
						+recommendList.getData().get(10).getBra());
				holder.reg_list_item_iv_level_nameMax.setText("LV "+recommendList.getData().get(10).getLevel()
							+" "+recommendList.getData().get(10).getLevel_name());
				
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(10).getFace_m(), holder.reg_list_item_ive_imageMax, MyApplication.options);
				
				// Click on row 6's large card opens entry 10.
				holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(10).getId());
						context.startActivity(intent);
					}
				});
		}else if(position == 7){
			// Row 7 shows entries 11 and 12, from 10 + 1 + 2 * 0.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Left card of row 7, fed from entry 11.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(11).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(11).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(11).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(11).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(11).getBra()+"-"
					+recommendList.getData().get(11).getBwh_bust()+"-"
					+recommendList.getData().get(11).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(11).getLevel()
						+" "+recommendList.getData().get(11).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(11).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(11).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// Right card of row 7, fed from entry 12.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(12).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(12).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(12).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(12).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(12).getBra()+"-"
					+recommendList.getData().get(12).getBwh_bust()+"-"
					+recommendList.getData().get(12).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(12).getLevel()
						+" "+recommendList.getData().get(12).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(12).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(12).getId());
					context.startActivity(intent);
				}
			});
		}else if(position == 8){
			// Row 8 shows entries 13 and 14, from 10 + 1 + 2 * 1, which ends the third group.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Left card of row 8, fed from entry 13.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(13).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(13).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(13).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(13).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(13).getBra()+"-"
					+recommendList.getData().get(13).getBwh_bust()+"-"
					+recommendList.getData().get(13).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(13).getLevel()
						+" "+recommendList.getData().get(13).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(13).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(13).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// Right card of row 8, fed from entry 14.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(14).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(14).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(14).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(14).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(14).getBra()+"-"
					+recommendList.getData().get(14).getBwh_bust()+"-"
					+recommendList.getData().get(14).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(14).getLevel()
						+" "+recommendList.getData().get(14).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(14).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(14).getId());
					context.startActivity(intent);
				}
			});
		}else if(position == 9){
				// Row 9 opens the fourth group, with the large card for entry 15, since 5 * (9 /
				// 3) = 15.
				holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
				holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
				
				// Large card of row 9, filled from entry 15.
				holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData().get(15).getNickname());
				holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(15).getAge()+"岁");
				holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(15).getHeight()+"cm");
				holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData().get(15).getPrivate_photos());
				holder.reg_list_item_iv_MeasurementsMax.setText("三围 "+recommendList.getData().get(15).getBra()+"-"
						+recommendList.getData().get(15).getBwh_bust()+"-"
						+recommendList.getData().get(15).getBwh_waist()+"  胸围"
						+recommendList.getData().get(15).getBra());
				holder.reg_list_item_iv_level_nameMax.setText("LV "+recommendList.getData().get(15).getLevel()
							+" "+recommendList.getData().get(15).getLevel_name());
				
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(15).getFace_m(), holder.reg_list_item_ive_imageMax, MyApplication.options);
				
				// Click on row 9's large card opens entry 15.
				holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(15).getId());
						context.startActivity(intent);
					}
				});
		}else if(position == 10){
			// Row 10 shows entries 16 and 17, from 15 + 1 + 2 * 0.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Left card of row 10, fed from entry 16.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(16).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(16).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(16).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(16).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(16).getBra()+"-"
					+recommendList.getData().get(16).getBwh_bust()+"-"
					+recommendList.getData().get(16).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(16).getLevel()
						+" "+recommendList.getData().get(16).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(16).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(16).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// Right card of row 10, fed from entry 17.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(17).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(17).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(17).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(17).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(17).getBra()+"-"
					+recommendList.getData().get(17).getBwh_bust()+"-"
					+recommendList.getData().get(17).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(17).getLevel()
						+" "+recommendList.getData().get(17).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(17).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(17).getId());
					context.startActivity(intent);
				}
			});
		}else if(position == 11){
			// Row 11 shows entries 18 and 19, from 15 + 1 + 2 * 1. It is the last row with literal
			// indexes, so later rows reach the general branch below.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Left card of row 11, fed from entry 18.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(18).getNickname());
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(18).getAge()+"岁");
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(18).getHeight()+"cm");
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(18).getPrivate_photos());
			holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(18).getBra()+"-"
					+recommendList.getData().get(18).getBwh_bust()+"-"
					+recommendList.getData().get(18).getBwh_waist());
			holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(18).getLevel()
						+" "+recommendList.getData().get(18).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(18).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(18).getId());
					context.startActivity(intent);
				}
			});
			
			
			
			// Right card of row 11, fed from entry 19.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(19).getNickname());
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(19).getAge()+"岁");
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(19).getHeight()+"cm");
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(19).getPrivate_photos());
			holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(19).getBra()+"-"
					+recommendList.getData().get(19).getBwh_bust()+"-"
					+recommendList.getData().get(19).getBwh_waist());
			holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(19).getLevel()
						+" "+recommendList.getData().get(19).getLevel_name());
			
			ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(19).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(19).getId());
					context.startActivity(intent);
				}
			});
		}else{
			// Rows from 12 on follow the same row-to-item mapping, worked out from the position.
			final int first = position % 3 == 0 ? 5 * (position / 3) : 5 * (position / 3) + 1 + 2 * (position % 3 - 1);
			// first is the entry for the large card or for the left small card. Position 12 gives
			// 5 * 4 = 20. Position 13 gives 20 + 1 + 2 * 0 = 21, with 22 on the right. Position 14
			// gives 20 + 1 + 2 * 1 = 23, with 24 on the right. Position 15 gives 25. The same
			// formula also gives the literal indexes above, for example position 10 gives 15 + 1 +
			// 0 = 16.
			if(position % 3 == 0){
				holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
				holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
				
				// Multiples of 3 get the large card from entry first, formatted the same way as
				// rows 0, 3, 6 and 9.
				holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData().get(first).getNickname());
				holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(first).getAge()+"岁");
				holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(first).getHeight()+"cm");
				holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData().get(first).getPrivate_photos());
				holder.reg_list_item_iv_MeasurementsMax.setText("三围 "+recommendList.getData().get(first).getBra()+"-"
						+recommendList.getData().get(first).getBwh_bust()+"-"
						+recommendList.getData().get(first).getBwh_waist()+"  胸围"
						+recommendList.getData().get(first).getBra());
				holder.reg_list_item_iv_level_nameMax.setText("LV "+recommendList.getData().get(first).getLevel()
							+" "+recommendList.getData().get(first).getLevel_name());
				
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(first).getFace_m(), holder.reg_list_item_ive_imageMax, MyApplication.options);
				
				// first is final, so the anonymous listener can capture it, and each bind fixes
				// the entry that a tap opens.
				holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(first).getId());
						context.startActivity(intent);
					}
				});
			}else{
				// Other positions show two small cards, filled from entries first and first + 1.
				holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
				holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
				
				// Left card, filled from entry first.
				holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(first).getNickname());
				holder.reg_list_item_iv_age.setText(recommendList.getData().get(first).getAge()+"岁");
				holder.reg_list_item_iv_height.setText(recommendList.getData().get(first).getHeight()+"cm");
				holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(first).getPrivate_photos());
				holder.reg_list_item_iv_Measurements.setText("三围 "+recommendList.getData().get(first).getBra()+"-"
						+recommendList.getData().get(first).getBwh_bust()+"-"
						+recommendList.getData().get(first).getBwh_waist());
				holder.reg_list_item_iv_level_name.setText("LV "+recommendList.getData().get(first).getLevel()
							+" "+recommendList.getData().get(first).getLevel_name());
				
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(first).getFace_m(), holder.reg_list_item_ive_image, MyApplication.options);
				
				holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(first).getId());
						context.startActivity(intent);
					}
				});
				
				// Reading first + 1 stays within the list because getCount counts a two-card row
				// only when both of its entries exist.
				holder.reg_list_item_iv_nickName1.setText(recommendList.getData().get(first + 1).getNickname());
				holder.reg_list_item_iv_age1.setText(recommendList.getData().get(first + 1).getAge()+"岁");
				holder.reg_list_item_iv_height1.setText(recommendList.getData().get(first + 1).getHeight()+"cm");
				holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(first + 1).getPrivate_photos());
				holder.reg_list_item_iv_Measurements1.setText("三围 "+recommendList.getData().get(first + 1).getBra()+"-"
						+recommendList.getData().get(first + 1).getBwh_bust()+"-"
						+recommendList.getData().get(first + 1).getBwh_waist());
				holder.reg_list_item_iv_level_name1.setText("LV "+recommendList.getData().get(first + 1).getLevel()
							+" "+recommendList.getData().get(first + 1).getLevel_name());
				
				// Right card's image comes from entry first + 1.
				ImageLoader.getInstance().displayImage("http://img.photos.example"+recommendList.getData().get(first + 1).getFace_m(), holder.reg_list_item_ive_image1, MyApplication.options);
				
				// Right card's click opens entry first + 1, matching the text it shows.
				holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PersonalhomePageActivity.class);
						intent.putExtra("id", recommendList.getData().get(first + 1).getId());
						context.startActivity(intent);
					}
				});
			}
		}
		
		// Returns the inflated or recycled row. Its holder remains in the tag for the next time
		// the ListView reuses it.
		return convertView;
	}
	
	/**
	 * Caches the row's child views, so findViewById runs once per inflated row rather than on
	 * every bind. It holds three groups of fields: the large card's Max views, the left small
	 * card's views without a suffix, and the right small card's views with suffix 1.
	 */
	class ViewHolder {
		
		
		/**
		 * Click target of the right small card.
		 */
		LinearLayout reg_list_item_lin_windth1;
		/**
		 * Container of both small cards, shown on two-card rows and hidden on large-card rows.
		 */
		LinearLayout reg_list_item_lin_windthmall;
		/**
		 * Image and text views of the left small card, filled on rows that are not a multiple of
		 * 3.
		 */
		ImageView reg_list_item_ive_image;
		TextView reg_list_item_iv_photos;
		TextView reg_list_item_iv_age;
		TextView reg_list_item_iv_height;
		TextView reg_list_item_iv_Measurements;
		TextView reg_list_item_iv_level_name;
		TextView reg_list_item_iv_nickName;
		/**
		 * Click target of the left small card.
		 */
		LinearLayout reg_list_item_lin_windth;
		/**
		 * Image and text views of the large card, filled only on rows that are a multiple of 3.
		 */
		ImageView reg_list_item_ive_imageMax;
		TextView reg_list_item_iv_photosMax;
		TextView reg_list_item_iv_ageMax;
		TextView reg_list_item_iv_heightMax;
		TextView reg_list_item_iv_MeasurementsMax;
		TextView reg_list_item_iv_level_nameMax;
		TextView reg_list_item_iv_nickNameMax;
		/**
		 * Root of the large card. getView toggles its visibility against the small-card container
		 * and sets its click listener.
		 */
		LinearLayout reg_list_item_lin_windthMax;
		/**
		 * Image and text views of the right small card, filled from the second of a row's two
		 * entries.
		 */
		ImageView reg_list_item_ive_image1;
		TextView reg_list_item_iv_photos1;
		TextView reg_list_item_iv_age1;
		TextView reg_list_item_iv_height1;
		TextView reg_list_item_iv_Measurements1;
		TextView reg_list_item_iv_level_name1;
		TextView reg_list_item_iv_nickName1;		
		
	}

}
