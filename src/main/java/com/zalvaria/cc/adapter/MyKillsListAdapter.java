/*
 * Lists the user's own published skills, one row per entry in the getData().getList() list of a
 * MyKillsPo response. Rows show title, price, hours and a review status, and the status also
 * decides whether the rating bar, no-evaluation text and update button show. Tapping update opens
 * a confirmation dialog, and its confirm button starts EditSkillActivity for that row's skill.
 * Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.MyKillsList;
import com.zalvaria.cc.beans.demand.MyKillsPo;
import com.zalvaria.cc.demand.EditSkillActivity;
import com.zalvaria.cc.utils.UserDefinedDialog;

public class MyKillsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Whole response; every count, row lookup and click handler walks getData().getList(), so data
     * and list must be non-null while the adapter is attached.
     */
    private MyKillsPo myKillsPo;

    public MyKillsListAdapter(MyKillsPo myKillsPo, Context context) {
        this.myKillsPo = myKillsPo;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {
        return myKillsPo.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return myKillsPo.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // For a fresh row each child view is looked up once and kept in a holder tagged on the
        // view; a recycled view hands its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.new_actiivty_myskills_item, null);
            holder.skill_list_item_update = (TextView) convertView.findViewById(R.id.skill_list_item_update);
            holder.skill_list_item_status = (TextView) convertView.findViewById(R.id.skill_list_item_status);
            holder.skill_list_item_Title = (TextView) convertView.findViewById(R.id.skill_list_item_Title);
            holder.skill_list_item_noEvalate = (TextView) convertView.findViewById(R.id.skill_list_item_noEvalate);
            holder.skill_list_item_unit = (TextView) convertView.findViewById(R.id.skill_list_item_unit);
            holder.skill_list_item_price = (TextView) convertView.findViewById(R.id.skill_list_item_price);

            holder.score_room_ratingbar = (RatingBar) convertView.findViewById(R.id.score_room_ratingbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder = (ViewHolder) convertView.getTag();
        holder.skill_list_item_Title.setText(myKillsPo.getData().getList().get(position).getTitle());
        holder.skill_list_item_price.setText(myKillsPo.getData().getList().get(position).getPrice() + "元");
        holder.skill_list_item_unit.setText("/" + myKillsPo.getData().getList().get(position).getAbout_time() + "小时");


        // "0", awaiting review: rating hidden, no-evaluation text and update button shown. This is
        // the only status that shows the update button.
        if (myKillsPo.getData().getList().get(position).getStatus().equals("0")) {
            holder.skill_list_item_status.setText("等待审核");
            holder.score_room_ratingbar.setVisibility(View.GONE);
            holder.skill_list_item_noEvalate.setVisibility(View.VISIBLE);
            holder.skill_list_item_update.setVisibility(View.VISIBLE);
        }
        // "1", approved: rating hidden and no-evaluation text shown, but editing is no longer
        // offered.
        if (myKillsPo.getData().getList().get(position).getStatus().equals("1")) {
            holder.skill_list_item_status.setText("审核通过");
            holder.score_room_ratingbar.setVisibility(View.GONE);
            holder.skill_list_item_noEvalate.setVisibility(View.VISIBLE);
            holder.skill_list_item_update.setVisibility(View.GONE);

        }
        // Statuses "2" to "5" (review failed, in progress, ended, expired) only set the label and
        // hide update. The rating bar and no-evaluation text are left as they are, so a recycled
        // row keeps the visibility from its last binding. getStatus() must not be null, since
        // equals is called on it.
        if (myKillsPo.getData().getList().get(position).getStatus().equals("2")) {
            holder.skill_list_item_status.setText("审核失败");
            holder.skill_list_item_update.setVisibility(View.GONE);
        }
        if (myKillsPo.getData().getList().get(position).getStatus().equals("3")) {
            holder.skill_list_item_status.setText("进行中");
            holder.skill_list_item_update.setVisibility(View.GONE);
        }
        if (myKillsPo.getData().getList().get(position).getStatus().equals("4")) {
            holder.skill_list_item_status.setText("已结束");
            holder.skill_list_item_update.setVisibility(View.GONE);
        }
        if (myKillsPo.getData().getList().get(position).getStatus().equals("5")) {
            holder.skill_list_item_status.setText("已过期");
            holder.skill_list_item_update.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so the captured position always matches the row this
        // recycled view now shows. A GONE button takes no clicks, so in practice only status "0"
        // rows reach this handler.
        holder.skill_list_item_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog warns that an edited skill must be reviewed again. The confirm
                // listener opens the editor, and the cancel listener does nothing.
                UserDefinedDialog userDefinedDialog = new UserDefinedDialog(context, "确认修改此技能？", "修改此技能后需要重新审核，请知悉", 0.95, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EditSkillActivity.class);
                        // Id and nickname are read from the list when confirm is tapped, not when
                        // the row was bound, and passed as the "id" and "nickname" extras.
                        intent.putExtra("id", myKillsPo.getData().getList().get(position).getId());
                        intent.putExtra("nickname", myKillsPo.getData().getList().get(position).getNickname());
                        context.startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, false);
                userDefinedDialog.show();
            }
        });


        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView skill_list_item_status, skill_list_item_update, skill_list_item_Title, skill_list_item_noEvalate, skill_list_item_unit, skill_list_item_price;
        RatingBar score_room_ratingbar;
    }
}
