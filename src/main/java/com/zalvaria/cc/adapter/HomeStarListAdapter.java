/*
 * Shows recommended home-star members as circular avatars, with one empty leading slot. getCount
 * adds one to the star count, and getView hides the avatar at position 0 and maps each later
 * position p to star p-1. A click on an avatar opens a personal home page activity chosen by the
 * member's sex and passes the member id. Images load asynchronously through the shared Universal
 * Image Loader with the app's default options.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.home.Personal_home.PersonalhomePageActivity;
import com.zalvaria.cc.home.Personal_home.PersonhomePagMan;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.reg.RecommendList;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class HomeStarListAdapter extends BaseAdapter {

    private Context context;
    private RecommendList recommendLists;
    private LayoutInflater inflater;

    /**
     * The RecommendList is kept by reference, so the counts and star lookups always use its
     * current getHomeStar() list.
     */
    public HomeStarListAdapter(RecommendList recommendLists,
                               Context context) {
        this.recommendLists = recommendLists;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getCount() {

        // The extra slot is the placeholder: three stars give a count of 4, and positions 1 to 3
        // show stars 0 to 2.
        return recommendLists.getHomeStar().size()+1;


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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first slot is an empty placeholder, so stars are shifted by one
        if(position==0){
            // INVISIBLE rather than GONE keeps the slot's space, so the avatars that follow stay
            // offset by one slot.
            holder.home_star_imagePhoto.setVisibility(View.INVISIBLE);
        }else {
            // Visibility is restored here because a recycled view may come from position 0, where
            // it was hidden.
            holder.home_star_imagePhoto.setVisibility(View.VISIBLE);
            // Position 3, for example, loads the face_s path of star index 2 after the fixed host
            // prefix, using MyApplication.optionsaappdefaul as display options.
            ImageLoader.getInstance().displayImage("http://img.photos.example" + recommendLists.getHomeStar().get(position-1).getFace_s(), holder.home_star_imagePhoto,MyApplication.optionsaappdefaul);
        }


        // A new listener is attached on every bind, so a recycled avatar captures the current
        // final position instead of the one it was first built for.
        holder.home_star_imagePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "male" routes to PersonhomePagMan; any other sex value
                // opens PersonalhomePageActivity.
                if (recommendLists.getHomeStar().get(position-1).getSex().equals("male")) {
                    Intent putIntent = new Intent(context, PersonhomePagMan.class);
                    // Both target activities receive the member id under the extra key "id", and
                    // both are started from the context given to the constructor.
                    putIntent.putExtra("id", recommendLists.getHomeStar().get(position-1).getMember_id());
                    context.startActivity(putIntent);
                } else {
                    Intent putIntent = new Intent(context, PersonalhomePageActivity.class);
                    putIntent.putExtra("id", recommendLists.getHomeStar().get(position-1).getMember_id());
                    context.startActivity(putIntent);
                }


            }
        });

        return convertView;
    }

    class ViewHolder {
        CircularImage home_star_imagePhoto;
        LinearLayout home_star_lin;
    }
}
