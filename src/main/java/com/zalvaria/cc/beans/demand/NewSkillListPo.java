/*
 * Holds a status, a msg string, a list of NewSkillList entries and a DataaAll object. Unlike the
 * other beans shown, it does not implement Serializable.
 */
package com.zalvaria.cc.beans.demand;

import java.util.ArrayList;
import java.util.List;

public class NewSkillListPo {
	/**
	 * Starts empty, so getData returns non-null until setData is passed null.
	 */
	private List<NewSkillList> data = new ArrayList<NewSkillList>();
	private String status;
	private String msg;
	/**
	 * Created eagerly, so getDataaAll returns non-null unless setDataaAll is given null.
	 */
	private DataaAll dataaAll=new DataaAll();
	
	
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
		return "NewSkillListPo [data=" + data + ", status=" + status + ", msg=" + msg + ", dataaAll=" + dataaAll + "]";
	}
	
	
}
