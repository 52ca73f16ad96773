// Stand-in for the xtom.frame library (not served by any registry): ListView that also loads the images of its
// rows (addTask).
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;

public class XtomListView extends ListView {
	private XtomImageWorker imageWorker;

	public XtomListView(Context context) {
		super(context);
	}

	public XtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XtomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 加载某行的图片
	 * 
	 * @param position 行号
	 * @param index 该行中第几张图片
	 * @param task 图片任务
	 */
	public void addTask(int position, int index, XtomImageTask task) {
		if (imageWorker == null) {
			imageWorker = new XtomImageWorker(getContext());
		}
		imageWorker.loadImage(task);
	}
}
