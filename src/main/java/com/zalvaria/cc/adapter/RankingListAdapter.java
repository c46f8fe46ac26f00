/*
 * Shows seven fixed ranking boards, one per row, all taken from the single RankingList given to
 * the constructor. getView picks the board by position: 0 wnew, 1 mnew, 2 hot, 3 star, 4 ptop, 5
 * mtop, 6 stop. It then loads up to five face images from that board's list through the shared
 * ImageLoader, sets the board's title and background, and attaches a click listener. Each click
 * fills the one Intent field with the board's title, its ty key and a sex value, then starts
 * RanlingListbyTypeActivity.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.Ranking.MnewType;
import com.zalvaria.cc.beans.Ranking.MtopType;
import com.zalvaria.cc.beans.Ranking.NewType;
import com.zalvaria.cc.beans.Ranking.PtopType;
import com.zalvaria.cc.beans.Ranking.RankingList;
import com.zalvaria.cc.beans.Ranking.StarType;
import com.zalvaria.cc.beans.Ranking.StopType;
import com.zalvaria.cc.beans.Ranking.hotType;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.RanlingListbyTypeActivity;

public class RankingListAdapter extends BaseAdapter {
	private RankingList rankingList;

	private LayoutInflater inflater;
	/**
	 * All seven click listeners share this one Intent. Every click sets the target class and all
	 * three extras (type, ty, sex) before starting, so values left from an earlier click are
	 * overwritten rather than carried over.
	 */
	private Intent intent = new Intent();
	/**
	 * This context is used to build the inflater and, on click, to start the board activity.
	 */
	private Context context;

	/**
	 * rankingList and its getData() must be non-null, and so must each of the seven board lists,
	 * because getView reads them without a check.
	 */
	public RankingListAdapter(RankingList rankingList, Context context) {
		this.rankingList = rankingList;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count is fixed at seven whatever the data holds, one row for each board branch
		// in getView, so positions run from 0 to 6.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		// Every position returns the same whole data object rather than one board.
		return rankingList.getData();
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row finds its five images, title, four rank-number views and the clickable
		// container once and keeps them in the tag; a reused row reads them back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_ranking_list_item, null);

			holder.ranking_iv_img_1 = (CircularImage) convertView.findViewById(R.id.ranking_iv_img_1);
			holder.ranking_iv_img_2 = (CircularImage) convertView.findViewById(R.id.ranking_iv_img_2);
			holder.ranking_iv_img_3 = (CircularImage) convertView.findViewById(R.id.ranking_iv_img_3);
			holder.ranking_iv_img_4 = (CircularImage) convertView.findViewById(R.id.ranking_iv_img_4);
			holder.ranking_iv_img_5 = (CircularImage) convertView.findViewById(R.id.ranking_iv_img_5);

			holder.ranking_tx_rankName = (TextView) convertView.findViewById(R.id.ranking_tx_rankName);
			holder.ranking_tx_num_2 = (TextView) convertView.findViewById(R.id.ranking_tx_num_2);
			holder.ranking_tx_num_3 = (TextView) convertView.findViewById(R.id.ranking_tx_num_3);
			holder.ranking_tx_num_4 = (TextView) convertView.findViewById(R.id.ranking_tx_num_4);
			holder.ranking_tx_num_5 = (TextView) convertView.findViewById(R.id.ranking_tx_num_5);

			holder.rel_ranking = (RelativeLayout) convertView.findViewById(R.id.rel_ranking);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The rank numbers 2 to 5 are the same for every board, so they are set before the
		// per-board branches; the holder has no number view for the first slot.
		holder.ranking_tx_num_2.setText("2");
		holder.ranking_tx_num_3.setText("3");
		holder.ranking_tx_num_4.setText("4");
		holder.ranking_tx_num_5.setText("5");

		// A slot past the end of a shorter board gets no face, only the default picture. Each element
		// must be of the type it is cast to, or a ClassCastException follows.
		if (position == 2) {

			// Row 2 reads getHot() with hotType casts. Slot i shows element i only while the list
			// size is greater than i. With 3 entries, slots 1 to 3 get the fixed image host prefix
			// plus getFace_s(), and slots 4 and 5 get null.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getHot().size() > 0 ? "http://img.rankphotos.example" + ((hotType) rankingList.getData().getHot().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getHot().size() > 1 ? "http://img.rankphotos.example" + ((hotType) rankingList.getData().getHot().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getHot().size() > 2 ? "http://img.rankphotos.example" + ((hotType) rankingList.getData().getHot().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getHot().size() > 3 ? "http://img.rankphotos.example" + ((hotType) rankingList.getData().getHot().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getHot().size() > 4 ? "http://img.rankphotos.example" + ((hotType) rankingList.getData().getHot().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			// The title and background are set in every branch, because a recycled view may still
			// carry another board's.
			holder.ranking_tx_rankName.setText("魅力榜");
			// Rows 2, 4 and 5 share rank_bg, rows 1, 3 and 6 share rank_bg2, and row 0 alone uses
			// rank_bg3.
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg);
			// A new listener is set on every call and replaces the one a reused view held, so a
			// view moved to another row opens the board it now shows.
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "魅力榜");
					// ty names the same board whose list filled the images, here hot. sex is woman
					// for rows 0, 2, 3 and 4 and man for rows 1, 5 and 6.
					intent.putExtra("ty", "hot");
					intent.putExtra("sex","woman");
					context.startActivity(intent);

				}
			});
		}
		if (position == 3) {

			// Row 3 repeats the five-slot pattern over getStar(), casting each element to
			// StarType.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStar().size() > 0 ? "http://img.rankphotos.example" + ((StarType) rankingList.getData().getStar().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStar().size() > 1 ? "http://img.rankphotos.example" + ((StarType) rankingList.getData().getStar().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStar().size() > 2 ? "http://img.rankphotos.example" + ((StarType) rankingList.getData().getStar().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStar().size() > 3 ? "http://img.rankphotos.example" + ((StarType) rankingList.getData().getStar().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStar().size() > 4 ? "http://img.rankphotos.example" + ((StarType) rankingList.getData().getStar().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			holder.ranking_tx_rankName.setText("红人榜");
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg2);
			// The listener writes into the shared intent only when clicked, so two rows never mix
			// extras even though they use the same object.
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "红人榜");
					// The key star matches the getStar() list shown in this row.
					intent.putExtra("ty", "star");
			    	intent.putExtra("sex","woman");
					context.startActivity(intent);

						
				}
			});
		}

		if (position == 0) {
			// Row 0 reads getWnew() with NewType casts. It sets the background before the title,
			// and that order has no effect on the result.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getWnew().size() > 0 ? "http://img.rankphotos.example" + ((NewType) rankingList.getData().getWnew().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getWnew().size() > 1 ? "http://img.rankphotos.example" + ((NewType) rankingList.getData().getWnew().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getWnew().size() > 2 ? "http://img.rankphotos.example" + ((NewType) rankingList.getData().getWnew().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getWnew().size() > 3 ? "http://img.rankphotos.example" + ((NewType) rankingList.getData().getWnew().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getWnew().size() > 4 ? "http://img.rankphotos.example" + ((NewType) rankingList.getData().getWnew().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg3);
			holder.ranking_tx_rankName.setText("新秀榜");

			// This row's listener sends the title 新秀榜 and the ty key wnew.
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "新秀榜");
					// The key wnew matches the getWnew() list shown in this row.
					intent.putExtra("ty", "wnew");
			    	intent.putExtra("sex","woman");
					context.startActivity(intent);

				
				}
			});

		}
		if (position == 4) {

			// Row 4 reads getPtop() with PtopType casts; a list shorter than five leaves the later
			// slots without a URL.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getPtop().size() > 0 ? "http://img.rankphotos.example" + ((PtopType) rankingList.getData().getPtop().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getPtop().size() > 1 ? "http://img.rankphotos.example" + ((PtopType) rankingList.getData().getPtop().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getPtop().size() > 2 ? "http://img.rankphotos.example" + ((PtopType) rankingList.getData().getPtop().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getPtop().size() > 3 ? "http://img.rankphotos.example" + ((PtopType) rankingList.getData().getPtop().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getPtop().size() > 4 ? "http://img.rankphotos.example" + ((PtopType) rankingList.getData().getPtop().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			// This row shares rank_bg with rows 2 and 5.
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg);
			holder.ranking_tx_rankName.setText("私照榜");
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "私照榜");
					// The key ptop matches the getPtop() list shown in this row.
					intent.putExtra("ty", "ptop");
			    	intent.putExtra("sex","woman");
					context.startActivity(intent);

				}
			});

		}

		if (position == 1) {

			// Row 1 is the first of the three rows sent with sex man; it reads getMnew() with
			// MnewType casts.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMnew().size() > 0 ? "http://img.rankphotos.example" + ((MnewType) rankingList.getData().getMnew().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMnew().size() > 1 ? "http://img.rankphotos.example" + ((MnewType) rankingList.getData().getMnew().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMnew().size() > 2 ? "http://img.rankphotos.example" + ((MnewType) rankingList.getData().getMnew().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMnew().size() > 3 ? "http://img.rankphotos.example" + ((MnewType) rankingList.getData().getMnew().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMnew().size() > 4 ? "http://img.rankphotos.example" + ((MnewType) rankingList.getData().getMnew().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			holder.ranking_tx_rankName.setText("新贵榜");
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg2);
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "新贵榜");
					intent.putExtra("ty", "mnew");
			    	// The sex extra switches to man here, as it does for rows 5 and 6.
			    	intent.putExtra("sex","man");
					context.startActivity(intent);

				}
			});

		}

		if (position == 5) {

			// Row 5 reads getMtop() with MtopType casts.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMtop().size() > 0 ? "http://img.rankphotos.example" + ((MtopType) rankingList.getData().getMtop().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMtop().size() > 1 ? "http://img.rankphotos.example" + ((MtopType) rankingList.getData().getMtop().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMtop().size() > 2 ? "http://img.rankphotos.example" + ((MtopType) rankingList.getData().getMtop().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMtop().size() > 3 ? "http://img.rankphotos.example" + ((MtopType) rankingList.getData().getMtop().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getMtop().size() > 4 ? "http://img.rankphotos.example" + ((MtopType) rankingList.getData().getMtop().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			// This row shares rank_bg with rows 2 and 4.
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg);
			holder.ranking_tx_rankName.setText("富豪榜");
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "富豪榜");
					// The key mtop matches the getMtop() list shown in this row.
					intent.putExtra("ty", "mtop");
					intent.putExtra("sex","man");
					context.startActivity(intent);

				}
			});

		}

		if (position == 6) {

			// Row 6, the last of the seven counted by getCount, reads getStop() with StopType
			// casts.
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStop().size() > 0 ? "http://img.rankphotos.example" + ((StopType) rankingList.getData().getStop().get(0)).getFace_s() : null,
					holder.ranking_iv_img_1, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStop().size() > 1 ? "http://img.rankphotos.example" + ((StopType) rankingList.getData().getStop().get(1)).getFace_s() : null,
					holder.ranking_iv_img_2, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStop().size() > 2 ? "http://img.rankphotos.example" + ((StopType) rankingList.getData().getStop().get(2)).getFace_s() : null,
					holder.ranking_iv_img_3, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStop().size() > 3 ? "http://img.rankphotos.example" + ((StopType) rankingList.getData().getStop().get(3)).getFace_s() : null,
					holder.ranking_iv_img_4, MyApplication.optionsaappdefaul);
			ImageLoader.getInstance().displayImage(
					rankingList.getData().getStop().size() > 4 ? "http://img.rankphotos.example" + ((StopType) rankingList.getData().getStop().get(4)).getFace_s() : null,
					holder.ranking_iv_img_5, MyApplication.optionsaappdefaul);
			holder.ranking_tx_rankName.setText("实力榜");
			// This row shares rank_bg2 with rows 1 and 3.
			holder.rel_ranking.setBackgroundResource(R.mipmap.rank_bg2);
			holder.rel_ranking.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent.setClass(context, RanlingListbyTypeActivity.class);
					intent.putExtra("type", "实力榜");
					// The extras are put in a different order here than in the other rows. The
					// order does not matter, because each extra is looked up by key.
					intent.putExtra("sex","man");
					intent.putExtra("ty", "stop");
					context.startActivity(intent);

			
				}
			});

		}

		// Each position from 0 to 6 matches exactly one branch above, so the returned view has its
		// images, title, background and listener set for this row.
		return convertView;
	}

	/**
	 * Holds the child views found once at inflation and is kept in the row's tag, so a reused row
	 * skips the lookups.
	 */
	class ViewHolder {
		CircularImage ranking_iv_img_1;// 榜头像
		CircularImage ranking_iv_img_2;
		CircularImage ranking_iv_img_3;
		CircularImage ranking_iv_img_4;
		CircularImage ranking_iv_img_5;

		RelativeLayout rel_ranking;

		TextView ranking_tx_rankName;// 榜名
		TextView ranking_tx_num_2;// 第二个
		TextView ranking_tx_num_3;// 第three
		TextView ranking_tx_num_4;// 第four
		TextView ranking_tx_num_5;// 第五
	}
}
