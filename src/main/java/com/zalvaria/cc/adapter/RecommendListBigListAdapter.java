/*
 * Binds a recommendation list to a ListView in a repeating three-row pattern: one row with a
 * single entry in a large cell, then two rows with two entries each in small cells, so every three
 * rows show five entries. getCount turns the list size into a row count capped at twelve. getView
 * maps each row position to fixed list indexes. For each entry it fills the nickname, age, height,
 * photo count, measurements and level text, loads the face image through the shared ImageLoader,
 * and sets a click handler that opens PersonalhomePageActivity with that entry's id. One inflated
 * layout holds both the large cell and the small pair, and every bind shows one group and hides
 * the other.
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
 * BaseAdapter reports a single view type by default and this class does not change that, so the
 * ListView may hand a view recycled from any row to any other row; that is why getView resets
 * visibility and click listeners on every bind instead of only when it inflates.
 */
public class RecommendListBigListAdapter extends BaseAdapter {
	/**
	 * Read through getData() on every call rather than copied, so a change to the list shows up in
	 * the next getCount or getView, and in a click handler when it fires; the list must hold every
	 * index that the rows reported by getCount go on to read.
	 */
	private RecommendList recommendList;
	/**
	 * Built once from the constructor's context and reused each time getView has no recycled view
	 * to fill.
	 */
	private LayoutInflater inflater;
	/**
	 * Used by the click handlers both to build the Intent and to start the profile activity, so it
	 * must be able to start activities for as long as the rows stay clickable.
	 */
	private Context context;
	private ListView gridView;

	/**
	 * Only stores what it is given; nothing is read from the list until the ListView first asks
	 * for the count.
	 */
	public RecommendListBigListAdapter(RecommendList recommendList, Context context, ListView gridView) {
		this.recommendList = recommendList;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		// Only rows whose entries all exist are counted, up to the twelve rows bound below.
		int size = recommendList.getData().size();
		// Each full group of five entries gives three rows, and a remainder r adds (r+1)/2 rows: r
		// of 0 adds none, 1 or 2 add only the large row, 3 or 4 add the large row and one two-cell
		// row. For 13 entries, 3*2 + (3+1)/2 = 8 rows, the last reading entries 11 and 12. Twelve
		// rows cover entries 0 to 19, so entries from 20 on are never shown; an empty list gives 0
		// rows and getView is not called.
		return Math.min(12, 3 * (size / 5) + (size % 5 + 1) / 2);
	}

