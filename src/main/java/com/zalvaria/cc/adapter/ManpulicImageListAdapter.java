/*
 * Supplies one thumbnail view per public photo of a UserInfo profile. Count and items come from
 * getData().getPubPhotos(), and rows are recycled through a ViewHolder tag. getView passes each
 * photo's thumb path, appended to a fixed host prefix, to the shared Universal Image Loader, using
 * MyApplication.optionsman as display options.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.finals.MyApplication;

public class ManpulicImageListAdapter extends BaseAdapter {

    private Context context;
    private UserInfo womanUserInfo;
    private LayoutInflater inflater;




    /**
     * The profile is kept by reference, so each getCount and getView call reads its current photo
     * list.
     */
    public ManpulicImageListAdapter(UserInfo womanUserInfo, Context context){
        this.womanUserInfo = womanUserInfo;
        this.inflater = LayoutInflater.from(context);
        this.context=context;



    }


    @Override
    public int getCount() {


            return womanUserInfo.getData().getPubPhotos().size();

    }

    @Override
    public Object getItem(int i) {


            return womanUserInfo.getData().getPubPhotos().get(i);

    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            // The item layout is inflated without a parent, so the parent's layout params do not
            // apply.
            convertView = inflater.inflate(R.layout.activity_userinfo_image_list_item, null);
            holder.useinfo_iv_image = (ImageView) convertView.findViewById(R.id.useinfo_iv_image);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // This reads getThumb(), where the WomanUserInfo public photo adapter reads getPic(). The
        // image loads asynchronously into the holder's ImageView, so a recycled row may show its
        // old picture until the new load completes.
        ImageLoader.getInstance().displayImage(
                "http://img.photos.example"+womanUserInfo.getData().getPubPhotos()
                        .get(position).getThumb(), holder.useinfo_iv_image,MyApplication.optionsman);

        return convertView;
    }
    class ViewHolder {
        ImageView useinfo_iv_image;
    }
}
