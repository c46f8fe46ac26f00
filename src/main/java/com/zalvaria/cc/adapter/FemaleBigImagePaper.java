/*
 * Builds one pager page for each public photo of a member, with praise and step-on toggles that
 * post the photo id to the server. instantiateItem inflates the page, sets the icons and counts
 * from the photo's status fields, starts an asynchronous image load and wires three click
 * handlers. destroyItem removes the same view that instantiateItem returned. A single
 * LoadingDialog is shared by all pages and shown while a toggle request is in flight. After a
 * successful toggle the adapter does not change its counts itself but calls initDataImg on the
 * host, so the context must be a FemaleViewPagerBigImage.
 */
package com.zalvaria.cc.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvaria.cc.FemaleViewPagerBigImage;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.UserIndfo.userInfoData;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through the public photos in userInfoData. Each page shows the photo, a page counter, and
 * toggles for praise and stepOn with their counts.
 */
public class FemaleBigImagePaper extends PagerAdapter {

    private static final String STATE_POSITION = "STATE_POSITION";

    /**
     * Holds the photo list. It is read again on every call, including inside click handlers and
     * request parameters, so data and pubPhotos must stay non-null for as long as pages exist.
     */
    private userInfoData  userInfoData;
    private LayoutInflater inflater;
    private Context context;
    private  int stepOnNo;
    private String posit;
    /**
     * One dialog serves the whole adapter. Each request shows it, and both the success and the
     * error listener dismiss it.
     */
    LoadingDialog dialog;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    int selectedPosition;

