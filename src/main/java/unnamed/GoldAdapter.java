/*
 * Binds a list of GoldEntity records to item_gold_details rows, one row per entity showing title,
 * coin count, time and content. setGoldList must be called before the list view asks for a count,
 * because getCount reads the list directly. getView reuses rows through a holder stored in the
 * view tag and filled by xUtils injection. It leaves that holder in a field, which bindGoldEntity
 * then writes to.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.user_order.bean.GoldEntity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoldAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<GoldEntity> goldList;
	
	
	public GoldAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setGoldList(List<GoldEntity> goldList) {
		this.goldList = goldList;
	}
	
	@Override
	public int getCount() {
		return goldList.size();
	}

	@Override
	public Object getItem(int position) {
		return getGoldEntity(position);
	}

	public GoldEntity getGoldEntity(int position) {
		return goldList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Shared by getView and bindGoldEntity. getView must assign the current row's holder before
	 * calling bindGoldEntity, so that order has to stay.
	 */
	private GoldViewHolder holder;
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new GoldViewHolder();
			view = inflater.inflate(R.layout.item_gold_details, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (GoldViewHolder) view.getTag();
		}

		bindGoldEntity(getGoldEntity(position));
		return view;
	}
	
	private void bindGoldEntity(GoldEntity gold) {
		// Adds a colon after the title and a fixed suffix after the number; for example, 5 coins
		// shows as "5个金币".
		holder.titleView.setText(gold.getTitle() + ":");
		holder.numberView.setText(gold.getNumber() + "个金币");
		holder.timeView.setText(gold.getTime());
		holder.contentView.setText(gold.getContent());
	}
	
	public final class GoldViewHolder{
		@ViewInject(R.id.tv_title)
		private TextView titleView;
		@ViewInject(R.id.tv_number)
		private TextView numberView;
		@ViewInject(R.id.tv_time)
		private TextView timeView;
		@ViewInject(R.id.tv_content)
		private TextView contentView;
	}
}
