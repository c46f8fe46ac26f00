package com.zalvaria.cc.newWheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvaria.cc.R;
import com.zalvaria.cc.newWheel.adapters.AbstractWheelTextAdapter;
import com.zalvaria.cc.newWheel.views.OnWheelChangedListener;
import com.zalvaria.cc.newWheel.views.OnWheelScrollListener;
import com.zalvaria.cc.newWheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectOptionsDialog extends Dialog implements android.view.View.OnClickListener {
    private WheelView wvOption1;
    private WheelView wvOption2;
    private WheelView wvOption3;

    private View vChangeBirth;
    private View vChangeBirthChild;
    private TextView btnSure;
    private TextView btnCancel;

    private OnSelectListener onSelectListener;

    private CalendarTextAdapter mOptionsAdapter1;
    private CalendarTextAdapter mOptionsAdapter2;
    private CalendarTextAdapter mOptionsAdapter3;

    private List<String> arry_List1 = new ArrayList<String>();
    private List<String> arry_List2 = new ArrayList<String>();
    private List<String> arry_List3 = new ArrayList<String>();

    private String option1 = "";
    private String option2 = "";
    private String option3 = "";

    public int seleoption1 = 0, seleoption2 = 0, seleoption3 = 0;

    private Context context;

    private int maxTextSize = 24;
    private int minTextSize = 16;


    public SelectOptionsDialog(Context context, List<String> arry_List1, List<String> arry_List2, List<String> arry_List3) {
        super(context, R.style.ShareDialog);
        this.arry_List1 = arry_List1;
        this.arry_List2 = arry_List2;
        this.arry_List3 = arry_List3;
        this.context = context;
    }


    protected void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        setContentView(R.layout.dialog_select_options);
        wvOption1 = (WheelView) findViewById(R.id.wv_options1);
        wvOption2 = (WheelView) findViewById(R.id.wv_options2);
        wvOption3 = (WheelView) findViewById(R.id.wv_options3);
        vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
        vChangeBirthChild = findViewById(R.id.ly_myinfo_changebirth_child);
        btnSure = (TextView) findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) findViewById(R.id.btn_myinfo_cancel);
        vChangeBirth.setOnClickListener(this);
        vChangeBirthChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        if (arry_List1 != null && arry_List2 != null && arry_List3 != null) {
            wvOption1.setVisibility(View.VISIBLE);
            wvOption2.setVisibility(View.VISIBLE);
            wvOption3.setVisibility(View.VISIBLE);

            //包含三个滚轮时
            mOptionsAdapter1 = new CalendarTextAdapter(context, arry_List1, 0, maxTextSize, minTextSize);
            wvOption1.setVisibleItems(5);
            wvOption1.setViewAdapter(mOptionsAdapter1);
            wvOption1.setCurrentItem(0);

            mOptionsAdapter2 = new CalendarTextAdapter(context, arry_List2, 0, maxTextSize, minTextSize);
            wvOption2.setVisibleItems(5);
            wvOption2.setViewAdapter(mOptionsAdapter2);
            wvOption2.setCurrentItem(0);

            mOptionsAdapter3 = new CalendarTextAdapter(context, arry_List3, 0, maxTextSize, minTextSize);
            wvOption3.setVisibleItems(5);
            wvOption3.setViewAdapter(mOptionsAdapter3);
            wvOption3.setCurrentItem(0);
        }
        if (arry_List1 != null && arry_List2 == null && arry_List3 == null) {
            wvOption1.setVisibility(View.VISIBLE);
            wvOption2.setVisibility(View.GONE);
            wvOption3.setVisibility(View.GONE);
            //只包含1个滚轮时
            mOptionsAdapter1 = new CalendarTextAdapter(context, arry_List1, 0, maxTextSize, minTextSize);
            wvOption1.setVisibleItems(5);
            wvOption1.setViewAdapter(mOptionsAdapter1);
            wvOption1.setCurrentItem(0);
        }
        if (arry_List1 != null && arry_List2 != null && arry_List3 == null) {
            wvOption1.setVisibility(View.VISIBLE);
            wvOption2.setVisibility(View.VISIBLE);
            wvOption3.setVisibility(View.GONE);
            //只包含两个滚轮时
            mOptionsAdapter1 = new CalendarTextAdapter(context, arry_List1, 0, maxTextSize, minTextSize);
            wvOption1.setVisibleItems(5);
            wvOption1.setViewAdapter(mOptionsAdapter1);
            wvOption1.setCurrentItem(0);

            mOptionsAdapter2 = new CalendarTextAdapter(context, arry_List2, 0, maxTextSize, minTextSize);
            wvOption2.setVisibleItems(5);
            wvOption2.setViewAdapter(mOptionsAdapter2);
            wvOption2.setCurrentItem(0);
        }
        //第一个滚轮变化监听
        wvOption1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                String currentText = (String) mOptionsAdapter1.getItemText(wheel.getCurrentItem());
                option1 = currentText;
                setTextviewSize(option1, mOptionsAdapter1);
                seleoption1 = wheel.getCurrentItem();
                if (arry_List2 != null) {
                    mOptionsAdapter2 = new CalendarTextAdapter(context, arry_List2, 0, maxTextSize, minTextSize);
                    wvOption2.setVisibleItems(5);
                    wvOption2.setViewAdapter(mOptionsAdapter2);
                    wvOption2.setCurrentItem(0);
                }
            }
        });
        //第一个滚轮停止滚动监听
        wvOption1.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                option1 = (String) mOptionsAdapter1.getItemText(wheel
                        .getCurrentItem());
                setTextviewSize(option1, mOptionsAdapter1);
                seleoption1 = wheel.getCurrentItem();
            }
        });
        //第二个滚轮变化监听
        wvOption2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mOptionsAdapter2.getItemText(wheel.getCurrentItem());
                option2 = currentText;
                setTextviewSize(option2, mOptionsAdapter2);
                seleoption2 = wheel.getCurrentItem();
                if (arry_List3 != null) {
                    mOptionsAdapter3 = new CalendarTextAdapter(context, arry_List3, 0, maxTextSize, minTextSize);
                    wvOption3.setVisibleItems(5);
                    wvOption3.setViewAdapter(mOptionsAdapter3);
                    wvOption3.setCurrentItem(0);
                }
            }
        });
        //第二个滚轮停止滚动监听
        wvOption2.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                option2 = (String) mOptionsAdapter2.getItemText(wheel.getCurrentItem());
                setTextviewSize(option2, mOptionsAdapter2);
                seleoption2 = wheel.getCurrentItem();
            }
        });
        //第三个滚轮变化监听
        wvOption3.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mOptionsAdapter3.getItemText(wheel.getCurrentItem());
                option3 = currentText;
                setTextviewSize(option3, mOptionsAdapter3);
                seleoption3 = wheel.getCurrentItem();
            }
        });
        //第三个滚轮停止滚动监听
        wvOption3.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                option3 = (String) mOptionsAdapter3.getItemText(wheel.getCurrentItem());
                setTextviewSize(option3, mOptionsAdapter3);
                seleoption3 = wheel.getCurrentItem();
            }
        });
    }


    public void setBirthdayListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            if (onSelectListener != null) {
                if (arry_List1 != null && arry_List2 != null && arry_List3 != null) {
                    onSelectListener.onClick("" + mOptionsAdapter1.getItemText(seleoption1), "" + mOptionsAdapter2.getItemText(seleoption2),
                            "" + mOptionsAdapter3.getItemText(seleoption3));
                } else if (arry_List1 != null && arry_List2 == null && arry_List3 == null) {
                    onSelectListener.onClick("" + mOptionsAdapter1.getItemText(seleoption1), "", "");
                } else if (arry_List1 != null && arry_List2 != null && arry_List3 == null) {
                    onSelectListener.onClick("" + mOptionsAdapter1.getItemText(seleoption1), "" + mOptionsAdapter2.getItemText(seleoption2), "");
                }

            }
        } else if (v == vChangeBirthChild) {
            return;
        } else {
            dismiss();
        }
        dismiss();
    }

    public interface OnSelectListener {

        public void onClick(String option1, String option2, String option3);
    }

    /**
     * 滚轮选项适配器 CalendarTextAdapter
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        List<String> list;

        protected CalendarTextAdapter(Context context, List<String> list, int currentItem,
                                      int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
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


    public void setTextviewSize(String curriteItemText, CalendarTextAdapter adapter) {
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