    public FemaleBigImagePaper(userInfoData userInfoData, Context context,String posit) {
        this.userInfoData = userInfoData;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.posit=posit;
        dialog = new LoadingDialog(context);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page layout returned from instantiateItem, so removing it undoes the
        // addView done there.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return userInfoData.getData().getPubPhotos().size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // The container is passed so that layout params are applied, but the view is not attached
        // yet; it is added to the pager explicitly further down.
        View imageLayout = inflater.inflate(R.layout.female_big_image_item, view, false);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        final ImageView  praise=(ImageView)imageLayout.findViewById(R.id.Zambia);
        final ImageView stepOn=(ImageView)imageLayout.findViewById(R.id.stepOn);
        TextView  textnums=(TextView)imageLayout.findViewById(R.id.textnums);
        TextView  praiseNums=(TextView)imageLayout.findViewById(R.id.ZambiaNums);
        TextView   stepOnNums=(TextView)imageLayout.findViewById(R.id.stepOnNums);
        RelativeLayout nums=(RelativeLayout)imageLayout.findViewById(R.id.nums);
        final ProgressBar spinner =(ProgressBar)imageLayout.findViewById(R.id.loading);
        // Only a status of exactly "1" selects the red icon, and any other value selects the grey
        // one. A null status throws NullPointerException here.
        if (userInfoData.getData().getPubPhotos().get(position).getPriaseStatus().equals("1")){
            praise.setImageResource(R.mipmap.zan_red);
        }else {
            praise.setImageResource(R.mipmap.zan_hui);
        }
        if (userInfoData.getData().getPubPhotos().get(position).getStampStatus().equals("1")){
            stepOn.setImageResource(R.mipmap.cai_red1);
        }else {
            stepOn.setImageResource(R.mipmap.cai_hui1);
        }
        praiseNums.setText(userInfoData.getData().getPubPhotos().get(position).getPriase());
        stepOnNums.setText(userInfoData.getData().getPubPhotos().get(position).getStamp());
        // The stored pic path is appended to a fixed host to form the image URL. The spinner is
        // hidden only when loading completes, so after a failure or a cancel it stays visible.
        ImageLoader.getInstance().displayImage("http://img.datingapp.example" + userInfoData.getData().getPubPhotos().get(position).getPic(), imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        // The counter is one-based: position 0 of 5 photos shows 1/5.
        textnums.setText(position+1+"/"+userInfoData.getData().getPubPhotos().size());
        ( (ViewPager)view).addView(imageLayout, 0);
        // The step-on toggle posts the photo id, then sets the icon and reloads the host according
        // to the status the server returns.
        stepOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                final String url="http://app.datingapp.example/v3/member/stamppic.html";
                // This is called before each request is queued on VolleyNet.mQueue.
                VolleyNet.Http_net(context);
                StringRequest  stringRequest =new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // status starts empty, so a body that is not valid JSON, or one without a
                        // status field, matches none of the branches below and only dismisses the
                        // dialog.
                        String status= "";
                        try {
                            status = new JSONObject(response).optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Statuses 1 and 2 are the two success results. Each sets the icon to the
                        // new state and calls initDataImg through a cast of context, which throws
                        // ClassCastException if the adapter was built with another kind of
                        // context.
                        if (status.equals("1")){
                            stepOn.setImageResource(R.mipmap.cai_red1);
                             ((FemaleViewPagerBigImage)context).initDataImg();
                            ToastUtils.DiyToast(context,"踩成功！");
                        }
                        if (status.equals("2")){
                            stepOn.setImageResource(R.mipmap.cai_hui1);
                             ((FemaleViewPagerBigImage)context).initDataImg();
                            ToastUtils.DiyToast(context,"取消踩成功！");
                        }
                        // The negative codes only show a toast, and the icon keeps whatever it
                        // showed before.
                        if (status.equals("-1")){
                            ToastUtils.DiyToast(context,"没有该图片！");
                        }
                        if (status.equals("-2")){
                            ToastUtils.DiyToast(context,"本人不可点！");
                        }
                        if (status.equals("-3")){
                            ToastUtils.DiyToast(context,"取消点踩失败！");
                        }
                        if (status.equals("-4")){
                            ToastUtils.DiyToast(context,"踩失败！");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP failure dismisses the dialog and shows one generic
                        // toast.
                        dialog.dismiss();
                        ToastUtils.DiyToast(context,"连接服务器失败");
                    }
                }){
                    // This runs when Volley builds the request body. position was captured as
                    // final when the page was made, so the id is looked up in the list as it
                    // stands at send time.
                    protected Map<String, String> getParams() throws AuthFailureError
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("pid",userInfoData.getData().getPubPhotos().get(position).getId());
                        return map;
                    }
                };
                VolleyNet.mQueue.add(stringRequest);
            }
        });
        // The praise toggle follows the same request and response flow as step-on, but against a
        // different endpoint.
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                final String url="http://app.datingapp.example/v3/member/priasepic.html";
                VolleyNet.Http_net(context);
                StringRequest  stringRequest =new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        String status= "";
                        try {
                            status = new JSONObject(response).optString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Status 1 sets the red icon before the reload. Status 2 shows its toast
                        // and calls initDataImg without changing the icon here.
                        if (status.equals("1")){
                            praise.setImageResource(R.mipmap.zan_red);
                            ToastUtils.DiyToast(context,"点赞成功！");
                            ((FemaleViewPagerBigImage)context).initDataImg();
                        }
                        if (status.equals("2")){
                            ToastUtils.DiyToast(context,"取消点赞成功！");
                            ((FemaleViewPagerBigImage)context).initDataImg();
                        }
                        if (status.equals("-1")){
                            ToastUtils.DiyToast(context,"没有该图片！");
                        }
                        if (status.equals("-2")){
                            ToastUtils.DiyToast(context,"本人不可点！");
                        }
                        if (status.equals("-3")){
                            ToastUtils.DiyToast(context,"取消点赞失败！");
                        }
                        if (status.equals("-4")){
                            ToastUtils.DiyToast(context,"点赞失败！");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        ToastUtils.DiyToast(context,"连接服务器失败");
                    }
                }){
                    protected Map<String, String> getParams() throws AuthFailureError
                    {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("pid",userInfoData.getData().getPubPhotos().get(position).getId());
                        return map;
                    }
                };
                VolleyNet.mQueue.add(stringRequest);
            }
        });
        // Tapping the photo finishes the host, so context must also be an Activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });

        // The layout itself is the page key that isViewFromObject and destroyItem later receive.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The equality check works because instantiateItem returns the page view itself as the
        // key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved. After recreation the pages are built again from userInfoData
        // through instantiateItem.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }


}
