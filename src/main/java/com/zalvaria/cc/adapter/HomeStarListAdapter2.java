/*
 * Shows the home-star avatar row with two leading slots: an empty one, then one with the bundled
 * app image. getCount adds two to the star count, and getView maps each position p above 1 to star
 * p-2, loading its face path asynchronously through the Universal Image Loader. Unlike
 * HomeStarListAdapter, this adapter sets no click handling.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.circularyImage.CircularImage;

public class HomeStarListAdapter2 extends BaseAdapter {

    private Context context;
    private RecommendList recommendLists;
    private LayoutInflater inflater;

    public HomeStarListAdapter2(RecommendList recommendLists,
                               Context context) {
        this.recommendLists = recommendLists;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {

        // Two fixed slots come before the stars: two stars give a count of 4, with positions 2 and
        // 3 showing stars 0 and 1; an empty star list still yields the two slots.
        return recommendLists.getHomeStar().size() + 2;


    }

    @Override
    public Object getItem(int i) {


        return recommendLists.getHomeStar().get(i);


    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.home_start, null);
            holder.home_star_imagePhoto = (CircularImage) convertView
                    .findViewById(R.id.home_star_imagePhoto);

            // The holder is stored on the row so that recycled views skip the findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Slot 0 is empty, slot 1 shows the default image, stars start at slot 2
        if(position==0){
            holder.home_star_imagePhoto.setVisibility(View.INVISIBLE);
        }else if(position==1){
            // Each branch sets visibility itself, because a recycled view may come from slot 0,
            // where it was hidden.
            holder.home_star_imagePhoto.setVisibility(View.VISIBLE);
            // The default picture comes from app resources, so slot 1 needs no network load.
            holder.home_star_imagePhoto.setImageResource(R.mipmap.app_defaul);
        }else if(position>1){
            holder.home_star_imagePhoto.setVisibility(View.VISIBLE);
            // No display options are passed, so the loader's configured defaults apply, unlike the
            // one-slot adapter, which passes MyApplication.optionsaappdefaul.
            ImageLoader.getInstance().displayImage("http://img.photos.example" + recommendLists.getHomeStar().get(position-2).getFace_s(), holder.home_star_imagePhoto);
        }



        return convertView;
    }

    class ViewHolder {
        CircularImage home_star_imagePhoto;
        LinearLayout home_star_lin;
    }
}
