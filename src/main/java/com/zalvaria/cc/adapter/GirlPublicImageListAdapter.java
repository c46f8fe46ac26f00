/*
 * Supplies one view per public photo in a WomanUserInfo profile to an Android AdapterView. Count
 * and items come straight from the profile's pub photo list. getView recycles rows through a
 * ViewHolder tag, then hands each photo's path to the shared Universal Image Loader instance,
 * which fills the ImageView asynchronously.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.userinfo.WomanUserInfo;

public class GirlPublicImageListAdapter extends BaseAdapter {

    private Context context;
    private WomanUserInfo womanUserInfo;
    private LayoutInflater inflater;




    /**
     * The profile is kept by reference, so getCount, getItem and getView read its current photo
     * list on every call.
     */
    public GirlPublicImageListAdapter(WomanUserInfo womanUserInfo, Context context){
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
                // Rows reuse the private-image item layout, and inflating with a null parent
                // leaves out the parent's layout params.
                convertView = inflater.inflate(R.layout.activity_userinfo_private_image_list_item, null);
                holder.useinfo_iv_private_image = (ImageView) convertView.findViewById(R.id.useinfo_iv_private_image);
                holder.imageView_suo=(ImageView) convertView.findViewById(R.id.imageView_suo);
                holder.Mask=(LinearLayout) convertView.findViewById(R.id.Mask);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


        // The lock icon from the shared layout is hidden on every bind, recycled rows included, so
        // public photos never show it; the Mask view is left as the layout defines it.
        holder.imageView_suo.setVisibility(View.GONE);



        // The URL is the fixed host prefix plus the entry's pic path; no display options are
        // passed, so the loader's configured defaults apply.
        ImageLoader.getInstance().displayImage("http://img.photos.example"+womanUserInfo.getData().getPubPhotos().get(position).getPic(),holder.useinfo_iv_private_image);

        return convertView;
    }
    class ViewHolder {
        ImageView useinfo_iv_private_image,imageView_suo;
        LinearLayout Mask;


    }
}
