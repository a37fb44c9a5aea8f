/*
 * Gives fragments the same main-looper handler, toast and progress dialog helpers as BaseActivity,
 * tied to getActivity(); toasts and the dialog are skipped while the fragment has no host or the
 * host is finishing.
 */
package com.cz.xfqc_seller.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 所有 Fragment 的基类: handler → handleMsg, toasts and the fragment's own progress dialog.
 */
public abstract class BaseFragment extends Fragment {

	/** Runs on the main looper and hands every message to handleMsg. */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	/**
	 * Created on first show with a fixed message and never cancelable; unlike BaseActivity's
	 * dialog its text and cancel behaviour can't be changed.
	 */
	private ProgressDialog progressDialog_;

	protected abstract void handleMsg(Message msg);

	@Override
	public void onDestroyView() {
		// Dismissed before super so the dialog does not outlive the fragment's view.
		dismissProgressDialog();
		super.onDestroyView();
	}

	public void showToastMsg(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgressDialog() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (progressDialog_ == null) {
			progressDialog_ = new ProgressDialog(getActivity());
			progressDialog_.setIndeterminate(true);
			progressDialog_.setCancelable(false);
			progressDialog_.setMessage("加载中...");
		}
		if (!progressDialog_.isShowing()) {
			progressDialog_.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog_ != null && progressDialog_.isShowing()) {
			try {
				progressDialog_.dismiss();
			} catch (IllegalArgumentException e) {
				// the window is already gone
			}
		}
	}
}
