/*
 * Fills a list of comments from one EvaluteList: getCount, getItem and getView all read
 * evaluteList.getData().getList() on every call, so they share that one list as their only data
 * source. getView inflates a row layout once for each new view and keeps its widgets in a
 * ViewHolder stored as the view's tag. It then binds the avatar, comment text, author name,
 * formatted time and a strip of five score icons for the requested position.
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
import com.zalvaria.cc.beans.demand.Evalute;
import com.zalvaria.cc.beans.demand.EvaluteList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.DateUtil;

/**
 * @类说明： 普通技能查看更多评论列表显示
 */
public class SkillsMoreEvlouteListAdapter extends BaseAdapter {

    /**
     * Created once in the constructor from the given context and reused for every row that has to
     * be inflated.
     */
    private LayoutInflater inflater;
    private EvaluteList evaluteList;
    private Context context;

    public SkillsMoreEvlouteListAdapter(EvaluteList evaluteList, Context context) {
        this.evaluteList = evaluteList;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {

        return evaluteList.getData().getList().size();
    }

    @Override
    public Object getItem(int position) {
        return evaluteList.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // This is the first-use path: inflate the row, look up all nine widgets once and keep them
        // in a holder on the view's tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.activity_skills_info_comment_list_item, null);
            holder.comment_list_iv1 = (ImageView) convertView
                    .findViewById(R.id.comment_list_iv1);
            holder.comment_list_iv2 = (ImageView) convertView
                    .findViewById(R.id.comment_list_iv2);
            holder.comment_list_iv3 = (ImageView) convertView
                    .findViewById(R.id.comment_list_iv3);
            holder.comment_list_iv4 = (ImageView) convertView
                    .findViewById(R.id.comment_list_iv4);
            holder.comment_list_iv5 = (ImageView) convertView
                    .findViewById(R.id.comment_list_iv5);
            holder.comment_list_intro = (TextView) convertView
                    .findViewById(R.id.comment_list_intro);
            holder.comment_list_addtime = (TextView) convertView
                    .findViewById(R.id.comment_list_addtime);
            holder.comment_list_nickName = (TextView) convertView
                    .findViewById(R.id.comment_list_nickName);
            holder.comment_list_logo = (CircularImage) convertView
                    .findViewById(R.id.comment_list_logo);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored above, and the avatar, text, name and time
            // are set again below for the new position.
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar URL is the entry's face_s path appended to a fixed image-host prefix.
        // ImageLoader fetches it asynchronously with the shared display options held in
        // MyApplication.
        ImageLoader.getInstance().displayImage(
                "http://img.sample-site.example" + evaluteList.getData().getList().get(position).getFace_s(),
                holder.comment_list_logo, MyApplication.optionsaappdefaul);
        holder.comment_list_intro.setText(evaluteList.getData().getList()
                .get(position).getIntro());
        // An anonymous flag of exactly "1" replaces the nickname with a fixed label meaning
        // "anonymous comment", and any other value shows the stored nickname.
        if(evaluteList.getData().getList()
                .get(position).getAnonymous().equals("1")){
            holder.comment_list_nickName.setText("匿名评论");
        }else {
            holder.comment_list_nickName.setText(evaluteList.getData().getList()
                    .get(position).getNickname());
        }

        // addtime must be a decimal string that fits in a long, because Long.parseLong throws
        // NumberFormatException otherwise. The parsed number is then passed to DateUtil.Datedate
        // for display.
        holder.comment_list_addtime.setText(DateUtil.Datedate(Long
                .parseLong(evaluteList.getData().getList().get(position)
                        .getAddtime())));
        // The score is compared as a string against "0" through "5", and each matching block sets
        // all five icons. For a score n, the first n icons get evaluation_icon_1 and the rest get
        // evaluation_icon_3; for example "3" gives icons 1 to 3 evaluation_icon_1 and icons 4 and
        // 5 evaluation_icon_3. The six strings are distinct, so at most one block runs.
        if (evaluteList.getData().getList().get(position).getScore()
                .equals("0")) {
            holder.comment_list_iv1
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv2
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv3
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv4
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv5
                    .setImageResource(R.mipmap.evaluation_icon_3);

        }
        // Score "1" gives evaluation_icon_1 to the first icon only.
        if (evaluteList.getData().getList().get(position).getScore()
                .equals("1")) {
            holder.comment_list_iv1
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv2
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv3
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv4
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv5
                    .setImageResource(R.mipmap.evaluation_icon_3);

        }
        // Score "2" gives evaluation_icon_1 to the first two icons.
        if (evaluteList.getData().getList().get(position).getScore()
                .equals("2")) {
            holder.comment_list_iv1
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv2
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv3
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv4
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv5
                    .setImageResource(R.mipmap.evaluation_icon_3);

        }
        // Score "3" gives evaluation_icon_1 to the first three icons.
        if (evaluteList.getData().getList().get(position).getScore()
                .equals("3")) {
            holder.comment_list_iv1
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv2
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv3
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv4
                    .setImageResource(R.mipmap.evaluation_icon_3);
            holder.comment_list_iv5
                    .setImageResource(R.mipmap.evaluation_icon_3);

        }
        // Score "4" gives evaluation_icon_1 to the first four icons, so only the fifth keeps
        // evaluation_icon_3.
        if (evaluteList.getData().getList().get(position).getScore()
                .equals("4")) {
            holder.comment_list_iv1
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv2
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv3
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv4
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv5
                    .setImageResource(R.mipmap.evaluation_icon_3);

        }
        // Score "5" gives evaluation_icon_1 to all five icons.
        if (evaluteList.getData().getList().get(position).getScore()
                .equals("5")) {
            holder.comment_list_iv1
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv2
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv3
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv4
                    .setImageResource(R.mipmap.evaluation_icon_1);
            holder.comment_list_iv5
                    .setImageResource(R.mipmap.evaluation_icon_1);

        }

        return convertView;
    }

    /**
     * Holds the nine widgets of one row. As a non-static inner class, each instance also keeps a
     * reference to its adapter.
     */
    class ViewHolder {
        ImageView comment_list_iv1, comment_list_iv2, comment_list_iv3,
                comment_list_iv4, comment_list_iv5;
        TextView comment_list_intro, comment_list_addtime,
                comment_list_nickName;
        CircularImage comment_list_logo;

    }

}
