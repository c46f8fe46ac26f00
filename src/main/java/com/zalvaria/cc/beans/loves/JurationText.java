package com.zalvaria.cc.beans.loves;

/**
 * 对TA宣誓的一组四个选项（odataList datatype=jurationText 的 data 数组的一个元素，键 "1" 到 "4"），字段同 AttitudeLove。
 */
public class JurationText extends AttitudeLove {
}
