package com.zalvaria.cc.beans.reg;

import java.io.Serializable;

public class Registered implements Serializable {
	private String status;

	public String getStatus() {
		return status;
	}
}
