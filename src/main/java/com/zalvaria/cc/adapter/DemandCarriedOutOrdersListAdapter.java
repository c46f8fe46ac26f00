/*
 * Shows in-progress demand orders from DemandOrderDataPo.getData().getList() as rows with an
 * avatar, nickname, title, price and duration line, time and status label. getView reuses rows
 * through a ViewHolder stored in the view tag. The holder also keeps a BadgeView attached to the
 * logo and nickname layout, which reads "NEW" and is shown only when new_status is "1". Each
 * status code is turned into a fixed Chinese label. Rows have no click handling here.
 */
package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.DemandOrderDataPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

/**
 * @描述  需求在进行中列表适配器
 *
 */
public class DemandCarriedOutOrdersListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private DemandOrderDataPo demandOrderDataPo;
	/**
	 * Used as the context for creating each row's BadgeView; inflation uses the separate context.
	 */
	private Activity activity;

    public DemandCarriedOutOrdersListAdapter(DemandOrderDataPo demandOrderDataPo, Context context, Activity activity) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.demandOrderDataPo = demandOrderDataPo;
		this.activity = activity;
    }

    @Override
    public int getCount() {
        // If getData() or getList() returns null, this call throws a NullPointerException.
        return demandOrderDataPo.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return demandOrderDataPo.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated. The badge is handled separately
        // below, because a holder exists before its badge does.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.new_demand_orders_list_item, null);
            holder.demand_order_iv_logo = (CircularImage) convertView.findViewById(R.id.demand_order_iv_logo);
            holder.demand_order_tx_nickName = (TextView) convertView.findViewById(R.id.demand_order_tx_nickName);
            holder.skill_status_tx_skillTitle = (TextView) convertView.findViewById(R.id.skill_status_tx_skillTitle);
            holder.demand_order_tx_price = (TextView) convertView.findViewById(R.id.demand_order_tx_price);
            holder.demand_order_tx_title = (TextView) convertView.findViewById(R.id.demand_order_tx_title);
            holder.demand_order_tx_status = (TextView) convertView.findViewById(R.id.demand_order_tx_status);
            holder.demand_order_tx_time = (TextView) convertView.findViewById(R.id.demand_order_tx_time);
            holder.demand_order_lin_logo_nickName = (LinearLayout) convertView.findViewById(R.id.demand_order_lin_logo_nickName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		// The badge is created only once per row view and kept in the holder, so rebinding a
		// recycled row reuses it instead of attaching another badge to the same layout.
		if (holder.badgeViewMemberCenterPic == null) {
			holder.badgeViewMemberCenterPic = new BadgeView(activity, holder.demand_order_lin_logo_nickName);
		}
		BadgeView badgeViewMemberCenterPic = holder.badgeViewMemberCenterPic;
		// The styling is applied again on every bind. The text colour is #ff6450 and the badge
		// background colour is fully transparent, with the drawable badgeview_shape_back set as
		// the background.
		badgeViewMemberCenterPic.setText("NEW");
		badgeViewMemberCenterPic.setTextColor(Color.parseColor("#ff6450"));
		badgeViewMemberCenterPic.setBadgeBackgroundColor(Color.parseColor("#00000000"));
		badgeViewMemberCenterPic.setBadgePosition(1);
		badgeViewMemberCenterPic.setAlpha(1f);
		badgeViewMemberCenterPic.setTextSize(13f);
		badgeViewMemberCenterPic.setBackgroundResource(R.drawable.badgeview_shape_back);

		badgeViewMemberCenterPic.setBadgeMargin(45,50);
		// Both branches run, so a recycled row never keeps the badge state of its previous order.
		// A null new_status throws.
		if (demandOrderDataPo.getData().getList().get(position).getNew_status().equals("1")) {
			badgeViewMemberCenterPic.show();
		}else{
			badgeViewMemberCenterPic.hide();
		}

		holder.demand_order_tx_title.setText(demandOrderDataPo.getData().getList().get(position).getTitle());
        holder.demand_order_tx_nickName.setText(demandOrderDataPo.getData().getList().get(position).getNickname());
        // The reward and about_time values are joined with fixed unit text. For example, reward
        // "80" and about_time "2" give "80元/次 约2小时".
        holder.demand_order_tx_price.setText(demandOrderDataPo.getData().getList().get(position).getReward()+"元/次 约"+demandOrderDataPo.getData().getList().get(position).getAbout_time()+"小时");
        // date_time is parsed with Long.valueOf, so null or non-numeric text throws
        // NumberFormatException before DateUtil.DateS_ formats it.
        holder.demand_order_tx_time.setText(DateUtil.DateS_(Long.valueOf(demandOrderDataPo.getData().getList().get(position).getDate_time())));
        ImageLoader.getInstance().displayImage(
                "http://img.example"
                        + demandOrderDataPo.getData().getList()
                        .get(position).getFace_s(),
                holder.demand_order_iv_logo,
                MyApplication.optionsaappdefaul);
        // Status codes "0" to "6" map to labels, and "3" and "4" share one label. Each check is
        // separate and at most one matches. Any other code leaves the text from the row's previous
        // use, and a null status throws.
        if (demandOrderDataPo.getData().getList().get(position).getStatus().equals("0")){
            holder.demand_order_tx_status.setText("待确认");
        }
        if (demandOrderDataPo.getData().getList().get(position).getStatus().equals("1")){
            holder.demand_order_tx_status.setText("已接受");
        }
        if (demandOrderDataPo.getData().getList().get(position).getStatus().equals("2")){
            holder.demand_order_tx_status.setText("已付款");
        }
        if (demandOrderDataPo.getData().getList().get(position).getStatus().equals("3")||demandOrderDataPo.getData().getList().get(position).getStatus().equals("4")){
            holder.demand_order_tx_status.setText("暂未启用");

        }
        if (demandOrderDataPo.getData().getList().get(position).getStatus().equals("5")){
            holder.demand_order_tx_status.setText("确认见过");
        }
        if (demandOrderDataPo.getData().getList().get(position).getStatus().equals("6")){
            holder.demand_order_tx_status.setText("已拒绝");
        }

        return convertView;
    }

    /**
     * Created once per inflated row. The badge field starts as null and is filled on the first
     * bind.
     */
    class ViewHolder {
        // logo图片
        CircularImage demand_order_iv_logo;
		LinearLayout demand_order_lin_logo_nickName;
		/**
		 * Wraps demand_order_lin_logo_nickName and is created lazily in getView.
		 */
		BadgeView badgeViewMemberCenterPic;
		// 昵称
        TextView demand_order_tx_nickName;
        // (技能标题)推广项目(未使用)
        TextView skill_status_tx_skillTitle;
        // 300元/次 约1小时
        TextView demand_order_tx_price;
        // 标题
        TextView demand_order_tx_title;
        // 待确认
        TextView demand_order_tx_status;
        // 时间
        TextView demand_order_tx_time;
    }


}
