/*
 * Serializable response wrapper that carries a status string, a message, a list of NewSkillList
 * items and one DataaAll object. The list and the DataaAll start as fresh instances, so a newly
 * built object has non-null values for both.
 */
package com.zalvaria.cc.beans.home;

import com.zalvaria.cc.beans.demand.DataaAll;
import com.zalvaria.cc.beans.demand.NewSkillList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//状态
public class NewSkillListPo implements Serializable {
	private List<NewSkillList> data = new ArrayList<NewSkillList>();
	private String status;
	private String msg;
	/**
	 * Created eagerly, so getDataaAll returns an object even if no setter or mapper has filled it
	 * in.
	 */
	private DataaAll dataaAll =new DataaAll();
	public List<NewSkillList> getData() {
		return data;
	}
	public void setData(List<NewSkillList> data) {
		this.data = data;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public DataaAll getDataaAll() {
		return dataaAll;
	}
	public void setDataaAll(DataaAll dataaAll) {
		this.dataaAll = dataaAll;
	}
	@Override
	public String toString() {
		return "NewSkillListPo [data=" + data + ", status=" + status
				+ ", msg=" + msg + ", dataaAll=" + dataaAll + "]";
	}
	
	
}
