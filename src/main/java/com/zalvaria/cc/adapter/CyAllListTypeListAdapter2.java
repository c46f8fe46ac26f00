/*
 * Fills the home screen's category list, showing each SkillCateListOffine entry's title and round
 * picture and handling taps on its row layout. A tap parses the entry's sort value. Categories
 * with sort 1 to 9 only show a "stay tuned" toast, while all others open
 * NewHomeSkillSearchListActivity with the category id and title. The list field is public and is
 * read again on every adapter call, so the rows always follow its current contents.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.demand.SkillCateListOffine;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.home.NewHomeSkillSearchListActivity;
import com.zalvaria.cc.utils.ToastUtils;

import java.util.List;

/**
 * 主页分类列表
 */
public class CyAllListTypeListAdapter2 extends BaseAdapter {


     public List<SkillCateListOffine> lsNewList;
    private LayoutInflater inflater;
    private Context context;

    public CyAllListTypeListAdapter2(List<SkillCateListOffine> lsNewList2, Context context) {
        this.lsNewList = lsNewList2;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }


    @Override
    public int getCount() {
        return lsNewList.size();
    }


    @Override
    public Object getItem(int position) {

        return lsNewList.get(position);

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
            convertView = inflater.inflate(R.layout.cy_home_type_list_item, null);

            holder.cy_list_type_imgs = (CircularImage) convertView.findViewById(R.id.cy_list_type_imgs);
            holder.cy_list_type_name = (TextView) convertView.findViewById(R.id.cy_list_type_name);
            holder.lin_home = (LinearLayout) convertView.findViewById(R.id.lin_home);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.cy_list_type_name.setText(lsNewList.get(position).getTitle());

        ImageLoader.getInstance().displayImage("http://img.example" + lsNewList.get(position).getPic(), holder.cy_list_type_imgs, MyApplication.optionsaappdefaul);
        holder.lin_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null or empty sort string leaves sort at 0, which counts as available.
                int sort = 0;
                if (lsNewList.get(position).getSort() != null && !lsNewList.get(position).getSort().equals("")) {

                    sort = Integer.parseInt(lsNewList.get(position).getSort());
                }

                // Only sort values 1 through 9 are held back: "5" shows the toast, while "0", "10"
                // or a missing sort open the search list.
                if (sort < 10&&sort>0) {

                    ToastUtils.DiyToast(context,"敬请期待！");
                } else {
                    Intent intent = new Intent(context, NewHomeSkillSearchListActivity.class);
                    // Passes the category id as typeId, along with the category title.
                    intent.putExtra("typeId", lsNewList.get(position).getId());
                    intent.putExtra("title",lsNewList.get(position).getTitle());
                    // The context must be able to start activities without a new-task flag, such
                    // as an Activity, because none is added here.
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }


    class ViewHolder {

        CircularImage cy_list_type_imgs;        //分类图片
        TextView  cy_list_type_name;        //分类文字
        LinearLayout lin_home;


    }

}
