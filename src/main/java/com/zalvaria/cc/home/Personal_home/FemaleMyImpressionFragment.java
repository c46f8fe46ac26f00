/*
 * Shows the impression tags other members have left on a profile, and lets a viewer add one
 * through another screen. On view creation the add button is wired and initData posts a request
 * for the tag list; its success handler calls initMyData, which asks whether the viewer may still
 * mark this member, and then addView, which lays the tags out as centred rows sized to the screen
 * width. Clicking add registers a broadcast receiver before opening the add screen, and a
 * broadcast whose "data" extra is "true" clears the rows and reloads them. Requests go through the
 * shared VolleyNet queue, and one LoadingDialog is shown and dismissed around each of them.
 */
package com.zalvaria.cc.home.Personal_home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.Markingimpression;
import com.zalvaria.cc.beans.Memberimpression;
import com.zalvaria.cc.beans.MemberimpressionList;
import com.zalvaria.cc.beans.userinfo.UserInfo;
import com.zalvaria.cc.utils.GsonRequest;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.NetSattusUtils;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's warning on the constructor that takes the profile is silenced here; the profile arrives
 * only through that constructor.
 */
@SuppressLint("ValidFragment")
public class FemaleMyImpressionFragment extends Fragment {
	/**
	 * Horizontal margin of each tag in dp; dip2px converts it to pixels both for the layout
	 * margins and for the row-width estimate.
	 */
	private int margin = 3;
	private UserInfo  womanUserInfo;
	private LinearLayout tagsLayout;
	private MemberimpressionList memberimpressionList;
	/** Set once a failed load has been sent again, so that it is sent again only once. */
	private boolean retried;
	/**
	 * Collects the index of every tag added by addView, and keeps growing across reloads.
	 */
	private List<Integer> lsva = new ArrayList<Integer>();
	List<Memberimpression> data = new ArrayList<Memberimpression>();
	private Button my_impression_addImpression;
	private LoadingDialog dialog;
	private Markingimpression markingimpression;
	int position;
	private boolean receiverRegistered;
	public FemaleMyImpressionFragment(UserInfo  womanUserInfo) {
		this.womanUserInfo = womanUserInfo;
	}
	/**
	 * Used by the system when the fragment is recreated; the profile is then not set.
	 */
	public FemaleMyImpressionFragment() {
	}
	View view = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated even without a profile, so a fragment rebuilt through the
		// no-argument constructor shows an empty page instead of failing.
		view = inflater.inflate(R.layout.fragment_my_impression, container, false);
		if (womanUserInfo == null) {
			return view;
		}
		dialog = new LoadingDialog(getActivity());
		initView(view);
		initData();
		my_impression_addImpression.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**
				 * type==1 添加印象
				 */
				String type = "1";
				// The receiver is registered only when the user goes to add an impression; the
				// flag set after it tells onDestroy whether there is anything to unregister.
				IntentFilter filter = new IntentFilter(
						"com.zalvaria.cc.broadcast.action");
				getActivity().registerReceiver(broadcastReceiver, filter);
				receiverRegistered = true;
				Intent intent = new Intent(getActivity(), AddImpressionActivity.class);
				intent.putExtra("type", type);
				// The add screen receives type "1" and the profile's member id, which tell it what
				// to add and for whom.
				intent.putExtra("userId", womanUserInfo.getData().getId());
				startActivity(intent);
			}
		});
		return view;
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering is guarded by the flag because unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (receiverRegistered) {
			getActivity().unregisterReceiver(broadcastReceiver);
			receiverRegistered = false;
		}
	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only an explicit "true" in the "data" extra triggers a reload; removing the old rows
			// first stops addView from appending a second copy of every tag.
			if (intent.getExtras().getString("data").equals("true")) {
				tagsLayout.removeAllViewsInLayout();
				initData();
			}
		}
	};
	private void initView(View view) {
		my_impression_addImpression = (Button) view.findViewById(R.id.my_impression_addImpression);
		tagsLayout = (LinearLayout) view.findViewById(R.id.tags_layout);
		// A profile whose isMyself is "true" belongs to the viewer, who cannot add an impression
		// to it; initMyData may later set the visibility again.
		if (womanUserInfo.getData().getIsMyself().equals("true")) {
			my_impression_addImpression.setVisibility(View.GONE);
		}else {
			my_impression_addImpression.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 获取数据
	 */
	private void initData() {
		// With no network only a toast is shown, so the dialog is never opened and there is
		// nothing to dismiss.
		if (!NetSattusUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_LONG).show();
		} else {
			dialog.show();
			String httpurl = "http://api.example/v1/member/memberimpression?member_id="+womanUserInfo.getData().getId();
			VolleyNet.Http_net(getActivity());
			StringRequest stringRequest = new StringRequest(Request.Method.POST, httpurl, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					dialog.dismiss();
					// The response can arrive after the fragment has left its activity; parsing
					// and building views then would need a null context, so the handler stops
					// there.
					if (getActivity() == null) {
						return;
					}
					Gson gson = new Gson();
					memberimpressionList = new MemberimpressionList();
					// The whole body is parsed into MemberimpressionList, and addView reads its
					// data list.
					memberimpressionList = gson.fromJson(s, MemberimpressionList.class);
					initMyData();
					addView();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					dialog.dismiss();
					// Errors whose message is missing or contains "Request aborted", and errors the
					// server answered, end here. The first other error issues the same request again.
					if (volleyError.getMessage() != null && !volleyError.getMessage().contains("Request aborted")
							&& volleyError.networkResponse == null && !retried) {
						retried = true;
						initData();
					}
				}
			});
			// Volley waits up to 500000 ms per attempt and retries once, with a backoff multiplier
			// of 1.0 that leaves the timeout unchanged.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(stringRequest);
		}
	}
	private void initMyData() {
		if (!NetSattusUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络开小差了", Toast.LENGTH_LONG).show();
		} else {
			dialog.show();
			String url = "http://api.example/v1/member/markingimpression?member_id="+ womanUserInfo.getData().getId();
			VolleyNet.Http_net(getActivity());
			GsonRequest<Markingimpression> gsonRequest = new GsonRequest<Markingimpression>(url,Markingimpression.class,new Response.Listener<Markingimpression>() {
				@Override
				public void onResponse(Markingimpression response) {
					dialog.dismiss();
					markingimpression = response;
					if (markingimpression.getStatus().equals("0")) {
						List<String> ls = new ArrayList<String>();
						// The data field is a comma-separated list of marks; a value without a
						// comma leaves the list empty. For example "a,b,c,d,e,f" gives six
						// entries.
						if(markingimpression.getData().contains(",")){
							String[] ss=markingimpression.getData().split("\\,");
							for(int i=0;i<ss.length;i++){
								ls.add(ss[i]);
							}
						}
						
						// At six entries the add button is hidden and otherwise shown, and this
						// overrides the visibility initView set.
						if (ls.size() == 6) {
							my_impression_addImpression.setVisibility(View.GONE);
						}else {
							my_impression_addImpression.setVisibility(View.VISIBLE);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dialog.dismiss();
					if (error.getMessage() != null && !error.getMessage().contains("Request aborted")) {
						
					}
				}
			});
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 1, 1.0f));
			VolleyNet.mQueue.add(gsonRequest);
		}
	}
	@SuppressWarnings("deprecation")
	private void addView() {
		// Running estimate, in pixels, of the width taken by the tags in the current row.
		int temp = 0;
		WindowManager manager = getActivity().getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		LinearLayout tagLyout = new LinearLayout(getActivity());
		tagLyout.setOrientation(LinearLayout.HORIZONTAL);
		tagLyout.setGravity(Gravity.CENTER);
		tagLyout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		String frequencyText=null;
		// Each entry becomes one TextView that goes into the current row or starts a new one.
		for (int i = 0; i < memberimpressionList.getData().size(); i++) {
			final TextView text = new TextView(getActivity());
			frequencyText="";
			if (memberimpressionList.getData().get(i).getFrequency()!=null&&!memberimpressionList.getData().get(i).getFrequency().equals("")) {
			    // Counts above 99 are capped for display: "150" shows as "99+" and "7" as "7". A
			    // null or empty frequency shows no count.
			    if (Integer.parseInt(memberimpressionList.getData().get(i).getFrequency())>99) {
			    	frequencyText="99+";
				}else {
					frequencyText=Integer.parseInt(memberimpressionList.getData().get(i).getFrequency())+"";
				}
			} 
			// Three spaces on each side pad the label inside its coloured background.
			text.setText("   " + memberimpressionList.getData().get(i).getTitle()+" "+frequencyText+ "   ");
			text.setLines(1);
			lsva.add(i);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(18);
			text.setPadding(5, 15, 5, 15);
			text.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(dip2px(margin),10, dip2px(margin),10);
			text.setLayoutParams(params);
			Paint paint = new Paint();
			Rect rect = new Rect();
			paint.setTextSize(50);
			int storkeWidth=3;
			int roundRadius=10;
			// The entry's colour string, parsed with Color.parseColor, is used for both the fill
			// and the border, so the border cannot be told apart from the fill.
			int strokeColor =Color.parseColor(memberimpressionList.getData().get(i).getColor());
			int fillColor =Color.parseColor(memberimpressionList.getData().get(i).getColor());
			text.setTextColor(Color.WHITE);
			 GradientDrawable gd = new GradientDrawable();
			 text.setBackgroundDrawable(gd);
			 gd.setColor(fillColor);
			 gd.setCornerRadius(roundRadius);
			 gd.setStroke(storkeWidth, strokeColor);
			position = i;
			// The title is measured with a separate Paint at text size 50, not with the TextView's
			// own paint. That measured width plus 5 and both margins goes through dip2px and is
			// added to temp.
			paint.getTextBounds(memberimpressionList.getData().get(i).getTitle(), 0,memberimpressionList.getData().get(i).getTitle().length(), rect);
			temp +=dip2px(rect.width() + 5 + margin * 2);
			// While the running width fits the screen width the tag joins the current row;
			// otherwise the finished row is attached and a new row starts with this tag.
			if (temp <= width) {
				tagLyout.addView(text);
			} else {
				temp = 0;
				tagsLayout.addView(tagLyout);
				tagLyout = new LinearLayout(getActivity());
				tagLyout.setOrientation(LinearLayout.HORIZONTAL);
				tagLyout.setGravity(Gravity.CENTER);
				tagLyout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tagLyout.addView(text);
			}
		}
		// Attaches the last row, which is still pending after the loop; with an empty list this
		// attaches one empty row.
		tagsLayout.addView(tagLyout);
	}
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Converts dp to pixels and rounds to the nearest integer. For example, at density 2.0, 3
		// dp gives 3 × 2.0 + 0.5 = 6.5, which truncates to 6.
		return (int) (dpValue * scale + 0.5f);
	}
}
