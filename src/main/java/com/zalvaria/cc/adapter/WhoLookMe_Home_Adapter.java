/*
 * Shows visitor avatars from a WhoLookTaOrMeDataListPo, each row holding a single CircularImage.
 * getCount caps the rows at five. The holder stores that image view on the inflated row, and every
 * getView call starts a new avatar load for the current position.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.WhoLookTaOrMeData;
import com.zalvaria.cc.beans.WhoLookTaOrMeDataListPo;
import com.zalvaria.cc.circularyImage.CircularImage;
import com.zalvaria.cc.finals.MyApplication;

public class WhoLookMe_Home_Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private WhoLookTaOrMeDataListPo lookTaOrMeDataListPo;
    private Context context;

    public WhoLookMe_Home_Adapter(WhoLookTaOrMeDataListPo lookTaOrMeDataListPo, Context context) {
        this.lookTaOrMeDataListPo = lookTaOrMeDataListPo;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    // Shows at most the first five visitors
    @Override
    public int getCount() {
        // For example, 8 visitors give 5 rows, 3 give 3 and an empty list gives 0. getItem has no
        // such cap, but the list only asks for positions below this count.
        return lookTaOrMeDataListPo.getData().getList().size()<5? lookTaOrMeDataListPo.getData().getList().size():5;
    }

    @Override
    public Object getItem(int position) {
        return lookTaOrMeDataListPo.getData().getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.new_actiivty_wholookme_home_item, null);
            holder.wholookme_list_item = (CircularImage) convertView.findViewById(R.id.wholookme_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The face_s path is appended to a fixed image-host prefix. The call passes
        // MyApplication's loading listener instead of display options, so the ImageLoader
        // configuration's default options apply.
        ImageLoader.getInstance().displayImage("http://img.sample-site.example"+lookTaOrMeDataListPo.getData().getList().get(position).getFace_s()
                ,holder.wholookme_list_item, MyApplication.mImageLoadingListenerImpl);

        return convertView;
    }
    class ViewHolder {
        CircularImage wholookme_list_item;

    }

}