	@Override
	public Object getItem(int position) {

		return recommendList.getData().get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated view has its children looked up; a recycled view carries its
		// ViewHolder in its tag, which saves every findViewById call on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root's layout parameters from XML are not applied
			// here and the ListView supplies its own when it adds the row.
			convertView = inflater.inflate(R.layout.activity_recommed_list_itembig, null);
			// lin_windth1 is the clickable container of the second small cell, and lin_windthmall
			// wraps the pair of small cells that is hidden on large-cell rows.
			holder.reg_list_item_lin_windth1 = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windth1);
			holder.reg_list_item_lin_windthmall = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windthmall);
			holder.reg_list_item_ive_image = (ImageView) convertView.findViewById(R.id.reg_list_item_ive_image);
			holder.reg_list_item_iv_photos = (TextView) convertView.findViewById(R.id.reg_list_item_iv_photos);
			holder.reg_list_item_iv_age = (TextView) convertView.findViewById(R.id.reg_list_item_iv_age);
			holder.reg_list_item_iv_height = (TextView) convertView.findViewById(R.id.reg_list_item_iv_height);
			holder.reg_list_item_iv_Measurements = (TextView) convertView.findViewById(R.id.reg_list_item_iv_Measurements);
			holder.reg_list_item_iv_level_name = (TextView) convertView.findViewById(R.id.reg_list_item_iv_level_name);
			holder.reg_list_item_iv_nickName = (TextView) convertView.findViewById(R.id.reg_list_item_iv_nickName);
			// Container of the first small cell; on two-cell rows it gets the click handler for
			// the pair's first entry.
			holder.reg_list_item_lin_windth = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windth);
			// The views with the Max suffix belong to the large single-entry cell, filled only on
			// rows 0, 3, 6 and 9.
			holder.reg_list_item_ive_imageMax = (ImageView) convertView.findViewById(R.id.reg_list_item_ive_imageMax);
			holder.reg_list_item_iv_photosMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_photosMax);
			holder.reg_list_item_iv_ageMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_ageMax);
			holder.reg_list_item_iv_heightMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_heightMax);
			holder.reg_list_item_iv_MeasurementsMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_MeasurementsMax);
			holder.reg_list_item_iv_level_nameMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_level_nameMax);
			holder.reg_list_item_iv_nickNameMax = (TextView) convertView.findViewById(R.id.reg_list_item_iv_nickNameMax);
			// Container of the large cell; large rows make it visible and give it the click
			// handler, while two-cell rows set it to GONE.
			holder.reg_list_item_lin_windthMax = (LinearLayout) convertView.findViewById(R.id.reg_list_item_lin_windthMax);
			
			// The views with suffix 1 belong to the second small cell of a two-cell row; the first
			// small cell uses the views without a suffix.
			holder.reg_list_item_ive_image1 = (ImageView) convertView.findViewById(R.id.reg_list_item_ive_image1);
			holder.reg_list_item_iv_photos1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_photos1);
			holder.reg_list_item_iv_age1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_age1);
			holder.reg_list_item_iv_height1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_height1);
			holder.reg_list_item_iv_Measurements1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_Measurements1);
			holder.reg_list_item_iv_level_name1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_level_name1);
			holder.reg_list_item_iv_nickName1 = (TextView) convertView.findViewById(R.id.reg_list_item_iv_nickName1);

			
			// The else branch reads the holder back from this tag, so the tag must be set before
			// the view is returned.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows come in groups of three starting at row 3g: row 3g shows entry 5g in the large
		// cell, row 3g+1 shows entries 5g+1 and 5g+2, and row 3g+2 shows entries 5g+3 and 5g+4.
		// Each branch hard-codes those indexes for g from 0 to 3. A position above 11 matches no
		// branch, and the view is then returned as it was.
		if (position==0) {
			// Both containers have their visibility set on every bind, because a recycled view may
			// last have shown a two-cell row with the large cell hidden.
			holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
			
			// Here position is 0, so this reads entry 0; the other large-cell branches write their
			// index out as a constant.
			holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData()
					.get(position).getNickname());
			
			// Age and height are shown as the raw values followed by a unit suffix, a years suffix
			// after the age and cm after the height.
			holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(position)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(position)
					.getHeight() + "cm");
			
			// The photo count is shown after four leading spaces, here and in every other cell.
			holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData()
					.get(position).getPrivate_photos());
			
			// In the large cell the measurement text is bra, bust and waist joined by hyphens,
			// then a second label followed by getBra again; the small cells stop after the waist.
			holder.reg_list_item_iv_MeasurementsMax.setText("三围 "
					+ recommendList.getData().get(position).getBra() + "-"
					+ recommendList.getData().get(position).getBwh_bust() + "-"
					+ recommendList.getData().get(position).getBwh_waist()
					+"  胸围"+recommendList.getData().get(position).getBra());
			
			// Level text is LV, the numeric level, a space and the level name, so level 3 with
			// name N reads LV 3 N.
			holder.reg_list_item_iv_level_nameMax.setText("LV "
					+ recommendList.getData().get(position).getLevel() + " " + recommendList
					.getData().get(position).getLevel_name());

				
				// The getFace_m path is appended to a fixed host prefix with no separator added,
				// so the stored path has to supply any leading slash. ImageLoader must be
				// initialized with a configuration before the first bind, and
				// MyApplication.options supplies the shared display options.
				ImageLoader.getInstance().displayImage(
						"http://img.media.example"
								+ recommendList.getData().get(position)
										.getFace_m(), holder.reg_list_item_ive_imageMax,
						MyApplication.options);
						// Setting a listener replaces the one a recycled view held, so the large
						// cell opens the entry it now shows. The small-cell containers keep their
						// old listeners, but they are GONE on this row and receive no clicks.
						holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The handler looks the entry up again when it is clicked, so it
								// sends the id of whatever entry is at that index at that moment,
								// under the extra key id.
								Intent intent = new Intent(context, PersonalhomePageActivity.class);
								intent.putExtra("id", recommendList.getData().get(position).getId());
								context.startActivity(intent);
								
							}
						});
		}else if (position==1) {
			// Row 1 is the first two-cell row of group 0 and shows entries 1 and 2; the large cell
			// a recycled row-0 view may still show is hidden here.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			// Unlike row 0, every index from here on is a constant rather than a value taken from
			// position.
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(1)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(1)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(1)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(1)
					.getPrivate_photos());
			
			// Small cells show only bra, bust and waist, so values 34, 88 and 60 give the label
			// followed by 34-88-60.
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(1).getBra() + "-"
					+ recommendList.getData().get(1).getBwh_bust() + "-"
					+ recommendList.getData().get(1).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(1).getLevel() + " " + recommendList
					.getData().get(1).getLevel_name());
			
			// This loads into the first small cell's image view; the pair's second entry uses the
			// image view with suffix 1.
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(1).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			// Clicking the first small cell opens entry 1's profile; the listener replaces
			// whatever a recycled view carried.
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(1).getId());
					context.startActivity(intent);
					
				}
			});
			
			// The second cell reads entry 2; getCount reaches row 1 only when the list has at
			// least three entries, because three give 0 + (3+1)/2 = 2 rows while two give only 1.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(2).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(2)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(2)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(2)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(2).getBra() + "-"
					+ recommendList.getData().get(2).getBwh_bust() + "-"
					+ recommendList.getData().get(2).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(2).getLevel() + " " + recommendList
					.getData().get(2).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(2).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			
			// The second small cell's container has its own handler, so each cell of the pair
			// opens a different profile.
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(2).getId());
					context.startActivity(intent);
					
				}
			});
		
				
			
		}else if (position==2) {
			// Row 2 closes group 0 with entries 3 and 4. It is counted only once the list has five
			// entries, because four give 0 + (4+1)/2 = 2 rows.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(3)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(3)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(3)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(3)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(3).getBra() + "-"
					+ recommendList.getData().get(3).getBwh_bust() + "-"
					+ recommendList.getData().get(3).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(3).getLevel() + " " + recommendList
					.getData().get(3).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(3).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(3).getId());
					context.startActivity(intent);
					
				}
			});
			
			// The right-hand cell reads entry 4, the last of the first five entries.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(4).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(4)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(4)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(4)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(4).getBra() + "-"
					+ recommendList.getData().get(4).getBwh_bust() + "-"
					+ recommendList.getData().get(4).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(4).getLevel() + " " + recommendList
					.getData().get(4).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(4).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(4).getId());
					context.startActivity(intent);
					
				}
			});
			
		}else if (position==3) {
			// Row 3 starts group 1 with entry 5*1 = 5 in the large cell. The large container is
			// shown again because the recycled view may have come from a two-cell row.
			holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
			
			holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData()
					.get(5).getNickname());
			
			holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(5)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(5)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData()
					.get(5).getPrivate_photos());
			
			holder.reg_list_item_iv_MeasurementsMax.setText("三围 "
					+ recommendList.getData().get(5).getBra() + "-"
					+ recommendList.getData().get(5).getBwh_bust() + "-"
					+ recommendList.getData().get(5).getBwh_waist()
					+"  胸围"+recommendList.getData().get(5).getBra());
			
			holder.reg_list_item_iv_level_nameMax.setText("LV "
					+ recommendList.getData().get(5).getLevel() + " " + recommendList
					.getData().get(5).getLevel_name());

				
				// The large image view now loads entry 5's face image and replaces whatever image
				// the recycled view last held.
				ImageLoader.getInstance().displayImage(
						"http://img.media.example"
								+ recommendList.getData().get(5).getFace_m(), holder.reg_list_item_ive_imageMax,
						MyApplication.options);
						// This replaces any earlier listener on the large container, so a recycled
						// large view opens entry 5 rather than the entry it showed before.
						holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, PersonalhomePageActivity.class);
								intent.putExtra("id", recommendList.getData().get(5).getId());
								context.startActivity(intent);
								
							}
						});
						
		}else if (position==4) {
			// Row 4 = 3*1+1, so it shows entries 5*1+1 = 6 and 7.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(6)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(6)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(6)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(6)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(6).getBra() + "-"
					+ recommendList.getData().get(6).getBwh_bust() + "-"
					+ recommendList.getData().get(6).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(6).getLevel() + " " + recommendList
					.getData().get(6).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(6).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			// Clicking the first small cell on row 4 opens entry 6.
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(6).getId());
					context.startActivity(intent);
					
				}
			});
			
			// Entry 7 is read only when the list has at least eight entries, for which getCount
			// gives 3*1 + (3+1)/2 = 5 rows; seven entries give 3 + (2+1)/2 = 4 rows, so row 4 is
			// not reached.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(7).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(7)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(7)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(7)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(7).getBra() + "-"
					+ recommendList.getData().get(7).getBwh_bust() + "-"
					+ recommendList.getData().get(7).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(7).getLevel() + " " + recommendList
					.getData().get(7).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(7).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(7).getId());
					context.startActivity(intent);
					
				}
			});
			
		}else if (position==5) {
			// Row 5 = 3*1+2 covers entries 8 and 9 and completes group 1 at ten entries.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(8)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(8)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(8)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(8)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(8).getBra() + "-"
					+ recommendList.getData().get(8).getBwh_bust() + "-"
					+ recommendList.getData().get(8).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(8).getLevel() + " " + recommendList
					.getData().get(8).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(8).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(8).getId());
					context.startActivity(intent);
					
				}
			});
			
			// Entry 9 is read only once the list has ten entries and getCount reports 6 rows.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(9).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(9)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(9)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(9)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(9).getBra() + "-"
					+ recommendList.getData().get(9).getBwh_bust() + "-"
					+ recommendList.getData().get(9).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(9).getLevel() + " " + recommendList
					.getData().get(9).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(9).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(9).getId());
					context.startActivity(intent);
					
				}
			});		
		}else if (position==6) {
			// Row 6 starts group 2 with entry 10 in the large cell; eleven entries give 3*2 +
			// (1+1)/2 = 7 rows, enough to include it.
			holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
			
			holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData()
					.get(10).getNickname());
			
			holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(10)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(10)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData()
					.get(10).getPrivate_photos());
			
			holder.reg_list_item_iv_MeasurementsMax.setText("三围 "
					+ recommendList.getData().get(10).getBra() + "-"
					+ recommendList.getData().get(10).getBwh_bust() + "-"
					+ recommendList.getData().get(10).getBwh_waist()
					+"  胸围"+recommendList.getData().get(10).getBra());
			
			holder.reg_list_item_iv_level_nameMax.setText("LV "
					+ recommendList.getData().get(10).getLevel() + " " + recommendList
					.getData().get(10).getLevel_name());

				
				// As on the other large rows, the image goes to the Max image view, and the
				// handler below replaces the one on the large container.
				ImageLoader.getInstance().displayImage(
						"http://img.media.example"
								+ recommendList.getData().get(10).getFace_m(), holder.reg_list_item_ive_imageMax,
						MyApplication.options);
						holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, PersonalhomePageActivity.class);
								intent.putExtra("id", recommendList.getData().get(10).getId());
								context.startActivity(intent);
								
							}
						});
						
		}else if (position==7) {
			// Row 7 = 3*2+1 shows entries 11 and 12.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(11)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(11)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(11)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(11)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(11).getBra() + "-"
					+ recommendList.getData().get(11).getBwh_bust() + "-"
					+ recommendList.getData().get(11).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(11).getLevel() + " " + recommendList
					.getData().get(11).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(11).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(11).getId());
					context.startActivity(intent);
					
				}
			});
			
			// Entry 12 is read only when the list has at least thirteen entries, for which
			// getCount reports 8 rows.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(12).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(12)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(12)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(12)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(12).getBra() + "-"
					+ recommendList.getData().get(12).getBwh_bust() + "-"
					+ recommendList.getData().get(12).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(12).getLevel() + " " + recommendList
					.getData().get(12).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(12).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(12).getId());
					context.startActivity(intent);
					
				}
			});
			
		}else if (position==8) {
			// Row 8 = 3*2+2 shows entries 13 and 14 and completes group 2 at fifteen entries.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(13)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(13)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(13)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(13)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(13).getBra() + "-"
					+ recommendList.getData().get(13).getBwh_bust() + "-"
					+ recommendList.getData().get(13).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(13).getLevel() + " " + recommendList
					.getData().get(13).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(13).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(13).getId());
					context.startActivity(intent);
					
				}
			});
			
			// The right-hand cell reads entry 14, the last entry of group 2.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(14).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(14)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(14)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(14)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(14).getBra() + "-"
					+ recommendList.getData().get(14).getBwh_bust() + "-"
					+ recommendList.getData().get(14).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(14).getLevel() + " " + recommendList
					.getData().get(14).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(14).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(14).getId());
					context.startActivity(intent);
					
				}
			});
			
		}else if (position==9) {
			// Row 9 starts the last group, g = 3, with entry 15 alone in the large cell; sixteen
			// entries give 3*3 + (1+1)/2 = 10 rows.
			holder.reg_list_item_lin_windthMax.setVisibility(View.VISIBLE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.GONE);
			
			holder.reg_list_item_iv_nickNameMax.setText(recommendList.getData()
					.get(15).getNickname());
			
			holder.reg_list_item_iv_ageMax.setText(recommendList.getData().get(15)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_heightMax.setText(recommendList.getData().get(15)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photosMax.setText("    "+recommendList.getData()
					.get(15).getPrivate_photos());
			
			holder.reg_list_item_iv_MeasurementsMax.setText("三围 "
					+ recommendList.getData().get(15).getBra() + "-"
					+ recommendList.getData().get(15).getBwh_bust() + "-"
					+ recommendList.getData().get(15).getBwh_waist()
					+"  胸围"+recommendList.getData().get(15).getBra());
			
			holder.reg_list_item_iv_level_nameMax.setText("LV "
					+ recommendList.getData().get(15).getLevel() + " " + recommendList
					.getData().get(15).getLevel_name());

				
				ImageLoader.getInstance().displayImage(
						"http://img.media.example"
								+ recommendList.getData().get(15).getFace_m(), holder.reg_list_item_ive_imageMax,
						MyApplication.options);
						holder.reg_list_item_lin_windthMax.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, PersonalhomePageActivity.class);
								intent.putExtra("id", recommendList.getData().get(15).getId());
								context.startActivity(intent);
								
							}
						});
						
		}else if (position==10) {
			// Row 10 = 3*3+1 shows entries 16 and 17.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(16)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(16)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(16)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(16)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(16).getBra() + "-"
					+ recommendList.getData().get(16).getBwh_bust() + "-"
					+ recommendList.getData().get(16).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(16).getLevel() + " " + recommendList
					.getData().get(16).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(16).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(16).getId());
					context.startActivity(intent);
					
				}
			});
			
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(17).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(17)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(17)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(17)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(17).getBra() + "-"
					+ recommendList.getData().get(17).getBwh_bust() + "-"
					+ recommendList.getData().get(17).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(17).getLevel() + " " + recommendList
					.getData().get(17).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(17).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(17).getId());
					context.startActivity(intent);
					
				}
			});
			
		}else if (position==11) {
			// Row 11 is the last row getCount can report and shows entries 18 and 19. It appears
			// once the list has twenty entries, when 3*4 = 12 meets the cap; twenty-one or more
			// entries still give 12 rows.
			holder.reg_list_item_lin_windthMax.setVisibility(View.GONE);
			holder.reg_list_item_lin_windthmall.setVisibility(View.VISIBLE);
			
			holder.reg_list_item_iv_nickName.setText(recommendList.getData().get(18)
					.getNickname());
			
			holder.reg_list_item_iv_age.setText(recommendList.getData().get(18)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height.setText(recommendList.getData().get(18)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos.setText("    "+recommendList.getData().get(18)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements.setText("三围 "
					+ recommendList.getData().get(18).getBra() + "-"
					+ recommendList.getData().get(18).getBwh_bust() + "-"
					+ recommendList.getData().get(18).getBwh_waist());
			
			holder.reg_list_item_iv_level_name.setText("LV "
					+ recommendList.getData().get(18).getLevel() + " " + recommendList
					.getData().get(18).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(18).getFace_m(),
					holder.reg_list_item_ive_image, MyApplication.options);
			
			holder.reg_list_item_lin_windth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(18).getId());
					context.startActivity(intent);
					
				}
			});
			
			// Entry 19 is the highest index this adapter reads.
			holder.reg_list_item_iv_nickName1.setText(recommendList.getData()
					.get(19).getNickname());
			
			holder.reg_list_item_iv_age1.setText(recommendList.getData().get(19)
					.getAge() + "岁");
			
			holder.reg_list_item_iv_height1.setText(recommendList.getData().get(19)
					.getHeight() + "cm");
			
			holder.reg_list_item_iv_photos1.setText("    "+recommendList.getData().get(19)
					.getPrivate_photos());
			
			holder.reg_list_item_iv_Measurements1.setText("三围 "
					+ recommendList.getData().get(19).getBra() + "-"
					+ recommendList.getData().get(19).getBwh_bust() + "-"
					+ recommendList.getData().get(19).getBwh_waist());
			
			holder.reg_list_item_iv_level_name1.setText("LV "
					+ recommendList.getData().get(19).getLevel() + " " + recommendList
					.getData().get(19).getLevel_name());
			
			ImageLoader.getInstance().displayImage(
					"http://img.media.example"
							+ recommendList.getData().get(19).getFace_m(),
					holder.reg_list_item_ive_image1, MyApplication.options);
			
			holder.reg_list_item_lin_windth1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalhomePageActivity.class);
					intent.putExtra("id", recommendList.getData().get(19).getId());
					context.startActivity(intent);
					
				}
			});
			
		}

		// The view is returned whether or not a branch matched; each matched branch has set the
		// visibility of both containers and the listeners of the cells it shows.
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so a recycled row skips findViewById; it is
	 * stored in the row's tag and lives as long as that view.
	 */
	class ViewHolder {
		LinearLayout reg_list_item_lin_windth1;
		/**
		 * Wraps the two small cells; it is visible on two-cell rows and GONE on large rows.
		 */
		LinearLayout	reg_list_item_lin_windthmall;
		ImageView reg_list_item_ive_image;
		TextView reg_list_item_iv_photos;
		TextView reg_list_item_iv_age;
		TextView reg_list_item_iv_height;
		TextView reg_list_item_iv_Measurements;
		TextView reg_list_item_iv_level_name;
		TextView reg_list_item_iv_nickName;
		
		/**
		 * Clickable container of the first small cell.
		 */
		LinearLayout reg_list_item_lin_windth;
		ImageView reg_list_item_ive_imageMax;
		TextView reg_list_item_iv_photosMax;
		TextView reg_list_item_iv_ageMax;
		TextView reg_list_item_iv_heightMax;
		TextView reg_list_item_iv_MeasurementsMax;
		TextView reg_list_item_iv_level_nameMax;
		TextView reg_list_item_iv_nickNameMax;
		/**
		 * Clickable container of the large cell, and the view whose visibility switches between
		 * the large cell and the small pair.
		 */
		LinearLayout reg_list_item_lin_windthMax;
		
		/**
		 * The fields with suffix 1 are the second small cell's views, filled with the second entry
		 * of each two-cell row.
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
