/*
 * Binds a list of NoticeEntity records to item_notification rows that show a message and a
 * creation time. The isAdmin flag, fixed at construction, decides which message field every row
 * shows. Rows are reused through a holder stored in the view tag and filled by xUtils injection.
 * setNoticeList must run before display because getCount reads the list directly. It does not
 * notify the list view, so the caller refreshes the view after replacing the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.entity.NoticeEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private final boolean isAdmin;
	private List<NoticeEntity> noticeList;

	public NoticeAdapter(Context context, boolean isAdmin) {
		this.context = context;
		this.isAdmin = isAdmin;
		this.inflater = LayoutInflater.from(context);
	}

	public void setNoticeList(List<NoticeEntity> noticeList) {
		this.noticeList = noticeList;
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	public NoticeEntity getNotice(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an item's id changes when items shift.
		return position;
	}

	/**
	 * Holds the holder of the row being bound; it is only meaningful during one getView call.
	 */
	private NoticeViewHolder holder;
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new NoticeViewHolder();
			view = inflater.inflate(R.layout.item_notification, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (NoticeViewHolder) view.getTag();
		}

		NoticeEntity notice = getNotice(position);
		// Admins see getAdminMessage and everyone else sees getPersonMessage; both values go
		// through nullToEmpty.
		if (isAdmin) {
			holder.messageView.setText(StringUtil.nullToEmpty(notice.getAdminMessage()));
		} else {
			holder.messageView.setText(StringUtil.nullToEmpty(notice.getPersonMessage()));
		}
		holder.timeView.setText(StringUtil.nullToEmpty(notice.getCreateDate()));
		return view;
	}

	public class NoticeViewHolder {
		@ViewInject(R.id.tv_notifi_time)
		private TextView timeView;
		@ViewInject(R.id.tv_notofi_message)
		private TextView messageView;
	}
}
