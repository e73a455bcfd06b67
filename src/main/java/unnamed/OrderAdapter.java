/*
 * Binds a list of UserOrderBean records to order rows showing a shortened id, the creation time
 * and the coin price, and opens UserOrderDetailsActivity for the tapped order. Rows are reused
 * through a holder kept in the view tag and filled by xUtils injection. setOrders must be called
 * before display, because getCount reads the list directly. The click handler reads the list again
 * at tap time, so it uses whatever list is current then.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldelia.medical_case.R;
import com.beldelia.medical_case.user_order.UserOrderDetailsActivity;
import com.beldelia.medical_case.user_order.bean.UserOrderBean;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderAdapter extends BaseAdapter {
	private final Context context;
	private final LayoutInflater inflater;
	private List<UserOrderBean> orders;
	
	
	public OrderAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public void setOrders(List<UserOrderBean> orders) {
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	public UserOrderBean getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Set by getView for the row being bound, then read later in the same call.
	 */
	private OrderViewHolder holder;
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new OrderViewHolder();
			view = inflater.inflate(R.layout.item_user_order, null);
			x.view().inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}

		// A null id would throw on length(), so every order must carry an id.
		String orderId = orders.get(position).id;
		String id = orderId;
		// Only the first 17 characters of the order id are shown. A 20-character id shows its
		// first 17; an id shorter than 17 is shown in full.
		if (orderId.length() >= 17) id = orderId.substring(0, 17);
		holder.idView.setText(id);
		holder.timeView.setText(StringUtil.nullToEmpty(orders.get(position).createTime));
		holder.priceView.setText(StringUtil.nullToEmpty(orders.get(position).orderCoin));
		// A new listener is attached on every bind, replacing the one from the row's previous use.
		// It captures position, so a recycled row opens the order it now shows.
		holder.orderItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserOrderDetailsActivity.class);
				// Passes the order under the key order_item_details. The cast throws
				// ClassCastException if the bean is not Serializable.
				intent.putExtra("order_item_details", (Serializable) orders.get(position));
				context.startActivity(intent);
			}
		});
		return view;
	}
	
	public final class OrderViewHolder{
		@ViewInject(R.id.tv_order_bianhao)
		private TextView idView;
		@ViewInject(R.id.tv_order_time)
		private TextView timeView;
		@ViewInject(R.id.tv_order_price)
		private TextView priceView;
		@ViewInject(R.id.order_item)
		private RelativeLayout orderItemLayout;
	}
}
