/*
 * Serializable type with no fields or methods of its own.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

public class GirlInfo implements Serializable {

}
