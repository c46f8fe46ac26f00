/*
 * Shows a profile's private photos at full size, each with a dark mask and lock icon unless that
 * photo is unlocked. getView loads the picture and then sets the mask on every bind. Rows are
 * recycled through a ViewHolder, so both the locked and unlocked states set the mask and the icon
 * explicitly.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.finals.MyApplication;

public class GirlPrivareImageListAdapter extends BaseAdapter {
    private Context context;
    private userInfoData infoDataPo;
    private LayoutInflater inflater;


    public GirlPrivareImageListAdapter(userInfoData infoDataPo, Context context) {
        this.infoDataPo = infoDataPo;
        inflater = LayoutInflater.from(context);
        this.context = context;


    }

    @Override
    public int getCount() {
        return infoDataPo.getData().getPriPhotos().size();
    }

    @Override
    public Object getItem(int i) {
        return infoDataPo.getData().getPriPhotos().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.activity_userinfo_private_image_list_item, null);
            holder.useinfo_iv_private_image = (ImageView) view.findViewById(R.id.useinfo_iv_private_image);
            holder.imageView_suo = (ImageView) view.findViewById(R.id.imageView_suo);
            holder.Mask = (LinearLayout) view.findViewById(R.id.Mask);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The full picture path, not the thumbnail, is appended to the image host prefix and
        // loaded with the app's default display options.
        ImageLoader.getInstance().displayImage("http://img.datingapp.example" + infoDataPo.getData().getPriPhotos().get(i).getPic(), holder.useinfo_iv_private_image, MyApplication.optionsaappdefaul);


        // Only the exact value "y" removes the mask. Any other value, such as "n", leaves the
        // photo darkened and shows the lock.
        if (infoDataPo.getData().getPriPhotos().get(i).getUnlock().equals("y")) {
            holder.Mask.setBackgroundColor(Color.parseColor("#00000000"));
            holder.imageView_suo.setVisibility(View.GONE);
            // The alpha is set after setBackgroundColor because it acts on the drawable that call
            // just created. Setting it earlier would be overwritten.
            holder.Mask.getBackground().setAlpha(0);
        } else {
            // A black mask at alpha 200 out of 255, about 78% opacity, darkens the picture while
            // keeping it faintly visible.
            holder.Mask.setBackgroundColor(Color.parseColor("#000000"));
            holder.imageView_suo.setVisibility(View.VISIBLE);
            holder.Mask.getBackground().setAlpha(200);
        }


        return view;
    }

    class ViewHolder {
        ImageView useinfo_iv_private_image;
        ImageView imageView_suo;
        LinearLayout Mask;
    }
}
