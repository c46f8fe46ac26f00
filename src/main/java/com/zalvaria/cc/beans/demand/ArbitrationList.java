package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 仲裁列表（ArbitrationListData）的一项。
 */
public class ArbitrationList implements Serializable {
}
