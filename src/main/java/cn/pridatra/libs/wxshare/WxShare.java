/*
 * A dialog in the wxshare style, laid out from wxsharedialog, with a friend row and a moments row
 * that share one click listener.
 */
package cn.pridatra.libs.wxshare;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.pridatra.libwxshare.R;

public class WxShare extends Dialog {

	/**
	 * Looked up in the constructor after setContentView, which has to come first for findViewById
	 * to find them.
	 */
	private LinearLayout layout_friend, layout_moments;

	public WxShare(Context context, String type, String title, String content,
			String url, String img) {
		super(context, R.style.wxshare_dialog_style);
		setContentView(R.layout.wxsharedialog);

		/* 初始化信息 */
		layout_friend = findViewById(R.id.layout_friend);
		layout_moments = findViewById(R.id.layout_moments);

		/* 设置点击事件 */
		layout_friend.setOnClickListener(clikListener);
		layout_moments.setOnClickListener(clikListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * rows are wired.
	 */
	private View.OnClickListener clikListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.layout_friend) {
			} else if (v.getId() == R.id.layout_moments) {
			}
		}
	};
}
