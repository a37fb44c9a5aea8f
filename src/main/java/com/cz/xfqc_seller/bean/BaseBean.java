/*
 * Common Serializable parent for the beans, with a fixed serialVersionUID.
 */
package com.cz.xfqc_seller.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

		private static final long serialVersionUID = 59231L;
}
