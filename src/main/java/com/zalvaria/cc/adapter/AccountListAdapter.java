/*
 * Backs the popup list of the user's withdrawal accounts, showing each entry as its funds type and
 * account, with an icon to delete it. Rows come from the data list inside the WithdrawalsPo passed
 * in, and the adapter changes that same list when an account is deleted. Tapping a row's delete
 * icon records the row position and sends a GET with the account id. On a "0" status the row is
 * removed, MyApplication.isDeatSuccess is set and the list redraws. The loading dialog built in
 * the constructor is shown for each request and dismissed by both listeners.
 */
package com.zalvaria.cc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvaria.cc.R;
import com.zalvaria.cc.account.WithdrawalsPo;
import com.zalvaria.cc.finals.MyApplication;
import com.zalvaria.cc.utils.LoadingDialog;
import com.zalvaria.cc.utils.ToastUtils;
import com.zalvaria.cc.utils.VolleyNet;

import org.json.JSONException;
import org.json.JSONObject;

//收支点击事件下弹出提现账户选择 列表适配器
public class AccountListAdapter extends BaseAdapter {

    private WithdrawalsPo list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Written by each delete click and read by the success callback to choose which row to remove;
     * only the latest click's position is kept.
     */
    int position;//为了方便删除后刷新列表，就把position设置成全局变量
    LoadingDialog dialog;

    public AccountListAdapter(WithdrawalsPo list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        dialog=new LoadingDialog(context);
    }

    @Override
    public int getCount() {
        return list.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.popwindow_dialog_accound_list_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.textAccount);

            holder.delete = (ImageView) convertView.findViewById(R.id.delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An entry with funds type Alipay and account abc shows as "Alipay abc".
        holder.name.setText(list.getData().get(position).getFunds_type() + " " + list.getData().get(position).getFunds_account());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(list.getData().get(position).getId());
                // Volley delivers responses on the main thread, which is busy running this
                // handler, so the position is stored before the success callback can read it.
                AccountListAdapter.this.position=position;
            }
        });

        return convertView;
    }


    class ViewHolder {

        TextView name;
        ImageView delete;
    }
    private void delete(String id) {
        dialog.show();
        String url = "http://app.example/v3/member/delAccount.html" + "?funds_id=" + id;
        VolleyNet.Http_net(context);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                String status = null;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    status = jsonObject.optString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(status)) {
                    ToastUtils.DiyToast(context, "操作成功");
                   // Static flag on MyApplication set to true after a successful delete; nothing
                   // in this adapter resets it.
                   MyApplication.isDeatSuccess=true;
                    list.getData().remove(position);
                    AccountListAdapter.this.notifyDataSetChanged();

                } else {
                    ToastUtils.DiyToast(context, "操作失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                ToastUtils.DiyToast(context, "服务器异常！");
            }
        });
        VolleyNet.mQueue.add(stringRequest);
    }
}
