// A small working replacement for afinal 0.5.x's net.tsz.afinal.http.AjaxCallBack (afinal is not
// served by Maven). Only the callbacks the project uses; com.cz.xfqc_seller.util.FinalHttp calls
// them on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Called before the request is sent. */
	public void onStart() {
	}

	/** Called with the response body when the server answered with a status below 300. */
	public void onSuccess(T t) {
	}

	/** Called on a network error (errorNo 0) or an HTTP status of 300 or more (errorNo = status). */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
