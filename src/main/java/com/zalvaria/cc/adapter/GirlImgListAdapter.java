/*
 * Binds a profile's private photos into a grid or list, showing each thumbnail with its praise and
 * stamp counts. When a photo is locked, a tinted overlay with a lock icon and unlock prompt is
 * drawn over it; otherwise the overlay is hidden. Row views are recycled through a ViewHolder kept
 * in each view's tag, so every bind must reset all overlay state. The adapter reads the same
 * userInfoData it was given and never modifies it.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.home.GirlPrivateImage_List;

public class GirlImgListAdapter extends BaseAdapter {
    private Context context;
    private userInfoData womanUserInfo;
    private LayoutInflater inflater;


    public GirlImgListAdapter(userInfoData womanUserInfo, Context context) {
        this.womanUserInfo = womanUserInfo;
        inflater = LayoutInflater.from(context);
        this.context = context;


    }

    @Override
    public int getCount() {
        // One row per private photo. An empty list gives no rows.
        return womanUserInfo.getData().getPriPhotos().size();
    }

    @Override
    public Object getItem(int i) {
        return womanUserInfo.getData().getPriPhotos().get(i);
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
            // Every holder field is looked up once here, when the row is inflated. Later binds
            // reuse the cached references taken from the tag.
            view = inflater.inflate(R.layout.activity_girlprivate_image_list_item, null);

            holder.private_img_Unlock = (LinearLayout) view.findViewById(R.id.private_img_Unlock);
            holder.private_img = (ImageView) view.findViewById(R.id.private_img1);
            holder.suo = (ImageView) view.findViewById(R.id.suo);

            holder.textViewscore = (TextView) view.findViewById(R.id.textViewscore);

            holder.main_lin = (LinearLayout) view.findViewById(R.id.main_lin);
            holder.private_img_status = (TextView) view.findViewById(R.id.private_img_status);

            holder.private_photo_back = (LinearLayout) view.findViewById(R.id.private_img_Unlock);
            holder.testFragment = (FrameLayout) view.findViewById(R.id.testFragment);
            holder.test_lin = (LinearLayout) view.findViewById(R.id.test_lin);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // This cast requires the context to be a GirlPrivateImage_List activity. Building the
        // adapter with any other context makes every getView call throw ClassCastException.
        DisplayMetrics metric = new DisplayMetrics();
        ((GirlPrivateImage_List)context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;

        // Only the thumbnail path is loaded here, appended to the image host prefix. No display
        // options are passed, so the loader's global defaults apply.
        ImageLoader.getInstance().displayImage("http://img.datingapp.example" + womanUserInfo.getData().getPriPhotos().get(i).getThumb(), holder.private_img);

        // The status line joins the photo's praise count and stamp count. For example, 12 and 3
        // give " 赞 12 | 踩  3".
        holder.private_img_status.setText(" 赞 " + womanUserInfo.getData().getPriPhotos().get(i).getPriase() + " | 踩  " + womanUserInfo.getData().getPriPhotos().get(i).getStamp());

            // Only the exact value "n" counts as locked. getUnlock must not return null, since
            // equals is called on it. In the locked case the background is a near-opaque tint:
            // alpha 240 out of 255, applied to the ColorDrawable that setBackgroundColor just
            // created.
            if (womanUserInfo.getData().getPriPhotos().get(i).getUnlock().equals("n")) {
                holder.test_lin.setBackgroundColor(Color.parseColor("#fff4ee"));
                holder.test_lin.getBackground().setAlpha(240);
                holder.suo.setVisibility(View.VISIBLE);
                holder.private_img_Unlock.setVisibility(View.VISIBLE);
                holder.textViewscore.setVisibility(View.VISIBLE);
                holder.private_img_status.setVisibility(View.VISIBLE);
            } else {
                // The unlocked branch makes the background fully transparent and hides all four
                // overlay views. Each branch must set every view, because a recycled row would
                // otherwise keep the previous photo's lock state.
                holder.test_lin.setBackgroundColor(Color.parseColor("#00000000"));
                holder.test_lin.getBackground().setAlpha(0);

                holder.suo.setVisibility(View.GONE);
                holder.textViewscore.setVisibility(View.GONE);
                holder.private_img_Unlock.setVisibility(View.GONE);
                holder.private_img_status.setVisibility(View.GONE);
            }

        return view;
    }

    /**
     * Caches the row's child views. private_img_Unlock and private_photo_back are both found by
     * the same id, so they refer to one view.
     */
    class ViewHolder {
        ImageView private_img;
        ImageView suo;
        LinearLayout private_img_Unlock;
        TextView textViewscore;
        LinearLayout main_lin;
        TextView private_img_status;
        LinearLayout private_photo_back;
        FrameLayout testFragment;
        LinearLayout test_lin;
    }
}
