package com.zalvaria.cc.newWheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.zalvaria.cc.R;
import com.zalvaria.cc.beans.City;
import com.zalvaria.cc.beans.CityList;
import com.zalvaria.cc.beans.DataList;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.newWheel.adapters.AbstractWheelTextAdapter;
import com.zalvaria.cc.newWheel.views.OnWheelChangedListener;
import com.zalvaria.cc.newWheel.views.OnWheelScrollListener;
import com.zalvaria.cc.newWheel.views.WheelView;
import com.zalvaria.cc.utils.VolleyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择对话框。数据为 MyApplication.cityList（服务器的城市列表）；为空时自己去取。
 * The confirm button reports the province and city at the wheels' current items, with their ids,
 * then dismisses. The city list has no area level, so area and its id are always "".
 */
public class ChangeAddressDialog extends Dialog implements android.view.View.OnClickListener {

    private static final String CITY_LIST_URL = "http://app.example/v3/member/citylist.html?pid=1";

    private WheelView wvProvince;
    private WheelView wvCity;

    private View lyChangeAddress;
    private View lyChangeAddressChild;
    private TextView btnSure;
    private TextView btnCancel;

    private Context context;

    private List<DataList> provinces = new ArrayList<DataList>();
    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;

    private String strProvince = "";
    private String strCity = "";

    /** 调用者要不要“区”一级（EditAddressActivity 传 true）；城市列表没有这一级，area 恒为 "" */
    private boolean isShowArea;

    private OnAddressCListener onAddressCListener;

    private int maxTextSize = 24;
    private int minTextSize = 16;

    public ChangeAddressDialog(Context context, boolean isShowArea) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.isShowArea = isShowArea;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_address);
        wvProvince = (WheelView) findViewById(R.id.wv_address_province);
        wvCity = (WheelView) findViewById(R.id.wv_address_city);
        lyChangeAddress = findViewById(R.id.ly_changeaddress);
        lyChangeAddressChild = findViewById(R.id.ly_changeaddress_child);
        btnSure = (TextView) findViewById(R.id.btn_changeaddress_sure);
        btnCancel = (TextView) findViewById(R.id.btn_changeaddress_cancel);
        lyChangeAddress.setOnClickListener(this);
        lyChangeAddressChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        wvProvince.setVisibleItems(5);
        wvCity.setVisibleItems(5);

        if (MyApplication.cityList != null) {
            initData(MyApplication.cityList);
        } else {
            requestCityList();
        }
    }

    /** 取城市列表，存进 MyApplication.cityList 后填滚轮 */
    private void requestCityList() {
        VolleyNet.Http_net(context);
        StringRequest stringRequest = new StringRequest(CITY_LIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CityList cityList;
                        try {
                            cityList = new Gson().fromJson(response, CityList.class);
                        } catch (RuntimeException e) {
                            return;
                        }
                        if (cityList == null) {
                            return;
                        }
                        MyApplication.cityList = cityList;
                        initData(cityList);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyNet.mQueue.add(stringRequest);
    }

    /** 填省、市两个滚轮，选中 setAddress 给的省市，再挂监听 */
    private void initData(CityList cityList) {
        provinces = cityList.getData() == null ? new ArrayList<DataList>() : cityList.getData();
        List<String> provinceNames = new ArrayList<String>();
        for (DataList province : provinces) {
            provinceNames.add(province.getProName() == null ? "" : province.getProName());
        }
        int provinceIndex = Math.max(0, indexOfName(provinceNames, strProvince));
        provinceAdapter = new AddressTextAdapter(context, provinceNames, provinceIndex, maxTextSize, minTextSize);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(provinceIndex);

        List<String> cityNames = getCityNames(provinceIndex);
        int cityIndex = Math.max(0, indexOfName(cityNames, strCity));
        setCityAdapter(cityNames, cityIndex);

        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                strProvince = currentText;
                setTextviewSize(currentText, provinceAdapter);
                setCityAdapter(getCityNames(wheel.getCurrentItem()), 0);
            }
        });
        wvProvince.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, provinceAdapter);
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (cityAdapter.getItemsCount() == 0) {
                    return;
                }
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                strCity = currentText;
                setTextviewSize(currentText, cityAdapter);
            }
        });
        wvCity.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (cityAdapter.getItemsCount() == 0) {
                    return;
                }
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
            }
        });
    }

    private void setCityAdapter(List<String> cityNames, int cityIndex) {
        cityAdapter = new AddressTextAdapter(context, cityNames, cityIndex, maxTextSize, minTextSize);
        wvCity.setViewAdapter(cityAdapter);
        wvCity.setCurrentItem(cityIndex);
    }

    private List<String> getCityNames(int provinceIndex) {
        List<String> names = new ArrayList<String>();
        if (provinceIndex < 0 || provinceIndex >= provinces.size()
                || provinces.get(provinceIndex).getCityList() == null) {
            return names;
        }
        for (City city : provinces.get(provinceIndex).getCityList()) {
            names.add(city.getCityName() == null ? "" : city.getCityName());
        }
        return names;
    }

    /** 按名称找下标：先找相同的，再找一方是另一方开头的（“上海”对“上海市”）；找不到为 -1 */
    private static int indexOfName(List<String> names, String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        int index = names.indexOf(name);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < names.size(); i++) {
            String n = names.get(i);
            if (n.length() > 0 && (n.startsWith(name) || name.startsWith(n))) {
                return i;
            }
        }
        return -1;
    }

    /** 预选省市（在 show() 之前调用） */
    public void setAddress(String province, String city) {
        strProvince = province == null ? "" : province;
        strCity = city == null ? "" : city;
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            if (onAddressCListener != null && !provinces.isEmpty()) {
                int provinceIndex = Math.min(wvProvince.getCurrentItem(), provinces.size() - 1);
                DataList province = provinces.get(provinceIndex);
                List<City> cities = province.getCityList();
                City city = null;
                if (cities != null && !cities.isEmpty()) {
                    city = cities.get(Math.min(wvCity.getCurrentItem(), cities.size() - 1));
                }
                onAddressCListener.onClick(nonNull(province.getProName()),
                        city == null ? "" : nonNull(city.getCityName()), "",
                        nonNull(province.getProId()),
                        city == null ? "" : nonNull(city.getCityId()), "");
            }
        } else if (v == lyChangeAddressChild) {
            return;
        }
        dismiss();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area, String prid, String ciid, String coid);
    }

    /**
     * 省/市滚轮适配器
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter {
        List<String> list;

        protected AddressTextAdapter(Context context, List<String> list, int currentItem,
                                     int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + list.get(index);
        }
    }

    private void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }
}
