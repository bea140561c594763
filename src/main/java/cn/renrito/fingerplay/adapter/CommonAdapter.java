package cn.renrito.fingerplay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mDatas = new ArrayList<T>();
	protected final int mItemLayoutId;
	/**
	 * Set by the last addData: true when a refresh brought items not listed before.
	 */
	private boolean hasRefresh = false;

	public CommonAdapter(Context context, int itemLayoutId) {
		this.mContext = context;
		this.mItemLayoutId = itemLayoutId;
	}

	/**
	 * isClearAll replaces the list. Otherwise isRefresh (a first page fetched again) replaces the
	 * list only if it holds an item not already listed, and isHasRefresh tells whether it did;
	 * without either flag the items not already listed are appended.
	 */
	public void addData(List<T> datas, boolean isClearAll, boolean isRefresh) {
		hasRefresh = false;
		if (isClearAll) {
			mDatas.clear();
			mDatas.addAll(datas);
		} else if (isRefresh) {
			for (T item : datas) {
				if (!mDatas.contains(item)) {
					hasRefresh = true;
					break;
				}
			}
			if (hasRefresh) {
				mDatas.clear();
				mDatas.addAll(datas);
			}
		} else {
			for (T item : datas) {
				if (!mDatas.contains(item)) {
					mDatas.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public boolean isHasRefresh() {
		return hasRefresh;
	}

	public List<T> getmDatas() {
		return mDatas;
	}

	public void deleteItem(T item) {
		mDatas.remove(item);
	}

	public void deleteItemByPosition(int position) {
		mDatas.remove(position);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(helper, getItem(position), position);
		return helper.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item, int position);
}
